/*
 * Serves the given fragment list as ViewPager pages in list order, titling each page with its
 * fragment's getType value.
 */
package fortune.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.u.weather.lifeServices.HoroscoFortuneFragment;

import java.util.List;

public class FortunePagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept by reference, not copied.
     */
    public List<HoroscoFortuneFragment> fragments;


    public FortunePagerAdapter(FragmentManager fm, List<HoroscoFortuneFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages; getItem and getPageTitle index the list directly.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getType();
    }

}
