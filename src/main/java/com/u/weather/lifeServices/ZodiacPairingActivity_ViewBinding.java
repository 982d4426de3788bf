/*
 * Connects ZodiacPairingActivity to its layout. The constructor assigns the two text views, both
 * spinners and the result panel on the target. It attaches click listeners to img_back and
 * btn_zodiac_pairing, and both forward to onViewClicked, which switches on the view id. Those two
 * views are kept in fields so unbind can detach their listeners. unbind clears target first, so
 * calling it a second time throws.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class ZodiacPairingActivity_ViewBinding implements Unbinder {
  public ZodiacPairingActivity target;

  public View backImageView;

  public View pairingButtonView;

  public ZodiacPairingActivity_ViewBinding(final ZodiacPairingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is not of the requested type, naming the
    // field in the error message.
    target.tvPairingQuery = Utils.findRequiredViewAsType(source, R.id.tv_pairing_query, "field 'tvPairingQuery'", TextView.class);
    target.tvPairingResult = Utils.findRequiredViewAsType(source, R.id.tv_pairing_result, "field 'tvPairingResult'", TextView.class);
    target.maleChoose = Utils.findRequiredViewAsType(source, R.id.male_choose, "field 'maleChoose'", Spinner.class);
    target.femaleChoose = Utils.findRequiredViewAsType(source, R.id.female_choose, "field 'femaleChoose'", Spinner.class);
    target.linearData = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linearData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backImageView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the pairing button does
    // not send two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zodiac_pairing, "method 'onViewClicked'");
    pairingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZodiacPairingActivity target = this.target;
    // Guards against releasing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views. Any use of them after unbind would
    // throw.
    target.tvPairingQuery = null;
    target.tvPairingResult = null;
    target.maleChoose = null;
    target.femaleChoose = null;
    target.linearData = null;

    // Detaching both listeners removes the views' references back to the activity.
    backImageView.setOnClickListener(null);
    backImageView = null;
    pairingButtonView.setOnClickListener(null);
    pairingButtonView = null;
  }
}
