/*
 * Lets the user pick an automatic update interval from a list, saves it through AppSettings and
 * returns the chosen label to the caller. Each tap maps the position to milliseconds, logs an
 * event and stores the interval. It then puts the label under "autoTime" with RESULT_OK and
 * finishes, so a single tap closes the screen.
 */
package com.u.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qb.ad.sdk.R;

import app.weather.AutoUpdateAdapter;
import elvimex.EventLogger;

import settings.AppSettings;

public class AutoUpdateSettingDialog extends AppCompatActivity implements AutoUpdateAdapter.OnItemClickListener {

    /**
     * The order must match onItemClick's mapping: positions 0–6 get intervals and the last label
     * gets 0.
     */
    public String[] timeLabels = new String[] {
            "半小时", "1小时", "2小时", "4小时", "6小时", "8小时", "10小时","不更新"
    };
    public RecyclerView recyclerView;
    public AutoUpdateAdapter adapter;
    public int selectedInterval = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_update_time_layout);

        adapter = new AutoUpdateAdapter(this, timeLabels);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(AutoUpdateSettingDialog.this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onItemClick(int position) {

        // Example: position 2 gives 2*60*60*1000 = 7,200,000 ms; position 7 falls through to the
        // else branch and stores 0, which is handed to setAutoUpdateInterval like any other value.
        if (position == 0) {
            selectedInterval = 30 * 60 * 1000;
        }else if (position == 1) {
            selectedInterval = 1 * 60 * 60 * 1000;
        }else if (position == 2) {
            selectedInterval = 2 * 60 * 60 * 1000;
        }
        else if (position == 3) {
            selectedInterval = 4 * 60 * 60 * 1000;
        }else if (position == 4) {
            selectedInterval = 6 * 60 * 60 * 1000;
        }else if (position == 5) {
            selectedInterval = 8 * 60 * 60 * 1000;
        }else if (position == 6) {
            selectedInterval = 10 * 60 * 60 * 1000;
        }else {
            selectedInterval = 0;
        }
        EventLogger.onEvent(AutoUpdateSettingDialog.this, "自动更新"+  timeLabels[position], "自动更新" + timeLabels[position]);

        AppSettings appSettings = new AppSettings(AutoUpdateSettingDialog.this);
        appSettings.setAutoUpdateInterval(selectedInterval);

        Intent intent = new Intent();
        intent.putExtra("autoTime", timeLabels[position]);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
