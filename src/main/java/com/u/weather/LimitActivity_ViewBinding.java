/*
 * Binds LimitActivity's city label, its three number and label text views and its list to the
 * activity's fields, and clears them on unbind. A second unbind throws IllegalStateException.
 */
package com.u.weather;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class LimitActivity_ViewBinding implements Unbinder {
  public LimitActivity target;

  public LimitActivity_ViewBinding(LimitActivity target, View source) {
    this.target = target;

    // Every view is required: a missing id, or a view of another type, makes the lookup throw.
    // This must therefore run against the content view set in onCreate.
    target.cityNameText = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityNameText'", TextView.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'leftNum'", TextView.class);
    target.middleText = Utils.findRequiredViewAsType(source, R.id.middle_text, "field 'middleText'", TextView.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'rightNum'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LimitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.cityNameText = null;
    target.leftNum = null;
    target.middleText = null;
    target.rightNum = null;
    target.recyclerview = null;
  }
}
