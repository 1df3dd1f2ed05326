/*
 * Reports the current connection as one of three string constants, checking Wi-Fi before mobile
 * through the ConnectivityManager obtained from the application context.
 */
package com.rennorex.communication.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennorex.communication.ECloudApp;

public final class NetworkUtil {

    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";
    public static final String NONE = "none";

    // 网络连接状况
    public static String isNetworkAvailable() {
        // Uses the application context from ECloudApp rather than one passed in, so the method
        // needs no parameter.
        Context context = ECloudApp.i().getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获取网络的连接情况
        // Wi-Fi wins when both networks are connected. A null NetworkInfo, which the platform
        // returns for a network type the device lacks, counts as not connected.
        if (wifiNetInfo != null && wifiNetInfo.isConnected())
            return WIFI;
        else if (mobNetInfo != null && mobNetInfo.isConnected())
            return MOBILE;
        else
            return NONE;
    }

}
