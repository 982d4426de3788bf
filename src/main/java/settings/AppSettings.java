package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.prefs.PrefsStore;

/**
 * The app's settings: agreement, cities, stored weather, update interval, reminders. Kept in the
 * same file as PrefsStore, so the weather maps here are the "local_weather_data" and
 * "location_weather_data" keys that CityWeatherManager reads through PrefsStore, and the
 * auto-location flag is the "widget_auto_loc" switch of AutoLocActivity. Where callers use two
 * names for one value, both names use one key.
 */
public class AppSettings {
    public SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences(PrefsStore.FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean shouldShowAgreement() {
        return prefs.getBoolean("show_agreement", true);
    }

    public void setShowAgreement(boolean show) {
        putBoolean("show_agreement", show);
    }

    public void setEnabled(boolean enabled) {
        putBoolean("enabled", enabled);
    }

    /** Ids of the added (not located) cities, each followed by a comma. */
    public String getCityIds() {
        return prefs.getString("city_ids", "");
    }

    public void setCityIds(String cityIds) {
        putString("city_ids", cityIds);
    }

    public boolean shouldSaveCityIds() {
        return prefs.getBoolean("save_city_ids", true);
    }

    /** The city last chosen or shown. */
    public String getCurrentCityId() {
        return prefs.getString("current_city_id", "");
    }

    public void setCurrentCityId(String cityId) {
        putString("current_city_id", cityId);
    }

    public String getLastCityId() {
        return getCurrentCityId();
    }

    public String getCityId() {
        return getCurrentCityId();
    }

    public boolean isCurrentLocated() {
        return prefs.getBoolean("current_city_located", false);
    }

    public void setCurrentLocated(Boolean located) {
        putBoolean("current_city_located", located != null && located);
    }

    public void setCurrentCityLocated(boolean located) {
        setCurrentLocated(located);
    }

    public boolean isAutoLocation() {
        return prefs.getBoolean("widget_auto_loc", true);
    }

    public String getLocalWeatherData() {
        return prefs.getString("local_weather_data", "");
    }

    public void setLocalWeatherData(String data) {
        putString("local_weather_data", data);
    }

    public String getLocationWeatherData() {
        return prefs.getString("location_weather_data", "");
    }

    public void setLocationWeatherData(String data) {
        putString("location_weather_data", data);
    }

    public String getCollectWeatherData() {
        return prefs.getString("collect_weather_data", "");
    }

    public void setCollectWeatherData(String data) {
        putString("collect_weather_data", data);
    }

    public String getCollectUpdateTime() {
        return prefs.getString("collect_update_time", "");
    }

    public void setCollectUpdateTime(String time) {
        putString("collect_update_time", time);
    }

    /** True unless the collected cities were already updated today. */
    public boolean canRefreshWeather() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return !getCollectUpdateTime().startsWith(today);
    }

    /** Automatic update interval in milliseconds; 0 means no automatic update. */
    public int getUpdateInterval() {
        return prefs.getInt("update_interval", 0);
    }

    public void setUpdateInterval(int millis) {
        putInt("update_interval", millis);
    }

    public void setAutoUpdateInterval(int millis) {
        setUpdateInterval(millis);
    }

    public int getCityDbVersion() {
        return prefs.getInt("city_db_version", 0);
    }

    public void setCityDbVersion(int version) {
        putInt("city_db_version", version);
    }

    /** Morning and evening reminder times in seconds since midnight, 06:00 and 18:00 by default. */
    public int getStartTime() {
        return prefs.getInt("alarm_start_time", 6 * 3600);
    }

    public int getEndTime() {
        return prefs.getInt("alarm_end_time", 18 * 3600);
    }

    public void setStartTime(int seconds) {
        putInt("alarm_start_time", seconds);
    }

    public void setEndTime(int seconds) {
        putInt("alarm_end_time", seconds);
    }

    public int getMorningSeconds() {
        return getStartTime();
    }

    public int getNightSeconds() {
        return getEndTime();
    }

    public boolean isAlarmEnabled() {
        return prefs.getBoolean("alarm_enabled", false);
    }

    public void setAlarmEnabled(boolean enabled) {
        putBoolean("alarm_enabled", enabled);
    }
}
