/*
 * Lets the user pick one of four skins for the 4x1 clock widget while the widget is being placed,
 * then saves the choice and redraws that widget. onCreate builds the views, marks the result as
 * cancelled and reads the widget id from the launching intent, closing at once if none is given. A
 * tap on one of the four rows goes through onClick, which records the row index and calls
 * saveAndFinish. That method highlights the row, stores the index through WidgetSettings, asks
 * WeatherClockWidget4x1 to render the widget, and returns RESULT_OK with the id.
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

/**
 * 选择4*1闹钟皮肤的
 */
public class ClockWidget4x1Configure extends Activity implements View.OnClickListener {

    public ImageView firstRadd;
    public ImageView twoRadd;
    public ImageView thirdRadd;
    public ImageView fourRadd;
    public TextView firstStyle;
    public TextView twoStyle;
    public TextView thirdStyle;
    public TextView fourStyle;
    /**
     * Id of the widget being configured; it stays INVALID_APPWIDGET_ID when the launching intent
     * carries none, which makes onCreate finish.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Row index 0 to 3 set by onClick and saved as the clock style; WeatherClockWidget4x1 draws 1,
     * 2 and 3 as distinct backgrounds and treats 0 as no background image.
     */
    public int selected = 0;


    /**
     * Must run before the views are used, since it sets the content view; each of the four row
     * layouts sends its taps to onClick.
     */
    public final void initViews() {
        setContentView(R.layout.clock_widget_4x1_configure_layout);
        RelativeLayout firstSelected = (RelativeLayout) findViewById(R.id.first_selected);
        RelativeLayout twoSelected = (RelativeLayout) findViewById(R.id.two_selected);
        RelativeLayout thirdSelected = (RelativeLayout) findViewById(R.id.third_selected);
        RelativeLayout fourSelected = (RelativeLayout) findViewById(R.id.four_selected);
        firstStyle = (TextView) findViewById(R.id.firth_style);
        twoStyle = (TextView) findViewById(R.id.two_style);
        thirdStyle = (TextView) findViewById(R.id.third_style);
        firstRadd = (ImageView) findViewById(R.id.first_radd);
        twoRadd = (ImageView) findViewById(R.id.two_radd);
        thirdRadd = (ImageView) findViewById(R.id.third_radd);
        fourRadd = (ImageView) findViewById(R.id.four_radd);
        fourStyle = (TextView) findViewById(R.id.four_style);
        firstSelected.setOnClickListener(this);
        twoSelected.setOnClickListener(this);
        thirdSelected.setOnClickListener(this);
        fourSelected.setOnClickListener(this);
    }


    /**
     * 更新选择状态
     */
    public final void updateSelection() {
        // Highlights only the row matching selected, using the highlight colour and the checked
        // box; values outside 0 to 3 reach the reset branch instead.
        if (selected == 0) {
            firstStyle.setTextColor(Color.parseColor("#ef8f1c"));
            firstRadd.setBackgroundResource(R.drawable.picker_box_checked);
        } else if (selected == 1) {
            twoStyle.setTextColor(Color.parseColor("#ef8f1c"));
            twoRadd.setBackgroundResource(R.drawable.picker_box_checked);
        } else if (selected == 2) {
            thirdStyle.setTextColor(Color.parseColor("#ef8f1c"));
            thirdRadd.setBackgroundResource(R.drawable.picker_box_checked);
        } else if (selected == 3) {
            fourStyle.setTextColor(Color.parseColor("#ef8f1c"));
            fourRadd.setBackgroundResource(R.drawable.picker_box_checked);
        } else {
            firstStyle.setTextColor(Color.parseColor("#ffffff"));
            twoStyle.setTextColor(Color.parseColor("#ffffff"));
            thirdStyle.setTextColor(Color.parseColor("#ffffff"));
            thirdRadd.setBackgroundResource(R.drawable.picker_box);
            firstRadd.setBackgroundResource(R.drawable.picker_box);
            twoRadd.setBackgroundResource(R.drawable.picker_box);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        super.onCreate(savedInstanceState);
        // Set first so that leaving the activity without a choice reports the placement as
        // cancelled to the host.
        setResult(RESULT_CANCELED);

        initViews();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a valid id there is no widget to configure, so the activity closes with the
        // cancelled result already set.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Maps each row layout to its index, e.g. a tap on third_selected saves style 2, which the
        // widget draws with the widget_bg_4x22 image.
        switch (v.getId()) {
            case R.id.first_selected:
                selected = 0;
                saveAndFinish();
                break;
            case R.id.two_selected:
                selected = 1;
                saveAndFinish();
                break;
            case R.id.third_selected:
                selected = 2;
                saveAndFinish();
                break;
            case R.id.four_selected:
                selected = 3;
                saveAndFinish();
                break;
            default:
                break;
        }
    }

    public final void saveAndFinish() {
        // The style is stored before updateWidget so that buildViews reads the new value from
        // WidgetSettings.
        updateSelection();
        WidgetSettings settings = new WidgetSettings(this);
        settings.setClockStyle(selected);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        WeatherClockWidget4x1 widget = new WeatherClockWidget4x1();
        widget.updateWidget(this, manager, widgetId);
        // The host keeps the widget only when the result is RESULT_OK and carries the widget id;
        // finish then delivers it.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }


}
