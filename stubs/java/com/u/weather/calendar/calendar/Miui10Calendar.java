package com.u.weather.calendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.calendar.BaseCalendarView;
import app.calendar.RangeCalendarView;
import app.calendar.core.CalendarConfig;
import app.calendar.core.CalendarDates;
import app.time.CalendarDate;
import app.weather.city.CityWeather;

import weather.pager.BasePagerAdapter;

/**
 * Stand-in for the month-calendar library's view (with BaseCalendar, app.calendar.* and
 * app.time.CalendarDate): the month calendar of the calendar screens, one page a month, six
 * weeks a page.
 */
public class Miui10Calendar extends BaseCalendar {

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePagerAdapter createAdapter(Context context, CalendarDate minDate, CalendarDate maxDate, CalendarDate initialDate, CalendarConfig config) {
        return new MonthPagerAdapter(context, weatherData, minDate, maxDate, initialDate, config);
    }

    @Override
    public int getPosition(CalendarDate date) {
        return pagerAdapter.getTodayPosition() + CalendarDates.countMonths(pagerAdapter.startDate, date);
    }

    @Override
    public CalendarDate getPageSelection(int position) {
        CalendarDate month = pagerAdapter.startDate.plusMonths(position - pagerAdapter.getTodayPosition());
        CalendarDate today = CalendarDate.today();
        return today.isSameMonth(month) ? today : new CalendarDate(month.getYear(), month.getMonth(), 1);
    }

    public static class MonthPagerAdapter extends BasePagerAdapter {

        public MonthPagerAdapter(Context context, CityWeather weatherData, CalendarDate minDate, CalendarDate maxDate, CalendarDate initialDate, CalendarConfig config) {
            super(context, weatherData, minDate, maxDate, initialDate, config);
        }

        @Override
        public BaseCalendarView createPage(ViewGroup container, int position) {
            CalendarDate date = this.startDate.plusMonths(position - this.getTodayPosition());
            return new RangeCalendarView(this.context, container, date, CalendarDates.getDates(date, this.config.weekStart, this.config.lookAhead));
        }

        @Override
        public int countPages(CalendarDate minDate, CalendarDate maxDate, int weekStart) {
            return CalendarDates.countMonths(minDate, maxDate);
        }
    }
}
