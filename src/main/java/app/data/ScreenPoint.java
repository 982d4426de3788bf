package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The horoscope sign chosen by the user (0 = Aries ... 11 = Pisces), kept in SharedPreferences so
 * that every fortune page reads the same choice.
 */
public class ScreenPoint {

    public SharedPreferences prefs;

    public ScreenPoint(Context context) {
        prefs = context.getSharedPreferences("horoscope", Context.MODE_PRIVATE);
    }

    public int getSelectedIndex() {
        return prefs.getInt("selected_index", 0);
    }

    public void setSelectedIndex(int index) {
        prefs.edit().putInt("selected_index", index).apply();
    }
}
