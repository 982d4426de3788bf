/*
 * Holds one city's weather as read from JSON by Gson, with the @SerializedName keys naming the
 * JSON fields, and as Java-serializable state. A CityWeather nests a CurrentWeather, a list of
 * ForecastDay and lists of the three nested types for hourly forecasts, limit notices and alerts.
 * Values stay as the strings received; only the two times are longs. Several setters take a value
 * and keep nothing, so calling them changes no state.
 */
package app.weather.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CityWeather implements Serializable {
    /**
     * Fixed serialization id; changing it makes data serialized under the old id fail to read
     * back.
     */
    public static final long serialVersionUID = -2806664543770279559L;

    ///////////////////////////////////////////////////////////////////////////
    // compo
    ///////////////////////////////////////////////////////////////////////////

    public static class AlertItem implements Serializable {

        /**
         * Each alert field comes from its own JSON key, with pub_time mapping to pubTime. None has
         * a default, so an absent key leaves the field null.
         */
        @SerializedName("content")
        public String content;

        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;

        @SerializedName("level")
        public String level;

        @SerializedName("pub_time")
        public String pubTime;

        @SerializedName("title")
        public String title;


        ///////////////////////////////////////////////////////////////////////////
        // accessors
        ///////////////////////////////////////////////////////////////////////////

        public String getContent() {
            return content;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String value) {
            level = value;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String value) {
            pubTime = value;
        }

        public void setType(String value) {
            type = value;
        }

        public void setContent(String value) {
            content = value;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * The info id is accepted and not kept.
         */
        public void setInfoId(String value) {
        }

        public void setTitle(String value) {
            title = value;
        }

        public String getTitle() {
            return title;
        }

        public void setName(String value) {
            name = value;
        }
    }

    /**
     * One hourly entry. Every field starts as an empty string, and Gson builds the object through
     * its no-argument constructor, so a key missing from the JSON leaves "" rather than null.
     */
    public static class HourlyForecast implements Serializable {
        @SerializedName("hour")
        public String hour = "";

        @SerializedName("condition")
        public String condition = "";

        @SerializedName("humidity")
        public String humidity = "";

        @SerializedName("description")
        public String description = "";

        @SerializedName("iconDay")
        public String iconDay = "";

        @SerializedName("precipitation")
        public String precipitation = "";

        @SerializedName("aqi")
        public String aqi = "";

        @SerializedName("cloudrate")
        public String cloudrate = "";

        @SerializedName("fullTime")
        public String fullTime = "";

        @SerializedName("dswrf")
        public String dswrf = "";

        @SerializedName("pressure")
        public String pressure = "";

        @SerializedName("temp")
        public String temp = "";

        @SerializedName("visibility")
        public String visibility = "";

        @SerializedName("windSpeed")
        public String windSpeed = "";

        @SerializedName("windDir")
        public String windDir = "";

        @SerializedName("iconNight")
        public String iconNight = "";

        @SerializedName("pm25")
        public String pm25 = "";

        public String getAqi() {
            return aqi;
        }

        public String getCloudrate() {
            return cloudrate;
        }

        public String getCondition() {
            return condition;
        }

        public String getDescription() {
            return description;
        }

        public String getDswrf() {
            return dswrf;
        }

        public String getFullTime() {
            return fullTime;
        }

        public String getHour() {
            return hour;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getIconDay() {
            return iconDay;
        }

        public String getIconNight() {
            return iconNight;
        }

        public String getPm25() {
            return pm25;
        }

        public String getPrecipitation() {
            return precipitation;
        }

        public String getPressure() {
            return pressure;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String value) {
            temp = value;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        /**
         * setRealFeel and setUvi take a value and keep nothing; this class has no field for
         * either.
         */
        public void setRealFeel(String value) {
        }

        public void setUvi(String value) {
        }

        public void setWindDir(String value) {
            windDir = value;
        }

        public void setWindSpeed(String value) {
            windSpeed = value;
        }

        public void setAqi(String value) {
            aqi = value;
        }

        public void setCloudrate(String value) {
            cloudrate = value;
        }

        public void setCondition(String value) {
            condition = value;
        }

        public void setDescription(String value) {
            description = value;
        }

        public void setDswrf(String value) {
            dswrf = value;
        }

        public void setFullTime(String value) {
            fullTime = value;
        }

        public void setHour(String value) {
            hour = value;
        }

        public void setHumidity(String value) {
            humidity = value;
        }

        public void setIconDay(String value) {
            iconDay = value;
        }

        public void setIconNight(String value) {
            iconNight = value;
        }

        public void setPm25(String value) {
            pm25 = value;
        }

        public void setPrecipitation(String value) {
            precipitation = value;
        }

        public void setPressure(String value) {
            pressure = value;
        }

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String value) {
            visibility = value;
        }
    }

    /**
     * A limit notice with a prompt and a date, both null until set or read from JSON.
     */
    public static class LimitInfo implements Serializable {

        @SerializedName("prompt")
        public String prompt = null;

        @SerializedName("date")
        public String date = null;

        public String getDate() {
            return date;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setDate(String value) {
            date = value;
        }

        public void setPrompt(String value) {
            prompt = value;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // values
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("cityid")
    public String cityId;

    /**
     * Defaults to null, so getCurrent returns null until the object is set or read; callers must
     * check before reading current conditions.
     */
    @SerializedName("current_conditions")
    public CurrentWeather current = null;

    /**
     * Read from "current_date_time" as a long; no unit conversion happens here.
     */
    @SerializedName("current_date_time")
    public long currentDateTime;

    @SerializedName("city_name")
    public String cityName = "";

    /**
     * The 4 is only an initial capacity; the list starts empty.
     */
    @SerializedName("forecast_conditions")
    public ArrayList<ForecastDay> forecasts = new ArrayList<ForecastDay>(4);

    /**
     * The hourly, limit and alert lists also start empty, so JSON without those keys still yields
     * empty lists, not null.
     */
    @SerializedName("hourly")
    public ArrayList<HourlyForecast> hourly = new ArrayList<HourlyForecast>();

    @SerializedName("limit")
    public ArrayList<LimitInfo> limits = new ArrayList<LimitInfo>();

    @SerializedName("alert")
    public ArrayList<AlertItem> alerts = new ArrayList<AlertItem>();

    public long timestamp;

    /**
     * Takes a data source value and keeps nothing.
     */
    public void setDataSource(String value) {
    }

    /**
     * A boxed Boolean starting false; setFlagged accepts null as well, and getFlagged then returns
     * null.
     */
    public Boolean flagged = false;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * CityOrderStore.sortByOrder keys stored positions on this id, so changing it moves the city
     * to another position or to none.
     */
    public void setCityId(String value) {
        cityId = value;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public long getCurrentDateTime() {
        return currentDateTime;
    }

    /**
     * Getters hand back the stored lists themselves, so changes made through them change this
     * object.
     */
    public ArrayList<HourlyForecast> getHourly() {
        return hourly;
    }

    public ArrayList<LimitInfo> getLimits() {
        return limits;
    }

    public CurrentWeather getCurrent() {
        return current;
    }

    public ArrayList<ForecastDay> getForecasts() {
        return forecasts;
    }

    public Boolean getFlagged() {
        return flagged;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public void setCurrentDateTime(long value) {
        currentDateTime = value;
    }

    public void setCityName(String value) {
        cityName = value;
    }

    public ArrayList<AlertItem> getAlerts() {
        return alerts;
    }

    /**
     * Replaces the nested current conditions; null is accepted and makes getCurrent return null
     * again.
     */
    public void setCurrent(CurrentWeather value) {
        this.current = value;
    }

    public void setFlagged(Boolean value) {
        flagged = value;
    }
}
