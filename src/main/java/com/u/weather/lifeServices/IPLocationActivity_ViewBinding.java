/*
 * Binds IPLocationActivity's edit field and two result labels, and routes clicks on the back and
 * query buttons through debouncing listeners to target.onClick; unbind, allowed once, nulls those
 * fields and detaches both listeners.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class IPLocationActivity_ViewBinding implements Unbinder {
  public IPLocationActivity target;

  /**
   * Kept only so unbind can remove their click listeners; neither button is a field of the
   * activity.
   */
  public View viewBackBt;
  public View viewQueryBt;

  public IPLocationActivity_ViewBinding(final IPLocationActivity target, View source) {
    this.target = target;

    View view;
    target.editIPNum = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editIPNum'", EditText.class);
    target.ipCity = Utils.findRequiredViewAsType(source, R.id.ip_city, "field 'ipCity'", TextView.class);
    target.ipCompany = Utils.findRequiredViewAsType(source, R.id.ip_company, "field 'ipCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    viewBackBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_bt, "method 'onClick'");
    viewQueryBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IPLocationActivity target = this.target;
    // target doubles as the bound state: it is null after the first unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIPNum = null;
    target.ipCity = null;
    target.ipCompany = null;

    viewBackBt.setOnClickListener(null);
    viewBackBt = null;
    viewQueryBt.setOnClickListener(null);
    viewQueryBt = null;
  }
}
