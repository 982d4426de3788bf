/*
 * Shows one WeatherFragment page per saved city in a ViewPager, with a row of dots, a title bar
 * and a drawer that lists the cities. The title bar shows the selected city's name, a location
 * marker and a background color taken from its weather. The cities and fragments lists are kept
 * parallel, so index i in one matches index i in the other, and currentIndex is the single
 * selection shared by the pager, the dots and showCityAt. onCreateView finds the views and must
 * run before add, remove, switch or intent handling, because several of those use viewPager,
 * pagerAdapter, menuAddLayout or locationIcon without null checks. Each color change is also
 * passed to the ColorChangeListener.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.citypicker.WeatherAddCity;
import com.u.weather.view.CityManagerView;

import app.weather.ForecastPagerAdapter;
import app.weather.city.ActivityFinder;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.LunarCalendar;
import settings.AppSettings;
import app.prefs.LocationPrefs;
import elvimex.EventLogger;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Passing this to each WeatherFragment makes it the DataCallback, so onWeatherReady receives every
 * page's loaded weather.
 */
public class CityPagerFragment extends Fragment implements View.OnClickListener, WeatherFragment.DataCallback {
    public DrawerLayout drawerLayout;
    public CityManagerView cityManagerView;
    public ImageView pointView;//描述ImageView
    /**
     * Rebuilt by refreshPointViews with one dot per fragment, so its length is fragments.size() as
     * of the last refresh; PageChangeListener indexes into it by page position.
     */
    public ImageView[] pointViews;//描述当前索引的View数组
    public LinearLayout pointContainer;//点容器
    /**
     * This instance is handed to ForecastPagerAdapter in onCreateView and is then changed in place
     * with clear, add and remove, each followed by notifyDataSetChanged.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();//需要分页显示的View
    public ViewPager viewPager;
    public ForecastPagerAdapter pagerAdapter;
    /**
     * Indexes both cities and fragments; loadCities resets it to 0 when it falls outside cities.
     */
    public int currentIndex = 0; //当前viewPager位置
    public RelativeLayout menuAddLayout;
    public ImageView addButton; //添加城市按钮
    public TextView dateText;
    public RelativeLayout cityMenuLayout;//菜单栏可点击区域
    public TextView cityNameText;//当前城市文本
    public View rootView;
    public ImageView leftButton;
    public WeatherFragment currentFragment;
    /**
     * Holds the same cities in the same order as fragments, so every add or remove must touch both
     * lists at the same index.
     */
    public List<CityWeather> cities = new ArrayList<>();
    /**
     * loadCities and handleIntent select the page whose city id equals this value.
     */
    public String cityId;//当前定位的cityId
    public CityWeather currentCity = null;

    /**
     * Set from the auto-location setting, from a located id in LocationPrefs, or by the caller of
     * switchCity; when true, the first page wins over a cityId match.
     */
    public boolean fromLocation = false; //如果是从定位设置进来的，默认滑到第一页，其他的在config里面去确定

    /**
     * Receives the same color that is applied to menuAddLayout, whenever the selected city or its
     * weather changes.
     */
    public interface ColorChangeListener{
        void applyBackgroundColor(int color);
    }
    public ColorChangeListener colorListener;
    public ImageView locationIcon;

    /**
     * Android recreates fragments through the empty constructor, so a recreated instance has a
     * null colorListener and currentCity; every use of colorListener checks for null.
     */
    @SuppressLint("ValidFragment")
    public CityPagerFragment(ColorChangeListener colorListener) {
        new Handler();
        this.colorListener = colorListener;
    }

    @SuppressLint("ValidFragment")
    public CityPagerFragment(CityWeather city, ColorChangeListener colorListner) {
        new Handler();
        this.currentCity = city;
        this.colorListener = colorListner;
    }

    public CityPagerFragment() {
        // Required empty public constructor
        new Handler();
    }

    /**
     * These static accessors are used by the inner PageChangeListener to reach this fragment's
     * state.
     */
    public static ImageView[] getPointViews(CityPagerFragment fragment) {
        return fragment.pointViews;
    }

