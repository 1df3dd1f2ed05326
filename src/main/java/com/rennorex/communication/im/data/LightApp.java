/*
 * Lists the column names of the light-app table as string constants. Each row describes one app
 * for one user: its category, name, address, icon, unread-message state, auth type, system order,
 * the user's own category and order, and whether it is shown.
 */
package com.rennorex.communication.im.data;

public class LightApp {
	/**
	 * Names mix camelCase (groupId, showType) and snake_case (app_id), so use these constants
	 * instead of retyping them.
	 */
	public interface LightAppColumns {
		/**
		 * 自动生成的id
		 */
		public static final String _ID = "_id";
		/**
		 * 类别编号
		 */
		public static final String GROUP_ID = "groupId";
		/**
		 * 类别名称
		 */
		public static final String GROUP_NAME = "groupName";
		/**
		 * 应用编号
		 */
		public static final String App_ID = "app_id";
		/**
		 * 应用名
		 */
		public static final String App_NAME = "app_name";
		/**
		 * 应用的地址
		 */
		public static final String App_URL = "app_url";
		/**
		 * 应用图标
		 */
		public static final String App_LOGO_URL = "app_logo_url";
		/**
		 * 是否有新消息
		 */
		public static final String APP_TIP = "app_tip";
		/**
		 * 新消息数量
		 */
		public static final String APP_UNREADCOUNT = "app_unreadcount";
		/**
		 * 应用认证类型
		 */
		public static final String APP_AUTHTYPE = "app_authtype";
		/**
		 * 系统中应用排序
		 */
		public static final String APP_ORDER = "app_order";
		/**
		 * 系统中应用自定义分类编号
		 */
		public static final String MY_GROUP_ID = "my_group_id";
		/**
		 * 系统中应用自定义排序
		 */
		public static final String MY_ORDER = "my_order";
		/**
		 * 是否在应用界面显示
		 */
		public static final String SHOW_TYPE = "showType";
		/**
		 * 用户id
		 */
		public static final String USER_ID = "user_id";
		/**
		 * 应用更新时间
		 */
		public static final String APP_UPDATE_TIME = "app_update_time";

	}
}
