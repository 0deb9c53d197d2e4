// Stand-in for AMap's location SDK client (the real one asks AMap's positioning servers, which can't be had
// here): it takes the app's listener and options and reports no fix.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
