/*
 * Declares the content URI, MIME types and column names for platform groups and their members,
 * under the same authority as the platform and chat tables.
 */
package com.rennorex.communication.ec.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class PlatformGroup {
	
	public static final String AUTHORITY = "com.rennorex.ecloud.ec";
	
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/platformgroup");
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/platformgroup";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/platformgroup";
	
	public static interface PlatformGroupColumns {
		public static final String _ID = BaseColumns._ID;
		public static final String GROUPID = "groupid";
		public static final String USERID = "userid";
		public static final String CODE = "code";
		public static final String NAME = "name";
		public static final String CREATEID = "createid";
		public static final String ADMINMSG = "adminmsg";
		public static final String SCREEN = "screen";
		public static final String NEWFLAG = "newflag";
	}
	/**
	 * Member rows share the GROUPID column name with the group table, so members can be selected
	 * by a group's groupid value; each row pairs one group with one MEMBERID.
	 */
	public static interface PlatformGroupMemberColumns {
		public static final String _ID = BaseColumns._ID;
		public static final String GROUPID = "groupid";
		public static final String MEMBERID = "memberid";
	}
}
