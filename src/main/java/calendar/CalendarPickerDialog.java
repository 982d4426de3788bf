package calendar;

import android.content.Context;

import java.util.Calendar;

import app.wheel.DatePickerDialog;

/**
 * The wheel date picker, handing its choice on as a Calendar. The first flag makes it cancelable
 * as in DatePickerDialog; the other two flags have no use that the callers show.
 */
public class CalendarPickerDialog extends DatePickerDialog {

    public OnDateSelectedListener onDateSelectedListener;

    public CalendarPickerDialog(Context context, boolean cancelable, boolean flag, int year, int month, int day,
                                boolean flag2) {
        super(context, cancelable, year, month, day);
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog) {
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(CalendarPickerDialog.this);
                }
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    /** A new Calendar at the chosen day, time of day now. */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(getYear(), getMonth(), getDay());
        return c;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarPickerDialog dialog);
    }
}
