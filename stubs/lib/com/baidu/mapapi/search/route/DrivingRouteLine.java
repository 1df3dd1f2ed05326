// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search.route), a vendor cloud service
// that no registry serves: only the members the app calls. A driving route is the straight line from
// start to end; answers arrive on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    private final LatLng starting;
    private final LatLng terminal;

    DrivingRouteLine(LatLng starting, LatLng terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    /** The points of the route, from start to end. */
    public List<LatLng> getWayPoints() {
        return Arrays.asList(starting, terminal);
    }
}
