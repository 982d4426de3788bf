/*
 * Shows one city's weather in a pull-to-refresh RecyclerView, with a label saying how long ago the
 * data was published. A pull, or becoming visible with stale or incomplete data, runs
 * requestWeather through CityUpdateTask. On success the new CityWeather replaces the weather
 * field, and loadWeatherAsync pushes it to the adapter, a refresh broadcast, the notification, the
 * callback and the widget receiver. The handler rebuilds the label on MSG_TIME_REFRESH and reloads
 * the city from CityWeatherManager on MSG_WEATHER_LOADED. context and callback are set only by the
 * three-argument constructor, and the pushes depend on them.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qb.ad.sdk.R;
import com.u.weather.App;
import com.u.weather.entities.WeatherRefreshHeader;

import app.weather.WeatherAdapter;
import app.weather.city.CityUpdateTask;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.util3.DateUtil;
import app.notify.WeatherNotification;
import app.prefs.LocationPrefs;
import app.refresh.RefreshListener;

public class WeatherFragment extends BaseFragment implements WeatherAdapter.OnItemClickListener {

    /**
     * Receives the weather each time loadWeatherAsync finishes pushing a refreshed result.
     */
    public interface DataCallback {
        void onWeatherReady(CityWeather weatherInfo);
    }

    /**
     * Values of msg.what that handler dispatches on.
     */
    public static int MSG_TIME_REFRESH = 1;
    public static int MSG_LOAD_START = 2;
    public static int MSG_WEATHER_LOADED = 3;

    public Context context;
    public CityWeather weather;
    public DataCallback callback;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public WeatherAdapter adapter;
    public TextView updateTimeView;
    /**
     * Set true in onRefresh and false in onRefreshCompleted, so onVisibilityChanged can close a
     * pull that is still running when the fragment is hidden.
     */
    public boolean refreshing = false;
    public TwinklingRefreshLayout refreshLayout;
    public WeatherRefreshHeader refreshHeader;

    /**
     * Each list is wrapped in commas so that a code wrapped the same way, as initViews builds from
     * the current icon, matches only a whole entry: "3" occurs inside the "34" of CODE_LIST_4, but
     * ",3," does not.
     */
    public static String CODE_LIST_1 = ",0,30,";
    public static String CODE_LIST_2 = ",1,31,";
    public static String CODE_LIST_3 = ",18,32,";
    public static String CODE_LIST_4 = ",14,15,16,17,26,27,28,34,";
    public static String CODE_LIST_5 = ",3,4,5,7,8,9,10,11,12,19,21,22,23,24,25,33,";
    public static String CODE_LIST_6 = ",20,29,36,";
    public static String CODE_LIST_7 = ",2,";
    public static String CODE_LIST_8 = ",6,";
    public static String CODE_LIST_9 = ",35,";
    public static String CODE_LIST_10 = ",45,46,";

    public WeatherFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message so the handler does not touch views or context after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so initViews runs once and the adapter
        // and refresh layout survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.blurred_weather_activity, container, false);
            initViews(rootView, getActivity());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
            // Detaches the cached root from its old container, because a view can have only one
            // parent and onCreateView returns the same root for the next container.
            if (rootView != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible){
            // needsRefresh both rewrites the label and decides. If the data is stale, the label is
            // hidden and a pull is started in code, which reaches onRefresh and then
            // requestWeather.
            if (adapter != null && adapter.getItemCount() > 0) {
                boolean needRefresh = needsRefresh();
                if (needRefresh) {
                    if (refreshLayout != null) {
                        if (updateTimeView != null) {
                            updateTimeView.setVisibility(View.GONE);
                        }
                        refreshLayout.startRefresh();
                    }
                }
            }else{
                if (updateTimeView !=null){

                }
            }
        }else {
            if (refreshLayout != null) {
                if (refreshing) {
                    refreshLayout.finishRefreshing();
                }
            }
        }

    }

    /**
     * Returns whether the weather should be fetched again and, as a side effect, updates the
     * label. Unflagged data 45 minutes old gives true. Flagged data 45 minutes old gives false.
     * Flagged data 10 minutes old with no forecasts gives true. With no current data the age stays
     * 0, so the zero-minute text is shown.
     */
    public final boolean needsRefresh() {
        if (weather == null) {
            return false;
        }
        long timePast = 0;
        if (weather != null && weather.getCurrent() != null) {
            // The age is the distance in minutes between the weather's timestamp and now. It is
            // made positive below, so a timestamp in the future counts the same as one in the
            // past.
            timePast = weather.getCurrentDateTime();
            if(timePast != 0 ){
                timePast = DateUtil.minutesBetween(timePast, System.currentTimeMillis());
            }
        }
        if (timePast<0){
            timePast =-timePast;
        }

        if (updateTimeView != null) {
            if (weather != null) {
                updateTimeView.setVisibility(View.VISIBLE);
                // Over 30 minutes shows one fixed text and 0 minutes another. Otherwise the count
                // is prefixed, e.g. 12 followed by the suffix.
                if (timePast > 30) {
                    updateTimeView.setText("\u534a\u5c0f\u65f6\u4e4b\u524d\u53d1\u5e03");
                } else if (timePast == 0) {
                    updateTimeView.setText("\u521a\u521a\u53d1\u5e03");
                } else {
                    updateTimeView.setText(timePast + "\u5206\u949f\u4e4b\u524d\u53d1\u5e03");
                }
            } else {
                updateTimeView.setVisibility(View.GONE);
            }
        }

        boolean needsRefresh = false;
        // A flagged weather at least 30 minutes old is never refreshed here, even when its
        // forecasts are missing. Otherwise missing data, or an age of 30 or more, asks for a
        // refresh.
        if (weather != null && weather.getFlagged() && timePast >= 30) {
            needsRefresh = false;
        } else if (weather == null || (weather.getCurrent() == null
                || weather.getForecasts() == null || weather.getForecasts().size() == 0)) {
            needsRefresh = true;
        } else if (timePast >= 30) {
            needsRefresh = true;
        }

        return needsRefresh;
    }

    //把天气数据推送给列表、通知栏和桌面小部件
    public final void loadWeatherAsync() {
        // doInBackground does nothing, so all the work runs in onPostExecute on the UI thread.
        // This needs non-null context and callback.
        new AsyncTask<Void, Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public Void doInBackground(Void... params) {
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                if (adapter != null) {
                    adapter.setWeatherInfo(weather);
                }
                context.sendBroadcast(new Intent("com.u.weather.action.weather.refresh"));
                WeatherNotification.showNotification(context);
                callback.onWeatherReady(weather);

                //发送更新widget的广播Intent
                Intent intent = new Intent("com.u.weather.action.weather.update");
                // The explicit component delivers the update broadcast only to that receiver class
                // in the context's package.
                ComponentName componentName = new ComponentName(context, "com.u.weather.receiver.WidgetReceiver");
                intent.setComponent(componentName);
                context.sendBroadcast(intent);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Only stops the adapter's animations and does not reload any data.
     */
    public void refreshAdapter(){
        if (adapter != null){
            adapter.stopAllAnimations();
        }
    }

    public void bindAdapterHolder(){
        if (recyclerView != null){
            // findViewHolderForAdapterPosition returns null when row 4 has no bound view; that row
            // is bound when it is laid out.
            WeatherAdapter.WeatherViewHolder holder = (WeatherAdapter.WeatherViewHolder)recyclerView.findViewHolderForAdapterPosition(4);
            // adapter is non-null here because initViews sets it together with recyclerView.
            if (holder != null) adapter.bindCollectSection(holder);
        }
    }

    public final void initViews(View view, Context context) {
        updateTimeView = (TextView) view.findViewById(R.id.update_time);
        refreshHeader = new WeatherRefreshHeader(context);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresher);
        // The header is 64 high and can be pulled to 100. Load-more is turned off, so only
        // pull-down refresh fires.
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setHeaderHeight(64f);
        refreshLayout.setMaxHeadHeight(100f);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshing = true;
                if (updateTimeView != null) {
                    updateTimeView.setVisibility(View.GONE);
                }
                if (weather != null) {
                    // The flagged state is passed as the needsLocation argument of requestWeather.
                    requestWeather(App.getContext(), weather.getCityName(), weather.getCityId(), weather.getFlagged());
                } else {
                    // With no weather there is nothing to request, so the pull closes at once and
                    // only the widget update broadcast is sent.
                    WeatherFragment.this.refreshLayout.finishRefreshing();
                    App.getContext().sendBroadcast(new Intent("com.u.weather.action.weather.update"));
                }
            }

            @Override
            public void onRefreshCompleted() {
                super.onRefreshCompleted();
                refreshing = false;
            }
        });

        if (weather != null && weather.getCurrent() != null) {
            String weatherCode = "," + weather.getCurrent().getIcon() + ",";
        }

        layoutManager = new LinearLayoutManager(context) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 100 extra pixels beyond the viewport, so rows just off screen are bound
                // before they scroll in.
                return 100;
            }
        };

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its content, and nested scrolling is off, so
        // scrolling is left to the surrounding layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with whatever weather the constructor received, which may be null.
        adapter = new WeatherAdapter(getContext(), weather);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(this);
    }

    /**
     * The lint warning is suppressed because this constructor is not the no-argument one the
     * system uses to recreate fragments, and a recreated fragment has null context, weather and
     * callback. A null weatherInfo is still stored after the toast.
     */
    @SuppressLint("ValidFragment")
    public WeatherFragment(Context context, CityWeather weatherInfo, DataCallback callback) {
        super();
        this.context = context;
        this.weather = weatherInfo;
        this.callback = callback;
        if (weatherInfo == null) {
            Toast.makeText(context, "\u6570\u636e\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The task receives city, an empty string, citySearchKey and needsLocation in that order. Both
     * outcomes close the pull first. On success with showSnack, a null result keeps the old
     * weather, and that weather is pushed again. Without showSnack only a failure toast appears.
     */
    public final void requestWeather(final Context context, String city, String citySearchKey, boolean needsLocation) {
        new CityUpdateTask(context, new CityUpdateTask.UpdateCallback() {
            @Override
            public void onSuccess(Boolean showSnack, CityWeather weather) {
                refreshLayout.finishRefreshing();
                if (showSnack) {
                    if (weather != null) {
                        WeatherFragment.this.weather = weather;
                    }
                    loadWeatherAsync();
                } else {
                    Toast.makeText(context, context.getString(R.string.get_weather_data_fail), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                refreshLayout.finishRefreshing();
            }
        }).execute(city, "", citySearchKey, needsLocation);
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIME_REFRESH) {
                Bundle bundle = msg.getData();
                String cityKey = bundle.getString("cityid");
                // The cityid read above is not used for this branch. The adapter gets the current
                // weather field, and the label follows the same rules as needsRefresh without any
                // refresh decision.
                if (adapter != null) {
                    adapter.setWeatherInfo(weather);
                }

                if (updateTimeView != null) {
                    long timePast = 0;
                    if (weather != null && weather.getCurrent() != null) {
                        timePast = weather.getCurrentDateTime();
                        if(timePast != 0 ){
                            timePast = DateUtil.minutesBetween(timePast, System.currentTimeMillis());
                        }
                    }
                    if (timePast<0){
                        timePast =-timePast;
                    }
                    if (weather != null) {
                        updateTimeView.setVisibility(View.VISIBLE);
                        if (timePast > 30) {
                            updateTimeView.setText("\u534a\u5c0f\u65f6\u4e4b\u524d\u53d1\u5e03");
                        } else if (timePast == 0) {
                            updateTimeView.setText("\u521a\u521a\u53d1\u5e03");
                        } else {
                            updateTimeView.setText(timePast + "\u5206\u949f\u4e4b\u524d\u53d1\u5e03");
                        }
                    } else {
                        updateTimeView.setVisibility(View.GONE);
                    }
                }
                // The refresh broadcast and the notification are repeated on every time tick.
                context.sendBroadcast(new Intent("com.u.weather.action.weather.refresh"));
                WeatherNotification.showNotification(context);
            } else if (msg.what == MSG_LOAD_START) {

            } else if (msg.what == MSG_WEATHER_LOADED) {
                Bundle bundle = msg.getData();
                String cityKey = bundle.getString("cityid");
                LocationPrefs prefs = new LocationPrefs(App.getContext());
                // Reloads the city stored under the message's cityid. If it is missing, a
                // placeholder is made with the saved city id and the flag set. It has no current
                // data, so its age is 0 and needsRefresh later asks for a refresh.
                CityWeather cityWeather = CityWeatherManager.getWeatherById(App.getContext(), cityKey);
                weather = cityWeather;
                if (weather == null) {
                    weather = new CityWeather();
                    weather.setCityId(prefs.getCityId());
                    weather.setFlagged(true);
                }
                // The city name always comes from LocationPrefs, overriding the stored one.
                weather.setCityName(prefs.getCityName());
                // A refresh is started only once the adapter has rows.
                if (adapter != null && adapter.getItemCount() > 0) {
                    if (refreshLayout != null) {
                        if (updateTimeView != null) {
                            updateTimeView.setVisibility(View.GONE);
                        }
                        refreshLayout.startRefresh();
                    }
                    //刷新当日天气更新时间
                    context.sendBroadcast(new Intent("com.u.weather.action.weather.refresh"));

                }
            }
        }
    };

}
