/*
 * A Gson model for a city's code and name; only getters are declared, though both fields are
 * public.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CityInfo {

    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
