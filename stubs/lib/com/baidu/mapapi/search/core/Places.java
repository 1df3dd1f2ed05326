// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), a vendor cloud service that no
// registry serves: only the members the app calls. Places come from the location setting
// (assets/location.properties through the location stand-in); answers arrive on the main thread.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The stand-in's own helper: the known place of the setting, and delivery on the main thread. */
public final class Places {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static String address = "";

    private Places() {
    }

    /** Set by the location stand-in when it reads the setting. */
    public static void setAddress(String value) {
        address = value == null ? "" : value;
    }

    /** The places at a point: one, named by the setting's address. */
    public static List<PoiInfo> around(LatLng location, String keyword) {
        List<PoiInfo> list = new ArrayList<>();
        if (keyword == null || address.contains(keyword)) {
            PoiInfo info = new PoiInfo();
            info.name = address;
            info.address = String.format("%.6f,%.6f", location.latitude, location.longitude);
            info.location = location;
            list.add(info);
        }
        return list;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
