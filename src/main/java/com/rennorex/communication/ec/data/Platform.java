/*
 * Names the content provider table for platform rows: a content URI built from the authority plus
 * the path "platform", directory and single-row MIME types that follow Android's
 * vnd.android.cursor convention, and the column names used when querying or writing those rows.
 */
package com.rennorex.communication.ec.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class Platform {
	
	public static final String AUTHORITY = "com.rennorex.ecloud.ec";
	
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/platform");
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/platform";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/platform";
	
	public static interface PlatformColumns {
		/**
		 * Reuses BaseColumns._ID so the table keeps Android's standard row-id column.
		 */
		public static final String _ID = BaseColumns._ID;
		public static final String USERID = "userid";
		public static final String PID = "pid";
		public static final String APPSTATUS = "appstatus";
		public static final String CODE = "code";
		public static final String NAME = "name";
		public static final String DESCRIPTION = "description";
		public static final String SCREEN = "screen";
		public static final String ATTENTION = "attention";
		public static final String ICONURL = "iconurl";
		public static final String ICONPATH = "iconpath";
	}
}
