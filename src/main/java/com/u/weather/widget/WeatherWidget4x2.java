/*
 * Draws and refreshes a home-screen weather widget from the stored weather of the current city and
 * reacts to its own click broadcasts. A redraw goes updateAllWidgets, updateWidget, buildViews,
 * then refreshViews and bindClickIntents; refreshViews either binds the stored weather and the
 * clock icon or, when a refresh was requested, shows a spinner and starts a worker thread. That
 * thread calls fetchWeather and then posts message 4 to the handler, which redraws every widget on
 * the handler's thread. The weather, settings, mode and context fields are shared state that each
 * method fills in for the methods called after it.
 */
package com.u.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.u.weather.AlertActivity;
import com.u.weather.MainActivity;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherAlarmScheduler;
import app.weather.city.WeatherIconMapper;

import settings.WidgetSettings;

import elvimex.EventLogger;

import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.TimeWindowUtils;
import app.util3.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 4x2 weather widget provider showing the current weather and the forecast
 * for today, tomorrow and the day after.
 */
public class WeatherWidget4x2 extends AppWidgetProvider {
    /**
     * Context kept by buildViews so that the handler can fetch or redraw later; it stays null
     * until buildViews has run.
     */
    public Context appContext;
    /**
     * Settings object that bindClock builds again on each call.
     */
    public WidgetSettings settings;
    /**
     * Weather loaded by bindWeatherData or fetchWeather; bindClock and bindClickIntents read it
     * after them, so it is null when no city is stored.
     */
    public CityWeather weather = null;
    /**
     * Set by the refresh click in onReceive and cleared in refreshViews, so only the next build
     * shows the spinner.
     */
    public boolean refreshRequested = false;
    /**
     * Mode read from WidgetSettings; -1 is the value onDisabled writes and makes buildViews return
     * no views.
     */
    public int widgetMode = 0;
    /**
     * Set when the city-switch click arrives, so onReceive skips its own redraw for that
     * broadcast.
     */
    public boolean cityUpdated = false;

