/*
 * Classifies the device's active network connection, read from ConnectivityManager, into integer
 * codes. getCurrentNetStatus reports Wi-Fi, proxy-based WAP or a 2G/3G/4G generation.
 * getCurrentNetType sorts only mobile links into a single or both category. getCurrentNetState and
 * isWifiNetwork are built on getCurrentNetStatus. Each method queries the system service afresh on
 * every call and keeps no state.
 */
package com.tang.gnettangsdkui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

// 使用注意
// 使用此工具类前，请确保 AndroidManifest.xml 工程文件的 <manifest> 配置中，包含如下权限声明<uses-permission />：
// <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
public class NetworkUtil {

    /**
     * getCurrentNetStatus returns only codes 0 to 5; codes 6 to 8 are intermediate values used
     * inside getCurrentNetType.
     */
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WAP = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_4G = 4;
    public static final int NETWORKTYPE_WIFI = 5;
    public static final int NETWORKTYPE_UNICOM_3G = 6;
    public static final int NETWORKTYPE_MOBILE_3G = 7;
    public static final int NETWORKTYPE_TELCOM_3G = 8;
    /**
     * getCurrentNetType returns these values, which share 1 and 2 with WAP and 2G, so a caller
     * must know which method produced a number.
     */
    public static final int NETWORKTYPE_SINGLE = 1;
    public static final int NETWORKTYPE_BOTH = 2;

    /**
     * 获取当前网络状态
     *
     * @param context Context 上下文
     * @return int 返回值(0:当前网络不可用；1:当前是wap网络；2:2G；3:3G；4:4G；5:当前是wifi)
     */
    public static int getCurrentNetStatus(Context context) {
        int netType = NETWORKTYPE_INVALID;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the result stays 0, the invalid code.
        if (manager == null) {
            return netType;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        // A network that exists but is not connected, such as one still connecting, is treated as
        // unavailable.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NETWORKTYPE_WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // On mobile, any non-empty default proxy host marks the link as WAP before its
                // radio subtype is looked at, so a proxied LTE link still reports 1.
                String proxyHost = Proxy.getDefaultHost();
                if (!TextUtils.isEmpty(proxyHost)) {
                    netType = NETWORKTYPE_WAP;
                } else {
                    int subtype = activeNetwork.getSubtype();
                    // Subtypes not named in any of these three lists leave the result at 0 even
                    // though a mobile link is connected.
                    if (subtype == TelephonyManager.NETWORK_TYPE_CDMA
                            || subtype == TelephonyManager.NETWORK_TYPE_IDEN
                            || subtype == TelephonyManager.NETWORK_TYPE_1xRTT
                            || subtype == TelephonyManager.NETWORK_TYPE_GPRS
                            || subtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                        netType = NETWORKTYPE_2G;
                    } else if (subtype == TelephonyManager.NETWORK_TYPE_UMTS
                            || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                            || subtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                            || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                            || subtype == TelephonyManager.NETWORK_TYPE_HSUPA
                            || subtype == TelephonyManager.NETWORK_TYPE_HSPA
                            || subtype == TelephonyManager.NETWORK_TYPE_EHRPD
                            || subtype == TelephonyManager.NETWORK_TYPE_HSPAP
                            || subtype == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                        netType = NETWORKTYPE_3G;
                    } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                        netType = NETWORKTYPE_4G;
                    }
                }
            }
        }
        return netType;
    }

    /**
     * 获取当前移动网络的类型
     *
     * @param context Context 上下文
     * @return int 返回值(0:非移动网络或网络不可用；1:NETWORKTYPE_SINGLE；2:NETWORKTYPE_BOTH)
     */
    public static int getCurrentNetType(Context context) {
        // Wi-Fi and other non-mobile or disconnected links never enter the subtype branch, so they
        // end with 0.
        int netType = NETWORKTYPE_INVALID;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return netType;

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subtype = activeNetwork.getSubtype();
            if (subtype == TelephonyManager.NETWORK_TYPE_CDMA
                    || subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || subtype == TelephonyManager.NETWORK_TYPE_IDEN
                    || subtype == TelephonyManager.NETWORK_TYPE_1xRTT
                    || subtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = NETWORKTYPE_2G;
            } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = NETWORKTYPE_4G;
            } else if (subtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subtype == TelephonyManager.NETWORK_TYPE_HSUPA
                    || subtype == TelephonyManager.NETWORK_TYPE_HSPA
                    || subtype == TelephonyManager.NETWORK_TYPE_HSPAP) {
                // UMTS/HSPA-family subtypes are kept apart from the EVDO/eHRPD family handled
                // next, unlike getCurrentNetStatus, which treats both as plain 3G.
                netType = NETWORKTYPE_UNICOM_3G;
            } else if (subtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || subtype == TelephonyManager.NETWORK_TYPE_EHRPD) {
                netType = NETWORKTYPE_TELCOM_3G;
            } else {
                // Any connected mobile subtype not matched above, including unknown ones, lands
                // here and is later reported as single.
                netType = NETWORKTYPE_MOBILE_3G;
            }
        }

        // 联通3G与4G归为 BOTH，其余移动网络归为 SINGLE
        if (netType == NETWORKTYPE_UNICOM_3G || netType == NETWORKTYPE_4G) {
            // Example: an HSPA link becomes 6 and then 2 (both); an EDGE link becomes 2 and then 1
            // (single); a value of 0 passes through unchanged.
            netType = NETWORKTYPE_BOTH;
        } else if (netType == NETWORKTYPE_2G
                || netType == NETWORKTYPE_MOBILE_3G
                || netType == NETWORKTYPE_TELCOM_3G) {
            netType = NETWORKTYPE_SINGLE;
        }
        return netType;
    }

    /**
     * 网络状态是否可用
     *
     * @param cxt Context 上下文
     */
    public static boolean getCurrentNetState(Context cxt) {
        // True for Wi-Fi, WAP, 2G, 3G and 4G. A connected mobile link with an unlisted subtype
        // also counts as available.
        int netStatus = getCurrentNetStatus(cxt);
        //不等于当前网络不可用
        if (netStatus != NETWORKTYPE_INVALID) {
            return true;
        }
        // Reached only when getCurrentNetStatus gave 0, so the active network is fetched again and
        // checked directly; a missing service or a disconnected network yields false.
        ConnectivityManager manager = (ConnectivityManager) cxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected()
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiNetwork(Context context) {
        // True only for code 5; a proxied or cellular link gives false, as does no network at all.
        int netStatus = getCurrentNetStatus(context);
        return netStatus == NETWORKTYPE_WIFI;
    }

}
