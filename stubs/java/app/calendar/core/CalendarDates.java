package app.calendar.core;

import java.util.ArrayList;
import java.util.List;

import app.time.CalendarDate;
import app.weather.city.LunarCalendar;

/**
 * Date arithmetic of the calendar view: the days of a month page or a week page, and page counts.
 * Part of the month-calendar library's stand-in.
 */
public class CalendarDates {

    /** The first day of the week (weekStart as Calendar.DAY_OF_WEEK) that holds date. */
    public static CalendarDate weekStartOf(CalendarDate date, int weekStart) {
        return date.plusDays(-((date.getDayOfWeek() - weekStart + 7) % 7));
    }

    /** The whole weeks that hold date's month; six weeks when lookAhead is set. */
    public static List<CalendarDate> getDates(CalendarDate date, int weekStart, boolean lookAhead) {
        CalendarDate first = new CalendarDate(date.getYear(), date.getMonth(), 1);
        CalendarDate start = weekStartOf(first, weekStart);
        List<CalendarDate> dates = new ArrayList<CalendarDate>();
        int last = first.plusMonths(1).toJulianDay() - 1;
        CalendarDate day = start;
        while (dates.size() < 42 && (lookAhead || day.toJulianDay() <= last || dates.size() % 7 != 0)) {
            dates.add(day);
            day = day.plusDays(1);
        }
        return dates;
    }

    public static List<CalendarDate> getWeekDates(CalendarDate date, int weekStart) {
        CalendarDate start = weekStartOf(date, weekStart);
        List<CalendarDate> dates = new ArrayList<CalendarDate>();
        for (int i = 0; i < 7; i++) {
            dates.add(start.plusDays(i));
        }
        return dates;
    }

    public static int countDays(CalendarDate from, CalendarDate to) {
        return to.toJulianDay() - from.toJulianDay();
    }

    public static int countWeeks(CalendarDate from, CalendarDate to, int weekStart) {
        return countDays(weekStartOf(from, weekStart), weekStartOf(to, weekStart)) / 7;
    }

    public static int countMonths(CalendarDate from, CalendarDate to) {
        return (to.getYear() - from.getYear()) * 12 + to.getMonth() - from.getMonth();
    }

    /** The lunar calendar of a day; its lunar field holds the lunar year's names. */
    public static LunarCalendar getCalendarDate(CalendarDate date) {
        return new LunarCalendar(date.getYear(), date.getMonth(), date.getDay());
    }

    public static LunarCalendar fromDate(CalendarDate date) {
        return getCalendarDate(date);
    }
}
