package app.weather.city;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import com.u.weather.CollectDetailActivity;

import app.prefs.LocationPrefs;
import settings.AppSettings;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityWeatherManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void twoFetchedCitiesAreStoredAndListedInTheirOrder() {
        CityWeather last = CityWeatherManager.updateLocalWeather(context, Arrays.asList("1602", "2"), 1L);
        assertEquals("2", last.getCityId());
        List<CityWeather> all = CityWeatherManager.getAllWeather(context);
        assertEquals(2, all.size());
        assertEquals("1602", all.get(0).getCityId());
        assertEquals("青岛", all.get(0).getCityName());
        assertEquals("北京", all.get(1).getCityName());
        assertEquals(15, all.get(1).getForecasts().size());
        assertEquals(24, all.get(1).getHourly().size());
        assertEquals("1602", CityWeatherManager.getCurrentWeather(context).getCityId());
    }

    @Test
    public void theLocatedCityReplacesTheEarlierOneAndComesFirst() {
        CityWeatherManager.updateLocalWeather(context, Arrays.asList("2635"), 1L);
        LocationPrefs location = new LocationPrefs(context);
        location.setCityName("即墨");
        CityWeatherManager.updateLocationWeather(context, Arrays.asList("1602"), 2L);
        CityWeatherManager.updateLocationWeather(context, Arrays.asList("1603"), 3L);
        List<CityWeather> all = CityWeatherManager.getAllWeather(context);
        assertEquals(2, all.size());
        assertEquals("1603", all.get(0).getCityId());
        assertEquals("即墨", all.get(0).getCityName());
        assertTrue(all.get(0).getFlagged());
        assertEquals("2635", all.get(1).getCityId());
    }

    @Test
    public void nineCitiesLocatedOrAddedReachTheLimit() {
        CityWeatherManager.updateLocalWeather(context, Arrays.asList("2", "24", "39", "401", "501", "601", "701", "801"), 1L);
        assertFalse(CityWeatherManager.isCityLimitReached(context));
        CityWeatherManager.updateLocationWeather(context, Arrays.asList("901"), 2L);
        assertTrue(CityWeatherManager.isCityLimitReached(context));
    }

    @Test
    public void cityIdsAreKeptWholeWhenOneIsPartOfAnother() {
        CityWeatherManager.updateLocalWeather(context, Arrays.asList("1501"), 1L);
        CityWeatherManager.updateLocalWeather(context, Arrays.asList("501"), 2L);
        AppSettings settings = new AppSettings(context);
        assertEquals("1501,501,", settings.getCityIds());
        assertTrue(CityWeatherManager.removeCity(context, "501", false));
        assertEquals("1501,", settings.getCityIds());
        assertEquals(1, CityWeatherManager.getAllWeather(context).size());
    }

    @Test
    public void failedFetchesStoreNothing() {
        // The server answers an unknown id alone without msg OK, and leaves it out beside a known one.
        assertNull(CityWeatherManager.updateLocalWeather(context, Arrays.asList("999"), 1L));
        assertNull(CityWeatherManager.updateLocalWeather(context, Arrays.asList("2", "999"), 1L));
        StubServer.stop();
        assertNull(CityWeatherManager.updateLocalWeather(context, Arrays.asList("2"), 1L));
        assertTrue(CityWeatherManager.getAllWeather(context).isEmpty());
        assertEquals("", new AppSettings(context).getCityIds());
    }

    @Test
    public void comparisonCitiesRefreshReportsSuccessOnlyWhenTheFetchWorked() throws Exception {
        CityWeather stored = new CityWeather();
        stored.setCityId("886");
        CityWeatherManager.saveCachedWeather(context, stored);
        assertEquals("succeeded", refreshCollected());
        assertEquals("广州", CityWeatherManager.getCachedWeatherMap(context).get("886").getCityName());
        StubServer.stop();
        assertEquals("failed", refreshCollected());
    }

    private String refreshCollected() throws Exception {
        final String[] outcome = new String[1];
        CityWeatherManager.refreshCollectedWeather(context, true, new CollectDetailActivity.UpdateCallback() {
            @Override
            public void onUpdateFailed() {
                outcome[0] = "failed";
            }

            @Override
            public void onUpdateSucceeded() {
                outcome[0] = "succeeded";
            }
        });
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void pullToRefreshTaskReportsTheUpdatedCity() throws Exception {
        final CityWeather[] got = new CityWeather[1];
        CityUpdateTask task = new CityUpdateTask(context, new CityUpdateTask.UpdateCallback() {
            @Override
            public void onSuccess(Boolean checkResult, CityWeather weather) {
                got[0] = checkResult ? weather : null;
            }

            @Override
            public void onFailure() {
            }
        });
        task.execute("济南", "", "1601", false).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("济南", got[0].getCityName());
        assertEquals("1601", CityWeatherManager.getWeatherById(context, "1601").getCityId());
    }
}
