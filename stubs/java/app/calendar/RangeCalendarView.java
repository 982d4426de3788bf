package app.calendar;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.time.CalendarDate;

/**
 * A month page: the weeks that hold date's month; the other months' days are greyed.
 * Part of the month-calendar library's stand-in.
 */
public class RangeCalendarView extends BaseCalendarView {

    public RangeCalendarView(Context context, ViewGroup container, CalendarDate date, List<CalendarDate> dates) {
        super(context, container, date, dates);
    }

    @Override
    public boolean isInRange(CalendarDate day) {
        return day.isSameMonth(date);
    }
}
