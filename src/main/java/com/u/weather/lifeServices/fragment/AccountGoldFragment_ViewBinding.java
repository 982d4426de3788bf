/*
 * Butter Knife binding for AccountGoldFragment: the constructor finds the table and the no-data
 * panel in the fragment's root view by id, checks them against their types, and unbind nulls both
 * fields.
 */
package com.u.weather.lifeServices.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.view.HRecyclerView;

public class AccountGoldFragment_ViewBinding implements Unbinder {
  public AccountGoldFragment target;

  public AccountGoldFragment_ViewBinding(AccountGoldFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_hrecyclerview, "field 'mRecyclerView'", HRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountGoldFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataLayout = null;
  }
}
