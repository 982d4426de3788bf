/*
 * Runs after a swipe refresh: for a bottom pull it advances the activity's page and reloads it,
 * or, once past the last page, stops the refresh indicator and shows a toast.
 */
package com.u.weather.lifeServices;

import android.widget.Toast;

import swipe.SwipeDirection;

/**
 * Loads the next history page when the list is pulled from the bottom.
 */
public class LoadMore implements Runnable {

    public final Refresh refresh;

    public LoadMore(Refresh refresh) {
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (refresh.direction == SwipeDirection.BOTTOM) {
            refresh.activity.page++;
            // With totalPage 3 and page 3, page becomes 4 and exceeds it, so nothing is requested
            // and page stays 4.
            if (refresh.activity.page > refresh.activity.totalPage) {
                if (refresh.activity.swipeRefreshLayout.isRefreshing()) {
                    refresh.activity.swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(refresh.activity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                return;
            }
            refresh.activity.swipeRefreshLayout.setRefreshing(true);
            LotteryHistoryActivity.reloadData(refresh.activity);
        }
    }
}
