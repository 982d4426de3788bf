/*
 * A plain Dialog built with whatever theme resource the caller supplies.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
