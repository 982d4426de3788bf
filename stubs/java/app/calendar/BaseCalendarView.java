package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.time.CalendarDate;
import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.weather.city.LunarCalendar;

import com.u.weather.calendar.calendar.BaseCalendar;

/**
 * One page of the calendar: a grid of days, seven a row, each with its number, its lunar day
 * (the month's name on its first day) and, where the forecast covers it, its weather. A tap
 * selects the day in the calendar that holds the page.
 * Part of the month-calendar library's stand-in.
 */
public abstract class BaseCalendarView extends View {

    public CalendarDate date;
    public List<CalendarDate> dates;
    public String[] lunarTexts;
    public Map<CalendarDate, String> weatherTexts = new HashMap<CalendarDate, String>();
    public BaseCalendar calendar;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float downX;
    public float downY;

    public BaseCalendarView(Context context, ViewGroup container, CalendarDate date, List<CalendarDate> dates) {
        super(context);
        this.date = date;
        this.dates = dates;
        if (container instanceof BaseCalendar) {
            calendar = (BaseCalendar) container;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        lunarTexts = new String[dates.size()];
        for (int i = 0; i < dates.size(); i++) {
            CalendarDate d = dates.get(i);
            LunarCalendar lunar = new LunarCalendar(d.getYear(), d.getMonth(), d.getDay());
            lunarTexts[i] = lunar.getDay() == 1 ? lunar.getMonthName(lunar.getMonth() + 1) : LunarCalendar.getDayName(lunar.getDay());
        }
    }

    /** Whether a day belongs to the page (days of other months are greyed). */
    public abstract boolean isInRange(CalendarDate day);

    public void setWeatherData(CityWeather weatherData) {
        weatherTexts.clear();
        List<ForecastDay> forecasts = weatherData == null ? null : weatherData.getForecasts();
        if (forecasts != null) {
            for (ForecastDay day : forecasts) {
                String[] parts = day.getDate() == null ? new String[0] : day.getDate().split("-");
                if (parts.length == 3) {
                    try {
                        CalendarDate d = new CalendarDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
                        weatherTexts.put(d, day.getConditionDay());
                    } catch (NumberFormatException e) {
                        // a forecast day without a readable date shows no weather
                    }
                }
            }
        }
        invalidate();
    }

    public float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = Math.max(1, (dates.size() + 6) / 7);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        CalendarDate today = CalendarDate.today();
        CalendarDate selected = calendar == null ? null : calendar.getSelectedDate();
        for (int i = 0; i < dates.size(); i++) {
            CalendarDate d = dates.get(i);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float top = (i / 7) * cellHeight;
            boolean inRange = isInRange(d);
            if (d.equals(selected)) {
                paint.setColor(Color.rgb(0x3d, 0x8a, 0xf7));
                canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) / 2 - 2, paint);
            }
            int textColor = d.equals(selected) ? Color.WHITE : d.equals(today) ? Color.rgb(0x3d, 0x8a, 0xf7)
                    : inRange ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xbb, 0xbb, 0xbb);
            paint.setColor(textColor);
            paint.setTextSize(sp(16));
            canvas.drawText(String.valueOf(d.getDay()), cx, top + cellHeight * 0.42f, paint);
            paint.setTextSize(sp(9));
            canvas.drawText(lunarTexts[i], cx, top + cellHeight * 0.66f, paint);
            String weather = weatherTexts.get(d);
            if (weather != null) {
                canvas.drawText(weather, cx, top + cellHeight * 0.88f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < getWidth() / 14f
                && Math.abs(event.getY() - downY) < getWidth() / 14f) {
            int rows = Math.max(1, (dates.size() + 6) / 7);
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(rows - 1, (int) (event.getY() * rows / getHeight()));
            int index = row * 7 + column;
            if (calendar != null && index < dates.size()) {
                performClick();
                calendar.select(dates.get(index));
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
