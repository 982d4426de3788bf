/*
 * Keeps a background weather refresh going. Each start sets up a 10-minute one-shot RefreshTask
 * and asks the notification handler to rebuild the weather notification. It schedules the service
 * to stop itself 3 seconds later and sets an inexact repeating alarm that starts it again every 10
 * minutes, so the cycle repeats. RefreshTask runs on the Timer thread, refreshes the current city
 * and broadcasts the result. ActionReceiver lives from onCreate until destroy, stop or task
 * removal, and turns time, screen and boot events into widget, location and restart broadcasts.
 */
package com.u.weather.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.u.weather.keepalive.AbsWorkService;

import app.func.ActionCallback;
import app.notify.WeatherNotification;
import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.WeatherAlarmScheduler;

import timer.TimerBuilder;

import task.Cancelable;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class KeepAliveService extends AbsWorkService {
    
    /**
     * Replaced by a fresh task on every startWork, since a TimerTask can be scheduled only once;
     * ActionReceiver reschedules only when this is null.
     */
    public RefreshTask refreshTask = new RefreshTask();
    
    /**
     * Static, so it outlives any one service instance; shouldStopService returns it, and nothing
     * in this class sets it back to false after stopWork.
     */
    public static boolean stopped = false;
    /**
     * The 3-second delayed stop created by startWork; isWorkRunning treats work as running while
     * this exists and is not canceled.
     */
    public static Cancelable pendingTask;
    
    public Handler workHandler;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the service;
     * message what 0 rebuilds the weather notification and other codes are ignored.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            if (message.what == 0)
                WeatherNotification.buildNotification(KeepAliveService.this.getApplicationContext());
            return false;
        }
    });
    
    
    public Timer refreshTimer;
    public ActionReceiver receiver = new ActionReceiver();
    public PendingIntent alarmIntent;
    public AlarmManager alarmManager;
    
    /**
     * Guards registration and the three unregister paths so the receiver is added and removed at
     * most once each.
     */
    public boolean receiverRegistered = false;
    
    
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopped;
    }
    
    @Override
    @SuppressLint("WrongConstant")
    public void startWork(Intent intent, int flags, int startId) {
        // Cancelling the old Timer drops its unrun task and ends its thread, so restarts by the
        // alarm don't pile up refresh tasks.
        if (refreshTimer != null)
            refreshTimer.cancel();
        refreshTimer = new Timer();
        refreshTask = new RefreshTask();
        // One-shot delay of 10 * 60 * 1000 = 600000 ms; the repeat comes from the alarm restarting
        // the service, not from the Timer.
        refreshTimer.schedule(refreshTask, 10 * 60 * 1000);
        Message message = Message.obtain();
        message.what = 0;
        messageHandler.sendMessage(message);
        
        // After 3 seconds the service stops itself; until then isWorkRunning returns true, and
        // stopWork cancels this first if it runs sooner.
        pendingTask = TimerBuilder.delay(3, TimeUnit.SECONDS).onFinish(new ActionCallback() {
            @Override
            public void run() throws Exception {
                stopService();
            }
        }).start();
        
        AndroidUtils.acquireWakeLock(this.getApplicationContext());
        Intent i = new Intent(this.getApplicationContext(), KeepAliveService.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same service intent, so
        // each start leaves one live alarm target.
        alarmIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        long now = System.currentTimeMillis();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // First trigger is now, then about every 600000 ms; being inexact, the system may shift or
        // batch firings, and each one starts this service again.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, now, 10 * 60 * 1000, alarmIntent);
        
        AppSettings setting = new AppSettings(this.getApplicationContext());
        String cityId = setting.getCityId();
        // Only when a city id is saved is the update time recorded and the next update alarm
        // scheduled.
        if (!StringUtils.isBlank(cityId)) {
            WeatherAlarmScheduler.saveLastUpdateTime(getApplicationContext(), System.currentTimeMillis());
            WeatherAlarmScheduler.scheduleUpdateAlarm(getApplicationContext());
        }
        AndroidUtils.releaseWakeLock();
    }
    
    /**
     * Order matters: stopped is set first so later starts see shouldStopService true, the delayed
     * stop is canceled so it cannot fire afterwards, then the service stops and the receiver is
     * removed.
     */
    public final void stopWork() {
        stopped = true;
        if (null != pendingTask) {
            pendingTask.cancel();
        }
        stopService();
        // The flag avoids unregistering twice, which Android rejects with
        // IllegalArgumentException; onServiceRemoved and onDestroy use the same guard.
        if (receiverRegistered) {
            receiverRegistered = false;
            if (null != receiver)
                unregisterReceiver(receiver);
        }
    }
    
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // 检测当前工作是否在执行
        return null != pendingTask && !pendingTask.isCanceled();
    }
    
    @Override
    public void onStopWork(Intent intent, int flags, int startId) {
        stopWork();
    }
    
    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }
    
    @Override
    public void onServiceRemoved(Intent rootIntent) {
        if (receiverRegistered) {
            receiverRegistered = false;
            if (null != receiver)
                unregisterReceiver(receiver);
        }
    }
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Registered on the service instance, so these actions are seen only while it is alive;
        // the flag prevents a second registration.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(receiver, filter);
        }
        
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (receiverRegistered) {
            receiverRegistered = false;
            if (null != receiver)
                unregisterReceiver(receiver);
        }
    }
    
    public class ActionReceiver extends BroadcastReceiver {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            
            // On a time or time-zone change, a new RefreshTask is scheduled 600000 ms out and
            // ServiceReceiver is asked to restart the service, but only while refreshTask is null.
            if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) |
                intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                if (refreshTask == null) {
                    refreshTask = new RefreshTask();
                    if (refreshTimer == null)
                        refreshTimer = new Timer();
                    refreshTimer.schedule(refreshTask, 10 * 60 * 1000);
                    Intent intent1 = new Intent("com.u.weather.action.Restart_Service");
                    intent1.setComponent(new ComponentName(context, "com.u.weather.receiver.ServiceReceiver"));
                    context.sendBroadcast(intent1);
                }
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) ||
                       intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) ||
                       intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ||
                       intent.getAction().equals(Intent.ACTION_SCREEN_ON) ||
                       intent.getAction().equals(Intent.ACTION_TIME_TICK)) {

                // Unlock, screen, boot and tick actions send an explicit update broadcast to
                // WidgetReceiver.
                Intent intent1 = new Intent("com.u.weather.widget4x1.update");
                intent1.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
                sendBroadcast(intent1);
            }
            
            // Checked apart from the chain above, so unlock, screen-on and boot both update the
            // widget and send WeatherReceiver the auto-location action.
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) ||
                intent.getAction().equals(Intent.ACTION_SCREEN_ON) ||
                intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
            ) {
                Intent intent1 = new Intent("com.u.weather.widget.auto.location");
                intent1.setComponent(new ComponentName(context, "com.u.weather.receiver.WeatherReceiver"));
                context.sendBroadcast(intent1);
            }
            
        }
        
        
    }
    
    
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // A Looper is prepared so a Handler can run on this Timer thread; the work runnable
            // and then a quit runnable are posted, and loop() runs them in that order.
            Looper.prepare();
            
            workHandler = new Handler();
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    
                    // Without network the refresh is skipped, and the looper still quits through
                    // the second posted runnable.
                    if (!NetworkUtils.isNetworkAvailable(KeepAliveService.this)) return;
                    
                    // The update time is saved before fetching, so another trigger in the meantime
                    // finds no update due.
                    if (WeatherAlarmScheduler.isUpdateDue(KeepAliveService.this)) {
                        WeatherAlarmScheduler.saveLastUpdateTime(KeepAliveService.this, System.currentTimeMillis());
                    } else {
                        return;
                    }
                    
                    CityWeather currentWeather = CityWeatherManager.getCurrentWeather(KeepAliveService.this);
                    if (null != currentWeather) {
                        List<String> cityIds = new ArrayList<>();
                        cityIds.add(currentWeather.getCityId());
                        CityWeather w = null;
                        // A flagged city is refreshed through the location path and any other
                        // through the local path; both get a one-element list with the current
                        // city id.
                        if (currentWeather.getFlagged()) {
                            w = CityWeatherManager.updateLocationWeather(
                                KeepAliveService.this,
                                cityIds,
                                System.currentTimeMillis()
                            );
                        } else {
                            w = CityWeatherManager.updateLocalWeather(
                                KeepAliveService.this,
                                cityIds,
                                System.currentTimeMillis()
                            );
                        }
                        if (null != w) {
                            // The same intent is sent three times: implicitly, then to
                            // WidgetReceiver, then to WeatherReceiver, as setComponent changes it
                            // between sends.
                            Intent intent = new Intent("com.u.weather.action.weather.update");
                            intent.putExtra("cityid", w.getCityId());
                            sendBroadcast(intent);
                            intent.setComponent(new ComponentName(KeepAliveService.this, "com.u.weather.receiver.WidgetReceiver"));
                            sendBroadcast(intent);
                            intent.setComponent(new ComponentName(KeepAliveService.this, "com.u.weather.receiver.WeatherReceiver"));
                            sendBroadcast(intent);
                        }
                    }
                    
                }
            });
            
            // Posted after the work runnable, so quit runs only after the refresh finishes;
            // Looper.loop() then returns and frees the Timer thread.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    Looper.myLooper().quit();
                }
            });
            
            Looper.loop();
            
        }
    }
    
}
