/*
 * Hosts four bottom tabs (weather pager, calendar, huangli and a MoreLifeActivity fragment) and
 * coordinates city choice and location. onCreate reads launch extras to decide whether to start
 * LocationHelper, then builds or recovers the tab fragments by their switcher tags and registers
 * ActionReceiver. Location results, city picks and a failed-location prompt arrive as Messages,
 * and WeatherHandler turns them into CityWeatherManager saves and calls on the weather fragment.
 * ActionReceiver and onNewIntent route later updates to that same fragment. showTab keeps one tab
 * shown at a time, and backPressCount, reset by any touch or tab switch, makes back need two
 * presses to exit.
 */
package com.u.weather;

import app.base.CityPagerFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.qb.ad.sdk.R;
import com.u.weather.citypicker.WeatherAddCity;
import com.u.weather.fragment.CalendarFragment;
import com.u.weather.keepappalive.receiver.ScreenReceiverUtil;
import com.u.weather.lifeServices.MoreLifeActivity;

import app.weather.city.CityListSaveTask;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.LocationHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import elvimex.EventLogger;

import app.lookup.HuangliFragment;

import app.notify.WeatherNotification;

import settings.AppSettings;

import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util.ActivityWatcher;
import cleanup.ResourceCleaner;

public class MainActivity extends AppCompatActivity implements CityPagerFragment.ColorChangeListener {

    /**
     * Passed as the flags argument of registerReceiver on Android 13 and later, matching the
     * platform's not-exported receiver flag, so other apps cannot deliver these actions.
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Registered in onCreate and unregistered in onDestroy, so each instance is registered exactly
     * once per activity lifetime.
     */
    public ActionReceiver actionReceiver = new ActionReceiver();
    public FragmentManager fragmentManager;
    public FrameLayout contentFrame;
    public boolean cityProvided = false;// 选择了城市，不取定位信息
    public boolean locationFailed = false;// 定位失败
    /**
     * Goes from 0 to 1 on the first back press; the next back press exits. dispatchTouchEvent and
     * showTab reset it to 0, so a touch between presses starts over.
     */
    public int backPressCount = 0;// 后退按钮按下次数
    public AppSettings notifier;
    public boolean fromWidget = false;// 从桌面Widget点击过来
    /**
     * When true, back finishes at once without the two-press confirmation.
     */
    public boolean beTriggered = false;
    public LocationHelper locationLoader;
    /**
     * Indexed by tab: 0 weather pager, 1 calendar, 2 huangli, 3 more-life. Each is tagged
     * "android:switcher:" plus its index.
     */
    public Fragment[] fragments = new Fragment[4];
    /**
     * Exists only during one showTab call: it is created there, committed and reset to null.
     */
    public FragmentTransaction fragmentTransaction = null;
    public View[] tabViews = new View[4];
    public int currentTab = 0;
    /**
     * Created with this activity during field initialization, so its messages are handled on the
     * main thread. It holds the activity only weakly.
     */
    public WeatherHandler messageHandler = new WeatherHandler(this);
    /**
     * 天气Fragment
     */
    public CityPagerFragment weatherFragment;
    /**
     * 日历Fragment
     */
    public CalendarFragment calendarFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidUtils.setStatusBarColor(this, 0);
        setContentView(R.layout.main_layout);

        notifier = new AppSettings(this);

        // 初始化各状态量
        locationFailed = false;
        cityProvided = false;

        // beTriggered changes only when the extra is present; otherwise it keeps its false
        // default.
        if (getIntent().hasExtra("beTriggered")) {
            beTriggered = getIntent().getBooleanExtra("beTriggered", false);
        }
        // 主页面是否传参，如果传了城市名称，则不自动定位，显示传过来的城市天气页面
        if (getIntent().hasExtra("city") && !StringUtils.isBlank(getIntent().getStringExtra("city"))) {
            // A non-blank city extra suppresses automatic location. A "location_fail" extra of
            // true instead marks the failure and posts message 14, which opens WeatherAddCity with
            // request code 3.
            cityProvided = true;
        } else if (getIntent().hasExtra("location_fail")) {
            if (getIntent().getBooleanExtra("location_fail", false)) {
                // 定位失败
                cityProvided = false;
                locationFailed = true;
                // 此时弹出天气查询查询框
                Message message = Message.obtain();
                message.what = 14;
                // sendMessage only queues the message, so the picker opens after onCreate has
                // finished, once the fragments and tabs exist.
                messageHandler.sendMessage(message);
            }
        }

