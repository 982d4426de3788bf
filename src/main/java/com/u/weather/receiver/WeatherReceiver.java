package com.u.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.notify.AlarmScheduler;
import app.notify.WeatherNotification;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.WeatherAlarmScheduler;

/**
 * Receives the auto-update alarm that WeatherAlarmScheduler arms: updates the current city's
 * weather, tells the screens and widgets, and arms the next alarm.
 */
public class WeatherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.u.weather.show.notify".equals(intent.getAction())) {
            // Morning/evening reminder armed by AlarmScheduler: show the weather, arm the next one.
            WeatherNotification.showNotification(context);
            AlarmScheduler.scheduleWeatherAlarm(context);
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
                        CityWeather updated = current.getFlagged()
                                ? CityWeatherManager.updateLocationWeather(context, cityIds, System.currentTimeMillis())
                                : CityWeatherManager.updateLocalWeather(context, cityIds, System.currentTimeMillis());
                        if (updated != null) {
                            Intent update = new Intent("com.u.weather.action.weather.update");
                            update.putExtra("cityid", updated.getCityId());
                            context.sendBroadcast(update);
                        }
                    }
                    WeatherAlarmScheduler.scheduleUpdateAlarm(context);
                } finally {
                    pendingResult.finish();
                }
            }
        }).start();
    }
}
