package com.bun.miitmdid.supplier;

/**
 * Stand-in for the device-id SDK's id holder (a device service that can't be had).
 */
public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
