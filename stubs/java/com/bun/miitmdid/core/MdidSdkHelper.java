package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the device-id SDK (a device service that can't be had): the device answers
 * "not supported" unless the system property {@code device.oaid} gives its OAID. The listener
 * is called at once, on the calling thread.
 */
public class MdidSdkHelper {

    public static final int OK = 0;
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        final String oaid = System.getProperty("device.oaid");
        final boolean supported = !TextUtils.isEmpty(oaid);
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return supported ? oaid : "";
            }
        };
        if (listener != null) {
            listener.OnSupport(supported, supplier);
        }
        return supported ? OK : NOT_SUPPORTED;
    }
}
