package model;

import app.weather.city.CityListItem;

/**
 * A hot city of the picker, and the hot-city row itself. Its index letter is "热门", the side
 * index entry that scrolls to the hot cities.
 */
public class CityInfo extends CityListItem {

    public CityInfo(String id, String name, String province, String code) {
        super(code, id, "热门", name, province);
    }
}
