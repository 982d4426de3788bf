/*
 * Names the three calendar display modes and gives each a numeric code from 100 to 102, which
 * fromCode maps back to a mode.
 */
package app.calendar.model;

import java.io.Serializable;

/**
 * 日历模式
 */
public enum CalendarMode implements Serializable {
    /**
     * 周模式
     */
    WEEK(100),
    /**
     * 月模式
     */
    MONTH(101),
    /**
     * 月展开模式
     */
    MONTH_STRETCH(102);

    CalendarMode(int mode) {
        this.code = mode;
    }

    public int code;

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 100, 101 or 102 returns null, so callers must handle a missing mode.
     */
    public static CalendarMode fromCode(int code) {
        switch (code) {
            case 100:
                return CalendarMode.WEEK;
            case 101:
                return CalendarMode.MONTH;
            case 102:
                return CalendarMode.MONTH_STRETCH;
        }
        return null;
    }

}
