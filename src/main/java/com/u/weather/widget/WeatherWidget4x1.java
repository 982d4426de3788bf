/*
 * Drives a 4x1 home-screen weather widget. Received broadcasts other than the city switch lead to
 * updateAllWidgets, which calls buildViews for each widget id; buildViews reads the stored style,
 * then refreshViews either fills the layout from the current city's stored weather through
 * bindWeatherData and bindBackground, or, after a refresh click set refreshRequested, swaps in a
 * spinner and starts a background thread. That thread sleeps three seconds, runs doFetchWeather to
 * load new data and broadcast it, then posts message 4 to the handler, which rebuilds the widgets.
 * The instance fields carry state between these steps, and bindClickIntents wires taps either to
 * activities or back to onReceive as broadcasts.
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

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherAlarmScheduler;

import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import elvimex.EventLogger;

import settings.WidgetSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 4x1小组件
 */
public class WeatherWidget4x1 extends AppWidgetProvider {
	/**
	 * Set by buildViews and read by the handler, so handler messages depend on buildViews having
	 * run first on this instance.
	 */
	public Context context;
	/**
	 * Last loaded city weather, reassigned by bindWeatherData and doFetchWeather and read for the
	 * city id in click intents; it is null when no city is stored.
	 */
	public CityWeather currentWeather = null;
	/**
	 * Set by onReceive for the refresh action and consumed by refreshViews, which clears it before
	 * starting the animation so the next rebuild shows data.
	 */
	public boolean refreshRequested = false;
	public WidgetSettings settings;
	/**
	 * Style index from WidgetSettings; -1 is written on disable and makes buildViews return null.
	 */
	public int widgetStyle = 0;
	/**
	 * Reset at the start of each onReceive; when true, the city-switch broadcast skips
	 * updateAllWidgets in that call.
	 */
	public boolean defaultCityUpdated = false;

