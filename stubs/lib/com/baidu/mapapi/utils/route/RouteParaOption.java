// Stand-in for the Baidu Map SDK utilities (com.baidu.mapapi.utils), which no registry serves: only the
// members the app calls.
package com.baidu.mapapi.utils.route;

public class RouteParaOption {

    public enum EBusStrategyType {
        bus_recommend_way
    }

    String startName;
    String endName;

    public RouteParaOption startName(String startName) {
        this.startName = startName;
        return this;
    }

    public RouteParaOption endName(String endName) {
        this.endName = endName;
        return this;
    }

    /**
     * Ignored here; the Baidu SDK applies this transit strategy.
     */
    public RouteParaOption busStrategyType(EBusStrategyType type) {
        return this;
    }
}
