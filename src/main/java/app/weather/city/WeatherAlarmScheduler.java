/*
 * Tracks when weather data was last updated, as the "lasttime" long in the private preferences
 * file "weather_update", and schedules a broadcast to WeatherReceiver with action
 * com.u.weather.weather.update for lastTime plus the update interval from AppSettings.
 * scheduleUpdateAlarm first cancels earlier alarms, then registers the same intent under several
 * request codes through several AlarmManager calls; cancelUpdateAlarm removes each of those codes.
 * Alarm times come only from the saved lasttime, so they move forward only after
 * saveLastUpdateTime.
 */
package app.weather.city;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import settings.AppSettings;
import com.qb.ad.sdk.R;
import com.u.weather.receiver.WeatherReceiver;

import java.util.Calendar;

/**
 * 天气定时器调度器
 */
public class WeatherAlarmScheduler {
    public static boolean isNeverUpdated(Context context) {
        SharedPreferences savedData = context.getSharedPreferences("weather_update", Context.MODE_PRIVATE);
        // A stored 0 and a missing key both count as never updated.
        long lastTime = savedData.getLong("lasttime", 0);
        return lastTime == 0;
    }

    public static boolean isUpdateDue(Context context) {
        SharedPreferences savedData = context.getSharedPreferences("weather_update", Context.MODE_PRIVATE);
        long lastTime = savedData.getLong("lasttime", 0);
        AppSettings settings = new AppSettings(context);
        int intervalMillis = settings.getUpdateInterval();
        // Due only when strictly more than the interval has passed since the saved time: with
        // lastTime 1,000,000 and an interval of 600,000, now 1,600,000 is not due and 1,600,001
        // is.
        return System.currentTimeMillis() - lastTime > intervalMillis;
    }


    public static void saveLastUpdateTime(Context context, long value) {
        SharedPreferences savedData = context.getSharedPreferences("weather_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedData.edit();
        editor.putLong("lasttime", value);
        editor.apply();
    }

    public static void scheduleUpdateAlarm(Context context) {
        // Cancelling first keeps earlier alarms from firing alongside the new ones, and an
        // interval of 0 then leaves no alarm at all.
        cancelUpdateAlarm(context);
        SharedPreferences savedData = context.getSharedPreferences("weather_update", Context.MODE_PRIVATE);
        long lastTime = savedData.getLong("lasttime", 0);

        AppSettings settings = new AppSettings(context);
        int intervalMillis = settings.getUpdateInterval();
        if (intervalMillis == 0) return;

        // With lastTime 10,000,000 and an interval of 3,600,000 the alarm is for 13,600,000 ms.
        // When nothing was ever saved, lastTime is 0 and that time is already past, so
        // AlarmManager delivers the alarm at once.
        long timestamp = lastTime + intervalMillis;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent myIntent = new Intent(context, WeatherReceiver.class);
        myIntent.setAction("com.u.weather.weather.update");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, R.id.weather_update_id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // 依次用多种方式设置同一时间的闹钟
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Each request code makes a separate PendingIntent, so these alarms do not
                    // replace one another, and the receiver can get the broadcast once per alarm.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp, PendingIntent.getBroadcast(context, R.id.mixed_alarm_exact_allow_idle_id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    System.out.println("The mixed alarm manager set exact");
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, PendingIntent.getBroadcast(context, R.id.mixed_alarm_exact_id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                    // The window call lets delivery fall anywhere within 7,200,000 ms, two hours,
                    // after the set time.
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timestamp, 7200000, PendingIntent.getBroadcast(context, R.id.mixed_alarm_window_id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            try {
                System.out.println("The mixed alarm manager set old");
                alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, PendingIntent.getBroadcast(context, R.id.mixed_alarm_old_id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                // FLAG_CANCEL_CURRENT cancels any existing request-code-0 PendingIntent for this
                // intent and creates a fresh one.
                PendingIntent old = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, old);
                }
                alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, old);
            }catch (Exception ex){
                // If any call in the block throws, a plain alarm under mixed_alarm_old_id is set
                // again.
                alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, PendingIntent.getBroadcast(context, R.id.mixed_alarm_old_id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }

        }
    }

    public static void cancelUpdateAlarm(Context context) {
        // The PendingIntent is matched by request code and Intent.filterEquals, which compares
        // action, data, type, component and categories: the same intent and codes as the alarms.
        Intent myIntent = new Intent(context, WeatherReceiver.class);
        myIntent.setAction("com.u.weather.weather.update");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Code 0 and the four mixed_alarm ids are the request codes that scheduleUpdateAlarm
            // sets alarms with.
            for (int requestCode : new int[]{0, R.id.mixed_alarm_exact_allow_idle_id, R.id.mixed_alarm_exact_id, R.id.mixed_alarm_window_id, R.id.mixed_alarm_old_id}) {
                alarmManager.cancel(PendingIntent.getBroadcast(context, requestCode, myIntent, 0));
            }
        }
    }
}
