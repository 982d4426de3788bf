package app.calendar.core;

import java.util.Calendar;

/**
 * Settings of the calendar view: the first day of the week (as Calendar.DAY_OF_WEEK) and whether
 * a month page always shows six weeks, filling up with the next month's days.
 * Part of the month-calendar library's stand-in.
 */
public class CalendarConfig {
    public int weekStart = Calendar.SUNDAY;
    public boolean lookAhead = true;
}
