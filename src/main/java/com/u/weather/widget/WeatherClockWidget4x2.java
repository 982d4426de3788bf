/*
 * Draws a 4x2 home-screen widget that shows the clock, the date with its lunar date, the current
 * city's weather and a three-day forecast, and reacts to taps on its areas. Redraws follow one
 * path: onUpdate, onReceive or the refresh handler leads to updateAllWidgets, then updateWidget
 * and buildViews, and buildViews calls renderWidget and then setClickIntents. A tap on refresh
 * sets refreshRequested, so the next render only shows an animation and starts a background thread
 * that waits, fetches weather and posts message 4; the handler then redraws every instance. The
 * weather field, filled by fillWeatherInfo, is read later by updateBackground and setClickIntents,
 * so that order must hold. A stored style of -1 makes buildViews return no views.
 */
package com.u.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.u.weather.AlertActivity;
import com.u.weather.StartActivity;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.DateFormatUtil;
import app.weather.city.ForecastDay;
import app.weather.city.LunarCalendar;
import app.weather.city.WeatherAlarmScheduler;
import app.weather.city.WeatherIconMapper;

import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import elvimex.EventLogger;

import settings.WidgetSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * AppWidgetProvider whose fields hold per-render state. Android creates a new receiver object for
 * each broadcast, so values set in one broadcast are not seen by the next.
 */
public class WeatherClockWidget4x2 extends AppWidgetProvider {
    /**
     * Null when no city weather exists. fetchWeather replaces it with the value returned by the
     * update call.
     */
    public CityWeather weather = null;
    public WidgetSettings settings;
    /**
     * Set only by the refresh action in onReceive and cleared by renderWidget on first use, so one
     * tap gives one animated render.
     */
    public boolean refreshRequested = false;
    /**
     * Read from WidgetSettings: -1 stops buildViews, 1 picks a background from the weather icon, 2
     * and 3 pick fixed drawables, and any other value clears the background.
     */
    public int styleType = 0;
    public List<PackageInfo> installedPackages;
    public List<PackageInfo> clockPackages;
    /**
     * Empty means no clock app was found; setClickIntents then falls back to the SHOW_ALARMS
     * action for the time view.
     */
    public String clockPackage = "";
    /**
     * Empty means no calendar app, so the date view opens AndroidUtils.getAlarmIntent instead.
     */
    public String calendarPackage = "";
    /**
     * Reset at the start of each onReceive; true skips the redraw for the city-switch action.
     */
    public boolean defaultCityUpdated = false;
    /**
     * Kept because refreshHandler's messages carry no Context; fillWeatherInfo also uses it to
     * look up weekday names.
     */
    public Context appContext;

    /**
     * Runs when the first instance is placed: logs the event, enables the shared WidgetReceiver
     * component and records the widget as enabled.
     */
    @Override
    public void onEnabled(Context context) {
        Calendar calendar = Calendar.getInstance();
        EventLogger.logEvent(context, "添加widget4x2闹钟", "添加widget4x2闹钟");
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver");
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        WidgetSettings widgetSettings = new WidgetSettings(context);
        widgetSettings.setWidgetEnabled(true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appContext = context;
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Runs when the last instance is removed. It undoes onEnabled and stores style -1, so
     * buildViews returns null until a different style is saved.
     */
    @Override
    public void onDisabled(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // The settings field is assigned only in updateBackground, so an instance that never
        // rendered must create its own.
        if (settings == null)
            settings = new WidgetSettings(context);

        settings.setStyleType(-1);
        settings.setWidgetEnabled(false);
    }

    /**
     * 显示刷新动画
     */
    public final void showRefreshAnimation(final RemoteViews updateViews, final Context context) {

        RemoteViews views_anim = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_anim_layout);
        // Clearing refresh_layout before addView stops repeated refreshes from stacking child
        // views.
        updateViews.removeAllViews(R.id.refresh_layout);

        views_anim.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);

        updateViews.addView(R.id.refresh_layout, views_anim);

        Toast.makeText(context, "正在更新天气数据", Toast.LENGTH_LONG).show();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // A new thread has no Looper, and code on it that builds a Handler would throw
                // without one.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                try {
                    // Holds off the fetch for 3000 ms; an interrupt only cuts the wait short.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The fetch runs on this worker thread, not on the thread that delivered the
                // broadcast.
                refreshWeather(WeatherClockWidget4x2.this, context);
                // The handler checks only what == 4 and ignores obj; it rebuilds fresh views
                // instead of reusing updateViews.
                Message message = new Message();
                message.what = 4;
                message.obj = updateViews;
                refreshHandler.sendMessage(message);
            }

        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that built this provider, so
     * handleMessage runs there rather than on the worker thread.
     */
    public android.os.Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                // refreshRequested was cleared before the animation started, so this redraw takes
                // the full-render path with the freshly fetched data.
                updateAllWidgets(appContext);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Handles the widget's own click actions first, then lets AppWidgetProvider dispatch the
     * standard widget broadcasts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        defaultCityUpdated = false;
        String action = intent.getAction();
        // Refresh tap: the redraw below turns the flag into the animation-and-fetch path.
        if (action != null && action.equals("com.u.weather.widget.WeatherClockWidget4x2.refresh")) {
            refreshRequested = true;
            EventLogger.logEvent(context, "widget4x2闹钟点击刷新", "widget4x2闹钟点击刷新");
        } else if (intent.getAction().equals("com.u.weather.WeatherClockWidget4x2.update.default.city")) {
            refreshRequested = false;
            defaultCityUpdated = true;
            CityWeatherManager.switchToNextCity(context);
        } else {
            refreshRequested = false;
        }

