/*
 * Holds a city's current conditions as parsed by Gson: weather text, temperature, humidity, wind,
 * visibility, pressure, tips, air pollutant readings, a comfort index, a list of AirIndex entries
 * and a minute-level precipitation forecast. Nine strings start as "" while icon, pubTime, value
 * and the six pollutant readings start as null, so absent keys read back differently. Nested
 * objects start non-null, but their setters accept null. Several setters take a value and keep
 * nothing.
 */
package app.weather.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 当前天气
 * 
 */
public class CurrentWeather implements Serializable {
    /**
     * Fixed serialization id for Java serialization of this class.
     */
    public static final long serialVersionUID = -3442929324710897346L;

    ///////////////////////////////////////////////////////////////////////////
    // compo
    ///////////////////////////////////////////////////////////////////////////

    public static class ComfortIndex implements Serializable {
        /**
         * Read from the JSON key "desc" and null until set.
         */
        @SerializedName("desc")
        public String description;

        public String getDescription() {
            return description;
        }

        /**
         * Takes the comfort index and keeps nothing. The description changes only through
         * setDescription.
         */
        public void setIndex(String value) {
        }

        public void setDescription(String value) {
            description = value;
        }
    }

    /**
     * One named index with a status from JSON; detail has no annotation and is filled only by
     * discardStatusText or by a JSON key named "detail".
     */
    public static class AirIndex implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("status")
        public String status;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Takes a value and keeps nothing; name changes only through setName or JSON.
         */
        public void discardNameText(String value) {
        }

        public String detail;

        /**
         * Stores its argument into detail; status is left unchanged.
         */
        public void discardStatusText(String value) {
            detail = value;
        }

        public void setName(String value) {
            name = value;
        }

        public void setStatus(String value) {
            status = value;
        }
    }

    /**
     * One point of a minute-level series; value starts at 0.0 and, with no annotation, Gson reads
     * it from the key "value".
     */
    public static class MinutelyPoint implements Serializable {

        public double value;
    }

    public static class MinutelyForecast implements Serializable {

        /**
         * 60 and 120 are initial capacities only; both lists start empty and hold however many
         * points the JSON supplies.
         */
        @SerializedName("precipitation")
        public ArrayList<MinutelyPoint> precipitation = new ArrayList<MinutelyPoint>(60);

        @SerializedName("precipitation_2h")
        public ArrayList<MinutelyPoint> precipitation2h = new ArrayList<MinutelyPoint>(120);

        public ArrayList<MinutelyPoint> getPrecipitation() {
            return precipitation;
        }

        public ArrayList<MinutelyPoint> getPrecipitation2h() {
            return precipitation2h;
        }

        /**
         * Both setters take a value and keep nothing.
         */
        public void setDataSource(String value) {
        }

        public void setDescription(String value) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // values
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("weather")
    public String weather = "";

    /**
     * Starts as an empty ComfortIndex, so getComfort is non-null unless setComfort stores null.
     */
    @SerializedName("cycomfort")
    public ComfortIndex comfort = new ComfortIndex();

    @SerializedName("humidity")
    public String humidity = "";

    @SerializedName("icon")
    public String icon;

    @SerializedName("pressure")
    public String pressure = "";

    @SerializedName("pubtime")
    public String pubTime;

    /**
     * Read from the JSON key "temp".
     */
    @SerializedName("temp")
    public String temperature = "";

    @SerializedName("tips")
    public String tips = "";

    /**
     * Starts empty; 4 is only the initial capacity.
     */
    @SerializedName("index")
    public ArrayList<AirIndex> indexes = new ArrayList<AirIndex>(4);

    /**
     * Read from "value"; starts null, unlike the "" default of the neighbouring strings.
     */
    @SerializedName("value")
    public String value;

    @SerializedName("visibility")
    public String visibility = "";

    /**
     * The keys winddirect, windpower and windspeed map to the three wind fields, all starting as
     * "".
     */
    @SerializedName("winddirect")
    public String windDirection = "";

    @SerializedName("windpower")
    public String windPower = "";

    @SerializedName("windspeed")
    public String windSpeed = "";

    /**
     * Starts as an empty MinutelyForecast with both series empty; setMinutely can replace it,
     * including with null.
     */
    @SerializedName("minutely")
    public MinutelyForecast minutely = new MinutelyForecast();

    /**
     * These setters accept a value and store nothing.
     */
    public void setConditionId(String value) {
    }

    public void setRealFeel(String value) {
    }

    public void setAirAvailable(boolean value) {
    }

    public void setUvi(String value) {
    }

    public void setUpdateTime(String value) {
    }

    public void setAirCityName(String value) {
    }

    public void setRank(String value) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // accessors
    ///////////////////////////////////////////////////////////////////////////
    public void setComfort(ComfortIndex value) {
        comfort = value;
    }

    public String getWeather() {
        return weather;
    }

    public ComfortIndex getComfort() {
        return comfort;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public String getPressure() {
        return pressure;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTips() {
        return tips;
    }

    public ArrayList<AirIndex> getIndexes() {
        return indexes;
    }

    public String getValue() {
        return value;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    /**
     * Pollutant getters and setters use the fields declared at the end of the class; Java lets
     * members refer to fields declared later in the source.
     */
    public String getCo() {
        return co;
    }

    public void setMinutely(MinutelyForecast value) {
        minutely = value;
    }

    public void setCo(String value) {
        co = value;
    }

    public void setWeather(String value) {
        weather = value;
    }

    public void setHumidity(String value) {
        humidity = value;
    }

    public MinutelyForecast getMinutely() {
        return minutely;
    }

    public void setIcon(String value) {
        icon = value;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String value) {
        no2 = value;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String value) {
        o3 = value;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String value) {
        pm10 = value;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String value) {
        pm25 = value;
    }

    public void setPressure(String value) {
        pressure = value;
    }

    public void setPubTime(String value) {
        pubTime = value;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String value) {
        so2 = value;
    }

    public void setTemperature(String value) {
        temperature = value;
    }

    public void setTips(String value) {
        tips = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVisibility(String value) {
        visibility = value;
    }

    public void setWindDirection(String value) {
        windDirection = value;
    }

    public void setWindPower(String value) {
        windPower = value;
    }

    public void setWindSpeed(String value) {
        windSpeed = value;
    }

    ///////////////////////////////////////////////////////////////////////////
    // values
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("co")
    public String co;

    @SerializedName("no2")
    public String no2;

    @SerializedName("o3")
    public String o3;

    @SerializedName("pm10")
    public String pm10;

    /**
     * Read from the JSON key "pm2_5", not "pm25".
     */
    @SerializedName("pm2_5")
    public String pm25;

    @SerializedName("so2")
    public String so2;
}
