package com.rennorex.communication;

import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.utils.Encript;

public class Const {

	public static final String apptype = "apptype";
	public static final String msgtype = "msgtype";

	/**
	 * Delimiters for assembling a query string: ? before the first parameter, = between a name and
	 * its value, & between pairs.
	 */
	public final static String QUESTION_MARK = "?";
	public final static String EQUAL_MARK = "=";
	public final static String AND_MARK = "&";

	public final static String OTHER_GROUP = "";
	public static final String EMPTY_STR = "";
	public static final int EMPTY_INT = 0;

	public final static String APPKEY = "appKey";// 应用证书
	public final static String DEVID = "deviceId";// 设备ID
	public final static String REQUEST_TS = "requestTs";// 请求时间戳
	public final static String APP_VERSION = "appVersion";// 应用版本号
	public final static String SIGNATURE = "signature";// 签名

	public static final String AuthMAC = "AuthUser_AuthMAC";
	public static final String AuthNum = "AuthUser_AuthNum";
	public static final String AuthToken = "AuthUser_AuthToken";

	public final static String APPROVE = "todo";// 待办审批

	// sp 文件名字
	public static final String LOGIN_INFO_SP = "login_info";
	public static final String APP_LOGIN_INFO_SP = "app_login_info";
	public static final String HOME_BACKGROUD_SP = "home_backgroud_sp";
	public static final String APP_PORTRAIT_SP = "app_portrait_info";
	public static final String MSG_PUSH_INFO = "msg_push_info";
	public static final String SETTING_INFO_SP = "setting_info";
	public static final String USER_INFO_SP = "userInfo_sp";
	public static final String APP_MSG_PUSH_SP = "app_msg_push_info";
	public static final String REPORT_APP_TOP = "report_app_top";
	public static final String SERVICE_APP_TOP = "service_app_top";
	public static final String APP_REPORT_SP = "app_report_info";
	public static final String APP_SERVICE_SP = "app_service_info";

	public static final String REPORT = "report";
	public static final String NOTICE = "notice";
	public static final String HOME = "home";

	public final static String ISLOGIN = "isLogin";
	public final static String USER_ICON_URL = "iconUrl";
	public final static String USER_ID = "userId";
	public static final String USER_EMAIL = "userEmail";
	public final static String USER_LOFIN_ID = "userLoginId";
	public final static String NOTICE_DB_NAME = "待办通知";
	public final static String USER_PWD = "User_Pwd";
	public static final String MSG_TYPE_YDYYPT = "YDYYPT";
	public static final String MSG_TYPE_SJBPT = "SJBPT";
	public static final String MSG_TYPE_JTOA = "JTOA";

	/**
	 * These fixed IDs must stay distinct from each other and from NOTIFICATION_ID_ICON, since a
	 * notify call that reuses an ID replaces whatever was shown under it.
	 */
	public static final int JTOA_NOTIFICATION_ID = 1472656;
	public static final int SJBPT_NOTIFICATION_ID = 1193040;
	public static final String DBSP_STR = "待办审批";
	// 消息ID:
	public static final String DBSP_ID = "101";
	public static final String MAIL_ID = "102";
	public static final String FILE_HELPER_STR = "文件助手";
	public static final String KAOQI_ID = "103";
	public static final String MY_NOTICE_ID = "104";

	/**
	 * These integer app types are a separate space from the string message IDs, so an equal number
	 * there does not mean the same entry.
	 */
	public static final int mailApptype = 101;
	public static final int dbApptype = 102;
	/**
	 * Four consecutive direction codes, 6601 to 6604. Compare against the names rather than the
	 * literal numbers.
	 */
	public static final int move_up = 6601;
	public static final int move_down = 6602;
	public static final int move_left = 6603;
	public static final int move_right = 6604;
	public final static int MAX_LIMIT_CHARACTER_NUM = 140;// 短信邮件位数

	/**
	 * Not final, so any class can reassign it, and every reader sees the latest value.
	 */
	public static String todo_home_url = "";
	public static final String CSMS_ID = "110";// 客服短信平台
	public static final String MY_TIME = "108";
	public static final String WORKING_ID = "111";

