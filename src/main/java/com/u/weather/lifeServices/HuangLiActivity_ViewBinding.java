/*
 * Connects HuangLiActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. It also gives the five clickable views a
 * debouncing listener that forwards to target.onClick. Those five views are kept in fields here so
 * unbind can detach their listeners. unbind clears the activity's view fields and the listeners
 * and may run only once.
 */
package com.u.weather.lifeServices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

/**
 * butterknife辅助类
 */
public class HuangLiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public HuangLiActivity target;

  /**
   * Views that received click listeners, held so unbind can remove them; date_title and back_today
   * are both activity fields and click sources.
   */
  public View viewDateTitle;
  public View viewBackToday;
  public View viewBackBt;
  public View viewLeftBt;
  public View viewRightBt;

  public HuangLiActivity_ViewBinding(final HuangLiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from source, so binding
    // stops here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.date_title, "field 'dateTitle' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored.
    target.dateTitle = Utils.castView(view, R.id.date_title, "field 'dateTitle'", TextView.class);
    viewDateTitle = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_today, "field 'backToday' and method 'onClick'");
    target.backToday = Utils.castView(view, R.id.back_today, "field 'backToday'", TextView.class);
    viewBackToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views used only as fields are looked up and cast in one call.
    target.yiText = Utils.findRequiredViewAsType(source, R.id.yi_text, "field 'yiText'", TextView.class);
    target.jiText = Utils.findRequiredViewAsType(source, R.id.ji_text, "field 'jiText'", TextView.class);
    target.chongshaText = Utils.findRequiredViewAsType(source, R.id.chongsha_text, "field 'chongshaText'", TextView.class);
    target.wuhangText = Utils.findRequiredViewAsType(source, R.id.wuhang_text, "field 'wuhangText'", TextView.class);
    target.xiongsheneTxt = Utils.findRequiredViewAsType(source, R.id.xiongshen_text, "field 'xiongsheneTxt'", TextView.class);
    target.pzuText = Utils.findRequiredViewAsType(source, R.id.pzu_text, "field 'pzuText'", TextView.class);
    target.jishenText = Utils.findRequiredViewAsType(source, R.id.jishen_text, "field 'jishenText'", TextView.class);
    target.lunarMonth = Utils.findRequiredViewAsType(source, R.id.lunar_month_text, "field 'lunarMonth'", TextView.class);
    target.lunarDay = Utils.findRequiredViewAsType(source, R.id.lunar_day_text, "field 'lunarDay'", TextView.class);
    target.lunarYear = Utils.findRequiredViewAsType(source, R.id.lunar_year, "field 'lunarYear'", TextView.class);
    target.luanrMonthDayText = Utils.findRequiredViewAsType(source, R.id.luanr_month_day_text, "field 'luanrMonthDayText'", TextView.class);
    target.weekText = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'weekText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.yiJiLayout = Utils.findRequiredViewAsType(source, R.id.yi_ji_taisheng_layout, "field 'yiJiLayout'", RelativeLayout.class);
    target.shiChenLayout = Utils.findRequiredViewAsType(source, R.id.shi_chen_layout, "field 'shiChenLayout'", RelativeLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    // back_bt, left_bt and right_bt exist only as click sources, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    viewBackBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onClick'");
    viewLeftBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_bt, "method 'onClick'");
    viewRightBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HuangLiActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.dateTitle = null;
    target.backToday = null;
    target.yiText = null;
    target.jiText = null;
    target.chongshaText = null;
    target.wuhangText = null;
    target.xiongsheneTxt = null;
    target.pzuText = null;
    target.jishenText = null;
    target.lunarMonth = null;
    target.lunarDay = null;
    target.lunarYear = null;
    target.luanrMonthDayText = null;
    target.weekText = null;
    target.mRecyclerView = null;
    target.yiJiLayout = null;
    target.shiChenLayout = null;
    target.noDataLayout = null;

    // Listeners are removed so the views no longer call back into the activity.
    viewDateTitle.setOnClickListener(null);
    viewDateTitle = null;
    viewBackToday.setOnClickListener(null);
    viewBackToday = null;
    viewBackBt.setOnClickListener(null);
    viewBackBt = null;
    viewLeftBt.setOnClickListener(null);
    viewLeftBt = null;
    viewRightBt.setOnClickListener(null);
    viewRightBt = null;
  }
}
