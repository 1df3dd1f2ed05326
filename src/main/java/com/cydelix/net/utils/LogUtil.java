/*
 * A thin wrapper over android.util.Log whose four level methods all pass the message through
 * format before logging.
 */
package com.cydelix.net.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The meeting module's log. A message with arguments is formatted like String.format; a message
 * that does not fit its arguments is logged as it is.
 */
public class LogUtil {
    /**
     * With no arguments, String.format is skipped, so a stray % is logged as written. With
     * arguments, format("%d users", "x") throws IllegalFormatConversionException, an
     * IllegalFormatException, and "%d users" is logged unchanged.
     */
    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
