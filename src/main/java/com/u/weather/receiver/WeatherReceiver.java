package com.u.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.notify.AlarmScheduler;
import app.notify.WeatherNotification;
import app.prefs.LocationPrefs;
import app.prefs.PrefsStore;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.LocationHelper;
import app.weather.city.WeatherAlarmScheduler;
import settings.AppSettings;

/**
 * Receives the auto-update alarm that WeatherAlarmScheduler arms: updates the current city's
 * weather, tells the screens and widgets, and arms the next alarm. Also shows the morning/evening
 * reminder and, on screen-on and unlock, locates for the widgets.
 */
public class WeatherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.u.weather.show.notify".equals(intent.getAction())) {
            // Morning/evening reminder armed by AlarmScheduler: show the weather, arm the next one.
            if (new AppSettings(context).isAlarmEnabled()) {
                WeatherNotification.showReminder(context);
            }
            AlarmScheduler.scheduleWeatherAlarm(context);
            return;
        }
        if ("com.u.weather.widget.auto.location".equals(intent.getAction())) {
            autoLocate(context.getApplicationContext());
            return;
        }
        if (!"com.u.weather.weather.update".equals(intent.getAction())) {
            return;
        }
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
                    CityWeather current = CityWeatherManager.getCurrentWeather(context);
                    if (current != null) {
                        List<String> cityIds = new ArrayList<>();
                        cityIds.add(current.getCityId());
                        tellUpdated(context, current.getFlagged()
                                ? CityWeatherManager.updateLocationWeather(context, cityIds, System.currentTimeMillis())
                                : CityWeatherManager.updateLocalWeather(context, cityIds, System.currentTimeMillis()));
                    }
                    WeatherAlarmScheduler.scheduleUpdateAlarm(context);
                } finally {
                    pendingResult.finish();
                }
            }
        }).start();
    }

    /** Tells the screens and the widgets (WidgetReceiver) that a city's weather was updated. */
    static void tellUpdated(Context context, CityWeather updated) {
        if (updated != null) {
            Intent update = new Intent("com.u.weather.action.weather.update");
            update.putExtra("cityid", updated.getCityId());
            context.sendBroadcast(update);
            context.sendBroadcast(update.setClass(context, WidgetReceiver.class));
        }
    }

    /**
     * Widget auto-location (AutoLocActivity's "widget_auto_loc" switch and "widget_auto_loc_rate"):
     * when the rate has passed since the last fix, locates and updates the located city's weather.
     */
    static void autoLocate(final Context context) {
        PrefsStore.init(context);
        int rate = PrefsStore.getInt("widget_auto_loc_rate", 10 * 60 * 1000);
        if (!new AppSettings(context).isAutoLocation() || rate == 0
                || System.currentTimeMillis() - new LocationPrefs(context).getLastTime() < rate) {
            return;
        }
        new LocationHelper(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final List<String> cityIds = new ArrayList<>();
                cityIds.add(msg.getData().getString("cityid"));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tellUpdated(context, CityWeatherManager.updateLocationWeather(context, cityIds, System.currentTimeMillis()));
                    }
                }).start();
            }
        }).start(context);
    }
}
