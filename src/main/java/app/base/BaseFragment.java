package app.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's pages. It tells a page when it becomes visible to the user or stops being
 * visible (a pager page selected or left, the host resumed or paused, the fragment shown or
 * hidden), and runs the page's lazy load once, the first time its view is visible.
 */
public class BaseFragment extends Fragment {
    public View rootView;
    public boolean visibleToUser = false;
    public boolean lazyLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility(isVisibleToUser && isResumed() && !isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility(!hidden && isResumed() && getUserVisibleHint());
    }

    public final void dispatchVisibility(boolean visible) {
        if (visible != visibleToUser) {
            visibleToUser = visible;
            onVisibilityChanged(visible);
        }
    }

    /**
     * Subclasses that override this call super so the lazy load still runs.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible && !lazyLoaded && getView() != null) {
            lazyLoaded = true;
            lazyLoad();
            initData();
            onLazyLoad();
        }
    }

    public void lazyLoad() {
    }

    public void initData() {
    }

    public void onLazyLoad() {
    }
}
