package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The located city: id ("0" when none), name, the city it falls back to, the position and the time
 * of the fix. Kept in the "location" file, which CityListAdapter clears when the located city is
 * removed.
 */
public class LocationPrefs {
    public SharedPreferences prefs;

    public LocationPrefs(Context context) {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    public String getCityId() {
        return prefs.getString("city_id", "0");
    }

    public void setCityId(String cityId) {
        prefs.edit().putString("city_id", cityId).apply();
    }

    public String getLocationId() {
        return getCityId();
    }

    public String getCityName() {
        return prefs.getString("city_name", "");
    }

    public void setCityName(String cityName) {
        prefs.edit().putString("city_name", cityName).apply();
    }

    public String getLocationName() {
        return getCityName();
    }

    public String getLocationCity() {
        return getCityName();
    }

    public void setCityFallback(String city) {
        prefs.edit().putString("city_fallback", city).apply();
    }

    public float getLatitude() {
        return prefs.getFloat("latitude", 0f);
    }

    public void setLatitude(float latitude) {
        prefs.edit().putFloat("latitude", latitude).apply();
    }

    public float getLongitude() {
        return prefs.getFloat("longitude", 0f);
    }

    public void setLongitude(float longitude) {
        prefs.edit().putFloat("longitude", longitude).apply();
    }

    /** When LocationHelper last stored a fix, in milliseconds; 0 when never. */
    public long getLastTime() {
        return prefs.getLong("lasttime", 0);
    }

    public void setLastTime(long time) {
        prefs.edit().putLong("lasttime", time).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
