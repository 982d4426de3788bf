/*
 * Maps weather data to display values: day or night, colors, gradients, drawables and level text.
 * isDayTime finds today's forecast and hands its sunrise and sunset to
 * TimeWindowUtils.isAllowedNow. The resulting flag then selects day or night variants in
 * getWeatherColor, getWeatherDrawable and getWeatherGradient. Those three walk the same ordered
 * chain over the WeatherFragment CODE_LIST constants, so a code found in several lists takes the
 * first match. The other methods are threshold tables over AQI, UV and temperature values that
 * return resource ids or strings.
 */
package app.util3;

import android.content.Context;
import android.graphics.Color;

import com.qb.ad.sdk.R;

import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.base.WeatherFragment;

import java.util.Calendar;
import java.util.List;

public class WeatherUtils {
    /**
     * A null weather object or a null forecast list keeps the fallback times. Forecast dates are
     * split on "-" into year, month and day, and a part that is not a number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static boolean isDayTime(CityWeather cityWeather){
        // fallback when no forecast matches today: sunrise 06:00, sunset 18:00
        String sunset="2020-03-28 18:00:00";
        String sunrise="2020-03-28 06:00:00";
        if(cityWeather!=null&&cityWeather.getForecasts()!=null){
            List<ForecastDay> forecastDays=cityWeather.getForecasts();
            for (int i=0;i<forecastDays.size();i++){
                ForecastDay forecastDay=forecastDays.get(i);
                String date=forecastDay.getDate();
                if(!StringUtils.isBlank(date)&&date.contains("-")){
                    String[] dates=date.split("-");
                    if(dates.length>2){
                        Calendar calendar= Calendar.getInstance();
                        // Only the date fields are set, so the time of day stays at now. The match
                        // relies on DateUtil.compareDays returning 0 for the same day.
                        calendar.set(Calendar.YEAR,Integer.parseInt(dates[0]));
                        // Calendar months are zero-based, so a month part of 3 sets MONTH to 2,
                        // which is March.
                        calendar.set(Calendar.MONTH,Integer.parseInt(dates[1])-1);
                        calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dates[2]));

                        if(DateUtil.compareDays(Calendar.getInstance(),calendar)==0){
                            // The first forecast for today wins. If its sunrise or sunset is blank
                            // or unparsable, isAllowedNow returns true and the result is day.
                            sunset=forecastDay.getSunset();
                            sunrise=forecastDay.getSunrise();
                            break;
                        }
                    }
                }
            }
        }
        // Sunrise is the window start and sunset the end. With the fallback 06:00 and 18:00, a
        // call at 19:30 returns false (night) and a call at 12:00 returns true (day).
        return TimeWindowUtils.isAllowedNow(sunrise, sunset);
    }
    /**
     * Returns an ARGB int from Color.parseColor, not a resource id. An unmatched code keeps the
     * default #1f80ed, which is also the day color for CODE_LIST_1.
     */
    public static int getWeatherColor(String code, boolean isDayTime) {
        int color=Color.parseColor("#1f80ed");
        // Codes are looked up wrapped in commas, e.g. code 4 is searched as ",4," and a null code
        // as ",null,".
        code="," + code + ",";
        /**
         * 多云   459ae7   night---6a8fe9
         */
        if (WeatherFragment.CODE_LIST_2.contains(code)||WeatherFragment.CODE_LIST_7.contains(code)) {
            color= isDayTime ? Color.parseColor("#459ae7") : Color.parseColor("#6a8fe9");
        } else
        /**
         * 雪天  4a7b97   night---4a7b97
         */
            if (WeatherFragment.CODE_LIST_4.contains(code)) {
                // The snow, rain, sleet, fog, haze and sandstorm branches give the same color for
                // day and night. Only the cloudy and CODE_LIST_1 branches change with isDayTime.
                color= isDayTime ? Color.parseColor("#4a7b97") : Color.parseColor("#4a7b97");
            } else
            /**
             * 雨天  4a7b97   night---4a7b97
             */
                if (WeatherFragment.CODE_LIST_5.contains(code)) {
                    color= isDayTime ? Color.parseColor("#4a7b97") : Color.parseColor("#4a7b97");
                } else
                    if (WeatherFragment.CODE_LIST_1.contains(code)) {
                        color= isDayTime ? Color.parseColor("#1f80ed") : Color.parseColor("#4d6fc0");
                    } else
                    /**
                     * 雨雪天气
                     */
                        if (WeatherFragment.CODE_LIST_8.contains(code)) {
                            color= isDayTime ? Color.parseColor("#48619b") : Color.parseColor("#48619b");
                        } else
                        /**
                         * 雾霾
                         */
                            if (WeatherFragment.CODE_LIST_3.contains(code)) {
                                color= isDayTime ? Color.parseColor("#9cb0bf") : Color.parseColor("#9cb0bf");
                            } else
                            /**
                             * 霾
                             */
                                if (WeatherFragment.CODE_LIST_10.contains(code)) {
                                    color= isDayTime ? Color.parseColor("#94806a") : Color.parseColor("#94806a");
                                } else
                                /**
                                 * 沙尘暴
                                 */
                                    if (WeatherFragment.CODE_LIST_6.contains(code)) {
                                        color= isDayTime ? Color.parseColor("#cd882f") : Color.parseColor("#cd882f");
                                    } else
                                    /**
                                     * 阴天
                                     */
                                        if (!WeatherFragment.CODE_LIST_9.contains(code) && WeatherFragment.CODE_LIST_7.contains(code)) {
                                            color= isDayTime ? Color.parseColor("#7c98ab") : Color.parseColor("#7c98ab");
                                        }
        return color;
    }

