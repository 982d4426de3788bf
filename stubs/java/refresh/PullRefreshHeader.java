// Stand-in for the pull-to-refresh library (TwinklingRefreshLayout), which is not served:
// the header the layout shows above its content while it is pulled and while it refreshes.
package refresh;

import android.view.View;

public interface PullRefreshHeader {

    View getView();

    void reset();

    /**
     * fraction is the pull distance over the header height.
     */
    void onPullScale(float fraction, float maxHeadHeight, float headHeight);

    void startLoading(float maxHeadHeight, float headHeight);

    void setProgress(float fraction, float maxHeadHeight, float headHeight);

    void onStateChanged(RefreshState state);
}
