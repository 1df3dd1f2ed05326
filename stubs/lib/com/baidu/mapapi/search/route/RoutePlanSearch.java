// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search.route), a vendor cloud service
// that no registry serves: only the members the app calls. A driving route is the straight line from
// start to end; answers arrive on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult(new DrivingRouteLine(option.from.location, option.to.location));
        Places.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
