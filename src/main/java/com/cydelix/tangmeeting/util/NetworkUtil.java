/*
 * Reports whether the active network is connected and uses a given transport type.
 */
package com.cydelix.tangmeeting.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static boolean isType(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give false, so an offline device is
        // neither Wi-Fi nor mobile.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean isWifi(Context context) {
        return isType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobile(Context context) {
        return isType(context, ConnectivityManager.TYPE_MOBILE);
    }
}
