/*
 * Shows the weather forecasts of up to three collected cities, read from the CityWeatherManager
 * cache. Each city gets its own non-scrolling RecyclerView, a name label and a menu icon.
 * setupCityViews rebuilds all three slots from the cache; it runs in onCreate and again whenever
 * the registered receiver hears the collect-update broadcast. The per-city dialog either removes
 * the city from the cache or starts WeatherAddCity for a result. onActivityResult then swaps the
 * cached entry and saves it through CityListSaveTask, whose success sends the same broadcast. The
 * refresh icon spins while CityWeatherManager refreshes the collected weather and stops on either
 * callback.
 */
package com.u.weather;

import app.base.LoadingDialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;
import com.u.weather.citypicker.WeatherAddCity;

import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

import app.weather.ContrastAdapter;

import app.weather.city.CityListSaveTask;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.ForecastDay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏城市的天气详情
 */

public class CollectDetailActivity extends AppCompatActivity {

    //第三个布局的分界line
    @BindView(R.id.line_two)
    public View lineTwo;
    @BindView(R.id.line_one)
    public View lineOne;
    @BindView(R.id.city_one)
    public TextView cityOne;
    @BindView(R.id.city_two)
    public TextView cityTwo;
    @BindView(R.id.city_thire)
    public TextView cityThire;
    @BindView(R.id.refresh_icon)
    public ImageView refreshIcon;
    @BindView(R.id.menu_one)
    public ImageView menuIconOne;
    @BindView(R.id.menu_two)
    public ImageView menuIconTwo;
    @BindView(R.id.menu_thire)
    public ImageView menuIconThire;
    /**
     * Snapshot of the cached cities taken by setupCityViews. Indexes 0, 1 and 2 feed the three
     * slots, and any further entries are not shown.
     */
    public List<CityWeather> cityList;

    public RecyclerView recyclerViewOne;
    public RecyclerView recyclerViewTwo;
    public RecyclerView recyclerViewThree;

    /**
     * Reassigned by each setup method, so after setupCityViews it holds the third list's manager;
     * each RecyclerView keeps its own instance.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Created with the activity so that onCreate registers, and onDestroy unregisters, the same
     * instance.
     */
    public CollectWeatherReceiver receiver = new CollectWeatherReceiver();

    //获取收藏城市天气详情
    public final List<CityWeather> getCollectedCities(){
        // Returns a new list in every case, empty when the cache map is null or empty, so callers
        // need no null check. The order is whatever order the map's values iterate in, and that
        // order decides which city lands in which slot.
        List<CityWeather> cityList = new ArrayList<CityWeather>();
        Map<String, CityWeather> cachedWeatherMap = CityWeatherManager.getCachedWeatherMap(this);
        if(cachedWeatherMap != null && cachedWeatherMap.size() > 0){
            List<CityWeather> weatherList = new ArrayList<CityWeather>(cachedWeatherMap.values());
            cityList.addAll(weatherList);
        }
        return cityList;
    }

