/*
 * Main settings screen covering the weather notification switch, the weather auto-update interval
 * and the widget auto-location interval. onCreate binds the views, opens AppSettings,
 * WeatherSettings and PrefsStore, then refreshSettingViews draws each row from stored values.
 * Tapping a row opens a list dialog built on AutoUpdateAdapter whose click handler maps the row
 * position to milliseconds, saves it and updates the row text. The update dialog also restarts the
 * update alarm through WeatherAlarmScheduler, and onActivityResult does the same for an "autoTime"
 * result from a separate picker screen.
 */
package com.u.weather;

import app.base.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.weather.city.WeatherAlarmScheduler;

import app.weather.AutoUpdateAdapter;

import app.util3.AndroidUtils;

import elvimex.EventLogger;

import settings.AppSettings;

import settings.WeatherSettings;

import app.prefs.PrefsStore;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by the binding's unbind.
     */
    @BindView(R.id.auto_update_time) public TextView autoUpdateText;
    @BindView(R.id.auto_location_open) public TextView widgetAutoLocText;
    @BindView(R.id.weather_switch) public ImageView switchWeather;
    public WeatherSettings weatherSettings ;
    public AppSettings updateSettings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(this, Color.parseColor("#50000000"));
        setContentView(R.layout.setting_layout);
        // Must run before refreshSettingViews, which writes to the bound views; without it those
        // fields are still null.
        ButterKnife.bind(this);
        updateSettings = new AppSettings(this);
        weatherSettings = new WeatherSettings(this);
        // PrefsStore is set up before refreshSettingViews because refreshAutoLocText and the
        // switch handler read and write through it.
        PrefsStore.init(getApplication());
        refreshSettingViews();
    }


    @OnClick({R.id.weather_switch, R.id.auto_update_layout, R.id.help_back,R.id.auto_location_layout,R.id.voice_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_back:
                finish();
                break;
            case  R.id.auto_update_layout:
                showAutoUpdateDialog(this);
                break;
            case R.id.weather_switch:
                    // Toggles the in-memory flag, saves it to both WeatherSettings and PrefsStore,
                    // redraws the switch, then broadcasts the new state as the "isShow" extra.
                    weatherEnabled = !weatherEnabled;
                weatherSettings.setWeatherEnabled(weatherEnabled);
                PrefsStore.put("weather_notify_show", weatherEnabled);
                if(!weatherEnabled) {
                    switchWeather.setBackgroundResource(R.drawable.switch_off);
                    EventLogger.logEvent(this, "显示天气-关", "显示天气-关");
                }else{
                    switchWeather.setBackgroundResource(R.drawable.switch_on);
                    EventLogger.logEvent(this, "显示天气-开", "显示天气-开");
                }
                Intent intent = new Intent("com.u.weather.show.weather.notify");
                intent.putExtra("isShow",weatherEnabled);
                sendBroadcast(intent);
                break;
            case R.id.auto_location_layout:
                showAutoLocDialog(this);
                break;
            default:break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Current switch state; loaded by refreshWeatherSwitch and flipped on each tap.
     */
    public boolean weatherEnabled = true;
    public int autoUpdateSeconds = 0;
    /**
     * Labels for the update dialog; their order must match the position branches in
     * showAutoUpdateDialog.
     */
    public String[] autoUpdateLabels = new String[]{"半小时", "1小时", "2小时", "4小时", "6小时", "8小时", "10小时", "不更新"};
    public int autoUpdateInterval = 0;

    public final void refreshSettingViews() {
        refreshWeatherSwitch();
        refreshAutoUpdateText();
        refreshAutoLocText();
    }
    /**
     * 天气开关
     */
    public final void refreshWeatherSwitch() {
        weatherEnabled = weatherSettings.isWeatherEnabled();
        if (weatherEnabled) {
            switchWeather.setBackgroundResource(R.drawable.switch_on);
        } else {
            switchWeather.setBackgroundResource(R.drawable.switch_off);
        }
    }
    public final void refreshAutoUpdateText() {
        // The stored value is in milliseconds and is shown by whole hours: 7,200,000 ms gives 7200
        // s and "2小时", 0 gives "不更新", and any nonzero value under an hour, such as 1,800,000,
        // gives "半小时".
        autoUpdateSeconds = updateSettings.getUpdateInterval() / 1000;
        int hour = autoUpdateSeconds / 3600;
        int min = (autoUpdateSeconds % 3600)/60;

        if(autoUpdateSeconds==0){
            autoUpdateText.setText("不更新");
        }else if(hour == 0){
            autoUpdateText.setText("半小时");
        }else{
            autoUpdateText.setText(hour + "小时");
        }

    }

    public final void refreshAutoLocText(){
        // Defaults to 3,600,000 ms when nothing is stored, shown as "1小时"; below an hour the
        // minutes are shown instead, so 600,000 ms gives 600 s, hour 0, minute 10 and "10分钟".
        int widgetAutoLocSeconds = PrefsStore.getInt("widget_auto_loc_rate", 3600000) / 1000;
        int hour = widgetAutoLocSeconds / 3600;
        int min = (widgetAutoLocSeconds % 3600)/60;

        if(widgetAutoLocSeconds==0){
            widgetAutoLocText.setText("不更新");
        }else if(hour == 0){
            widgetAutoLocText.setText(min+"分钟");
        }else{
            widgetAutoLocText.setText(hour + "小时");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the "autoTime" extra is the label
        // PermissionGuideDialog returns. The last update time is saved as now before the alarm is
        // rescheduled.
        if(requestCode == 1 && resultCode == RESULT_OK){
            String autoText = data.getStringExtra("autoTime");
            autoUpdateText.setText(autoText);
            WeatherAlarmScheduler.saveLastUpdateTime(this, System.currentTimeMillis());
            WeatherAlarmScheduler.scheduleUpdateAlarm(this);
        }
    }

    public final void showAutoUpdateDialog(final Context ctx) {
        // Builds a fresh dialog and adapter on each call; touching outside dismisses it without
        // saving anything.
        final LoadingDialog dialog = new LoadingDialog(ctx,R.style.customAlertDialog);
        final View view = LayoutInflater.from(ctx).inflate(R.layout.auto_update_time_layout,null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        AutoUpdateAdapter adapter = new AutoUpdateAdapter(ctx,autoUpdateLabels);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SettingActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AutoUpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 6 map to the label durations, e.g. position 2 gives 7200*1000 =
                // 7,200,000 ms; position 7 ("不更新") and any other value give 0, which
                // refreshAutoUpdateText shows as "不更新".
                if(position == 0){
                    autoUpdateInterval = 1800*1000;//半小时
                }else if(position == 1){
                    autoUpdateInterval = 3600*1000;
                }else if(position == 2){
                    autoUpdateInterval = 7200*1000;
                }else if(position == 3){
                    autoUpdateInterval = 4*3600*1000;
                }else if(position == 4){
                    autoUpdateInterval = 6*3600*1000;
                }else if(position == 5){
                    autoUpdateInterval = 8*3600*1000;
                }else if(position == 6){
                    autoUpdateInterval = 10*3600*1000;//10小时
                }else{
                    autoUpdateInterval = 0;
                }

                // Position is checked against the label count before indexing, so an out-of-range
                // position still saves 0 but logs nothing and leaves the text unchanged.
                if(position < autoUpdateLabels.length){
                    EventLogger.logEvent(ctx,"自动更新"+autoUpdateLabels[position],"自动更新"+autoUpdateLabels[position]);
                }
                new AppSettings(ctx).setUpdateInterval(autoUpdateInterval);
                if(autoUpdateText != null && position < autoUpdateLabels.length){
                    autoUpdateText.setText(autoUpdateLabels[position]);
                }
                // The last update time is saved as now before scheduleUpdateAlarm runs, the same
                // order onActivityResult uses.
                WeatherAlarmScheduler.saveLastUpdateTime(ctx, System.currentTimeMillis());
                WeatherAlarmScheduler.scheduleUpdateAlarm(ctx); // 天气定时触发
                dialog.dismiss();
            }});
        dialog.show();
    }

    /**
     * Labels for the auto-location dialog; one entry shorter than the update list, so position 6
     * is "不更新".
     */
    public String[] autoLocLabels = new String[]{"10分钟", "30分钟", "1小时", "2小时", "4小时", "6小时", "不更新"};
    public int autoLocInterval = 0;

    public final void showAutoLocDialog(final Context ctx){
        final LoadingDialog dialog = new LoadingDialog(ctx,R.style.customAlertDialog);
        final View view = LayoutInflater.from(ctx).inflate(R.layout.auto_update_time_layout,null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        AutoUpdateAdapter adapter = new AutoUpdateAdapter(ctx,autoLocLabels);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SettingActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AutoUpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 gives 10*60*1000 = 600,000 ms and position 5 gives 6 hours; position
                // 6 and anything else give 0.
                if(position == 0){
                    autoLocInterval = 10*60*1000;//10分钟
                }else if(position == 1){
                    autoLocInterval = 30*60*1000;
                }else if(position == 2){
                    autoLocInterval = 60*60*1000;
                }else if(position == 3){
                    autoLocInterval = 2*60*60*1000;
                }else if(position == 4){
                    autoLocInterval = 4*60*60*1000;
                }else if(position == 5){
                    autoLocInterval = 6*60*60*1000;
                }else{
                    autoLocInterval = 0;
                }

                if(position < autoLocLabels.length){
                    EventLogger.logEvent(ctx,"自动更新"+autoLocLabels[position],"自动更新"+autoLocLabels[position]);
                }
                //设置自动定位频率
                PrefsStore.put("widget_auto_loc_rate", autoLocInterval);

                if(widgetAutoLocText != null && position < autoLocLabels.length){
                    widgetAutoLocText.setText(autoLocLabels[position]);
                }
                dialog.dismiss();
            }});
        dialog.show();
    }
}
