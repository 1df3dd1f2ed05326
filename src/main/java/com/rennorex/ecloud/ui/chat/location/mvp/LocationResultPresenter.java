/*
 * Shows a received location on a map and can plan a driving route to it from the device position.
 * start() reads the target point from the view, centres the map on it at zoom 17 with a needle
 * marker, and registers a device location listener that keeps mLocation and an own-position marker
 * current. guide() and locate() both depend on that first fix and do nothing before it. The route
 * callback draws the first driving route and replaces any earlier one, and detachView releases the
 * location updates.
 */
package com.rennorex.ecloud.ui.chat.location.mvp;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.common.LocationManager;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.location.mvp.contract.LocationResultContract;
import com.rennorex.utils.map.DrivingRouteOverlay;

public class LocationResultPresenter extends BasePresenter<LocationResultContract.Model , LocationResultContract.View> implements LocationResultContract.Presenter{

    private BaiduMap mMap;
    private RoutePlanSearch mRouteSearch;
    /**
     * Drawn route. It is removed from the map before a new route is drawn.
     */
    private DrivingRouteOverlay mRouteOverlay;
    /**
     * mLocation is the latest device fix and stays null until one arrives. mGuide is the fixed
     * target point taken from the view in start().
     */
    private LatLng mLocation , mGuide;
    /**
     * Own-position marker, created on the first fix and moved on later fixes.
     */
    private Marker mLocationMarker;
    private BDAbstractLocationListener mLocationListener;

    @Override
    public void start() {
        // The view must already supply both the map and the target point when start() runs.
        mMap = getView().getMapView().getMap();
        mGuide = getView().getLatLng();
        mLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if(location == null || getView().getMapView() == null) {
                    return;
                }
                mLocation = new LatLng(location.getLatitude() , location.getLongitude());
                // The marker is created only once, and each later fix just moves it. Its zIndex of
                // 1 is below the needle's 2.
                if(mLocationMarker == null){
                    MarkerOptions locationMarkerOptions = new MarkerOptions().position(mLocation)
                            .zIndex(1).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mine));
                    mLocationMarker = (Marker)mMap.addOverlay(locationMarkerOptions);
                }
                mLocationMarker.setPosition(mLocation);
            }
        };
        // The listener is registered before start(), so it is in place when updates begin.
        LocationManager.registerListener(mLocationListener);
        LocationManager.start();
        MapStatus mapStatus = new MapStatus.Builder()
                .target(mGuide)
                .zoom(17)
                .build();
        // The first centring is immediate rather than animated.
        mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        MarkerOptions options = new MarkerOptions().position(mGuide).zIndex(2).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker_needle));
        mMap.addOverlay(options);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The listener is taken off and the updates stopped, so no later fix reaches the
        // detached view.
        LocationManager.unregisterListener(mLocationListener);
        LocationManager.stop();
    }

    @Override
    public void guide() {
        if(mLocation == null){
            return;
        }
        if(mRouteSearch != null) {
            mRouteSearch.destroy();
        }
        mRouteSearch = RoutePlanSearch.newInstance();
        mRouteSearch.setOnGetRoutePlanResultListener(mRouteListener);
        PlanNode stNode = PlanNode.withLocation(mLocation);
        PlanNode enNode = PlanNode.withLocation(mGuide);
        mRouteSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }

    @Override
    public void locate() {
        if(mLocation != null){
            MapStatus mapStatus = new MapStatus.Builder()
                    .target(mLocation)
                    .build();
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mMap.animateMapStatus(update);
        }
    }

    private OnGetRoutePlanResultListener mRouteListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                return;
            }
            if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                guide();
                return;
            }
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // Only one route is shown at a time, so the old overlay is removed before the new one
            // is drawn.
            if(mRouteOverlay != null){
                mRouteOverlay.removeFromMap();
            }
            mRouteOverlay = new DrivingRouteOverlay(mMap);
            // Marker clicks on the map are routed to the new overlay.
            mMap.setOnMarkerClickListener(mRouteOverlay);
            // Only the first route line is drawn, and zoomToSpan then fits the map to it.
            mRouteOverlay.setData(result.getRouteLines().get(0));
            mRouteOverlay.addToMap();
            mRouteOverlay.zoomToSpan();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    @Override
    protected LocationResultContract.Model createModel() {
        return null;
    }
}
