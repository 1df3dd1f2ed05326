/*
 * Lists the column names of the virtual-group table as string constants. Each row ties a user to a
 * virtual group and its main user and stores service numbers, the hangup, call and queue prompts,
 * member count, service status, timeout in minutes and the time and type of the last update.
 */
package com.rennorex.communication.im.data;

public class virtualGroup {

	/**
	 * TIMEOUT_MINUTE is counted in minutes; UPDATE_TIME and UPDATE_TYPE record the most recent
	 * change to the row.
	 */
	public interface virtualGroupInfo {

		/**
		 * 用户id
		 */
		public static final String USERID = "userid";

		/**
		 * 虚拟群组id
		 */
		public static final String GROUPID = "groupid";

		/**
		 * 虚拟群组主用户
		 */
		public static final String MAIN_USERID = "main_userid";

		/**
		 * 所有技能组实体号
		 */
		public static final String REAL_CODE = "real_code";
		
		/**
		 * 单个技能组实体号
		 */
		public static final String SINGLE_SVC_NUM = "single_svc_num";

		/*
		 *挂机提示语
		 */
		public static final String HANGUP_PROMPT = "hangup_prompt";


		/*
		 *通话提示语
		 */
		public static final String ONCALL_PROMPT = "oncall_prompt";

		/*
		 *排队提示
		 */
		public static final String WAITING_PROMPT = "waiting_prompt";

		/*
		 *群组成员数量
		 */
		public static final String MEMBER_NUM = "member_num";

		/*
		 *服务状态
		 */
		public static final String SVC_STATUS = "svc_status";

		/**
		 * 超时时间分钟数
		 */
		public static final String TIMEOUT_MINUTE = "timeout_minute";
		
		/**
		 * 更新时间
		 */
		public static final String UPDATE_TIME = "update_time";
		
		/**
		 * 更新的类型
		 */
		public static final String UPDATE_TYPE = "update_type";

	}

}
