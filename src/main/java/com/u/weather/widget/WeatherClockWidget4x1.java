/*
 * Draws and refreshes a 4x1 home-screen widget showing time, date with lunar date, and the current
 * city's weather, and wires its tap targets to clock, calendar, app and alert screens. onUpdate
 * and updateWidget both go through buildViews, which reads the clock style, resolves the clock and
 * calendar packages, fills views via updateRefreshView and binds clicks. A refresh tap arrives in
 * onReceive, which sets refreshPending and redraws every instance. The next build shows the
 * animated layout, and a worker thread fetches weather and posts to handler, which redraws in the
 * normal state using the saved context field.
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
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.u.weather.AlertActivity;
import com.u.weather.StartActivity;

import settings.WidgetSettings;

import elvimex.EventLogger;

import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.DateFormatUtil;
import app.weather.city.LunarCalendar;
import app.weather.city.WeatherAlarmScheduler;
import app.weather.city.WeatherIconMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherClockWidget4x1 extends AppWidgetProvider {

    /**
     * Set by the refresh broadcast and cleared by the first updateRefreshView that sees it, so
     * with several instances only the first one drawn gets the refreshing layout.
     */
    public boolean refreshPending = false;
    /**
     * Last weather read by fillWeatherViews or fetchWeather; bindClickIntents and
     * setClockBackground read it, so it has to be filled earlier in the same build.
     */
    public CityWeather weather = null;
    /**
     * -1 after onDisabled, which makes buildViews return null; 0 to 3 come from the configure
     * screen.
     */
    public int clockStyle = 0;
    /**
     * Package opened by a tap on the time; when empty, the show-alarms intent is bound instead.
     */
    public String clockPackage = "";
    public String weekDatePackage = "";
    public List<PackageInfo> installedPackages;
    public List<PackageInfo> clockPackages;
    public WidgetSettings settings;
    /**
     * True only while handling the switch-city broadcast, which skips the redraw in onReceive.
     */
    public boolean defaultCityUpdate = false;
    /**
     * Kept from the last onUpdate or buildViews so that handler can redraw without a context of
     * its own.
     */
    public Context context;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        this.context = context;
        // One RemoteViews is built and applied to every id in the batch.
        RemoteViews rViews = buildViews(context);
        appWidgetManager.updateAppWidget(appWidgetIds, rViews);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public final RemoteViews buildViews(Context context) {
        this.context = context;
        WidgetSettings settings = new WidgetSettings(context);
        settings.setWidgetEnabled(true);
        // buildViews has already marked the widget enabled; a style of -1 returns null so callers
        // skip the update.
        clockStyle = settings.getClockStyle();
        if (clockStyle == -1) {
            return null;
        }
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_weather_clock_4x1_layout);

        // Both package lookups must come before bindClickIntents, which reads clockPackage and
        // weekDatePackage.
        findClockPackage(context);
        weekDatePackage = AndroidUtils.getCalendarPackage(context);

        updateRefreshView(widgetViews, context);

        bindClickIntents(widgetViews, context);

        // Every build also sends an explicit broadcast with the restart action to ServiceReceiver.
        Intent intent = new Intent();
        intent.setAction("com.u.weather.action.Restart_Service");
        ComponentName component = new ComponentName(context,
                "com.u.weather.receiver.ServiceReceiver");
        intent.setComponent(component);
        context.sendBroadcast(intent);
        return widgetViews;
    }


    public void updateWidget(Context context, AppWidgetManager manager, int id) {
        RemoteViews rViews = buildViews(context);
        // Drops the update when buildViews returned null, e.g. after onDisabled stored style -1.
        if (manager == null || rViews == null) {
            return;
        }
        manager.updateAppWidget(id, rViews);
    }


    /**
     * Redraws every placed instance of this provider and returns true only when at least one id
     * existed; an exception while building ends the loop and yields false.
     */
    public boolean updateAllWidgets(Context context) {
        boolean flag = false;
        if (context == null) {
            return false;
        }
        try {
            ComponentName thisWidget = new ComponentName(context,
                    context.getPackageName() + ".widget.WeatherClockWidget4x1");
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager == null) {
                return false;
            }
            int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);
            if (appWidgetIds == null) {
                return false;
            }
            int count = appWidgetIds.length;
            for (int id : appWidgetIds) {
                updateWidget(context, manager, id);
            }
            if (count > 0) {
                flag = true;
            }
        } catch (Exception e) {
            return false;
        }
        return flag;
    }

    /**
     * 设置点击响应
     */
    public final void setActivityClick(Context context,
                                       Class<?> cls, Intent intent,
                                       RemoteViews rViews, int id) {

        // Request code 0 with FLAG_UPDATE_CURRENT means intents equal apart from extras share one
        // PendingIntent and take the newest extras; the views are also pushed to all instances of
        // cls at once.
        ComponentName me = new ComponentName(context, cls);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        rViews.setOnClickPendingIntent(id, pi);
        manager.updateAppWidget(me, rViews);
    }

    public static void setBroadcastClick(Context context,
                                         Class<?> cls, String action,
                                         RemoteViews rViews, int id) {
        Intent broadcast = new Intent();
        // The tap becomes an explicit broadcast to cls with the given action, which onReceive
        // matches to choose the refresh or city-switch path.
        broadcast.setComponent(new ComponentName(context, cls));
        broadcast.setAction(action);
        rViews.setOnClickPendingIntent(id, PendingIntent.getBroadcast(context,
                0, broadcast, 0));
    }

    public final void setClockBackground(RemoteViews rViews, Context context) {
        settings = new WidgetSettings(context);
        clockStyle = settings.getClockStyle();
        // Style 1 uses the weather drawable for the current icon and day or night, leaving the
        // image untouched when no icon is known; 2 and 3 pick fixed drawables; 0 and other values
        // clear the image with resource 0.
        if (clockStyle == 1) {
            if (weather != null && weather.getCurrent() != null
                    && !StringUtils.isBlank(weather.getCurrent().getIcon())) {
                boolean daytime = WeatherUtils.isDayTime(weather);
                rViews.setInt(R.id.widget_clock_img,
                        "setBackgroundResource", WeatherUtils.getWeatherDrawable(
                                context, weather.getCurrent().getIcon(), daytime));
            }
        } else if (clockStyle == 2) {
            rViews.setImageViewResource(R.id.widget_clock_img,
                    R.drawable.widget_bg_4x22);
        } else if (clockStyle == 3) {
            rViews.setImageViewResource(R.id.widget_clock_img,
                    R.drawable.widget_4x1_white_bg);
        } else {
            rViews.setImageViewResource(R.id.widget_clock_img,
                    0);
        }
    }

    /**
     * 检测需要启动到闹钟的包名
     */
    public final void findClockPackage(Context context) {

        clockPackage = AndroidUtils.getClockPackage(context);
        // The scan of installed apps runs only when AndroidUtils finds no clock package.
        if (StringUtils.isBlank(clockPackage)) {
            int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES;
            installedPackages = context.getPackageManager()
                    .getInstalledPackages(flags);
            clockPackages = new ArrayList<PackageInfo>();
            if (installedPackages != null && !installedPackages.isEmpty()) {
                for (PackageInfo packageInfo : installedPackages) {
                    // Keeps system and updated system apps as candidates.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                            || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        clockPackages.add(packageInfo);
                    }
                }
            }
            if (clockPackages == null) {
                return;
            }
            // Each candidate's name is taken, then cleared unless the package name contains clock
            // but not widget and its first activity name contains Alarm or DeskClock, which breaks
            // the loop; the result is the first such match, or empty.
            for (int i = 0; i < clockPackages.size(); i++) {
                PackageInfo info = clockPackages.get(i);
                if (info == null) {
                    continue;
                }
                clockPackage = info.packageName;
                String pkg = info.packageName;
                if (pkg.indexOf("clock") != -1 && pkg.indexOf("widget") == -1) {
                    ActivityInfo[] activities = info.activities;
                    if (activities != null && activities.length > 0) {
                        ActivityInfo activity = activities[0];
                        if (activity.name.indexOf("Alarm") != -1
                                || activity.name.indexOf("DeskClock") != -1) {
                            String activityName = activity.name;
                            clockPackage = info.packageName;
                            break;
                        }

                    }
                }
                clockPackage = "";
            }
        }
    }


    /**
     * 绑定点击的Intent跳转
     */
    public final void bindClickIntents(RemoteViews rViews, Context context) {

        Intent activityIntent = new Intent();
        // With a known clock package its launch intent is bound to the time view; if that package
        // has no launch intent, the time view gets no click here.
        if (!StringUtils.isBlank(clockPackage)) {
            activityIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(clockPackage);
            if (activityIntent != null) {
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                setActivityClick(context, WeatherClockWidget4x1.class,
                        activityIntent, rViews,
                        butterknife.R.id.time);
            }
        } else {
            // Without a known clock app, the standard AlarmClock show-alarms action is used.
            activityIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            setActivityClick(context, WeatherClockWidget4x1.class,
                    activityIntent, rViews,
                    butterknife.R.id.time);
        }

        // Same pattern for the date row with the calendar package, falling back to
        // AndroidUtils.getAlarmIntent.
        if (!StringUtils.isBlank(weekDatePackage)) {
            activityIntent = context.getPackageManager().getLaunchIntentForPackage(weekDatePackage);
            if (activityIntent != null) {
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                setActivityClick(context, WeatherClockWidget4x1.class,
                        activityIntent, rViews,
                        R.id.week_date_layout);
            }
        } else {
            activityIntent = AndroidUtils.getAlarmIntent(context);
            setActivityClick(context, WeatherClockWidget4x1.class,
                    activityIntent, rViews,
                    R.id.week_date_layout);
        }


        // One intent to StartActivity serves the icon, the add prompt and the weather area; the
        // city id is attached only when weather was loaded earlier in this build.
        activityIntent = new Intent(context, StartActivity.class);
        activityIntent.setAction("widget.main");
        activityIntent.putExtra("from_widget_in", true);
        if (weather != null) {
            activityIntent.putExtra("cityid", weather.getCityId());
        }
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        setActivityClick(context, WeatherClockWidget4x1.class,
                activityIntent, rViews, R.id.weather_icon);
        setActivityClick(context, WeatherClockWidget4x1.class,
                activityIntent, rViews, R.id.add_weather);
        setActivityClick(context, WeatherClockWidget4x1.class,
                activityIntent, rViews, R.id.weather_layout);
        // The warning text opens AlertActivity for the same city.
        activityIntent = new Intent(context, AlertActivity.class);
        activityIntent.setAction("widget.main");
        if (weather != null) {
            activityIntent.putExtra("cityid", weather.getCityId());
        }
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        setActivityClick(context, WeatherClockWidget4x1.class,
                activityIntent, rViews, R.id.warn_text);

        // 绑定广播更新
        setBroadcastClick(context, WeatherClockWidget4x1.class,
                "com.u.weather.widget.WeatherClockWidget4x1.refresh",
                rViews, R.id.refresh_layout);

        // The city row sends the switch-city action handled in onReceive.
        setBroadcastClick(context, WeatherClockWidget4x1.class,
                "com.u.weather.WeatherClockWidget4x1.update.default.city",
                rViews, R.id.city_layout);
    }

    public final void updateRefreshView(RemoteViews rViews, Context context) {
        // A pending refresh replaces the normal draw entirely with the animated layout; otherwise
        // weather, time and background are filled and the static refresh icon is inserted.
        if (refreshPending) {
            refreshPending = false;
            showRefreshingState(rViews, context);
        } else if (!refreshPending) {
            fillWeatherViews(rViews, context);
            setTimeViews(context, rViews);
            setClockBackground(rViews, context);
            RemoteViews rightTopViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_refresh_layout);
            // The container is emptied first because addView appends, so repeated builds would
            // otherwise stack icons.
            rViews.removeAllViews(R.id.refresh_layout);
            rightTopViews
                    .setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
            rViews.addView(R.id.refresh_layout, rightTopViews);
        }
    }

    /**
     * 显示刷新状态
     */
    public final void showRefreshingState(final RemoteViews rViews,
                                          final Context context) {
        RemoteViews animViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_refresh_anim_layout);
        rViews.removeAllViews(R.id.refresh_layout);
        animViews.setImageViewResource(R.id.new_refresh,
                R.drawable.widget_refresh);
        rViews.addView(R.id.refresh_layout, animViews);
        Toast.makeText(context, "正在更新天气数据", Toast.LENGTH_LONG)
                .show();
        // The fetch runs off the calling thread after a 3 second pause, then posts message 4 so
        // handler redraws; by then refreshPending is false, so that redraw shows the fetched data.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                refreshWeather(WeatherClockWidget4x1.this, context);
                Message msg = new Message();
                msg.what = 4;
                msg.obj = rViews;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cleared on every broadcast so only the switch-city action below can suppress the redraw.
        defaultCityUpdate = false;
        String action = intent.getAction();
        if (action != null && action
                .equals("com.u.weather.widget.WeatherClockWidget4x1.refresh")) {
            // Read by the redraw a few lines below, which shows the refreshing layout and starts
            // the fetch.
            refreshPending = true;
            EventLogger.logEvent(context, "widget4x1闹钟点击刷新",
                    "widget4x1闹钟点击刷新");

        } else if (action != null && action
                .equals("com.u.weather.WeatherClockWidget4x1.update.default.city")) {
            refreshPending = false;
            defaultCityUpdate = true;
            // Advances to the next stored city; no redraw is done in this method for this action.
            CityWeatherManager.switchToNextCity(context);
        } else {
            // Other actions, including the standard widget ones, redraw every instance in the
            // normal state before super dispatches them to onUpdate and the other callbacks.
            refreshPending = false;
        }
        if (!defaultCityUpdate) {
            updateAllWidgets(context);
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        Calendar.getInstance();
        EventLogger.logEvent(context, "添加widget4x1闹钟"
                , "添加widget4x1闹钟");
        // WidgetReceiver is switched on when the first instance is added; onDisabled switches it
        // off again.
        PackageManager pm = context.getPackageManager();
        ComponentName receiverName = new ComponentName("com.u.weather",
                "com.u.weather.receiver.WidgetReceiver");
        pm.setComponentEnabledSetting(receiverName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


        WidgetSettings settings = new WidgetSettings(context);
        settings.setWidgetEnabled(true);
    }

    @Override
    public void onDisabled(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName("com.u.weather",
                "com.u.weather.receiver.WidgetReceiver");
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        WidgetSettings settings = new WidgetSettings(context);
        // Style -1 makes later builds return null, so nothing is drawn until the configure screen
        // stores a new style.
        settings.setClockStyle(-1);
        settings.setWidgetEnabled(false);
    }

    /**
     * Bound to the looper of the thread that creates the provider; message 4 from
     * showRefreshingState redraws all instances with the saved context.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 4:
                    updateAllWidgets(getContext(WeatherClockWidget4x1.this));
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public final void setTimeViews(Context ctx, RemoteViews rViews) {
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String minute = DateFormatUtil.twoDigits(calendar.get(Calendar.MINUTE));
        Settings.System.getString(ctx.getContentResolver(), Settings.System.TIME_12_24);
        // Hour and minute are written only below API 17, following the system 24-hour setting;
        // e.g. at 13:05 in 12-hour mode HOUR gives 1, and in the hour after midnight HOUR is 0 and
        // is shown as 12.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (DateFormat.is24HourFormat(ctx)) {
                rViews.setTextViewText(butterknife.R.id.time,
                        DateFormatUtil.twoDigits(hour) + ":" + DateFormatUtil.formatDigits(minute));
            } else {
                int hour12 = calendar.get(Calendar.HOUR);
                if (hour12 == 0) {
                    hour12 = 12;
                }
                rViews.setTextViewText(butterknife.R.id.time,
                        DateFormatUtil.twoDigits(hour12) + ":" + DateFormatUtil.formatDigits(minute));
            }
        }
        // The AM/PM label is hidden in every case.
        rViews.setViewVisibility(R.id.day_am_or_pm, View.INVISIBLE);
        LunarCalendar lunarCalendar = new LunarCalendar(calendar);
        // Date row is weekday, month.day and the lunar date; MONTH is shifted by one because
        // Calendar months start at 0.
        rViews.setTextViewText(R.id.week_date_layout, DateUtil.getWeekday() + " "
                + (calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.DAY_OF_MONTH) + " "
                + lunarCalendar.getLunarDate());
    }

    public static Context getContext(WeatherClockWidget4x1 widget) {
        return widget.context;
    }


    public static Handler getHandler(WeatherClockWidget4x1 widget) {
        return widget.handler;
    }

    /**
     * Lets the worker thread in showRefreshingState run fetchWeather on this instance.
     */
    public static void refreshWeather(WeatherClockWidget4x1 widget, Context context) {
        widget.fetchWeather(context);
    }

    public final void fetchWeather(Context ctx) {
        // The attempt time is recorded before fetching, so it is stored even when the fetch
        // throws.
        WeatherAlarmScheduler.saveLastUpdateTime(ctx, System.currentTimeMillis());
        try {
            weather = CityWeatherManager.getCurrentWeather(ctx);
            if (weather != null) {
                List<String> list = new ArrayList<String>();
                list.add(weather.getCityId());
                // Flagged cities, which also show location_img, go through the location update
                // path, others through the local one; both take the single city id and the current
                // time.
                if (weather.getFlagged()) {
                    weather = CityWeatherManager.updateLocationWeather(ctx,
                            list, System.currentTimeMillis());
                } else {
                    weather = CityWeatherManager.updateLocalWeather(ctx,
                            list, System.currentTimeMillis());
                }
                if (weather != null) {
                    // Sends the update action three times with the same intent: once without a
                    // component, then addressed to WidgetReceiver and then to WeatherReceiver.
                    Intent intent = new Intent("com.u.weather.action.weather.update");
                    intent.putExtra("cityid", weather.getCityId());
                    ctx.sendBroadcast(intent);

                    intent.setComponent(new ComponentName(ctx, "com.u.weather.receiver.WidgetReceiver"));
                    ctx.sendBroadcast(intent);

                    intent.setComponent(new ComponentName(ctx, "com.u.weather.receiver.WeatherReceiver"));
                    ctx.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fillWeatherViews(RemoteViews rViews, Context ctx) {
        // Reads the stored weather without fetching; with none, the add prompt is shown and the
        // weather and refresh areas hidden, and a blank city name leaves the views as they were.
        weather = CityWeatherManager.getCurrentWeather(ctx);
        if (weather == null) {
            rViews.setViewVisibility(R.id.add_weather, View.VISIBLE);
            rViews.setViewVisibility(R.id.weather_info_layout, View.GONE);
            rViews.setViewVisibility(R.id.refresh_layout, View.GONE);
        } else {
            if (weather != null && !StringUtils.isBlank(weather.getCityName())) {
                CurrentWeather current = weather.getCurrent();
                weather.getForecasts();

                if (current != null) {
                    rViews.setTextViewText(R.id.curr_temp, current.getTemperature());
                    rViews.setTextViewText(R.id.curr_condition, current.getWeather());
                    rViews.setTextViewText(R.id.humidity_text, ctx.getResources()
                            .getString(R.string.humidity_text) + current.getHumidity() + "%");
                    rViews.setTextViewText(R.id.wind_text, current.getWindDirection() + current.getWindPower() +
                            ctx.getResources().getString(R.string.level));
                }
                // Icon codes default to 1 and any value above 32 falls back to 1, e.g. "35" gives
                // 1; a non-numeric code throws NumberFormatException.
                int icon = 1;
                if (current != null && !StringUtils.isBlank(current.getIcon())) {
                    icon = Integer.parseInt(current.getIcon());
                }
                if (icon > 32) {
                    icon = 1;
                }
                rViews.setInt(R.id.weather_icon, "setBackgroundResource",
                        WeatherIconMapper.getIconResource(icon));

                rViews.setTextViewText(R.id.city, weather.getCityName());

                if (current != null && !StringUtils.isBlank(current.getValue())) {
                    // The value is treated as an AQI number: 0 blanks the badge, anything else
                    // shows the level text with "污染" removed over a matching rounded background.
                    int aqiVal = Integer.parseInt(current.getValue());
                    if (aqiVal == 0) {
                        rViews.setTextViewText(R.id.quality_text, "");
                        rViews.setInt(R.id.quality_text, "setBackgroundColor", Color.TRANSPARENT);
                    } else {
                        rViews.setTextViewText(R.id.quality_text, WeatherUtils.getAqiLevelText(ctx, aqiVal)
                                .replace("污染", ""));
                        rViews.setInt(R.id.quality_text, "setBackgroundResource",
                                WeatherUtils.getQualityCornerDrawable(aqiVal));
                    }
                }
                if (weather.getFlagged()) {
                    rViews.setViewVisibility(R.id.location_img, View.VISIBLE);
                } else {
                    rViews.setViewVisibility(R.id.location_img, View.GONE);
                }
                rViews.setViewVisibility(R.id.weather_info_layout, View.VISIBLE);
                rViews.setViewVisibility(R.id.refresh_layout, View.VISIBLE);
                rViews.setViewVisibility(R.id.add_weather, View.GONE);
            }
        }
    }




}
