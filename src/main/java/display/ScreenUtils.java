package display;

import android.content.Context;

public class ScreenUtils {

    /**
     * The height in pixels of the system navigation bar, 0 when the system gives none.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
