/*
 * Defines the column names, authority, content URI and MIME types for the fixed-group table, so
 * code that reads or writes group rows uses one set of strings. Each row pairs a group id with a
 * user id and user type and also carries the group's name, notice, creator, member count and the
 * ids and times of name and notice changes.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

public class FixedGroup {

	/**
	 * Each row links one user to one group, so group-level fields such as the name and notice can
	 * appear on several rows with the same groupid.
	 */
	public interface FixedGroupColumns {
		/**
		 * 自动生成的id
		 */
		public final static String _ID = "_id";
		/**
		 * 群组id
		 */
		public static final String GROUP_ID = "groupid";

		/**
		 * 群组用户Id
		 */
		public static final String USER_ID = "userid";

		/**
		 * 群组名称
		 */
		public static final String GROUP_NAME = "groupname";

		/**
		 * 群组用户类型
		 */
		public static final String USER_TYPE = "usertype";

		/**
		 * 群组创建时间
		 */
		public static final String GROUP_TIME = "grouptime";

		/**
		 * 群组人数
		 */
		public static final String GROUP_USER_NUMBER = "groupusernumber";

		/**
		 * 创建者id
		 */
		public static final String CREATER_ID = "createrid";

		/**
		 * 群组公告
		 */

		public static final String GROUP_NOTICE = "groupnotice";

		/**
		 * 群组名称修改记录的id号
		 */
		public static final String GROUP_NAME_CHANGE_ID = "namechangeid";

		/**
		 * 群组名称修改时间
		 */
		public static final String GROUP_NAME_CHANGE_TIME = "namechangetime";

		/**
		 * 群组公告修改记录的id号
		 */
		public static final String GROUP_NOTICE_CHANGE_ID = "noticechangeid";

		/**
		 * 群组公告修改时间
		 */
		public static final String GROUP_NOTICE_CHANGE_TIME = "noticechangetime";

	}

	/**
	 * This authority is also the leading part of the contact, dept and preferences authorities,
	 * but it is matched whole, so it is a separate one.
	 */
	public final static String AUTHORITY = "com.rennorex.ecloud.im";

	/**
	 * Fixed group table
	 */

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/fixedgroup");

	/**
	 * Together with CONTENT_ITEM_TYPE below, this names the MIME type for the whole fixedgroup
	 * path as opposed to a single row.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/fixedgroup";

	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/fixedgroup";
}
