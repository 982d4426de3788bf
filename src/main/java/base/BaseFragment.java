package base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Loads a page once, the first time it is both created and visible: lazyLoad() and initData()
 * are the two hooks the pages override.
 */
public class BaseFragment extends Fragment {
    public boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnce();
    }

    public final void loadOnce() {
        if (!loaded && getUserVisibleHint() && getView() != null) {
            loaded = true;
            lazyLoad();
            initData();
        }
    }

    public void lazyLoad() {
    }

    public void initData() {
    }
}
