/*
 * Binds twelve views of CalendarWeatherActivity's layout to its fields when constructed and nulls
 * them all again on unbind. The constructor must run once the activity's view tree exists, because
 * every lookup is required. unbind may run only once.
 */
package com.u.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class CalendarWeatherActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a repeat call can be detected; null means the bindings are already
   * cleared.
   */
  public CalendarWeatherActivity target;

  public CalendarWeatherActivity_ViewBinding(CalendarWeatherActivity target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. ButterKnife throws
    // if the view is missing or of another type, and puts the quoted field description in its
    // message. weekText is bound to R.id.week and jieriText to R.id.jieri, so those ids do not
    // follow the field names.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.lunarText = Utils.findRequiredViewAsType(source, R.id.lunar_text, "field 'lunarText'", TextView.class);
    target.weekText = Utils.findRequiredViewAsType(source, R.id.week, "field 'weekText'", TextView.class);
    target.jieriText = Utils.findRequiredViewAsType(source, R.id.jieri, "field 'jieriText'", TextView.class);
    target.yiText = Utils.findRequiredViewAsType(source, R.id.yi_text, "field 'yiText'", TextView.class);
    target.jiText = Utils.findRequiredViewAsType(source, R.id.ji_text, "field 'jiText'", TextView.class);
    target.conditionText = Utils.findRequiredViewAsType(source, R.id.condition_text, "field 'conditionText'", TextView.class);
    target.tempText = Utils.findRequiredViewAsType(source, R.id.temp_text, "field 'tempText'", TextView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'backBt'", TextView.class);
    target.backToday = Utils.findRequiredViewAsType(source, R.id.back_today, "field 'backToday'", TextView.class);
    target.qualityText = Utils.findRequiredViewAsType(source, R.id.quality_text, "field 'qualityText'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarWeatherActivity target = this.target;
    // target is cleared before the fields, so a second call fails at this check instead of nulling
    // the fields again. Nulling the fields stops the activity holding on to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.lunarText = null;
    target.weekText = null;
    target.jieriText = null;
    target.yiText = null;
    target.jiText = null;
    target.conditionText = null;
    target.tempText = null;
    target.weatherIcon = null;
    target.backBt = null;
    target.backToday = null;
    target.qualityText = null;
  }
}
