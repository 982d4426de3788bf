package com.baidu.helios;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Stand-in for the Helios device-id SDK (a device service that can't be had): the ssaid is the
 * device's own Android id; ids the device doesn't hold are "unknown". Requests answer at once
 * with the same values.
 */
public class HeliosManager {
    public static final String UNKNOWN = "unknown";

    private static HeliosManager instance;

    private final Context context;

    private HeliosManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized HeliosManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeliosManager(context);
        }
        return instance;
    }

    public String getSsaid() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UNKNOWN : id;
    }

    public String getAid() {
        return UNKNOWN;
    }

    public String getIid() {
        return UNKNOWN;
    }

    public String getLastCachedOid() {
        return UNKNOWN;
    }

    public void requestAid(OnGetIdResultCallback<String> callback) {
        callback.onResult(getAid());
    }

    public void requestGaid(OnGetIdResultCallback<String> callback) {
        callback.onResult(UNKNOWN);
    }

    public void requestOid(OnGetIdResultCallback<String> callback) {
        callback.onResult(getLastCachedOid());
    }
}
