/*
 * A Gson model for seven string values read from the JSON keys wuxing, chongsha, baiji, jishen,
 * yi, xiongshen and ji, each with a getter. The nested HourFortune is a separate model read from
 * the keys hours, des, yi and ji; no DayFortune field is of that type.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DayFortune {

    @SerializedName("wuxing")
    public String wuxing;
    @SerializedName("chongsha")
    public String chongsha;
    @SerializedName("baiji")
    public String baiji;
    @SerializedName("jishen")
    public String jishen;
    @SerializedName("yi")
    public String yi;
    @SerializedName("xiongshen")
    public String xiongshen;
    @SerializedName("ji")
    public String ji;

    public String getBaiji() {
        return baiji;
    }

    public String getChongsha() {
        return chongsha;
    }

    public String getJi() {
        return ji;
    }

    public String getJishen() {
        return jishen;
    }

    public String getWuxing() {
        return wuxing;
    }

    public String getXiongshen() {
        return xiongshen;
    }

    public String getYi() {
        return yi;
    }


    /**
     * Static, so creating one needs no enclosing DayFortune instance.
     */
    public static class HourFortune {

        @SerializedName("hours")
        public String hours;
        @SerializedName("des")
        public String des;
        @SerializedName("yi")
        public String yi;
        @SerializedName("ji")
        public String ji;

        /**
         * Getters only return the fields; each value is null until the model is filled.
         */
        public String getDes() {
            return des;
        }

        public String getHours() {
            return hours;
        }

        public String getJi() {
            return ji;
        }

        public String getYi() {
            return yi;
        }


    }
}