    /**
     * Bands include their upper bound: 50 is excellent, 51 good, 150 slightly polluted and 151
     * middle. Negative values count as excellent, and anything above 500 gets burst_table.
     */
    public static String getAqiLevelText(Context context,int aqi) {
        if (aqi <= 50) {
            return context.getResources().getString(R.string.excellent_text);
        } else if (50 < aqi && aqi <= 100) {
            return context.getResources().getString(R.string.good_text);
        } else if (100 < aqi && aqi <= 150) {
            return context.getResources().getString(R.string.slightly_polluted);
        } else if (150 < aqi && aqi <= 200) {
            return context.getResources().getString(R.string.middle_level_pollution);
        } else if (200 < aqi && aqi <= 300) {
            return context.getResources().getString(R.string.heavy_pollution);
        } else if (300 < aqi && aqi <= 500) {
            return context.getResources().getString(R.string.severe_contamination);
        } else if (aqi > 500) {
            return context.getResources().getString(R.string.burst_table);
        }
        return context.getResources().getString(R.string.unknown);
    }

    /**
     * Checks the level text for the characters for yellow, blue and red, in that order. Any other
     * level, orange included, gets the orange corner. alertItem and its level must be non-null.
     */
    public static int getAlertCornerDrawable(CityWeather.AlertItem alertItem) {
        if(alertItem.getLevel().contains("黄")){
            return R.drawable.alart_yellow_corner;
        }else if(alertItem.getLevel().contains("蓝")){
            return R.drawable.alart_blue_corner;
        }else if(alertItem.getLevel().contains("红")){
            return R.drawable.alart_red_corner;
        }
        return R.drawable.alart_orange_corner;
    }

    /**
     * Unlike getAlertCornerDrawable, a blank or unmatched level falls back to yellow, and orange
     * is matched explicitly. isBlank also treats the text "null" as blank.
     */
    public static int getAlertShapeDrawable(String alertLevel) {
        if(!StringUtils.isBlank(alertLevel)){
            if(alertLevel.contains("黄")){
                return R.drawable.alart_shape_corner_yellow;
            }else if(alertLevel.contains("蓝")){
                return R.drawable.alart_shape_corner_blue;
            }else if(alertLevel.contains("红")){
                return R.drawable.alart_shape_corner_red;
            }else if(alertLevel.contains("橙")){
                return R.drawable.alart_shape_corner_orange;
            }
        }
        return R.drawable.alart_shape_corner_yellow;
    }

