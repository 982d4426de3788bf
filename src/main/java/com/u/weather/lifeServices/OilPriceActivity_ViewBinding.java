/*
 * Binds OilPriceActivity's five view fields from the source tree and sends back_bt clicks,
 * debounced, to the activity's onClick. unbind reverses both, and because it nulls target first, a
 * second unbind throws.
 */
package com.u.weather.lifeServices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class OilPriceActivity_ViewBinding implements Unbinder {
  public OilPriceActivity target;

  /**
   * Stored so unbind can detach the listener, which holds a reference to the activity.
   */
  public View backButton;

  public OilPriceActivity_ViewBinding(final OilPriceActivity target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing or belongs to a view of another class, construction throws
    // before the click listener is set, and the quoted field name appears in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.oilPriceDate = Utils.findRequiredViewAsType(source, R.id.oil_price_date, "field 'oilPriceDate'", TextView.class);
    target.oilPriceTitle = Utils.findRequiredViewAsType(source, R.id.oil_price_title, "field 'oilPriceTitle'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButton = view;
    // The listener captures target directly and stays attached until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OilPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; loadingDialog, adapter and oilItems are
    // not handled by the binding.
    target.mRecyclerView = null;
    target.oilPriceDate = null;
    target.oilPriceTitle = null;
    target.line = null;
    target.noDataLayout = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
