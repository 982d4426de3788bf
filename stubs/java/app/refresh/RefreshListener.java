// Stand-in for the pull-to-refresh library (TwinklingRefreshLayout), which is not served:
// what the layout calls when a refresh starts and when it has finished.
package app.refresh;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshListener {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onRefreshCompleted() {
    }
}
