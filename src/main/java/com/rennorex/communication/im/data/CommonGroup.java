/*
 * Names the provider Uri, MIME types and columns for a user's common groups. Each row ties a group
 * id, name and tag to a user id and carries an isdeleted flag.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

public class CommonGroup {
	public static final String AUTHORITY = "com.rennorex.ecloud.im";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/commongroup");
	// 数据项的MIME类型字符串
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/commongroup";

	// multiple items just use a different CONTENT_TYPE form item
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/commongroup";

	public interface CommonGroupColumns{
		public static final String _ID ="_id";
		
		public static final String GROUPID ="groupid";
		public static final String GROUPNAME ="groupname";
		
		public static final String GROUPTAG="grouptag";
		
		public static final String USERID = "userid";
		
		/**
		 * 是否删除
		 */
		public static final String ISDELETED ="isdeleted";
		
	}
}
