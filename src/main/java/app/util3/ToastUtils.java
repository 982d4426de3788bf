/*
 * Shows toasts one at a time. The last toast is kept in a static field and cancelled before the
 * next one is made and shown.
 */
package app.util3;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast = null;

    /**
     * TOAST显示
     */
    public static void show(Context context, String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration goes straight to Toast.makeText, so it takes LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showWithDuration(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
