/*
 * Shows the weather alerts of one city in a list. The city is looked up by the "cityid" intent
 * extra, and the screen closes at once with a short toast when the city is unknown or has no
 * alerts. The toolbar back image and the hardware back key both just finish the screen. onResume
 * and onPause send page start and end events under the same page name, so each visible period is
 * logged as a pair.
 */
package com.u.weather;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qb.ad.sdk.R;

import adapters.AlertAdapter;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.util3.AndroidUtils;
import elvimex.EventLogger;

public class AlertActivity extends Activity {

    public TextView titleText;
    public RecyclerView recyclerView;
    public AlertAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(AlertActivity.this, Color.TRANSPARENT);
        setContentView(R.layout.alert_layout);

        String cityId = getIntent().getStringExtra("cityid");
        CityWeather cityWeather = CityWeatherManager.getWeatherById(AlertActivity.this, cityId);
        // These checks must come before any view lookup: returning here skips building the
        // adapter, so the list is never bound to a null or empty alert list.
        if(cityWeather == null || cityWeather.getAlerts() == null || cityWeather.getAlerts().size() == 0) {
            Toast.makeText(AlertActivity.this, "暂无预警信息", Toast.LENGTH_SHORT).show();
            AlertActivity.this.finish();
            return;
        }
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(cityWeather.getCityName());
        // The adapter receives the list returned by getAlerts() after it has been checked to be
        // non-null and non-empty.
        adapter = new AlertAdapter(AlertActivity.this,cityWeather.getAlerts());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertActivity.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.onPageEnd(this, "预警");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.onPageStart(this, "预警");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns false instead of handing the event to the
        // superclass handler; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            AlertActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
