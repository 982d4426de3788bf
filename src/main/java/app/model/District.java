/*
 * A Gson model holding one district name, read from the "district" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class District {

    @SerializedName("district")
    public String district;

    public String getDistrict() {
        return district;
    }

}
