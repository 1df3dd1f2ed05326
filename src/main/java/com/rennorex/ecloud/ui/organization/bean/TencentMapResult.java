/*
 * Holds one latitude/longitude pair. location is null until filled, and lat and lng read 0.0 when
 * never set.
 */
package com.rennorex.ecloud.ui.organization.bean;

/**
 * The geocoder's answer for an address: its location.
 */
public class TencentMapResult {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
