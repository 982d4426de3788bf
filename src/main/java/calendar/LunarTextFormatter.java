package calendar;

import android.content.Context;

import app.weather.city.LunarCalendar;

/**
 * Almanac texts of a Gregorian day (year, 1-based month, day): the stem-branch names of its lunar
 * year, its solar-term month and its day, and the animal of its lunar year.
 */
public class LunarTextFormatter {

    public Context context;

    public LunarTextFormatter(Context context) {
        this.context = context;
    }

    /** e.g. "庚子" */
    public static String getYearName(int year, int month, int day) {
        return new LunarCalendar(year, month, day).getGanzhi();
    }

    /** e.g. "戊寅" */
    public String getMonthName(int year, int month, int day) {
        return new LunarCalendar(year, month, day).getMonthGanzhi();
    }

    /** e.g. "甲子" */
    public String getDayName(int year, int month, int day) {
        return new LunarCalendar(year, month, day).getDayGanzhi();
    }

    /** e.g. "鼠" */
    public static String getYearNote(int year, int month, int day) {
        return new LunarCalendar(year, month, day).getZodiac();
    }
}
