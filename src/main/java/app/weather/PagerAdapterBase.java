package app.weather;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager of fragments that removes the fragments of dropped pages, so pages whose position is
 * POSITION_NONE are built again from getItem after notifyDataSetChanged.
 */
public abstract class PagerAdapterBase extends FragmentStatePagerAdapter {

    public PagerAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
