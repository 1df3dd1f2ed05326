/*
 * Sends tagged log messages either to the GNetTang logger or to Android logcat, chosen by a
 * private static flag that is always true here.
 */
package com.tang.gnettangsdkui.utils;

import android.util.Log;

import com.tang.gnettangsdk.GNetTangLogger;

public class LogUtil {

    private static boolean bWriteLogToFile = true;//写入GNetTang日志子系统的开关

    public static void info(String tag, String msg) {
        if (bWriteLogToFile) {
            GNetTangLogger.info("[quanshisdk] <" + tag + "> " + msg);
        } else {
            Log.i("quanshisdk", "<" + tag + "> " + msg);
        }
    }
}
