/*
 * Declares the content URI, MIME types and column names for chat messages and their attachments,
 * under the same authority string as the platform and group tables, so all three resolve to one
 * provider.
 */
package com.rennorex.communication.ec.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class PlatformChat {
	
	public static final String AUTHORITY = "com.rennorex.ecloud.ec";
	
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/platformchat");
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/platformchat";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/platformchat";
	
	public static interface PlatformChatColumns {
		public static final String _ID = BaseColumns._ID;
		public static final String USERID = "userid";
		public static final String PID = "pid";
		public static final String FROMTOFLAG = "fromtoflag";
		public static final String CONTENT = "content";
		public static final String CHATTIME = "chattime";
		public static final String ATTACHSIZE = "attachsize";
		public static final String MSGTYPE = "msgtype";
		public static final String STATUS = "status";
		public static final String NEWFLAG = "newflag";
	}
	/**
	 * Attachment columns get no URI of their own here; MSGID matches the msgid field of the
	 * ChatAttachment model, which holds one row of these columns.
	 */
	public static interface ChatAttachColumns {
		public static final String _ID = BaseColumns._ID;
		public static final String MSGID = "msgid";
		public static final String ATTACHNAME = "attachname";
		public static final String ATTACHDESC = "attachdesc";
		public static final String ATTACHURL = "attachurl";
		public static final String ATTACHPATH = "attachpath";
		public static final String ATTACHLINK = "attachlink";
	}
}
