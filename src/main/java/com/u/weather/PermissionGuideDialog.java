/*
 * Shows the list of auto-update interval labels, turns a tapped row into a millisecond interval,
 * stores it through AppSettings and returns the label to the caller as the "autoTime" result extra
 * before closing. The adapter calls back into onItemClick, so the listener is set in onCreate
 * after the adapter is built.
 */
package com.u.weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qb.ad.sdk.R;

import app.weather.AutoUpdateAdapter;

import elvimex.EventLogger;

import settings.AppSettings;

public class PermissionGuideDialog extends AppCompatActivity implements AutoUpdateAdapter.OnItemClickListener {


    public RecyclerView recyclerView;
    /**
     * Row labels; their order must match the position branches in onItemClick, with the last entry
     * mapping to 0.
     */
    public String[] data = new String[]{"半小时", "1小时", "2小时", "4小时", "6小时", "8小时", "10小时", "不更新"};
    public AutoUpdateAdapter adapter;
    public int milliseconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_update_time_layout);
        adapter = new AutoUpdateAdapter(this,data);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onItemClick(int position) {
        if(position == 0){
            milliseconds = 1800*1000;
        }else if(position == 1){
            milliseconds = 3600*1000;
        }else if(position == 2){
            milliseconds = 7200*1000;
        }else if(position == 3){
            milliseconds = 4*3600*1000;
        }else if(position == 4){
            milliseconds = 6*3600*1000;
        }else if(position == 5){
            milliseconds = 8*3600*1000;
        }else if(position == 6){
            milliseconds = 10*3600*1000;
        }else{
            milliseconds = 0;
        }
        EventLogger.logEvent(this,"自动更新"+data[position],"自动更新"+data[position]);
        new AppSettings(PermissionGuideDialog.this)
                .setUpdateInterval(milliseconds);
        Intent intent = new Intent();
        intent.putExtra("autoTime",data[position]);
        setResult(RESULT_OK,intent);
        finish();
    }
}
