/*
 * Draws a 4x3 weather widget from the stored current-city weather and sets up its click targets.
 * Broadcasts arrive in onReceive, which sets the isRefresh and isUpdateCity flags before
 * updateAllWidgets or onUpdate calls buildWidgetViews. That method reads WidgetSettings, fills the
 * views through updateRemoteViews and then attaches click intents, so the click extras use the
 * city field set while filling. A refresh click first shows an animated refresh layout and starts
 * a worker thread; the thread waits, fetches new weather and posts message 4 to the handler, which
 * redraws every instance on the normal path. onEnabled and onDisabled switch the style id between
 * 0 and -1, and -1 makes buildWidgetViews return null.
 */
package com.u.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.u.weather.AlertActivity;
import com.u.weather.StartActivity;

import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherAlarmScheduler;
import app.weather.city.WeatherIconMapper;

import elvimex.EventLogger;

import settings.WidgetSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherWidget4x3 extends AppWidgetProvider {
	/**
	 * Action of the broadcast sent by the refresh button; onReceive treats it as a request to show
	 * the refreshing state on the next draw.
	 */
	private static final String WIDGET_ACTION = "com.u.weather.widget.WeatherWidget4x3.refresh";
	/**
	 * Action broadcast by tapping the city area; onReceive switches to the next city and does not
	 * redraw in that pass.
	 */
	private static final String WIDGET_CITY_UPDATE_ACTION = "com.u.weather.WeatherWidget4x3.update.default.city";
    /**
     * Weather of the city on screen. fillWeatherInfo and fetchWeather set it, and
     * setupClickIntents and setClockImage read it; it stays null on this instance until one of the
     * setters runs.
     */
    public CityWeather city = null;
    /**
     * True from a refresh click in onReceive until the next updateRemoteViews, which clears it so
     * that only one draw shows the refreshing state.
     */
    public boolean isRefresh = false;
    /**
     * Style id copied from WidgetSettings on each build; -1 means no instance is placed and
     * nothing is drawn.
     */
    public int style = 0;
    /**
     * Launchable calendar package found in buildWidgetViews; when blank, date taps go to the alarm
     * intent instead.
     */
    public String calendarPackage = "";
    /**
     * Set only for the city switch action, where it stops onReceive from redrawing.
     */
    public boolean isUpdateCity = false;

    /**
     * The flags must be set before updateAllWidgets runs because updateRemoteViews reads
     * isRefresh. AppWidgetProvider.onReceive only handles the standard widget actions, so the call
     * here is the only redraw for the custom actions. A standard update broadcast is drawn twice:
     * once here and once through onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	isUpdateCity = false;
		if (intent.getAction().equals(WIDGET_ACTION)) {
			isRefresh = true;
			EventLogger.logEvent(context, "widget4x3点击刷新", "widget4x3点击刷新");
		} else if (intent.getAction().equals(WIDGET_CITY_UPDATE_ACTION)) {
			isRefresh = false;
			isUpdateCity = true;
			CityWeatherManager.switchToNextCity(context);
		} else {
			isRefresh = false;
		}
    	if(!isUpdateCity){
        	updateAllWidgets(context);
    	}
    	super.onReceive(context, intent);
    }
    
    /**
     * Returns true only when at least one placed instance exists and each id was passed to
     * updateWidget. A null context or manager, a null id array, or any exception returns false.
     * The provider name is the app package plus a fixed suffix, so it names this class when the
     * package is com.u.weather.
     */
    public boolean updateAllWidgets(Context context) {
		try {
			if (context == null)
				return false;
			ComponentName componentName = new ComponentName(context, context.getPackageName() + ".widget.WeatherWidget4x3");
			AppWidgetManager gm = AppWidgetManager.getInstance(context);
			if (gm == null)
				return false;
			int[] appWidgetIds = gm.getAppWidgetIds(componentName);
			if (appWidgetIds == null)
				return false;
			int len = appWidgetIds.length;
			for (int mAppWidgetId : appWidgetIds) {
				updateWidget(context, gm, mAppWidgetId);
			}
			return len > 0;
		} catch (Exception e) {
			return false;
		}
	}
    
    /**
     * Builds fresh views for this single id. When the style is -1, buildWidgetViews gives null and
     * the instance is left as it is.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews remoteViews = buildWidgetViews(context);
		if (appWidgetManager != null && remoteViews != null) {
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}
	}
    
    /**
     * Runs when the last instance is removed. Style -1 makes buildWidgetViews return null until
     * onEnabled resets it when a widget is placed again.
     */
    @Override
    public void onDisabled(Context context) {
        PackageManager pm = context.getPackageManager(); 
        // WidgetReceiver is set to enabled on both enable and disable, so removing the last
        // instance does not turn it off.
        pm.setComponentEnabledSetting(new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        WidgetSettings settings = new WidgetSettings(context);
        settings.setStyleId(-1);
        settings.setEnabled(false);
    }

    @Override
    public void onEnabled(Context context) {
    	EventLogger.logEvent(context, "添加widget4x3", "添加widget4x3");
        PackageManager pm = context.getPackageManager(); 
        pm.setComponentEnabledSetting(new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		WidgetSettings settings = new WidgetSettings(context);
        settings.setEnabled(true);
        settings.setStyleId(0);
    }


	/**
	 * One build is shared by every id passed in.
	 */
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = buildWidgetViews(context);
        appWidgetManager.updateAppWidget(appWidgetIds, views);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Marks the widget enabled on every build, even when style -1 then makes it return null.
     * updateRemoteViews must run before setupClickIntents so that the city loaded while filling is
     * in place for the click extras. calendarPackage must also be set before setupClickIntents
     * reads it.
     */
    public final RemoteViews buildWidgetViews(Context context) {
    	this.context = context;
		WidgetSettings settings = new WidgetSettings(context);
		settings.setEnabled(true);
		style = settings.getStyleId();
		if(style == -1){
			return null;
		}
		calendarPackage = AndroidUtils.getCalendarPackage(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_4x3_layout);
        updateRemoteViews(views, context);

        setupClickIntents(views, context);
        return views;
    }
    
    /**
     * Stored by buildWidgetViews and used by the handler, which has no other context; messages
     * handled before any build on this instance see null.
     */
    public Context context;
    
    
    public final void setupClickIntents(RemoteViews views, Context context){
    	
    	// If the calendar app's package has a launch intent, the date opens it. If the package is
    	// set but no launch intent exists, the date text gets no click action.
    	if (!StringUtils.isBlank(calendarPackage)) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(calendarPackage);
			if(intent!=null){
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				setActivityClick(context, WeatherWidget4x3.class, intent, views, R.id.date_text);
			}
    	}else {
    		setActivityClick(context, WeatherWidget4x3.class, AndroidUtils.getAlarmIntent(context),views, R.id.date_text);
    	}
    	

		// The main and add-city intents have the same action and component, and PendingIntent
		// matching ignores extras. With request code 0 they therefore resolve to one
		// PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces with the latest set.
		Intent mainIntent = new Intent(context, StartActivity.class);
		mainIntent.setAction("widget.main");
		mainIntent.putExtra("from_widget_in", true);
		// On the refresh path fillWeatherInfo does not run, so city holds whatever this instance
		// already had and the cityid extra may be absent.
		if(city!=null)
		mainIntent.putExtra("cityid", city.getCityId());
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, butterknife.R.id.icon);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.curr_condition);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.temp_layout);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.temp_quality);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.wind_layout);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.hit_layout);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.date_layout1);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.date_layout2);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.date_layout3);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.date_layout4);
		setActivityClick(context, WeatherWidget4x3.class, mainIntent, views, R.id.date_layout5);
		
		Intent addCityIntent = new Intent(context, StartActivity.class);
		addCityIntent.setAction("widget.main");
		addCityIntent.putExtra("from_widget_in", true);
		if(city!=null)
		addCityIntent.putExtra("cityid", city.getCityId());
		addCityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		setActivityClick(context, WeatherWidget4x3.class, addCityIntent, views, R.id.add_weather);
		
		// AlertActivity is a different component, so this click gets its own PendingIntent even
		// with request code 0.
		Intent alertIntent = new Intent(context, AlertActivity.class);
		alertIntent.setAction("widget.main");
		if(city!=null)
		alertIntent.putExtra("cityid", city.getCityId());
		alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		setActivityClick(context, WeatherWidget4x3.class, alertIntent, views, R.id.warn_text);

		// Both buttons broadcast back to this provider. Their actions differ, so the two
		// PendingIntents stay distinct.
		setBroadcastClick(context, WeatherWidget4x3.class, WIDGET_ACTION, views, R.id.refresh_layout);
		setBroadcastClick(context, WeatherWidget4x3.class, WIDGET_CITY_UPDATE_ACTION, views, R.id.city_layout);

    }
    

	/**
	 * Exactly one draw after a refresh click shows the animated state. isRefresh is cleared first,
	 * so the redraw later posted by showRefreshing takes the normal path.
	 */
	public final void updateRemoteViews(final RemoteViews views, final Context context) {
		if (isRefresh) {

			isRefresh = false;
			showRefreshing(views,context);
		} else if(!isRefresh) {

			fillWeatherInfo(views,context);
			setClockImage(views,context);
			Calendar cal = Calendar.getInstance();
			// Calendar months start at 0, so month index 2 prints as 3, followed by DateUtil's
			// text.
			String dateStr = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH)+ " " + DateUtil.getDateText();
			views.setTextViewText(R.id.date_text, dateStr);
			// The static refresh icon replaces any animated child left from an earlier refresh
			// draw.
			RemoteViews refreshViews = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_layout);
			views.removeAllViews(R.id.refresh_layout);
			refreshViews.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
			views.addView(R.id.refresh_layout , refreshViews);
		}

	}
    
	public final void showRefreshing(final RemoteViews views, final Context context) {
		// Only swaps in the animated refresh layout; the caller pushes the views.
		RemoteViews refreshViews = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_anim_layout);
		views.removeAllViews(R.id.refresh_layout);
		refreshViews.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
		views.addView(R.id.refresh_layout, refreshViews);
		Toast.makeText(context, "正在更新天气数据", Toast.LENGTH_LONG).show();
		// The worker waits three seconds, refreshes the weather off the main thread, then sends
		// message 4. The handler's case 4 then rebuilds and pushes views for every instance.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				if (Looper.myLooper() == null)
					Looper.prepare();
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				refreshWeather(context);
				Message msg = new Message();
				msg.what = 4;
				msg.obj = views;
				handler.sendMessage(msg);
			}
		});
		t.start();

	}

	/**
	 * With no current city, only the add-weather prompt shows. Fields are filled only when the
	 * city name is not blank. With a blank name, the text and the closing visibility switch are
	 * skipped and the layout keeps its earlier state.
	 */
	public final void fillWeatherInfo(RemoteViews views, Context context) {
		city = CityWeatherManager.getCurrentWeather(context);
		if(city == null){
			views.setViewVisibility(R.id.add_weather, View.VISIBLE);
			views.setViewVisibility(R.id.widget4x3_weather_info_layout, View.GONE);
			views.setViewVisibility(R.id.refresh_layout, View.GONE);
			return;
		}
		// Only the first alert is shown, as its name plus a fixed suffix, on a corner background
		// chosen from that alert.
		if(city.getAlerts()!=null&&city.getAlerts().size()>0){
		    views.setViewVisibility(R.id.warn_text, View.VISIBLE);
			CityWeather.AlertItem item = city.getAlerts().get(0);
		    views.setTextViewText(R.id.warn_text, item.getName()+"预警");
		    views.setInt(R.id.warn_text, "setBackgroundResource", WeatherUtils.getAlertCornerDrawable(item));
		}else{
			views.setViewVisibility(R.id.warn_text,  View.GONE);
		}
		if(city!=null&&!StringUtils.isBlank(city.getCityName())){
			CurrentWeather current = city.getCurrent();
			List<ForecastDay> forecasts = city.getForecasts();
			if(current != null){
				views.setTextViewText(R.id.curr_temp, current.getTemperature());
				views.setTextViewText(R.id.curr_condition, current.getWeather());
				views.setTextViewText(R.id.humidity_text, context.getResources().getString(R.string.humidity_text)+current.getHumidity()+"%");
				views.setTextViewText(R.id.wind_text, current.getWindDirection()+current.getWindPower()+context.getResources().getString(R.string.level));
				// A blank icon is skipped. Otherwise it must be a numeric string, or
				// NumberFormatException leaves this method.
				if (!StringUtils.isBlank(current.getIcon()))
					views.setInt(butterknife.R.id.icon, "setBackgroundResource", WeatherIconMapper.getIconResource(Integer.valueOf(current.getIcon())));
				// A tip containing the marker checked here is replaced by a fixed message, chosen
				// by whether the tip mentions snow or rain. If it mentions neither, hit_layout
				// keeps its earlier text.
				if (!StringUtils.isBlank(current.getTips())) {
					if (current.getTips().contains("彩云")) {
						if (current.getTips().contains("雪"))
							views.setTextViewText(R.id.hit_layout, "未来两个小时不会下雪，放心出门吧");
						else if (current.getTips().contains("雨"))
							views.setTextViewText(R.id.hit_layout, "未来两个小时不会下雨，放心出门吧");
					} else
						views.setTextViewText(R.id.hit_layout, current.getTips());
				}
				// The first hourly description overrides the tip when the tip is blank, has the
				// marker, or contains the phrase for nothing in the next two hours, provided that
				// description is not blank.
				if ((StringUtils.isBlank(current.getTips()) || current.getTips().contains("未来两小时不会")|| current.getTips().contains("彩云")) && city.getHourly() != null && city.getHourly().size() > 0) {
					CityWeather.HourlyForecast now = city.getHourly().get(0);
					if (now != null && !StringUtils.isBlank(now.getDescription()))
						views.setTextViewText(R.id.hit_layout, now.getDescription());
				}
			}
			views.setTextViewText(R.id.city_4x2, city.getCityName());
			if(current!=null&&!StringUtils.isBlank(current.getValue())){
				// The value must be numeric, or parseInt throws out of this method. Zero clears
				// the quality badge; any other value gets the level text and a matching corner
				// drawable.
				int quality = Integer.parseInt(current.getValue());
				if (quality == 0) {
					views.setTextViewText(R.id.quality_text, "");
					views.setInt(R.id.quality_text, "setBackgroundColor", Color.TRANSPARENT);
				} else {
					views.setTextViewText(R.id.quality_text, WeatherUtils.getAqiLevelText(context, quality));
					views.setInt(R.id.quality_text, "setBackgroundResource", WeatherUtils.getQualityCornerDrawable(quality));
				}
			}
			if(city.getFlagged())
				views.setViewVisibility(R.id.location_img, View.VISIBLE);
			else
				views.setViewVisibility(R.id.location_img, View.GONE);

			// Dates are split on '-' into year, month and day, and parts that are not numbers
			// throw. The Calendar keeps the current time of day; only the date fields change.
			// dateDiff 0 fills today's range, 1 and 2 get fixed labels, and 3 to 6 get day/month
			// labels (day 9 with month index 6 shows as 9/7). Other values are skipped, and slot 6
			// ends the loop. Ranges print the night temperature first, then the day temperature.
			if(forecasts!=null){
				for(int i=0; i< forecasts.size(); i++){
					ForecastDay forcast = forecasts.get(i);
					String dateStr = forcast.getDate();
					if(!StringUtils.isBlank(dateStr)&&dateStr.contains("-")){
						String[] dates = dateStr.split("-");
						if(dates.length>2){
							Calendar mCalendar = Calendar.getInstance();
							mCalendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
							mCalendar.set(Calendar.MONTH, Integer.parseInt(dates[1])-1);
							mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));
							int dateDiff = DateUtil.daysBetween(Calendar.getInstance(), mCalendar);
							// A blank or non-numeric icon field shows icon 1.
							int iconCode = 1;
							try {
								iconCode = Integer.valueOf(forcast.getImgDay());
							} catch (NumberFormatException e) {
							}
							if (dateDiff == 0) {
								views.setTextViewText(R.id.high_low_temp, forcast.getTempNight() + " ~ " + forcast.getTempDay());
							} else if (dateDiff == 1) {
								views.setInt(R.id.weather_icon1, "setBackgroundResource", WeatherIconMapper.getIconResource(iconCode));
								views.setTextViewText(R.id.date1, context.getResources().getString(R.string.tomorrow));
								views.setTextViewText(R.id.high_low_temp1, forcast.getTempNight() + " ~ " + forcast.getTempDay());
							} else if (dateDiff == 2) {
								views.setInt(R.id.weather_icon2, "setBackgroundResource", WeatherIconMapper.getIconResource(iconCode));
								views.setTextViewText(R.id.date2, context.getResources().getString(R.string.after_day));
								views.setTextViewText(R.id.high_low_temp2, forcast.getTempNight() + " ~ " + forcast.getTempDay());
							} else if (dateDiff == 3) {
								views.setInt(R.id.weather_icon3, "setBackgroundResource", WeatherIconMapper.getIconResource(iconCode));
								views.setTextViewText(R.id.date3, mCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (mCalendar.get(Calendar.MONTH) + 1));
								views.setTextViewText(R.id.high_low_temp3, forcast.getTempNight() + " ~ " + forcast.getTempDay());
							} else if (dateDiff == 4) {
								views.setInt(R.id.weather_icon4, "setBackgroundResource", WeatherIconMapper.getIconResource(iconCode));
								views.setTextViewText(R.id.date4, mCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (mCalendar.get(Calendar.MONTH) + 1));
								views.setTextViewText(R.id.high_low_temp4, forcast.getTempNight() + " ~ " + forcast.getTempDay());
							} else if (dateDiff == 5) {
								views.setInt(R.id.weather_icon5, "setBackgroundResource", WeatherIconMapper.getIconResource(iconCode));
								views.setTextViewText(R.id.date5, mCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (mCalendar.get(Calendar.MONTH) + 1));
								views.setTextViewText(R.id.high_low_temp5, forcast.getTempNight() + " ~ " + forcast.getTempDay());
							} else if (dateDiff == 6) {
								views.setInt(R.id.weather_icon6, "setBackgroundResource", WeatherIconMapper.getIconResource(iconCode));
								views.setTextViewText(R.id.date6, mCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (mCalendar.get(Calendar.MONTH) + 1));
								views.setTextViewText(R.id.high_low_temp6, forcast.getTempNight() + " ~ " + forcast.getTempDay());
								break;
							}
						}
					}
				}
			}
		   views.setViewVisibility(R.id.widget4x3_weather_info_layout, View.VISIBLE);
		   views.setViewVisibility(R.id.refresh_layout, View.VISIBLE);
		   views.setViewVisibility(R.id.add_weather, View.GONE);
		}
	}
	public WidgetSettings prefs;
	/**
	 * Sets the large weather picture from the current icon and the day or night state. A missing
	 * city, current weather or icon leaves the picture unchanged. style is refreshed from settings
	 * here too.
	 */
	public final void setClockImage(RemoteViews views, Context context) {
		prefs = new WidgetSettings(context);
		style = prefs.getStyleId();
		if (city != null && city.getCurrent() != null&& !StringUtils.isBlank(city.getCurrent().getIcon())) {
			boolean isDay = WeatherUtils.isDayTime(city);
			views.setInt(R.id.widget_clock_img, "setBackgroundResource",
					WeatherUtils.getWeatherDrawable(context, city.getCurrent().getIcon(), isDay));
		}
	}

	/**
	 * Built without a Looper argument, so it binds to the thread that creates the provider.
	 * Broadcast receivers are created on the main thread, so posted messages run there. Every case
	 * uses the context field stored by buildWidgetViews.
	 */
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Case 1 saves a minimal CityWeather: name and id from the bundle, the current
				// time, and the location flag.
				String defCity = msg.getData().getString("city");
				String cityId = msg.getData().getString("cityid");
				boolean isLocation = msg.getData().getBoolean("isLocation", false);
				msg.getData().getBoolean("hasLocation", false);
				CityWeather cw = new CityWeather();
				cw.setCityName(defCity);
				cw.setCityId(cityId);
				cw.setCurrentDateTime(System.currentTimeMillis());
				cw.setFlagged(isLocation);
				CityWeatherManager.saveLocationWeather(context, cw);
				break;
			// Cases 2 and 3 refresh on the handler's thread; case 4 redraws all instances.
			case 2:
			case 3:
				refreshWeather(context);
				break;
			case 4:
				updateAllWidgets(context);
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
		
	};
	
	private void refreshWeather(Context context){
		fetchWeather(context);
	}

	/**
	 * The last update time is saved before fetching, so it advances even when no city exists or
	 * the fetch fails. A flagged city goes through updateLocationWeather and any other through
	 * updateLocalWeather, each with a single-id list. Exceptions are printed and swallowed, and
	 * city keeps the last value assigned before the throw.
	 */
	public final void fetchWeather(Context context) {
		
		WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
		try{
			city = CityWeatherManager.getCurrentWeather(context);
			if(city != null){
				List<String> cityIds = new ArrayList<String>();
				cityIds.add(city.getCityId());
				if(city.getFlagged()){
					 city = CityWeatherManager.updateLocationWeather(context, cityIds, System.currentTimeMillis());
				}else {
					city = CityWeatherManager.updateLocalWeather(context,cityIds,System.currentTimeMillis());
				}
				if(city!=null){
					// One Intent is sent three times: implicitly, then explicitly to
					// WidgetReceiver and then to WeatherReceiver. From Android 8, implicit
					// broadcasts reach few manifest-declared receivers, so the explicit copies are
					// how those two receive it.
					Intent intent = new Intent("com.u.weather.action.weather.update");
					intent.putExtra("cityid", city.getCityId());
					context.sendBroadcast(intent);
					intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
					context.sendBroadcast(intent);
					intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WeatherReceiver"));
					context.sendBroadcast(intent);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Sets click actions for the widget.
	 *
	 * @param context
	 *            a context object
	 * @param cls
	 *            the component name of the class
	 * @param intent
	 *            the intent to be sent after clicking this item
	 * @param views
	 *            a RemoteViews object
	 * @param resId
	 *            the id of the item to be clicked
	 **/
	public final void setActivityClick(Context context, Class<?> cls, Intent intent, RemoteViews views, int resId) {
		// Each call also pushes the views wired so far to all instances of cls, once per click
		// target. Request code 0 with FLAG_UPDATE_CURRENT makes intents that compare equal share
		// one PendingIntent, whose extras are replaced.
		ComponentName componentName = new ComponentName(context, cls);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		views.setOnClickPendingIntent(resId, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		appWidgetManager.updateAppWidget(componentName, views);
	}

	/**
	 * Sets broadcast intent for click actions for the widget.
	 *
	 * @param context
	 *            a context object
	 * @param cls
	 *            the component name of the class
	 * @param action
	 *            the intent action to be sent after clicking this item
	 * @param views
	 *            a RemoteViews object
	 * @param resId
	 *            the id of the item to be clicked
	 **/
	public static void setBroadcastClick(Context context, Class<?> cls, String action, RemoteViews views, int resId) {
		// The intent is explicit and carries an action. With flags 0, an existing matching
		// PendingIntent is reused as it is.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context, cls));
		intent.setAction(action);
		views.setOnClickPendingIntent(resId, PendingIntent.getBroadcast(context, 0, intent, 0));
	}
}
