package com.u.weather.citypicker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.qb.ad.sdk.R;
import com.u.weather.TestLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import app.citydb.CitySearcher;
import app.prefs.LocationPrefs;
import app.weather.city.CityListItem;
import app.weather.city.CityWeatherManager;
import model.CityInfo;
import model.LocatedCity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherAddCityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        TestLocation.clear();
    }

    private static WeatherAddCity openPicker() throws Exception {
        final WeatherAddCity picker = Robolectric.buildActivity(WeatherAddCity.class).setup().visible().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.cityAdapter != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void layOut(WeatherAddCity picker) {
        shadowOf(Looper.getMainLooper()).idle();
        picker.cityList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        picker.cityList.layout(0, 0, 720, 1000);
    }

    private static void tapRow(WeatherAddCity picker, int position) {
        layOut(picker);
        picker.cityList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void locate(final WeatherAddCity picker) throws Exception {
        ShadowToast.reset();
        tapRow(picker, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
    }

    private static void setLocation(String city) {
        TestLocation.set("39.9", "116.4", city, city);
    }

    @Test
    public void listsLocatedRowHotCitiesAndCitiesByIndex() throws Exception {
        WeatherAddCity picker = openPicker();
        assertEquals(58, picker.cityAdapter.getItemCount());
        assertTrue(picker.allCities.get(0) instanceof LocatedCity);
        assertTrue(picker.allCities.get(1) instanceof CityInfo);
        RecyclerView hot = (RecyclerView) picker.findViewById(R.id.cp_hot_list);
        assertEquals(9, hot.getAdapter().getItemCount());
        // Each hot city is the city database's row of that id, with its weather code.
        for (CityInfo city : picker.hotCities) {
            CityListItem row = new CitySearcher().searchById(picker, city.getId()).get(0);
            assertEquals(city.getCityName() + city.getTag(), row.getCityName() + row.getTag());
        }
        for (int i = 3; i < picker.allCities.size(); i++) {
            assertTrue(picker.allCities.get(i - 1).getIndexLetter().compareTo(picker.allCities.get(i).getIndexLetter()) <= 0);
        }

        // Touching the side index on "H" brings the first city under X to the top.
        float y = picker.sideIndexBar.letterHeight * 9.5f;
        picker.sideIndexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("H", picker.overlayText.getText().toString());
        layOut(picker);
        assertEquals("H", picker.allCities.get(picker.layoutManager.findFirstVisibleItemPosition()).getIndexLetter());
    }

    @Test
    public void searchShowsMatchingCitiesOrTheEmptyView() throws Exception {
        WeatherAddCity picker = openPicker();
        picker.searchBox.setText("beijing");
        assertEquals(1, picker.cityAdapter.getItemCount());
        assertEquals("北京", picker.cityAdapter.data.get(0).getCityName());
        picker.searchBox.setText("北京");
        assertEquals(3, picker.cityAdapter.getItemCount());
        assertEquals(View.GONE, picker.emptyView.getVisibility());
        picker.searchBox.setText("nowhere");
        assertEquals(View.VISIBLE, picker.emptyView.getVisibility());
        assertEquals(picker.getString(R.string.weather_no_city), ShadowToast.getTextOfLatestToast());
        picker.clearAllButton.performClick();
        assertEquals(58, picker.cityAdapter.getItemCount());
        assertEquals(View.GONE, picker.emptyView.getVisibility());
    }

    @Test
    public void pickedCityIsReturnedByItsName() throws Exception {
        WeatherAddCity picker = openPicker();
        picker.searchBox.setText("guangzhou");
        tapRow(picker, 0);
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("广州", result.getStringExtra("city"));
        assertEquals("886", result.getStringExtra("cityid"));
        assertFalse(result.getBooleanExtra("isLocation", true));
    }

    @Test
    public void pickIsRefusedAtTheCityLimit() throws Exception {
        CityWeatherManager.updateLocalWeather(RuntimeEnvironment.getApplication(),
                Arrays.asList("2", "24", "39", "401", "501", "601", "701", "801", "901"), 1L);
        WeatherAddCity picker = openPicker();
        picker.searchBox.setText("guangzhou");
        tapRow(picker, 0);
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.weather_cityadd_error_2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locatingReturnsTheLocatedCityThenSaysItIsAlreadyLocated() throws Exception {
        setLocation("北京市");
        WeatherAddCity picker = openPicker();
        locate(picker);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京", result.getStringExtra("city"));
        assertEquals("2", result.getStringExtra("cityid"));
        assertTrue(result.getBooleanExtra("isLocation", false));

        // The second time the city is the one already stored.
        picker = openPicker();
        locate(picker);
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.weather_cityadd_error_1), ShadowToast.getTextOfLatestToast());
        assertEquals("2", new LocationPrefs(RuntimeEnvironment.getApplication()).getCityId());
    }

    @Test
    public void failedLocatingClosesTheDialogWithTheError() throws Exception {
        // No position, then a place the server has no city for, then the server down.
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                setLocation("火星");
            } else if (i == 2) {
                setLocation("北京市");
                StubServer.stop();
            }
            WeatherAddCity picker = openPicker();
            locate(picker);
            assertFalse(picker.isFinishing());
            assertEquals(picker.getString(R.string.weather_location_error), ShadowToast.getTextOfLatestToast());
            Dialog progress = ShadowDialog.getLatestDialog();
            assertFalse(progress.isShowing());
        }
    }
}
