/*
 * Holds the column names, authority, content URI and MIME types for the department table served by
 * DepartmentProvider. They are plain string constants that readers and writers share, so queries
 * and ContentValues stay consistent with the schema.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

public class Department {

	public interface DepartmentColumns {
		/**
		 * 自动生成的id
		 */
		public final static String _ID = "_id";
		/**
		 * 部门名称
		 */
		public static final String DEPT_NAME = "deptname";

		/**
		 * 部门英文名称
		 */
		public static final String DEPT_NAME_EN = "deptname_en";

		/**
		 * 部门id
		 */
		public static final String DEPT_ID = "deptid";

		/**
		 * 父部门id
		 */
		public static final String PARENT_ID = "parentid";

		/**
		 * 排序号
		 */
		public static final String SEQUENCE = "sequence";

		/**
		 * 是否在IM显示
		 */
		public static final String IS_SHOW = "is_show";

		/**
		 * 企业id
		 */
		public static final String ENTERPRISE_ID = "enterpriseid";

		/**
		 * 电话
		 */
		public static final String TEL = "tel";

		/**
		 * 隐藏等级
		 */
		public static final String HIDE_TYPE = "hide_type";

		/**
		 * 部门联系人
		 */
		public static final String DEPT_USERS = "deptusers";
	}

	/**
	 * DepartmentProvider registers its UriMatcher patterns under this authority, so changing it
	 * changes which URIs that provider accepts.
	 */
	public final static String AUTHORITY = "com.rennorex.ecloud.im.dept";

	/**
	 * Departments table
	 */
	public static final class Departments {
		/**
		 * DepartmentProvider appends the new row id to this URI to build the result of an insert.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/ecloud_dept");

		/**
		 * DepartmentProvider.getType returns null rather than these types.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/ecloud_dept";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/ecloud_dept";
	}

}