    public static int getCurrentIndex(CityPagerFragment fragment) {
        return fragment.currentIndex;
    }

    public static List getFragments(CityPagerFragment fragment) {
        return fragment.fragments;
    }

    public static RelativeLayout getCityMenuLayout(CityPagerFragment fragment) {
        return fragment.cityMenuLayout;
    }

    public static DrawerLayout getDrawer(CityPagerFragment fragment) {
        return fragment.drawerLayout;
    }

    /**
     * Returns the index it stored, unchanged.
     */
    public static int setCurrentIndex(CityPagerFragment fragment, int index) {
        fragment.currentIndex = index;
        return index;
    }

    public static void showCityFor(CityPagerFragment fragment, int index) {
        fragment.showCityAt(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.weather_viewpage_layout, container, false);
        // An intent "cityid" takes priority; whether it counts as a located city depends only on
        // the auto-location setting.
        if (getActivity().getIntent().hasExtra("cityid")
                && !StringUtils.isBlank(getActivity().getIntent().getStringExtra("cityid"))) {
            cityId = getActivity().getIntent().getStringExtra("cityid");
            AppSettings settings = new AppSettings(getContext());
            if (settings.isAutoLocation()) {
                fromLocation = true;
            } else {
                fromLocation = false;
            }
        }
        // Fallback order: the located id from LocationPrefs, skipped when blank or "0", then the
        // last city id from AppSettings; if both are blank, cityId stays blank and page 0 is used.
        if(StringUtils.isBlank(cityId)) {
            AppSettings settings = new AppSettings(getActivity());
            String lastWeatherCityId = settings.getLastCityId();
            LocationPrefs crt = new LocationPrefs(getActivity());
            String crid = crt.getCityId();
            if (!StringUtils.isBlank(crid) && !crid.equals("0"))
            {
                cityId = crid;
                fromLocation = true;
            } else if (!StringUtils.isBlank(lastWeatherCityId)) {
                cityId = lastWeatherCityId;
                fromLocation = false;
            }
        }
        dateText = (TextView)rootView.findViewById(R.id.date);
        updateDate();
        initDrawer();
        initTitleBar();
        cityMenuLayout = (RelativeLayout) rootView.findViewById(R.id.city_manager_menu_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.basePager);
        //点的容器
        pointContainer = (LinearLayout) rootView.findViewById(R.id.viewGroup);
        addButton = (ImageView) rootView.findViewById(R.id.add_bt);
        addButton.setOnClickListener(this);
        // The adapter wraps the still-empty list; loadCities fills it below and calls
        // notifyDataSetChanged.
        pagerAdapter = new ForecastPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // This runs before loadCities, so it sees the list from any earlier load; on first
        // creation cities is still empty.
        if (cities != null ) {
            viewPager.setOffscreenPageLimit(cities.size() - 1);
        }
        viewPager.addOnPageChangeListener(new PageChangeListener());
        loadCities();
        cityNameText = (TextView) rootView.findViewById(R.id.city_name);
        locationIcon = (ImageView) rootView.findViewById(R.id.location_icon);
        // A flagged city shows the name stored in LocationPrefs when that name is not blank, and
        // otherwise its own name.
        if (cities != null && cities.size() > currentIndex && cities.get(currentIndex) != null) {
            CityWeather cw = cities.get(currentIndex);
            if (cw != null) {
                String name = cw.getCityName();
                if (cw.getFlagged()) {
                    LocationPrefs crt = new LocationPrefs(getContext());
                    if (!StringUtils.isBlank(crt.getCityName())) {
                        name = crt.getCityName();
                    }
                }
                cityNameText.setText(name);
                // Names over 10 characters get 13sp and the rest get 18sp; an 11-character name
                // gives 13f and a 10-character name gives 18f.
                if (name != null && name.length() > 10) {
                    cityNameText.setTextSize(13f);
                } else {
                    cityNameText.setTextSize(18f);
                }
                boolean isDayTime = WeatherUtils.isDayTime(cw);
                if (cw.getCurrent() != null && cw.getCurrent().getIcon() != null) {
                    int color = WeatherUtils.getWeatherColor(cw.getCurrent().getIcon(), isDayTime);
                    // menuAddLayout was found by initTitleBar above, so initTitleBar must run
                    // before this block.
                    menuAddLayout.setBackgroundColor(color);
                    if (colorListener != null) {
                        colorListener.applyBackgroundColor(color);
                    }
                }
                if (cw.getFlagged()) {
                    locationIcon.setVisibility(View.VISIBLE);
                } else {
                    locationIcon.setVisibility(View.GONE);
                }
            } else {
                locationIcon.setVisibility(View.GONE);
            }
        } else {
            locationIcon.setVisibility(View.GONE);
        }
        // The dots are built after loadCities so that their count and the highlighted index match
        // the final fragments and currentIndex.
        refreshPointViews(getActivity());
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(currentIndex, false);
        return rootView;
    }

