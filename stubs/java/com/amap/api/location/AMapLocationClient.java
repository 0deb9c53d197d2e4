// Stand-in for AMap's location SDK client (the real one asks AMap's positioning servers, which can't be had
// here). The device's position is a setting: setDeviceLocation hands the client a fix, which startLocation
// reports to the listener on the main looper. With no fix set (the default) nothing is reported.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation deviceLocation;

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        final AMapLocation fix = deviceLocation;
        if (fix != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (started && listener != null) {
                    listener.onLocationChanged(fix);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
