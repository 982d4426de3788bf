package model;

import app.weather.city.CityListItem;

/**
 * The located row of the picker. Its index letter is "定位", the side index entry that scrolls to
 * it.
 */
public class LocatedCity extends CityListItem {

    public LocatedCity(String id, String name, String province, String code) {
        super(code, id, "定位", name, province);
    }
}
