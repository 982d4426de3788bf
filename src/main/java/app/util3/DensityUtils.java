package app.util3;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to px. The conversion itself is DensityUtils2.applyDimension.
 */
public class DensityUtils {
    public static int dip2px(Context context, int dp) {
        return (int) (DensityUtils2.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
    }

    public static float dpToPxFloat(Context context, int dp) {
        return DensityUtils2.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
