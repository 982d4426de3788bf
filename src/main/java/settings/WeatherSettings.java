package settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefsStore;

/**
 * The weather notification switch. It is the "weather_notify_show" key that WeatherNotification
 * reads through PrefsStore.
 */
public class WeatherSettings {
    public SharedPreferences prefs;

    public WeatherSettings(Context context) {
        prefs = context.getSharedPreferences(PrefsStore.FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isWeatherEnabled() {
        return prefs.getBoolean("weather_notify_show", true);
    }

    public void setWeatherEnabled(boolean enabled) {
        prefs.edit().putBoolean("weather_notify_show", enabled).apply();
    }
}
