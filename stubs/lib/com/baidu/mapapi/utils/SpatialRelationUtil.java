// Stand-in for the Baidu Map SDK utilities (com.baidu.mapapi.utils), which no registry serves: only the
// members the app calls.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /** Whether the point lies within radius metres of the centre (great-circle distance). */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null) {
            return false;
        }
        double lat1 = Math.toRadians(center.latitude);
        double lat2 = Math.toRadians(point.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(point.longitude - center.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
        return distance <= radius;
    }
}
