/*
 * Connects TodayHistoryDetailActivity to its layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it on the target. It also attaches a click listener
 * to back_bt that forwards to the activity's onClick. unbind clears the target reference, nulls
 * every bound field and detaches the back button's listener. Because target is cleared first, a
 * second unbind call throws.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class TodayHistoryDetailActivity_ViewBinding implements Unbinder {
  public TodayHistoryDetailActivity target;

  public View backButtonView;

  public TodayHistoryDetailActivity_ViewBinding(final TodayHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing or the view is of another type, using the quoted
    // field name in the error message.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.lunarDateText = Utils.findRequiredViewAsType(source, R.id.lunar_date_text, "field 'lunarDateText'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    // Only the back button is kept in a field, because it is the only view here whose listener
    // unbind must detach.
    backButtonView = view;
    // The debouncing listener drops rapid repeat taps, so finish is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TodayHistoryDetailActivity target = this.target;
    // Guards against releasing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.lunarDateText = null;
    target.img = null;
    target.titleText = null;
    target.desText = null;
    target.scrollView = null;
    target.noDataLayout = null;

    // Detaching the listener drops its reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
