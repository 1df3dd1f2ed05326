/*
 * Writes each message to Logcat at info level under the tag AppLog.
 */
package com.rennorex.communication.utils;

import android.util.Log;

/**
 * Trace log of the organisation sync.
 */
public class AppLog {
	public static void test(String message) {
		Log.i("AppLog", message);
	}
}
