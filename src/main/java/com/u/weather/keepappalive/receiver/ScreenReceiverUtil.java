package com.u.weather.keepappalive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.notify.WeatherNotification;

/**
 * Listens to the screen for the whole process: when the screen comes on or the user unlocks,
 * the weather notification is shown again with the stored weather. Registered once on the
 * application context; {@link #unregister()} removes it.
 */
public class ScreenReceiverUtil {

    public static Context registeredOn;
    public static BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                    || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                WeatherNotification.showNotification(context);
            }
        }
    };

    public ScreenReceiverUtil(Context context) {
        if (registeredOn == context.getApplicationContext()) {
            return;
        }
        registeredOn = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registeredOn.registerReceiver(screenReceiver, filter);
    }

    public static void unregister() {
        if (registeredOn != null) {
            registeredOn.unregisterReceiver(screenReceiver);
            registeredOn = null;
        }
    }
}
