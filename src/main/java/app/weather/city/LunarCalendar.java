package app.weather.city;

import com.ibm.icu.util.ChineseCalendar;

import java.util.Calendar;

import app.time.CalendarDate;
import lunar.LunarInfo;

/**
 * The Chinese lunar date of a Gregorian day, with the stem-branch (干支) names of its year, month
 * and day. The lunar year, month and day come from ICU's Chinese calendar; the year follows the
 * lunar new year, the month's stem-branch follows the solar terms (立春, 惊蛰, ...) and the day's
 * the sixty-day cycle.
 */
public class LunarCalendar {

    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public LunarInfo lunar = new LunarInfo();
    /** Lunar month, 0-based (0 = 正月). */
    public int month;
    public int day;
    public boolean leap;
    /** Places in the sixty cycle (0 = 甲子) of the lunar year, the solar-term month and the day. */
    public int yearCycle;
    public int monthCycle;
    public int dayCycle;

    public LunarCalendar(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** month is 1-based. */
    public LunarCalendar(int year, int month, int day) {
        int julianDay = julianDay(year, month, day);
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        chinese.set(ChineseCalendar.JULIAN_DAY, julianDay);
        this.month = chinese.get(ChineseCalendar.MONTH);
        this.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        this.leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        this.yearCycle = chinese.get(ChineseCalendar.YEAR) - 1;
        this.dayCycle = (julianDay + 49) % 60;
        // Solar-term months: 0 = 寅 month from 立春 (sun at 315°), each 30° further the next one.
        // A term on this day starts the month that day, so the sun is taken at the day's end in
        // China (UTC+8).
        double longitude = sunLongitude(julianDay + 0.5 - 8 / 24.0);
        int termMonth = (int) (((longitude - 315 + 360) % 360) / 30);
        int solarYear = month <= 2 && termMonth >= 10 ? year - 1 : year;
        int firstStem = ((solarYear - 4) % 10 % 5) * 2 + 2;
        int stem = (firstStem + termMonth) % 10;
        int branch = (termMonth + 2) % 12;
        // The place in the sixty cycle that has this stem and this branch.
        this.monthCycle = (6 * stem - 5 * branch + 60) % 60;
        lunar.ganZhi = getGanzhi();
        lunar.animal = getZodiac();
        lunar.zodiac = lunar.animal;
    }

    /** Julian day number of a Gregorian date (month 1-based). */
    public static int julianDay(int year, int month, int day) {
        return new CalendarDate(year, month, day).toJulianDay();
    }

    /** The sun's apparent ecliptic longitude in degrees at a Julian date (low-precision formula). */
    static double sunLongitude(double julianDate) {
        double n = julianDate - 2451545.0;
        double l = 280.460 + 0.9856474 * n;
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = l + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
        return ((lambda % 360) + 360) % 360;
    }

    public static String cycleName(int cycle) {
        return STEMS[cycle % 10] + BRANCHES[cycle % 12];
    }

    /** Lunar month, 0-based. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Name of the 1-based lunar month, e.g. 10 gives "十月"; this day's leap month gets "闰". */
    public String getMonthName(int month) {
        return (leap && month == this.month + 1 ? "闰" : "") + MONTHS[month - 1] + "月";
    }

    /** Name of a lunar day, e.g. 1 gives "初一", 20 "二十", 23 "廿三". */
    public static String getDayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }

    /** The lunar date, e.g. "十月廿三". */
    public String getLunarDate() {
        return getMonthName(month + 1) + getDayName(day);
    }

    public String getLunarString() {
        return getLunarDate();
    }

    public String getLunarText() {
        return getLunarDate();
    }

    /** Stem-branch name of the lunar year, e.g. "庚子". */
    public String getGanzhi() {
        return cycleName(yearCycle);
    }

    /** Animal of the lunar year, e.g. "鼠". */
    public String getZodiac() {
        return ANIMALS[yearCycle % 12];
    }

    /** Stem-branch name of the solar-term month, e.g. "戊寅". */
    public String getMonthGanzhi() {
        return cycleName(monthCycle);
    }

    /** Stem-branch name of the day, e.g. "甲子". */
    public String getDayGanzhi() {
        return cycleName(dayCycle);
    }
}