    public final void setupCityViews(){
        // Re-reads the cache on every call, so a redraw after a broadcast reflects deletions and
        // replacements.
        cityList = getCollectedCities();
        setupFirstCity();
        setupSecondCity();
        setupThirdCity();
    }
    public final void setupFirstCity(){
        // Vertical scrolling is switched off so that the forecast rows do not scroll inside this
        // list.
        layoutManager = new LinearLayoutManager( this) {
            @Override
            public boolean canScrollVertically() {
                    return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewOne = (RecyclerView) findViewById(R.id.recycler_view_1);
        recyclerViewOne.setLayoutManager(layoutManager);
        recyclerViewOne.setHasFixedSize(true);

        // The slot is filled only when at least one city exists. Otherwise its label is emptied
        // and its list, divider and menu icon are hidden, which also clears a slot left filled by
        // an earlier draw after a city is deleted.
        if(cityList != null && cityList.size() > 0 ){
            // The captured weather fixes which city id the click listeners pass to showCityDialog.
            // Each redraw installs fresh listeners for the city now in this slot.
            final CityWeather weather = cityList.get(0);
            ArrayList<ForecastDay> foreCasts = weather.getForecasts();
            cityOne.setText(weather.getCityName());
            ContrastAdapter contrastAdapter = new ContrastAdapter( this, foreCasts);
            recyclerViewOne.setAdapter(contrastAdapter);
            recyclerViewOne.setVisibility(View.VISIBLE);
            lineOne.setVisibility(View.VISIBLE);
            menuIconOne.setVisibility(View.VISIBLE);
            menuIconOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog( CollectDetailActivity.this, weather.getCityId());
                }
            });
            // The label and the menu icon open the same dialog for this city.
            cityOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog( CollectDetailActivity.this, weather.getCityId());
                }
            });
        }else {
            cityOne.setText("");
            lineOne.setVisibility(View.GONE);
            recyclerViewOne.setVisibility(View.GONE);
            menuIconOne.setVisibility(View.GONE);
        }
    }
    public final void setupSecondCity(){
        layoutManager = new LinearLayoutManager( this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo = (RecyclerView) findViewById(R.id.recycler_view_2);
        recyclerViewTwo.setLayoutManager(layoutManager);
        recyclerViewTwo.setHasFixedSize(true);
        // Needs at least two cached cities; with only one, this slot hides itself the same way.
        if(cityList != null && cityList.size() > 1 ){
            final CityWeather weather = cityList.get(1);
            ArrayList<ForecastDay> foreCasts = weather.getForecasts();
            cityTwo.setText(weather.getCityName());
            ContrastAdapter contrastAdapter = new ContrastAdapter( this, foreCasts);
            recyclerViewTwo.setAdapter(contrastAdapter);
            recyclerViewTwo.setVisibility(View.VISIBLE);
            lineTwo.setVisibility(View.VISIBLE);
            menuIconTwo.setVisibility(View.VISIBLE);
            menuIconTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog( CollectDetailActivity.this, weather.getCityId());
                }
            });
            cityTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog( CollectDetailActivity.this, weather.getCityId());
                }
            });
        }else {
            cityTwo.setText("");
            lineTwo.setVisibility(View.GONE);
            recyclerViewTwo.setVisibility(View.GONE);
            menuIconTwo.setVisibility(View.GONE);
        }
    }
    public final void setupThirdCity(){
        layoutManager = new LinearLayoutManager( this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewThree = (RecyclerView) findViewById(R.id.recycler_view_3);
        recyclerViewThree.setLayoutManager(layoutManager);
        recyclerViewThree.setHasFixedSize(true);

        // Needs at least three cities. This slot toggles no divider line; only its label, list and
        // menu icon change.
        if(cityList != null && cityList.size() > 2 ){
            final CityWeather weather = cityList.get(2);
            ArrayList<ForecastDay> foreCasts = weather.getForecasts();
            cityThire.setText(weather.getCityName());
            ContrastAdapter contrastAdapter = new ContrastAdapter( this, foreCasts);
            recyclerViewThree.setAdapter(contrastAdapter);
            recyclerViewThree.setVisibility(View.VISIBLE);
            cityThire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog( CollectDetailActivity.this, weather.getCityId());
                }
            });
            menuIconThire.setVisibility(View.VISIBLE);
            menuIconThire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog( CollectDetailActivity.this, weather.getCityId());
                }
            });
        }else {
            cityThire.setText("");
            recyclerViewThree.setVisibility(View.GONE);
            menuIconThire.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in showCityDialog, and result
        // code 2 is the only result acted on. data must then be non-null, because its extras are
        // read directly.
        if(requestCode == 1 && resultCode == 2){
            String city = data.getStringExtra("city");
            String cityId = data.getStringExtra("cityid");
            String replaceCityId = data.getStringExtra("replaceCityId");
            // Only the name, the id, the current time and an unset flag are filled in. The old
            // city is removed under replaceCityId before the new entry is saved.
            CityWeather cityWeather = new CityWeather();
            cityWeather.setCityName(city);
            cityWeather.setCityId(cityId);
            cityWeather.setCurrentDateTime(System.currentTimeMillis());
            cityWeather.setFlagged(false);
            CityWeatherManager.removeCachedWeather(this, replaceCityId);
            CityWeatherManager.saveCachedWeather(this, cityWeather);
            addCollectCity(cityId);
        }
    }

    public final void addCollectCity(final String cityId) {
        // A blank id starts no save task and sends no broadcast.
        if(StringUtils.isBlank(cityId)){
            return;
        }
        List<String> cityIds = new ArrayList<String>();
        cityIds.add(cityId);
        // The task receives a one-element id list. Only a true result broadcasts the update with
        // the new id, which makes the receiver redraw the slots. onFailure does nothing, so a
        // failed save keeps the entry saved above and does not redraw.
        CityListSaveTask listSaveTask = new CityListSaveTask(this, new CityListSaveTask.SaveCallback() {
            @Override
            public void onSuccess(Boolean succeed, CityWeather cityWeather) {
                if(succeed){
                    Intent intent = new Intent("com.u.weather.action.collect.weather.update");
                    intent.putExtra("addCollectCityId", cityId);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure() {
            }
        });
        listSaveTask.execute(cityIds);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // setContentView must come before ButterKnife.bind, and bind before setupCityViews,
        // because the setup methods use the bound label, line and icon fields.
        setContentView(R.layout.recycler_view_activity);
        ButterKnife.bind(this);
        setupCityViews();
        // The receiver is registered after the first draw, so only later update broadcasts trigger
        // redraws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.u.weather.action.collect.weather.update");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }

    /**
     * Static entry point that forwards to the instance method; the dialog is built on activity,
     * while context carries out the chosen action.
     */
    public static void showCityDialogFor(CollectDetailActivity activity, Context mContext, String cityId){
        activity.showCityDialog(mContext, cityId);
    }
    public final void showCityDialog(final Context context, final String cityId) {
        // The dialog is built on this activity, but the change action casts context to Activity to
        // start WeatherAddCity, so context must be an Activity. Every caller in this class passes
        // this activity.
        final LoadingDialog dialog = new LoadingDialog(this, R.style.customAlertDialog);
        View dialogView = LayoutInflater.from(this).inflate( R.layout.collect_dialog_layout, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        TextView changeCity = (TextView)dialogView.findViewById(R.id.change_city);
        changeCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The same cityId is sent as both addCollectCityId and replaceCityId.
                // onActivityResult later reads replaceCityId to remove the old entry.
                Intent intent = new Intent(context, WeatherAddCity.class);
                intent.putExtra("collect", true);
                intent.putExtra("addCollectCityId", cityId);
                intent.putExtra("replaceCityId", cityId);
                ((Activity) context).startActivityForResult(intent, 1);
                ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
        TextView deletedCity = (TextView)dialogView.findViewById(R.id.deleted_city);
        deletedCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the city from the cache, then broadcasts the update without extras so
                // that the receiver redraws. Any slot whose index no longer exists in the re-read
                // list hides itself.
                CityWeatherManager.removeCachedWeather(context, cityId);
                dialog.cancel();
                sendBroadcast(new Intent("com.u.weather.action.collect.weather.update"));
            }
        });
        dialog.show();
    }


    /**
     * Both ids arrive here through the binding class's listeners, and the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.back_bt, R.id.refresh_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.refresh_icon:
                // Without a network, no refresh is attempted and the icon does not spin.
                if (!NetworkUtils.isNetworkAvailable( CollectDetailActivity.this)) {
                    Toast.makeText(CollectDetailActivity.this, getString(R.string.network_fail), Toast.LENGTH_LONG).show();
                    return;
                }

                // The linear rotation keeps running until one of the UpdateCallback methods clears
                // it.
                Animation operatingAnim = AnimationUtils.loadAnimation( CollectDetailActivity.this, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                refreshIcon.startAnimation(operatingAnim);
                //刷新收藏列表 开始
                CityWeatherManager.refreshCollectedWeather(this, true, new UpdateCallback() {

                    @Override
                    public void onUpdateFailed() {
                        Toast.makeText(CollectDetailActivity.this, "数据更新失败", Toast.LENGTH_LONG).show();
                        refreshIcon.clearAnimation();
                    }

                    @Override
                    public void onUpdateSucceeded() {
                        Toast.makeText(CollectDetailActivity.this, "数据更新成功", Toast.LENGTH_LONG).show();
                        refreshIcon.clearAnimation();
                    }
                });
                break;
        }
    }

    /**
     * Implemented inline by the refresh click. CityWeatherManager.refreshCollectedWeather reports
     * the outcome through it, and each implemented method shows a toast and stops the refresh
     * animation.
     */
    public interface UpdateCallback {

        void onUpdateFailed();

        void onUpdateSucceeded();
    }

    /**
     * Registered only for the collect-update action, so every broadcast it receives redraws all
     * three slots from the cache.
     */
    public class CollectWeatherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "com.u.weather.action.collect.weather.update":
                    refreshCityViews(CollectDetailActivity.this);
                    break;
            }
        }
    }

    /**
     * Static wrapper that redraws the given activity's slots; the receiver calls it with its outer
     * activity.
     */
    public static void refreshCityViews(CollectDetailActivity activity){
        activity.setupCityViews();
    }
}
