/*
 * Pages one week at a time, counting pages with CalendarDates.countWeeks and building a
 * ListCalendarView for each week.
 */
package weather.pager;

import android.content.Context;
import android.view.ViewGroup;

import app.time.CalendarDate;

import app.weather.city.CityWeather;

import app.calendar.BaseCalendarView;
import app.calendar.ListCalendarView;

import app.calendar.core.CalendarConfig;
import app.calendar.core.CalendarDates;

import java.util.List;

public class WeeklyPagerAdapter extends BasePagerAdapter{
    public WeeklyPagerAdapter(Context context,CityWeather weatherData,CalendarDate minDate, CalendarDate maxDate, CalendarDate initialDate, CalendarConfig config) {
        super(context, weatherData,minDate, maxDate ,initialDate ,config);
    }

    @Override
    public BaseCalendarView createPage(ViewGroup container, int position) {
        // Each position step moves seven days: with todayPosition 4, position 6 starts 14 days
        // after startDate and position 3 starts 7 days before.
        CalendarDate date = this.startDate.plusDays((position - this.getTodayPosition()) * 7);
        // The page's dates come from CalendarDates.getWeekDates for that date and the configured
        // weekStart.
        List<CalendarDate> dates = CalendarDates.getWeekDates(date, this.config.weekStart);
        return new ListCalendarView(this.context, container, date, dates);
    }

    @Override
    public int countPages(CalendarDate minDate, CalendarDate maxDate, int weekStart) {
        return CalendarDates.countWeeks(minDate, maxDate, weekStart);
    }
}
