/*
 * Binds PhoneLocationActivity's number input and its five result text views from the source tree.
 * It then sends clicks on back_bt and query_bt through debouncing listeners to the activity's
 * single onClick, which tells them apart by view id. unbind clears the six fields and both
 * listeners, and it can run only once.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class PhoneLocationActivity_ViewBinding implements Unbinder {
  public PhoneLocationActivity target;

  /**
   * Both button views are kept only so that unbind can remove their listeners.
   */
  public View backButton;

  public View queryButton;

  public PhoneLocationActivity_ViewBinding(final PhoneLocationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes construction throw, with the quoted name in
    // the message. editPhoneNum has to be an EditText, because initKeyListener and queryPhone use
    // it as one.
    target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editPhoneNum'", EditText.class);
    target.phoneNumText = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumText'", TextView.class);
    target.phoneCity = Utils.findRequiredViewAsType(source, R.id.phone_city, "field 'phoneCity'", TextView.class);
    target.phoneCompany = Utils.findRequiredViewAsType(source, R.id.phone_company, "field 'phoneCompany'", TextView.class);
    target.phoneAreacode = Utils.findRequiredViewAsType(source, R.id.phone_areacode, "field 'phoneAreacode'", TextView.class);
    target.phoneZip = Utils.findRequiredViewAsType(source, R.id.phone_zip, "field 'phoneZip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_bt, "method 'onClick'");
    queryButton = view;
    // Repeat taps on query_bt that arrive before the debouncing listener resets are dropped rather
    // than starting extra requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLocationActivity target = this.target;
    // target is nulled before the fields are cleared, so the check above makes a second unbind
    // throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoneNum = null;
    target.phoneNumText = null;
    target.phoneCity = null;
    target.phoneCompany = null;
    target.phoneAreacode = null;
    target.phoneZip = null;

    // Removing the listeners drops the views' hold on the anonymous listeners and, through them,
    // on the activity.
    backButton.setOnClickListener(null);
    backButton = null;
    queryButton.setOnClickListener(null);
    queryButton = null;
  }
}
