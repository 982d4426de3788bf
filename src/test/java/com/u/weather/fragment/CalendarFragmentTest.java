package com.u.weather.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.calendar.BaseCalendarView;
import app.time.CalendarDate;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.ForecastDay;
import app.weather.city.LunarCalendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void showsTodayWithTheLocatedCitysForecastAndEmptyRowsOutsideTheData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        CityWeather weather = new CityWeather();
        weather.setCityId("101010100");
        ForecastDay day = new ForecastDay();
        day.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()));
        day.setConditionDay("小雨");
        day.setConditionNight("小雨");
        day.setImgDay("7");
        day.setTempDay("9");
        day.setTempNight("3");
        day.setValue("0");
        weather.getForecasts().add(day);
        CityWeatherManager.saveLocationWeather(activity, weather);

        CalendarFragment fragment = new CalendarFragment();
        // The weather update may come before the tab's views exist.
        fragment.updateWeather(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", fragment.yearMonthText.getText().toString());
        assertEquals(new LunarCalendar(today).getLunarString(), fragment.lunarText.getText().toString());
        assertEquals(View.GONE, fragment.conditionText.getVisibility());

        fragment.miuiCalendar.select(CalendarDate.of(tomorrow));
        assertEquals("小雨", fragment.conditionText.getText().toString());
        assertEquals("3℃ ~ 9℃", fragment.tempText.getText().toString());
        assertEquals(View.VISIBLE, fragment.backToday.getVisibility());

        // New weather for the located city reaches the month grid as well as the day panel.
        day.setConditionDay("晴");
        day.setConditionNight("晴");
        CityWeatherManager.saveLocationWeather(activity, weather);
        fragment.updateWeather(activity);
        assertEquals("晴", fragment.conditionText.getText().toString());
        BaseCalendarView page = (BaseCalendarView) fragment.miuiCalendar.getChildAt(0);
        assertEquals("晴", page.weatherTexts.get(CalendarDate.of(tomorrow)));

        // A day past the almanac's years and the forecast: both rows empty.
        fragment.miuiCalendar.select(new CalendarDate(2036, 3, 2));
        assertEquals("2036年3月", fragment.yearMonthText.getText().toString());
        assertEquals("暂无", fragment.yiText.getText().toString());
        assertEquals("暂无", fragment.jiText.getText().toString());
        assertEquals(View.GONE, fragment.conditionText.getVisibility());

        fragment.backToday.performClick();
        assertEquals(View.GONE, fragment.backToday.getVisibility());
    }
}
