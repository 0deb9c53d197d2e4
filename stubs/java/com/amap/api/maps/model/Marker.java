// Stand-in for the AMap 3D map SDK's Marker: a marker added to the map.
package com.amap.api.maps.model;

public final class Marker {

    public void showInfoWindow() {
    }
}
