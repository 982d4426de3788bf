package app.weather.city;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and date texts: two-digit numbers ("7" gives "07") under the names the callers use,
 * weekday names, and formatted times.
 */
public class DateFormatUtil {
    public static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatNumber(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String padTwoDigits(int value) {
        return formatNumber(value);
    }

    public static String formatTwoDigits(int value) {
        return formatNumber(value);
    }

    public static String twoDigits(int value) {
        return formatNumber(value);
    }

    public static String padZero(int value) {
        return formatNumber(value);
    }

    /** Two-digit text from a number given as text; anything that is not a number stays as it is. */
    public static String formatDigits(String value) {
        try {
            return formatNumber(Integer.parseInt(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }

    public static String formatHour(String hour) {
        return formatDigits(hour);
    }

    public static String formatMinute(String minute) {
        return formatDigits(minute);
    }

    /** dayOfWeek as in Calendar.DAY_OF_WEEK: 1 is Sunday. */
    public static String getWeekName(int dayOfWeek) {
        return WEEK_NAMES[((dayOfWeek - 1) % 7 + 7) % 7];
    }

    public static String getWeekName(Context context, int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String format(Long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
