/*
 * Holds one day of forecast as parsed by Gson: date, day and night conditions and images,
 * temperatures, wind, sunrise and sunset, pm25, visibility, a value field and three optional
 * description objects for comfort, UV and cold risk. The three description types share one shape:
 * a description read from "des" and a setIndex that keeps nothing. Most setters in the
 * ignored-values section take a value and keep nothing, so those data are dropped.
 * windDirectionNight, windPowerNight and the three nested objects start as null; the other strings
 * start as "".
 */
package app.weather.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForecastDay implements Serializable {
    /**
     * Fixed serialization id for Java serialization of forecast days.
     */
    public static final long serialVersionUID = 728279195801433743L;

    ///////////////////////////////////////////////////////////////////////////
    // compo
    ///////////////////////////////////////////////////////////////////////////

    public static class ComfortInfo implements Serializable {

        /**
         * Read from the key "des", not "desc" as in CurrentWeather's comfort index; starts as ""
         * in a newly created object.
         */
        @SerializedName("des")
        public String description = "";

        public String getDescription() {
            return description;
        }

        /**
         * Takes an index value and keeps nothing; only the description is stored. UviInfo and
         * ColdRiskInfo behave the same way.
         */
        public void setIndex(String value) {
        }

        public void setDescription(String value) {
            description = value;
        }
    }

    /**
     * Same shape as ComfortInfo; filled from "cyuvi" through the uvi field.
     */
    public static class UviInfo implements Serializable {
        @SerializedName("des")
        public String description = "";

        public String getDescription() {
            return description;
        }

        public void setIndex(String value) {
        }

        public void setDescription(String value) {
            description = value;
        }
    }

    /**
     * Same shape again; filled from "cycoldRisk" through the coldRisk field.
     */
    public static class ColdRiskInfo implements Serializable {
        @SerializedName("des")
        public String description = "";

        public String getDescription() {
            return description;
        }

        public void setIndex(String value) {
        }

        public void setDescription(String value) {
            description = value;
        }
    }

    /**
     * Read from "cycarWashing". Has no fields, so deserializing into it keeps nothing.
     */
    public static class CarWashingInfo implements Serializable {
        public void setDescription(String value) {
        }

        public void setIndex(String value) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // values
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("cycomfort")
    public ComfortInfo comfort = null;

    @SerializedName("date")
    public String date = "";

    @SerializedName("conditionDay")
    public String conditionDay = "";

    @SerializedName("imgDay")
    public String imgDay = "";

    @SerializedName("imgNight")
    public String imgNight = "";

    @SerializedName("pm25")
    public String pm25 = "";

    @SerializedName("sunrise")
    public String sunrise = "";

    @SerializedName("sunset")
    public String sunset = "";

    @SerializedName("tempDay")
    public String tempDay = "";

    /**
     * Starts null, unlike windDirectionDay, so a missing key leaves getWindDirectionNight
     * returning null.
     */
    @SerializedName("winddirectNight")
    public String windDirectionNight;

    @SerializedName("winddirectDay")
    public String windDirectionDay = "";

    /**
     * Starts null, unlike windPowerDay.
     */
    @SerializedName("windpowerNight")
    public String windPowerNight;

    @SerializedName("windpowerDay")
    public String windPowerDay = "";

    /**
     * Only a day wind speed is kept; setWindSpeedNight stores nothing.
     */
    @SerializedName("windspeedDay")
    public String windSpeedDay = "";

    @SerializedName("conditionNight")
    public String conditionNight = "";

    @SerializedName("tempNight")
    public String tempNight = "";

    @SerializedName("value")
    public String value = "";

    @SerializedName("visibility")
    public String visibility = "";

    /**
     * uvi, coldRisk and comfort start null and stay null when the JSON lacks cyuvi, cycoldRisk or
     * cycomfort, so getUvi, getColdRisk and getComfort can return null.
     */
    @SerializedName("cyuvi")
    public UviInfo uvi = null;

    @SerializedName("cycoldRisk")
    public ColdRiskInfo coldRisk = null;

    ///////////////////////////////////////////////////////////////////////////
    // accessors
    ///////////////////////////////////////////////////////////////////////////

    public void setComfort(ComfortInfo value) {
        comfort = value;
    }

    public void setConditionDay(String value) {
        conditionDay = value;
    }

    public String getConditionDay() {
        return conditionDay;
    }

    public void setDate(String value) {
        date = value;
    }

    public String getDate() {
        return date;
    }

    public String getImgDay() {
        return imgDay;
    }

    public String getImgNight() {
        return imgNight;
    }

    public String getPm25() {
        return pm25;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getTempDay() {
        return tempDay;
    }

    public String getTempNight() {
        return tempNight;
    }

    public void setSunrise(String value) {
        sunrise = value;
    }

    public void setSunset(String value) {
        sunset = value;
    }

    public void setTempDay(String value) {
        tempDay = value;
    }

    public String getWindDirectionDay() {
        return windDirectionDay;
    }

    public String getWindDirectionNight() {
        return windDirectionNight;
    }

    public String getWindPowerDay() {
        return windPowerDay;
    }

    public String getWindPowerNight() {
        return windPowerNight;
    }

    public void setWindDirectionDay(String value) {
        windDirectionDay = value;
    }

    public void setWindDirectionNight(String value) {
        windDirectionNight = value;
    }

    public void setWindPowerDay(String value) {
        windPowerDay = value;
    }

    public void setWindPowerNight(String value) {
        windPowerNight = value;
    }

    ///////////////////////////////////////////////////////////////////////////
    // extra values
    ///////////////////////////////////////////////////////////////////////////

    public void setWindSpeedDay(String value) {
        windSpeedDay = value;
    }

    /**
     * Replaces the UV object; null is accepted and later makes getUvi return null.
     */
    public void setUvi(UviInfo value) {
        uvi = value;
    }

    public ComfortInfo getComfort() {
        return comfort;
    }

    public void setConditionNight(String value) {
        conditionNight = value;
    }

    public String getConditionNight() {
        return conditionNight;
    }

    public void setImgDay(String value) {
        imgDay = value;
    }

    public void setImgNight(String value) {
        imgNight = value;
    }

    public void setPm25(String value) {
        pm25 = value;
    }

    public UviInfo getUvi() {
        return uvi;
    }

    public String getValue() {
        return value;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setTempNight(String value) {
        tempNight = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVisibility(String value) {
        visibility = value;
    }

    public String getWindSpeedDay() {
        return windSpeedDay;
    }

    ///////////////////////////////////////////////////////////////////////////
    // ignored values
    ///////////////////////////////////////////////////////////////////////////

    public void setUpdateTime(String value) {
    }

    /**
     * Takes a CarWashingInfo and keeps nothing.
     */
    public void setCarWashing(CarWashingInfo value) {
    }

    /**
     * setMoonPhase, setMoonrise, setMoonset, setWindSpeedNight, setPrecipitation, setDswrf and
     * setCloudRate all discard their argument; no field or getter exists for these values.
     */
    public void setMoonPhase(String value) {
    }

    public void setMoonrise(String value) {
    }

    public void setMoonset(String value) {
    }

    public void setWindSpeedNight(String value) {
    }

    public void setPrecipitation(String value) {
    }

    public ColdRiskInfo getColdRisk() {
        return coldRisk;
    }

    /**
     * Unlike its neighbours in this section, stores its argument; null is accepted.
     */
    public void setColdRisk(ColdRiskInfo value) {
        coldRisk = value;
    }

    public void setDswrf(String value) {
    }

    public void setCloudRate(String value) {
    }
}
