/*
 * Configuration screen shown while a widget is being placed; it offers four styles and reports the
 * result to the widget host. onCreate sets RESULT_CANCELED first, so backing out cancels the
 * placement, and it finishes at once without a valid widget id. A tap on any of the four rows
 * stores that row's index as the style type, draws the widget through
 * WeatherClockWidget4x2.updateWidget, and returns RESULT_OK with the widget id.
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

public class WeatherWidgetDate4x2Configure extends Activity implements View.OnClickListener {
	// 窗口小部件的控制变量
	public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	public ImageView firstRadio;
	public ImageView twoRadio;
	public ImageView thirdRadio;
	public ImageView fourRadio;
	public TextView firstStyle;
	public TextView twoStyle;
	public TextView thirdStyle;
	public TextView fourStyle;
	/**
	 * Index 0 to 3 of the tapped row, saved through setStyleType.
	 */
	public int selectedStyle = 0;

	public final void initViews() {
		setContentView(R.layout.clock_widget_4x1_configure_layout);
		RelativeLayout firstSelected = (RelativeLayout) this.findViewById(R.id.first_selected);
		RelativeLayout twoSelected = (RelativeLayout) this.findViewById(R.id.two_selected);
		RelativeLayout thirdSelected = (RelativeLayout) this.findViewById(R.id.third_selected);
		RelativeLayout fourSelected = (RelativeLayout) this.findViewById(R.id.four_selected);
		firstStyle = (TextView) this.findViewById(R.id.firth_style);
		twoStyle = (TextView) this.findViewById(R.id.two_style);
		thirdStyle = (TextView) this.findViewById(R.id.third_style);
		firstRadio = (ImageView) this.findViewById(R.id.first_radd);
		twoRadio = (ImageView) this.findViewById(R.id.two_radd);
		thirdRadio = (ImageView) this.findViewById(R.id.third_radd);
		fourRadio = (ImageView) this.findViewById(R.id.four_radd);
		fourStyle = (TextView) this.findViewById(R.id.four_style);
		firstSelected.setOnClickListener(this);
		twoSelected.setOnClickListener(this);
		thirdSelected.setOnClickListener(this);
		fourSelected.setOnClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, and initViews sets it
		// afterwards.
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		initViews();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();

		}

	}

	/**
	 * Marks the row matching selectedStyle with orange text and a checked box. Any other value
	 * restores the first three rows to white text and unchecked boxes.
	 */
	public final void updateSelection() {
		if (selectedStyle == 0) {
			firstStyle.setTextColor(Color.parseColor("#ef8f1c"));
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
			firstStyle.setTextColor(Color.parseColor("#ffffff"));
			twoStyle.setTextColor(Color.parseColor("#ffffff"));
			thirdStyle.setTextColor(Color.parseColor("#ffffff"));
			thirdRadio.setBackgroundResource(R.drawable.picker_box);
			firstRadio.setBackgroundResource(R.drawable.picker_box);
			twoRadio.setBackgroundResource(R.drawable.picker_box);
		}
	}

	public final void saveAndFinish() {
		updateSelection();
		WidgetSettings setting = new WidgetSettings(this);
		// The style is written before drawing, so a draw that reads WidgetSettings sees the new
		// choice.
		setting.setStyleType(selectedStyle);

		AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
		// A plain provider object, used only to call updateWidget directly without a broadcast.
		WeatherClockWidget4x2 helloWidgetProvider = new WeatherClockWidget4x2();
		helloWidgetProvider.updateWidget(this, widgetManager, widgetId);
		Intent resultValue = new Intent();
		// The host needs the id returned with RESULT_OK to keep the widget.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, resultValue);
		finish();

	}

	@Override
	public void onClick(View view) {
		// Each row sets its index and finishes at once, so a launch records exactly one choice.
		switch (view.getId()) {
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
