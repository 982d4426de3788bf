package app.lookup;

import android.content.Context;

import java.util.Calendar;

import calendar.LunarCalendar;

/**
 * The almanac's names of a Gregorian day (year, month 1 to 12, day): its place in the sixty-day
 * cycle, its stem and branch, the lunar month, and the lunar year's stem, branch and zodiac.
 */
public class LunarDateHelper {

    public Context context;

    public LunarDateHelper(Context context) {
        this.context = context;
    }

    /** 0 for a 甲子 day ... 59 for a 癸亥 day (1900-01-01 was 甲戌, 10). */
    public int getDayIndex(int year, int month, int day) {
        return (int) Math.floorMod(LookupTable.daysSince1900(toCalendar(year, month, day)) + 10, 60L);
    }

    /** The day's stem and branch, e.g. "甲子". */
    public String getLunarDayName(int year, int month, int day) {
        int index = getDayIndex(year, month, day);
        return "" + LookupTable.STEMS.charAt(index % 10) + LookupTable.BRANCHES.charAt(index % 12);
    }

    /** The name of the lunar month holding the day, without "月". */
    public String getLunarMonthName(int year, int month, int day) {
        LunarCalendar lunar = new LunarCalendar(toCalendar(year, month, day));
        return lunar.getMonthName(lunar.getMonth() + 1);
    }

    /** The lunar year's stem and branch, e.g. "甲辰". */
    public static String getYearGanzhi(int year, int month, int day) {
        int cycle = Math.floorMod(lunarYear(year, month, day) - 4, 60);
        return "" + LookupTable.STEMS.charAt(cycle % 10) + LookupTable.BRANCHES.charAt(cycle % 12);
    }

    /** The lunar year's zodiac animal, e.g. "龙". */
    public static String getZodiac(int year, int month, int day) {
        return "" + LookupTable.ZODIACS.charAt(Math.floorMod(lunarYear(year, month, day) - 4, 12));
    }

    /** In January and February the lunar year is still the last one while the lunar month is the 11th or 12th. */
    public static int lunarYear(int year, int month, int day) {
        if (month > 2) {
            return year;
        }
        return new LunarCalendar(toCalendar(year, month, day)).getMonth() >= 10 ? year - 1 : year;
    }

    public static Calendar toCalendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }
}
