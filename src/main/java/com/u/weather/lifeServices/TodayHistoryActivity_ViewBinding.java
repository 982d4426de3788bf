/*
 * Connects TodayHistoryActivity to its layout. The constructor finds each required view by id and
 * assigns the three view fields on the target. It also attaches click listeners to month_text,
 * back_bt and query_bt, and all three forward to the single onClick method, which switches on the
 * view id. The clickable views are kept in fields so unbind can detach their listeners later.
 * unbind clears target first, so a second call throws.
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

public class TodayHistoryActivity_ViewBinding implements Unbinder {
  public TodayHistoryActivity target;

  public View monthTextView;

  public View backButtonView;

  public View queryButtonView;

  public TodayHistoryActivity_ViewBinding(final TodayHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the layout, using the description string in its error
    // message.
    view = Utils.findRequiredView(source, R.id.month_text, "field 'monthText' and method 'onClick'");
    // month_text is stored twice: cast as a TextView for the activity's field and as a plain View
    // for detaching its listener.
    target.monthText = Utils.castView(view, R.id.month_text, "field 'monthText'", TextView.class);
    monthTextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_bt, "method 'onClick'");
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TodayHistoryActivity target = this.target;
    // Clearing target before anything else is what makes a repeated unbind fail instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthText = null;
    target.mRecyclerView = null;
    target.noDataLayout = null;

    // Each listener holds the target, so detaching them stops the views from keeping the activity
    // reachable.
    monthTextView.setOnClickListener(null);
    monthTextView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
  }
}
