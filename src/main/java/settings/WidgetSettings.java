package settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefsStore;

/**
 * Installed flags and styles of the home-screen widgets, one style per widget kind. -1 marks a
 * kind whose last widget was removed.
 */
public class WidgetSettings {
    public SharedPreferences prefs;

    public WidgetSettings(Context context) {
        prefs = context.getSharedPreferences(PrefsStore.FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Weather 4x1. */
    public void setInstalled(boolean installed) {
        putBoolean("widget_4x1_installed", installed);
    }

    public int getWidgetStyle() {
        return prefs.getInt("widget_4x1_style", 0);
    }

    public void setWidgetStyle(int style) {
        putInt("widget_4x1_style", style);
    }

    /** Weather 4x2 and the clocks. */
    public void setWidgetEnabled(boolean enabled) {
        putBoolean("widget_enabled", enabled);
    }

    public int getWidgetMode() {
        return prefs.getInt("widget_4x2_mode", 0);
    }

    public void setWidgetMode(int mode) {
        putInt("widget_4x2_mode", mode);
    }

    /** Weather 4x3. */
    public void setEnabled(boolean enabled) {
        putBoolean("widget_4x3_enabled", enabled);
    }

    public int getStyleId() {
        return prefs.getInt("widget_4x3_style", 0);
    }

    public void setStyleId(int style) {
        putInt("widget_4x3_style", style);
    }

    /** Clock 4x1. */
    public int getClockStyle() {
        return prefs.getInt("clock_4x1_style", 0);
    }

    public void setClockStyle(int style) {
        putInt("clock_4x1_style", style);
    }

    /** Clock 4x2. */
    public int getStyleType() {
        return prefs.getInt("clock_4x2_style", 0);
    }

    public void setStyleType(int style) {
        putInt("clock_4x2_style", style);
    }
}
