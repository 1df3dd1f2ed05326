// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), a vendor cloud service that no
// registry serves: only the members the app calls. Places come from the location setting
// (assets/location.properties through the location stand-in); answers arrive on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    LatLng location;
    String keyword;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Ignored here; the Baidu SDK limits the nearby search to this radius.
     */
    public PoiNearbySearchOption radius(int radius) {
        return this;
    }
}
