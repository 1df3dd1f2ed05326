/*
 * Groups the column names of the work-circle tables as string constants: posts, likes on posts,
 * comments on posts, and the time spans already fetched. The three content interfaces share the
 * work_zoom_id column, which ties each like and comment to its post. Callers use these strings
 * when building SQL and ContentValues.
 */
package com.rennorex.communication.im.data;

public class FriendCircle {

	/**
	 * One row per post, keyed by work_zoom_id, with a copy of the publisher's name, department and
	 * avatar path taken when the post was made, plus its text, type, media and optional link.
	 */
	public interface WorkColumns {
		/**
		 * 工作圈的id
		 */
		public static final String WORK_ZOOM_ID = "work_zoom_id";

		/**
		 * 发布工作圈的人id
		 */
		public static final String PUB_USER_ID = "pub_user_id";

		/**
		 * 发布工作人的名字
		 */
		public static final String PUB_USER_NAME = "pub_user_name";

		/**
		 * 发布工作人的部门
		 */
		public static final String PUB_USER_DEPT = "pub_user_dept";

		/**
		 * 发布工作时的头像路径
		 */
		public static final String PUB_USER_IMAGE = "pub_user_image";

		/**
		 * 发布工作的时间
		 */
		public static final String PUB_TIME = "pub_time";

		/**
		 * 发布工作的内容
		 */
		public static final String PUB_TITLE = "pub_title";

		/**
		 * 发布的工作类型
		 */
		public static final String PUB_TYPE = "pub_type";

		/**
		 * 发布工作的图片或者视频
		 */
		public static final String PUB_IMG_MOV = "pub_img_mov";

		/**
		 * 发布的链接内容
		 */
		public static final String PUB_LINK = "pub_link";

		/**
		 * 发布的链接图片
		 */
		public static final String PUB_LINK_IMG = "pub_link_img";

	}

	/**
	 * Likes refer to their post through WORK_ZOOM_ID, the same string as in WorkColumns, so the
	 * two can be joined on that column.
	 */
	public interface ZoomZan {
		/**
		 * 赞的id
		 */

		public static final String ZAN_ID = "zan_id";

		/**
		 * 工作圈的id
		 */
		public static final String WORK_ZOOM_ID = "work_zoom_id";

		/**
		 * 点赞人的ID
		 */

		public static final String ZAN_USER_ID = "zan_user_id";

		/**
		 * 点赞人的姓名
		 */

		public static final String ZAN_USER_NAME = "zan_user_name";

		/**
		 * 点赞人的头像
		 */
		public static final String ZAN_USER_IMG = "zan_user_img";

		/**
		 * 点赞的时间
		 */
		public static final String ZAN_TIME = "zan_tiem";

	}

	/**
	 * Comments form a thread: TO_PIN_LUN_ID holds the PIN_LUN_ID of the comment being answered,
	 * and TO_PIN_LUN_USER holds the id of the user being answered.
	 */
	public interface ZoomPinLun {
		/**
		 * 评论的id
		 */
		public static final String PIN_LUN_ID = "pin_lun_id";

		/**
		 * 工作圈的id
		 */
		public static final String WORK_ZOOM_ID = "work_zoom_id";

		/**
		 * 评论人的ID
		 */
		public static final String PN_USER_ID = "pn_user_id";

		/**
		 * 评论人的姓名
		 */
		public static final String PN_USER_NAME = "pn_user_name";

		/**
		 * 评论人的头像
		 */
		public static final String PN_USER_IMG = "pn_user_img";

		/**
		 * 评论的时间
		 */
		public static final String PN_TIME = "pn_time";

		/**
		 * 评论的内容
		 */
		public static final String PN_CONTENT = "pn_content";

		/**
		 * 被回复的评论的ID
		 */
		public static final String TO_PIN_LUN_ID = "to_pin_lun_id";

		/**
		 * 被评论人的id
		 */
		public static final String TO_PIN_LUN_USER = "to_pin_lun_user";

	}

	/**
	 * 工作圈更新的时间段
	 * 
	 */
	public interface ZoomTimePeriod{
		public static final String PERIOD_ID = "period_id";
		/**
		 * With the leading underscore these column names differ from the SQL keywords FROM and TO,
		 * so they can be written in SQL without quoting.
		 */
		public static final String FROM = "_from";
		public static final String TO = "_to";
		
	}

}
