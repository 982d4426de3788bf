/*
 * A Gson model for a province name and its City entries, above the city and district levels.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province {

    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public List<City> city;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<City> getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

}