	public final static int NOTIFICATION_ID_ICON = 0x10000;// 本地监听来电显示24
															// 的NotificationManager.notify方法ID
	public static final String PUSH_SCHEME = "bgy://com.huawei.pushagent/notify";
	/**
	 * Static and non-final with no initializer, so it is null until some code assigns it. Readers
	 * must allow for null.
	 */
	public static String sessionId;
	public final static String LASTUSER = "lastuser";
	public final static String LASTUSER_PASSWORD = "lastuser_password";
	// 添加wanxin相关常量
	public final static int WANXIN_LOGOUT_STATUS = 1;
	public final static int WANXIN_LOGIN_STATUS = 0;

	/**
	 * Boolean aliases, so that call sites read as login states rather than bare true or false.
	 */
	public static final boolean LOGINING = true;
	public static final boolean NOLOGIN = false;

	/**
	 * PUSH消息开关
	 */
	public static final String PUSH_SERVICE_SWITCH = "push_service_switch";
	public static final boolean PUSH_SERVICE_ON = true;
	public static final boolean PUSH_SERVICE_OFF = false;

	/**
	 * PUSH 注销标记
	 */
	public static final int LOGOUT_FROM_ME = 1;

	/**
	 * Evaluated once, when Const is first initialized, so ProfileManager.profile() must already be
	 * usable at that point. An exception here would fail class initialization for every user of
	 * Const. Later profile changes are not reflected unless this field is reassigned.
	 */
	public static boolean is_publish = ProfileManager.profile().isPublish();

	/**
	 * This and the other non-final String fields below are ordinary static variables, not
	 * compile-time constants. They cannot serve as switch case labels, and any assignment changes
	 * them for the whole process.
	 */
	public static String PASSWORD = "password";
	public static String ACCOUNT = "account";
	public static String SP_FILE_NAME_COMMON = "oa_common";

	public static final String RSA_USER_PWD = "rsa_user_pwd";

	public static String LOCALE_SETTING = "localeSetting";
	/**
	 * Locale codes: Chinese is 1 and English is 2.
	 */
	public static final int LOCALE_EN = 2;
	public static final int LOCALE_CN = 1;

	public static String SHAKE_NOTICE = "shakeNotice";
	public static String VOICE_NOTICE = "voiceNotice";
	public static String MESSAGE_NOTICE = "messageNotice";
	public static String NOTIFICATION_ICON_NOTICE = "notivicationIconNotice";
	public static String KEY_CURRENT_ERROR_LOG_FILE_NAME = "error_log";

	public static final String IM_UNREAD_COUNT = "unReadCount";
	public static final String OA_UNREAD_COUNT = "oa_unread_count";
	public static String SpName = "com.wanda.oa.security.LocusPassWordView."; // 本地存储在com.wanda.oa.security.LocusPassWordView.

	public final static String HOME_DAY_CACHE = "homeDayPage";
	public final static String HOME_NIGHT_CACHE = "homeNightPage";
	public final static String IM_IS_LOGIN = "im_is_login";

	public static final String VID = "vid";
	public static final String TYPE_VIDEO = "视频会议";

	/**
	 * The same scheme name that APP_SCHEME_START uses before its :// separator.
	 */
	public static final String OVERRIDE_SCHEME = "longforapp";

	// H5页面关闭的handler状态
	public static final String H5_CLOSE = "h5_close";
	// 进入安全中心密码修改成功
	public static final String H5_PASSWORD_MODIFY_SUCCESS = "password_modify_success";

	public static final String APP_STATUS = "application_status";

	public static final String LOGIN_RESULT = "login_result";

	// 人力:消息未读消息
	public static final String HR_HELPER_ID = "105";

	public static final String CHAT_VIEW = "chatView";
	public static final String APP_SCHEME_START = "longforapp://";
	/**
	 * Both operands are final String literals, so each concatenation is itself a compile-time
	 * constant. CHAT_SCHEME_APP is APP_SCHEME_START followed by chatView, and the home variants
	 * append homeView, with ?p=office added for the office page.
	 */
	public static final String CHAT_SCHEME_APP = APP_SCHEME_START + CHAT_VIEW;
	public static final String HOME_SCHEME_APP = APP_SCHEME_START + "homeView";
	public static final String HOME_OFFICE_SCHEME_APP = APP_SCHEME_START + "homeView?p=office";
	/**
	 * Page indices: 0 for the default home page and 1 for the table page.
	 */
	public static final int HOME_DEFAULT_PAGE = 0;
	public static final int HOME_TABLE_PAGE = 1;

