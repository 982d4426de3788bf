/*
 * Binds CollectDetailActivity's labels, menu icons, divider lines and refresh icon, and routes
 * clicks on the refresh icon and the back button to the activity's onClick. Both click listeners
 * go through DebouncingOnClickListener. unbind clears the fields, removes both listeners and may
 * run only once.
 */
package com.u.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class CollectDetailActivity_ViewBinding implements Unbinder {
  public CollectDetailActivity target;

  /**
   * Kept only so that unbind can detach the back button's listener; the activity has no field for
   * this view.
   */
  public View backButtonView;

  public View refreshIconView;

  public CollectDetailActivity_ViewBinding(final CollectDetailActivity target, View source) {
    this.target = target;

    View view;
    target.cityOne = Utils.findRequiredViewAsType(source, R.id.city_one, "field 'cityOne'", TextView.class);
    target.cityTwo = Utils.findRequiredViewAsType(source, R.id.city_two, "field 'cityTwo'", TextView.class);
    target.cityThire = Utils.findRequiredViewAsType(source, R.id.city_thire, "field 'cityThire'", TextView.class);
    // The refresh icon is both a field and a click source. It is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.refresh_icon, "field 'refreshIcon' and method 'onClick'");
    target.refreshIcon = Utils.castView(view, R.id.refresh_icon, "field 'refreshIcon'", ImageView.class);
    refreshIconView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. doClick
    // passes the clicked view on, so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menuIconOne = Utils.findRequiredViewAsType(source, R.id.menu_one, "field 'menuIconOne'", ImageView.class);
    target.menuIconTwo = Utils.findRequiredViewAsType(source, R.id.menu_two, "field 'menuIconTwo'", ImageView.class);
    target.menuIconThire = Utils.findRequiredViewAsType(source, R.id.menu_thire, "field 'menuIconThire'", ImageView.class);
    // The divider lines are bound as plain Views, since only their visibility is changed.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CollectDetailActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityOne = null;
    target.cityTwo = null;
    target.cityThire = null;
    target.refreshIcon = null;
    target.menuIconOne = null;
    target.menuIconTwo = null;
    target.menuIconThire = null;
    target.lineOne = null;
    target.lineTwo = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes capture.
    refreshIconView.setOnClickListener(null);
    refreshIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
