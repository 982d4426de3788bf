/*
 * Connects GoldenDataActivity to its inflated layout. The constructor looks up seven views by id
 * and stores them in the activity's fields. It then gives four clickable views a debouncing
 * listener that forwards the clicked view to the activity's onClick, which tells them apart by id.
 * Those four views are also kept in this object so unbind can remove their listeners. unbind works
 * once: it clears the activity's fields, detaches the listeners and drops the activity reference.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.view.NoScrollViewPager;

public class GoldenDataActivity_ViewBinding implements Unbinder {
    public GoldenDataActivity target;

    public View backBtView;
    public View goldenTitleLayoutView;
    public View futuresTitleLayoutView;
    public View accountGoldTitleLayoutView;

    /**
     * Each findRequired call throws if the id is missing from source or has the wrong type; the
     * quoted string names the member in that error.
     */
    public GoldenDataActivity_ViewBinding(final GoldenDataActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.futuresTitleText = Utils.findRequiredViewAsType(source, R.id.futures_title_text, "field 'futuresTitleText'", TextView.class);
        target.goldenTitleText = Utils.findRequiredViewAsType(source, R.id.golden_title_text, "field 'goldenTitleText'", TextView.class);
        target.accountGoldTitleLayout = Utils.findRequiredViewAsType(source, R.id.account_gold_title_text, "field 'accountGoldTitleLayout'", TextView.class);
        target.goldenTitleLine = Utils.findRequiredViewAsType(source, R.id.golden_title_line, "field 'goldenTitleLine'", FrameLayout.class);
        target.futuresTitleLine = Utils.findRequiredViewAsType(source, R.id.futures_title_line, "field 'futuresTitleLine'", FrameLayout.class);
        target.accountGoldTitleLine = Utils.findRequiredViewAsType(source, R.id.account_gold_title_line, "field 'accountGoldTitleLine'", FrameLayout.class);
        // The local view is reused for all four clickable views. The field copy is what unbind
        // later uses to reach each one.
        view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        backBtView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap does not
        // run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.golden_title_layout, "method 'onClick'");
        goldenTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.futures_title_layout, "method 'onClick'");
        futuresTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_gold_title_layout, "method 'onClick'");
        accountGoldTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and clearing target first makes unbind one-shot: a second call finds null and
        // throws IllegalStateException.
        GoldenDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.futuresTitleText = null;
        target.goldenTitleText = null;
        target.accountGoldTitleLayout = null;
        target.goldenTitleLine = null;
        target.futuresTitleLine = null;
        target.accountGoldTitleLine = null;

        // Removing each listener ends the views' link to the anonymous listeners, which hold the
        // activity as target.
        backBtView.setOnClickListener(null);
        backBtView = null;
        goldenTitleLayoutView.setOnClickListener(null);
        goldenTitleLayoutView = null;
        futuresTitleLayoutView.setOnClickListener(null);
        futuresTitleLayoutView = null;
        accountGoldTitleLayoutView.setOnClickListener(null);
        accountGoldTitleLayoutView = null;
    }
}
