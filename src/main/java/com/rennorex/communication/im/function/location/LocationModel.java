/*
 * Location payload whose outer object holds one nested Location. The outer field has no setter, so
 * only reflection fills it, while a Location is built through its constructor and can't be changed
 * afterwards.
 */
package com.rennorex.communication.im.function.location;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a location message.
 */
public class LocationModel implements FunctionModel {
    private Location location;

    /**
     * Null when the parsed payload had no location object.
     */
    public Location getLocation() {
        return location;
    }

    public static class Location {
        /**
         * Latitude and longitude are kept as strings, so any arithmetic or map use must parse them
         * and cope with null or malformed text.
         */
        private String latitude;
        private String longitude;
        private String address;

        public Location(String latitude, String longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.LOCATION;
    }
}
