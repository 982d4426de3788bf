/*
 * Connects the CalendarFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and casts it to the
 * field's type. unbind sets the same fields back to null, after which fragment code such as
 * updateWeather has to check them for null before use.
 */
package com.u.weather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name is used in the error message.
    target.yearMonthText = Utils.findRequiredViewAsType(source, R.id.year_month_text, "field 'yearMonthText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.lunarText = Utils.findRequiredViewAsType(source, R.id.lunar_text, "field 'lunarText'", TextView.class);
    target.weekText = Utils.findRequiredViewAsType(source, R.id.week, "field 'weekText'", TextView.class);
    target.jieriText = Utils.findRequiredViewAsType(source, R.id.jieri, "field 'jieriText'", TextView.class);
    target.yiText = Utils.findRequiredViewAsType(source, R.id.yi_text, "field 'yiText'", TextView.class);
    target.jiText = Utils.findRequiredViewAsType(source, R.id.ji_text, "field 'jiText'", TextView.class);
    target.conditionText = Utils.findRequiredViewAsType(source, R.id.condition_text, "field 'conditionText'", TextView.class);
    target.tempText = Utils.findRequiredViewAsType(source, R.id.temp_text, "field 'tempText'", TextView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.backToday = Utils.findRequiredViewAsType(source, R.id.back_today, "field 'backToday'", TextView.class);
    target.qualityText = Utils.findRequiredViewAsType(source, R.id.quality_text, "field 'qualityText'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearMonthText = null;
    target.dateText = null;
    target.lunarText = null;
    target.weekText = null;
    target.jieriText = null;
    target.yiText = null;
    target.jiText = null;
    target.conditionText = null;
    target.tempText = null;
    target.weatherIcon = null;
    target.backToday = null;
    target.qualityText = null;
  }
}
