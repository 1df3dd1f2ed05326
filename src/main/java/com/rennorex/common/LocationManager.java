/*
 * Wraps one shared location client that is configured with a fixed default option set and driven
 * through static helpers. init must be called once with a context before listeners are registered
 * or options changed. Listeners added through registerListener receive the client's location
 * callbacks between start and stop.
 */
package com.rennorex.common;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

    /**
     * Created through the nested holder class, and every static method below works on this one
     * instance's client.
     */
    public static final LocationManager inst = Holder.holder;

    private LocationClient locationClient = null;

    private LocationManager() {
    }

    private static final class Holder{
        private static final LocationManager holder = new LocationManager() ;
    }


    /**
     * Only the first call builds the client, so later calls with another context keep the existing
     * one. registerListener, unregisterListener, setLocationOption and isStarted use the client
     * without a null check, so they rely on this having run.
     */
    public void init(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.setLocOption(getDefaultLocationClientOption());
        }
    }


    public static void registerListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            inst.locationClient.registerLocationListener(listener);
        }
        // Runs even for a null listener and replaces any option set through setLocationOption with
        // the defaults.
        inst.locationClient.setLocOption(getDefaultLocationClientOption());
    }


    public static void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            inst.locationClient.unRegisterLocationListener(listener);
        }
    }


    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            // A running client is stopped before its options are swapped and is not restarted
            // here, so the caller must call start again.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.setLocOption(option);
        }
    }

    public static LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for a new fix every 3000 ms, that is every three seconds.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(false);
        option.setOpenGps(true);

        return option;
    }


    public static void start() {
        // Unlike the other static helpers, start and stop do nothing before init, and they only
        // act when the client is not already in the requested state.
        if (inst.locationClient != null && !inst.locationClient.isStarted()) {
            inst.locationClient.start();
        }
    }


    public static void stop() {
        if (inst.locationClient != null && inst.locationClient.isStarted()) {
            inst.locationClient.stop();
        }
    }


    public static boolean isStarted() {
        return inst.locationClient.isStarted() ;
    }


}
