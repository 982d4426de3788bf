/*
 * A Gson model whose "result" key holds the Province entries, the top of the province, city and
 * district tree.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceResponse {

    @SerializedName("result")
    public List<Province> result;

    public List<Province> getResult() {
        return result;
    }


}
