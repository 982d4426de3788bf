package com.u.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.elveria.AqiFragment;
import app.elveria.ElveRiaFragment;
import app.weather.LiveIndexAdapter;
import app.weather.WeatherAdapter;
import app.weather.city.CityInfo;
import app.weather.city.CityWeather;
import app.weather.city.CityDbLoader;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import stubserver.StubServer;
import titles.CommonPagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The weather detail screens, opened as the weather page opens them, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailScreensTest {

    Context app = RuntimeEnvironment.getApplication();
    CityWeather beijing;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The city file the picker unzips on first use; the AQI page looks the city up in it.
        CityDbLoader.ensureCityDatabase(app);
        beijing = CityWeatherManager.updateLocalWeather(app, Arrays.asList("2"), System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    @Test
    public void dayByDayForecastPreselectsTheDayAndFollowsItsStrip() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("weatherSet", beijing);
        bundle.putLong("time", tomorrow.getTimeInMillis());
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class, new Intent().putExtras(bundle)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, activity.fragments.size());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("北京", text(activity.getWindow().getDecorView(), R.id.city_name));
        View page = activity.fragments.get(1).getView();
        assertEquals(beijing.getForecasts().get(1).getPm25(), text(page, R.id.pm25_text));
        List<CommonPagerTitleView> titles = find(activity.indicator, CommonPagerTitleView.class, new ArrayList<CommonPagerTitleView>());
        assertEquals(15, titles.size());
        assertEquals("今天", text(titles.get(0), R.id.week));
        assertEquals("明天", text(titles.get(1), R.id.week));
        titles.get(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.viewPager.getCurrentItem());

        activity.calendarButton.performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarWeatherActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("2", ((CityWeather) calendar.getSerializableExtra("weatherSet")).getCityId());
    }

    AqiFragment openAqi() throws Exception {
        int aqi = Integer.parseInt(beijing.getCurrent().getValue());
        WeatherAqiActivity activity = Robolectric.buildActivity(WeatherAqiActivity.class,
                new Intent().putExtra("cityId", "2").putExtra("aqi", aqi)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (AqiFragment) activity.fragments.get(0);
    }

    @Test
    public void airQualityShowsTheCitysNationalRankAndOpensTheList() throws Exception {
        final AqiFragment page = openAqi();
        waitFor(() -> page.rankLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.rankLayout.getVisibility());
        // Every city of the stand-in's source is ranked.
        int cities = java.nio.file.Files.readAllLines(new File("src/main/citydb/weather_citys.csv").toPath()).size() - 1;
        assertEquals(cities, page.rankings.size());
        // The city is matched on its weathercnid.
        assertEquals("101010100", page.rankings.get(page.rank - 1).parentName);
        assertEquals(page.rank + "", page.totalText.getText().toString());
        assertEquals(beijing.getCurrent().getPm10(), page.aqiIndexView.targetValues[1] + "\u03bcg/m³");
        // Values given once the chart is laid out get their bar heights on the next layout pass.
        page.aqiIndexView.setValues(10, 50, 10, 10, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.aqiIndexView.barMaxHeight > 0);
        assertEquals(page.aqiIndexView.barMaxHeight, page.aqiIndexView.targetHeights[0]);
        assertEquals(page.aqiIndexView.barMaxHeight / 5, page.aqiIndexView.targetHeights[1]);
        assertEquals(" / " + cities, page.scaleText.getText().toString());
        assertEquals(beijing.getHourly().size(), page.hourlyAdapter.getItemCount());
        assertEquals(beijing.getForecasts().size(), page.dailyAdapter.getItemCount());
        assertFalse(page.tipText.getText().toString().isEmpty());

        page.rankLayout.performClick();
        Intent list = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(AqiRankingActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(cities, ((List<?>) list.getSerializableExtra("aqiRankings")).size());
    }

    @Test
    public void airQualityWithTheRankingServerDownShowsNoRank() throws Exception {
        StubServer.stop();
        // The ranking request runs on a thread of its own, so that its answer can be waited for.
        AtomicBoolean answered = new AtomicBoolean();
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            task.run();
            answered.set(true);
        }).start());
        AqiFragment page = openAqi();
        waitFor(answered::get);
        assertEquals(View.GONE, page.rankLayout.getVisibility());
        assertEquals(-1, page.rank);
        assertFalse(page.pushTimeText.getText().toString().isEmpty());
    }

    static CityInfo ranked(int rank, String city, String province, int aqi) {
        CityInfo info = new CityInfo();
        info.id = rank;
        info.pinyin = city;
        info.name = province;
        info.level = aqi;
        return info;
    }

    @Test
    public void rankingListShowsBestAndWorstAndTogglesItsOrder() throws Exception {
        ArrayList<CityInfo> rankings = new ArrayList<>(Arrays.asList(ranked(1, "拉萨", "西藏", 20),
                ranked(2, "青岛", "山东", 60), ranked(3, "石家庄", "河北", 180)));
        AqiRankingActivity activity = Robolectric.buildActivity(AqiRankingActivity.class,
                new Intent().putExtra("aqiRankings", rankings).putExtra("rank", 2)).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("拉萨", text(root, R.id.optimal_city_name));
        assertEquals("AQI 20", text(root, R.id.optimal_aqi));
        assertEquals("石家庄", text(root, R.id.worst_city_name));
        assertEquals("河北", text(root, R.id.worst_city_province));
        root.findViewById(R.id.aqi_grade_layout).performClick();
        assertEquals("石家庄", activity.rankings.get(0).pinyin);
        root.findViewById(R.id.aqi_grade_layout).performClick();
        assertEquals("拉萨", activity.rankings.get(0).pinyin);
    }

    @Test
    public void alertsListTheCitysAlertsOrToastAndClose() throws Exception {
        CityWeather.AlertItem alert = new CityWeather.AlertItem();
        alert.setTitle("北京雷电黄色预警");
        alert.setContent("北京气象台发布雷电黄色预警");
        beijing.getAlerts().clear();
        beijing.getAlerts().add(alert);
        CityWeatherManager.saveLocalWeather(app, beijing);
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, new Intent().putExtra("cityid", "2")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", activity.titleText.getText().toString());
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("北京雷电黄色预警", text(row, R.id.alert_name));
        assertEquals("北京气象台发布雷电黄色预警", text(row, R.id.alert_content));

        beijing.getAlerts().clear();
        CityWeatherManager.saveLocalWeather(app, beijing);
        activity = Robolectric.buildActivity(AlertActivity.class, new Intent().putExtra("cityid", "2")).setup().get();
        assertEquals("暂无预警信息", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comparisonShowsTheComparedCitiesAndDeletesOne() throws Exception {
        CityWeatherManager.refreshCachedWeather(app, Arrays.asList("2", "1602"), System.currentTimeMillis());
        final CollectDetailActivity activity = Robolectric.buildActivity(CollectDetailActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = Arrays.asList(activity.cityOne.getText().toString(), activity.cityTwo.getText().toString());
        assertTrue(names.contains("北京") && names.contains("青岛"));
        assertEquals("", activity.cityThire.getText().toString());
        assertEquals(15, activity.recyclerViewOne.getAdapter().getItemCount());

        activity.menuIconOne.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_city).performClick();
        final Intent picker = shadowOf(activity).getNextStartedActivity();
        assertTrue(picker.getBooleanExtra("collect", false));
        // The picker answers with the chosen city in place of the one it was opened for.
        String replaced = picker.getStringExtra("replaceCityId");
        shadowOf(activity).receiveResult(picker, 2, new Intent().putExtra("city", "济南").putExtra("cityid", "1601")
                .putExtra("replaceCityId", replaced));
        waitFor(() -> Arrays.asList(activity.cityOne.getText().toString(), activity.cityTwo.getText().toString()).contains("济南"));
        assertEquals(null, CityWeatherManager.getCachedWeatherMap(app).get(replaced));
        assertEquals(15, CityWeatherManager.getCachedWeatherMap(app).get("1601").getForecasts().size());

        activity.menuIconOne.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleted_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CityWeatherManager.getCachedWeatherMap(app).size());
        assertEquals("", activity.cityTwo.getText().toString());
        // a second compared city fills the emptied panel again, forecast list included
        CityWeatherManager.refreshCachedWeather(app, Arrays.asList("2", "1602"), System.currentTimeMillis());
        activity.sendBroadcast(new Intent("com.u.weather.action.collect.weather.update"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.recyclerViewTwo.getVisibility());
    }

    @Test
    public void comparisonRefreshWithNoComparedCityStopsTheSpinner() {
        CollectDetailActivity activity = Robolectric.buildActivity(CollectDetailActivity.class).setup().get();
        assertEquals("", activity.cityOne.getText().toString());
        activity.refreshIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.refreshIcon.getAnimation());
        assertEquals("数据更新失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherPagesIndexTileOpensItsDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherAdapter adapter = new WeatherAdapter(host, beijing);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        WeatherAdapter.WeatherViewHolder holder = (WeatherAdapter.WeatherViewHolder) adapter.onCreateViewHolder(list, 5);
        adapter.onBindViewHolder(holder, 5);
        LiveIndexAdapter indexes = (LiveIndexAdapter) holder.indexRecycler.getAdapter();
        int limit = -1;
        for (int i = 0; i < indexes.items.size(); i++) {
            if (indexes.items.get(i).getName().equals("限行")) {
                limit = i;
            }
        }
        indexes.itemClickListener.onItemClick(holder.indexRecycler, limit);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(LivingIndexDialog.class.getName(), detail.getComponent().getClassName());
        assertEquals(indexes.items.get(limit).getStatus(), detail.getStringExtra("status"));
        LivingIndexDialog dialog = Robolectric.buildActivity(LivingIndexDialog.class, detail).setup().visible().get();
        // The stand-in gives six limit days from today; the coming five are listed.
        assertEquals(5, ((RecyclerView) dialog.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        indexes.itemClickListener.onItemClick(holder.indexRecycler, 0);
        detail = shadowOf(host).getNextStartedActivity();
        assertEquals(indexes.items.get(0).getName(), detail.getStringExtra("name"));
    }

    @Test
    public void hourlyDetailShowsTheHoursWeather() {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        ElveRiaFragment page = ElveRiaFragment.newInstance(beijing, 2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        CityWeather.HourlyForecast hour = beijing.getHourly().get(2);
        assertTrue(page.tempText.getText().toString().startsWith(hour.getTemp()));
        assertEquals(hour.getCondition(), page.conditionText.getText().toString());
    }
}
