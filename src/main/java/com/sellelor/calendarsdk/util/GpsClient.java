/*
 * Keeps location updates coming from every enabled platform provider and answers getLocation with
 * the most accurate last-known fix among them. The constructors look up the providers and register
 * one shared LocationListener with each at 3000 ms and 1 m. Enabling or disabling a provider
 * repeats that lookup, and close removes the listener from all providers. An optional
 * ILocationListener receives the best fix whenever any provider reports.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class GpsClient {
    private static final String TAG = "GpsClient";
    private Context context;
    private LocationManager locationManager;
    private ILocationListener listener;
    /**
     * Enabled providers found by the last resetProvider call; getLocation iterates this list.
     */
    List<String> providers;

    /**
     * Created as a field initializer, so it already exists when the constructors call
     * resetProvider.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onProviderEnabled(String provider) {
            Log.i(TAG, "onProviderEnabled provider: " + provider);
            resetProvider();
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.i(TAG, "onProviderDisabled provider: " + provider);
            resetProvider();
        }

        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                // Forwards the best last-known fix across all providers rather than the Location
                // just delivered.
                listener.onLocationChanged(getLocation());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (status != LocationProvider.AVAILABLE) {
                Log.i(TAG, "onStatusChanged provider: " + provider + " UNAVAILABLE");
            }
        }
    };

    public interface ILocationListener {
        void onLocationChanged(Location location);
    }

    public GpsClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        resetProvider();
    }

    public GpsClient(Context context, ILocationListener listener) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
        resetProvider();
    }

    public void setListener(ILocationListener listener) {
        this.listener = listener;
    }

    /**
     * Lower accuracy values, in metres, win. Trace: with gps unknown and network at 30 m the
     * result is network; if gps also has a fix at 10 m the result is gps. Returns null when no
     * provider has a fix or the list is empty.
     */
    public Location getLocation() {
        Location location = null;
        for (String p : providers) {
            Location l;
            if (p != null) {
                l = locationManager.getLastKnownLocation(p);
            } else {
                l = null;
            }
            // A null candidate is taken only while nothing is held yet, so a later provider's fix
            // can still replace it.
            if (location == null || ( l != null && l.getAccuracy() < location.getAccuracy())) {
                location = l;
            }
        }
        return location;
    }

    private void resetProvider() {
        providers = locationManager.getProviders(true);
        if (providers != null && providers.size() > 0) {
            // Each enabled provider gets the same listener, with at least 3000 ms between updates
            // and at least 1 m of movement.
            for (String p : providers) {
                Log.e(TAG, "use provider: " + p);
                if (locationListener != null)
                    locationManager.requestLocationUpdates(p, 3000, 1, locationListener);
            }
        } else {
            // With no enabled provider, nothing is registered and a short toast is shown.
            Toast.makeText(context, "没有地理位置提供器", Toast.LENGTH_SHORT).show();
        }
    }

    public void close() {
        locationManager.removeUpdates(locationListener);
    }

}
