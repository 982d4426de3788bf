package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's fix: a position with its address parts, or an error code
 * (0 means a valid fix).
 */
public class AMapLocation {

    /** The error code of a client that has no position to report. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(int errorCode, double latitude, double longitude, String province, String city,
            String district) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** No street level in this stand-in's positions. */
    public String getStreet() {
        return "";
    }

    /** No point of interest in this stand-in's positions. */
    public String getAoiName() {
        return "";
    }

    /** The address parts joined, province first. */
    public String getAddress() {
        if (errorCode != 0) {
            return "";
        }
        StringBuilder address = new StringBuilder(province);
        if (!city.equals(province)) {
            address.append(city);
        }
        return address.append(district).toString();
    }
}