    public final void initDrawer() {
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

        // Only onDrawerOpened acts: a clickable drawer view consumes taps on itself instead of
        // letting them reach the views below it.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        cityManagerView = (CityManagerView) rootView.findViewById(R.id.city_manager_view);


        cityManagerView.setOnItemClickListener(new CityManagerView.ScreenPoint() {
            @Override
            public void onItemClick(final int position) {
                closeDrawer();
                // selectCity runs 300 ms after the drawer starts closing. The list position is
                // used directly as the pager index, so the manager view's order must match cities.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectCity(position);
                    }
                }, 300);
            }
        });
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    public final void initTitleBar() {
        menuAddLayout = (RelativeLayout) rootView.findViewById(R.id.menu_add_layout);
        FrameLayout currentbg  = (FrameLayout)rootView.findViewById(R.id.curr_bg);
        leftButton = (ImageView) rootView.findViewById(R.id.title_left_button);
        // cityMenuLayout is assigned in onCreateView after initTitleBar returns, so it is already
        // set by the time a click arrives.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCityMenuLayout(CityPagerFragment.this).setVisibility(View.VISIBLE);
                if (getDrawer(CityPagerFragment.this) != null) {
                    getDrawer(CityPagerFragment.this).openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Returns early until dateText has been found; otherwise it writes the date, the weekday, the
     * lunar label and today's lunar date.
     */
    public void updateDate() {
        if (dateText == null) return;
        LunarCalendar lunar = new LunarCalendar( Calendar.getInstance());
        dateText.setText( DateUtil.getDate() + " " + DateUtil.getWeekday() +  "   " + getActivity().getResources().getString(R.string.lunar_text)
                + lunar.getLunarDate());
    }


    public void refreshCurrentFragment() {
        if (currentFragment !=  null) {
            currentFragment.refreshAdapter();
        }
    }

    /**
     * Reloads cities from CityWeatherManager and builds a new WeatherFragment for each one.
     * fragments is cleared and rebuilt only when at least one city loads. It also sets
     * currentIndex and may save the ids of the non-flagged cities.
     */
    public final void loadCities() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (cities == null) {
            cities = new ArrayList<>();
        }
        cities.clear();
        cities.addAll(CityWeatherManager.getAllWeather(getActivity()));
        if (cities != null && cities.size() > 0 ) {
            fragments.clear();
            final int size = cities.size();
            for (int i = 0; i< size; i++) {
                CityWeather cw = cities.get(i);
                // After the loop, currentFragment is the fragment for the last city.
                currentFragment = new WeatherFragment(getActivity(), cw, this);
                fragments.add(currentFragment);
                // Any match overwrites the earlier one, so with cities A,B,A and cityId A,
                // currentIndex becomes 2.
                if (!StringUtils.isBlank(this.cityId) && cw != null && !StringUtils.isBlank(cw.getCityId()) && cw.getCityId().equals(cityId)) {
                    currentIndex = i;
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // A located selection always forces page 0, even when cityId matched a later page.
        if (fromLocation) { //从定位获取，将当前的选定城市调整到首页
            currentIndex  = 0;
        }
        // Out-of-range values, such as an index left over from a longer list or any index when no
        // cities loaded, fall back to 0.
        if (currentIndex >= cities.size() || currentIndex < 0 )
            currentIndex = 0;

        // When enabled, saves the ids of the non-flagged cities, each followed by a comma; ids 101
        // and 102 are stored as "101,102,".
        AppSettings lastWeatherSettings = new AppSettings(getActivity());
        StringBuilder sb = new StringBuilder();
        if (cities != null && lastWeatherSettings.shouldSaveCityIds())
        {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i) != null && !cities.get(i).getFlagged())
                    sb.append(cities.get(i).getCityId()).append(",");
            }
            lastWeatherSettings.setCityIds(sb.toString());
        }
    }

    /**
     * ctx is unused. Each page is fetched through the adapter's getItem and rebound with
     * bindAdapterHolder if it is a WeatherFragment.
     */
    public void refreshAllFragments(Context ctx) {
        if (pagerAdapter != null) {
            for(int i = 0 ; i < pagerAdapter.getCount(); i++) {
                Fragment f = pagerAdapter.getItem(i);
                if (f != null && f instanceof WeatherFragment) {
                    ((WeatherFragment) f).bindAdapterHolder();
                }
            }
        }
    }

    /**
     * Clears the container and adds one new ImageView per fragment, highlighting the dot at
     * currentIndex.
     */
    public final void refreshPointViews(Context ctx) {
        if (pointContainer != null ) {
            pointContainer.removeAllViews();
        }
        //实例化点数组
        pointViews = new ImageView[fragments.size()];
        //循环加入点
        for (int i = 0; i < fragments.size(); i++) {
            //实例化图片
            pointView = new ImageView(ctx);
            // The int LayoutParams values are pixels, so each dot is 10×10 px with 5 px on its
            // left and right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);//点的大小
            lp.setMargins(5, 0, 5, 0);//点的间隔
            //设置图片属性
            pointView.setLayoutParams(lp);

            //把图片加入点数组
            pointViews[i] = pointView;

            //判断
            if (i == currentIndex) {
                pointViews[i].setBackgroundResource(R.drawable.point_selected);//点亮
            } else {
                pointViews[i].setBackgroundResource(R.drawable.point);
            }
            if (pointContainer != null) {
                //加入
                pointContainer.addView(pointViews[i]);
            }
        }
    }

    /**
     * When pos is out of range, currentIndex and the pager request still change, but currentCity
     * and cityId keep their old values. The title is updated through PageChangeListener when the
     * page changes.
     */
    public void selectCity(int pos) {
        this.currentIndex = pos;
        if (cities.size() > this.currentIndex) {
            currentCity = cities.get(currentIndex);
            this.cityId = currentCity.getCityId();
        }
        viewPager.setCurrentItem(this.currentIndex, false);
    }

    /**
     * A flagged (located) city reloads everything through switchCity with fromLocation true;
     * otherwise the city is appended to both lists. The showSaved argument is not used here, and
     * switchCity receives false.
     */
    public void addCity(Context ctx, CityWeather weather, boolean showSaved) {
        this.currentCity = weather;
        if (weather.getFlagged()) { // 定位城市，作为特殊城市处理
            switchCity(ctx, weather.getCityId(), true, false);
            return;
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        cities.add(weather);
        currentFragment = new WeatherFragment(getActivity(), weather, this);
        fragments.add(currentFragment);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // With a single city, currentIndex keeps its previous value; with two or more, it moves to
        // the new last page, so a third city gives index 2.
        if (cities.size() > 1) { //加载后最新的城市
            currentIndex = cities.size() - 1;
        }
        if (viewPager != null && currentIndex < cities.size() ) {
            viewPager.setCurrentItem(currentIndex, false);
        }
        showCityAt(currentIndex);
        refreshPointViews(ctx);
        // The new page is told it is visible right away.
        currentFragment.onVisibilityChanged(true);
        if (cityManagerView != null) {
            cityManagerView.refreshCities(ctx);
        }
    }
    /**
     * The bounds are checked against fragments only, and cities and fragments are removed at the
     * same index. If the shown page or one before it is removed, the selection moves back by one,
     * clamped at 0: removing page 0 while it is shown gives -1, which becomes 0.
     */
    public void removeCity(Context ctx, String cityid, int index) {
        // The location pager and title calls below have no null checks, so onCreateView must
        // already have run.
        if (fragments == null || fragments.size() <= index)
            return;
        if (currentIndex >= index) {
            currentIndex --;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        cities.remove(index);
        fragments.remove(index);
        pagerAdapter.notifyDataSetChanged();
        refreshPointViews(ctx);
        showCityAt(currentIndex);
        viewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * If cidStr is blank and showSaved is false, the located id from LocationPrefs is used when it
     * is valid. If cidStr is blank and showSaved is true, the existing cityId is kept. The lists
     * are then reloaded and the dots, title, pager and drawer list are refreshed.
     */
    public void switchCity(Context ctx, String cidStr, boolean fromLocation, boolean showSaved) {
        if (fromLocation) {
            this.fromLocation = true;
        } else {
            this.fromLocation = false;
        }

        if(StringUtils.isBlank(cidStr)) {
            if (!showSaved) {
                LocationPrefs crt = new LocationPrefs(getActivity());
                String crid = crt.getCityId();
                if (!StringUtils.isBlank(crid) && !crid.equals("0")) {
                    this.cityId = crid;
                }
            }
        } else {
            this.cityId = cidStr;
        }
        loadCities();
        // loadCities has already forced 0 when fromLocation is set; this repeats it before the
        // index is used below.
        if (this.fromLocation) currentIndex = 0;
        refreshPointViews(ctx);
        showCityAt(currentIndex);
        viewPager.setCurrentItem(currentIndex, false);
        if (viewPager != null && cities != null ) {
            // A limit of size minus one keeps every other page alive; 4 cities give a limit of 3.
            viewPager.setOffscreenPageLimit(cities.size() - 1);
        }

        updateCityManager(ctx);
    }

    public void updateCityManager(Context ctx) {
        if (cityManagerView != null) {
            cityManagerView.refreshCities(ctx);
        }
    }
    //设置选中状态
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int length = getPointViews(CityPagerFragment.this).length;
            if (length - 1 == position) {
                for (int i = 0; i<length;i++){
                    getPointViews(CityPagerFragment.this)[position].setBackgroundResource(R.drawable.point_selected);
                    if (position != i) {
                        getPointViews(CityPagerFragment.this)[i].setBackgroundResource(R.drawable.point);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentIndex(CityPagerFragment.this,position);
            int length = getPointViews(CityPagerFragment.this).length;
            if (length > position) {
                for (int i = 0; i<length;i++){
                    getPointViews(CityPagerFragment.this)[position].setBackgroundResource(R.drawable.point_selected);
                    if (position != i) {
                        getPointViews(CityPagerFragment.this)[i].setBackgroundResource(R.drawable.point);
                    }
                }
            }
            showCityFor(CityPagerFragment.this, getCurrentIndex(CityPagerFragment.this));
            if (getFragments(CityPagerFragment.this) != null && getFragments(CityPagerFragment.this).size() > getCurrentIndex(CityPagerFragment.this)) {
                Fragment f = (Fragment) getFragments(CityPagerFragment.this).get(getCurrentIndex(CityPagerFragment.this));
                if (f != null && f instanceof WeatherFragment) {
                    Message loadMsg = Message.obtain();
                    loadMsg.what = WeatherFragment.MSG_LOAD_START;
                    ((WeatherFragment) f).handler.sendMessage(loadMsg);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * When the index is outside cities or the title view is missing, it only hides the location
     * icon. Unlike onCreateView, it always shows the city's own name, even for a flagged city.
     */
    public final void showCityAt(int index) {
        if (cityNameText != null && cities != null && cities.size() > index ) {
            currentCity = cities.get(index);
            if (currentCity != null) {
                cityNameText.setText(currentCity.getCityName());
                if (currentCity.getCityName().length() > 10) {
                    cityNameText.setTextSize(13f);
                } else {
                    cityNameText.setTextSize(18f);
                }
                // The location icon is shown only while attached to an activity and when the city
                // is flagged.
                if (getActivity() != null) {
                    if (currentCity.getFlagged()) {
                        locationIcon.setVisibility(View.VISIBLE);
                    } else {
                        locationIcon.setVisibility(View.GONE);
                    }
                } else {
                    locationIcon.setVisibility(View.GONE);
                }
            } else {
                locationIcon.setVisibility(View.GONE);
            }
            // A city without current weather keeps the previous title color.
            if (currentCity == null || currentCity.getCurrent() == null) return;
            boolean isDayTime = WeatherUtils.isDayTime(currentCity);
            int color = WeatherUtils.getWeatherColor(currentCity.getCurrent().getIcon(), isDayTime);
            menuAddLayout.setBackgroundColor(color);
            if (colorListener != null) {
                colorListener.applyBackgroundColor(color);
            }
        } else {
            locationIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWeatherReady(CityWeather weather) {
        if (weather != null) {
            boolean isDayTime = WeatherUtils.isDayTime(weather);
            int color = WeatherUtils.getWeatherColor(weather.getCurrent().getIcon(), isDayTime);
            menuAddLayout.setBackgroundColor(color);
            if (colorListener != null) {
                colorListener.applyBackgroundColor(color);
            }
        }
        if (weather != null && cities != null && cities.size() > 0) {
            //用新加载的数据替换同一城市
            for (int i = 0; i < cities.size(); i++) {
                CityWeather cw = cities.get(i);
                if (!StringUtils.isBlank(cw.getCityId()) && cw.getCityId().equals(weather.getCityId())) {
                    cities.set(i, weather);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_bt) {
            // The event is logged even when no activity is found and nothing is started.
            EventLogger.onEvent(getActivity(), "添加城市名添加城市" ,"添加城市名添加城市");
            Intent intent = new Intent(getActivity(), WeatherAddCity.class);
            if (ActivityFinder.findActivity(v) != null){
                ActivityFinder.findActivity(v).startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Selects page 0 as the located city and sets the title from the LocationPrefs name. It then
     * posts MSG_WEATHER_LOADED with "cityid" in its data to the first page's handler. The pager
     * position and dots are not changed here.
     */
    public void notifyCityChanged(final Context ctx, final String cityid) {
        fromLocation = true;
        this.currentIndex = 0;
        if (fragments != null && fragments.size() > this.currentIndex) {
            Fragment f = fragments.get(currentIndex);
            if (cityNameText != null) {
                LocationPrefs crt = new LocationPrefs(ctx);
                cityNameText.setText(crt.getCityName());
            }
            if (f != null && f instanceof WeatherFragment) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("cityid", cityid);
                msg.setData(bundle);
                msg.what = WeatherFragment.MSG_WEATHER_LOADED;
                ((WeatherFragment) f).handler.sendMessage(msg);
            }
        }
    }

    /**
     * Uses the intent id first and then the located id, with no fallback to the last city; if
     * neither is present, cityId keeps its earlier value.
     */
    public void handleIntent(Context ctx, Intent intent) {
        if (intent.hasExtra("cityid")
                && !StringUtils.isBlank(intent.getStringExtra("cityid"))) {
            cityId = intent.getStringExtra("cityid");
            AppSettings settings = new AppSettings(getContext());
            if (settings.isAutoLocation()) {
                fromLocation = true;
            } else {
                fromLocation = false;
            }
        } else {
            LocationPrefs crt = new LocationPrefs(ctx);
            String crid = crt.getCityId();
            if (!StringUtils.isBlank(crid) && !crid.equals("0")) {
                cityId = crid;
                fromLocation = true;
            }
        }

        // loadCities already picks the matching index; the loop below repeats that search, and the
        // last match wins.
        loadCities();
        // The title, dots and pager are refreshed only when some cityId is known.
        if (!StringUtils.isBlank(cityId)) {
            if (cities != null) {
                int size = cities.size();
                for (int i = 0; i < size; i++) {
                    CityWeather cw = cities.get(i);
                    if (!StringUtils.isBlank(cityId) && cw != null && !StringUtils.isBlank(cw.getCityId()) && cw.getCityId().equals(cityId)) {
                        currentIndex = i;
                    }
                }
            }
            if (this.fromLocation) {
                currentIndex = 0;
            }
            showCityAt(currentIndex);
            refreshPointViews(ctx);
            if (viewPager != null)
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

}
