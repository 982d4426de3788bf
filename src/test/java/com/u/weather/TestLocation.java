package com.u.weather;

/** The position that the tests give the location stand-in, through the system properties it reads. */
public class TestLocation {

    static final String[] KEYS = {"latitude", "longitude", "province", "city", "district"};

    /** Sets latitude, longitude, province, city and district, in that order, as far as values go. */
    public static void set(String... values) {
        for (int i = 0; i < values.length; i++) {
            System.setProperty("location." + KEYS[i], values[i]);
        }
    }

    public static void clear() {
        for (String key : KEYS) {
            System.clearProperty("location." + key);
        }
    }
}
