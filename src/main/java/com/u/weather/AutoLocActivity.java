/*
 * Settings screen for automatic location updates, backed by two preferences: the boolean
 * "widget_auto_loc" toggled by the switch, and the integer "widget_auto_loc_rate", in
 * milliseconds, picked from a popup list. PrefsStore.init must run before the init methods,
 * because they read those preferences. Turning the switch off or on also cancels or schedules the
 * weather alarm and logs an event. Picking a rate stores it and relabels the rate row. Both back
 * paths return RESULT_OK to the caller.
 */
package com.u.weather;

import app.base.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.AutoUpdateAdapter;
import app.weather.city.DateFormatUtil;
import app.notify.AlarmScheduler;
import app.util3.AndroidUtils;
import elvimex.EventLogger;

import app.prefs.PrefsStore;

public class AutoLocActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Milliseconds read from preferences; used only to render the initial rate text.
     */
    public int updateRateMillis = 0;
    public TextView rateTimeText;
    public ImageView alarmSwitch;
    public boolean autoLocEnabled = true;
    /**
     * Indexes match the dialog positions: showUpdateRateDialog maps positions 0–5 to intervals,
     * and the last label maps to 0.
     */
    public String[] rateLabels = new String[] {
            "10分钟", "30分钟", "1小时", "2小时", "4小时", "6小时", "不更新"
    };
    /**
     * Holds the latest dialog choice between mapping the tapped position and writing it to
     * preferences.
     */
    public int pendingRate = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(AutoLocActivity.this, Color.parseColor("#50000000"));
        setContentView(R.layout.auto_loc_layout);

        PrefsStore.init(this);
        initBackButton();
        initRateView();
        initAlarmSwitch();
    }

    public final void initRateView() {
        RelativeLayout rate = (RelativeLayout) findViewById(R.id.update_rate_layout);
        rateTimeText = (TextView) findViewById(R.id.rate_time_text);
        rate.setOnClickListener(this);
        // Falls back to 600000 ms when no rate has been stored yet.
        updateRateMillis = PrefsStore.getInt("widget_auto_loc_rate", 10 * 60 * 1000);
        // Shows the stored rate as hours:minutes. For example, 600000 ms is 600 s, giving 0 h and
        // 600 % 3600 / 60 = 10 min, so the text is "00:10"; 5400000 ms gives "01:30". After a
        // dialog pick, the row shows the chosen label instead.
        rateTimeText.setText(DateFormatUtil.twoDigits(updateRateMillis / 1000 / 3600) + ":"
                + DateFormatUtil.twoDigits(updateRateMillis / 1000 % 3600 / 60));
    }

    public final void initAlarmSwitch() {
        alarmSwitch = (ImageView) findViewById(R.id.alarm_switch);
        // Defaults to enabled; this method only draws the switch and does not touch the alarm.
        autoLocEnabled = PrefsStore.getBoolean("widget_auto_loc", true);
         if(autoLocEnabled) {
             alarmSwitch.setBackgroundResource(R.drawable.picker_switch_on);
         }else {
             alarmSwitch.setBackgroundResource(R.drawable.picker_switch_off);
         }
        alarmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoLocEnabled = !autoLocEnabled;
                // The state has already been flipped, so this branch handles a switch just turned
                // off: the rate text is dimmed and the alarm cancelled. The other branch restores
                // the color and schedules the alarm.
                if(!autoLocEnabled) {
                    rateTimeText.setTextColor(Color.parseColor("#80888e92"));
                    alarmSwitch.setBackgroundResource(R.drawable.picker_switch_off);
                    EventLogger.onEvent(App.getContext(), "插件自动定位-关", "插件自动定位-关");
                    AlarmScheduler.cancelWeatherAlarm(AutoLocActivity.this);
                }else {
                    rateTimeText.setTextColor(Color.parseColor("#888e92"));
                    alarmSwitch.setBackgroundResource(R.drawable.picker_switch_on);
                    EventLogger.onEvent(App.getContext(), "插件自动定位-开", "插件自动定位-开");
                    AlarmScheduler.scheduleWeatherAlarm(AutoLocActivity.this);
                }
                // Each tap saves the new state after the alarm call.
                PrefsStore.put("widget_auto_loc", Boolean.valueOf(autoLocEnabled));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so it reaches the caller; super.onBackPressed then runs
        // on an activity that is already finishing.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.update_rate_layout) {
            showUpdateRateDialog(AutoLocActivity.this);
        }
    }

    public final void initBackButton() {
        TextView backBt = (TextView) findViewById(R.id.back_bt);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                AutoLocActivity.this.finish();
            }
        });
    }

    public final void showUpdateRateDialog(final Context context) {
        // The dialog is dismissed only from the item handler or by an outside touch, and an
        // outside touch writes no preference.
        final LoadingDialog holder = new LoadingDialog(context, R.style.customAlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.auto_update_time_layout, null);
        holder.setContentView(view);
        holder.setCanceledOnTouchOutside(true);

        AutoUpdateAdapter adapter = new AutoUpdateAdapter(context, rateLabels);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(AutoLocActivity.this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AutoUpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0–5 become 10 min, 30 min, 1 h, 2 h, 4 h and 6 h in milliseconds; for
                // example, position 3 gives 2*60*60*1000 = 7,200,000. Any other position stores 0.
                if (position == 0) {
                    setPendingRate(10 * 60 * 1000);
                } else if (position == 1) {
                    setPendingRate(30 * 60 * 1000);
                } else if (position == 2) {
                    setPendingRate(1 * 60 * 60 * 1000);
                } else if (position == 3) {
                    setPendingRate(2 * 60 * 60 * 1000);
                } else if (position == 4) {
                    setPendingRate(4 * 60 * 60 * 1000);
                } else if (position == 5) {
                    setPendingRate(6 * 60 * 60 * 1000);
                } else {
                    setPendingRate(0);
                }
                // A position past the end of the labels skips the event and the text update, but
                // the pending rate is still written.
                if(position < getRateLabels().length) {
                    EventLogger.onEvent(context, "自动更新" +getRateLabels()[position], "自动更新" + getRateLabels()[position]);
                }

                PrefsStore.put("widget_auto_loc_rate", Integer.valueOf(getPendingRate()));
                if(getRateTimeText() != null && position < getRateLabels().length){
                    getRateTimeText().setText(getRateLabels()[position]);
                }
                holder.dismiss();
            }
        });
        holder.show();
    }

    private TextView getRateTimeText(){
        return rateTimeText;
    }

    private String[] getRateLabels(){
        return rateLabels;
    }

    private int getPendingRate(){
        return pendingRate;
    }

    private void setPendingRate(int rate){
        pendingRate = rate;
    }
}
