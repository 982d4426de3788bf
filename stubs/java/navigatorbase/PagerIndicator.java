// Stand-in for the ViewPager tab-strip library (MagicIndicator, not served): the mark under the
// chosen title, told which title rectangles it moves between.
package navigatorbase;

import android.graphics.RectF;

public interface PagerIndicator {
    void onPositionChanged(RectF from, RectF to, float offset);
}
