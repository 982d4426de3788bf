/*
 * Configuration screen for a newly added 4x1 widget. It reads the widget id from the launching
 * intent and shows four style choices. A tap stores the chosen index in WidgetSettings, rebuilds
 * that widget through a new WeatherWidget4x1 and returns RESULT_OK with the id. Leaving without a
 * choice keeps RESULT_CANCELED, which the launcher treats as cancelling the widget.
 */
package com.u.weather.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import settings.WidgetSettings;

/***
 * 4x1配置文件
 */
public class WeatherWidget4x1Configure extends Activity implements View.OnClickListener {

	/**
	 * Stays INVALID_APPWIDGET_ID when the launching intent lacks the extra, which closes the
	 * screen immediately.
	 */
	public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Index 0 to 3 of the tapped style, written to WidgetSettings; WeatherWidget4x1 treats -1 as
	 * no style chosen.
	 */
	public int selectedStyle =0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		super.onCreate(savedInstanceState);
		// Cancelled is set first, so backing out or finishing early reports that no configuration
		// happened.
		setResult(RESULT_CANCELED);

		initViews();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// 未找到配置小组件ID
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}


	// 样式选择框
	public ImageView firstRadio;
	public ImageView twoRadio;
	public ImageView thirdRadio;
	public ImageView fourRadio;

	// 样式标题
	public TextView firthStyle;
	public TextView twoStyle;
	public TextView thirdStyle;
	public TextView fourStyle;

	/**
	 * Inflates the layout, assigns the label and box fields used by updateSelection, and routes
	 * taps on the four option rows to onClick.
	 */
	public final void initViews() {

		setContentView(R.layout.clock_widget_4x1_configure_layout);
		RelativeLayout firstSelected = (RelativeLayout) findViewById(R.id.first_selected);
		RelativeLayout twoSelected = (RelativeLayout) findViewById(R.id.two_selected);
		RelativeLayout thirdSelected = (RelativeLayout) findViewById(R.id.third_selected);
		RelativeLayout fourSelected = (RelativeLayout) findViewById(R.id.four_selected);

		firthStyle = (TextView) findViewById(R.id.firth_style);
		twoStyle = (TextView) findViewById(R.id.two_style);
		thirdStyle = (TextView) findViewById(R.id.third_style);

		firstRadio = (ImageView) findViewById(R.id.first_radd);
		twoRadio = (ImageView) findViewById(R.id.two_radd);
		thirdRadio = (ImageView) findViewById(R.id.third_radd);
		fourRadio = (ImageView) findViewById(R.id.four_radd);
		fourStyle = (TextView) findViewById(R.id.four_style);

		firstSelected.setOnClickListener(this);
		twoSelected.setOnClickListener(this);
		thirdSelected.setOnClickListener(this);
		fourSelected.setOnClickListener(this);
	}

	/**
	 * 更新颜色选中状态
	 */
	public final void updateSelection() {
		// Highlights the chosen option's label and box; a value outside 0 to 3 resets the first
		// three options to the unselected look.
		if (selectedStyle == 0) {
			firthStyle.setTextColor(Color.parseColor("#ef8f1c"));
			firstRadio.setBackgroundResource(R.drawable.picker_box_checked);
		} else if (selectedStyle == 1) {
			twoStyle.setTextColor(Color.parseColor("#ef8f1c"));
			twoRadio.setBackgroundResource(R.drawable.picker_box_checked);
		} else if (selectedStyle == 2) {
			thirdStyle.setTextColor(Color.parseColor("#ef8f1c"));
			thirdRadio.setBackgroundResource(R.drawable.picker_box_checked);
		} else if (selectedStyle == 3) {
			fourStyle.setTextColor(Color.parseColor("#ef8f1c"));
			fourRadio.setBackgroundResource(R.drawable.picker_box_checked);
		} else {
			firthStyle.setTextColor(Color.parseColor("#ffffff"));
			twoStyle.setTextColor(Color.parseColor("#ffffff"));
			thirdStyle.setTextColor(Color.parseColor("#ffffff"));

			thirdRadio.setBackgroundResource(R.drawable.picker_box);
			firstRadio.setBackgroundResource(R.drawable.picker_box);
			twoRadio.setBackgroundResource(R.drawable.picker_box);
		}
	}
	/**
	 * 保存设置并关闭菜单
	 */
	public final void saveAndFinish() {
		// The style is saved before updateWidget because buildViews reads it from WidgetSettings
		// and returns null for -1.
		updateSelection();// 更新选中项
		WidgetSettings widgetSettings = new WidgetSettings(this);
		widgetSettings.setWidgetStyle(selectedStyle);
		// 更新小组件
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		// A provider created directly has no cached context until buildViews stores one; here it
		// only builds and pushes the views for this id.
		WeatherWidget4x1 widgetProvider = new WeatherWidget4x1();
		widgetProvider.updateWidget(this, appWidgetManager, appWidgetId);
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}
	@Override
	public void onClick(View v) {
		// Each row maps to a style index and closes the screen at once, so one tap completes the
		// configuration.
		switch (v.getId()) {
		case R.id.first_selected:
			selectedStyle = 0;
			saveAndFinish();
			break;
		case R.id.two_selected:
			selectedStyle = 1;
			saveAndFinish();
			break;
		case R.id.third_selected:
			selectedStyle = 2;
			saveAndFinish();
			break;
		case R.id.four_selected:
			selectedStyle = 3;
			saveAndFinish();
			break;
		}
	}
}