        // 从天气widget点击过来
        if (getIntent() != null && getIntent().hasExtra("from_widget_in")) {
            fromWidget = getIntent().getBooleanExtra("from_widget_in", false);
        }
        // 从桌面组件点击过来，
        if (fromWidget) {
            // For widget launches the cityProvided and locationFailed flags are ignored; location
            // restarts only for the stored location city.
            String cityId = getIntent().getStringExtra("cityid");
            CityWeather currentWeather = CityWeatherManager.getWeatherById(this, cityId);
            // 选择的是定位城市时，重新定位
            if (currentWeather != null && currentWeather.getFlagged()) {
                locationLoader = new LocationHelper(this, messageHandler);
                locationLoader.start(this);
            }
        } else {
            // A provided city or a failed location leaves locationLoader null here; only the else
            // branch starts location.
            if (cityProvided || locationFailed) {

            } else {
                locationLoader = new LocationHelper(this, messageHandler);
                locationLoader.start(this);
            }
        }
        fragmentManager = getSupportFragmentManager();
        contentFrame = findViewById(R.id.content_frame);

        // This must run before showTab, which reads fragments[currentTab] and would fail on a null
        // slot.
        initFragments();

        tabViews[0] = findViewById(R.id.weather_layuot);
        tabViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        tabViews[1] = findViewById(R.id.calendar_layuot);
        tabViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        tabViews[2] = findViewById(R.id.huangli_layuot);
        tabViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });
        tabViews[3] = findViewById(R.id.my_layuot);
        tabViews[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(3);
            }
        });
        // currentTab starts at 0, so a fresh launch opens the weather tab.
        showTab(currentTab);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.u.weather.action.delete.sequence");
        filter.addAction("com.u.weather.action.location.success");
        filter.addAction("com.u.weather.action.weather.update");
        filter.addAction("com.u.weather.action.all.weather.update");
        filter.addAction("com.u.weather.scrolled.alpha");
        filter.addAction("com.u.weather.has.danmu");
        filter.addAction("com.u.weather.get.share.img");
        filter.addAction("com.u.weather.voice.broadcast.completion");
        filter.addAction("com.u.weather.voice.start");
        filter.addAction("com.u.weather.voice.stop");
        filter.addAction("com.u.weather.show.weather.notify");
        filter.addAction("com.u.weather.action.weather.refresh");
        filter.addAction("com.u.weather.weather.update");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.u.weather.action.collect.weather.update");
        // Only Android 13 and later accept the exported-flag overload; older versions register
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }

        // 检查联网状态
        NetworkUtils.isNetworkAvailable(this);

        // 锁屏监听
        new ScreenReceiverUtil(this);

        //注册监听Activity
        ActivityWatcher.getInstance(this);


        // MdidSdkHelper.InitSdk runs on a new thread. When the supplier reports support, its OAID
        // is passed to EventLogger; any exception is printed and otherwise ignored.
        new Thread(){
            @Override
            public void run() {
                try {
                    //调用SDK
                    MdidSdkHelper.InitSdk(MainActivity.this, true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean b, IdSupplier idSupplier) {
                            if (idSupplier != null && idSupplier.isSupported()) {
                                //获取oaid
                                EventLogger.setOaid(MainActivity.this,idSupplier.getOAID());
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }.start();
        // Starts a refresh of the collected cities' weather on every creation of this activity.
        CityWeatherManager.refreshCollectedWeather(MainActivity.this,false,null);

    }


    /**
     * For each of the four slots, it reuses the fragment the FragmentManager still holds under
     * that slot's tag, for example after the activity is recreated, and creates a new one only
     * when none is found. Either way weatherFragment and calendarFragment end up pointing at the
     * instances in slots 0 and 1.
     */
    public final void initFragments() {
        for (int i = 0; i < 4; i++) {
            String tag = getFragmentTag(i);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);

            if (fragment != null) {
                fragments[i] = fragment;
                if (fragment != null && fragment instanceof CityPagerFragment) {
                    weatherFragment = (CityPagerFragment) fragment;
                } else if (fragment instanceof CalendarFragment) {
                    calendarFragment = (CalendarFragment) fragment;
                }
            } else {
                switch (i) {
                    case 0:
                        weatherFragment = new CityPagerFragment(this);
                        fragments[i] = weatherFragment;
                        break;
                    case 1:
                        fragments[i] = new CalendarFragment();
                        calendarFragment = (CalendarFragment) fragments[i];
                        break;
                    case 2:
                        fragments[i] = new HuangliFragment();
                        break;
                    case 3:
                        fragments[i] = new MoreLifeActivity();
                        break;
                }
            }
        }
    }

    /**
     * Index 2 gives "android:switcher:2". initFragments and showTab both look fragments up by this
     * text, so changing the format would stop restored fragments from being found.
     */
    public String getFragmentTag(long index) {
        return "android:switcher:" + index;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch cancels a pending first back press.
        backPressCount = 0;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults before returning, so for example a user
        // font scale other than 1.0 is not applied to this activity's resources. This happens on
        // every resource lookup, not just once.
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Requests 1 and 3 with the custom result code 2 forward the picked city as message 15.
     * Request 5 with RESULT_OK selects the returned pager position, defaulting to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 切换城市天气信息
        if (requestCode == 1 || requestCode == 3) {
            if (resultCode == 2) {
                String cityName = data.getStringExtra("city");
                String cityId = data.getStringExtra("cityid");
                boolean isLocateCity = data.getBooleanExtra("isLocation", false);
                boolean isAddCollectCity = data.getBooleanExtra("isAddCollectCity", false);
                String addCollectCityId = data.getStringExtra("addCollectCityId");
                String replaceCityId = data.getStringExtra("replaceCityId");

                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("cityId", cityId);
                bundle.putString("city", cityName);
                bundle.putBoolean("isLocation", isLocateCity);
                bundle.putBoolean("isAddCollectCity", isAddCollectCity);
                bundle.putString("addCollectCityId", addCollectCityId);
                bundle.putString("replaceCityId", replaceCityId);
                message.setData(bundle);
                message.what = 15;
                // The bundle keys here use "cityId", which is the key message 15 reads, unlike the
                // "cityid" used by messages 1, 3 and 11.
                messageHandler.sendMessage(message);
            }
        } else if (requestCode == 5) {
            // 切换到返回位置对应的城市
            if (resultCode == Activity.RESULT_OK) {
                int position = data.getIntExtra("position", 0);
                if (weatherFragment != null) {
                    weatherFragment.selectCity(position);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (beTriggered) {
            finish();
        } else {
            // Trace: the first press sets the count to 1 and shows a toast; the second press
            // resets it to 0, refreshes the current weather page, disables notifier and finishes.
            if (backPressCount == 0) {
                backPressCount++;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else if (backPressCount == 1) {
                backPressCount = 0;
                if (weatherFragment != null) {
                    weatherFragment.refreshCurrentFragment();
                }
                if (notifier != null) {
                    notifier.setEnabled(false);
                }
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the handler queue drops any pending 14 or 15 message, so none is handled after
        // the receiver and location helper are torn down.
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (locationLoader != null) {
            locationLoader.stop();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        ResourceCleaner.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls below read the new extras. fromWidget changes only
        // when the extra is present, so a later intent without it keeps the earlier value.
        setIntent(intent);

        // 从天气widget点击过来
        if (getIntent() != null && getIntent().hasExtra("from_widget_in")) {
            fromWidget = getIntent().getBooleanExtra("from_widget_in", false);
        }

        if (weatherFragment != null) {
            weatherFragment.handleIntent(this, intent);
        }
        if (fromWidget) {
            String cityId = getIntent().getStringExtra("cityid");
            CityWeather currentWeather = CityWeatherManager.getWeatherById(this, cityId);
            // 选择的是定位城市时，重新定位
            if (currentWeather != null && currentWeather.getFlagged()) {
                locationLoader = new LocationHelper(this, messageHandler);
                locationLoader.start(this);
            }
        } else {
            // Any intent not marked as from the widget starts a new LocationHelper and overwrites
            // locationLoader.
            locationLoader = new LocationHelper(this, messageHandler);
            locationLoader.start(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.onPageEnd(this, "主页面");
        EventLogger.onScreenEnd(this, "天气主页面", "天气主页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.onScreenStart(this, "天气主页面", "天气主页面");
        EventLogger.onPageStart(this, "主页面");
        if (weatherFragment != null) {
            // Runs on every return to the foreground, so the weather page's date display is
            // refreshed after the activity has been paused.
            weatherFragment.updateDate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A blank id is ignored. Otherwise a one-element id list is saved through CityListSaveTask; on
     * success a collect-update broadcast carries the id, and ActionReceiver answers it by
     * refreshing all weather fragments. Failure is silently ignored.
     */
    public final void addCollectCity(String cityId) {
        if (StringUtils.isBlank(cityId)) {
            return;
        }
        List<String> cityIds = new ArrayList<>();
        cityIds.add(cityId);
        new CityListSaveTask(this, new CityListSaveTask.SaveCallback() {
            @Override
            public void onSuccess(Boolean result, CityWeather weatherInfo) {
                if (result) {
                    Intent intent = new Intent("com.u.weather.action.collect.weather.update");
                    intent.putExtra("addCollectCityId", cityId);
                    MainActivity.this.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure() {
            }
        }).execute(cityIds);
    }

    @Override
    public void applyBackgroundColor(int colorRes) {
    }

    /**
     * index must be 0 to 3, or the array accesses throw. The current tab's fragment gets onPause
     * called directly, the target gets onResume if it is already attached under its tag or is
     * added otherwise, and then every slot is hidden before the target is shown.
     */
    public final void showTab(int index) {
        backPressCount = 0;

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(false);
        }

        tabViews[index].setSelected(true);

        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        if (fragments[currentTab].isResumed()) {
            fragments[currentTab].onPause();
        }
        String tag = getFragmentTag(index);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.onResume();
        } else {
            fragment = fragments[index];
            if (!fragment.isAdded()) {
                fragmentTransaction.add(contentFrame.getId(), fragment, getFragmentTag(index));
            }
        }

        for (int i = 0; i < fragments.length; i++) {
            fragmentTransaction.hide(fragments[i]);
        }
        // Hiding all four slots first and then showing the target leaves only the target visible,
        // whatever the previous tab was.
        fragmentTransaction.show(fragments[index]);
        // commitAllowingStateLoss lets a tab switch commit even after the state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
        // Resetting to null makes the next call begin a fresh transaction instead of reusing a
        // committed one.
        fragmentTransaction = null;
        currentTab = index;
    }

    /**
     * 消息处理中心，接收定位成功后消息，渲染相关布局
     */
    public class WeatherHandler extends Handler {

        // MainActivity Weakreference.
        public WeakReference<Activity> activityRef;

        /**
         * LocationHelper is given this handler in onCreate and onNewIntent, and onCreate and
         * onActivityResult post to it.
         */
        public WeatherHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been garbage-collected are dropped.
            if (activityRef.get() == null) {
                return;
            }
            // Codes: 11 switches the pager to a city, 3 notifies it of a changed city, 1 stores a
            // location result, 14 opens the city picker, and 15 applies a picker result.
            if (msg.what == 11) {
                String cityId = msg.getData().getString("cityid");
                boolean isLocationCity = msg.getData().getBoolean("isLocation");
                if (weatherFragment != null) {
                    weatherFragment.switchCity(MainActivity.this, cityId, isLocationCity, false);
                }
            } else if (msg.what == 3) {
                String cityId = msg.getData().getString("cityid");
                if (weatherFragment != null) {
                    weatherFragment.notifyCityChanged(activityRef.get(), cityId);
                }
            } else if (msg.what == 1) {
                String city = msg.getData().getString("city");
                String cityId = msg.getData().getString("cityid");
                msg.getData().getString("oldCity");
                msg.getData().getBoolean("isLocation", false);
                boolean hasLocation = msg.getData().getBoolean("hasLocation", false);

                // The location result is always saved flagged as the location city, with the
                // current time as its timestamp, before the pager is updated.
                CityWeather weatherInfo = new CityWeather();
                weatherInfo.setCityName(city);
                weatherInfo.setCityId(cityId);
                weatherInfo.setCurrentDateTime(System.currentTimeMillis());
                weatherInfo.setFlagged(true);

                CityWeatherManager.saveLocationWeather(activityRef.get(), weatherInfo);

                // hasLocation true means a location city already exists and is only notified;
                // false means the first successful location, so the city is added to the pager.
                if (hasLocation) {
                    if (weatherFragment != null) {
                        weatherFragment.notifyCityChanged(activityRef.get(), cityId);
                    }
                } else {
                    // 第一次定位成功，添加数据
                    if (weatherFragment != null) {
                        weatherFragment.addCity(MainActivity.this, weatherInfo, true);
                    }
                }
            } else if (msg.what == 14) {
                Intent intent = new Intent(activityRef.get(), WeatherAddCity.class);
                // Request code 3 brings the picker result back through onActivityResult as message
                // 15.
                MainActivity.this.startActivityForResult(intent, 3);
            } else if (msg.what == 15) {
                String city = msg.getData().getString("city");
                String cityId = msg.getData().getString("cityId");
                boolean isLocationCity = msg.getData().getBoolean("isLocation", false);
                boolean isAddCollectCity = msg.getData().getBoolean("isAddCollectCity", false);
                msg.getData().getString("addCollectCityId");
                String replaceCityId = msg.getData().getString("replaceCityId");/*被替换的城市ID*/
                CityWeather weatherInfo = new CityWeather();
                weatherInfo.setCityName(city);
                weatherInfo.setCityId(cityId);
                weatherInfo.setCurrentDateTime(System.currentTimeMillis());
                weatherInfo.setFlagged(isLocationCity);
                // For an ordinary pick the city is saved as the location or a local city and added
                // to the pager. If no pager exists yet, a new CityPagerFragment is built around
                // it.
                if (!isAddCollectCity) {
                    if (isLocationCity) {
                        CityWeatherManager.saveLocationWeather(MainActivity.this, weatherInfo);
                    } else {
                        CityWeatherManager.saveLocalWeather(MainActivity.this, weatherInfo);
                    }

                    if (weatherFragment != null) {
                        weatherFragment.addCity(MainActivity.this, weatherInfo, isLocationCity);
                    } else {
                        weatherFragment = new CityPagerFragment(weatherInfo, MainActivity.this);
                    }
                } else {
                    /*操作采集城市*/
                    CityWeatherManager.removeCachedWeather(MainActivity.this, replaceCityId);
                    CityWeatherManager.saveCachedWeather(MainActivity.this, weatherInfo);
                    addCollectCity(cityId);
                }
            }
        }
    }

    /**
     * Sixteen actions are registered in onCreate, but only five have cases here; the rest reach
     * the default branch and do nothing.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "com.u.weather.action.delete.sequence":// 删除城市
                {
                    String cityId = intent.getStringExtra("cityid");
                    int position = intent.getIntExtra("pos", 0);
                    // A delete extra of true removes the city at "pos" (default 0). Without it the
                    // broadcast acts as a switch, with isLocation defaulting to true.
                    if (intent.hasExtra("delete") && (intent.getBooleanExtra("delete", false))) {
                        if (weatherFragment != null) {
                            weatherFragment.removeCity(MainActivity.this, cityId, position);
                        }
                    } else {
                        WeatherNotification.showNotification(context);
                        String currentCityId = intent.getStringExtra("cityid");
                        boolean isLocateCity = intent.getBooleanExtra("isLocation", true);
                        if (weatherFragment != null) {
                            weatherFragment.switchCity(MainActivity.this, currentCityId, isLocateCity, false);
                        }
                    }

                }
                break;
                case "com.u.weather.action.weather.update"://天气更新
                    WeatherNotification.showNotification(context);
                    String cityId = intent.getStringExtra("cityid");
                    boolean isLocateCity = intent.getBooleanExtra("isLocation", true);
                    if (weatherFragment != null) {
                        weatherFragment.switchCity(MainActivity.this, cityId, isLocateCity, false);
                    }
                    // The calendar tab's weather refreshes only for the location city, since
                    // isLocation defaults to true when the extra is absent.
                    if (isLocateCity && calendarFragment != null) {
                        calendarFragment.updateWeather(MainActivity.this);
                    }
                    break;
                case "com.u.weather.action.weather.refresh":// 刷新当前城市页面
                    if (weatherFragment != null) {
                        weatherFragment.updateCityManager(MainActivity.this);
                    }
                    break;
                case "com.u.weather.show.weather.notify":
                    WeatherNotification.showNotification(MainActivity.this);
                    break;
                case "com.u.weather.action.collect.weather.update":
                    intent.getStringExtra("cityId");
                    if (weatherFragment != null) {
                        // Whatever the broadcast carries, every weather page is refreshed, not
                        // just the one for the added city.
                        weatherFragment.refreshAllFragments(MainActivity.this);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
