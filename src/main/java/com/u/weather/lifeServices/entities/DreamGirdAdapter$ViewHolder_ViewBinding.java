/*
 * Butter Knife binding for the grid row holder: the constructor looks up the icon and label views
 * in the row by id, checks their types and stores them in the holder; unbind later nulls both
 * fields and drops the target.
 */
package com.u.weather.lifeServices.entities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class DreamGirdAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DreamGirdAdapter.ViewHolder target;

  public DreamGirdAdapter$ViewHolder_ViewBinding(DreamGirdAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dreamTypeIcon = Utils.findRequiredViewAsType(source, R.id.dream_type_icon, "field 'dreamTypeIcon'", ImageView.class);
    target.dreamTypeText = Utils.findRequiredViewAsType(source, R.id.dream_type_text, "field 'dreamTypeText'", TextView.class);
  }

  @Override
  public void unbind() {
    DreamGirdAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dreamTypeIcon = null;
    target.dreamTypeText = null;
  }
}