    /**
     * Maps a UV reading to a level string from "0" to "12" by thresholds that include their upper
     * bound. For example, 4.0 lies in (3.3, 5.4] and yields "3", and 0.1 yields "0". NaN fails
     * every comparison and also ends as "0".
     */
    public static String getUvIndex(float uvIndex) {
        int level=0;
        if(uvIndex<0.2){
            return String.valueOf(level);
        }else if (uvIndex<=1.5){
            return String.valueOf(level+1);
        }else if (uvIndex<=3.3){
            return String.valueOf(level+2);
        }else if (uvIndex<=5.4){
            return String.valueOf(level+3);
        }else if (uvIndex<=7.9){
            return String.valueOf(level+4);
        }else if (uvIndex<=10.7){
            return String.valueOf(level+5);
        }else if (uvIndex<=13.8){
            return String.valueOf(level+6);
        }else if (uvIndex<=17.1){
            return String.valueOf(level+7);
        }else if (uvIndex<=20.7){
            return String.valueOf(level+8);
        }else if (uvIndex<=24.4){
            return String.valueOf(level+9);
        }else if (uvIndex<=28.4){
            return String.valueOf(level+10);
        }else if (uvIndex<=32.6){
            return String.valueOf(level+11);
        }else if (uvIndex>32.6){
            return String.valueOf(level+12);
        }
        return String.valueOf(level);
    }

    /**
     * Follows the same branch order as getWeatherColor but returns drawable resource ids. Only the
     * cloudy and CODE_LIST_1 branches have night variants, and an unmatched code gets
     * weather_fine_color1.
     */
    public static int getWeatherDrawable(Context context, String code, boolean isDayTime) {
        int color=R.drawable.weather_fine_color1;
        // Uses the same comma wrapping as getWeatherColor, so both methods put a code in the same
        // branch.
        code="," + code + ",";
        /**
         * 多云   459ae7   night---6a8fe9
         */
        if (WeatherFragment.CODE_LIST_2.contains(code)||WeatherFragment.CODE_LIST_7.contains(code)) {
            color= isDayTime ? R.drawable.weather_cloudy_color1 : R.drawable.weather_cloudy_night_color1;
        } else
        /**
         * 雪天  4a7b97   night---4a7b97
         */
            if (WeatherFragment.CODE_LIST_4.contains(code)) {
                color=R.drawable.weather_snow_color1;
            } else
            /**
             * 雨天  4a7b97   night---4a7b97
             */
                if (WeatherFragment.CODE_LIST_5.contains(code)) {
                    color=R.drawable.weather_rain_color1;
                } else
                    if (WeatherFragment.CODE_LIST_1.contains(code)) {
                        color= isDayTime ? R.drawable.weather_fine_color1 : R.drawable.weather_fine_night_color1;
                    } else
                    /**
                     * 雨雪天气
                     */
                        if (WeatherFragment.CODE_LIST_8.contains(code)) {
                            color=R.drawable.weather_yuxue_color1;
                        } else
                        /**
                         * 雾霾
                         */
                            if (WeatherFragment.CODE_LIST_3.contains(code)) {
                                color=R.drawable.weather_fogandhzae_color1;
                            } else
                            /**
                             * 霾
                             */
                                if (WeatherFragment.CODE_LIST_10.contains(code)) {
                                    color=R.drawable.weather_hzae_color1;
                                } else
                                /**
                                 * 沙尘暴
                                 */
                                    if (WeatherFragment.CODE_LIST_6.contains(code)) {
                                        color=R.drawable.weather_sandstorm_color1;
                                    } else
                                    /**
                                     * 阴天
                                     */
                                        if (!WeatherFragment.CODE_LIST_9.contains(code) && WeatherFragment.CODE_LIST_7.contains(code)) {
                                            color=R.drawable.weather_overcast_color1;
                                        }
        return color;
    }

