/*
 * Binds MoreLifeActivity's only view field, mRecyclerView, from the source tree in the constructor
 * and clears it in unbind. unbind works once, and a second call throws because target is already
 * null.
 */
package com.u.weather.lifeServices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class MoreLifeActivity_ViewBinding implements Unbinder {
  public MoreLifeActivity target;

  public MoreLifeActivity_ViewBinding(MoreLifeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreLifeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
