package app.weather.city;

import java.util.Calendar;

import app.time.CalendarDate;
import lunar.LunarInfo;

/**
 * The Chinese lunar date of a Gregorian day, with the stem-branch (干支) names of its year, month
 * and day. The lunar year, month and day come from the published month lengths (YEARS); the year
 * follows the lunar new year, the month's stem-branch follows the solar terms (立春, 惊蛰, ...) and
 * the day's the sixty-day cycle.
 */
public class LunarCalendar {

    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * The lunar years 1900 to 2100 as published, the first starting on 31 January 1900: bits 15 down
     * to 4 are 正月 to 腊月, set for a month of 30 days and clear for one of 29; bits 3 to 0 name the
     * month that a leap month follows (0 for none) and bit 16 is set when that leap month has 30 days.
     */
    static final int[] YEARS = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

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
        // Month by month from 正月初一 of 1900 (a 庚子 year, 36 in the cycle).
        int days = julianDay - julianDay(1900, 1, 31);
        int lunarYear = 0;
        while (true) {
            int info = YEARS[lunarYear];
            int length = (info & (leap ? 0x10000 : 0x8000 >> this.month)) != 0 ? 30 : 29;
            if (days < length) {
                break;
            }
            days -= length;
            if (!leap && (info & 0xf) == this.month + 1) {
                leap = true;
            } else {
                leap = false;
                this.month = (this.month + 1) % 12;
                lunarYear += this.month == 0 ? 1 : 0;
            }
        }
        this.day = days + 1;
        this.yearCycle = (lunarYear + 36) % 60;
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
