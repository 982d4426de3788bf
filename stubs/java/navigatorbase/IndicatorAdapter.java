// Stand-in for the ViewPager tab-strip library (MagicIndicator, not served): gives the titles
// and the indicator of a strip.
package navigatorbase;

import android.content.Context;

public abstract class IndicatorAdapter {
    public abstract int getCount();

    public abstract TitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