	/**
	 * 绑定点击事件
	 * 
	 * @param views
	 * @param context
	 */
	public final void bindClickIntents(RemoteViews views, Context context) {
		// Taps on the current-conditions, hint, wind and humidity areas open StartActivity,
		// carrying the city id when a city is loaded.
		Intent intent = new Intent(context, StartActivity.class);
		intent.setAction("widget.main");
		intent.putExtra("from_widget_in", true);
		if (currentWeather != null) {
			intent.putExtra("cityid", currentWeather.getCityId());
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		setClickActivity(context, WeatherWidget4x1.class, intent, views, R.id.curr_info_layout);
		setClickActivity(context, WeatherWidget4x1.class, intent, views, R.id.hit_layout);
		setClickActivity(context, WeatherWidget4x1.class, intent, views, R.id.wind_text);
		setClickActivity(context, WeatherWidget4x1.class, intent, views, R.id.humidity_text);

		// addIntent matches intent in component and action, and extras do not count for
		// PendingIntent matching, so with request code 0 both resolve to the same PendingIntent.
		Intent addIntent = new Intent(context, StartActivity.class);
		addIntent.setAction("widget.main");
		addIntent.putExtra("from_widget_in", true);
		if (currentWeather != null) {
			addIntent.putExtra("cityid", currentWeather.getCityId());
		}
		addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		setClickActivity(context, WeatherWidget4x1.class, addIntent, views, R.id.add_weather);

		Intent warnIntent = new Intent(context, AlertActivity.class);
		warnIntent.setAction("widget.main");
		if (currentWeather != null) {
			warnIntent.putExtra("cityid", currentWeather.getCityId());
		}
		warnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		setClickActivity(context, WeatherWidget4x1.class, warnIntent, views, R.id.warn_text);

		// These two action strings must stay identical to the ones onReceive compares against, or
		// the taps reach the provider without being recognised.
		setClickBroadcast(context, WeatherWidget4x1.class, "com.u.weather.widget.WeatherWidget4x1.refresh", views, R.id.refresh_layout);
		setClickBroadcast(context, WeatherWidget4x1.class, "com.u.weather.WeatherWidget4x1.update.default.city", views, R.id.city_layout);
	}

	/**
	 * 设置点击事件(发出广播)
	 * 
	 * @param context
	 * @param cls
	 * @param action
	 * @param views
	 * @param viewId
	 */
	public static void setClickBroadcast(Context context, Class<?> cls, String action, RemoteViews views, int viewId) {
		// The explicit component makes the broadcast reach this provider; with request code 0 and
		// no flags, an existing PendingIntent for the same component and action is reused
		// unchanged.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context, cls));
		intent.setAction(action);
		views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, 0, intent, 0));
	}

	/**
	 * 设置刷新动画效果
	 * 
	 * @param views
	 * @param context
	 */
	public final void startRefreshAnimation(final RemoteViews views, final Context context) {
		// Replaces the refresh button's child with the animated layout; the change appears once
		// the views are pushed to AppWidgetManager.
		final RemoteViews viewsAnim = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_anim_layout);
		views.removeAllViews(R.id.refresh_layout);
		viewsAnim.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
		views.addView(R.id.refresh_layout, viewsAnim);
		// 刷新天气数据
		Toast.makeText(context, "正在更新天气数据", Toast.LENGTH_LONG).show();
		// Fetching runs off the calling thread; the sleep keeps the spinner visible for at least
		// three seconds, and message 4 sends the result back so the rebuild happens on the
		// handler's looper thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker thread a looper, so anything created during the fetch that
				// requires one can be constructed.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				doFetchWeather(context);
				// msg.obj carries the views, but case 4 rebuilds everything from scratch through
				// updateAllWidgets.
				Message msg = new Message();
				msg.what = 4;
				msg.obj = views;

				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 执行天气数据更新
	 * 
	 * @param context
	 */
	public final void doFetchWeather(Context context) {
		// 保存更新时间
		WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
		// The update time is saved before the fetch, so it is recorded even when the fetch throws;
		// any exception is printed and swallowed, and currentWeather keeps its last assignment.
		try {
			currentWeather = CityWeatherManager.getCurrentWeather(context);
			if (currentWeather != null) {
				// Located (flagged) cities and manually added ones are refreshed through different
				// manager calls, each given a one-element id list and the current time.
				List<String> cityids = new ArrayList<String>();
				cityids.add(currentWeather.getCityId());
				// 刷新
				if (currentWeather.getFlagged()) {
					currentWeather = CityWeatherManager.updateLocationWeather(context, cityids, System.currentTimeMillis());
				} else {
					currentWeather = CityWeatherManager.updateLocalWeather(context, cityids, System.currentTimeMillis());
				}
				if (currentWeather != null) {
					// 发送广播
					Intent intent = new Intent("com.u.weather.action.weather.update");
					intent.putExtra("cityid", currentWeather.getCityId());
					context.sendBroadcast(intent);
					intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
					context.sendBroadcast(intent);

					intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WeatherReceiver"));
					context.sendBroadcast(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据刷新状态显示刷新视图
	 * 
	 * @param views
	 * @param context
	 */
	public final void refreshViews(final RemoteViews views, final Context context) {
		// A refresh click shows the spinner and leaves data binding to the background fetch;
		// otherwise the layout is filled from stored data and the static refresh icon is restored.
		if (refreshRequested) {
			refreshRequested = false;
			startRefreshAnimation(views, context);
		} else if (!refreshRequested) {
			bindWeatherData(views, context);
			bindBackground(views, context);

			final RemoteViews viewsRestored = new RemoteViews(context.getPackageName(), R.layout.widget_refresh_layout);
			views.removeAllViews(R.id.refresh_layout);
			if (widgetStyle == 2) {
				viewsRestored.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
			} else {
				viewsRestored.setImageViewResource(R.id.new_refresh, R.drawable.widget_refresh);
			}
			views.addView(R.id.refresh_layout, viewsRestored);
		}
	}

	@Override
	public void onDisabled(Context context) {
		// Runs when the last 4x1 widget is removed; style -1 makes later buildViews calls return
		// null until the configure screen saves a style again.
		PackageManager pkm = context.getPackageManager();
		pkm.setComponentEnabledSetting(new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver"),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		WidgetSettings widgetSettings = new WidgetSettings(context);
		widgetSettings.setWidgetStyle(-1);
		widgetSettings.setInstalled(false);
	}

	@Override
	public void onEnabled(Context context) {
		// 统计
		EventLogger.logEvent(context, "添加widget4x1", "添加widget4x1");

		// Enables the receiver component by name so it can receive the weather-update broadcast
		// that doFetchWeather addresses to it.
		PackageManager pkm = context.getPackageManager();
		pkm.setComponentEnabledSetting(new ComponentName("com.u.weather", "com.u.weather.receiver.WidgetReceiver"),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		WidgetSettings widgetSettings = new WidgetSettings(context);
		widgetSettings.setInstalled(true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Flags set here are read later in this same call chain, so they are reset for every
		// incoming action.
		defaultCityUpdated = false;
		if (intent.getAction().equals("com.u.weather.widget.WeatherWidget4x1.refresh")) {
			refreshRequested = true;
			// 统计
			EventLogger.logEvent(context, "widget4x1点击刷新", "widget4x1点击刷新");
		} else if (intent.getAction().equals("com.u.weather.WeatherWidget4x1.update.default.city")) {
			refreshRequested = false;
			defaultCityUpdated = true;
			// Advances the stored current city; this call then skips updateAllWidgets because
			// defaultCityUpdated is true.
			CityWeatherManager.switchToNextCity(context);
		} else {
			refreshRequested = false;
		}
		if (!defaultCityUpdated)
			updateAllWidgets(context);
		// super.onReceive still dispatches standard widget actions such as APPWIDGET_UPDATE to
		// onUpdate, after the custom rebuild above.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The same views object is pushed to every id passed in.
		appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * 绑定天气数据
	 * 
	 * @param views
	 * @param context
	 */
	public final void bindWeatherData(final RemoteViews views, final Context context) {
		// With no stored city, the layout switches to the add-city prompt and hides the weather
		// info and the refresh button.
		currentWeather = CityWeatherManager.getCurrentWeather(context);
		if (currentWeather == null) {
			views.setViewVisibility(R.id.add_weather, View.VISIBLE);
			views.setViewVisibility(R.id.weather_info_layout, View.GONE);
			views.setViewVisibility(R.id.refresh_layout, View.GONE);
			return;
		}
		if (currentWeather == null || StringUtils.isBlank(currentWeather.getCityName())) {
			return;
		}
		CurrentWeather current = currentWeather.getCurrent();
		List<ForecastDay> forecasts = currentWeather.getForecasts();
		if (current == null)
			return;
		// 获取城市预警
		if (currentWeather.getAlerts() != null && currentWeather.getAlerts().size() > 0) {
			views.setViewVisibility(R.id.warn_text, View.VISIBLE);
			// 只显示第一条预警信息
			CityWeather.AlertItem alert = currentWeather.getAlerts().get(0);
			views.setTextViewText(R.id.warn_text, alert.getName() + "预警");
			views.setInt(R.id.warn_text, "setBackgroundResource", WeatherUtils.getAlertCornerDrawable(alert));
		} else {
			views.setViewVisibility(R.id.warn_text, View.GONE);
		}
		views.setTextViewText(R.id.city, currentWeather.getCityName());
		views.setTextViewText(R.id.curr_temp, current.getTemperature());
		views.setTextViewText(R.id.curr_condition, current.getWeather());
		// Humidity is the resource label, the value and a percent sign, e.g. 65 gives the label
		// followed by 65%; wind is direction, power and a level suffix from resources.
		views.setTextViewText(R.id.humidity_text, context.getResources().getString(R.string.humidity_text) + current.getHumidity() + "%");
		views.setTextViewText(R.id.wind_text, current.getWindDirection() + current.getWindPower() + context.getResources().getString(R.string.level));
		// 显示天气提示
		if (!StringUtils.isBlank(current.getTips())) {
			// A tip containing the marker checked here is replaced by a fixed no-snow or no-rain
			// message, depending on which precipitation word appears; if it holds neither word,
			// the hint text is left unset.
			if (current.getTips().contains("彩云")) {
				if (current.getTips().contains("雪")) {
					views.setTextViewText(R.id.hit_layout, "未来两个小时不会下雪，放心出门吧");
				} else if (current.getTips().contains("雨")) {
					views.setTextViewText(R.id.hit_layout, "未来两个小时不会下雨，放心出门吧");
				}
			} else {
				views.setTextViewText(R.id.hit_layout, current.getTips());
			}
		}
		// 显示第一条小时天气预报预测信息
		if ((StringUtils.isBlank(current.getTips()) || current.getTips().contains("未来两小时不会") || current.getTips().contains("彩云")) && currentWeather.getHourly() != null && currentWeather.getHourly().size() > 0) {
			CityWeather.HourlyForecast forecast = currentWeather.getHourly().get(0);
			if (forecast != null && !StringUtils.isBlank(forecast.getDescription())) {
				views.setTextViewText(R.id.hit_layout, forecast.getDescription());
			}
		}

		// 显示空气质量
		if (!StringUtils.isBlank(current.getValue())) {
			// The air-quality value must parse as an integer; 0 clears the badge and makes it
			// transparent, and any other value gets level text and a drawable chosen by value.
			int value = Integer.parseInt(current.getValue());
			if (value == 0) {
				views.setTextViewText(R.id.quality_text, "");
				views.setInt(R.id.quality_text, "setBackgroundColor", Color.TRANSPARENT);
			} else {
				views.setTextViewText(R.id.quality_text, WeatherUtils.getAqiLevelText(context, value));
				views.setInt(R.id.quality_text, "setBackgroundResource", WeatherUtils.getQualityCornerDrawable(value));
			}
		}
		// 显示定位图标
		if (currentWeather.getFlagged()) {
			views.setViewVisibility(R.id.location_img, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.location_img, View.GONE);
		}
		// 显示高低温
		if (forecasts != null) {
			// Dates are expected as year-month-day joined by dashes; the first forecast dated
			// today supplies the text, e.g. night 12 and day 20 give 12/20℃, and with no match the
			// layout default stays.
			for (int i = 0; i < forecasts.size(); i++) {
				ForecastDay forecast = forecasts.get(i);
				String date = forecast.getDate();
				if (!StringUtils.isBlank(date) && date.contains("-")) {
					String[] values = date.split("-");
					if (values.length > 2) {
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.YEAR, Integer.parseInt(values[0]));
						// Calendar months are zero-based, hence the minus one.
						calendar.set(Calendar.MONTH, Integer.parseInt(values[1]) - 1);
						calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(values[2]));
						if (DateUtil.compareDays(Calendar.getInstance(), calendar) == 0) {
							views.setTextViewText(R.id.high_low_temp, forecast.getTempNight() + "/" + forecast.getTempDay() + "℃");
							break;
						}
					}
				}
			}
		}
		views.setViewVisibility(R.id.weather_info_layout, View.VISIBLE);
		views.setViewVisibility(R.id.refresh_layout, View.VISIBLE);
		views.setViewVisibility(R.id.add_weather, View.GONE);
	}

	/**
	 * 构建 RemoteViews 对象
	 * 
	 * @param context
	 * @return
	 */
	public final RemoteViews buildViews(Context context) {
		// Caches the context for the handler, which has no other way to obtain one.
		this.context = context;
		// Marks the widget installed on every build, then reads the style; -1 returns null, and
		// updateWidget then pushes nothing.
		WidgetSettings settings = new WidgetSettings(context);
		settings.setInstalled(true);
		widgetStyle = settings.getWidgetStyle();
		if (widgetStyle == -1) {// 小组件未激活
			return null;
		} else {
			// refreshViews runs before bindClickIntents so that currentWeather, loaded during
			// binding, supplies the city id in the click intents; on the refresh path, it is
			// whatever this instance last held.
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_4x1_layout);
			refreshViews(views, context);
			bindClickIntents(views, context);
			return views;
		}
	}

	/**
	 * 绑定背景图片
	 * 
	 * @param views
	 * @param context
	 */
	public final void bindBackground(final RemoteViews views, final Context context) {
		// Stores the settings and style in fields as a side effect; the background is set only
		// when current conditions have an icon code, using day or night art as WeatherUtils
		// decides.
		settings = new WidgetSettings(context);
		widgetStyle = settings.getWidgetStyle();
		if (currentWeather != null && currentWeather.getCurrent() != null && !StringUtils.isBlank(currentWeather.getCurrent().getIcon())) {
			boolean isDayTime = WeatherUtils.isDayTime(currentWeather);
			views.setInt(R.id.weather_widget_img, "setBackgroundResource", WeatherUtils.getWeatherDrawable(context, currentWeather.getCurrent().getIcon(), isDayTime));
		}
	}

	/**
	 * 更新一个小组件
	 * 
	 * @param context
	 * @param appWidgetManager
	 * @param appWidgetId
	 */
	public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews views = buildViews(context);
		if (appWidgetManager != null && views != null) {
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	/**
	 * Created with the no-arg constructor, so it binds to the looper of the thread that constructs
	 * the provider; message 1 saves a location city from bundle data, 2 and 3 fetch weather, and 4
	 * rebuilds the widgets.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Case 1 expects a bundle with city, cityid and isLocation; a missing isLocation
				// defaults to false.
				String cityName = msg.getData().getString("city");
				String cityid = msg.getData().getString("cityid");
				boolean isFlagged = msg.getData().getBoolean("isLocation", false);
				msg.getData().getBoolean("hasLocation", false);
				// 保存或更新定位城市数据
				CityWeather dc = new CityWeather();
				dc.setCityName(cityName);
				dc.setCityId(cityid);
				dc.setCurrentDateTime(System.currentTimeMillis());
				dc.setFlagged(isFlagged);
				CityWeatherManager.saveLocationWeather(context, dc);
				break;
			case 2:
			case 3:
				// Here doFetchWeather runs on the handler's thread, unlike the worker thread used
				// for refresh clicks.
				doFetchWeather(context);
				break;
			case 4:
				// 刷新所有小组件
				updateAllWidgets(context);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 跳转到指定的activity
	 * 
	 * @param context
	 * @param cls
	 * @param intent
	 * @param views
	 * @param viewId
	 */
	public final void setClickActivity(Context context, Class<?> cls, Intent intent, RemoteViews views, int viewId) {
		// With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras share
		// one PendingIntent whose extras are replaced by the latest call; each call also pushes
		// the views to every widget of cls right away.
		ComponentName provider = new ComponentName(context, cls);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(viewId, pendingIntent);
		manager.updateAppWidget(provider, views);
	}

	/**
	 * 更新所有小组件
	 * 
	 * @param context
	 * @return
	 */
	public boolean updateAllWidgets(Context context) {
		// Returns true when at least one widget id exists and the rebuild threw nothing;
		// exceptions are swallowed and yield false.
		if (context == null)
			return false;
		try {
			// The provider is found by package name plus a fixed class suffix, so it names this
			// class while the package name equals the class's package root.
			ComponentName componentName = new ComponentName(context, context.getPackageName() + ".widget.WeatherWidget4x1");
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			if (appWidgetManager == null) {
				return false;
			}
			int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);
			if (widgetIds == null) {
				return false;
			}
			int widgetNum = widgetIds.length;
			// Each id triggers a full buildViews, so settings and weather are read again for every
			// widget.
			for (int i : widgetIds) {
				updateWidget(context, appWidgetManager, i);
			}
			if (widgetNum > 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
