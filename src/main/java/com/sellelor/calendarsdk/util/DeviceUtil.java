/*
 * Static helpers that report device facts to the rest of the SDK: connection type, storage paths
 * and free space, package version and signature, telephony ids, locale, clipboard and the top
 * activity. Every method reads system services or Build values fresh on each call and keeps no
 * state, except getClientID, which returns the id held by MyApplication. Telephony reads catch
 * SecurityException and return an empty string so callers without the permission do not crash.
 * Network detection feeds checkApn into getNetWorkType, which folds the WAP kinds into mobile.
 */
package com.sellelor.calendarsdk.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.sellelor.calendarsdk.common.MyApplication;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device: network, storage, identity and screen density.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /** checkApn results. */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_CMWAP = 4;
    public static final int NET_CTWAP = 5;

    /** Devices that show the join link in the event location of the phone calendar. */
    private static final String[] LOCATION_WRITING_DEVICES = {"huawei", "honor"};

    /** Free space below which a path counts as full. */
    private static final long MIN_FREE_BYTES = 1024 * 1024;

    public static int checkApn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that exists but is not connected all
        // count as NET_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        // For non-wifi networks the APN name in extra info picks the subtype; it is lower-cased
        // with Locale.US so matching does not depend on the device language, and "ctwap" is tested
        // first because it also contains "wap", e.g. "ctwap" gives NET_CTWAP, "cmwap" gives
        // NET_CMWAP, and null or "cmnet" gives NET_MOBILE.
        String extra = info.getExtraInfo();
        if (extra != null) {
            extra = extra.toLowerCase(Locale.US);
            if (extra.contains("ctwap")) {
                return NET_CTWAP;
            }
            if (extra.contains("wap")) {
                return NET_CMWAP;
            }
        }
        return NET_MOBILE;
    }

    /** The conference module's network type: 1 wifi, 2 mobile, 0 none. */
    public static int getNetWorkType(Context context) {
        int apn = checkApn(context);
        // Folds the WAP results into mobile, e.g. NET_CTWAP (5) becomes NET_MOBILE (2), while none
        // and wifi pass through unchanged.
        return apn == NET_NONE || apn == NET_WIFI ? apn : NET_MOBILE;
    }

    public static float convertDipToPx(Context context, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dip2px(Context context, int dip) {
        // Adds 0.5 before truncating to round to the nearest pixel for positive sizes, e.g. 10 dip
        // at density 2.75 is 27.5, which becomes 28.
        return (int) (convertDipToPx(context, dip) + 0.5f);
    }

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The id of this installation, made once and kept by MyApplication. */
    public static String getClientID() {
        return MyApplication.getInstance().getUUID();
    }

    /**
     * Ignores the context and returns a new random UUID on every call, unlike getClientID, which
     * returns a kept value.
     */
    public static String getUUID(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Shared lookup of this app's own package; NameNotFoundException is logged and mapped to null,
     * which the callers turn into 0, an empty string or null.
     */
    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "getPackageInfo->%s", e.getMessage());
            return null;
        }
    }

    public static int getClientVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getClientVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? "" : info.versionName;
    }

    /** The app's signing certificate, or null when the package has none. */
    @SuppressWarnings("deprecation")
    public static byte[] getSignatureInfo(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        // Missing info or an empty signature array gives null; when several signatures exist only
        // the first is returned.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        return info.signatures[0].toByteArray();
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service or a null id both give "", and so does a SecurityException when
            // the phone permission is not granted, so callers never see null.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isChinaTelecomNet(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // Compares the SIM operator code with three fixed values; a missing service gives a null
        // operator, which the literal-first equals turns into false.
        return "46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator);
    }

    /** True while the phone is ringing or in a call. */
    @SuppressWarnings("deprecation")
    public static boolean isPhoneUse() {
        // Takes its context from MyApplication rather than a parameter, so that instance must
        // exist before this is called.
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Joins language and country with an underscore, e.g. en and US give "en_US"; a locale
        // with no country gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static boolean hasSDCard() {
        // Only the fully mounted state counts; read-only or unmounted media return false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, ending with a separator. */
    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /** The app's internal files directory, ending with a separator. */
    public static String getInternalFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /** The app's internal data directory, ending with a separator. */
    public static String getInternalStorage(Context context) {
        return context.getFilesDir().getParentFile().getAbsolutePath() + File.separator;
    }

    public static boolean isPathHasSpace(String path) {
        File file = new File(path);
        // Walks up to the nearest existing ancestor so that a path not yet created can still be
        // measured on the volume that will hold it; if nothing up to the root exists, the result
        // is false.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        StatFs stat = new StatFs(file.getAbsolutePath());
        // Strictly more than 1 MiB must be free; exactly 1048576 available bytes counts as full.
        return stat.getAvailableBytes() > MIN_FREE_BYTES;
    }

    public static boolean isSpecialDevice(String manufacturer) {
        // Substring match on the manufacturer lower-cased with Locale.US, so the argument must be
        // lower case to match anything.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).contains(manufacturer);
    }

    public static boolean isDeviceOfWriteToLocation() {
        // True as soon as the manufacturer contains any of the listed names.
        for (String device : LOCATION_WRITING_DEVICES) {
            if (isSpecialDevice(device)) {
                return true;
            }
        }
        return false;
    }

    /** True when the top activity of this task is the one named by activityName. */
    @SuppressWarnings("deprecation")
    public static boolean isOnTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; a missing service, a null or empty list, or a
        // task with no top activity gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        // Substring match on the full class name, so a short name also matches any activity whose
        // class name contains it.
        return tasks.get(0).topActivity.getClassName().contains(activityName);
    }
}
