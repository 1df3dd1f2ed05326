/*
 * Sets the launcher badge by broadcasting the badge update action with a count and the app's
 * package name; hide sends a count of zero.
 */
package com.rennorex.communication.utils;

import android.content.Intent;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.store.ChatDAO;

/**
 * The unread count on the launcher icon: show sets it from the unread messages, hide clears it.
 */
public class ShortCut {
	private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

	public static void show() {
		ECloudApp app = ECloudApp.getInstance();
		// With no app or no login there is no user id to count for, so nothing is sent.
		if (app == null || app.getLoginInfo() == null) {
			return;
		}
		setBadge(app, ChatDAO.getInstance().getUnreaderMessageCount(String.valueOf(app.getLoginInfo().getUserid())));
	}

	public static void hide() {
		ECloudApp app = ECloudApp.getInstance();
		if (app != null) {
			setBadge(app, 0);
		}
	}

	private static void setBadge(ECloudApp app, int count) {
		Intent intent = new Intent(ACTION_BADGE);
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", app.getPackageName());
		app.sendBroadcast(intent);
	}
}
