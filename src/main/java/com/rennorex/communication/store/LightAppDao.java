/*
 * Reads one column of the light_app row whose app_id matches, through the shared query method, and
 * updates that row's app_tip column; a single lazily created instance holds the DatabaseHelper.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.ECloudApp;

/**
 * Reads and updates the light apps (table light_app) that platform messages name by app id.
 */
public final class LightAppDao {
	/**
	 * Key passed to every getReadableDatabase and getWritableDatabase call here; both kinds of
	 * handle need the same one.
	 */
	private static final String PASSWORD = "csair_ecloud_longfor2014_zhj";
	/**
	 * Fetched when the single instance is built, so ECloudApp.getInstance() must already be set by
	 * the first getInstance call.
	 */
	private final DatabaseHelper helper = DatabaseHelper.getInstance(ECloudApp.getInstance());

	private static class LightAppDaoHolder {
		private static final LightAppDao INSTANCE = new LightAppDao();
	}

	public static LightAppDao getInstance() {
		return LightAppDaoHolder.INSTANCE;
	}

	/** app_authtype of the app, 0 when it is not stored. */
	public int getLightAppAuth(String appId) {
		String value = query("app_authtype", appId);
		// A stored value that isn't an integer makes parseInt throw NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	public String getLightAppName(String appId) {
		String value = query("app_name", appId);
		return value == null ? "" : value;
	}

	public String getLightAppUrl(String appId) {
		String value = query("app_url", appId);
		return value == null ? "" : value;
	}

	/** Sets the unread tip (app_tip) the app list shows. */
	public void updateLightUnreadtip(String appId, String tip) {
		ContentValues values = new ContentValues();
		values.put("app_tip", tip);
		// With no matching row nothing changes and no row is added.
		helper.getWritableDatabase(PASSWORD).update(DatabaseHelper.TABLE.LIGHT_APP, values, "app_id=?", new String[]{appId});
	}

	private String query(String column, String appId) {
		SQLiteDatabase db = helper.getReadableDatabase(PASSWORD);
		Cursor cursor = db.query(DatabaseHelper.TABLE.LIGHT_APP, new String[]{column}, "app_id=?", new String[]{appId}, null, null, null);
		try {
			// Uses the first row only; gives null for no row or a NULL column, which the getters
			// turn into 0 or "".
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
