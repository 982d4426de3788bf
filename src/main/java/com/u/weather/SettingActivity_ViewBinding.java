/*
 * Carries out the view lookups and click wiring declared on SettingActivity's annotated fields and
 * onClick. The constructor finds each required view in source, stores the three text and image
 * views into the target, and sends clicks from five views to target.onClick through debouncing
 * listeners. unbind reverses all of it and may be called only once.
 */
package com.u.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  public View weatherSwitchView;

  public View helpBackView;

  public View autoUpdateLayoutView;

  public View autoLocLayoutView;

  public View voiceLayoutView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.autoUpdateText = Utils.findRequiredViewAsType(source, R.id.auto_update_time, "field 'autoUpdateText'", TextView.class);
    target.widgetAutoLocText = Utils.findRequiredViewAsType(source, R.id.auto_location_open, "field 'widgetAutoLocText'", TextView.class);
    // weather_switch is both a bound field and a click source, so the view is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.weather_switch, "field 'switchWeather' and method 'onClick'");
    target.switchWeather = Utils.castView(view, R.id.weather_switch, "field 'switchWeather'", ImageView.class);
    weatherSwitchView = view;
    // Debounced so rapid repeat taps reach onClick once; the clicked view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_back, "method 'onClick'");
    helpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_update_layout, "method 'onClick'");
    autoUpdateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_location_layout, "method 'onClick'");
    autoLocLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_layout, "method 'onClick'");
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of clearing twice; the target is detached before its fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoUpdateText = null;
    target.widgetAutoLocText = null;
    target.switchWeather = null;

    // Listeners are removed so the views no longer reference the target after unbinding.
    weatherSwitchView.setOnClickListener(null);
    weatherSwitchView = null;
    helpBackView.setOnClickListener(null);
    helpBackView = null;
    autoUpdateLayoutView.setOnClickListener(null);
    autoUpdateLayoutView = null;
    autoLocLayoutView.setOnClickListener(null);
    autoLocLayoutView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
  }
}
