/*
 * Holds a URL test on text and two Wi-Fi queries, which read the connectivity and Wi-Fi system
 * services of the given context.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.regex.Pattern;

/**
 * Checks on texts and on the Wi-Fi connection.
 */
public class StringUtil {
	private static final Pattern URL = Pattern.compile("^(https?://|www\\.)\\S+$", Pattern.CASE_INSENSITIVE);

	/** True when the whole text is one web address. */
	public static boolean isUrl(String text) {
		return text != null && URL.matcher(text.trim()).matches();
	}

	public static boolean isWiFi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A null manager or no active network counts as not on Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** BSSID (MAC address) of the access point the device is connected to. */
	public static String getConnectedWifiMacAddress(Context context) {
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		// Returns null when the Wi-Fi service or its connection info is unavailable.
		return info == null ? null : info.getBSSID();
	}
}