    /**
     * Returns three ARGB stops for a gradient. The first stop is always #eef1f4, and the last
     * matches the color getWeatherColor gives for the same code and isDayTime.
     */
    public static int[] getWeatherGradient(String code, boolean isDayTime) {
        // A fresh array is built on each call, so callers may modify the result without affecting
        // other calls.
        int[] colors={Color.parseColor("#eef1f4"),Color.parseColor("#62c1fe"),Color.parseColor("#1f80ed")};
        code="," + code + ",";
        /**
         * 多云   459ae7   night---6a8fe9
         */
        if (WeatherFragment.CODE_LIST_2.contains(code)||WeatherFragment.CODE_LIST_7.contains(code)) {
            colors= isDayTime ? new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#7fbbf2"), Color.parseColor("#459ae7")} : new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#95ade7"), Color.parseColor("#6a8fe9")};
        } else
        /**
         * 雪天  4a7b97   night---4a7b97
         */
            if (WeatherFragment.CODE_LIST_4.contains(code)) {
                colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#96b5bf"), Color.parseColor("#4a7b97")};
            } else
            /**
             * 雨天  4a7b97   night---4a7b97
             */
                if (WeatherFragment.CODE_LIST_5.contains(code)) {
                    colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#96b5bf"), Color.parseColor("#4a7b97")};
                } else
                    if (WeatherFragment.CODE_LIST_1.contains(code)) {
                        colors= isDayTime ? new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#62c1fe"), Color.parseColor("#1f80ed")} : new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#89a5e8"), Color.parseColor("#4d6fc0")};
                    } else
                    /**
                     * 雨雪天气
                     */
                        if (WeatherFragment.CODE_LIST_8.contains(code)) {
                            colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#6f96e9"), Color.parseColor("#48619b")};
                        } else
                        /**
                         * 雾霾
                         */
                            if (WeatherFragment.CODE_LIST_3.contains(code)) {
                                colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#bbc6cf"), Color.parseColor("#9cb0bf")};
                            } else
                            /**
                             * 霾
                             */
                                if (WeatherFragment.CODE_LIST_10.contains(code)) {
                                    colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#c4b8aa"), Color.parseColor("#94806a")};
                                } else
                                /**
                                 * 沙尘暴
                                 */
                                    if (WeatherFragment.CODE_LIST_6.contains(code)) {
                                        colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#f2b05a"), Color.parseColor("#cd882f")};
                                    } else
                                    /**
                                     * 阴天
                                     */
                                        if (!WeatherFragment.CODE_LIST_9.contains(code) && WeatherFragment.CODE_LIST_7.contains(code)) {
                                            colors=new int[]{Color.parseColor("#eef1f4"), Color.parseColor("#b2c3cf"), Color.parseColor("#7c98ab")};
                                        }
        return colors;
    }

    /**
     * 1000 is put in the lowest band along with values up to 50, and values above 500 other than
     * 1000 also end at bg_air_bad. For example, 120 gives bg_air_bad2.
     */
    public static int getAirBadBackground(int bad) {
        int color=R.drawable.bg_air_bad;
        if (bad == 1000 || bad <= 50) {
            color= R.drawable.bg_air_bad;
        } else if (50 < bad && bad <= 100) {
            color=R.drawable.bg_air_bad1;
        } else if (100 < bad && bad <= 150) {
            color=R.drawable.bg_air_bad2;
        } else if (150 < bad && bad <= 200) {
            color=R.drawable.bg_air_bad3;
        } else if (200 < bad && bad <= 300) {
            color=R.drawable.bg_air_bad4;
        } else if (300 < bad && bad <= 500) {
            color=R.drawable.bg_air_bad5;
        }
        return color;
    }

