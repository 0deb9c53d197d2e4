// Stand-in for the AMap 3D map SDK's CameraPosition: where the camera looks and at what zoom (the
// app only declares a field of this type).
package com.amap.api.maps.model;

public final class CameraPosition {

    private CameraPosition() {
    }
}
