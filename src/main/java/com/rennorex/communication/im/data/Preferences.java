/*
 * Defines the im_preferences columns, its authority, content URI and dir and item MIME types,
 * shared by code that reads or writes the hidden-status setting.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

public class Preferences {

	public interface PreferencesColumns {

		public final static String _ID = "_id";

		public final static String HIDE_STATUS = "hide_status";
	}

	public final static String AUTHORITY = "com.rennorex.ecloud.im.preferences";

	/**
	 * Preferences table
	 */

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/im_preferences");

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/im_preferences";

	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/im_preferences";

}
