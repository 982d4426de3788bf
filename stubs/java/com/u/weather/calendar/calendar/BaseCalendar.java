package com.u.weather.calendar.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import app.calendar.BaseCalendarView;
import app.calendar.core.CalendarConfig;
import app.time.CalendarDate;
import app.weather.city.CityWeather;

import listener.OnCalendarChangedListener;

import weather.pager.BasePagerAdapter;

/**
 * A calendar that pages through its pages (months or weeks) and keeps one selected day: paging
 * selects today on today's page and the page's first day elsewhere, a tap selects the day tapped.
 * Each change is reported to the listener.
 * Part of the month-calendar library's stand-in.
 */
public abstract class BaseCalendar extends ViewPager {

    public static final CalendarDate MIN_DATE = new CalendarDate(1901, 2, 19);
    public static final CalendarDate MAX_DATE = new CalendarDate(2099, 12, 31);

    public CalendarConfig config = new CalendarConfig();
    public BasePagerAdapter pagerAdapter;
    public CityWeather weatherData;
    public CalendarDate selectedDate;
    public OnCalendarChangedListener onCalendarChangedListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedDate = CalendarDate.today();
        pagerAdapter = createAdapter(context, MIN_DATE, MAX_DATE, selectedDate, config);
        setAdapter(pagerAdapter);
        setCurrentItem(pagerAdapter.getTodayPosition(), false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseCalendar.this.onPageSelected(position);
            }
        });
    }

    public abstract BasePagerAdapter createAdapter(Context context, CalendarDate minDate, CalendarDate maxDate, CalendarDate initialDate, CalendarConfig config);

    /** The position of the page that shows date. */
    public abstract int getPosition(CalendarDate date);

    /** The day a page selects when it is paged to. */
    public abstract CalendarDate getPageSelection(int position);

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.onCalendarChangedListener = listener;
        notifyCalendarChanged();
    }

    public void setWeatherData(CityWeather weatherData) {
        this.weatherData = weatherData;
        pagerAdapter.weatherData = weatherData;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseCalendarView) {
                ((BaseCalendarView) getChildAt(i)).setWeatherData(weatherData);
            }
        }
    }

    public void toToday() {
        select(CalendarDate.today());
    }

    /** Selects a day, paging to its page when another page is shown. */
    public void select(CalendarDate date) {
        if (date.toJulianDay() < MIN_DATE.toJulianDay() || date.toJulianDay() > MAX_DATE.toJulianDay()) {
            return;
        }
        selectedDate = date;
        int position = getPosition(date);
        if (position != getCurrentItem()) {
            // onPageSelected keeps the selection, as it lies on the new page, and reports it.
            setCurrentItem(position, false);
        } else {
            notifyCalendarChanged();
        }
    }

    public void notifyCalendarChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChanged(this, selectedDate.getYear(), selectedDate.getMonth(), selectedDate);
        }
    }

    public void onPageSelected(int position) {
        if (getPosition(selectedDate) != position) {
            selectedDate = getPageSelection(position);
        }
        notifyCalendarChanged();
    }
}
