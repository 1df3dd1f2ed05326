/*
 * Names the content provider, Uri, MIME types and columns used to store login information and
 * per-company sync data. AuthenticateColumns describes the current login: user id and code, the
 * login name and password, the server address and port, the auto-login and save-account flags, and
 * the times that various cached lists were last updated. CompanyColumns holds one company's
 * Chinese and English names and a separate update timestamp for each kind of company data, such as
 * departments, users, positions, albums, ranks and regions.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

/**
 * 登录信息、系统设置
 */
public class Authenticate {

	/**
	 * CONTENT_URI is this authority plus the path ecloud_login, and both MIME strings below use
	 * the same ecloud_login suffix, in the item and dir forms.
	 */
	public static final String AUTHORITY = "com.rennorex.ecloud.im.authenticate";

	public static final Uri CONTENT_URI = Uri
			.parse("content://" + AUTHORITY + "/ecloud_login");

	// 数据项的MIME类型字符串
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/ecloud_login";

	// multiple items just use a different CONTENT_TYPE form item
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/ecloud_login";

	/**
	 * 当前登录信息、当前服务器
	 */
	public interface AuthenticateColumns {
		
		//用户id
		public static final String USER_ID = "userid";
		
		//用户code
		public static final String USERCODE = "usercode";
		
		//登录用户
		public static final String LOGIN_USER = "loginuser";
		
		//登录密码
		public static final String LOGIN_PASSWORD = "password";
		
		//服务器ip
		public static final String SERVER_IP = "serverip";
		
		//服务器端口
		public static final String SERVER_PORT = "serverport";
		
		//登录时间
		public static final String LOGIN_TIME = "logintime";
		
		//自动登录
		public static final String AUTO_FLAG = "autoflag";
		
		//保存登录帐号
		public static final String SAVE_FLAG = "saveflag";
		
		//自定义分组信息更新时间
		public static final String GROUP_TIME = "grouptime";
		//当前用户信息提交时间
		public static final String INFO_SUBMIT_TIME = "info_submit_time";
		//首页相册列表信息更新时间
		public static final String ALBUMTIME_SELF = "albumtime_self";
		//首页个人信息更新时间
		public static final String INFOTIME_SELF = "infotime_self";
		//人是否提交信息
		public static final String IS_INFO_SUBMIT = "is_info_submit";
		//公共好友最新更新时间
		public static final String FREQ_CONTACT_TIME = "freqcontacttime";
		//常用部门最新更新时间
		public static final String FREQ_DEPT_TIME = "freqdepttime";
		//企业id
		public static final String COMPANYID = "companyid";
		//黑名单更新时间
		public static final String BLACK_TIME = "blacktime";
		//虚拟分组更新时间
		public static final String VGROUP_TIME = "vgrouptime";
		//设置默认更新公共部门和联系人时间
		public static final String DEFAULT_FREQ_CONTACT_TIME = "defaultfreqcontacttime";
	}

	/**
	 * The company id uses the column name companyid here, the same name as
	 * AuthenticateColumns.COMPANYID, so a login row and a company row carry the value under one
	 * key.
	 */
	public interface CompanyColumns {

		// 数据表id
		public static final String _ID = "_id";

		// 企业id
		public static final String COMPANY_ID = "companyid";

		// 企业名称
		public static final String COMPANY_NAME = "name";
		// 企业英文名称
		public static final String NAME_EN = "name_en";

		// 部门更新时间戳
		public static final String D_UPDATETIME = "dupdatetime";
		// 部门、员工更新时间戳
		public static final String D_U_UPDATETIME = "duupdatetime";
		// 用户更新时间戳
		public static final String U_UPDATETIME = "uupdatetime";
		// 企业更新时间戳
		public static final String E_UPDATETIME = "eupdatetime";
		//职务更新时间戳
		public static final String POSITION_TIME = "positiontime";
		//人脉圈更新时间戳
		public static final String CONTACT_TIME = "contacttime";
		//相册更新时间戳
		public static final String AIBUM_TIME = "albumtime";
		//档次更新时间戳
		public static final String E_RANK_TIME = "eranktime";
		//企业信息更新时间戳
		public static final String INFO_TIME = "infotime";
		//地区更新时间戳
		public static final String REGION_TIME = "regiontime";
	}
}