        // Every action except the city switch redraws all instances here, before super handles the
        // intent.
        if (!defaultCityUpdated) {
            updateAllWidgets(context);
        }
        // AppWidgetProvider routes the standard widget actions to onUpdate, onEnabled, onDeleted
        // and onDisabled.
        super.onReceive(context, intent);
    }

    /**
     * 创建View
     */
    public final RemoteViews buildViews(Context context) {
        // Stored so later handler messages can redraw without a Context of their own.
        appContext = context;
        WidgetSettings ws = new WidgetSettings(context);
        // Marks the widget enabled on every build, even when the style check below returns null.
        ws.setWidgetEnabled(true);
        styleType = ws.getStyleType();
        if (styleType == -1)
            return null;

        // Looked up on every build; setClickIntents reads it for the date view.
        calendarPackage = AndroidUtils.getCalendarPackage(context);

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_weather_clock_4x2_layout);

        // Must come before setClickIntents: it sets weather (whose city id goes into the intents)
        // and clockPackage.
        renderWidget(updateViews, context);

        setClickIntents(updateViews, context);

        // An explicit component makes this broadcast reach ServiceReceiver; it is sent on every
        // build.
        Intent serviceIntent = new Intent("com.u.weather.action.Restart_Service");
        serviceIntent.setComponent(new ComponentName(context, "com.u.weather.receiver.ServiceReceiver"));
        context.sendBroadcast(serviceIntent);

        return updateViews;
    }

    /**
     * Skips the push when buildViews returned null (style -1) or no manager exists.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = buildViews(context);
        if (appWidgetManager != null && views != null) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Returns true only when at least one instance of this widget is on the home screen. It
     * returns false for a null context, a missing manager or id array, or any thrown exception.
     */
    public boolean updateAllWidgets(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ComponentName componentName = new ComponentName(context, context.getPackageName() + ".widget.WeatherClockWidget4x2");
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            if (widgetManager == null) {
                return false;
            }
            int[] appWidgetIds = widgetManager.getAppWidgetIds(componentName);
            if (appWidgetIds == null) {
                return false;
            }
            int size = appWidgetIds.length;
            // Each id gets its own buildViews call, so weather and packages are reloaded for every
            // instance.
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, widgetManager, appWidgetId);
            }
            // 若size>0表示该组件已经添加到手机桌面,反之则表示尚未添加到桌面
            return size > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Refresh mode fills only the refresh area; the full redraw follows when the handler fires
     * after the fetch. Otherwise the data, time, background and static refresh icon are all drawn.
     */
    public final void renderWidget(final RemoteViews updateViews, final Context context) {

        if (refreshRequested) {
            refreshRequested = false;
            showRefreshAnimation(updateViews, context);
        } else {
            if (!refreshRequested) {
                // Runs before fillWeatherInfo and updateBackground so clockPackage is ready for
                // setClickIntents, which buildViews calls next.
                findClockPackage(context);
                fillWeatherInfo(updateViews, context);
                updateTime(context, updateViews);
                // Must follow fillWeatherInfo, because style 1 reads the weather it loaded.
                updateBackground(updateViews, context);

                // Puts the static refresh icon in place of any animation layout left by an earlier
                // refresh.
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_layout);
                updateViews.removeAllViews(R.id.refresh_layout);
                view.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
                updateViews.addView(R.id.refresh_layout, view);
            }
        }
    }

    /**
     * Also assigns the settings field, which onDisabled reuses.
     */
    public final void updateBackground(RemoteViews updateViews, Context context) {
        settings = new WidgetSettings(context);
        styleType = settings.getStyleType();
        if (styleType == 1) {
            // With style 1 and no current icon, the background is left as it is.
            if (weather != null && weather.getCurrent() != null && !StringUtils.isBlank(weather.getCurrent().getIcon())) {
                boolean isDay = WeatherUtils.isDayTime(weather);
                updateViews.setInt(R.id.widget_clock_img, "setBackgroundResource", WeatherUtils.getWeatherDrawable(context, weather.getCurrent().getIcon(), isDay));
            }
        } else {
            if (styleType == 2) {
                updateViews.setImageViewResource(R.id.widget_clock_img, R.drawable.widget_bg_4x22);
            } else if (styleType == 3) {
                updateViews.setImageViewResource(R.id.widget_clock_img, R.drawable.widget_4x1_white_bg);
            } else {
                // Resource 0 clears the image.
                updateViews.setImageViewResource(R.id.widget_clock_img, 0);
            }
        }
    }

    /**
     * 按钮点击后操作
     */
    public final void setClickIntents(RemoteViews updateViews, Context context) {
        Intent intent = new Intent();
        if (!StringUtils.isBlank(clockPackage)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(clockPackage);
            // If the package has no launch intent, the time view gets no tap handler.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                setActivityClick(context, WeatherClockWidget4x2.class, intent, updateViews, butterknife.R.id.time);
            }
        } else {
            intent = new Intent("android.intent.action.SHOW_ALARMS");
            setActivityClick(context, WeatherClockWidget4x2.class, intent, updateViews, butterknife.R.id.time);
        }

        if (!StringUtils.isBlank(calendarPackage)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(calendarPackage);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                setActivityClick(context, WeatherClockWidget4x2.class, intent, updateViews, R.id.week_date_layout);
            }
        } else {
            intent = AndroidUtils.getAlarmIntent(context);
            setActivityClick(context, WeatherClockWidget4x2.class, intent, updateViews, R.id.week_date_layout);
        }

        // One intent serves three views. With request code 0, intents that Intent.filterEquals
        // treats as equal share a PendingIntent, and FLAG_UPDATE_CURRENT keeps the newest extras.
        Intent iWeather = new Intent(context, StartActivity.class);
        iWeather.setAction("widget.main");
        iWeather.putExtra("from_widget_in", true);
        if (weather != null) {
            // Passes the city id so the opened screen can show the same city.
            iWeather.putExtra("cityid", weather.getCityId());
        }
        iWeather.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        setActivityClick(context, WeatherClockWidget4x2.class, iWeather, updateViews, R.id.weather_layout);
        setActivityClick(context, WeatherClockWidget4x2.class, iWeather, updateViews, R.id.add_weather);
        setActivityClick(context, WeatherClockWidget4x2.class, iWeather, updateViews, R.id.future_view);

        Intent iAlert = new Intent(context, AlertActivity.class);
        iAlert.setAction("widget.main");
        if (weather != null) {
            iAlert.putExtra("cityid", weather.getCityId());
        }
        iAlert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        setActivityClick(context, WeatherClockWidget4x2.class, iAlert, updateViews, R.id.warn_text);

        // The two broadcasts differ only by action, so each gets its own PendingIntent; onReceive
        // picks the branch by that action.
        setBroadcastClick(context, WeatherClockWidget4x2.class, "com.u.weather.widget.WeatherClockWidget4x2.refresh", updateViews, R.id.refresh_layout);
        setBroadcastClick(context, WeatherClockWidget4x2.class, "com.u.weather.WeatherClockWidget4x2.update.default.city", updateViews, R.id.city_layout);
    }

    /**
     * 更新时、分
     */
    public final void updateTime(Context context, RemoteViews updateViews) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();

        instance.setTimeInMillis(currentTimeMillis);
        int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
        String minute = DateFormatUtil.padZero(instance.get(Calendar.MINUTE));

        CharSequence time = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean is24Hour = DateFormat.is24HourFormat(context);
            if (is24Hour) {
                time = DateFormatUtil.padZero(hourOfDay) + ":" + DateFormatUtil.formatMinute(minute);
                updateViews.setTextViewText(butterknife.R.id.time, time);
            } else {
                // Calendar.HOUR is 0 at midnight and noon, so it becomes 12; 00:05 shows hour 12
                // in 12-hour mode.
                int hourOfDay12Hour = instance.get(Calendar.HOUR);
                if (hourOfDay12Hour == 0) {
                    hourOfDay12Hour = 12;
                }
                time = DateFormatUtil.padZero(hourOfDay12Hour) + ":" + DateFormatUtil.formatMinute(minute);
                updateViews.setTextViewText(butterknife.R.id.time, time);
            }
        }
        updateViews.setViewVisibility(R.id.day_am_or_pm, View.INVISIBLE);
        LunarCalendar lunarCalendar = new LunarCalendar(instance);
        // Calendar.MONTH starts at zero, so March 9 (MONTH 2) gives "3.9" between the weekday and
        // the lunar date.
        String weekDateStr = DateUtil.getWeekDay() + " " + (instance.get(Calendar.MONTH) + 1) + "." + instance.get(Calendar.DAY_OF_MONTH) + " " + lunarCalendar.getLunarDate();
        updateViews.setTextViewText(R.id.week_date_layout, weekDateStr);
    }

    /**
     * 填充天气数据
     */
    public final void fillWeatherInfo(RemoteViews updateViews, Context context) {
        weather = CityWeatherManager.getCurrentWeather(context);

        String icon;

        if (weather == null) {
            updateViews.setViewVisibility(R.id.add_weather, View.VISIBLE);
            updateViews.setViewVisibility(R.id.weather_info_layout, View.GONE);
            updateViews.setViewVisibility(R.id.refresh_layout, View.GONE);
        } else if (weather != null && !StringUtils.isBlank(weather.getCityName())) {
            // Current weather
            CurrentWeather current = weather.getCurrent();
            List<ForecastDay> forecast = weather.getForecasts();
            int iconId = 1;
            if (current != null) {
                if (!StringUtils.isBlank(current.getTips())) {
                    // Tips containing "彩云" are replaced by fixed two-hour snow or rain texts; if
                    // they contain neither "雪" nor "雨", the hint text is not set here.
                    if (current.getTips().contains("彩云")) {
                        if (current.getTips().contains("雪")) {
                            updateViews.setTextViewText(R.id.hit_layout, "未来两个小时不会下雪，放心出门吧");
                        } else if (current.getTips().contains("雨")) {
                            updateViews.setTextViewText(R.id.hit_layout, "未来两个小时不会下雨，放心出门吧");
                        }
                    } else {
                        updateViews.setTextViewText(R.id.hit_layout, current.getTips());
                    }
                } else {
                    updateViews.setTextViewText(R.id.hit_layout, "");
                }

                // 未来两小时不会下雨或彩云网络天气提示
                if (StringUtils.isBlank(current.getTips()) || current.getTips().contains("未来两小时不会") || current.getTips().contains("彩云")) {

                    // 温馨提示
                    if (weather.getHourly() != null && weather.getHourly().size() > 0) {
                        CityWeather.HourlyForecast hourlyForecast = weather.getHourly().get(0);
                        if (hourlyForecast != null && !StringUtils.isBlank(hourlyForecast.getDescription())) {
                            updateViews.setTextViewText(R.id.hit_layout, hourlyForecast.getDescription());
                        }
                    }
                }

                updateViews.setTextViewText(R.id.curr_temp, current.getTemperature());
                updateViews.setTextViewText(R.id.curr_condition, current.getWeather());
                updateViews.setTextViewText(R.id.humidity_text, context.getResources().getString(R.string.humidity_text) + current.getHumidity() + "%");
                updateViews.setTextViewText(R.id.wind_text, current.getWindDirection() + current.getWindPower() + context.getResources().getString(R.string.level));

                if (!StringUtils.isBlank(current.getIcon())) {
                    // Icon codes above 32 fall back to 1, so "45" shows icon 1; a null current or
                    // a blank icon also leaves 1.
                    iconId = Integer.parseInt(current.getIcon());
                }
                if (iconId > 32) {
                    iconId = 1;
                }
            }

            updateViews.setInt(R.id.weather_icon, "setBackgroundResource", WeatherIconMapper.getIconResource(iconId));

            updateViews.setTextViewText(R.id.city, weather.getCityName());

            // An AQI value of 0 clears the label and its background. Any other value shows the
            // level text without "污染" on a corner drawable chosen by value.
            if (current != null && !StringUtils.isBlank(current.getValue())) {
                int value = Integer.parseInt(current.getValue());
                if (value == 0) {
                    updateViews.setTextViewText(R.id.quality_text, "");
                    updateViews.setInt(R.id.quality_text, "setBackgroundColor", Color.TRANSPARENT);
                } else {
                    updateViews.setTextViewText(R.id.quality_text, WeatherUtils.getAqiLevelText(context, value).replace("污染", ""));
                    updateViews.setInt(R.id.quality_text, "setBackgroundResource", WeatherUtils.getQualityCornerDrawable(value));
                }
            }

            // The same flag makes fetchWeather use the location update instead of the local one.
            if (weather.getFlagged()) {
                updateViews.setViewVisibility(R.id.location_img, View.VISIBLE);
            } else {
                updateViews.setViewVisibility(R.id.location_img, View.GONE);
            }

            // Each "y-m-d" date is turned into a day offset from today. Offset 0 sets today's
            // range, 1 fills slot 1 labelled "明天", and 2 and 3 fill slots labelled with weekday
            // names; other offsets are ignored. A day two ahead therefore fills slot 2, shown as
            // night temperature, " ~ ", day temperature and "℃".
            if (forecast != null) {
                for (int i = 0; i < forecast.size(); i++) {
                    ForecastDay day = forecast.get(i);
                    String date = day.getDate();
                    if (!StringUtils.isBlank(date) && date.contains("-")) {
                        String[] s = date.split("-");
                        // Dates with fewer than three parts are skipped.
                        if (s.length > 2) {
                            Calendar day_calendar = Calendar.getInstance();
                            day_calendar.set(Calendar.YEAR, Integer.parseInt(s[0]));
                            // Minus one because Calendar months start at zero.
                            day_calendar.set(Calendar.MONTH, Integer.parseInt(s[1]) - 1);
                            day_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s[2]));
                            int days = DateUtil.daysBetween(Calendar.getInstance(), day_calendar);
                            icon = day.getImgDay();
                            try {
                                iconId = Integer.valueOf(icon);
                            } catch (NumberFormatException e) {
                                // A day icon that won't parse falls back to 1.
                                iconId = 1;
                            }
                            String weekStr = DateFormatUtil.getWeekName(appContext, day_calendar.get(Calendar.DAY_OF_WEEK));
                            if (days == 0) {
                                updateViews.setTextViewText(R.id.high_low_temp, day.getTempNight() + " ~ " + day.getTempDay() + "℃");
                            } else if (days == 1) {
                                updateViews.setTextViewText(R.id.high_low_temp1, day.getTempNight() + " ~ " + day.getTempDay() + "℃");
                                updateViews.setInt(R.id.icon1, "setBackgroundResource", WeatherIconMapper.getIconResource(iconId));
                                updateViews.setTextViewText(R.id.time1, "明天");
                            } else if (days == 2) {
                                updateViews.setTextViewText(R.id.high_low_temp2, day.getTempNight() + " ~ " + day.getTempDay() + "℃");

                                updateViews.setInt(R.id.icon2, "setBackgroundResource", WeatherIconMapper.getIconResource(iconId));
                                updateViews.setTextViewText(R.id.time2, weekStr);
                            } else if (days == 3) {
                                updateViews.setTextViewText(R.id.high_low_temp3, day.getTempNight() + " ~ " + day.getTempDay() + "℃");

                                updateViews.setInt(R.id.icon3, "setBackgroundResource", WeatherIconMapper.getIconResource(iconId));
                                updateViews.setTextViewText(R.id.time3, weekStr);
                            }
                        }
                    }
                }
            } else {
                updateViews.setTextViewText(R.id.high_low_temp, "");
            }
            updateViews.setViewVisibility(R.id.weather_info_layout, View.VISIBLE);
            updateViews.setViewVisibility(R.id.refresh_layout, View.VISIBLE);
            updateViews.setViewVisibility(R.id.add_weather, View.GONE);
        }
    }

    /**
     * Sets the tap intent and then pushes the whole RemoteViews to every instance of cls. Each
     * call made by setClickIntents therefore redraws all instances.
     */
    public final void setActivityClick(Context context, Class<?> cls, Intent intent, RemoteViews updateViews, int id) {
        ComponentName componentName = new ComponentName(context, cls);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateViews.setOnClickPendingIntent(id, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(componentName, updateViews);
    }

    /**
     * An explicit component sends the tap only to cls; the action picks the branch in onReceive.
     */
    public static void setBroadcastClick(Context context, Class<?> cls, String action, RemoteViews updateViews, int id) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, cls));
        intent.setAction(action);
        updateViews.setOnClickPendingIntent(id, PendingIntent.getBroadcast(context, 0, intent, 0));
    }

    /**
     * Static bridge used by the refresh thread to run fetchWeather on a given instance.
     */
    public static void refreshWeather(WeatherClockWidget4x2 widget, Context context) {
        widget.fetchWeather(context);
    }

    /**
     * Saves the update time before fetching, so a failed fetch still counts as an attempt. It then
     * updates the current city by location or locally, depending on its flag, and announces the
     * new data. Exceptions are only printed, and weather may end up null.
     */
    public final void fetchWeather(Context context) {
        WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
        try {
            weather = CityWeatherManager.getCurrentWeather(context);
            if (weather != null) {
                List<String> list = new ArrayList<String>();
                // The update calls take a list; here it holds just the current city id.
                list.add(weather.getCityId());

                if (weather.getFlagged()) {
                    weather = CityWeatherManager.updateLocationWeather(context, list, System.currentTimeMillis());
                } else {
                    weather = CityWeatherManager.updateLocalWeather(context, list, System.currentTimeMillis());
                }

                if (weather != null) {
                    // The same intent goes out three times: once without a component, then once
                    // each to WidgetReceiver and WeatherReceiver. Since API 26 implicit broadcasts
                    // don't reach most manifest-declared receivers.
                    Intent refreshIntent = new Intent("com.u.weather.action.weather.update");
                    refreshIntent.putExtra("cityid", weather.getCityId());
                    context.sendBroadcast(refreshIntent);

                    // setComponent changes the same Intent object, so the cityid extra carries
                    // over to each send.
                    refreshIntent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
                    context.sendBroadcast(refreshIntent);

                    refreshIntent.setComponent(new ComponentName(context, "com.u.weather.receiver.WeatherReceiver"));
                    context.sendBroadcast(refreshIntent);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取闹钟apk
     */
    public final void findClockPackage(Context context) {
        clockPackage = AndroidUtils.getClockPackage(context);

        if (!StringUtils.isBlank(clockPackage))
            return;

        // GET_ACTIVITIES fills packageInfo.activities, which the match below reads.
        installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);

        clockPackages = new ArrayList<PackageInfo>();

        if (installedPackages != null && !installedPackages.isEmpty()) {

            for (PackageInfo packageInfo : installedPackages) {
                int flags = packageInfo.applicationInfo.flags;
                // Only packages with the system or updated-system flag are candidates.
                if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    clockPackages.add(packageInfo);
                }
            }
        }

        if (clockPackages == null)
            return;

        for (int i = 0; i < clockPackages.size(); i++) {
            PackageInfo packageInfo = clockPackages.get(i);

            if (packageInfo == null)
                continue;

            clockPackage = packageInfo.packageName;
            // For example, a package ending in "deskclock" is checked, while one containing
            // "clockwidget" is skipped.
            if (clockPackage.indexOf("clock") != -1 && clockPackage.indexOf("widget") == -1) {
                ActivityInfo[] activityInfos = packageInfo.activities;
                if (activityInfos != null && activityInfos.length > 0) {
                    ActivityInfo info = activityInfos[0];
                    if (info.name.indexOf("Alarm") != -1 || info.name.indexOf("DeskClock") != -1) {
                        String n = info.name;
                        clockPackage = packageInfo.packageName;
                        return;
                    }
                }
            }

            // Cleared after each rejected candidate, so it stays empty when the loop finds
            // nothing.
            clockPackage = "";
        }
    }

}
