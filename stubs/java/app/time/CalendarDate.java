package app.time;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the Gregorian calendar; the month counts from 1.
 * Part of the month-calendar library's stand-in.
 */
public class CalendarDate implements Serializable {

    public final int year;
    public final int month;
    public final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDate today() {
        return of(Calendar.getInstance());
    }

    public static CalendarDate of(Calendar calendar) {
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The date of a Julian day number. */
    public static CalendarDate ofJulianDay(int julianDay) {
        int a = julianDay + 32044;
        int b = (4 * a + 3) / 146097;
        int c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461;
        int e = c - 1461 * d / 4;
        int m = (5 * e + 2) / 153;
        return new CalendarDate(100 * b + d - 4800 + m / 10, m + 3 - 12 * (m / 10), e - (153 * m + 2) / 5 + 1);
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

    public int toJulianDay() {
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** 1 = Sunday ... 7 = Saturday, as Calendar.DAY_OF_WEEK. */
    public int getDayOfWeek() {
        return (toJulianDay() + 1) % 7 + 1;
    }

    public CalendarDate plusDays(int days) {
        return ofJulianDay(toJulianDay() + days);
    }

    public CalendarDate addDays(int days) {
        return plusDays(days);
    }

    /** The same day of the month in another month, the month's last day where it is shorter. */
    public CalendarDate plusMonths(int months) {
        int index = year * 12 + month - 1 + months;
        CalendarDate first = new CalendarDate(index / 12, index % 12 + 1, 1);
        int length = first.plusMonths1().toJulianDay() - first.toJulianDay();
        return new CalendarDate(first.year, first.month, Math.min(day, length));
    }

    private CalendarDate plusMonths1() {
        return month == 12 ? new CalendarDate(year + 1, 1, 1) : new CalendarDate(year, month + 1, 1);
    }

    public boolean isSameMonth(CalendarDate other) {
        return other != null && year == other.year && month == other.month;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
