/*
 * Displays an air-quality ranking of cities passed in as a serialized list under "aqiRankings".
 * The first entry is highlighted in a best-city card and the last in a worst-city card, each with
 * a background chosen from that entry's level. The same list object is handed to the RecyclerView
 * adapter, so sorting it in place and calling notifyDataSetChanged reorders the rows. Tapping the
 * grade header flips sortDescending, re-sorts, swaps the arrow icon and scrolls back to the top.
 */
package com.u.weather;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.AqiRankAdapter;
import app.weather.city.CityInfo;
import app.util3.AndroidUtils;
import app.util3.WeatherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AqiRankingActivity extends Activity {

    /**
     * Replaced in onCreate by the intent's list, which is null if the extra is absent; initViews
     * then skips the header cards and sortRankings returns early.
     */
    public List<CityInfo> rankings = new ArrayList<CityInfo>();
    public RecyclerView recyclerView;
    public AqiRankAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Passed unchanged to the adapter as its display mode; nothing in this class changes it.
     */
    public int displayMode = 1;
    public RelativeLayout airBestLayout;
    public RelativeLayout airBadLayout;

    public TextView optimalAqiText;
    public TextView optimalCityNameText;
    public TextView optimalCityProvinceText;

    public TextView worstAqiText;
    public TextView worstCityNameText;
    public TextView worstCityProvinceText;
    public ImageView changeOrderView;

    public ImageView gotoTopView;
    /**
     * Starts true, so the first tap on the grade header switches it to false before sorting;
     * initViews picks the arrow icon from this starting value.
     */
    public boolean sortDescending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(AqiRankingActivity.this, getResources().getColor(R.color.main_color));
        setContentView(R.layout.aqi_rank_layout);

        // Must run before initViews, which reads rankings to fill the header cards and to build
        // the adapter.
        rankings = (List<CityInfo>) getIntent().getSerializableExtra("aqiRankings");
        initViews();
        onRankingsLoaded(rankings);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            AqiRankingActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initViews() {
        airBestLayout = (RelativeLayout) findViewById(R.id.air_best_layout);
        airBadLayout = (RelativeLayout) findViewById(R.id.air_bad_layout);
        optimalAqiText = (TextView) findViewById(R.id.optimal_aqi);
        optimalCityNameText = (TextView) findViewById(R.id.optimal_city_name);
        optimalCityProvinceText = (TextView) findViewById(R.id.optimal_city_province);
        worstAqiText = (TextView) findViewById(R.id.worst_aqi);
        worstCityNameText = (TextView) findViewById(R.id.worst_city_name);
        worstCityProvinceText = (TextView) findViewById(R.id.worst_city_province);
        // Index 0 fills the best card and the last index the worst card, so the headers reflect
        // whatever order the list arrives in; with a single city both cards show the same entry.
        if(rankings != null && rankings.size() > 0) {
            CityInfo optimalCity = rankings.get(0);
            CityInfo worstCity = rankings.get(rankings.size() - 1);

            // The best card puts "AQI" before the level and the worst card after it, e.g. level 35
            // gives "AQI 35" and level 280 gives "280 AQI".
            optimalAqiText.setText("AQI " + optimalCity.level);
            optimalCityNameText.setText(optimalCity.pinyin);
            optimalCityProvinceText.setText(optimalCity.name);
            airBestLayout.setBackgroundResource(WeatherUtils.getAirBestBackground(optimalCity.level));

            worstAqiText.setText(worstCity.level + " AQI");
            worstCityNameText.setText(worstCity.pinyin);
            worstCityProvinceText.setText(worstCity.name);
            airBadLayout.setBackgroundResource(WeatherUtils.getAirBadBackground(worstCity.level));
        }

        adapter = new AqiRankAdapter(AqiRankingActivity.this, rankings, displayMode);
        layoutManager = new LinearLayoutManager(AqiRankingActivity.this);

        gotoTopView = (ImageView) findViewById(R.id.goto_top);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        gotoTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides itself on tap, then the list jumps to row 0 with no offset.
                gotoTopView.setVisibility(View.GONE);
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AqiRankingActivity.this.finish();
            }
        });

        changeOrderView = (ImageView) findViewById(R.id.change_order);
        if(sortDescending){
            changeOrderView.setBackgroundResource(R.drawable.icon_air_change_sort);
        }else{
            changeOrderView.setBackgroundResource(R.drawable.icon_air_change_sort_up);
        }

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.aqi_grade_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is toggled before sorting so that the new order and the new icon agree;
                // scrolling to row 0 afterwards brings the top of the reordered list into view.
                sortDescending = !sortDescending;
                sortAndRefresh(sortDescending);
                if(sortDescending){
                    changeOrderView.setBackgroundResource(R.drawable.icon_air_change_sort);
                }else{
                    changeOrderView.setBackgroundResource(R.drawable.icon_air_change_sort_up);
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    public final void sortAndRefresh(boolean down){
        // sortFlag is always false on this path, so rows are ordered by id, never by level: down
        // true gives ascending ids, down false descending ids.
        sortRankings(rankings, false, down);
        adapter.notifyDataSetChanged();
    }

    public final void sortRankings(List<CityInfo> list, final boolean sortFlag, final boolean down) {
        // A one-element list needs no sorting; an empty list still goes to Collections.sort, which
        // leaves it unchanged.
        if(list == null || list.size() == 1) {
            return;
        }
        Collections.sort(list, new Comparator<CityInfo>() {
            @Override
            public int compare(CityInfo cityInfo, CityInfo cityInfo2) {
                // A null on either side compares as equal, so a null entry does not make the
                // comparator throw.
                if(cityInfo == null || cityInfo2 == null) {
                    return 0;
                }
                // Only the sign of the difference matters, because it is folded to -1, 0 or 1.
                // Example: ids 3 and 5 give t = -2; with down true that returns -1 and id 3 sorts
                // first, with down false it returns 1 and id 5 sorts first.
                long t = 0L;
                if(sortFlag) {
                    // With sortFlag true, entries are ordered by ascending level whatever down is;
                    // equal levels fall through to 0.
                    t = cityInfo.level - cityInfo2.level;
                    if(t > 0){
                        return 1;
                    }else if (t < 0){
                        return -1;
                    }
                }else {
                    t = cityInfo.id - cityInfo2.id;
                    if(down) {
                        if(t > 0) {
                            return 1;
                        }else if(t < 0){
                            return -1;
                        }
                    }else {
                        if(t > 0) {
                            return -1;
                        }else if(t < 0){
                            return 1;
                        }
                    }
                }

                return 0;
            }
        });
    }

    public final void onRankingsLoaded(List<CityInfo> result) {
    }
}
