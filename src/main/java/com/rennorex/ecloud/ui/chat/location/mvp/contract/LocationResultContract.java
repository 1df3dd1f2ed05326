/*
 * Declares the MVP contract for a screen that shows one point on a Baidu map: the view supplies
 * its MapView and target LatLng, and the presenter locates and guides.
 */
package com.rennorex.ecloud.ui.chat.location.mvp.contract;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;

public interface LocationResultContract {

    interface Model extends IBaseModel {

    }

    interface View extends IBaseView {

        MapView getMapView();

        LatLng getLatLng();
    }

    interface Presenter {

        void locate();

        void guide();
    }
}
