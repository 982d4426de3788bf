/*
 * Pages one day at a time, counting pages with CalendarDates.countDays and building a
 * RangeCalendarView for each day.
 */
package weather.pager;

import android.content.Context;
import android.view.ViewGroup;

import app.time.CalendarDate;

import app.weather.city.CityWeather;

import app.calendar.BaseCalendarView;
import app.calendar.RangeCalendarView;

import app.calendar.core.CalendarConfig;
import app.calendar.core.CalendarDates;

import java.util.List;

public class DailyPagerAdapter extends BasePagerAdapter {
    public DailyPagerAdapter(Context context, CityWeather weatherData, CalendarDate minDate, CalendarDate maxDate, CalendarDate initialDate, CalendarConfig config) {
        super(context, weatherData, minDate, maxDate, initialDate, config);
    }

    @Override
    public BaseCalendarView createPage(ViewGroup container, int position) {
        // The offset is in days from the initial date: with todayPosition 10, position 12 gives
        // startDate plus 2 days and position 7 gives minus 3.
        CalendarDate date = this.startDate.addDays(position - this.getTodayPosition());
        // The page's date list comes from CalendarDates.getDates using the configured weekStart
        // and lookAhead.
        List<CalendarDate> dates = CalendarDates.getDates(date, this.config.weekStart, this.config.lookAhead);
        return new RangeCalendarView(this.context, container, date, dates);
    }

    @Override
    public int countPages(CalendarDate minDate, CalendarDate maxDate, int weekStart) {
        // weekStart is not used for daily paging.
        return CalendarDates.countDays(minDate, maxDate);
    }
}
