/*
 * Supplies labels for a picker wheel over the consecutive integers minValue to maxValue inclusive.
 * getItem picks the label style from the item count alone. A count of 12 gets a month suffix, and
 * 24 and 60 go through DateFormatUtil.formatNumber. Other counts from 13 to 31 get a day suffix,
 * 366 gives plain numbers when rawNumbers is set, and any remaining count gets a year suffix.
 * pattern, when set, is applied with String.format in place of the suffix. getWidth reports the
 * widest value's digit count, plus one for a minus sign.
 */
package app.wheel;

import app.weather.city.DateFormatUtil;

public class RangeWheelAdapter implements WheelAdapter {
    // value range
    public int minValue;
    public int maxValue;

    // format
    public String pattern;

    /**
     * Constructor without a format
     */
    public RangeWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public RangeWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.pattern = format;
    }

    @Override
    public int getCount() {
        // Inclusive count; for example, 0 to 23 gives 24. When maxValue is below minValue the
        // count is zero or negative, and every index then yields null.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0 to count-1 yields null.
        if (index >= 0 && index < getCount()) {
            // Indices are offsets from minValue; with minValue 1, index 0 shows 1.
            int value = minValue + index;
            if(getCount() == 12) {
                // pattern receives an int in this branch and in the year branch, but a String from
                // formatNumber in the 24, 60 and day branches, so its specifier must suit the
                // branch.
                return pattern != null ? String.format(pattern, value) : value + "月";
            } else if(getCount() == 24) {
            	if(rawNumbers) {
            		return value + "";
            	}
                return pattern != null ? String.format(pattern,DateFormatUtil.formatNumber(value)) : DateFormatUtil.formatNumber(value);
            } else if(getCount() == 60) {
            	if(rawNumbers) {
            		return value + "";
            	}
                return pattern != null ? String.format(pattern,DateFormatUtil.formatNumber(value)) : DateFormatUtil.formatNumber(value);
            } else if(getCount() > 12 && getCount() < 32) {
                // 24 is caught by the earlier branch, so this covers 13 to 31 except 24.
                return pattern != null ? String.format(pattern,DateFormatUtil.formatNumber(value)) : DateFormatUtil.formatNumber(value) + "日";
            } else if(getCount() == 366) {
            	if(rawNumbers) {
            		return value + "";
            	}
            } else {
                return pattern != null ? String.format(pattern, value) : value + "年";
            }
        }
        return null;
    }

    /**
     * When true, the 24, 60 and 366 counts return plain decimal strings and ignore pattern.
     */
    public boolean rawNumbers = false;
    
	@Override
	public int getWidth() {
		// Example: minValue -5 and maxValue 12 give "12", length 2, plus 1 for the sign, so 3.
		int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
		return minValue < 0 ? maxLen+1 : maxLen;
	}

}
