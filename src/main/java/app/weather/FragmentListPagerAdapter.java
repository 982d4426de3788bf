/*
 * Serves a list of fragments to a view pager. Positions wrap with modulo, so position n maps to
 * fragment n % size, and each lookup is logged.
 */
package app.weather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.List;

public class FragmentListPagerAdapter extends PagerAdapterBase  {
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }



    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Needs a non-empty list, since a size of 0 makes the modulo divide by zero.
        Fragment fr = fragments.get(position % fragments.size());
        Log.i("tag", "getItem:position=" + position + ",fragment:" + fr.getClass().getName() + ",fragment.tag=" + fr.getTag());
        return fragments.get(position % fragments.size());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so all
     * pages are rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
