/*
 * Thin wrappers over android.util.Log; the one-argument methods pass any object through
 * String.valueOf, so a null message logs as the text null.
 */
package com.rennorex.communication.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Short debug log calls under the tag "ecloud": test for traces, e and d for errors and debug
 * output, ej for an object written as JSON.
 */
public class L {
	private static final String TAG = "ecloud";

	public static void test(Object message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void e(Object message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	/**
	 * A new Gson is built on every call, and the JSON is logged at info level under the fixed tag.
	 */
	public static void ej(Object object) {
		Log.i(TAG, new Gson().toJson(object));
	}
}
