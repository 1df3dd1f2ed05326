/*
 * Drives a location picker map. It follows device fixes, reverse-geocodes the map centre into a
 * list of nearby POIs, and keeps mLocationModel as the chosen location: latitude, longitude and a
 * name-address text. start() must run first, because it fetches the map and registers the device
 * location listener; the first fix centres the map, marks it and starts a lookup. A touch sets
 * isManual so that a finished pan looks up the new centre, while isLocate decides whether the
 * device position heads the next result list. SDK results are posted through a main-thread handler
 * before they reach the view.
 */
package com.rennorex.ecloud.ui.chat.location.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.common.LocationManager;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.location.bean.LocationListModel;
import com.rennorex.ecloud.ui.chat.location.mvp.contract.LocationContract;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter extends BasePresenter<LocationContract.Model , LocationContract.View> implements LocationContract.Presenter{

    private BaiduMap mMap;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;
    /**
     * Latest device fix as a POI whose name is the address string. It stays null until a fix with
     * a non-empty address arrives.
     */
    private PoiInfo myLocation;
    /**
     * Chosen location. It is set by the first fix, by each lookup result and by a list pick.
     * search() does nothing while it is null.
     */
    private LocationModel.Location mLocationModel;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on a touch-down so that the next finished status change is treated as a user pan.
     */
    private boolean isManual = false;
    /**
     * When true, the next reverse-geocode result puts myLocation first in the list.
     */
    private boolean isLocate = false;
    /**
     * Marker for a picked POI that is not the device position. It is removed before a new pick, a
     * pan or locate().
     */
    private Marker locationMarker;
    private LocationListener mLocationListener;

    @Override
    public void start() {
        initMap();
    }

    @Override
    public void changeMapStatus(LocationListModel model) {
        PoiInfo info = model.info;
        if(info == null || TextUtils.isEmpty(info.name)){
            return;
        }
        removeMarker();
        isLocate = false;
        isManual = false;
        // The match is by name, so picking the row built from myLocation sets isLocate instead of
        // adding a second marker on the device position.
        if(myLocation != null && info.name.equals(myLocation.name)){
            isLocate = true;
        }else{
            MarkerOptions locationMarkerOptions = new MarkerOptions()
                    .position(info.location).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_selected));
            locationMarker = (Marker)mMap.addOverlay(locationMarkerOptions);
        }

        MapStatus mapStatus = new MapStatus.Builder()
                .target(info.location)
                .build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mMap.animateMapStatus(update);
        // The stored text is the name, followed by '-' and the address when there is one; name
        // Park with address Main St gives Park-Main St.
        StringBuilder builder = new StringBuilder(info.name);
        if(info.address != null){
            builder.append("-").append(info.address);
        }
        mLocationModel = new LocationModel.Location(String.valueOf(info.location.latitude) ,
                String.valueOf(info.location.longitude) ,
                builder.toString());
    }

    @Override
    public void updateMapStatus(LatLng latlng) {
        if(locationMarker != null){
            locationMarker.remove();
        }
        isLocate = false;
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latlng)
                .build();

        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);

        mMap.animateMapStatus(update);
    }

    @Override
    public void lookAround(LatLng latlng) {
        if(mGeoCoder != null){
            mGeoCoder.destroy();
        }
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
        ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption();
        mReverseGeoCodeOption.location(latlng);
        mGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
    }

    @Override
    public void locate() {
        if(myLocation == null){
            return;
        }
        isLocate = true;
        isManual = false;
        removeMarker();
        MapStatus mapStatus = new MapStatus.Builder().target(myLocation.location).zoom(18).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mMap.animateMapStatus(update);
        lookAround(myLocation.location);
    }

    @Override
    public LocationModel.Location getLocation() {
        return mLocationModel;
    }

    @Override
    public void search(String keyward) {
        if(mLocationModel == null){
            return;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();

        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {//获取POI检索结果
                // A null or empty POI list returns without notifying the view, so the list already
                // shown stays in place.
                List<PoiInfo> list = result.getAllPoi();
                if(list == null){
                    return;
                }
                List<LocationListModel> locationList = new ArrayList<>();
                for(PoiInfo info : list){
                    LocationListModel model = new LocationListModel();
                    model.info = info;
                    locationList.add(model);
                }
                if(locationList.isEmpty()){
                    return;
                }
                // Results reach the view on the main thread. The search object is destroyed right
                // after the post.
                mHandler.post(() -> getView().searchResult(locationList));
                mPoiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {//获取Place详情页检索结果

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {//	获取室内检索结果

            }
        });


        // The coordinate strings stored in mLocationModel are parsed back into doubles to form the
        // search centre.
        PoiNearbySearchOption option = new PoiNearbySearchOption().location(new LatLng(Double.valueOf(mLocationModel.getLatitude()) ,
                Double.valueOf(mLocationModel.getLongitude()))).keyword(keyward).radius(1000);

        mPoiSearch.searchNearby(option);
    }

    private void removeMarker(){
        if(locationMarker != null) {
            locationMarker.remove();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        LocationManager.unregisterListener(mLocationListener);
        LocationManager.stop();
    }

    /**
     * 地图初始化
     */
    private void initMap(){
        // Reads the map from the view, so the view must be attached. The map's own location layer
        // is also turned on.
        mMap = getView().getMapView().getMap();
        mMap.setMyLocationEnabled(true);

        // The listener is registered before start(), so it is in place when updates begin.
        mLocationListener = new LocationListener();
        LocationManager.registerListener(mLocationListener);
        LocationManager.start();

        // Only a touch-down marks a change as manual. Moves started by locate() or a list pick
        // leave the flag false.
        mMap.setOnMapTouchListener(event -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                isManual = true;
            }
        });

        mMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {}

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {}

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if(isManual) {
                    isLocate = false;
                    removeMarker();
                    lookAround(mapStatus.bound.getCenter());
                }
                isManual = false;
            }
        });
    }

    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
            if(poiList == null){
                return;
            }
            List<LocationListModel> list = new ArrayList<>();
            if(isLocate) {
                LocationListModel model = new LocationListModel();
                model.info = myLocation;
                list.add(model);
            }
            for(PoiInfo info : poiList){
                LocationListModel model = new LocationListModel();
                model.info = info;
                list.add(model);
            }
            if(list.isEmpty()){
                return;
            }

            LocationListModel model = list.get(0);
            // A missing name gives an empty prefix, so a POI with only address X is stored as -X.
            StringBuilder builder = new StringBuilder(TextUtils.isEmpty(model.info.name) ? "" : model.info.name);
            if(model.info.address != null){
                builder.append("-").append(model.info.address);
            }
            mLocationModel = new LocationModel.Location(String.valueOf(model.info.location.latitude) ,
                    String.valueOf(model.info.location.longitude) ,
                    builder.toString());
            list.get(0).isSelected = true;
            // The GeoCoder is destroyed once its result is used, and lookAround creates a fresh
            // one for each request.
            mGeoCoder.destroy();
            mHandler.post(() -> getView().onAround(list));
        }
    };

    /**
     * Handles device fixes and ignores those without an address string. Only the first accepted
     * fix centres the map at zoom 18 without animation, adds the own-position marker and starts a
     * lookup. Later fixes only refresh myLocation.
     */
    private class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || getView().getMapView() == null) {
                return;
            }
            if(TextUtils.isEmpty(location.getAddrStr())){
                return;
            }
            LatLng locationLat = new LatLng(location.getLatitude() , location.getLongitude());
            if(myLocation == null){
                MapStatus mapStatus = new MapStatus.Builder().target(locationLat).zoom(18).build();
                mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                MarkerOptions myLocationMarkerOptions = new MarkerOptions()
                        .position(locationLat).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mine));
                mMap.addOverlay(myLocationMarkerOptions);
                isLocate = true;
                lookAround(new LatLng(location.getLatitude() , location.getLongitude()));
                // Set after the lookup is started. When the asynchronous result arrives, its first
                // list entry replaces this value.
                mLocationModel = new LocationModel.Location(String.valueOf(location.getLatitude()) ,
                        String.valueOf(location.getLongitude()) ,
                        location.getAddrStr());
            }
            // myLocation is replaced on every accepted fix, so locate() and the name match in
            // changeMapStatus always use the latest address.
            myLocation = new PoiInfo();
            myLocation.location = new LatLng(location.getLatitude() , location.getLongitude());
            myLocation.name = location.getAddrStr();
        }
    }

    @Override
    protected LocationContract.Model createModel() {
        return null;
    }
}
