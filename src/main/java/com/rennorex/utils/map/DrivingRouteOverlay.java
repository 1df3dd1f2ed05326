/*
 * Keeps one driving route and the markers it has put on a Baidu map. setData stores the route,
 * addToMap replaces the old markers with one per way point, and zoomToSpan moves the camera to the
 * route's centre. removeFromMap clears whatever addToMap added.
 */
package com.rennorex.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.rennorex.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on a map: a marker at each of its points, and fits the map to them.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    /**
     * The overlays are kept so that removeFromMap can take them off the map again.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    public void addToMap() {
        // Old markers are removed first, so repeated calls do not stack markers.
        removeFromMap();
        if (route == null) {
            return;
        }
        for (LatLng point : route.getWayPoints()) {
            overlays.add(map.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point))));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Centres the map on the route, zoomed out to its length. */
    public void zoomToSpan() {
        if (route == null || route.getWayPoints().isEmpty()) {
            return;
        }
        // Each bound starts at the opposite extreme, so the first point sets all four.
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng point : route.getWayPoints()) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
        }
        // The bounds are built from the north-east and south-west corners, and only their centre
        // is used below.
        LatLngBounds bounds = new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        double span = Math.max(north - south, east - west);
        // The zoom is log2(360 / span), kept between 3 and 18. A span of 0.5 degrees gives
        // log2(720), about 9.5; a single point has span 0 and gets 18.
        float zoom = span <= 0 ? 18 : (float) Math.max(3, Math.min(18, Math.log(360 / span) / Math.log(2)));
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(bounds.getCenter(), zoom));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }
}
