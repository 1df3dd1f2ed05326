// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search.route), a vendor cloud service
// that no registry serves: only the members the app calls. A driving route is the straight line from
// start to end; answers arrive on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(DrivingRouteLine line) {
        this.routeLines = Collections.singletonList(line);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
