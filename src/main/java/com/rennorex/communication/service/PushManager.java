/*
 * Static entry point: each call forwards its context to HuaweiPushManager.inst.init, so calling it
 * twice runs init twice.
 */
package com.rennorex.communication.service;

import android.content.Context;

/**
 * Registers the app for vendor push at boot; HuaweiPushManager does the work.
 */
public class PushManager {
	public static void register(Context context) {
		HuaweiPushManager.inst.init(context);
	}
}
