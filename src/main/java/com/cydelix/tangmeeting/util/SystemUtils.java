/*
 * Static queries about the device, the locale and installed apps, mostly made through the
 * application context of TangSdkApp, plus one helper that opens this app's settings page.
 */
package com.cydelix.tangmeeting.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cydelix.TangSdkApp;

import java.util.Locale;

public class SystemUtils {
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Compares only the language part, so every Chinese region or script variant counts as
        // Chinese.
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /** The native meeting engine has no x86 build. */
    public static boolean isX86() {
        // Any ARM ABI makes this false, even when an x86 device also lists one; otherwise it is
        // true only when the primary ABI is x86. Example: x86_64, x86, armeabi-v7a gives false;
        // x86_64, x86 gives true; an empty list gives false.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return false;
            }
        }
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }

    public static boolean checkIsMiuiRom() {
        // Only the manufacturer string is compared, ignoring case; the ROM itself is not
        // inspected.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getAppPackname() {
        return TangSdkApp.getAppContext().getPackageName();
    }

    public static String getAppVersion() {
        try {
            Context context = TangSdkApp.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package manager cannot find this app's own package.
            return "";
        }
    }

    private static boolean isInstalled(String packageName) {
        try {
            TangSdkApp.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable() {
        return isInstalled("com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible() {
        return isInstalled("com.tencent.mm");
    }

    /** Opens the app's settings page, where permissions are changed. */
    public static void gotoPermissionEditPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // The flag lets an application context, which has no task of its own, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no settings screen on this device
        }
    }
}
