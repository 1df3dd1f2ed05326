// Stand-in for the Baidu Location SDK (com.baidu.location), a vendor SDK with native parts that no
// registry serves: only the members the app calls. The position comes from the setting
// assets/location.properties (latitude, longitude, address, city).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readSetting();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(report);
            handler.post(report);
        }
    }

    /**
     * Each report takes its fixed position from the asset file and always tags it as a GPS fix. A
     * missing or unreadable file gives 4.9E-324 coordinates with TypeCriteriaException. The real
     * client instead reports positions from the device's location sources.
     */
    private BDLocation readSetting() {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("location.properties")) {
            properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            return new BDLocation(4.9E-324, 4.9E-324, null, null, BDLocation.TypeCriteriaException);
        }
        com.baidu.mapapi.search.core.Places.setAddress(properties.getProperty("address"));
        return new BDLocation(Double.parseDouble(properties.getProperty("latitude")),
                Double.parseDouble(properties.getProperty("longitude")),
                option.needAddress ? properties.getProperty("address") : null,
                option.needAddress ? properties.getProperty("city") : null,
                BDLocation.TypeGpsLocation);
    }
}
