/*
 * A clickable text span that paints its text in the app's main_color, read through the given
 * context, and turns off the default link underline.
 */
package app.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qb.ad.sdk.R;

public class LinkSpan extends ClickableSpan{
    public Context context;

    public LinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.main_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
