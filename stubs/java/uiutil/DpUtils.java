// Stand-in for the ViewPager tab-strip library (MagicIndicator, not served): dp to pixels.
package uiutil;

import android.content.Context;

public class DpUtils {
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
