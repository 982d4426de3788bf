/*
 * Lets the user pick a weather city from a full, searchable list with a side letter index, or by
 * locating the device, and hands the choice back as an activity result. onCreate reads the request
 * extras and starts an AsyncTask: prepareCityData builds the city lists off the UI thread, then
 * initViews wires the RecyclerView, the search box and the SideIndexBar on the UI thread. Typing
 * swaps the adapter between the full list and CitySearcher results. Every pick ends in
 * finishWithResult, either from a list tap or from the handler once DialogLocator reports success.
 */
package com.u.weather.citypicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.CityListAdapter;
import adapter.DreamItem;
import adapter.OnPickListener;

import com.qb.ad.sdk.R;
import com.u.weather.citypicker.view.SideIndexBar;

import app.weather.city.CityDbLoader;
import app.weather.city.CityListItem;
import app.weather.city.CityWeatherManager;
import app.weather.city.DialogLocator;

import app.citydb.CitySearcher;

import decoration.CityDividerDecoration;
import decoration.SectionItemDecoration;

import display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import elvimex.EventLogger;

import model.CityInfo;
import model.LocatedCity;

import app.prefs.LocationPrefs;

import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

public class WeatherAddCity extends AppCompatActivity implements TextWatcher, View.OnClickListener,
        OnPickListener, SideIndexBar.OnLetterSelectedListener {
    /**
     * Full list shown when the search box is empty: entry 0 is the located city, entry 1 is the
     * hot-cities header and the rest come from CitySearcher. The adapter and the section
     * decoration are both built from it in initViews.
     */
    public List<CityListItem> allCities = new ArrayList<>();

    public List<CityInfo> hotCities = new ArrayList<>();

    public CityListAdapter cityAdapter;

    /**
     * Points either at allCities itself or at the latest search result, and is handed to the
     * section decoration and the adapter together.
     */
    public List<CityListItem> filteredCities = new ArrayList<>();

    public RecyclerView cityList;

    public LinearLayoutManager layoutManager;

    public SideIndexBar sideIndexBar;

    public TextView overlayText;

    public EditText searchBox;

    public TextView cancelButton;

    public ImageView clearAllButton;

    public View emptyView;

    public LocatedCity locatedCity;

    public CitySearcher cityStore;

    /**
     * Created in initViews and used by onClick for the cancel button, so cancel does nothing
     * before the views are set up.
     */
    public DreamItem cancelListener;

    /**
     * These three come from the launching intent in onCreate and are copied unchanged into the
     * result intent by finishWithResult.
     */
    public boolean collectMode = false;
    public String addCollectCityId = "";
    public String replaceCityId = "";

    /**
     * Set in prepareCityData, then replaced with 2 in initViews when a city name is already saved,
     * and passed to the adapter; 2 also selects setLocated(true).
     */
    public int locateState;


    public TextView backButton;

    /**
     * Receives the outcome of the DialogLocator started in startLocation: what 1 is success, 2
     * shows the location error, 3 shows a fixed error toast, and other codes are ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                {
                    Toast.makeText(WeatherAddCity.this,getString(R.string.weather_location_ok), Toast.LENGTH_LONG).show();
                    // Reads the located city back from LocationPrefs; a result is returned only if
                    // a city id was saved, otherwise the activity stays open after the toast.
                    LocationPrefs wuserManager = new LocationPrefs(WeatherAddCity.this);
                    String cityName = wuserManager.getCityName();
                    String ci_id = wuserManager.getCityId();
                    if (!StringUtils.isBlank(ci_id)){
                        finishWithResult(cityName,ci_id,true);
                        EventLogger.logEvent(WeatherAddCity.this, "WeatherAddCity", "热门城市定位："+cityName, 1);
                    }
                }
                break;
                case 3:
                {
                    Toast.makeText(WeatherAddCity.this,getString(R.string.weather_cityadd_error_1), Toast.LENGTH_SHORT).show();
                }
                break;
                case 2:
                {
                    showLocationError();
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * When the GPS provider is off, the toast asks the user to turn it on; otherwise it shows the
     * generic location-failure message.
     */
    public final void showLocationError(){
        if (!((LocationManager) getSystemService(
                Context.LOCATION_SERVICE)).isProviderEnabled(
                LocationManager.GPS_PROVIDER)) {
            Toast.makeText(WeatherAddCity.this, "请打开GPS定位",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(WeatherAddCity.this,getString(R.string.weather_location_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every edit and also when the clear button sets empty text. The SectionItemDecoration
     * at index 0 is updated before the adapter so section headers match the rows, and the list
     * scrolls back to the top in every case.
     */
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if(TextUtils.isEmpty(str)) {
            clearAllButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // An empty query restores the full list, including the located-city and hot-city rows
            // at the top.
            filteredCities = allCities;
            ((SectionItemDecoration) cityList.getItemDecorationAt(0)).setData(filteredCities);
            cityAdapter.updateData(filteredCities);
        } else {
            clearAllButton.setVisibility(View.VISIBLE);
            // Search results come from CitySearcher and do not contain the two header rows that
            // allCities starts with.
            filteredCities = cityStore.searchCity(this, str);
            ((SectionItemDecoration) cityList.getItemDecorationAt(0)).setData(filteredCities);
            if(filteredCities != null && !filteredCities.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                cityAdapter.updateData(filteredCities);
            } else {
                // With no matches, only the empty view is shown and the adapter is not updated.
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        cityList.scrollToPosition(0);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on the AsyncTask's background thread before any view exists. It makes sure the city
     * database is in place, then builds hotCities, the located-city placeholder and allCities.
     */
    public final void prepareCityData() {
        CityDbLoader.ensureCityDatabase(this);
        // Falls back to a fixed list of nine hot cities when none were supplied.
        if(this.hotCities == null || this.hotCities.isEmpty()) {
            this.hotCities = new ArrayList<CityInfo>();
            this.hotCities.add(new CityInfo("2", "北京", "北京","101010100"));
            this.hotCities.add(new CityInfo("39", "上海", "上海","101020100"));
            this.hotCities.add(new CityInfo("886", "广州", "广东","101280101"));
            this.hotCities.add(new CityInfo("892", "深圳", "广东","101280601"));
            this.hotCities.add(new CityInfo("24", "天津", "天津","101030100"));
            this.hotCities.add(new CityInfo("1185", "杭州", "浙江","101210101"));
            this.hotCities.add(new CityInfo("1045", "南京", "江苏","101190101"));
            this.hotCities.add(new CityInfo("2635", "成都", "四川","101270101"));
            this.hotCities.add(new CityInfo("537", "武汉", "湖北","101200101"));
        }

        // Without a located city, a placeholder showing the "locating" text stands in for row 0.
        if(this.locatedCity == null) {
            this.locatedCity = new LocatedCity("", getString(R.string.cp_locating), "未知","0");
            this.locateState = 123;
        } else {
            this.locateState = 132;
        }

        this.cityStore = new CitySearcher();
        this.allCities = this.cityStore.listAllCities(this);
        // A null result from listAllCities becomes an empty list, so the list still has its two
        // header rows.
        if(this.allCities == null) {
            this.allCities = new ArrayList<CityListItem>();
        }

        // The two header rows must come first. Row 0 is the located city and row 1 the hot-cities
        // entry, which gives the adapter's first two sections.
        this.allCities.add(0, this.locatedCity);
        this.allCities.add(1, new CityInfo("", "热门城市", "未知","0"));
        this.filteredCities = this.allCities;
    }

    /**
     * Runs on the UI thread from onPostExecute, after prepareCityData has filled allCities and
     * hotCities.
     */
    public final void initViews() {
        Context context = this;
        this.cityList = (RecyclerView)this.findViewById(R.id.cp_city_recyclerview);
        this.layoutManager = new LinearLayoutManager(context, 1, false);
        this.cityList.setLayoutManager(this.layoutManager);
        this.cityList.setHasFixedSize(true);
        // Explicitly placed at index 0 because afterTextChanged casts getItemDecorationAt(0) to
        // SectionItemDecoration.
        this.cityList.addItemDecoration(new SectionItemDecoration(context, this.allCities), 0);
        this.cityList.addItemDecoration(new CityDividerDecoration(context), 1);
        LocationPrefs wuserManager = new LocationPrefs(this);
        String cityName = wuserManager.getCityName();
        // a saved located city switches the adapter into the located state
        if (!StringUtils.isBlank(cityName)){
            this.locateState = 2;
        }
        this.cityAdapter = new CityListAdapter(context, this.allCities, this.hotCities, this.locateState);
        if (this.locateState != 2){
            cityAdapter.setLocated(false);
        } else {
            cityAdapter.setLocated(true);
        }
        cityAdapter.setOnPickListener(this);
        this.cityAdapter.setLayoutManager(this.layoutManager);
        this.cityList.setAdapter(this.cityAdapter);
        this.cityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The adapter is told only when scrolling stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    WeatherAddCity.this.cityAdapter.onScrollIdle();
                }

            }
        });
        this.emptyView = this.findViewById(R.id.cp_empty_view);
        this.overlayText = (TextView)this.findViewById(R.id.cp_overlay);
        this.sideIndexBar = (SideIndexBar)this.findViewById(R.id.cp_side_index_bar);
        this.sideIndexBar.setNavigationBarHeight(ScreenUtils.getNavigationBarHeight(context));
        this.sideIndexBar.setOverlayView(this.overlayText).setOnLetterSelectedListener(this);
        this.searchBox = (EditText)this.findViewById(R.id.cp_search_box);
        this.searchBox.addTextChangedListener(this);
        this.searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware Enter is consumed; IME actions arrive with a null event and pass
                // through.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        this.cancelButton = (TextView)this.findViewById(R.id.cp_cancel);
        this.clearAllButton = (ImageView)this.findViewById(R.id.cp_clear_all);
        this.cancelButton.setOnClickListener(this);
        // Lets the cancel button finish the activity through the DreamItem callback that onClick
        // invokes.
        this.cancelListener = new DreamItem() {
            public void onCancel() {
                WeatherAddCity.this.finish();
            }
        };
        this.clearAllButton.setOnClickListener(this);

        this.backButton = (TextView)this.findViewById(R.id.title_left_button);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherAddCity.this.finish();
            }
        });

    }

    /**
     * Cancel closes the picker through cancelListener. Clearing the text triggers
     * afterTextChanged, which restores the full list.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cp_cancel) {
            if(this.cancelListener != null) {
                this.cancelListener.onCancel();
            }
        } else if (id == R.id.cp_clear_all) {
            this.searchBox.setText("");
        }

    }

    /**
     * Extras are read only when present, so a missing key keeps the field's default: false or an
     * empty string.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(this, 0);
        this.setContentView(R.layout.cp_dialog_city_picker);
        if (this.getIntent().hasExtra("collect")){
            this.collectMode = this.getIntent().getBooleanExtra("collect", false);
        }
        if (this.getIntent().hasExtra("addCollectCityId")){
            this.addCollectCityId = this.getIntent().getStringExtra("addCollectCityId");
        }
        if (this.getIntent().hasExtra("replaceCityId")){
            this.replaceCityId = this.getIntent().getStringExtra("replaceCityId");
        }
        // Data loading and view setup run asynchronously, so onCreate returns before the list and
        // search box exist.
        this.loadCityDataAsync();
        // On API 23 and above the permission request is issued from a separate thread, without
        // waiting for the list to load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AndroidUtils.requestPermissions(WeatherAddCity.this);
                }
            }).start();
        }
    }

    public final void loadCityDataAsync() {
        (new AsyncTask<Void, Void, Void>() {
            public void onPreExecute() {
                super.onPreExecute();
            }

            public Void doInBackground(Void... params) {
                WeatherAddCity.this.prepareCityData();
                return null;
            }

            public void onPostExecute(Void result) {
                WeatherAddCity.this.initViews();
                super.onPostExecute(result);
            }
        }).execute(new Void[0]);
    }

    @Override
    public void onLetterSelected(String letter, int position) {
        // Letter taps from the SideIndexBar are forwarded to the adapter by letter; the position
        // index is not used.
        this.cityAdapter.scrollToSection(letter);
    }

    @Override
    public void onItemClick(int position, CityListItem data) {
        // A list tap is a manual pick (isLocation false), so it is subject to the city-limit check
        // in finishWithResult.
        this.finishWithResult(data.getCityName(),data.getId(),false);
    }

    @Override
    public void startLocation() {
        Boolean checkResult = false;
        if(NetworkUtils.isNetworkAvailable(WeatherAddCity.this)){
            checkResult = true;
        } else {
            Toast.makeText(WeatherAddCity.this, R.string.searching_calendar_apply_failed, Toast.LENGTH_SHORT).show();
        }

        if (checkResult) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "请检查定位权限是否打开",
                        Toast.LENGTH_LONG).show();
                // Asks for fine location with request code 123; locating isn't retried here, so
                // the user must trigger it again.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            } else {
                // The locator posts its outcome to handler, which finishes the activity on
                // success.
                new DialogLocator(WeatherAddCity.this, handler).start(WeatherAddCity.this);
            }
        }
    }

    /**
     * Packs the pick and the request's collect fields into result code 2 and closes the activity.
     * Located cities skip the limit check, so a located city is returned even when the limit is
     * reached.
     */
    public final void finishWithResult(String cityName, String cityId,Boolean isLocation) {
        if (!isLocation){
            if (CityWeatherManager.isCityLimitReached(WeatherAddCity.this)){
                Toast.makeText(WeatherAddCity.this,getString(R.string.weather_cityadd_error_2), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent();
        // The province extra is always an empty string.
        intent.putExtra("province", "");
        intent.putExtra("city",cityName);
        intent.putExtra("cityid",cityId);
        intent.putExtra("isLocation", isLocation);
        intent.putExtra("isAddCollectCity", collectMode);
        intent.putExtra("addCollectCityId",addCollectCityId);
        intent.putExtra("replaceCityId",replaceCityId);
        this.setResult(2, intent);
        this.finish();
    }
}
