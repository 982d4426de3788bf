package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the device-id SDK's result callback (a device service that can't be had).
 */
public interface IIdentifierListener {

    void OnSupport(boolean supported, IdSupplier supplier);
}
