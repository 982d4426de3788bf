package app.weather.city;

import com.qb.ad.sdk.R;

/**
 * Weather code to icon. A code with an icon of its own gets weather_<code>; the others get the
 * icon of their kind (the kinds are WeatherFragment's code lists): heavier rain the rainstorm
 * icon, snow ranges the heavier snow, night fog the fog, sand the sandstorm, haze the haze icon.
 * Clear sky and unknown codes get the sun.
 */
public class WeatherIconMapper {

    public static int getIconRes(int code) {
        switch (code) {
            case 1: return R.drawable.weather_1;
            case 2: return R.drawable.weather_2;
            case 3: return R.drawable.weather_3;
            case 4: return R.drawable.weather_4;
            case 5: return R.drawable.weather_5;
            case 6: return R.drawable.weather_6;
            case 7: return R.drawable.weather_7;
            case 8:
            case 21: return R.drawable.weather_8;
            case 9:
            case 22: return R.drawable.weather_9;
            case 10:
            case 11:
            case 12:
            case 23:
            case 24:
            case 25: return R.drawable.weather_10;
            case 13: return R.drawable.weather_13;
            case 14: return R.drawable.weather_14;
            case 15:
            case 26: return R.drawable.weather_15;
            case 16:
            case 27: return R.drawable.weather_16;
            case 17:
            case 28: return R.drawable.weather_17;
            case 18:
            case 32: return R.drawable.weather_18;
            case 19: return R.drawable.weather_19;
            case 20:
            case 36: return R.drawable.weather_20;
            case 29: return R.drawable.weather_29;
            case 30: return R.drawable.weather_30;
            case 31: return R.drawable.weather_31;
            case 33: return R.drawable.weather_33;
            case 34: return R.drawable.weather_34;
            case 35: return R.drawable.weather_35;
            case 45:
            case 46: return R.drawable.weather_45;
            default: return R.drawable.weather_sun_icon;
        }
    }

    public static int getIconResId(int code) {
        return getIconRes(code);
    }

    public static int getIconResource(int code) {
        return getIconRes(code);
    }
}
