/*
 * Connects FuturesDataFragment's two injected fields to views for ButterKnife. The constructor
 * looks up each view by id in the inflated layout and assigns it, failing if the view is absent or
 * of another type. unbind clears both fields.
 */
package com.u.weather.lifeServices.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.view.HRecyclerView;

public class FuturesDataFragment_ViewBinding implements Unbinder {
    public FuturesDataFragment target;

    public FuturesDataFragment_ViewBinding(FuturesDataFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_hrecyclerview, "field 'mRecyclerView'", HRecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FuturesDataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind call throw instead of touching the fragment
        // again.
        this.target = null;

        target.mRecyclerView = null;
        target.noDataLayout = null;
    }
}
