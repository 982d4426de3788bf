package app.calendar;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.time.CalendarDate;

/**
 * A week page: one row of seven days.
 * Part of the month-calendar library's stand-in.
 */
public class ListCalendarView extends BaseCalendarView {

    public ListCalendarView(Context context, ViewGroup container, CalendarDate date, List<CalendarDate> dates) {
        super(context, container, date, dates);
    }

    @Override
    public boolean isInRange(CalendarDate day) {
        return true;
    }
}
