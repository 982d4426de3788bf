package com.u.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.almanac.AlmanacDao;
import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.weather.city.LunarCalendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarWeatherActivityTest {

    @Test
    public void showsTheDaysAlmanacAndForecastAndPagesToTheNextMonth() {
        Calendar today = Calendar.getInstance();
        String todayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
        CityWeather weather = new CityWeather();
        ForecastDay day = new ForecastDay();
        day.setDate(todayKey);
        day.setConditionDay("晴");
        day.setConditionNight("多云");
        day.setImgDay("0");
        day.setTempDay("20");
        day.setTempNight("12");
        day.setValue("0");
        weather.getForecasts().add(day);
        Bundle extras = new Bundle();
        extras.putSerializable("weatherSet", weather);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarWeatherActivity.class).putExtras(extras);
        CalendarWeatherActivity activity = Robolectric.buildActivity(CalendarWeatherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", activity.resultText.getText().toString());
        assertEquals(new LunarCalendar(today).getLunarText(), activity.lunarText.getText().toString());
        assertEquals("农历" + new LunarCalendar(today).getGanzhi() + new LunarCalendar(today).getZodiac() + "年", activity.weekText.getText().toString());
        assertEquals(new AlmanacDao().queryDayYiJi(todayKey, activity).split("\\|")[0], activity.yiText.getText().toString());
        assertNotEquals("暂无", activity.yiText.getText().toString());
        assertEquals("晴转多云", activity.conditionText.getText().toString());
        assertEquals("12℃ ~ 20℃", activity.tempText.getText().toString());
        assertEquals(View.GONE, activity.backToday.getVisibility());

        // The next month's page selects its first day, which the forecast doesn't cover.
        activity.calendarView.setCurrentItem(activity.calendarView.getCurrentItem() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", activity.resultText.getText().toString());
        assertEquals((next.get(Calendar.MONTH) + 1) + "月1日", activity.dateText.getText().toString());
        assertEquals(View.GONE, activity.conditionText.getVisibility());
        assertEquals(View.VISIBLE, activity.backToday.getVisibility());

        activity.backToday.performClick();
        assertEquals("晴转多云", activity.conditionText.getText().toString());
        assertEquals(View.VISIBLE, activity.conditionText.getVisibility());
        assertEquals(View.GONE, activity.backToday.getVisibility());
    }
}
