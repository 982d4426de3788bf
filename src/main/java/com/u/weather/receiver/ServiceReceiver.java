package com.u.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.u.weather.keepappalive.service.DaemonService;
import com.u.weather.service.KeepAliveService;

/**
 * Starts the background services on {@code com.u.weather.action.Restart_Service}: the weather
 * refresh worker and the foreground service that holds the weather notification.
 */
public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.u.weather.action.Restart_Service".equals(intent.getAction())) {
            return;
        }
        try {
            context.startService(new Intent(context, KeepAliveService.class));
        } catch (IllegalStateException e) {
            // Background start not allowed here; the daemon service is still started below.
        }
        Intent daemon = new Intent(context, DaemonService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(daemon);
        } else {
            context.startService(daemon);
        }
    }
}
