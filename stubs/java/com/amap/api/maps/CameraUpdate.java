// Stand-in for the AMap 3D map SDK's CameraUpdate: a camera change, handed to AMap.moveCamera.
package com.amap.api.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
