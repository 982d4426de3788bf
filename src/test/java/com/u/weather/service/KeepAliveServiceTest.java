package com.u.weather.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.u.weather.keepappalive.service.DaemonService;
import com.u.weather.receiver.ServiceReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.weather.city.CityWeatherManager;
import app.weather.city.WeatherAlarmScheduler;
import settings.WeatherSettings;
import stubserver.StubServer;

import static com.u.weather.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void restartBroadcastStartsTheServicesAndAnOutOfDateCityIsRefreshed() throws Exception {
        StubServer.start();
        CityWeatherManager.updateLocalWeather(app, Arrays.asList("1602"), 1L);
        long fetched = CityWeatherManager.getWeatherById(app, "1602").getCurrentDateTime();
        app.sendBroadcast(new Intent("com.u.weather.action.Restart_Service").setClass(app, ServiceReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent keepAlive = shadowOf(app).getNextStartedService();
        Intent daemon = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
        assertEquals(DaemonService.class.getName(), daemon.getComponent().getClassName());

        ServiceController<DaemonService> daemonController = Robolectric.buildService(DaemonService.class, daemon).create();
        assertNotNull(shadowOf(daemonController.get()).getLastForegroundNotification());
        daemonController.destroy();

        ServiceController<KeepAliveService> controller = Robolectric.buildService(KeepAliveService.class, keepAlive).create().startCommand(0, 1);
        KeepAliveService service = controller.get();
        Timer firstTimer = service.refreshTimer;
        WeatherAlarmScheduler.saveLastUpdateTime(app, 0);
        // the ten-minute task, run now
        new Thread(service.refreshTask).start();
        waitFor(() -> CityWeatherManager.getWeatherById(app, "1602").getCurrentDateTime() > fetched);
        service.workHandler.getLooper().quit();
        firstTimer.cancel();

        // three seconds on, the service stops itself; a later start schedules the work again
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.startCommand(0, 2);
        service.refreshTimer.cancel();
    }

    @Test
    public void notificationSwitchedOffLeavesNoNotification() throws Exception {
        StubServer.start();
        CityWeatherManager.updateLocalWeather(app, Arrays.asList("1602"), 1L);
        ServiceController<DaemonService> controller = Robolectric.buildService(DaemonService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        new WeatherSettings(app).setWeatherEnabled(false);
        app.sendBroadcast(new Intent("com.u.weather.show.weather.notify"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(0, shadowOf(notifications).size());
        controller.get().timer.cancel();
    }
}
