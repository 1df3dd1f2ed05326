// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search.route), a vendor cloud service
// that no registry serves: only the members the app calls. A driving route is the straight line from
// start to end; answers arrive on the main thread.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
