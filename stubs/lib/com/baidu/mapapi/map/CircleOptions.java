// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK with native parts and a cloud that no
// registry serves: only the members the app calls. It keeps the map state and overlays but draws no tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

    private LatLng center;
    private int radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    /**
     * Gives a plain Overlay, not the Circle the Baidu SDK returns.
     */
    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}
