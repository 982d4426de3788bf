package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import com.github.mikephil.charting.charts.LineChart;

import app.weather.CityListAdapter;
import app.weather.WeatherAdapter;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.ForecastDay;
import app.weather.city.ItemDragCallback;
import settings.AppSettings;
import stubserver.StubServer;

/** The weather tab (CityPagerFragment) hosted the way MainActivity hosts it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherTabTest {

    public static class Host extends FragmentActivity {
        public CityPagerFragment tab;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            tab = new CityPagerFragment();
            getSupportFragmentManager().beginTransaction().add(root.getId(), tab).commitNow();
        }
    }

    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        for (String id : new String[]{"2", "24", "39"}) {
            assertNotNull(CityWeatherManager.updateLocalWeather(app, Arrays.asList(id), System.currentTimeMillis()));
        }
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    Host start() {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static WeatherFragment page(Host host, int i) {
        return (WeatherFragment) host.tab.fragments.get(i);
    }

    @Test
    public void cityPageShowsTheServersWeather() throws Exception {
        Host host = start();
        WeatherFragment page = page(host, 0);
        CityWeather weather = CityWeatherManager.getAllWeather(app).get(0);
        assertEquals(weather.getCityName(), host.tab.cityNameText.getText().toString());
        RecyclerView list = page.recyclerView;
        WeatherAdapter.WeatherViewHolder header = (WeatherAdapter.WeatherViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(weather.getCurrent().getTemperature(), header.currentTemp.getText().toString());
        assertTrue(header.todayTemp.getText().toString().contains("~"));
        assertTrue(page.adapter.hourlyView.items.size() >= weather.getHourly().size());
        assertEquals(15, weather.getForecasts().size());
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        WeatherAdapter.WeatherViewHolder indexes = (WeatherAdapter.WeatherViewHolder) list.findViewHolderForAdapterPosition(5);
        assertTrue(indexes.indexRecycler.getAdapter().getItemCount() >= 5);
        assertNotNull(page.adapter.dayView);
    }

    @Test
    public void pullToRefreshFetchesTheCityAgain() throws Exception {
        Host host = start();
        final WeatherFragment page = page(host, 0);
        CityWeather before = page.weather;
        page.recyclerView.scrollToPosition(5);
        lay(page.recyclerView);
        page.refreshLayout.startRefresh();
        assertTrue(page.refreshing);
        waitFor(() -> !page.refreshing);
        assertFalse(page.refreshLayout.refreshing);
        assertNotSame(before, page.weather);
        assertEquals(before.getCityId(), page.weather.getCityId());
        assertSame(page.weather, page.adapter.weatherInfo);
        // the index grid, drawn again with the new data, keeps a single divider decoration
        lay(page.recyclerView);
        WeatherAdapter.WeatherViewHolder indexes = (WeatherAdapter.WeatherViewHolder) page.recyclerView.findViewHolderForAdapterPosition(5);
        assertEquals(1, indexes.indexRecycler.getItemDecorationCount());
        // the publish-time label, hidden during the refresh, shows again when the page comes back
        host.tab.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        host.tab.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.updateTimeView.getVisibility());
        assertTrue(page.updateTimeView.getText().toString().endsWith("发布"));
    }

    @Test
    public void aDayOfSnowThenRainCountsAsASnowDay() throws Exception {
        Host host = start();
        WeatherFragment page = page(host, 0);
        for (ForecastDay day : page.weather.getForecasts()) {
            day.setConditionDay("小雪转阵雨");
            day.setConditionNight("阴");
        }
        page.adapter.setWeatherInfo(page.weather);
        lay(page.recyclerView);
        WeatherAdapter.WeatherViewHolder days = (WeatherAdapter.WeatherViewHolder) page.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("两周内共有15天雪天，", days.title.getText().toString());
    }

    @Test
    public void aSevenDayForecastGetsADateUnderEachDayOfTheComparisonChart() {
        CityWeather weather = CityWeatherManager.getAllWeather(app).get(0);
        weather.getForecasts().subList(7, weather.getForecasts().size()).clear();
        LineChartBuilder chart = new LineChartBuilder(Arrays.asList(weather), new LineChart(app));
        assertEquals(7, chart.buildDateLabels().size());
    }

    @Test
    public void refreshWithTheServerDownKeepsTheDataAndStopsTheSpinner() throws Exception {
        Host host = start();
        final WeatherFragment page = page(host, 0);
        CityWeather before = page.weather;
        StubServer.stop();
        page.refreshLayout.startRefresh();
        waitFor(() -> !page.refreshing);
        assertFalse(page.refreshLayout.refreshing);
        assertSame(before, page.weather);
        assertSame(before, page.adapter.weatherInfo);
        assertEquals(app.getString(R.string.get_weather_data_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingShowsTheNextCityAndTheStartCityIsShown() throws Exception {
        List<CityWeather> cities = CityWeatherManager.getAllWeather(app);
        new AppSettings(app).setCurrentCityId(cities.get(2).getCityId());
        Host host = start();
        assertEquals(2, host.tab.viewPager.getCurrentItem());
        assertEquals(cities.get(2).getCityName(), host.tab.cityNameText.getText().toString());
        host.tab.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.tab.currentIndex);
        assertEquals(cities.get(1).getCityName(), host.tab.cityNameText.getText().toString());
        assertTrue(page(host, 1).visible);
    }

    @Test
    public void deletingACityBeforeTheShownOneKeepsTheShownCity() throws Exception {
        List<CityWeather> cities = CityWeatherManager.getAllWeather(app);
        new AppSettings(app).setCurrentCityId(cities.get(1).getCityId());
        Host host = start();
        assertEquals(1, host.tab.currentIndex);
        // as MainActivity does on the drawer's delete of row 0
        host.tab.removeCity(host, cities.get(0).getCityId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.tab.viewPager.getCurrentItem());
        assertEquals(cities.get(1).getCityName(), host.tab.cityNameText.getText().toString());
    }

    @Test
    public void drawerListsReordersDeletesAndOpensSettings() throws Exception {
        Host host = start();
        List<CityWeather> cities = CityWeatherManager.getAllWeather(app);
        RecyclerView drawerList = host.tab.cityManagerView.recyclerView;
        CityListAdapter adapter = host.tab.cityManagerView.cityAdapter;
        assertEquals(3, adapter.getItemCount());
        lay(drawerList);

        // each row shows its city with its weather
        RecyclerView.ViewHolder row2 = drawerList.findViewHolderForAdapterPosition(2);
        assertEquals(cities.get(2).getCityName(), ((android.widget.TextView) row2.itemView.findViewById(R.id.city)).getText().toString());
        assertEquals(cities.get(2).getCurrent().getWeather(), ((android.widget.TextView) row2.itemView.findViewById(R.id.condition)).getText().toString());

        // a row tap switches to that city
        row2.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(2, host.tab.viewPager.getCurrentItem());
        assertEquals(cities.get(2).getCityName(), host.tab.cityNameText.getText().toString());
        row2.itemView.findViewById(R.id.city_layout).performClick();
        Intent sent = shadowOf((android.app.Application) app).getBroadcastIntents().get(shadowOf((android.app.Application) app).getBroadcastIntents().size() - 1);
        assertEquals(cities.get(2).getCityId(), sent.getStringExtra("cityid"));
        assertFalse(sent.getBooleanExtra("isLocation", true));

        // picking a row up enters edit mode; moving it and leaving edit mode saves the order
        ItemDragCallback drag = new ItemDragCallback(adapter, adapter.fixedFirst);
        lay(drawerList);
        drag.onSelectedChanged(drawerList.findViewHolderForAdapterPosition(1), ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(host.tab.cityManagerView.editMode);
        lay(drawerList);
        drag.onMove(drawerList, drawerList.findViewHolderForAdapterPosition(1), drawerList.findViewHolderForAdapterPosition(0));
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        host.tab.cityManagerView.editButton.performClick();
        assertEquals(cities.get(1).getCityId(), CityWeatherManager.getAllWeather(app).get(0).getCityId());

        // in edit mode the delete icon removes a city
        host.tab.cityManagerView.editButton.performClick();
        lay(drawerList);
        drawerList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.deleted_img).performClick();
        assertEquals(2, CityWeatherManager.getAllWeather(app).size());
        assertEquals(2, adapter.getItemCount());

        // the add button opens the city picker, the setting button the settings screen
        host.tab.cityManagerView.menuView.findViewById(R.id.add_bt).performClick();
        assertEquals("com.u.weather.citypicker.WeatherAddCity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.tab.cityManagerView.settingButton.performClick();
        assertEquals("com.u.weather.SettingActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    static void lay(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
    }
}
