package app.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments, most of them pages of a ViewPager. onVisibilityChanged reports
 * when the page comes into or goes out of view (resumed, user-visible hint and not hidden); the
 * first time it comes into view the data is loaded once through lazyLoad, which subclasses
 * override under one of its three names (lazyLoad, onLazyLoad, initData).
 */
public class BaseFragment extends Fragment {
    public View rootView;
    public boolean loaded = false;
    public boolean visible = false;
    public boolean resumed = false;

    public void onVisibilityChanged(boolean visible) {
        if (visible && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public void lazyLoad() {
        onLazyLoad();
    }

    public void onLazyLoad() {
        initData();
    }

    public void initData() {
    }

    public void updateVisibility() {
        boolean nowVisible = resumed && getUserVisibleHint() && !isHidden();
        if (nowVisible != visible) {
            visible = nowVisible;
            onVisibilityChanged(nowVisible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }
}
