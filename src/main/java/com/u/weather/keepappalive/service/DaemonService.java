package com.u.weather.keepappalive.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.qb.ad.sdk.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import app.notify.WeatherNotification;

public class DaemonService extends Service {

    public MyReceiver receiver;
    public Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();

        if (WeatherNotification.buildNotification(DaemonService.this) != null) {
            startForeground(R.id.notify_weather_id, WeatherNotification.buildNotification(DaemonService.this));
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(R.id.notify_weather_id, new Notification());
            } else {
                Intent intent = new Intent(this, GrayInnerService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationChannel channel = new NotificationChannel("daemonservice", "服务通知栏", NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "daemonservice");
                notification.setSmallIcon(R.drawable.main_logo);
                notification.setContentText("该通知为服务通知，您可以在通知设置隐藏该条通知");
                startForeground(R.id.notify_weather_id, notification.build());
            }
        }

        //定时发广播更新小组件
        Calendar current = Calendar.getInstance();
        current.set(Calendar.MILLISECOND, 0);
        current.set(Calendar.SECOND, 0);

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Intent update = new Intent("com.u.weather.widget4x1.update");
                update.setComponent(new ComponentName(DaemonService.this, "com.u.weather.receiver.WidgetReceiver"));
                sendBroadcast(update);
            }
        }, current.getTime(), 1 * 60 * 1000);


        // 定时发送重启服务的广播
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.u.weather.action.Restart_Service");
        intent.setComponent(new ComponentName(DaemonService.this, "com.u.weather.receiver.ServiceReceiver"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(DaemonService.this, 6666, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 3 * 60 * 1000, pendingIntent);

        //注册广播进行监听
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        //修改时间
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        //修改时区
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        //开机启动
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);

        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.u.weather.action.weather.update");
        filter.addAction("com.u.weather.action.delete.sequence");
        filter.addAction("com.u.weather.show.weather.notify");
        registerReceiver(receiver, filter);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(133);
        }

        Intent intent = new Intent(getApplicationContext(), DaemonService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.u.weather.action.delete.sequence") || action.equals("com.u.weather.action.weather.update") || action.equals("com.u.weather.show.weather.notify")) {
                if (WeatherNotification.buildNotification(context) != null) {
                    startForeground(R.id.notify_weather_id, WeatherNotification.buildNotification(context));
                } else {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopForeground(true);
                            NotificationManager manager = (NotificationManager) DaemonService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (manager != null) {
                                manager.cancel(R.id.notify_weather_id);
                            }
                            stopSelf();
                        }
                    }, 100);
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT) || action.equals(Intent.ACTION_SCREEN_ON)) {
                Intent intent1 = new Intent("com.u.weather.widget.auto.location");
                intent1.setComponent(new ComponentName(context, "com.u.weather.receiver.WeatherReceiver"));
                context.sendBroadcast(intent1);
            }
        }
    }

    public static class GrayInnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("daemonservice", "服务通知栏", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "daemonservice");
            notification.setSmallIcon(R.drawable.main_logo);
            notification.setContentText("该通知为服务通知，您可以在通知设置隐藏该条通知");
            startForeground(R.id.notify_weather_id, notification.build());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(R.id.notify_weather_id);
                    stopSelf();
                }
            }, 200);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

}
