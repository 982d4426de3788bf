package app.util3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The day differences are signed whole calendar days from the first argument to the
 * second: (today, tomorrow) gives 1, (yesterday, today) gives 1, (today, yesterday) gives -1.
 */
public class DateUtil {
    public static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Forecast times such as sunrise come as "2020-03-28 06:00:00"; shorter forms are accepted. */
    public static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "HH:mm:ss", "HH:mm", "yyyy-MM-dd"};

    public static int daysBetween(Calendar from, Calendar to) {
        long fromDay = dayNumber(from);
        long toDay = dayNumber(to);
        return (int) (toDay - fromDay);
    }

    /** Days since the epoch in the calendar's own zone, so daylight saving does not matter. */
    public static long dayNumber(Calendar c) {
        long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        long day = 24L * 60 * 60 * 1000;
        long t = c.getTimeInMillis() + offset;
        return t >= 0 ? t / day : (t - day + 1) / day;
    }

    public static int compareDays(Calendar from, Calendar to) {
        return daysBetween(from, to);
    }

    public static int compareDay(Calendar from, Calendar to) {
        return daysBetween(from, to);
    }

    public static int dayDiff(Calendar from, Calendar to) {
        return daysBetween(from, to);
    }

    public static int compare(Calendar from, Calendar to) {
        return daysBetween(from, to);
    }

    public static boolean isToday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return daysBetween(c, Calendar.getInstance()) == 0;
    }

    public static long minutesBetween(long from, long to) {
        return (to - from) / (60 * 1000);
    }

    /** Null when the text matches none of the patterns. */
    public static Date parseDate(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    public static Date parseTime(String text) {
        return parseDate(text);
    }

    /** "2020-03-28 06:05:00" gives "06:05"; text that does not parse is returned as it is. */
    public static String formatTime(String text) {
        Date date = parseDate(text);
        if (date == null) {
            return text;
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /** Today as "12月5日". */
    public static String getDate() {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date());
    }

    /** Today's weekday, e.g. "星期一". */
    public static String getWeekday() {
        return WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekDay() {
        return getWeekday();
    }

    public static String getDateText() {
        return getWeekday();
    }
}
