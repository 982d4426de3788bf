/*
 * Mutable bean for one weather result: place names, city id, weather type and text, temperature, a
 * matched CityWeather, a status and a located flag. The fields are public, and the getters and
 * setters only read or assign them.
 */
package app.weather.city;

public class WeatherData{
    /**
     * Stays -1 until setStatus is called.
     */
    public int status=-1;
    public String cityName;
    public String province;
    public String cityId;
    public String weatherType;
    public CityWeather cityMatch;
    public String district;
    public String weatherText;
    public int temperature;
    public boolean located;


    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public String getCityId() {
        return cityId;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public String getDistrict() {
        return district;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public CityWeather getCityMatch() {
        return cityMatch;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getLocated() {
        return located;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getStatus() {
        return status;
    }

    public void setCityMatch(CityWeather cityMatch) {
        this.cityMatch = cityMatch;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTimeout(long timeout) {

    }

    /**
     * Unboxing the argument means that passing null throws NullPointerException.
     */
    public void setLocated(Boolean located) {
        this.located = located;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
