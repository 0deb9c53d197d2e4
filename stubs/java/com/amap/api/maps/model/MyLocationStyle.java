// Stand-in for the AMap 3D map SDK's MyLocationStyle: how the my-location layer follows the device.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
