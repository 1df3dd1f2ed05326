/*
 * Reports whether any network is up by asking the communication package's NetworkUtil for its
 * connection kind and comparing the answer with that class's NONE value.
 */
package com.rennorex.communication.utils;

import android.content.Context;

/**
 * Network check under the name the browser uses; communication.NetworkUtil does the work.
 */
public class NetworkUtil {
	public static boolean isNetworkAvaliable(Context context) {
		return !com.rennorex.communication.communication.NetworkUtil.NONE
				.equals(com.rennorex.communication.communication.NetworkUtil.isNetworkAvailable());
	}
}