	/**
	 * Non-final codes in two groups: message 1, sound 2 and vibrate 3, and separately usable 1 and
	 * unable 2.
	 */
	public static int RTX_SOUND_TYPE = 2;
	public static int RTX_VIBRATE_TYPE = 3;
	public static int RTX_MESSAGE_TYPE = 1;
	public static int RTX_MESSAGE_UNABLE = 2;
	public static int RTX_MESSAGE_USABLE = 1;
	public static String RTX_SIGN = "YOUR_RTX_SIGN";

	/**
	 * 版本更新用的key值
	 */
	/* 广告页与版本检测启动时启动参数设置 */

	/* 升级时候的信息 */
	public static String IS_OVERDUE = "is_overdue";

	public static String IS_SETTING = "is_setting";

	public static final String ADVERT_INFO = "advert_info";
	public static final String ADVERT_INFO_SP = "advert_info_sp";
	public static final String ADVERT_URL = "advert_url";
	public static final String ADVERT_TYPE = "advert_type";
	public static final String ADVERT_URLTYPE = "advert_urltype";
	public static final String ADVERT_APPVERSION = "advert_appversion";
	public static final String ADVERT_STARTTIME = "advert_starttime";
	public static final String ADVERT_ENDTIME = "advert_endtime";
	public static final String ADVERT_TITLE = "advert_title";
	public static final String ADVERT_STATE = "advert_state";// 广告有效性
	public static final String ADVERT_MSG = "advert_msg";
	public static final String ADVERT_IFUPDATE = "advert_ifupdate";
	public static final String ADVERT_IFSKIP = "advert_ifskip";
	public static final String ADVERT_IFFORCE = "advert_ifforce";
	public static final String ADVERT_SDCARD_FILEPATH = "advert_sdcard_filepath";
	public static final String ADVERT_IMAGE_URL = "advert_image_url";
	public static final String ADV_ID = "501";

	// 校验待办速查的URL

	public static final String H5_TAIHE_TODO_HOME = "taihe_todo_home";
	public static final String H5_TAIHE_QRCODE = "target.qrcode";
	public static final String H5_FUTURELAND_QRCODE = "xinchengscan:window.androidApi.openScan";

	public static final int type1 = 4425;
	public static final int type2 = 4427;
	public static final int type3 = 4428;
	public static final int type4 = 4429;
	public static final int type5 = 490000;

	/**
	 * Eleven hours in milliseconds: 11 × 60 × 60 × 1000 = 39,600,000. The product is computed in
	 * int before widening to long, and it fits because it stays below 2,147,483,647.
	 */
	public static final long PULL_TOHEN_INTERVAL = 11 * 60 * 60 * 1000;

	public static String OA_COUNT_REFRESH = "is_first_login";

	public static String SP_COUNT_FILE = "oa_count";
	public static String SP_OAAPROVE = "oaaprove";
	public static String MAIL_STR = "邮件";

	public static final String SP_BROWSER_FILE_NAME = "browser";//存储浏览器相关变量的SP文件
	public static final String SP_BROWSER_KEY_CLEAR_CACHE_BOOL = "clear_cache";//清除浏览器浏览缓存用的isClear变量

	/**
	 * Builds the digest input from userId in decimal, then pwd, then a fixed suffix; for userId 42
	 * and pwd abc the input begins 42abc. A null pwd is concatenated as the text null, giving
	 * 42null. The Encript.md5 result is lowercased, so callers get one casing whatever that method
	 * returns.
	 */
	public static String getWXmd5(int userId , String pwd){
		StringBuilder md5= new StringBuilder();		
		md5.append(Encript.md5(String.valueOf(userId)+pwd+"YOUR_WANXIN_SALT"));
		return md5.toString().toLowerCase();
	}

}
