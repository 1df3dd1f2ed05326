/*
 * Hands messages from the two-argument e to the Logger library as String.valueOf text.
 */
package com.rennorex.utils;

import com.orhanobut.logger.Logger;

public class LogU {

    public static final String TAG = "APP_LOG";

    public static void e(String TAG, Object message) {
        Logger.e(String.valueOf(message));
    }

    public static void e(Object message) {
    }

}
