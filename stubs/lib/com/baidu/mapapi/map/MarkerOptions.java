// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK with native parts and a cloud that no
// registry serves: only the members the app calls. It keeps the map state and overlays but draws no tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * zIndex and draggable are dropped here, though the Baidu SDK keeps both.
     */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(position, icon);
    }
}
