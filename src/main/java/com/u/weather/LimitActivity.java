/*
 * Reads a city name, a status string and a JSON list of CityWeather.LimitInfo entries from the
 * launching intent and shows them on one screen. onCreate binds the views and then calls
 * showLimitDetails. That method filters the parsed entries by date into dateItems, which feed a
 * LifeIndexAdapter list. The status sets useTwoDigits, which chooses between showing the first two
 * characters of the LivingIndexDialog.getLimitLabel label in separate views or the whole label in
 * one text view.
 */
package com.u.weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qb.ad.sdk.R;

import app.weather.city.CityWeather;

import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;

import app.weather.LifeIndexAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 限行详情
 */

public class LimitActivity extends AppCompatActivity {


    /**
     * Parses each entry's date in yyyy-MM-dd form; an entry it cannot parse is skipped.
     */
    public SimpleDateFormat dateFormat;

    @BindView(R.id.city_name)
    public TextView cityNameText;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.left_num)
    public TextView leftNum;
    @BindView(R.id.right_num)
    public TextView rightNum;
    @BindView(R.id.middle_text)
    public TextView middleText;

    //限行集合
    public List<CityWeather.LimitInfo> dateItems;
    //true表示两位数字
    public boolean useTwoDigits;
    /**
     * Stays empty unless the intent carries a cityName extra; a blank name leaves the layout's own
     * text in the label.
     */
    public String cityName = "";

    /**
     * Sets every field to its default; showLimitDetails later fills dateItems and may change
     * useTwoDigits and cityName.
     */
    public LimitActivity(){
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateItems = new ArrayList<CityWeather.LimitInfo>();
        useTwoDigits = false;
        cityName = "";
    }

    /**展示受限信息**/
    public final void showLimitDetails(){
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        Intent intent = getIntent();
        String detail = intent.getStringExtra("detail");
        String limitState = intent.getStringExtra("status");
        if(intent.hasExtra("cityName")){
            cityName = intent.getStringExtra("cityName");
        }
        if (!StringUtils.isBlank(cityName)) {
            cityNameText.setText(cityName);
        }

        // A blank status leaves useTwoDigits false. The status "W", "DT" or "DTA", or any status
        // of one character or less, also shows a single label.
        if(!StringUtils.isBlank(limitState)){
            if(limitState.equals("W") || limitState.equals("DT") || limitState.equals("DTA") || limitState.length() <= 1){
                useTwoDigits = false;
            }else {
                useTwoDigits = true;
            }
        }
        // detail is parsed as a JSON array of LimitInfo. A null detail makes Gson return null,
        // which leaves the list without an adapter, while malformed JSON makes Gson throw.
        Gson gson = new Gson();
        List<CityWeather.LimitInfo> result = gson.fromJson(detail, new TypeToken<List<CityWeather.LimitInfo>>(){}.getType());
        if( (result != null) && (result.size() > 0) ){
            // The list is cleared first, so a repeated call does not append duplicates.
            dateItems.clear();
            for (int i = 0; i < result.size(); i++) {
                CityWeather.LimitInfo limitInfo = result.get(i);
                Date limitDate = null;
                try {
                    limitDate = dateFormat.parse(limitInfo.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(limitDate);
                Calendar today = Calendar.getInstance();
                // An entry is kept only when DateUtil.compare(today, cal) is positive; entries
                // whose date fails to parse never reach this test.
                if(DateUtil.compare(today, cal) > 0){
                    dateItems.add(limitInfo);
                }
            }
            // With no kept entries no adapter is set, so the list stays empty.
            if((dateItems != null) && (dateItems.size() > 0)){
                LifeIndexAdapter mAdapter = new LifeIndexAdapter(this, dateItems);
                recyclerview.setAdapter(mAdapter);
            }
        }
        //设置文字
        String limitNumber = LivingIndexDialog.getLimitLabel(this, limitState);
        // The label is built from the raw status even when that status is blank or missing.
        if(useTwoDigits){
            leftNum.setVisibility(View.VISIBLE);
            rightNum.setVisibility(View.VISIBLE);
            // This branch needs a label of at least two characters. For a label "49", the left
            // view shows "4" and the right view "9", while middleText keeps whatever text the
            // layout gave it.
            leftNum.setText(String.valueOf(limitNumber.charAt(0)));
            rightNum.setText(String.valueOf(limitNumber.charAt(1)));
        }else {
            leftNum.setVisibility(View.GONE);
            rightNum.setVisibility(View.GONE);
            middleText.setText(limitNumber);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and ButterKnife.bind after it,
        // because showLimitDetails uses the bound views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int color = getResources().getColor(R.color.main_color);
        AndroidUtils.setStatusBarColor(LimitActivity.this, color);
        setContentView(R.layout.restriction_layout);
        ButterKnife.bind(this);

        showLimitDetails();
    }

}