    /**
     * 1 saves a located city, 2 and 3 refresh the weather data, 4 redraws all widgets.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Message 1 builds a fresh weather record holding only city name, id, the
                    // current time and the located flag, then saves it as the location city.
                    String city = message.getData().getString("city");
                    String cityid = message.getData().getString("cityid");
                    boolean isLocated = message.getData().getBoolean("isLocation", false);
                    message.getData().getBoolean("hasLocation", false);
                    CityWeather newweather = new CityWeather();
                    newweather.setCityName(city);
                    newweather.setCityId(cityid);
                    newweather.setCurrentDateTime(System.currentTimeMillis());
                    newweather.setFlagged(Boolean.valueOf(isLocated));
                    CityWeatherManager.saveLocationWeather(appContext, newweather);
                    break;
                // Messages 2 and 3 both fetch the weather on the handler's thread.
                case 2:
                    fetchWeather(appContext);
                    break;
                case 3:
                    fetchWeather(appContext);
                    break;
                case 4:
                    updateAllWidgets(appContext);
                    break;
            }
            super.handleMessage(message);
        }
    };

    @Override
    public void onDisabled(Context context) {
        // Enables the app's widget receiver component without killing the process, the same call
        // onEnabled makes.
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver");
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Mode -1 makes every later buildViews return null, so updateWidget leaves the widgets as
        // they are.
        WidgetSettings lookback = new WidgetSettings(context);
        lookback.setWidgetMode(-1);
        lookback.setWidgetEnabled(false);
    }

    @Override
    public void onEnabled(Context context) {
        // Logs the widget-added event under the same name and label.
        EventLogger.logEvent(context, "添加widget4x2", "添加widget4x2");
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver");
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Mode 0 undoes the -1 written by onDisabled so the widget draws again.
        WidgetSettings lookback = new WidgetSettings(context);
        lookback.setWidgetEnabled(true);
        lookback.setWidgetMode(0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reset on each broadcast so that a city switch handled earlier does not suppress this
        // redraw.
        cityUpdated = false;
        String action = intent.getAction();
        // A refresh click sets the flag that makes the following redraw show the spinner and start
        // the background fetch.
        if (action.equals("com.u.weather.widget.WeatherWidget4x2.refresh")) {
            refreshRequested = true;
            EventLogger.logEvent(context, "widget4x2点击刷新", "widget4x2点击刷新");
        } else {
            // A click on the city area moves to the next stored city and skips the redraw here.
            if (action.equals("com.u.weather.WeatherWidget4x2.update.default.city")) {
                refreshRequested = false;
                cityUpdated = true;
                CityWeatherManager.switchToNextCity(context);
            } else {
                // Any other action, including the platform's widget broadcasts, redraws with the
                // stored data.
                refreshRequested = false;
            }
        }
        if (!cityUpdated) {
            updateAllWidgets(context);
        }
        // The base class then sends the standard widget actions to onUpdate, onEnabled or
        // onDisabled, so an update broadcast redraws once here and once in onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Pushes one view tree to all given ids; buildViews returns null when the mode is -1.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public final void bindWeatherData(RemoteViews views, Context context) {
        // With no stored weather only the add-city prompt is shown and the info and refresh areas
        // are hidden.
        weather = CityWeatherManager.getCurrentWeather(context);
        if (weather == null) {
            views.setViewVisibility(R.id.add_weather, View.VISIBLE);
            views.setViewVisibility(R.id.weather_info_layout, View.GONE);
            views.setViewVisibility(R.id.refresh_layout, View.GONE);
            return;
        }
        // Only the first alert is shown, as its title followed by the word for warning, on a
        // background chosen from that alert.
        if (weather.getAlerts() != null && weather.getAlerts().size() > 0) {
            views.setViewVisibility(R.id.warn_text, View.VISIBLE);
            CityWeather.AlertItem alert = weather.getAlerts().get(0);
            views.setTextViewText(R.id.warn_text, alert.getTitle() + "预警");
            views.setInt(R.id.warn_text, "setBackgroundResource", WeatherUtils.getAlertCornerDrawable(alert));
        } else {
            views.setViewVisibility(R.id.warn_text, View.GONE);
        }
        if (weather == null || StringUtils.isBlank(weather.getCityName())) {
            return;
        }
        CurrentWeather currentWeather = this.weather.getCurrent();
        List<ForecastDay> forecast = this.weather.getForecasts();
        if (currentWeather != null) {
            views.setTextViewText(R.id.curr_temp, currentWeather.getTemperature());
            views.setTextViewText(R.id.curr_condition, currentWeather.getWeather());
            views.setTextViewText(R.id.humidity_text, context.getResources().getString(R.string.humidity_text) + currentWeather.getHumidity() + "%");
            views.setTextViewText(R.id.wind_text, currentWeather.getWindDirection() + currentWeather.getWindPower() + context.getResources().getString(R.string.level));
            // A tip carrying the marker text is replaced by a fixed no-snow or
            // no-rain-in-two-hours message, checked for snow first; any other non-blank tip is
            // shown as it is.
            if (!StringUtils.isBlank(currentWeather.getTips())) {
                if (currentWeather.getTips().contains("彩云")) {
                    if (currentWeather.getTips().contains("雪")) {
                        views.setTextViewText(R.id.hit_layout, "未来两个小时不会下雪，放心出门吧");
                    } else if (currentWeather.getTips().contains("雨")) {
                        views.setTextViewText(R.id.hit_layout, "未来两个小时不会下雨，放心出门吧");
                    }
                } else {
                    views.setTextViewText(R.id.hit_layout, currentWeather.getTips());
                }
            }
            // A blank tip, a no-rain tip or a marker tip is then replaced by the first hourly
            // description when there is one; for example a marker tip mentioning rain shows the
            // rain message, and a non-blank hourly description then takes its place.
            if ((StringUtils.isBlank(currentWeather.getTips()) || currentWeather.getTips().contains("未来两小时不会")
                    || currentWeather.getTips().contains("彩云"))
                    && weather.getHourly() != null && weather.getHourly().size() > 0) {
                CityWeather.HourlyForecast hour = weather.getHourly().get(0);
                if (hour != null && !StringUtils.isBlank(hour.getDescription())) {
                    views.setTextViewText(R.id.hit_layout, hour.getDescription());
                }
            }
        }
        views.setTextViewText(R.id.city_4x2, weather.getCityName());
        if (currentWeather != null) {
            if (!StringUtils.isBlank(currentWeather.getValue())) {
                // The air-quality value must be a whole number; zero clears the label and makes
                // its background transparent, any other value sets the level text and a matching
                // background.
                int value = Integer.parseInt(currentWeather.getValue());
                if (value != 0) {
                    views.setTextViewText(R.id.quality_text, WeatherUtils.getAqiLevelText(context, value));
                    views.setInt(R.id.quality_text, "setBackgroundResource", WeatherUtils.getQualityCornerDrawable(value));
                } else {
                    views.setTextViewText(R.id.quality_text, "");
                    views.setInt(R.id.quality_text, "setBackgroundColor", Color.TRANSPARENT);
                }
            }
        }
        // The location pin shows only for a city flagged as located.
        if (weather.getFlagged()) {
            views.setViewVisibility(R.id.location_img, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.location_img, View.GONE);
        }
        if (forecast != null) {
            int k = 0;
            // Walks the forecast in order and places each day by its offset from today; offsets
            // other than 0, 1 and 2 are skipped and the loop ends once offset 2 is bound.
            while (true) {
                if (k >= forecast.size()) {
                    break;
                }
                ForecastDay weatherForecast3d = forecast.get(k);
                String day = weatherForecast3d.getDate();
                // Dates must look like year-month-day; a date with fewer than three dash-separated
                // parts is skipped.
                if (!StringUtils.isBlank(day) && day.contains("-")) {
                    String[] dayArr = day.split("-");
                    if (dayArr.length > 2) {
                        Calendar forecastDate = Calendar.getInstance();
                        forecastDate.set(Calendar.YEAR, Integer.parseInt(dayArr[0]));
                        // Calendar months count from zero, so month 3 in the string is stored as
                        // 2; hour and minute stay at the present time.
                        forecastDate.set(Calendar.MONTH, Integer.parseInt(dayArr[1]) - 1);
                        forecastDate.set(Calendar.DATE, Integer.parseInt(dayArr[2]));
                        // Offset 0 fills today's high and low, 1 the tomorrow slot and 2 the
                        // day-after slot.
                        int days = DateUtil.daysBetween(Calendar.getInstance(), forecastDate);
                        // A blank or non-numeric icon field shows icon 1.
                        Integer wicon = 1;
                        try {
                            // For example an icon field "7" gives 7, while "" or "n/a" throws and
                            // leaves 1.
                            wicon = Integer.valueOf(weatherForecast3d.getImgDay());
                        } catch (NumberFormatException e) {
                        }
                        // Today only shows its day and night temperatures, joined by a slash with
                        // a degree sign.
                        if (days == 0) {
                            views.setTextViewText(R.id.high_low_temp, weatherForecast3d.getTempDay() + "/" + weatherForecast3d.getTempNight() + "℃");
                        } else if (days == 1) {
                            Boolean isDay2 = TimeWindowUtils.isAllowedNow(weatherForecast3d.getSunrise(), weatherForecast3d.getSunset());
                            String condition = weatherForecast3d.getConditionDay();
                            String wind = weatherForecast3d.getWindDirectionDay() + weatherForecast3d.getWindPowerDay();
                            // Tomorrow's slot uses the day-time icon, condition, temperatures and
                            // wind from this entry.
                            views.setInt(R.id.weather_icon1, "setBackgroundResource", WeatherIconMapper.getIconResource(wicon));
                            views.setTextViewText(R.id.date1, context.getResources().getString(R.string.tomorrow));
                            views.setTextViewText(R.id.condition1, condition);
                            views.setTextViewText(R.id.high_low_temp1, weatherForecast3d.getTempDay() + "/" + weatherForecast3d.getTempNight() + "℃");
                            views.setTextViewText(R.id.wind_text1, wind);
                        } else if (days == 2) {
                            Boolean isDay2 = TimeWindowUtils.isAllowedNow(weatherForecast3d.getSunrise(), weatherForecast3d.getSunset());
                            String condition = weatherForecast3d.getConditionDay();
                            String wind = weatherForecast3d.getWindDirectionDay() + weatherForecast3d.getWindPowerDay();
                            views.setInt(R.id.weather_icon2, "setBackgroundResource", WeatherIconMapper.getIconResource(wicon));
                            views.setTextViewText(R.id.date2, context.getResources().getString(R.string.after_day));
                            views.setTextViewText(R.id.condition2, condition);
                            views.setTextViewText(R.id.high_low_temp2, weatherForecast3d.getTempDay() + "/" + weatherForecast3d.getTempNight() + "℃");
                            views.setTextViewText(R.id.wind_text2, wind);
                            break;
                        }
                    }
                }
                k++;
            }
        }
        // Reached only when weather was found, so the info and refresh areas replace the add-city
        // prompt.
        views.setViewVisibility(R.id.weather_info_layout, View.VISIBLE);
        views.setViewVisibility(R.id.refresh_layout, View.VISIBLE);
        views.setViewVisibility(R.id.add_weather, View.GONE);
    }

    public final RemoteViews buildViews(Context context) {
        // Stored for the handler, which later refreshes or redraws with this context.
        appContext = context;
        WidgetSettings widgetSettings = new WidgetSettings(context);
        // Marks the widget as enabled on every build, whatever onDisabled wrote before.
        widgetSettings.setWidgetEnabled(true);
        widgetMode = widgetSettings.getWidgetMode();
        // Returning null tells updateWidget to skip this widget.
        if (widgetMode == -1)
            return null;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_4x2_layout);
        // Must run before bindClickIntents, which reads the weather loaded here to add the city id
        // to the click intents.
        refreshViews(views, context);
        bindClickIntents(views, context);
        return views;
    }

    public final void refreshViews(RemoteViews views, Context context) {
        // The flag is cleared before the spinner starts, so the redraw after the fetch takes the
        // normal path; on this path no weather is loaded, so the click intents use whatever
        // weather the field still holds.
        if (refreshRequested) {
            refreshRequested = false;
            startRefreshAnimation(views, context);
        } else if (!refreshRequested) {
            bindWeatherData(views, context);
            bindClock(views, context);
            RemoteViews inflate = new RemoteViews(
                    context.getPackageName(), R.layout.widget_refresh_layout);
            // Old children are removed first so the static refresh icon does not pile up on each
            // redraw.
            views.removeAllViews(R.id.refresh_layout);
            inflate.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
            views.addView(R.id.refresh_layout, inflate);
        }
    }

    /**
     * Sets the clock image from the current condition icon and whether it is day for this weather;
     * with no weather or a blank icon the image keeps its last value.
     */
    public final void bindClock(RemoteViews views, Context context) {
        settings = new WidgetSettings(context);
        widgetMode = settings.getWidgetMode();
        if (weather != null && weather.getCurrent() != null && !StringUtils.isBlank(weather.getCurrent().getIcon())) {
            boolean isDay = WeatherUtils.isDayTime(weather);
            views.setInt(R.id.widget_clock_img, "setBackgroundResource", WeatherUtils.getWeatherDrawable(context, weather.getCurrent().getIcon(), isDay));
        }
    }

