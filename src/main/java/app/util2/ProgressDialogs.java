/*
 * Builds, but does not show, a loading dialog from the progress layout with a transparent window
 * background. The message line is visible only when showMsg is true; the one-argument form hides
 * it. Touches outside the dialog don't cancel it, but the back key still can, since only outside
 * touches are turned off. Callers must call show() themselves.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;

public class ProgressDialogs {

    public static Dialog createProgressDialog(Context context) {
        return createProgressDialog(context, false, "");
    }

    public static Dialog createProgressDialog(Context context, boolean showMsg, String msg) {
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        TextView txtMsg = (TextView)progressDialog.findViewById(R.id.id_tv_loadingmsg);
        if (showMsg) {
            txtMsg.setVisibility(View.VISIBLE);
            txtMsg.setText(msg);
        } else {
            txtMsg.setVisibility(View.GONE);
        }
        // getWindow() is checked because it can be null, and the dialog is still returned without
        // the background change in that case.
        if( progressDialog.getWindow() != null){
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return progressDialog;
    }
}
