package com.u.weather;

/**
 * Ids of the bindable properties and variables of the app's data-binding layouts (0 means all).
 */
public class BR {
    public static final int _all = 0;
    public static final int codeOne = 3;
    public static final int codeTwo = 4;
    public static final int codeThree = 5;
    public static final int nameOne = 6;
    public static final int nameTwo = 7;
    public static final int nameThree = 8;
    public static final int valueOne = 9;
    public static final int valueTwo = 10;
    public static final int valueThree = 11;
}
