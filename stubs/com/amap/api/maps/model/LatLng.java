/* Stand-in for the AMap maps SDK (not served; a maps app is not rebuilt): a place's coordinates. */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
