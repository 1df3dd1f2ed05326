/*
 * Static helpers that report the device model, OS release, ANDROID_ID and a local IPv4 address,
 * and open the app's settings page. Every lookup gives an empty string instead of null when it
 * finds nothing.
 */
package com.rennorex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with requests, and the system settings pages the browser opens.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    public static String getSystemModel() {
        // Build.MODEL is the device model name that the platform reports.
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // Build.VERSION.RELEASE is the user-visible Android version string.
        return Build.VERSION.RELEASE;
    }

    /** The device's ANDROID_ID, or an empty string when it has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null is turned into "" so that callers can send the value as it is.
        return id == null ? "" : id;
    }

    /** The first non-loopback IPv4 address of any network interface, or an empty string. */
    public static String getIpAddress() {
        try {
            // Interfaces are searched in the order the system lists them, and the first match
            // wins. Any exception ends the search with "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Only 4-byte addresses are IPv4, so IPv6 addresses, which are 16 bytes, are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Opens this app's details page in the system settings. */
    public static void gotoAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed so that this can start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the app's permission settings. Stock Android has no public page for that alone, so
     * this is the app's details page, where the permissions are listed.
     */
    public static void gotoAppPermission(Context context) {
        gotoAppDetailSettingIntent(context);
    }
}
