package listener;

import app.time.CalendarDate;

import com.u.weather.calendar.calendar.BaseCalendar;

/**
 * Told the shown year and month (1-based) and the selected day whenever either changes.
 * Part of the month-calendar library's stand-in.
 */
public interface OnCalendarChangedListener {
    void onCalendarChanged(BaseCalendar baseCalendar, int year, int month, CalendarDate date);
}
