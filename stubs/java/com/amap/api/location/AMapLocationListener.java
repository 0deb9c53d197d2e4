// Stand-in for AMap's location SDK (its client reaches AMap's positioning servers, which can't be had here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
