// Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation fails bytecode
// verification on Java 17): one fix, as the callers read it.
package com.tencent.map.geolocation;

public class TencentLocation {
    private final double latitude;
    private final double longitude;
    private final String address;

    public TencentLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
