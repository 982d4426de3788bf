/*
 * Schedules and cancels a single wakeup broadcast to WeatherReceiver at an edge of a daily time
 * window read from AppSettings. Both methods build the same intent, with the same receiver, action
 * and request code 0, so cancelWeatherAlarm matches the PendingIntent that scheduleWeatherAlarm
 * registered. scheduleWeatherAlarm picks the next edge: today's start, today's end, or tomorrow's
 * start. It sets an exact RTC wakeup there and uses less precise AlarmManager calls on older
 * releases. Each call sets one one-shot alarm.
 */
package app.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.u.weather.receiver.WeatherReceiver;

import java.util.Calendar;

import settings.AppSettings;

public class AlarmScheduler {

    public static void cancelWeatherAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WeatherReceiver.class);
        intent.setAction("com.u.weather.show.notify");
        // AlarmManager.cancel matches on component, action and request code, so this intent must
        // stay identical to the one built when scheduling.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am != null) {
            am.cancel(alarmIntent);
        }
    }
    
    public static void scheduleWeatherAlarm(Context context) {
        Intent intent = new Intent(context, WeatherReceiver.class);
        intent.setAction("com.u.weather.show.notify");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 获取AlarmManager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        AppSettings settings = new AppSettings(context);
        int startTime = settings.getStartTime(); //从0点开始的秒
        int endTime = settings.getEndTime(); //从0点开始的秒
        // Seconds since midnight with the current seconds dropped; for example, 07:30 gives 27000.
        int curTime = hour * 60 * 60 + minute * 60;
        // 如果当前时间早于开始时间，则唤醒时间设置为今天的开始时间
        if (curTime < startTime) {
            // Integer division yields the hour, and the remainder divided by 60 yields the minute;
            // any leftover seconds in the setting are dropped.
            calendar.set(Calendar.HOUR_OF_DAY, startTime / 3600);
            calendar.set(Calendar.MINUTE, startTime % 3600 / 60);
        } else if (curTime >= startTime && curTime < endTime) { //当前时间在开始时间与结束时间之间，则唤醒时间设置为今天的结束时间
            calendar.set(Calendar.HOUR_OF_DAY, endTime / 3600);
            calendar.set(Calendar.MINUTE, endTime % 3600 / 60);
        } else { //当前时间在结束时间之后，则唤醒时间设置为明天的开始时间
            // Calendar.add rolls the month and year over where needed, for example from the last
            // day of a month to the 1st of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, startTime / 3600);
            calendar.set(Calendar.MINUTE, startTime % 3600 / 60);
        }
        // Zeroing seconds and milliseconds makes the trigger fall exactly on the minute chosen
        // above.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        long triggerTime = calendar.getTimeInMillis();
        // setExactAndAllowWhileIdle also fires while the device is in Doze. In all three branches
        // any exception is only printed, so the caller is not told that scheduling failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try{
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try{
                am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else { //4.4 以下版本
            try{
                am.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
