// Stand-in for the Baidu Location SDK (com.baidu.location), a vendor SDK with native parts that no
// registry serves: only the members the app calls. The position comes from the setting
// assets/location.properties (latitude, longitude, address, city).
package com.baidu.location;

public class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
