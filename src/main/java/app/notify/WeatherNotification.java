/*
 * Builds the weather notification for the current city and posts it under one of two ids.
 * showNotification honours the bar switch (preference weather_notify_show, default true) through
 * the one-argument buildNotification, which cancels the notification and returns null when the
 * switch is off. showReminder posts whatever the switch says: ongoing under the bar's id, or
 * clearable under the reminder id. The two-argument build fills a RemoteViews layout, adds a
 * launch intent, creates the notification channel on O and later, and builds through
 * NotificationCompat. The static tickerText, conditionText and iconRes carry over from one build
 * to the next.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.qb.ad.sdk.R;
import com.u.weather.StartActivity;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherIconMapper;
import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;
import app.prefs.PrefsStore;

import java.util.Calendar;

public class WeatherNotification {

    public static String tickerText = "";
    public static String conditionText = "";
    /**
     * Not reset on the no-data paths, so the small icon keeps whatever icon the previous build
     * set, or resource mapping 0 if none has.
     */
    public static int iconRes;

    /**
     * 取消通知栏
     * @param context
     */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(R.id.notify_weather_id);
        }
    }

    public static Notification buildNotification(Context context) {
        // PrefsStore is initialised with the application context before the switch is read.
        PrefsStore.init(context.getApplicationContext());
        if (!PrefsStore.getBoolean("weather_notify_show", true)) { // disable by user
            cancelNotification(context);
            return null;
        }
        return buildNotification(context, true);
    }

    /**
     * The weather notification, kept in the bar (ongoing) or, for a reminder while the bar is off,
     * one that can be cleared.
     */
    public static Notification buildNotification(Context context, boolean ongoing) {
        // find current weather
        CityWeather cw = CityWeatherManager.getCurrentWeather(context);
        // With no weather, any notification already shown is removed and callers receive null,
        // which both show methods check for.
        if (cw == null) {
            cancelNotification(context);
            return null;
        }

        // weather info
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_weather_layout);

		ForecastDay fcDay = null;
		// At least two forecasts are required because the fallback below reads index 1.
		if(cw != null && cw.getForecasts() != null && cw.getForecasts().size() > 1) {
			boolean hasDay = false;
			for (int i = 0; cw.getForecasts() != null && i < cw.getForecasts().size(); i++) {
				fcDay = cw.getForecasts().get(i);
				String time = fcDay.getDate();
				if (!StringUtils.isBlank(time) && time.contains("-")) {
					// Dates are split on '-' into year, month and day; the month is reduced by one
					// because Calendar months start at 0. A part that is not numeric throws
					// NumberFormatException out of the build.
					String[] parts = time.split("-");
					if (parts.length > 2) {
						Calendar temp = Calendar.getInstance();
						temp.set(Calendar.YEAR,Integer.parseInt(parts[0]));
						temp.set(Calendar.MONTH,Integer.parseInt(parts[1])-1);
						temp.set(Calendar.DAY_OF_MONTH,Integer.parseInt(parts[2]));
						if (DateUtil.daysBetween(temp,Calendar.getInstance())==0) {
							hasDay = true;
							break;
						}
					}
				}
			}

			// When no forecast falls on today, the second entry is used.
			if (!hasDay) {
				fcDay = cw.getForecasts().get(1);
			}
			
	        CurrentWeather currCw = cw.getCurrent();
	        if(fcDay != null && currCw != null){
	        	if(cw.getFlagged()){
	        		contentView.setViewVisibility(R.id.location_img, View.VISIBLE);
	        	} else {
	        		contentView.setViewVisibility(R.id.location_img, View.GONE);
	        	}
	            // The current icon string must be numeric; it is parsed and stored statically, so
	            // the small icon set later uses it too.
	            iconRes = Integer.valueOf(currCw.getIcon());
	            conditionText = currCw.getWeather();
	            
	            contentView.setImageViewResource(butterknife.R.id.icon, WeatherIconMapper.getIconRes(iconRes));
	            contentView.setTextViewText(R.id.city, cw.getCityName());
	            contentView.setTextViewText(R.id.curr_temp, currCw.getTemperature() + context.getResources().getString(R.string.weather_du));
	            contentView.setTextViewText(R.id.condition, conditionText);
	            // Displayed as night temperature ~ day temperature, each followed by the degree
	            // string.
	            String temp = fcDay.getTempNight() + context.getResources().getString(R.string.weather_du) +
	                    " ~ " +
	                    fcDay.getTempDay() + context.getResources().getString(R.string.weather_du);
	            contentView.setTextViewText(R.id.temp, temp);
	            // A blank value or a value of 0 hides the air-quality badge; any other value shows
	            // its level text and matching background.
	            if(!StringUtils.isBlank(currCw.getValue())){
	                int value = Integer.parseInt(currCw.getValue());
	                contentView.setTextViewText(R.id.qualityText,WeatherUtils.getAqiLevelText(context,value) + " " + value);
	                contentView.setInt(R.id.qualityText,"setBackgroundResource",WeatherUtils.getQualityCornerDrawable(value));
	                if (value == 0) {
	                    contentView.setViewVisibility(R.id.quality_layout,View.GONE);
                    } else {
                        contentView.setViewVisibility(R.id.quality_layout,View.VISIBLE);
                    }
	            } else {
	                contentView.setViewVisibility(R.id.quality_layout,View.GONE);
	            }

	            // Only the first alert is shown.
	            if (cw.getAlerts() != null && cw.getAlerts().size() > 0) {
	                contentView.setViewVisibility(R.id.alert_text,View.VISIBLE);
	                CityWeather.AlertItem alert = cw.getAlerts().get(0);
	                contentView.setTextViewText(R.id.alert_text, alert.getName() + "预警");
	                contentView.setInt(R.id.alert_text,"setBackgroundResource",WeatherUtils.getAlertShapeDrawable(alert.getLevel()));
                } else {
                    contentView.setViewVisibility(R.id.alert_text,View.GONE);
                }


	        } else {
	            conditionText = "";
	            contentView.setTextViewText(R.id.condition, context.getResources().getString(R.string.weather_no_data));
	            contentView.setImageViewResource(butterknife.R.id.icon, WeatherIconMapper.getIconRes(0));
	        }
		} else {
            conditionText = "";
            contentView.setTextViewText(R.id.condition, context.getResources().getString(R.string.weather_no_data));
            contentView.setImageViewResource(butterknife.R.id.icon, WeatherIconMapper.getIconRes(0));
        }

        Intent launchIntent = new Intent(context, StartActivity.class);
        if (cw != null) {
            launchIntent.putExtra("cityid", cw.getCityId());
        }
        launchIntent.putExtra("from_widget_in", true);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The notification id doubles as the request code; FLAG_UPDATE_CURRENT replaces the extras
        // of a matching earlier PendingIntent, such as a previous cityid.
        PendingIntent launchPi = PendingIntent.getActivity(context, R.id.notify_weather_id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.notify_weather_id, launchPi);

        // Explicit dark-on-white colours are applied only when the brand string contains neither
        // of the two checked substrings; otherwise the layout's own colours remain.
        String brand = AndroidUtils.getBrand();
        if(!brand.contains("360") && !brand.contains("qiku")){
            contentView.setInt(R.id.curr_temp, "setTextColor", Color.parseColor("#000000"));
            contentView.setInt(R.id.temp, "setTextColor", Color.parseColor("#667c89"));
            contentView.setInt(R.id.condition, "setTextColor", Color.parseColor("#667c89"));
            contentView.setInt(R.id.city, "setTextColor", Color.parseColor("#000000"));
            contentView.setInt(R.id.notify_layout, "setBackgroundColor", Color.parseColor("#ffffff"));
        }

        // The ticker falls back to the app name whenever no condition text was set during this
        // build.
        if(!StringUtils.isBlank(conditionText)){
            tickerText = conditionText;
        }else{
            tickerText = context.getResources().getString(R.string.app_name);
        }

        // The channel metadata is used only to decide whether an ongoing notification becomes
        // non-clearable.
        String channel = AndroidUtils.getMetaData(context,"BaiduMobAd_CHANNEL");

        //创建builder对象

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created on every build; Android keeps an existing channel's
            // importance when a channel with the same id is created again.
            NotificationChannel mChannel = new NotificationChannel("channel_id_1", "天气_天气通知栏",NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channel_id_1")
                .setContent(contentView)
                .setContentIntent(launchPi)
                .setTicker(tickerText)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(WeatherIconMapper.getIconRes(iconRes));

        // The bar's notification is ongoing and cannot be cleared unless the BaiduMobAd_CHANNEL
        // metadata is exactly "huawei".
        if(ongoing && (StringUtils.isBlank(channel) || !channel.equals("huawei"))){
            builder.setOngoing(true);
        }

        Notification noti = builder.build();

        // The same condition as the ongoing flag, so a reminder built with ongoing false stays
        // clearable.
        if(ongoing && (StringUtils.isBlank(channel) || !channel.equals("huawei"))){
            noti.flags = Notification.FLAG_NO_CLEAR;
        }
        return noti;
    }

    public static void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The one-argument build applies the bar switch, so nothing is posted when the switch is
        // off.
        Notification noti = buildNotification(context);
        if (noti != null && manager != null) {
            manager.notify(R.id.notify_weather_id, noti);
        }
    }

    /**
     * The morning/evening reminder, posted whatever the bar's switch: with the bar on it refreshes
     * the bar's notification, with the bar off it is posted on its own.
     */
    public static void showReminder(Context context) {
        PrefsStore.init(context.getApplicationContext());
        // The switch is read once and decides both whether the notification is ongoing and which
        // id it is posted under.
        boolean bar = PrefsStore.getBoolean("weather_notify_show", true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification noti = buildNotification(context, bar);
        if (noti != null && manager != null) {
            // With the bar on, the reminder replaces the bar's notification; with it off, a
            // separate id is used so it does not stand in for the bar.
            manager.notify(bar ? R.id.notify_weather_id : R.id.notify_reminder_id, noti);
        }
    }
}
