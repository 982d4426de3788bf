package com.u.weather.receiver;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.TestLocation;
import com.u.weather.widget.WeatherWidget4x1;
import com.u.weather.widget.WeatherWidget4x2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import app.prefs.LocationPrefs;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import stubserver.StubServer;

import static com.u.weather.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherReceiverTest {

    @After
    public void stopServer() {
        StubServer.stop();
        TestLocation.clear();
    }

    static Intent told(Application app) {
        Intent told = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.u.weather.action.weather.update".equals(sent.getAction())) {
                told = sent;
            }
        }
        return told;
    }

    @Test
    public void updateAlarmRefreshesTheCurrentCityAndTellsTheWidgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.start();
        CityWeatherManager.updateLocalWeather(app, Arrays.asList("1701"), 1L);
        CityWeather stored = CityWeatherManager.getWeatherById(app, "1701");
        long fetched = stored.getCurrentDateTime();
        stored.getCurrent().setTemperature("-99");
        CityWeatherManager.saveLocalWeather(app, stored);
        final int widget = widgets().createWidget(WeatherWidget4x2.class, R.layout.widget_weather_4x2_layout);
        Thread.sleep(5);
        app.sendBroadcast(new Intent("com.u.weather.weather.update").setClass(app, WeatherReceiver.class));
        waitFor(() -> told(app) != null);
        assertEquals("1701", told(app).getStringExtra("cityid"));
        assertTrue(CityWeatherManager.getWeatherById(app, "1701").getCurrentDateTime() > fetched);
        waitFor(() -> !"-99".equals(text(widget, R.id.curr_temp)));
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static String text(int widget, int view) {
        return ((TextView) widgets().getViewFor(widget).findViewById(view)).getText().toString();
    }

    @Test
    public void screenOnLocatesForTheWidgetsOnceTheRateHasPassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.start();
        TestLocation.set("36.3", "120.4", "山东省", "青岛市", "即墨区");
        final int widget = widgets().createWidget(WeatherWidget4x1.class, R.layout.widget_weather_4x1_layout);
        Intent screenOn = new Intent("com.u.weather.widget.auto.location").setClass(app, WeatherReceiver.class);
        app.sendBroadcast(screenOn);
        waitFor(() -> "即墨区".equals(text(widget, R.id.city)));
        assertEquals("1603", CityWeatherManager.getCurrentWeather(app).getCityId());

        // moved within the rate (ten minutes by default): no new fix
        System.setProperty("location.district", "黄岛区");
        app.sendBroadcast(screenOn);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("即墨区", new LocationPrefs(app).getCityName());
    }
}
