package app.weather.city;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarCalendarTest {

    @Test
    public void lunarDateYearAndMonthFollowNewYearLeapMonthsAndSolarTerms() {
        LunarCalendar newYear = new LunarCalendar(2024, 2, 10);
        assertEquals("正月初一", newYear.getLunarDate());
        assertEquals("甲辰龙", newYear.getGanzhi() + newYear.getZodiac());
        assertEquals("甲辰", newYear.getDayGanzhi());
        // The day before the lunar new year still belongs to the old year.
        assertEquals("癸卯", new LunarCalendar(2024, 2, 9).getGanzhi());
        LunarCalendar leap = new LunarCalendar(2023, 3, 22);
        assertEquals("闰二月初一", leap.getLunarDate());
        assertEquals(1, leap.getMonth());
        // 立春 on 4 February 2020 starts the 寅 month of 庚 years.
        assertEquals("丁丑", new LunarCalendar(2020, 2, 3).getMonthGanzhi());
        assertEquals("戊寅", new LunarCalendar(2020, 2, 4).getMonthGanzhi());
        // New moons near midnight in China: 2027-02-06 is 丁未's 正月初一, 2030-02-03 庚戌's.
        LunarCalendar newYear2027 = new LunarCalendar(2027, 2, 6);
        assertEquals("正月初一", newYear2027.getLunarDate());
        assertEquals("丁未", newYear2027.getGanzhi());
        assertEquals("正月廿三", new LunarCalendar(2027, 2, 28).getLunarDate());
        assertEquals("正月初一", new LunarCalendar(2030, 2, 3).getLunarDate());
        assertEquals("廿三", LunarCalendar.getDayName(23));
        assertEquals("二十", LunarCalendar.getDayName(20));
    }
}
