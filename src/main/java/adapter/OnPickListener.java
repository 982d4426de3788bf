package adapter;

import app.weather.city.CityListItem;

/**
 * What the city list reports to its screen: a picked city row or hot city, and a tap on the
 * located row.
 */
public interface OnPickListener {
    void onItemClick(int position, CityListItem data);

    void startLocation();
}
