/*
 * Plain holder of a district, province and city name, each readable and writable through its
 * getter and setter or directly as a public field.
 */
package app.weather.city;

public class RegionInfo {

    public String district;
    public String province;
    public String city;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
