package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.qb.ad.sdk.R;

import java.util.Calendar;

/**
 * Date picker dialog: starts on the given day; OK tells the listener, which reads the picked day
 * with getSelectedCalendar. Without showYear only month and day are offered; cancelable lets back
 * or a tap outside close it.
 */
public class CalendarPickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarPickerDialog dialog);
    }

    public DatePicker datePicker;
    public OnDateSelectedListener listener;

    public CalendarPickerDialog(Context context, boolean showYear, boolean cancelable, int year, int month, int day) {
        super(context, R.style.customAlertDialog);
        setContentView(R.layout.calendar_picker_dialog);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        datePicker.updateDate(year, month, day);
        if (!showYear) {
            View yearField = datePicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
            if (yearField != null) {
                yearField.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(CalendarPickerDialog.this);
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

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar;
    }
}
