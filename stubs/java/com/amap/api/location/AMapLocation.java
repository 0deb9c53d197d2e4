// Stand-in for AMap's location SDK: one fix of the device, as the app's listener reads it (error code 0 is
// a good fix). The stand-in client reports none, so none is made.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private AMapLocation() {
        super("amap");
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "";
    }

    public int getLocationType() {
        return 0;
    }
}
