// Stand-in for the Tencent location SDK's TencentLocationListener (com.tencent.map.geolocation fails
// bytecode verification on Java 17).
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is 0 for a good fix, reason describes it. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
