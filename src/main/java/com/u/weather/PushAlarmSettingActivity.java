/*
 * Lets the user view and change the morning and evening weather reminder times and turn the
 * reminder on or off. Times are kept as seconds since midnight in AppSettings; initTimeViews reads
 * them, falls back to 6:00 and 18:00 when a stored value is 0, and renders them as hour:minute.
 * Picking a new time writes it back, redraws through initTimeViews and calls
 * AlarmScheduler.scheduleWeatherAlarm. The switch toggles alarmIsOn, which also decides whether
 * tapping a time row opens the picker.
 */
package com.u.weather;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.qb.ad.sdk.R;

import app.weather.city.DateFormatUtil;

import app.util3.AndroidUtils;

import app.notify.AlarmScheduler;

import elvimex.EventLogger;

import settings.AppSettings;

public class PushAlarmSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView morningTimeText;
    public TextView nightTimeText;
    public ImageView switchWeather;
    public AppSettings weatherSettings;
    /**
     * Mirrors the stored enabled flag once initSwitch has run; onClick reads it to decide whether
     * the time rows respond.
     */
    public boolean alarmIsOn = true;
    /**
     * Seconds since midnight of each reminder, as shown on screen; filled by initTimeViews and
     * passed to the picker as its starting time.
     */
    public int morningAlarmSeconds = 0;
    public int nightAlarmSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(this, Color.parseColor("#50000000"));
        setContentView(R.layout.push_alarm_setting_layout);
        // Created before initTimeViews and initSwitch because both read from it.
        weatherSettings = new AppSettings(this);
        initBackButton();
        initTimeViews();
        initSwitch();
    }


    public final void initTimeViews() {
        RelativeLayout morningTimeLayout = (RelativeLayout)findViewById(R.id.morning_alarm_time_layout);
        RelativeLayout nightTimeLayout = (RelativeLayout)findViewById(R.id.night_alarm_time_layout);
        morningTimeText = (TextView)findViewById(R.id.morning_time_text);
        nightTimeText = (TextView)findViewById(R.id.night_time_text);
        morningTimeLayout.setOnClickListener(this);
        nightTimeLayout.setOnClickListener(this);
        morningAlarmSeconds = weatherSettings.getMorningSeconds();
        nightAlarmSeconds = weatherSettings.getNightSeconds();
        // A stored 0 is treated as unset, so a reminder set to 00:00 also shows the default.
        if(morningAlarmSeconds == 0){
            morningAlarmSeconds = 6*3600;  //早上6：00
        }
        if(nightAlarmSeconds == 0){
            nightAlarmSeconds = 18*3600;//晚上6：00
        }

        // Seconds are split into hour and minute, e.g. 66600 gives hour 18 and minute (66600 %
        // 3600) / 60 = 30.
        int morningHour = morningAlarmSeconds / 3600;
        int morningMinutes = (morningAlarmSeconds % 3600) / 60;
        morningTimeText.setText(DateFormatUtil.formatTwoDigits(morningHour) + ":" + DateFormatUtil.formatTwoDigits(morningMinutes));

        int nightHour = nightAlarmSeconds / 3600;
        int nightMinutes = (nightAlarmSeconds % 3600) / 60;
        nightTimeText.setText(DateFormatUtil.formatTwoDigits(nightHour) + ":" + DateFormatUtil.formatTwoDigits(nightMinutes));
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        PushAlarmSettingActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.morning_alarm_time_layout:
                // While the reminder is switched off the rows ignore taps.
                if(alarmIsOn){
                    openTimePicker(true,morningAlarmSeconds);
                }
                break;
            case R.id.night_alarm_time_layout:
                if(alarmIsOn){
                    openTimePicker(false,nightAlarmSeconds);
                }
                break;
        }
    }

    public final void openTimePicker(final boolean isMorningAlarm,final int baseOffset) {
        // The chosen time is stored as seconds since midnight and the armed reminder moves to it.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (isMorningAlarm) {
                    // Morning picks go to setStartTime and evening picks to setEndTime; e.g. 7:15
                    // is stored as 7*3600 + 15*60 = 26100.
                    weatherSettings.setStartTime(hourOfDay * 3600 + minute * 60);
                } else {
                    weatherSettings.setEndTime(hourOfDay * 3600 + minute * 60);
                }
                // Reloads the times from settings so the labels and the fields used for the next
                // picker match what was just saved.
                initTimeViews();
                AlarmScheduler.scheduleWeatherAlarm(PushAlarmSettingActivity.this);
            }
        }, baseOffset / 3600, baseOffset % 3600 / 60, true).show();
    }


    public final void initBackButton() {
        ((TextView)findViewById(R.id.back_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                PushAlarmSettingActivity.this.finish();
            }
        });
    }
    public final void initSwitch() {
        switchWeather = (ImageView) findViewById(R.id.alarm_switch);
        alarmIsOn = weatherSettings.isAlarmEnabled();
        if(alarmIsOn) {
            switchWeather.setBackgroundResource(R.drawable.switch_on);
        }else{
            switchWeather.setBackgroundResource(R.drawable.switch_off);
        }
        switchWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local flag first, then updates colours, switch image, logged event and
                // alarm, and only then persists the new state.
                alarmIsOn = !alarmIsOn;
                if(!alarmIsOn){
                    morningTimeText.setTextColor(Color.parseColor("#80888e92"));
                    nightTimeText.setTextColor(Color.parseColor("#80888e92"));
                    switchWeather.setBackgroundResource(R.drawable.switch_off);
                    EventLogger.logEvent(App.getContext(), "早晚天气提醒-关", "早晚天气提醒-关");
                    AlarmScheduler.cancelWeatherAlarm(PushAlarmSettingActivity.this);
                }else{
                    morningTimeText.setTextColor(Color.parseColor("#888e92"));
                    nightTimeText.setTextColor(Color.parseColor("#888e92"));
                    switchWeather.setBackgroundResource(R.drawable.switch_on);
                    EventLogger.logEvent(App.getContext(), "早晚天气提醒-开", "早晚天气提醒-开");
                    AlarmScheduler.scheduleWeatherAlarm(PushAlarmSettingActivity.this);
                }
                weatherSettings.setAlarmEnabled(alarmIsOn);
            }
        });
    }
}
