/*
 * Wires a LotteryResultActivity to its layout. The constructor looks up each required view in the
 * source tree by resource id and assigns it into the activity's fields. It also hooks the back_bt
 * and lottery_cal views to the activity's single onClick through debouncing listeners. Those two
 * views are kept in fields here so that unbind can detach the listeners later. unbind nulls every
 * field and listener set by the constructor, and a second call throws.
 */
package com.u.weather.lifeServices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class LotteryResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null value marks the bindings as already cleared.
   */
  public LotteryResultActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  public View backButton;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  public View lotteryCalButton;

  public LotteryResultActivity_ViewBinding(final LotteryResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view has another class, and the
    // quoted text names the field in that error. A layout change that drops or retypes one of
    // these views therefore fails here instead of leaving a null field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.lotteryName = Utils.findRequiredViewAsType(source, R.id.lottery_name, "field 'lotteryName'", TextView.class);
    target.lotteryDate = Utils.findRequiredViewAsType(source, R.id.lottery_date, "field 'lotteryDate'", TextView.class);
    target.lotterySaleAmount = Utils.findRequiredViewAsType(source, R.id.lottery_sale_amount, "field 'lotterySaleAmount'", TextView.class);
    target.lotteryPoolAmount = Utils.findRequiredViewAsType(source, R.id.lottery_pool_amount, "field 'lotteryPoolAmount'", TextView.class);
    target.result1 = Utils.findRequiredViewAsType(source, R.id.result_1, "field 'result1'", TextView.class);
    target.result2 = Utils.findRequiredViewAsType(source, R.id.result_2, "field 'result2'", TextView.class);
    target.result3 = Utils.findRequiredViewAsType(source, R.id.result_3, "field 'result3'", TextView.class);
    target.result4 = Utils.findRequiredViewAsType(source, R.id.result_4, "field 'result4'", TextView.class);
    target.result5 = Utils.findRequiredViewAsType(source, R.id.result_5, "field 'result5'", TextView.class);
    target.result6 = Utils.findRequiredViewAsType(source, R.id.result_6, "field 'result6'", TextView.class);
    target.result7 = Utils.findRequiredViewAsType(source, R.id.result_7, "field 'result7'", TextView.class);
    target.result8 = Utils.findRequiredViewAsType(source, R.id.result_8, "field 'result8'", TextView.class);
    target.lotteryExdate = Utils.findRequiredViewAsType(source, R.id.lottery_exdate, "field 'lotteryExdate'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButton = view;
    // The debouncing wrapper drops a click that arrives before the listener has reset after the
    // previous one. Both buttons share the activity's onClick, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_cal, "method 'onClick'");
    lotteryCalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LotteryResultActivity target = this.target;
    // Copying target into a local and nulling the field right after makes this check reject any
    // later unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree go even if the activity object is
    // still referenced, and code that reads these fields after unbind gets null.
    target.titleText = null;
    target.mRecyclerView = null;
    target.lotteryName = null;
    target.lotteryDate = null;
    target.lotterySaleAmount = null;
    target.lotteryPoolAmount = null;
    target.result1 = null;
    target.result2 = null;
    target.result3 = null;
    target.result4 = null;
    target.result5 = null;
    target.result6 = null;
    target.result7 = null;
    target.result8 = null;
    target.lotteryExdate = null;
    target.scrollView = null;
    target.noDataLayout = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    backButton.setOnClickListener(null);
    backButton = null;
    lotteryCalButton.setOnClickListener(null);
    lotteryCalButton = null;
  }
}
