package com.u.weather.receiver;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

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
        long fetched = CityWeatherManager.getWeatherById(app, "1701").getCurrentDateTime();
        Thread.sleep(5);
        app.sendBroadcast(new Intent("com.u.weather.weather.update").setClass(app, WeatherReceiver.class));
        waitFor(() -> told(app) != null);
        assertEquals("1701", told(app).getStringExtra("cityid"));
        assertTrue(CityWeatherManager.getWeatherById(app, "1701").getCurrentDateTime() > fetched);
    }
}