    public final void startRefreshAnimation(RemoteViews views, Context context) {
        // Swaps the static refresh icon for the animated layout and shows a long toast saying the
        // weather is being updated.
        RemoteViews anim = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_anim_layout);
        views.removeAllViews(R.id.refresh_layout);
        anim.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
        views.addView(R.id.refresh_layout, anim);
        Toast.makeText(context, "正在更新天气数据", Toast.LENGTH_LONG).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper of its own if it has none.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                try {
                    // Waits three seconds before fetching, with the spinner showing.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Fetches on this worker thread, then message 4 asks the handler to redraw all
                // widgets; the views set as obj are not read by that case.
                fetchWeather(context);
                Message message = new Message();
                message.what = 4;
                message.obj = views;
                handler.sendMessage(message);
            }
        }).start();
    }

    public final void bindClickIntents(RemoteViews views, Context context) {
        // One intent for the main screen serves the current-weather, wind, humidity, tip and
        // forecast areas, carrying the city id when weather is known.
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setAction("widget.main");
        mainIntent.putExtra("from_widget_in", true);
        if (weather != null) {
            mainIntent.putExtra("cityid", weather.getCityId());
        }
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        setClickActivity(context, WeatherWidget4x2.class, mainIntent, views, R.id.curr_info_layout);
        setClickActivity(context, WeatherWidget4x2.class, mainIntent, views, R.id.wind_text);
        setClickActivity(context, WeatherWidget4x2.class, mainIntent, views, R.id.humidity_text);
        setClickActivity(context, WeatherWidget4x2.class, mainIntent, views, R.id.hit_layout);
        setClickActivity(context, WeatherWidget4x2.class, mainIntent, views, R.id.after_two_day);
        // Has the same action and component as mainIntent, so with request code 0 and
        // FLAG_UPDATE_CURRENT it resolves to the same pending intent, with its extras replaced.
        Intent addLocIntent = new Intent(context, MainActivity.class);
        addLocIntent.setAction("widget.main");
        addLocIntent.putExtra("from_widget_in", true);
        if (weather != null) {
            addLocIntent.putExtra("cityid", weather.getCityId());
        }
        addLocIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        setClickActivity(context, WeatherWidget4x2.class, addLocIntent, views, R.id.add_weather);
        // The warning label opens the alert screen for the current city instead.
        Intent warnIntent = new Intent(context, AlertActivity.class);
        warnIntent.setAction("widget.main");
        if (weather != null) {
            warnIntent.putExtra("cityid", weather.getCityId());
        }
        warnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        setClickActivity(context, WeatherWidget4x2.class, warnIntent, views, R.id.warn_text);
        // The refresh and city areas send broadcasts back to this provider, which onReceive tells
        // apart by action.
        setClickBroadcast(context, WeatherWidget4x2.class,
                "com.u.weather.widget.WeatherWidget4x2.refresh", views, R.id.refresh_layout);
        setClickBroadcast(context, WeatherWidget4x2.class,
                "com.u.weather.WeatherWidget4x2.update.default.city", views, R.id.city_layout);
    }

    public static void setClickBroadcast(Context context, Class<?> cls, String action, RemoteViews view, int id) {
        // The explicit component sends the broadcast to this provider only; the action differs per
        // button, so the two pending intents stay separate.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, cls));
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(id, pi);
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Builds a full view tree per widget id and pushes it only when the manager exists and
        // views were built.
        RemoteViews views = buildViews(context);
        if (appWidgetManager != null && views != null) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    public final void setClickActivity(Context context,
                                       Class<?> className, Intent intent, RemoteViews view, int id) {
        // Besides setting the click, each call pushes the views to every instance of the given
        // provider class.
        ComponentName cn = new ComponentName(context, className);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent with this
        // intent's, so the latest city id is used.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(id, pi);
        appWidgetManager.updateAppWidget(cn, view);
    }

    public boolean updateAllWidgets(Context context) {
        int widgetCount = 0;
        if (context == null)
            return false;
        try {
            // Looks up instances by the provider's class name under the app package.
            ComponentName comName = new ComponentName(context, context.getPackageName() + ".widget.WeatherWidget4x2");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null) {
                return false;
            }
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comName);
            if (appWidgetIds == null) {
                return false;
            }
            widgetCount = appWidgetIds.length;
            // Each widget id gets its own buildViews call.
            for (int appWidgetId : appWidgetIds)
                updateWidget(context, appWidgetManager, appWidgetId);
            // True only when at least one widget instance exists; a null context or manager, a
            // null id list or any exception gives false.
            if (widgetCount > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final void fetchWeather(Context context) {
        // The update time is saved before fetching, so it is recorded even if the fetch fails.
        WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
        try {
            weather = CityWeatherManager.getCurrentWeather(context);
            if (weather != null) {
                List<String> cities = new ArrayList<String>();
                cities.add(weather.getCityId());
                if (weather.getFlagged()) {
                    // A located city is refreshed through the location update, any other city
                    // through the local update, each for the one current city id at the current
                    // time.
                    weather = CityWeatherManager.updateLocationWeather(context, cities, Long.valueOf(System.currentTimeMillis()));
                } else {
                    weather = CityWeatherManager.updateLocalWeather(context, cities, Long.valueOf(System.currentTimeMillis()));
                }
                // The update action is broadcast three times: once open to any receiver, then
                // directly to the widget receiver and to the weather receiver, because
                // setComponent makes the same intent explicit.
                if (weather != null) {
                    Intent updateIntent = new Intent("com.u.weather.action.weather.update");
                    updateIntent.putExtra("cityid", weather.getCityId());
                    context.sendBroadcast(updateIntent);
                    updateIntent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
                    context.sendBroadcast(updateIntent);
                    updateIntent.setComponent(new ComponentName(context, "com.u.weather.receiver.WeatherReceiver"));
                    context.sendBroadcast(updateIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
