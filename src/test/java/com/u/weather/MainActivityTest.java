package com.u.weather;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.citypicker.WeatherAddCity;
import com.u.weather.fragment.CalendarFragment;
import com.u.weather.lifeServices.MoreLifeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.base.WeatherFragment;
import app.lookup.HuangliFragment;
import app.prefs.PrefsStore;
import app.weather.WeatherAdapter;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as StartActivity opens it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        TestLocation.clear();
    }

    static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void storeCities(Context app, String... ids) {
        for (String id : ids) {
            assertNotNull(CityWeatherManager.updateLocalWeather(app, Arrays.asList(id), System.currentTimeMillis()));
        }
    }

    static String headerTemp(MainActivity main, int page) {
        WeatherFragment f = (WeatherFragment) main.weatherFragment.fragments.get(page);
        WeatherAdapter.WeatherViewHolder header = (WeatherAdapter.WeatherViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0);
        return header == null ? null : header.currentTemp.getText().toString();
    }

    @Test
    public void bottomBarShowsOneTabAtATime() {
        storeCities(app, "2");
        MainActivity main = open(new Intent());
        Class<?>[] types = {app.base.CityPagerFragment.class, CalendarFragment.class, HuangliFragment.class, MoreLifeActivity.class};
        int[] ids = {R.id.weather_layuot, R.id.calendar_layuot, R.id.huangli_layuot, R.id.my_layuot};
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(ids[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + i);
                assertEquals(i == tab, f != null && f.isVisible());
                assertEquals(i == tab, main.findViewById(ids[i]).isSelected());
            }
            assertTrue(types[tab].isInstance(main.fragments[tab]));
        }
        assertSame(main.fragments[1], main.calendarFragment);
    }

    @Test
    public void withNoCityThePickerOpensAndItsPickAddsTheCityWithItsWeather() throws Exception {
        MainActivity main = open(new Intent().putExtra("location_fail", true));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WeatherAddCity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(3, picker.requestCode);
        assertNull(main.locationLoader);

        Intent picked = new Intent().putExtra("city", "北京").putExtra("cityid", "2").putExtra("isLocation", false);
        shadowOf(main).receiveResult(picker.intent, 2, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.weatherFragment.fragments.size());
        assertEquals("北京", main.weatherFragment.cityNameText.getText().toString());
        final MainActivity m = main;
        waitFor(() -> CityWeatherManager.getWeatherById(app, "2").getCurrent() != null && headerTemp(m, 0) != null
                && headerTemp(m, 0).length() > 0);
        assertEquals(CityWeatherManager.getWeatherById(app, "2").getCurrent().getTemperature(), headerTemp(main, 0));
    }

    @Test
    public void aComparePickReplacesTheComparedCityAndAnnouncesIt() throws Exception {
        storeCities(app, "2");
        CityWeather old = new CityWeather();
        old.setCityId("24");
        CityWeatherManager.saveCachedWeather(app, old);
        MainActivity main = open(new Intent().putExtra("city", "北京"));
        final List<Intent> sent = shadowOf((Application) app).getBroadcastIntents();
        // the start-up refresh of the compared cities ends first
        waitFor(() -> {
            for (Intent i : sent) {
                if ("com.u.weather.action.collect.weather.update".equals(i.getAction())) {
                    return true;
                }
            }
            return false;
        });
        Intent picked = new Intent().putExtra("city", "上海").putExtra("cityid", "39").putExtra("isAddCollectCity", true)
                .putExtra("addCollectCityId", "24").putExtra("replaceCityId", "24");
        main.onActivityResult(1, 2, picked);
        waitFor(() -> {
            for (Intent i : sent) {
                if ("com.u.weather.action.collect.weather.update".equals(i.getAction())
                        && "39".equals(i.getStringExtra("addCollectCityId"))) {
                    return true;
                }
            }
            return false;
        });
        assertNotNull(CityWeatherManager.getCachedWeatherMap(app).get("39").getCurrent());
        assertFalse(CityWeatherManager.getCachedWeatherMap(app).containsKey("24"));
    }

    @Test
    public void startUpLocatesTheUserAndShowsTheLocatedCityFirst() throws Exception {
        storeCities(app, "2");
        TestLocation.set("36.3", "120.4", "山东省", "青岛市", "即墨区");
        final MainActivity main = open(new Intent());
        assertNotNull(main.locationLoader);
        waitFor(() -> main.weatherFragment.cities.size() == 2);
        CityWeather located = main.weatherFragment.cities.get(0);
        assertEquals("1603", located.getCityId());
        assertTrue(located.getFlagged());
        assertEquals(0, main.weatherFragment.viewPager.getCurrentItem());
    }

    @Test
    public void fromAWidgetTheGivenCityIsShown() {
        storeCities(app, "2", "24");
        String second = CityWeatherManager.getAllWeather(app).get(1).getCityId();
        app.getSharedPreferences(PrefsStore.FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean("widget_auto_loc", false).commit();
        MainActivity main = open(new Intent().putExtra("from_widget_in", true).putExtra("cityid", second));
        assertTrue(main.fromWidget);
        assertNull(main.locationLoader);
        assertEquals(1, main.weatherFragment.viewPager.getCurrentItem());
        assertEquals(CityWeatherManager.getAllWeather(app).get(1).getCityName(), main.weatherFragment.cityNameText.getText().toString());
    }

    @Test
    public void broadcastsDeleteSwitchAndNotify() {
        storeCities(app, "2", "24");
        MainActivity main = open(new Intent().putExtra("city", "北京"));
        assertEquals(2, main.weatherFragment.fragments.size());
        String second = CityWeatherManager.getAllWeather(app).get(1).getCityId();

        // the screen coming on shows the weather notification
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        CityWeather current = CityWeatherManager.getCurrentWeather(app);
        View shown = shadowOf(nm).getAllNotifications().get(0).contentView.apply(app, null);
        assertEquals(current.getCityName(), ((TextView) shown.findViewById(R.id.city)).getText().toString());
        assertEquals(current.getCurrent().getWeather(), ((TextView) shown.findViewById(R.id.condition)).getText().toString());
        nm.cancelAll();

        // a switch (no "delete") shows that city and posts the weather notification
        main.sendBroadcast(new Intent("com.u.weather.action.delete.sequence").putExtra("cityid", second).putExtra("isLocation", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.weatherFragment.viewPager.getCurrentItem());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // a delete removes the page
        main.sendBroadcast(new Intent("com.u.weather.action.delete.sequence").putExtra("cityid", second).putExtra("pos", 1).putExtra("delete", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.weatherFragment.fragments.size());
        assertEquals(0, main.weatherFragment.viewPager.getCurrentItem());

        // a weather update before the calendar tab was ever shown leaves it without views
        main.sendBroadcast(new Intent("com.u.weather.action.weather.update").putExtra("cityid", second).putExtra("isLocation", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.calendarFragment.weatherIcon);
    }

    @Test
    public void recreatedScreenKeepsItsTabsAndTheCalendarLink() {
        storeCities(app, "2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("city", "北京")).setup();
        controller.get().findViewById(R.id.calendar_layuot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main.getSupportFragmentManager().findFragmentByTag("android:switcher:1"), main.calendarFragment);
        main.sendBroadcast(new Intent("com.u.weather.action.weather.update").putExtra("cityid", "2"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backTwiceLeaves() {
        storeCities(app, "2");
        MainActivity main = open(new Intent().putExtra("city", "北京"));
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
