package calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

import app.wheel.DatePickerDialog;

/**
 * The wheel date picker, handing its choice on as a Calendar. Without showYear only month and day
 * are offered; cancelable is as in DatePickerDialog. The last flag of the almanac's form has no use
 * that its caller shows.
 */
public class CalendarPickerDialog extends DatePickerDialog {

    public boolean showYear;
    public OnDateSelectedListener onDateSelectedListener;

    public CalendarPickerDialog(Context context, boolean showYear, boolean cancelable, int year, int month, int day,
                                boolean flag) {
        this(context, showYear, cancelable, year, month, day);
    }

    public CalendarPickerDialog(Context context, boolean showYear, boolean cancelable, int year, int month, int day) {
        super(context, cancelable, year, month, day);
        this.showYear = showYear;
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog) {
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(CalendarPickerDialog.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!showYear) {
            yearWheel.setVisibility(View.GONE);
        }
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

    public Calendar getSelectedCalendar() {
        return getCalendar();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarPickerDialog dialog);
    }
}
