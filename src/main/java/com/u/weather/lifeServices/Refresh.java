/*
 * onRefresh posts this with a one-second delay; it carries the activity and the swipe direction
 * and queues a LoadMore, which reads both.
 */
package com.u.weather.lifeServices;

import swipe.SwipeDirection;

/**
 * Hands the refresh request over to the UI thread.
 */
public class Refresh implements Runnable {
    public final LotteryHistoryActivity activity;
    public final SwipeDirection direction;

    public Refresh(LotteryHistoryActivity activity, SwipeDirection direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoadMore(this));
    }
}
