/*
 * Declares the MVP contract for a Baidu-map location screen. The view exposes its MapView and
 * receives lists of LocationListModel items from a keyword search and from a look-around query.
 * The presenter locates the user, returns the current LocationModel.Location, runs those searches
 * around a LatLng and moves the map.
 */
package com.rennorex.ecloud.ui.chat.location.mvp.contract;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.ecloud.ui.chat.location.bean.LocationListModel;

import java.util.List;

public interface LocationContract {

    /**
     * Adds no members beyond IBaseModel.
     */
    interface Model extends IBaseModel {

    }

    interface View extends IBaseView {

        MapView getMapView();

        void searchResult(List<LocationListModel> list);

        void onAround(List<LocationListModel> locationListModels);

    }

    interface Presenter {

        void locate();

        LocationModel.Location getLocation();

        void search(String keyword);

        void lookAround(LatLng latLng);

        void updateMapStatus(LatLng location);

        void changeMapStatus(LocationListModel listModel);
    }
}
