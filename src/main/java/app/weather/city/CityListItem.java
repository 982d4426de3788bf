/*
 * Holds one entry of a city list: an id, a tag key, names, province and pinyin, filled either
 * through the five-argument constructor or the setters and readable through getters or the public
 * fields. getIndexLetter derives the section label for the entry from the first character of
 * pinyin.
 */
package app.weather.city;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 城市列表条目
 * 
 */
public class CityListItem {

    /**
     * Written by the constructor's key argument, by setTag and by setWeatherCnId; the last write
     * wins.
     */
    public String tag;

    public String id;

    public String province;

    public String pinyin;

    public String cityName;

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Picks the index label: null or empty pinyin gives "#"; a leading ASCII letter gives it
     * uppercased, so "beijing" gives "B"; a leading 定 or 热 returns the whole pinyin string, not
     * one character; anything else, such as a digit, gives "#".
     */
    public String getIndexLetter() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }

        String firstChar = pinyin.substring(0, 1);
        if (Pattern.compile("[a-zA-Z]").matcher(firstChar).matches()) {
            return firstChar.toUpperCase();
        }

        if (TextUtils.equals(firstChar, "定") || TextUtils.equals(firstChar, "热")) {
            // 以“定”或“热”开头的条目直接返回原值
            return pinyin;
        }

        return "#";
    }

    public CityListItem() {
    }

    public CityListItem(String key, String id, String pinyin, String cityName, String province) {
        this.tag = key;
        this.id = id;
        this.pinyin = pinyin;
        this.cityName = cityName;
        this.province = province;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Same effect as setCityName; there is no separate name field.
     */
    public void setName(String name) {
        this.cityName = name;
    }

    public String nameEn;

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * The weather code is the key kept in tag (read back through getTag).
     */
    public void setWeatherCnId(String weatherCnId) {
        this.tag = weatherCnId;
    }
}