    /**
     * Uses the same bands as getAirBadBackground with the best-series drawables. 1000 and anything
     * up to 50 give bg_air_best, 301 to 500 give bg_air_best5, and values above 500 fall back to
     * bg_air_best.
     */
    public static int getAirBestBackground(int best) {
        int color=R.drawable.bg_air_best;
        if (best == 1000 || best <= 50) {
            color=R.drawable.bg_air_best;
        } else if (50 < best && best <= 100) {
            color= R.drawable.bg_air_best1;
        } else if (100 < best && best <= 150) {
            color= R.drawable.bg_air_best2;
        } else if (150 < best && best <= 200) {
            color= R.drawable.bg_air_best3;
        } else if (200 < best && best <= 300) {
            color= R.drawable.bg_air_best4;
        } else if (300 < best && best <= 500) {
            color= R.drawable.bg_air_best5;
        }
       return color;
    }

    /**
     * Returns a color resource id, not a color value. The bands stop at 300, so anything above 300
     * keeps color6; for example, 180 gives color4.
     */
    public static int getAqiColor(int best){
        int color=R.color.color6;
        if (best <= 50) {
            color= R.color.color1;
        } else if (50 < best && best <= 100) {
            color= R.color.color2;
        } else if (100 < best && best <= 150) {
            color= R.color.color3;
        } else if (150 < best && best <= 200) {
            color= R.color.color4;
        } else if (200 < best && best <= 300) {
            color= R.color.color5;
        }
        return color;
    }

    /**
     * Uses the same bands as getAqiColor. Values above 300 keep quality_red_corner1, which is a
     * different drawable from the quality_red_corner used for 151 to 200.
     */
    public static int getQualityCornerDrawable(int best) {
        int color= R.drawable.quality_red_corner1;
        if (best <= 50) {
            color= R.drawable.quality_green_corner;
        } else if (50 < best && best <= 100) {
            color= R.drawable.quality_yellow_corner;
        } else if (100 < best && best <= 150) {
            color=R.drawable.quality_orange_corner;
        } else if (150 < best && best <= 200) {
            color=R.drawable.quality_red_corner;
        } else if (200 < best && best <= 300) {
            color= R.drawable.quality_red_corner2;
        }
        return color;
    }

    /**
     * Five-degree bands that include their upper bound: 23 and 25 both give color_20, and -7 gives
     * color__10. Anything at or below -25 falls to color__30, and anything above 40 gets color_40.
     */
    public static int getTemperatureColor(int currentTemperature) {
        if (currentTemperature > 40) {
            return R.color.color_40;
        } else if (35 < currentTemperature && currentTemperature <= 40) {
            return R.color.color_35;
        } else if (30 < currentTemperature && currentTemperature <= 35) {
            return R.color.color_30;
        } else if (25 < currentTemperature && currentTemperature <= 30) {
            return R.color.color_25;
        } else if (20 < currentTemperature && currentTemperature <= 25) {
            return R.color.color_20;
        } else if (15 < currentTemperature && currentTemperature <= 20) {
            return R.color.color_15;
        } else if (10 < currentTemperature && currentTemperature <= 15) {
            return R.color.color_10;
        } else if (5 < currentTemperature && currentTemperature <= 10) {
            return R.color.color_5;
        } else if (0 < currentTemperature && currentTemperature <= 5) {
            return R.color.color_0;
        } else if (-5 < currentTemperature && currentTemperature <= 0) {
            return R.color.color__5;
        } else if (-10 < currentTemperature && currentTemperature <= -5) {
            return R.color.color__10;
        } else if (-15 < currentTemperature && currentTemperature <= -10) {
            return R.color.color__15;
        } else if (-20 < currentTemperature && currentTemperature <= -15) {
            return R.color.color__20;
        } else if (-25 < currentTemperature && currentTemperature <= -20) {
            return R.color.color__25;
        } else {
            return R.color.color__30;
        }
    }

}
