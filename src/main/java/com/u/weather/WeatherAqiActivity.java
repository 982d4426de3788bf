/*
 * Air-quality screen for one city, given a cityId and an aqi value in the launching intent.
 * onCreate looks the city up through CityWeatherManager and closes at once if the id is blank or
 * unknown. Otherwise setupTitleBar colours the title bar and status bar by the aqi and shows the
 * city name. setupPager then puts a single AqiFragment for that city and value into the ViewPager.
 */
package com.u.weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.view.magicindicator.MagicIndicator;

import app.weather.city.CityWeatherManager;
import app.weather.city.CityWeather;
import app.weather.city.RegionInfo;

import app.elveria.AqiFragment;

import java.util.ArrayList;
import java.util.List;

import app.weather.FragmentListPagerAdapter;

import app.util3.AndroidUtils;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

public class WeatherAqiActivity extends AppCompatActivity{
    public List<Fragment> fragments;
    public List<RegionInfo> dayList;

    public String cityId;

    public ViewPager viewPager;
    public RelativeLayout titleLayout;

    /**
     * Starts at 1. With the one page built by setupPager, the check fragments.size() >
     * selectedIndex is 1 > 1, which is false, so the pager stays on page 0.
     */
    public int selectedIndex = 1;

    /**
     * Stays 0 when the intent carries no aqi extra.
     */
    public int aqi = 0;

    public CityWeather weather;


    public final void setupPager() {
        dayList = new ArrayList<>();
        fragments = new ArrayList<>();
        {
            RegionInfo result;
            result = new RegionInfo();
            // 空气质量数值存放在 district 字段
            result.setDistrict(String.valueOf(aqi));
            dayList.add(result);
        }
        int size = dayList.size();
        for (int i = 0; i < size; ++i) {
            // Entries without a district are skipped. The only entry holds String.valueOf(aqi), so
            // parseInt gets back the original value, e.g. 85 becomes "85" and then 85 again.
            if (dayList.get(i) == null || dayList.get(i).getDistrict() == null) {
                continue;
            }

            fragments.add(AqiFragment.newInstance(this.cityId, Integer.parseInt(dayList.get(i).getDistrict())));
        }

        // The adapter takes the list as built, so the pager has exactly one page here.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        if (fragments.size() > selectedIndex) {
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    public final void setupTitleBar() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        // getAqiColor yields a colour resource id, which getColor resolves. The same colour goes
        // to the status bar so that both bars match.
        titleLayout.setBackgroundColor(this.getResources().getColor(WeatherUtils.getAqiColor(aqi)));
        AndroidUtils.setStatusBarColor(this, this.getResources().getColor(WeatherUtils.getAqiColor(aqi)));
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mCityName = (TextView) findViewById(R.id.city_name);
        // weather is non-null here because onCreate returns before this call when the lookup
        // fails.
        mCityName.setText(this.weather.getCityName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather_aqi_layout);
        Intent mIntent = getIntent();
        cityId = mIntent.getStringExtra("cityId");
        aqi = mIntent.getIntExtra("aqi", 0);

        // Both early exits run after setContentView but before any view setup, so setupTitleBar
        // and setupPager never see a blank cityId or a null weather.
        if (StringUtils.isBlank(this.cityId)) {
            this.finish();
            return;
        }

        this.weather = CityWeatherManager.getWeatherById(this, this.cityId);
        if (this.weather == null) {
            this.finish();
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // The title bar is set up first, then the pager. Both read the weather, aqi and cityId set
        // above.
        this.setupTitleBar();
        this.setupPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false rather than passing the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
