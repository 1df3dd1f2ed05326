package com.rennorex.communication.im.function.location;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a location message.
 */
public class LocationModel implements FunctionModel {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public static class Location {
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.LOCATION;
    }
}
