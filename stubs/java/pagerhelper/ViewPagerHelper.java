// Stand-in for the ViewPager tab-strip library (MagicIndicator, not served): ties a strip to a
// pager so that the strip follows the pager's page.
package pagerhelper;

import android.support.v4.view.ViewPager;

import com.u.weather.view.magicindicator.MagicIndicator;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
