package com.u.weather.keepappalive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.notify.WeatherNotification;

/**
 * Listens to the screen for the whole process: when the screen comes on or the user unlocks,
 * the weather notification is shown again with the stored weather. Registered once on the
 * application context; {@link #unregister(Context)} removes it.
 */
public class ScreenReceiverUtil {

    public static BroadcastReceiver screenReceiver;

    public ScreenReceiverUtil(Context context) {
        if (screenReceiver != null) {
            return;
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                        || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    WeatherNotification.showNotification(context);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
    }

    public static void unregister(Context context) {
        if (screenReceiver != null) {
            context.getApplicationContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }
}
