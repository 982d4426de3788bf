/*
 * A Gson model pairing a city name with the District entries read from the "district" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {

    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public List<District> district;

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this City; it is null until
     * set.
     */
    public List<District> getDistricts() {
        return district;
    }

}
