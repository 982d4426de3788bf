package app.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.qb.ad.sdk.R;

import java.util.Calendar;

/**
 * A date picker with three wheels (year, month, day), each filled from a RangeWheelAdapter. The
 * month is zero-based, as in Calendar. OK hands the dialog to the listener and closes it.
 */
public class DatePickerDialog extends Dialog {

    /** The years of the almanac database (tools/make-huangli.py), which the almanac pages read. */
    public static final int MIN_YEAR = 2020;
    public static final int MAX_YEAR = 2035;

    public boolean cancelable;
    public int year;
    public int month;
    public int day;
    public NumberPicker yearWheel;
    public NumberPicker monthWheel;
    public NumberPicker dayWheel;
    public OnDateSetListener listener;

    public DatePickerDialog(Context context, boolean cancelable, int year, int month, int day) {
        super(context, R.style.customAlertDialog);
        this.cancelable = cancelable;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_picker_dialog);
        setCancelable(cancelable);
        yearWheel = (NumberPicker) findViewById(R.id.year_wheel);
        monthWheel = (NumberPicker) findViewById(R.id.month_wheel);
        dayWheel = (NumberPicker) findViewById(R.id.day_wheel);
        setWheel(yearWheel, new RangeWheelAdapter(MIN_YEAR, MAX_YEAR, "%s年"), year - MIN_YEAR);
        setWheel(monthWheel, new RangeWheelAdapter(1, 12), month);
        updateDays();
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = MIN_YEAR + yearWheel.getValue();
                month = monthWheel.getValue();
                updateDays();
            }
        };
        yearWheel.setOnValueChangedListener(changed);
        monthWheel.setOnValueChangedListener(changed);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = MIN_YEAR + yearWheel.getValue();
                month = monthWheel.getValue();
                day = dayWheel.getValue() + 1;
                dismiss();
                if (listener != null) {
                    listener.onDateSet(DatePickerDialog.this);
                }
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** The day wheel holds as many days as the chosen month has; the day is kept within it. */
    public void updateDays() {
        Calendar c = Calendar.getInstance();
        c.set(year, month, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.min(dayWheel.getMaxValue() > 0 ? dayWheel.getValue() + 1 : day, days);
        setWheel(dayWheel, new RangeWheelAdapter(1, days), day - 1);
    }

    public static void setWheel(NumberPicker wheel, WheelAdapter adapter, int index) {
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(false);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog);
    }
}
