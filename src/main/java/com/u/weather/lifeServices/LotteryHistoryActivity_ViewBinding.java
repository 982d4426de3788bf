/*
 * ButterKnife binding for LotteryHistoryActivity: the constructor assigns the four view fields and
 * routes back-button clicks to the activity's onClick, and unbind reverses both. Each lookup is
 * required, so a layout missing one of these ids fails at bind time.
 */
package com.u.weather.lifeServices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;
import com.u.weather.view.swipe2refresh.SwipeRefreshLayout;

public class LotteryHistoryActivity_ViewBinding implements Unbinder {
    public LotteryHistoryActivity target;

    public View backButtonView;

    public LotteryHistoryActivity_ViewBinding(final LotteryHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        backButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LotteryHistoryActivity target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.noDataLayout = null;

        // Removing the listener drops the view's reference back to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
