/*
 * Handles the boot broadcast: registers push, clears saved chat-screen keys, and starts the
 * communication service in the foreground when the stored flags allow it. The preferences file is
 * named by a string resource.
 */
package com.rennorex.communication.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.rennorex.communication.R;

public class BootReveiver extends BroadcastReceiver {
	private static final String TAG = "BootService";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			PushManager.register(context);
			Log.i(TAG, "监听到开机启动");
			// If "started" was never stored the service is not started; "boot" counts as on unless
			// it was stored as false.
			boolean started = sharedPreferences.getBoolean("started", false);
			boolean boot = sharedPreferences.getBoolean("boot", true);
			
			// These keys are cleared on every boot, whether or not the service is started below.
			sharedPreferences.edit().remove("ischat").commit();
			sharedPreferences.edit().remove("chatid").commit();
			sharedPreferences.edit().remove("manfragment").commit();
			
			// Both flags must hold; "sysboot" is written before the start, so the service can read
			// it when it runs.
			if (started && boot) {
				sharedPreferences.edit().putBoolean("sysboot", true).commit();
				Intent communicationIntent = new Intent(context, CommunicationService.class);
				communicationIntent.setAction("com.wanda.ecloud.communication.FOREGROUND");
				context.startService(communicationIntent);
			}
		}
	}

}
