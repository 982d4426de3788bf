/*
 * Serves fragments from a caller-supplied list by position, with a null list counting as no pages.
 * Because getItemPosition always returns POSITION_NONE, each notifyDataSetChanged makes the pager
 * drop and rebuild all its pages.
 */
package app.weather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class ForecastPagerAdapter extends PagerAdapterBase {
    public List<Fragment> fragments;

    public ForecastPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
