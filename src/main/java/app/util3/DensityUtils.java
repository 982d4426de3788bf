package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕单位转换工具类
 */

public class DensityUtils {

    /**
     * A null context falls back to the system display metrics instead of the app's own.
     */
    public static float applyDimension(Context context, int unit, float size) {
        DisplayMetrics metrics;
        if (context == null) {
            Resources r = Resources.getSystem();
            metrics = r.getDisplayMetrics();
        } else {
            Resources r = context.getResources();
            metrics = r.getDisplayMetrics();
        }
        return TypedValue.applyDimension(unit, size, metrics);
    }

    /**
     * textSize is in sp: 14 at scaledDensity 3.0 gives a 42 px paint size. The context must not be
     * null here.
     */
    public static float measureTextWidth(Context context,String text, int textSize){
        TextPaint p = new TextPaint();
        p.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        return p.measureText(text);
    }

    public static int dip2px(Context context, int dp) {
        return (int) (applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
    }

    public static float dpToPxFloat(Context context, int dp) {
        return applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
