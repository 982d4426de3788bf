package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client. It has no positioning of its own: it reports the
 * position that the system properties {@code location.latitude}, {@code location.longitude},
 * {@code location.province}, {@code location.city} and {@code location.district} give, on the main
 * thread, once or every interval until stopped; with no latitude/longitude set each report is a
 * failure ({@link AMapLocation#ERROR_CODE_FAILURE_LOCATION}).
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation currentLocation() {
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        try {
            return new AMapLocation(0, Double.parseDouble(latitude), Double.parseDouble(longitude),
                    System.getProperty("location.province", ""),
                    System.getProperty("location.city", ""),
                    System.getProperty("location.district", ""));
        } catch (NullPointerException | NumberFormatException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, "", "", "");
        }
    }
}
