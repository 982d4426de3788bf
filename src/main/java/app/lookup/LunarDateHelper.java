package app.lookup;

import android.content.Context;

import app.weather.city.LunarCalendar;
import calendar.LunarTextFormatter;

/**
 * The almanac tab's names for the texts of LunarTextFormatter (a Gregorian year, 1-based month and
 * day): the lunar year's stem-branch and animal, the month's and the day's stem-branch, and the
 * day's place in the sixty-day cycle (0 = 甲子).
 */
public class LunarDateHelper extends LunarTextFormatter {

    public LunarDateHelper(Context context) {
        super(context);
    }

    public int getDayIndex(int year, int month, int day) {
        return new LunarCalendar(year, month, day).dayCycle;
    }

    public static String getYearGanzhi(int year, int month, int day) {
        return getYearName(year, month, day);
    }

    public String getLunarMonthName(int year, int month, int day) {
        return getMonthName(year, month, day);
    }

    public String getLunarDayName(int year, int month, int day) {
        return getDayName(year, month, day);
    }

    public static String getZodiac(int year, int month, int day) {
        return getYearNote(year, month, day);
    }
}
