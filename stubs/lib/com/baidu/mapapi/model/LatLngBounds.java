// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK with native parts and a cloud that no
// registry serves: only the members the app calls. It keeps the map state and overlays but draws no tiles.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }
}
