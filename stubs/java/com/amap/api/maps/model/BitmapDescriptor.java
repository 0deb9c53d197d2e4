// Stand-in for the AMap 3D map SDK's BitmapDescriptor: a marker icon, either a drawable resource or
// the default pin in a hue.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
