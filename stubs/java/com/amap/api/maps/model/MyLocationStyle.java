// Stand-in for the AMap 3D map SDK's MyLocationStyle: how the my-location layer follows the device.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType = 4;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
