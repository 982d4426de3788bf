package app.weather.city;

/**
 * Marks the host that shows a CityListAdapter.
 */
public interface CityListConfig {
}
