/*
 * Builds and migrates the app's local SQLite database through one process-wide SQLiteOpenHelper.
 * getInstance lazily creates the single helper, and the first get*Database call lets the framework
 * run either onCreate or onUpgrade. onCreate runs for an empty file and builds every table, index
 * and the chat-delete trigger at the current schema. onUpgrade runs for an older file and applies
 * numbered steps in ascending order. During step 3, onUpgrade copies per-group intervals from
 * SharedPreferences into group_timespan and records their keys in mMigratedGroupIds; onOpen runs
 * after the upgrade is committed and removes those keys. The nested TABLE interface supplies the
 * table names the SQL strings are built from.
 */
package com.rennorex.communication.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennorex.communication.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Single helper for the whole schema, with one instance per process handed out by getInstance. Its
 * constructor fixes the file name and DB_VERSION, which SQLiteOpenHelper compares with the file's
 * stored version to choose between onCreate, onUpgrade and a plain onOpen.
 */
@NBSInstrumented
public final class DatabaseHelper extends SQLiteOpenHelper {

	// Database version.
	private static final int DB_VERSION = 25;

	// Database name.
	public static final String DB_NAME = "csair_ecloud.db";

	public static final String DB_KEY = "YOUR_DB_KEY";

	/**
	 * Lazily created shared instance, read and written only inside the static synchronized
	 * getInstance. Every caller therefore shares this helper, and with it the step-3 migration
	 * list that onUpgrade fills and onOpen empties.
	 */
	private static DatabaseHelper mInstance = null;

	/**
	 * Context from the first getInstance call; later calls do not replace it. onUpgrade and onOpen
	 * both use it to reach the SharedPreferences file named by the packagename string resource,
	 * and they must see the same file for the interval migration to finish.
	 */
	private Context mContext = null;

	/**
	 * Group ids whose interval was copied into group_timespan during onUpgrade. Their preference
	 * keys are removed in onOpen, after the upgrade has been committed.
	 */
	private final List<String> mMigratedGroupIds = new ArrayList<String>();

	/**
	 * Returns the one helper and creates it on the first call. Because the method is static
	 * synchronized, two threads calling at once cannot both see null and build two helpers. The
	 * context argument matters only on the first call: if an application context is passed first
	 * and an activity later, both callers get the helper holding the application context.
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (mInstance == null)
			mInstance = new DatabaseHelper(context);
		return mInstance;
	}

	/**
	 * Private so that getInstance is the only way to obtain a helper. Constructing it does not
	 * open the file. SQLiteOpenHelper opens it on the first getWritableDatabase or
	 * getReadableDatabase call, and that is also when onCreate, onUpgrade and onOpen run.
	 */
	private DatabaseHelper(Context context) {
		// A null factory means the default cursor factory is used. DB_VERSION is the target: a
		// file at version 0 goes to onCreate, and a file below 25 goes to onUpgrade(db, old, 25).
		// A file above 25 goes to the helper's default onDowngrade, which throws because this
		// class does not override it.
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	// 公司表
	private static final String CREATE_COMPANY_TABLE_SQL = "CREATE TABLE " + TABLE.COMPANY + "(" + "companyid INTEGER" + " PRIMARY KEY DEFAULT 0," // 公司id
			+ "name TEXT," // 公司名称
			+ "eupdatetime INTEGER NOT NULL DEFAULT 0," // 公司人员更新时间
			+ "dupdatetime INTEGER NOT NULL DEFAULT 0," // 公司部门更新时间
			+ "uupdatetime INTEGER NOT NULL DEFAULT 0," // 关联公司人员更新时间
			+ "duupdatetime INTEGER NOT NULL DEFAULT 0," // 关联公司部门更新时间
			+ "contacttime INTEGER NOT NULL DEFAULT 0," // 关联手机通讯录时间
			+ "albumtime INTEGER NOT NULL DEFAULT 0," // 人员头像更新时间
			+ "infotime INTEGER NOT NULL DEFAULT 0," // 人员个人信息更新时间
			+ "companytime INTEGER NOT NULL DEFAULT 0," // 单位信息的更新时间
			+ "eranktime INTEGER NOT NULL DEFAULT 0," // 职务信息（职务id,职务名称）更新时间
			+ "positiontime INTEGER NOT NULL DEFAULT 0," // 岗位信息（岗位id,岗位名称）更新时间
			+ "regiontime INTEGER NOT NULL DEFAULT 0," // 地区信息（地区id,地区名称）更新时间
			+ "name_en INTEGER NOT NULL DEFAULT 0" + ")";

	// 部门表
	private static final String CREATE_DEPT_TABLE_SQL = "CREATE TABLE " + TABLE.DEPARTMENT + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "deptid INTEGER NOT NULL," // 部门id
			+ "deptname VARCHAR(100) NOT NULL," // 部门名称
			+ "enterpriseid INTEGER NOT NULL," // enterprise_id
			+ "parentid INTEGER NOT NULL," // 父部门id
			+ "deptusers INTEGER NOT NULL DEFAULT 0," // 部门人数
			+ "sequence INTEGER NOT NULL," // 序列号
			+ "tel VARCHAR(20)," // 部门电话
			+ "is_show INTEGER NOT NULL DEFAULT 0," // 部门是否显示的标志
			+ "hide_type INTEGER NOT NULL DEFAULT 2,"
			+ "deptname_en VARCHAR(100) NOT NULL" + ")";

	// 人员表
	private static final String CREATE_USER_TABLE_SQL = "CREATE TABLE " + TABLE.CONTACT + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "user_id INTEGER NOT NULL," // 人员id
			+ "username TEXT NOT NULL," // 名称
			+ "usercode VARCHAR(10)," // 账号（工号）
			+ "sex INTEGER NOT NULL DEFAULT 1," // 性别
			+ "position VARCHAR(50)," // 岗位
			+ "tel VARCHAR(20)," // 电话
			+ "phone VARCHAR(20)," // 手机号码
			+ "email VARCHAR(32)," // 邮箱
			+ "enterpriseid INTEGER NOT NULL," // enterprise_id
			+ "album VARCHAR(20)," // 头像名称
			+ "albumupdatetime INTEGER NOT NULL DEFAULT 0," // 头像更新时间
			+ "seralbumupdatetime INTEGER NOT NULL DEFAULT 0," // 服务器头像更新时间
			+ "localalbum VARCHAR(20)," // 本地头像
			+ "thumbnail INTEGER NOT NULL DEFAULT 0," // 缩略图标识
			+ "pinyin VARCHAR(50)," // 拼音
			+ "initialize INTEGER NOT NULL DEFAULT 0," // 初始化
			+ "sign VARCHAR(100)," // 签名
			+ "housetel VARCHAR(20)," // 住宅电话
			+ "emergencytel VARCHAR(20)," // 紧急联系人
			+ "hide_type INTEGER NOT NULL DEFAULT 0," // 隐藏类型
														// 0表示正常显示，其他数字代表其他类型
			+ "online_status INTEGER NOT NULL DEFAULT 0," // 在线状态
			+ "username_en TEXT," // ename
			+ "fax VARCHAR(15)," // 传真
			+ "address VARCHAR(60)," // 地址
			+ "dimission INTEGER NOT NULL DEFAULT 0" + ")";

	// 部门成员表
	private static final String CREATE_DEPT_USER_TABLE_SQL = "CREATE TABLE " + TABLE.DEPT_USER + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "deptid INTEGER NOT NULL," // 部门id
			+ "user_id INTEGER NOT NULL," // 人员id
			+ "rank_id INTEGER NOT NULL DEFAULT 0," // 人员职务id
			+ "work_id INTEGER NOT NULL DEFAULT 0," // 工作性质id
			+ "region_id INTEGER NOT NULL DEFAULT 0," // 地区id
			+ "usercode VARCHAR(10)," // 账号（工号）
			+ "sort_id INTEGER NOT NULL DEFAULT 0" // 人员排序id
			+ ")";

	// 会话表
	private static final String CREATE_CHAT_TABLE_SQL = "CREATE TABLE " + TABLE.CHAT + "(" + "chatid VARCHAR(20) "
			+ " NOT NULL," // 会话id
			+ "userid INTEGER NOT NULL," // 本人id
			+ "creatorid INTEGER," // 聊天创建者id
			+ "content TEXT," // 聊天内容
			+ "contenttype INTEGER," // 聊天内容类型
			+ "chattime INTEGER," // 聊天时间
			+ "subject TEXT," // 聊天主题
			+ "chattype INTEGER NOT NULL DEFAULT 0," // 聊天的类型（计算机设分组，特殊会话聊天类型）
			+ "newcount INTEGER NOT NULL DEFAULT 0," // 聊天内容未读数
			+ "group_type INTEGER," // 分组类型（计算机设分组到会话）
			+ "deleted INTEGER NOT NULL DEFAULT 0," // 用户是否被删除
			+ "is_top INTEGER NOT NULL DEFAULT 0," // 会话是否被置顶，1为置顶,0为未置顶
			+ "msg_type INTEGER NOT NULL DEFAULT 0," // 系统消息或轻应用消息
			+ "create_time INTEGER NOT NULL DEFAULT 0,"
			+ "  primary key(chatid,userid)" + ")";

	// 聊天表
	private static final String CREATE_CHATCONTENT_TABLE_SQL = "CREATE TABLE " + TABLE.CHAT_CONTENT + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "msg_id INTEGER NOT NULL DEFAULT 0," // 消息id（未成功发送的内容，没有值）
			+ "yhwy_src_msg_id INTEGER NOT NULL DEFAULT 0," // 原消息id
			+ "chatid VARCHAR(20) " + " NOT NULL," // 会话id
			+ "userid INTEGER NOT NULL," // 聊天发起人
			+ "ownerid INTEGER NOT NULL," // 消息体所属人
			+ "content TEXT NOT NULL," // 聊天内容
			+ "contenttype INTEGER NOT NULL DEFAULT 0," // 聊天内容类型
			+ "chattime INTEGER," // 聊天时间
			+ "attachment TEXT," // 附件名称（带/userId/）
			+ "attachment_name VARCHAR(300)," // 附件名称（不带/userId/）
			+ "attachment_url VARCHAR(40)," // 附件url
			+ "attachment_size INTEGER NOT NULL DEFAULT 0," // 附件大小
			+ "readflag INTEGER NOT NULL DEFAULT 0," // 消息是否已阅（目前只对应单聊）
			+ "readtime INTEGER NOT NULL DEFAULT 0," // 消息已阅的时间（目前单聊）
			+ "sendflag INTEGER ," // 消息是否发送成功 0未成功发送，1已发送成功
			+ "listenflag INTEGER NOT NULL DEFAULT 0 ," // 消息是否已阅（语音消息）
			+ "receipt INTEGER  NOT NULL DEFAULT 0," // 是否需要回执
			+ "fromToFlag INTEGER  NOT NULL DEFAULT 0," // 发送方或接受方
			+ "isthumbnail INTEGER  NOT NULL DEFAULT 1," // 是否是缩略图（发送默认为1（使用缩略图），下载之后变为0，转发时可使用）
			+ "msg_type INTEGER  NOT NULL DEFAULT 0 " // 存放的是消息链接的类型
			+ ",yhby_read_tag INTEGER  NOT NULL DEFAULT 0,"  //用于标记用户点击预约消息
			+ "isaite INTEGER  NOT NULL DEFAULT 0,"  //用于存放当前用户在有人@我时，@我的人的id,用于跳转
			+ "cloudfileid INTEGER  NOT NULL DEFAULT 0"  //用于存放当前用户微邮文件的id
			+ ")";

	//群成员表
	private static final String CREATE_CHATMEMBER_TABLE_SQL = "CREATE TABLE " + TABLE.CHAT_MEMBER + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "chatid VARCHAR(20)"
			+ " NOT NULL," // 会话id
			+ "userid INTEGER NOT NULL," // 聊天成员id
			+ "username TEXT NOT NULL" + ")"; // 聊天成员名称

	// 登录表
	private static final String CREATE_ACCOUNT_TABLE_SQL = "CREATE TABLE " + TABLE.LOGIN_INFO + "(" + "userid INTEGER"
			+ " PRIMARY KEY," // 用户id
			+ "usercode TEXT," // 企信号
			+ "companyid TEXT," // 公司id
			+ "loginuser TEXT," // 企信号
			+ "password TEXT," // 密码
			+ "logintime INTEGER," // 登录时间
			+ "saveflag INTEGER,"
			+ "autoflag INTEGER DEFAULT 0,"
			+ "serverip TEXT DEFAULT \"\","
			+ "serverport INTEGER DEFAULT 0,"
			+ "albumtime_self INTEGER DEFAULT 0,"
			+ "infotime_self INTEGER DEFAULT 0,"
			+ "is_info_submit INTEGER DEFAULT 0,"
			+ "info_submit_time INTEGER DEFAULT 0,"
			+ "vgrouptime INTEGER DEFAULT 0,"
			+ "blacktime INTEGER DEFAULT 0,"
			+ "defaultfreqcontacttime INTEGER DEFAULT 0,"
			+ "freqdepttime INTEGER DEFAULT 0,"
			+ "freqcontacttime INTEGER DEFAULT 0,"
			+ "grouptime INTEGER DEFAULT 0"
			+ ")";

	// 消息设置表
	private static final String CREATE_PREFERENCES_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE.PREFERENCES + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "chatid INTEGER NOT NULL," // 聊天id
			+ "hide_status INTEGER NOT NULL" + ")"; // 隐藏标记

	// 个人收藏表
	private static final String CREATE_USER_FAVORITE_SQL = "CREATE TABLE " + TABLE.FAVORITE + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "ownerid INTEGER NOT NULL," // 收藏人id
			+ "user_id INTEGER NOT NULL" + ")"; // 收藏的人Id

	// 部门收藏表
	private static final String CREATE_USER_FAVORITE_DEPT_SQL = "CREATE TABLE " + TABLE.FAVORITE_DEPT + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "ownerid INTEGER NOT NULL," // 收藏人id
			+ "dept_id INTEGER NOT NULL" + ")"; // 收藏的部门Id

	// 广播消息表
	private static final String CREATE_BROADCAST_TABLE_SQL = "CREATE TABLE " + TABLE.IM_BROADCAST + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "noticeid TEXT," // 广播id
			+ "sender TEXT," // 发送者名称
			+ "sendtime INTEGER," // 发送时间
			+ "title TEXT," // 标题
			+ "content TEXT," // 内容
			+ "url TEXT," // url
			+ "recver TEXT," // 接受者信息(主要是接受者名字)
			+ "read_flag INTEGER NOT NULL DEFAULT 0," // 是否已阅
			+ "recverid INTEGER)"; // 接受者

	// 广播记录表
	private static final String CREATE_BROADCAST_CHAT_TABLE_SQL = "CREATE TABLE " + TABLE.IM_BROADCAST_CHAT + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "chatid TEXT NOT NULL,"
			+ "content TEXT,"
			+ "contenttype INTEGER NOT NULL,"
			+ "subject TEXT NOT NULL,"
			+ "sendtime TEXT,"
			+ "reciver TEXT,"
			+ "self_id INTEGER NOT NULL)";

	// 广播聊天表（记录每次广播的聊天内容）
	private static final String CREATE_BROADCAST_CONTENT_TABLE_SQL = "CREATE TABLE " + TABLE.IM_BROADCAST_CONTENT + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "chatid TEXT NOT NULL,"
			+ "broadcast_id TEXT NOT NULL,"
			+ "content TEXT,"
			+ "contenttype INTEGER NOT NULL,"
			+ "attachment TEXT,"
			+ "attachment_name TEXT,"
			+ "attachment_size INTEGER,"
			+ "attachment_url TEXT,"
			+ "sendtime TEXT,"
			+ "reciver_count INTEGER NOT NULL DEFAULT 0,"
			+ "sendflag INTEGER NOT NULL,"  // 发送状态
			+ "self_id INTEGER NOT NULL)";

	// 广播成员表(记录每次广播的接受人的回信息)
	private static final String CREATE_BROADCAST_MEMBER_TABLE_SQL = "CREATE TABLE " + TABLE.BROADCAST_REPLY + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "broadcast_id TEXT NOT NULL,"
			+ "recive_count INTEGER  DEFAULT 0," // 接受人员数量
			+ "new_count INTEGER  DEFAULT 0,"  //有信息回复的用户数
			+ "recive_time INTEGER DEFAULT 0 ,"
			+ "userid INTEGER NOT NULL DEFAULT 0"  //用户的id
			+ ")";

	// 广播发送到服务器的队列
	private static final String CREATE_BROADCAST_SEND_QUEUE_TABLE_SQL = "CREATE TABLE " + TABLE.BROADCAST_SEND_QUEUE + "("
			+ "_id INTEGER PRIMARY KEY," 
			+ "broadcast_id INTEGER NOT NULL,"
			+ "self_id INTEGER NOT NULL,"
			+ "content TEXT NOT NULL)";
	
	// 群组表
	private static final String CREATE_CGROUP_TABLE_SQL = "CREATE TABLE " + TABLE.IM_CGROUP + "(" + "_id INTEGER"
			+ " PRIMARY KEY AUTOINCREMENT," // id
			+ "groupid VARCHAR(20) "
			+ " NOT NULL," // 群组id
			+ "groupname VARCHAR(50) "
			+ " NOT NULL," // 群组名称
			+ "userid INTEGER NOT NULL," // 群组用户id
			+ "isdeleted INTEGER NOT NULL DEFAULT 0," // 群组是否被删除
			+ "grouptag INTEGER NOT NULL DEFAULT 0" + ")"; // 群组标识

	// 群组成员表
	private static final String CREATE_CGROUP_MEMBER_TABLE_SQL = "CREATE TABLE " + TABLE.IM_CGROUP_MEMBER + "( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "groupid VARCHAR(20) "
			+ " NOT NULL," // 群组id
			+ "userid INTEGER NOT NULL" + ")"; // 用户id

	// 固定群组成员表
	private static final String CREATE_FGROUP_MEMBER_TABLE_SQL = "CREATE TABLE " + TABLE.IM_FGROUP_MEMBER + "( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "groupid VARCHAR(20) "
			+ " NOT NULL," // 群组id
			+ "userid INTEGER NOT NULL," // 用户id
			+ "usertype INTEGER NOT NULL" + ")"; // 用户类型

	// 固定群组表
	private static final String CREATE_FGROUP_TABLE_SQL = "CREATE TABLE " + TABLE.IM_FGROUP + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "createrid INTEGER NOT NULL," // 创建者id
			+ "groupid VARCHAR(20) "
			+ " NOT NULL," // 群组id
			+ "groupname VARCHAR(50) "
			+ " NOT NULL," // 群组名称
			+ "namechangeid INTEGER NOT NULL,"
			+ "namechangetime INTEGER NOT NULL DEFAULT 0,"
			+ "groupnotice VARCHAR(50) "
			+ " NOT NULL," // 群组公告
			+ "noticechangeid INTEGER NOT NULL DEFAULT 0,"
			+ "noticechangetime INTEGER NOT NULL DEFAULT 0,"
			+ "grouptime INTEGER NOT NULL DEFAULT 0,"
			+ "groupusernumber INTEGER NOT NULL DEFAULT 0" + ")"; // 群组人数

	// 文件信息表
	private static final String CREATE_FILE_TABLE_SQL = "CREATE TABLE " + TABLE.IM_FILE + "("
			+ "_id INTEGER PRIMARY KEY,"
			+ "ownerid INTEGER NOT NULL,"
			+ "chatid VARCHAR(20) " + " NOT NULL," // 会话id
			+ "msg_id INTEGER NOT NULL,"
			+ "senderid INTEGER NOT NULL,"
			+ "sendtime INTEGER,"
			+ "file_path TEXT,"
			+ "file_name TEXT,"
			+ "file_url TEXT,"
			+ "file_size INTEGER NOT NULL DEFAULT 0,"
			+ "file_load_size INTEGER NOT NULL DEFAULT 0,"
			+ "download_flag INTEGER NOT NULL DEFAULT 0,"
			+ "expire_flag INTEGER NOT NULL DEFAULT 0" + ")";

	// 创建部门表中，部门id的索引
	private static final String CREATE_DEPT_INDEX = "CREATE INDEX dept_idx ON " + TABLE.DEPARTMENT + "(deptid)";

	// 创建用户表中，用户id的索引
	private static final String CREATE_USER_INDEX = "CREATE INDEX user_idx ON " + TABLE.CONTACT + "(user_id)";

	// 创建用户表中，用户名的索引
	private static final String CREATE_USER_INDEX1 = "CREATE INDEX user_em ON " + TABLE.CONTACT + "(username)";

	// 创建用户表中，用户usercode的索引
	private static final String CREATE_USER_INDEX2 = "CREATE INDEX user_uc ON " + TABLE.CONTACT + "(usercode)";

	// 创建用户表中，拼音的索引
	private static final String CREATE_USER_INDEX3 = "CREATE INDEX user_py ON " + TABLE.CONTACT + "(pinyin)";

	// 创建用户部门表中，用户部门id的索引
	private static final String CREATE_USERDEPT_INDEX1 = "CREATE INDEX deptuser_idx1 ON " + TABLE.DEPT_USER
			+ "(deptid)";

	// 创建用户部门表中，用户id的索引
	private static final String CREATE_USERDEPT_INDEX2 = "CREATE INDEX deptuser_idx2 ON " + TABLE.DEPT_USER
			+ "(user_id)";

	// 删除聊天表记录时，联动删除相关聊天内容的触发器
	private static final String CHAT_DELETE_ON_DELETE_TRIGGER = "CREATE TRIGGER chat_delete_on_delete_trigger "
			+ " AFTER DELETE ON " + TABLE.CHAT + " BEGIN " + "  DELETE FROM " + TABLE.CHAT_CONTENT + " " + " WHERE "
			+ "chatid=old.chatid and ownerid=old.userid;" + "  DELETE FROM " + TABLE.CHAT_MEMBER + " " + " WHERE "
			+ "chatid=old.chatid; " + "END";

	// 人员表唯一索引
	private static final String CREATE_USER_UNIQUE_INDEX = "CREATE UNIQUE INDEX user_unique ON " + TABLE.CONTACT + "(user_id)";

	// 部门表唯一索引
	private static final String CREATE_DEPT_UNIQUE_INDEX = "CREATE UNIQUE INDEX dept_unique ON " + TABLE.DEPARTMENT
			+ "(deptid)";

	// 部门成员表唯一索引
	private static final String CREATE_USERDEPT_UNIQUE_INDEX = "CREATE UNIQUE INDEX user_dept_unique ON "
			+ TABLE.DEPT_USER + "(user_id,deptid)";

	// 登录表唯一索引
	private static final String CREATE_LOGIN_UNIQUE_INDEX = "CREATE UNIQUE INDEX login_unique ON " + TABLE.LOGIN_INFO
			+ "(userid)";

	// 消息Id的索引
	private static final String CREATE_MSGID_INDEX = "CREATE UNIQUE INDEX msgid_index ON " + TABLE.CHAT_CONTENT
			+ "(msg_id,ownerid)";

	// 根据会话 ID 建立索引
	private static final String CREATE_CHAT_MEMBER_INDEX = "CREATE INDEX chat_member_idex ON "
			+ TABLE.CHAT_MEMBER + "(chatid)";

	// 根据会话 ID 建立索引
	private static final String CREATE_CHAT_CONTENT_INDEX = "CREATE INDEX chat_content_idex ON "
			+ TABLE.CHAT_CONTENT + "(chatid)";

	// 日历表
	private static final String CREAT_SCHEDULE_TABLE_SQL = "CREATE TABLE " + TABLE.SCHEDULE + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "schedule_id TEXT," // 日历 ID
			+ "creator_id INTEGER," // 日历创建者 ID
			+ "title TEXT," // 日历标题
			+ "content TEXT," // 日历内容
			+ "chatid TEXT," // 群组 ID
			+ "starttime TEXT," // 日历开始时间
			+ "endtime TEXT," // 日历结束时间
			+ "creator_name TEXT," // 创建者名称
			+ "readflag INTEGER NOT NULL DEFAULT 0," // 是否已读
			+ "self_id INTEGER,"
			+ "type INTEGER NOT NULL DEFAULT 0" + ")"; // 日历分类

	// 日历成员表
	private static final String CREATE_SCHEDULE_MEMBER_TABLE_SQL = "CREATE TABLE " + TABLE.SCHEDULE_MEMBER + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "schedule_id VARCHAR(20)" + " NOT NULL," // 日历 ID
			+ "userid INTEGER NOT NULL," // 用户ID
			+ "username TEXT NOT NULL" + ")"; // 用户名称

	// 创建数据库状态表
	private static final String CREATE_STATUS_TIMESTAMP_TABLE_SQL = "CREATE TABLE " + TABLE.STATUS_TIMESTAMP + "("
				+ "chat_id INTEGER PRIMARY KEY," // 会话 ID
				+ "time_stamp INTEGER DEFAULT 0)" ;

	// 平台表
	private static final String CREATE_PLATFORM_TABLE_SQL = "CREATE TABLE " + TABLE.PLATFORM + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "pid INTEGER NOT NULL," // 平台 ID
			+ "userid INTEGER NOT NULL," // 用户ID
			+ "code VARCHAR(32) NOT NULL," // 平台 code
			+ "name VARCHAR(100) NOT NULL," // 平台名称
			+ "description VARCHAR(200)," // 平台描述
			+ "iconurl VARCHAR(50)," // 平台图标路径
			+ "iconpath VARCHAR(50)," // 平台本地图标
			+ "attention INTEGER NOT NULL DEFAULT 1," // 平台是否关注
			+ "screen INTEGER NOT NULL DEFAULT 0,"  //    平台是否进行过分组排序操作
			+ "appstatus INTEGER NOT NULL DEFAULT 1"    //   平台应用的状态信息，0代表关闭，1代表正常
			+ ")";

	// 轻应用表
	private static final String CREATE_LIGHT_APP_SQL = "CREATE TABLE " + TABLE.LIGHT_APP + "("
			+ "app_id INTEGER,"
			+ "app_authtype INTEGER NOT NULL DEFAULT 0,"
			+ "app_unreadcount INTEGER NOT NULL DEFAULT 0,"
			+ "app_logo_url VARCHAR(50),"
			+ "app_name VARCHAR(20),"
			+ "app_order INTEGER NOT NULL DEFAULT 1,"
			+ "app_tip VARCHAR(10),"
			+ "app_update_time VARCHAR(20),"
			+ "user_id VARCHAR(20),"
			+ "app_url VARCHAR(50),"
			+ "groupName VARCHAR(50),"
			+ "groupId INTEGER NOT NULL DEFAULT 1,"
			+ "my_group_id INTEGER NOT NULL DEFAULT 0,"  //  接受请求时使用
			+ "my_order INTEGER NOT NULL DEFAULT 0,"     //  记录自己请求的排序信息
			+ "showType INTEGER NOT NULL DEFAULT 0,"
			+ "  primary key(app_id,user_id)"
			+ ")";

	// 轻应用点击记录表
	private static final String CREATE_COUNT_STAT_SQL = "CREATE TABLE " + TABLE.COUNT_STAT + "("
			+ "app_id INTEGER PRIMARY KEY,"
			+ "app_authtype INTEGER NOT NULL DEFAULT 0,"
			+ "app_logo_url VARCHAR(50),"
			+ "app_name VARCHAR(20),"
			+ "app_order INTEGER NOT NULL DEFAULT 1,"
			+ "app_tip VARCHAR(10),"
			+ "app_update_time VARCHAR(20),"
			+ "app_url VARCHAR(50)"
			+ ")";

	// 平台群组表
	private static final String CREATE_PLATFORM_GROUP_TABLE_SQL = "CREATE TABLE " + TABLE.PLATFORM_GROUP + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "userid INTEGER NOT NULL," // 用户 ID
			+ "createid INTEGER NOT NULL," // 群创建者 ID
			+ "code VARCHAR(32) NOT NULL," // 平台code
			+ "groupid VARCHAR(32) NOT NULL," // 群组ID
			+ "name VARCHAR(100)," // 群组名称
			+ "newflag INTEGER NOT NULL DEFAULT 0," //是否为最新数据 0 老数据， 1  接口传送的数据
			+ "adminmsg INTEGER NOT NULL DEFAULT 0,"  //是否接受管理员消息 0 接受 1 不接受
			+ "screen INTEGER NOT NULL DEFAULT 0"  //  群组是否进行过分组排序
			+ ")";

	// 平台群组成员表
	private static final String CREATE_PLATFORM_GROUP_MEMBER_TABLE_SQL = "CREATE TABLE " + TABLE.PLATFORM_GROUP_MEMBER + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "memberid INTEGER NOT NULL," // 成员id
			+ "groupid INTEGER NOT NULL" // 群组ID
			+ ")";

	// 平台消息表
	private static final String CREATE_PLATFORM_CHAT_TABLE_SQL = "CREATE TABLE " + TABLE.PLATFORM_CHAT + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "userid INTEGER NOT NULL," // 用户ID
			+ "pid INTEGER NOT NULL," // 平台ID
			+ "newflag INTEGER NOT NULL DEFAULT 0," // 0 为老数据 1 代表最新数据
			+ "msgtype VARCHAR(10),"  //消息类型   text  notice  task  link
			+ "chattime INTEGER," // 消息时间
			+ "fromtoflag INTEGER," // 收发标志
			+ "status INTEGER NOT NULL DEFAULT 0," //  消息状态
			+ "attachsize INTEGER NOT NULL DEFAULT 0,"  //   文件的大小信息
			+ "content TEXT" // 消息文本
			+ ")";

	// 平台消息附件表
	private static final String CREATE_PLATFORM_CHATATTACH_TABLE_SQL = "CREATE TABLE " + TABLE.PLATFORM_CHAT_ATTACH + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "msgid INTEGER NOT NULL," // 平台消息ID
			+ "attachname VARCHAR(32) NOT NULL," // 附件名称
			+ "attachdesc TEXT," // 附件描述
			+ "attachurl VARCHAR(100)," // 附件URL
			+ "attachpath VARCHAR(100)," // 附件本地路径
			+ "attachlink VARCHAR(100)" // 跳转链接
			+ ")";

	// 平台表唯一索引
	private static final String CREATE_PLATFORM_UNIQUE_INDEX = "CREATE UNIQUE INDEX ecloud_platform_unique ON "
			+ TABLE.PLATFORM + "(userid,code)";

	// 职务表
	private static final String CREATE_USER_RANK_TABLE_SQL = "CREATE TABLE " + " user_rank(_id INTEGER"
	+ " PRIMARY KEY AUTOINCREMENT," // 自增id
	+ "rank_id INTEGER NOT NULL," // 职务id
	+ "rank_name TEXT NOT NULL,"   // 职务名称
	+ "companyid INTEGER NOT NULL" // 公司的id
	+ ")";

	// 工作岗位表
	private static final String CREATE_USER_WORK_TABLE_SQL = "CREATE TABLE " + " user_work(_id INTEGER"
	+ " PRIMARY KEY AUTOINCREMENT," // 自增id
	+ "work_id INTEGER NOT NULL," // 工作岗位id
	+ "work_name TEXT NOT NULL,"   // 工作岗位名称
	+ "companyid INTEGER NOT NULL" // 公司的id
	+ ")";

	// 常用地点表
	private static final String CREATE_USER_REGION_TABLE_SQL = "CREATE TABLE " + " user_region(_id INTEGER"
	+ " PRIMARY KEY AUTOINCREMENT," // 自增id
	+ "region_id INTEGER NOT NULL," // 常用地点id
	+ "region_name TEXT NOT NULL,"   // 常用地点名称
	+ "parentid INTEGER NOT NULL DEFAULT 0,"   //父地点id
	+ "companyid INTEGER NOT NULL" // 公司的id
	+ ")";

	// 职务表唯一索引
	private static final String CREATE_USER_RANK_UNIQUE_INDEX = "CREATE UNIQUE INDEX user_rank_unique ON user_rank(rank_id)";

	// 岗位表唯一索引
	private static final String CREATE_USER_WORK_UNIQUE_INDEX = "CREATE UNIQUE INDEX user_work_unique ON user_work(work_id)";

	// 常用地点表唯一索引
	private static final String CREATE_USER_REGION_UNIQUE_INDEX = "CREATE UNIQUE INDEX user_region_unique ON user_region(region_id)";

	// 聊天已阅人员表
	private static final String CREATE_CHAT_READER_TABLE_SQL = "CREATE TABLE " + TABLE.CHAT_READER + "("
		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
		+ "msg_id VARCHAR(20)" + " NOT NULL," // 消息id
		+ "userid INTEGER NOT NULL," // 聊天成员id
		+ "username TEXT NOT NULL,"  // 聊天成员名称
		+ "read_time INTEGER ,"  //已阅时间
		+ "read_flag INTEGER NOT NULL "  //是否已读
		+ ")";

	// 群通知间隔时间
	private static final String CREATE_GROUP_TIMESPAN_TABLE_SQL = "CREATE TABLE " + TABLE.GROUP_TIMESPAN + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
			+ "group_id TEXT NOT NULL,"   //群组的id
			+ "timespan INTEGER  )";  //群组的通知间隔时间

	// 群通知间隔时间唯一索引
	private static final String CREATE_GROUP_TIMESPAN_UNIQUE_INDEX = "CREATE UNIQUE INDEX group_timespan_unique ON group_timespan(group_id)";

	// mmtf表
	private static final String CREATE_MMTF_TABLE_SQL = "CREATE TABLE " + TABLE.IM_MMTF + "("
			+ "_id INTEGER PRIMARY KEY,"
			+ "date TEXT,"
			+ "uploadtime TEXT,"
			+ "airport TEXT,"
			+ "fly_num TEXT,"
			+ "login_num TEXT,"
			+ "status INTEGER NOT NULL DEFAULT 0,"  //默认为等待上传
			+ "images TEXT,"
			+ "userid INTEGER NOT NULL DEFAULT 0,"
			+ "errcode TEXT,"
			+ "usercode TEXT)";

	// 设置表
	private static final String CREATE_CONFIG_TABLE_SQL = "CREATE TABLE " + TABLE.IM_CONFIG + "("
			+ "user_id INTEGER PRIMARY KEY,"
			+ "startup_run INTEGER,"
			+ "show_noti_icon INTEGER,"
			+ "sych_msg INTEGER,"   //1 表示启用，0表示关闭
			+ "micro_mode INTEGER,"  //当前处于轻应用还是微信模式。  0代表微信模式，1代表轻应用模式
			+ "msg_noti_type INTEGER," //消息通知的类型    0正常模式，1静默模式，2响铃模式
			+ "language INTEGER,"   //语言设置
			+ "font INTEGER," //字体设置
			+ "font_size INTEGER," //字体的大小
			+ "background TEXT,"  //聊天背景的图片
			+ "file_size_max INTEGER,"  //上传文件最大限制
			+ "status_pull_timeout INTEGER," //状态拉取的超时时间
			+ "subscrib_max INTEGER," //群组订阅数量
			+ "heartbeat_interval INTEGER," //心跳间隔
			+ "service_valid_span INTEGER,"
			+ "status_pull_max INTEGER," //状态拉取数量
			+ "status_pull_max_recent_contact INTEGER," //接触人最大状态拉取数量
			+ "self_info_submit_span INTEGER,"  //自己的信息上传的时间间隔
			+ "is_voice_permit INTEGER"
			+ ")";

	// 特殊名单隐藏类型表
	private static final String CREATE_SPECIAL_LIST_HIDETYPE = "CREATE TABLE " + TABLE.SPECIAL_LIST_HIDETYPE + "("
			+ "_id INTEGER PRIMARY KEY,"
			+ "special_id INTEGER NOT NULL,"
			+ "hide_type INTEGER NOT NULL DEFAULT 0,"  //隐藏类型
			+ "id_type INTEGER NOT NULL DEFAULT -1" //特殊id 类型 , -1,无类型，1负责人 可跳转，2特殊的可跳转
			+ ")";

	// 特殊名单唯一索引
	private static final String CREATE_SPECIAL_LIST_UNIQUE_INDEX = "CREATE UNIQUE INDEX special_list_index ON "
			+ TABLE.SPECIAL_LIST_HIDETYPE + "(special_id)";

	// 特殊白名单表
	private static final String CREATE_SPECIAL_WHITE_LIST = "CREATE TABLE " + TABLE.SPECIAL_WHTE_LIST + "("
			+ "_id INTEGER PRIMARY KEY,"
			+ "special_id INTEGER NOT NULL,"
			+ "white_id INTEGER NOT NULL)";

	// 虚拟组表描述
	private static final String CREATE_VIRTUAL_GROUP_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
		+ TABLE.VIRTUAL_GROUP + "("
		+ "main_userid INTEGER PRIMARY KEY DEFAULT 0,"         //账号主id
		+ "groupid INTEGER NOT NULL DEFAULT 0,"                //虚拟组的ID
		+ "member_num INTEGER NOT NULL DEFAULT 0," //成员数量
		+ "single_svc_num INTEGER NOT NULL DEFAULT 0," //单座席上班人数
		+ "timeout_minute TEXT,"                               //握手超时时间
		+ "waiting_prompt TEXT,"                               //排队等待提示
		+ "hangup_prompt TEXT,"                                //挂机提示
		+ "oncall_prompt TEXT,"                   //振铃超时提示语
		+ "real_code INTEGER NOT NULL DEFAULT 0,"
		+ "update_time INTEGER NOT NULL DEFAULT 0"                                //虚拟组更新时间
		+ ")" ;

	// 虚拟组成员表描述
	private static final String CREATE_VIRTUAL_GROUP_MEMBERLIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
		+ TABLE.VIRTUAL_MEMBER_LIST + "("
		+ "userid INTEGER NOT NULL DEFAULT 0,"                   //用户的ID
		+ "groupid INTEGER NOT NULL DEFAULT 0,"                 //群组的ID
		+ "svc_status INTEGER NOT NULL DEFAULT 0,"  //账号登录状态  0：未登录  1：登录
		+ "update_type INTEGER NOT NULL DEFAULT 0,"        //0表示第一次拉取，1表示更新数据，2表示删除
		+ "update_time INTEGER NOT NULL DEFAULT 0"                        //成员更新时间
		+ ")" ;

	// 语音转文本表
	private static final String CREATE_VOICE_TO_TEXT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
		+ TABLE.VOICE_TO_TEXT + "("
		+ "audio_txt_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
		+ "conv_id INTEGER,"
		+ "msg_id INTEGER,"
		+ "user_id INTEGER,"
		+ "msg_time TEXT,"
		+ "message TEXT" + ")" ;

	// @我的消息及回执消息表
	private static final String CREATE_AT_ME_AND_RECEIPT_SQL = "CREATE TABLE IF NOT EXISTS "
		+ TABLE.AT_ME_AND_RECEIPT + "("
		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // id
		+ "msg_id INTEGER NOT NULL DEFAULT 0,"
		+ "user_id INTEGER NOT NULL DEFAULT 0,"
		+ "chat_id INTEGER NOT NULL DEFAULT 0,"
		+ "type INTEGER  NOT NULL DEFAULT 0 ,"
		+ "send_id INTEGER  NOT NULL DEFAULT 0,"
		+ "chat_time INTEGER ,"
		+ "title TEXT,"
		+ "content TEXT,"
		+ "send_name TEXT,"
		+ "chat_type INTEGER  NOT NULL DEFAULT 0,"
		+ "read_flag INTEGER NOT NULL DEFAULT 0" + ")";

	// 微邮快递表
	private static final String CREATE_WORK_ZOOM_SQL = "CREATE TABLE " + TABLE.WORK_ZOOM + "("
		+ "work_zoom_id INTEGER PRIMARY KEY,"
		+ "pub_user_id INTEGER,"     //发布者id
		+ "pub_user_name TEXT,"      //发布者名称
		+ "pub_user_image TEXT,"     //发布者头像
		+ "pub_user_dept TEXT,"      //发布者部门
		+ "pub_title TEXT,"          //发布标题
		+ "pub_type INTEGER,"        //业务类型
		+ "pub_link TEXT,"           //链接或内容
		+ "pub_link_img TEXT,"       //微邮图标
		+ "pub_img_mov TEXT,"        //微邮缩略图
		+ "pub_time INTEGER)";

	// 微邮点赞表
	private static final String CREATE_ZOOM_ZAN_SQL = "CREATE TABLE " + TABLE.ZOOM_ZAN + "("
		+ "zan_id INTEGER PRIMARY KEY,"
		+ "work_zoom_id INTEGER,"  //微邮id
		+ "zan_user_id INTEGER,"   //点赞人id
		+ "zan_user_name TEXT,"    //点赞人姓名
		+ "zan_user_img TEXT,"     //点赞人头像
		+ "zan_tiem INTEGER)";     //点赞时间

	// 微邮评论表
	private static final String CREATE_ZOOM_PIN_LUN = "CREATE TABLE " + TABLE.ZOOM_PIN_LUN + "("
		+ "pin_lun_id INTEGER PRIMARY KEY,"
		+ "work_zoom_id INTEGER,"  //微邮id
		+ "to_pin_lun_id INTEGER,"  //回复
		+ "to_pin_lun_user TEXT,"
		+ "pn_user_id INTEGER,"    //评论人ID
		+ "pn_user_name TEXT,"     //评论人名称
		+ "pn_user_img TEXT,"      //评论人头像
		+ "pn_content TEXT,"       //评论内容
		+ "pn_time INTEGER)";      //评论时间

	// 微邮时间段表
	private static final String CREATE_ZOOM_TIME_PERIOD = "CREATE TABLE " + TABLE.ZOOM_TIME_PERIOD + "("
		+ "period_id INTEGER PRIMARY KEY,"
		+ "_from INTEGER NOT NULL DEFAULT 0,"
		+ "_to INTEGER NOT NULL DEFAULT 0)";

	// 聊天收藏表
	private static final String CREATE_CHAT_COLLECTION_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE.CHAT_COLLECTION +
		"("
		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // 自增id
		+ "userid INTEGER NOT NULL,"   //用户id
		+ "serder INTEGER NOT NULL,"  //消息发送者
		+ "msg_id VARCHAR(20) NOT NULL," // 消息id
		+ "isgroup VARCHAR(1) NOT NULL,"  //是否是群组 默认为0    1为群组
		+ "groupid VARCHAR(20) DEFAULT NULL,"  //群组的id
		+ "msgtype INTEGER NOT NULL," //消息的类型
		+ "msgsize INTEGER NOT NULL," //消息的大小
		+ "sendtime INTEGER NOT NULL," //发送时间
		+ "content TEXT NOT NULL DEFAULT 0," //内容字段的解析
		+ "message VARCHAR(3000) NOT NULL," // 原消息内容
		+ "isthumbnail INTEGER  NOT NULL DEFAULT 1," // 是否是缩略图（发送默认为1（使用缩略图），下载之后变为0，转发时可使用）
		+ "filename VARCHAR(300),"  // 文件的名称
		+ "filelen INTEGER DEFAULT NULL,"  //文件的大小
		+ "filepath VARCHAR(40) DEFAULT NULL," //文件的路径
		+ "fileurl VARCHAR(40) DEFAULT NULL," //文件的url路径
		+ "updatetype VARCHAR(1) NOT NULL DEFAULT '1',"
		+ "updatetime INTEGER NOT NULL" + ")"; // 更新时间就是收藏的时间

	/**
	 * Runs only when the file has no schema yet (stored version 0), inside the transaction the
	 * helper opens. Every column that onUpgrade adds later is already in these CREATE statements,
	 * so a fresh install is stamped with version 25 and never passes through the upgrade steps. If
	 * any statement throws, the transaction rolls back and the version stays 0, so the next open
	 * starts over from an empty file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// db is typed SQLiteDatabase, so this instanceof test is true for any non-null db and the
		// statement goes through NBSSQLiteInstrumentation.execSQL rather than db.execSQL. The same
		// two-branch form wraps almost every statement and query in this class.
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_COMPANY_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_COMPANY_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_user already carries hide_type, username_en, fax, address and dimission.
			// onUpgrade adds these at steps 7, 9, 11 and 17 for older files, so fresh and upgraded
			// files end with the same columns.
			db.execSQL(CREATE_USER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_dept is created with is_show (added by step 7) and with hide_type defaulting to
			// 2, the same default step 24 uses. Rows inserted without those columns therefore read
			// alike in fresh and upgraded files.
			db.execSQL(CREATE_DEPT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_DEPT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_dept_user already holds rank_id, work_id and region_id (step 3) and sort_id (step
			// 22), all NOT NULL DEFAULT 0, so inserts that omit them store 0.
			db.execSQL(CREATE_DEPT_USER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_DEPT_USER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_chat has the composite primary key (chatid, userid). This gives one conversation
			// row per chat per local user, so one chatid may appear once for each userid stored on
			// the device.
			db.execSQL(CREATE_CHAT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHAT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// The chat content and chat member tables are created here, before the delete trigger
			// whose body removes rows from both of them.
			db.execSQL(CREATE_CHATCONTENT_TABLE_SQL);
			db.execSQL(CREATE_CHATMEMBER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHATCONTENT_TABLE_SQL);
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHATMEMBER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// ecloud_login uses userid as its primary key and later also gets login_unique on the
			// same column. The thirteen columns after saveflag are the ones step 8 of onUpgrade
			// adds to older files.
			db.execSQL(CREATE_ACCOUNT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_ACCOUNT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// ecloud_preferences is one of the few tables created with IF NOT EXISTS, so this
			// statement does not fail if the table is already present.
			db.execSQL(CREATE_PREFERENCES_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PREFERENCES_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_FAVORITE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_FAVORITE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_FAVORITE_DEPT_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_FAVORITE_DEPT_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_BROADCAST_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_BROADCAST_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_CGROUP_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CGROUP_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_CGROUP_MEMBER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CGROUP_MEMBER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// Plain lookup indexes follow, covering department id, user id, user name, usercode,
			// pinyin and the two dept_user keys. Unlike the unique indexes created after the
			// trigger, these do not restrict duplicates.
			db.execSQL(CREATE_DEPT_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_DEPT_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_INDEX1);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_INDEX1);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_INDEX2);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_INDEX2);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_INDEX3);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_INDEX3);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USERDEPT_INDEX1);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USERDEPT_INDEX1);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USERDEPT_INDEX2);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USERDEPT_INDEX2);
		}
		if(!(db instanceof SQLiteDatabase)){
			// After a row is deleted from im_chat, the trigger removes chat content whose chatid
			// matches and whose ownerid equals the deleted row's userid. It then removes every
			// im_chat_member row with that chatid, regardless of owner. For example, deleting
			// ('A', 5) removes content ('A', ownerid 5) but keeps content ('A', ownerid 7), while
			// all members of 'A' are removed.
			db.execSQL(CHAT_DELETE_ON_DELETE_TRIGGER);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CHAT_DELETE_ON_DELETE_TRIGGER);
		}
		if(!(db instanceof SQLiteDatabase)){
			// From here on, unique indexes make a duplicate insert raise a constraint error, or
			// replace the old row when the caller uses REPLACE. They allow one im_user row per
			// user_id, one im_dept row per deptid, one im_dept_user row per (user_id, deptid) pair
			// and one login row per userid.
			db.execSQL(CREATE_USER_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_DEPT_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_DEPT_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USERDEPT_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USERDEPT_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_LOGIN_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_LOGIN_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			// msgid_index is unique on (msg_id, ownerid), so each account stores its copy of a
			// given message once. The same msg_id may still appear under different ownerid values.
			db.execSQL(CREATE_MSGID_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_MSGID_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREAT_SCHEDULE_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREAT_SCHEDULE_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_SCHEDULE_MEMBER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_SCHEDULE_MEMBER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// status_timestamp uses chat_id as its INTEGER PRIMARY KEY, so each chat holds exactly
			// one time_stamp, which defaults to 0.
			db.execSQL(CREATE_STATUS_TIMESTAMP_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_STATUS_TIMESTAMP_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_PLATFORM_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_PLATFORM_GROUP_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_GROUP_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_PLATFORM_GROUP_MEMBER_TABLE_SQL);
			db.execSQL(CREATE_PLATFORM_CHAT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_GROUP_MEMBER_TABLE_SQL);
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_CHAT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_PLATFORM_CHATATTACH_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_CHATATTACH_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// Unique on (userid, code), so a user cannot have two platform rows with the same
			// code.
			db.execSQL(CREATE_PLATFORM_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			// The rank, work and region CREATE statements spell their table names literally
			// instead of using TABLE.USER_RANK, USER_WORK and USER_REGION. Their unique indexes
			// cover only rank_id, work_id and region_id, so each id may appear once across all
			// companies.
			db.execSQL(CREATE_USER_RANK_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_RANK_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_WORK_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_WORK_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_REGION_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_REGION_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_RANK_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_RANK_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_WORK_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_WORK_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_USER_REGION_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_REGION_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_CHAT_READER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHAT_READER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// group_timespan gets group_timespan_unique just below, which allows one row per
			// group_id. The replace into in step 3 relies on that index to overwrite a group's row
			// rather than add a second one.
			db.execSQL(CREATE_GROUP_TIMESPAN_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_GROUP_TIMESPAN_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_GROUP_TIMESPAN_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_GROUP_TIMESPAN_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_BROADCAST_CHAT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_BROADCAST_CHAT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_BROADCAST_CONTENT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_BROADCAST_CONTENT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_BROADCAST_MEMBER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_BROADCAST_MEMBER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_broadcast_send_queue declares _id as a plain INTEGER PRIMARY KEY without
			// AUTOINCREMENT, so _id aliases the rowid and SQLite may reuse the ids of deleted
			// rows.
			db.execSQL(CREATE_BROADCAST_SEND_QUEUE_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_BROADCAST_SEND_QUEUE_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_SPECIAL_LIST_HIDETYPE);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_SPECIAL_LIST_HIDETYPE);
		}
		if(!(db instanceof SQLiteDatabase)){
			// special_list_index allows one hide-type row per special_id.
			db.execSQL(CREATE_SPECIAL_LIST_UNIQUE_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_SPECIAL_LIST_UNIQUE_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_SPECIAL_WHITE_LIST);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_SPECIAL_WHITE_LIST);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_MMTF_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_MMTF_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_config is keyed by user_id, giving one settings row per user.
			db.execSQL(CREATE_CONFIG_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CONFIG_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_FGROUP_MEMBER_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_FGROUP_MEMBER_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_FGROUP_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_FGROUP_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_CHAT_MEMBER_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHAT_MEMBER_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_CHAT_CONTENT_INDEX);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHAT_CONTENT_INDEX);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_file also uses INTEGER PRIMARY KEY without AUTOINCREMENT, so a new row can take
			// the _id of a row deleted earlier.
			db.execSQL(CREATE_FILE_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_FILE_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// light_app has the composite primary key (app_id, user_id), so one app can be listed
			// once per user. Step 20 of onUpgrade recreates the table in this same shape.
			db.execSQL(CREATE_LIGHT_APP_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_LIGHT_APP_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_COUNT_STAT_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_COUNT_STAT_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			// The work_zoom, zoom_zan, zoom_pin_lun and zoom_time_period tables key rows by their
			// own id columns as INTEGER PRIMARY KEY. Inserting an id that already exists therefore
			// fails unless the caller replaces it.
			db.execSQL(CREATE_WORK_ZOOM_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_WORK_ZOOM_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_ZOOM_ZAN_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_ZOOM_ZAN_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_ZOOM_PIN_LUN);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_ZOOM_PIN_LUN);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_ZOOM_TIME_PERIOD);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_ZOOM_TIME_PERIOD);
		}
		if(!(db instanceof SQLiteDatabase)){
			// im_chat_collection uses IF NOT EXISTS, the same statement step 19 runs for older
			// files.
			db.execSQL(CREATE_CHAT_COLLECTION_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_CHAT_COLLECTION_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
		// voice_to_text, the two virtual group tables and at_me_and_receipt all use CREATE TABLE
		// IF NOT EXISTS, so these statements leave an existing table as it is.
		db.execSQL(CREATE_VOICE_TO_TEXT_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_VOICE_TO_TEXT_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
		db.execSQL(CREATE_VIRTUAL_GROUP_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_VIRTUAL_GROUP_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
		    db.execSQL(CREATE_VIRTUAL_GROUP_MEMBERLIST_TABLE_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_VIRTUAL_GROUP_MEMBERLIST_TABLE_SQL);
		}
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_AT_ME_AND_RECEIPT_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,CREATE_AT_ME_AND_RECEIPT_SQL);
		}
	}

	/**
	 * Brings a file from oldVersion up to 25 by running numbered steps in ascending order inside
	 * the helper's upgrade transaction. The transaction, together with the new version number, is
	 * committed only if every step succeeds. Each step compares oldVersion with a fixed threshold,
	 * so a file at version N runs every step above N. For example, a file at 22 runs steps 23, 24
	 * and 25: it creates the virtual group tables, adds im_dept.hide_type and creates
	 * at_me_and_receipt.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Step 2 adds ecloud_platform.appstatus with default 1, so existing platform rows read as
		// status 1.
		if (oldVersion < 2) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table " + TABLE.PLATFORM + "  add appstatus INTEGER  NOT NULL DEFAULT 1");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table " + TABLE.PLATFORM + "  add appstatus INTEGER  NOT NULL DEFAULT 1");
			}
			// Steps 2 through 5 increment oldVersion so that it matches the step just applied.
			// Every later test is a strict less-than against a fixed number, so the increments do
			// not change which steps run. Steps 6 onward do not increment at all.
			oldVersion++;
		}
		// Step 3 creates the rank, work, region, chat reader, group interval and broadcast tables
		// and adds columns to im_dept_user, im_chat_content and im_chat. It also moves group
		// intervals out of SharedPreferences and sets the chattype of two hard-coded chats. Any
		// unguarded statement whose table or column already exists raises an error, which rolls
		// back the whole upgrade.
		if (oldVersion < 3) {
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_USER_RANK_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_USER_RANK_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_USER_WORK_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_USER_WORK_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_USER_REGION_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_USER_REGION_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_USER_RANK_UNIQUE_INDEX);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_USER_RANK_UNIQUE_INDEX);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_USER_WORK_UNIQUE_INDEX);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_USER_WORK_UNIQUE_INDEX);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_USER_REGION_UNIQUE_INDEX);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_USER_REGION_UNIQUE_INDEX);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_CHAT_READER_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_CHAT_READER_TABLE_SQL);
			}
			// These three ALTERs give existing dept_user rows region_id, work_id and rank_id of 0,
			// matching the defaults in the CREATE statement.
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_dept_user  add region_id INTEGER  NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_dept_user  add region_id INTEGER  NOT NULL DEFAULT 0");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_dept_user  add work_id INTEGER  NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_dept_user  add work_id INTEGER  NOT NULL DEFAULT 0");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_dept_user  add rank_id INTEGER  NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_dept_user  add rank_id INTEGER  NOT NULL DEFAULT 0");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_chat_content add msg_type INTEGER NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_chat_content add msg_type INTEGER NOT NULL DEFAULT 0");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_chat_content add yhby_read_tag INTEGER NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_chat_content add yhby_read_tag INTEGER NOT NULL DEFAULT 0");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_chat add msg_type INTEGER NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_chat add msg_type INTEGER NOT NULL DEFAULT 0");
			}
			// group_timespan and its unique index must exist before the loop below writes into
			// them.
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_GROUP_TIMESPAN_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_GROUP_TIMESPAN_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_GROUP_TIMESPAN_UNIQUE_INDEX);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_GROUP_TIMESPAN_UNIQUE_INDEX);
			}
			// Opens the private preferences file named by the packagename string resource. The
			// loop below reads each group's interval from it, keyed by chatid. onOpen later opens
			// the same file to remove those keys.
			SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
			// Only im_chat rows with chattype 1 are considered, and their chatid also serves as
			// the preference key.
			String sql = "select chatid from im_chat where  chattype=?";
			String[] selectionArgs = {"1"};
			Cursor cursor = null;
			// Same instanceof form as the execSQL calls, so for a non-null db the query runs
			// through NBSSQLiteInstrumentation.rawQuery.
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(sql, selectionArgs);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
			}
			// 将群通知间隔时间从偏好设置迁移到数据库
			while (cursor.moveToNext()) {
				// Column 0 is chatid, the only selected column. When a chat is stored for several
				// userids, the same chatid is returned more than once.
				String groupid = cursor.getString(0);
				// getInt returns 0 both for a missing key and for a stored 0. Both cases are
				// skipped, so only non-zero intervals are copied into the table.
				int setTime = sharedPreferences.getInt(groupid, 0);
				if (setTime != 0) {
					Object[] bindArgs = {groupid, setTime};
					// replace into, together with the unique group_id index, keeps one row per
					// group. If chatid g1 comes back twice with a stored interval of 30, the
					// second write replaces the first and the table ends with the single row (g1,
					// 30). The id is then also added twice to mMigratedGroupIds, which only means
					// its key is removed twice.
					db.execSQL("replace into group_timespan(group_id,timespan) values(?,?)", bindArgs);
					// The key is removed in onOpen, once the upgrade has been committed.
					mMigratedGroupIds.add(groupid);
				}
			}
			// The cursor is closed only after the loop finishes. An exception thrown inside the
			// loop propagates out of onUpgrade, and the upgrade transaction is rolled back.
			cursor.close();
			// 修正特定会话的类型
			db.execSQL("update im_chat set chattype=? where chatid=?", new String[]{String.valueOf(1), "0000000000000000000"});
			// Sets chattype 6 on a second hard-coded chat id, after the chattype 1 update above
			// it. Both are plain updates, so an id with no row changes nothing. Step 4 runs both
			// updates again.
			db.execSQL("update im_chat set chattype=? where chatid=?", new String[]{String.valueOf(6), "1387201386"});
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_BROADCAST_CHAT_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_BROADCAST_CHAT_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_BROADCAST_CONTENT_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_BROADCAST_CONTENT_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_BROADCAST_MEMBER_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_BROADCAST_MEMBER_TABLE_SQL);
			}
			// Existing content rows get 0 for yhwy_src_msg_id here and 0 for readtime two
			// statements later, from the NOT NULL defaults.
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_chat_content add yhwy_src_msg_id INTEGER NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_chat_content add yhwy_src_msg_id INTEGER NOT NULL DEFAULT 0");
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(CREATE_BROADCAST_SEND_QUEUE_TABLE_SQL);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, CREATE_BROADCAST_SEND_QUEUE_TABLE_SQL);
			}
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("alter table im_chat_content add readtime INTEGER NOT NULL DEFAULT 0");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "alter table im_chat_content add readtime INTEGER NOT NULL DEFAULT 0");
			}
			oldVersion++;
		}

		// Step 4 repeats the two chattype updates from step 3. Writing the same values again
		// changes nothing, so a file coming from below 3 ends the same as a file at exactly 3,
		// which runs only this copy.
		if (oldVersion < 4) {
			db.execSQL("update im_chat set chattype=? where chatid=?", new String[]{String.valueOf(1), "0000000000000000000"});
			db.execSQL("update im_chat set chattype=? where chatid=?", new String[]{String.valueOf(6), "1387201386"});
			oldVersion++;
		}

		if (oldVersion < 5) {
			// Step 5 guards its ALTER with checkColumnExists. For a file upgraded from version 2,
			// step 3 has just created im_broadcast_reply with new_count, so the guard skips the
			// ALTER that would otherwise fail with a duplicate-column error.
			if (!this.checkColumnExists(db, TABLE.BROADCAST_REPLY, "new_count")) {
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL("alter table im_broadcast_reply add new_count INTEGER NOT NULL DEFAULT 0");
				}else{
					NBSSQLiteInstrumentation.execSQL(db,"alter table im_broadcast_reply add new_count INTEGER NOT NULL DEFAULT 0");
				}
			}
			oldVersion++;
		}

		if (oldVersion < 6) {
			// Step 6 applies the same guard to im_chat.create_time, running the ALTER only when
			// that text is absent from im_chat's stored definition.
			if (!this.checkColumnExists(db, TABLE.CHAT, "create_time")) {
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL("alter table im_chat add create_time INTEGER NOT NULL DEFAULT 0");
				}else{
					NBSSQLiteInstrumentation.execSQL(db,"alter table im_chat add create_time INTEGER NOT NULL DEFAULT 0");
				}
			}
		}

		// Step 7 adds im_user.hide_type and im_dept.is_show without checks, then creates the
		// special list, white list and mmtf tables. If any of these already exists, SQLite raises
		// an error and the upgrade rolls back.
		if (oldVersion < 7) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_user add hide_type INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_user add hide_type INTEGER NOT NULL DEFAULT 0");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_dept add is_show INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_dept add is_show INTEGER NOT NULL DEFAULT 0");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_SPECIAL_LIST_HIDETYPE);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_SPECIAL_LIST_HIDETYPE);
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_SPECIAL_LIST_UNIQUE_INDEX);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_SPECIAL_LIST_UNIQUE_INDEX);
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_SPECIAL_WHITE_LIST);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_SPECIAL_WHITE_LIST);
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_MMTF_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_MMTF_TABLE_SQL);
			}
		}

		// Step 8 creates im_config, adds the login columns, rebuilds ecloud_company, and creates
		// status_timestamp and the two fixed-group tables.
		if (oldVersion < 8) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_CONFIG_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_CONFIG_TABLE_SQL);
			}
			// These thirteen column definitions are added with one ALTER each, because SQLite's
			// ALTER TABLE adds a single column per statement. Existing login rows take the
			// declared defaults, for example 0 for serverport and for every time column.
			String[] loginColumns = {"autoflag INTEGER DEFAULT 0", "serverip TEXT DEFAULT \"\"", "serverport INTEGER DEFAULT 0", "albumtime_self INTEGER DEFAULT 0", "infotime_self INTEGER DEFAULT 0", "is_info_submit INTEGER DEFAULT 0", "info_submit_time INTEGER DEFAULT 0", "vgrouptime INTEGER DEFAULT 0", "blacktime INTEGER DEFAULT 0", "defaultfreqcontacttime INTEGER DEFAULT 0", "freqdepttime INTEGER DEFAULT 0", "freqcontacttime INTEGER DEFAULT 0", "grouptime INTEGER DEFAULT 0"};
			for (String column : loginColumns) {
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL("alter table ecloud_login add " + column);
				}else{
					NBSSQLiteInstrumentation.execSQL(db,"alter table ecloud_login add " + column);
				}
			}
			if(!(db instanceof SQLiteDatabase)){
				// Dropping and recreating ecloud_company discards every stored company row along
				// with its update times. The new table starts empty with all time columns
				// defaulting to 0, so readers see no company data until rows are written again.
				db.execSQL("drop table ecloud_company");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"drop table ecloud_company");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_COMPANY_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_COMPANY_TABLE_SQL);
			}

			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_STATUS_TIMESTAMP_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_STATUS_TIMESTAMP_TABLE_SQL);
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_FGROUP_MEMBER_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_FGROUP_MEMBER_TABLE_SQL);
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_FGROUP_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_FGROUP_TABLE_SQL);
			}
		}

		if (oldVersion < 9) {
			/* 添加 username_en 字段 */
			if(!(db instanceof SQLiteDatabase)){
				// Step 9 adds im_user.username_en with no default, so existing users read NULL in
				// it.
				db.execSQL("alter table im_user add username_en TEXT");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_user add username_en TEXT");
			}
		}

		// Step 10 creates im_favorite_dept and adds im_chat.is_top, which leaves every existing
		// chat at 0 (not pinned).
		if (oldVersion < 10) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_USER_FAVORITE_DEPT_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_USER_FAVORITE_DEPT_SQL);
			}
			// 用户会话列表：添加字段is_top，1为给会话置顶,0为未置顶
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_chat add is_top INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_chat add is_top INTEGER NOT NULL DEFAULT 0");
			}
		}

		// Step 11 adds fax and address to im_user, both NULL for existing rows, and creates
		// im_file.
		if (oldVersion < 11) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_user add fax VARCHAR(15)");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_user add fax VARCHAR(15)");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_user add address VARCHAR(60)");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_user add address VARCHAR(60)");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_FILE_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_FILE_TABLE_SQL);
			}
		}

		// Steps 12 and 13 alter light_app. A file below 12 runs both and then step 20 drops the
		// table, so the added columns last only until step 20 within the same upgrade.
		if (oldVersion < 12) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table light_app add app_unreadcount INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table light_app add app_unreadcount INTEGER NOT NULL DEFAULT 0");
			}

		}
		if(oldVersion < 13){
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table light_app add user_id VARCHAR(60)");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table light_app add user_id VARCHAR(60)");
			}
		}
		// Steps 14 and 15 add isaite and cloudfileid to im_chat_content, both 0 for existing
		// messages.
		if (oldVersion < 14) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_chat_content add isaite INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_chat_content add isaite INTEGER NOT NULL DEFAULT 0");
			}

		}
		if (oldVersion < 15) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_chat_content add cloudfileid INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_chat_content add cloudfileid INTEGER NOT NULL DEFAULT 0");
			}

		}
		// Step 16 adds noticeid, url and recver to im_broadcast, and existing broadcasts read NULL
		// in each.
		if (oldVersion < 16) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_broadcast add noticeid TEXT");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_broadcast add noticeid TEXT");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_broadcast add url TEXT");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_broadcast add url TEXT");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_broadcast add recver TEXT");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_broadcast add recver TEXT");
			}
		}
		// Step 17 adds im_user.dimission, set to 0 for every existing user.
		if(oldVersion < 17){
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_user add dimission INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_user add dimission INTEGER NOT NULL DEFAULT 0");
			}
		}
		// Step 18 creates work_zoom, zoom_zan, zoom_pin_lun and zoom_time_period. These statements
		// have no IF NOT EXISTS, so each one fails if its table is already present.
		if(oldVersion < 18){
			if(!(db instanceof SQLiteDatabase)){
			     db.execSQL(CREATE_WORK_ZOOM_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_WORK_ZOOM_SQL);
			}
			if(!(db instanceof SQLiteDatabase)){
			    db.execSQL(CREATE_ZOOM_ZAN_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_ZOOM_ZAN_SQL);
			}
			if(!(db instanceof SQLiteDatabase)){
			    db.execSQL(CREATE_ZOOM_PIN_LUN);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_ZOOM_PIN_LUN);
			}
			if(!(db instanceof SQLiteDatabase)){
			    db.execSQL(CREATE_ZOOM_TIME_PERIOD);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_ZOOM_TIME_PERIOD);
			}
		}
		// Step 19 creates im_chat_collection with IF NOT EXISTS, so an existing table is kept
		// unchanged.
		if(oldVersion < 19) {
			/** 聊天收藏表 */
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_CHAT_COLLECTION_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_CHAT_COLLECTION_SQL);
			}
		}

		// Step 20 drops light_app with all its rows and recreates it with the primary key (app_id,
		// user_id). The stored apps are gone until rows are inserted again.
		if (oldVersion < 20) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("drop table light_app");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"drop table light_app");
			}
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_LIGHT_APP_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_LIGHT_APP_SQL);
			}
		}

		// Step 21 creates voice_to_text using IF NOT EXISTS.
		if(oldVersion < 21) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_VOICE_TO_TEXT_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_VOICE_TO_TEXT_TABLE_SQL);
			}
		}
		// Step 22 adds im_dept_user.sort_id, set to 0 for existing members.
		if(oldVersion < 22) {
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_dept_user add sort_id INTEGER NOT NULL DEFAULT 0");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_dept_user add sort_id INTEGER NOT NULL DEFAULT 0");
			}
		}
		// Step 23 creates the two virtual group tables, both with IF NOT EXISTS.
		if(oldVersion < 23){
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_VIRTUAL_GROUP_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_VIRTUAL_GROUP_TABLE_SQL);
			}
			if(!(db instanceof SQLiteDatabase)){
			    db.execSQL(CREATE_VIRTUAL_GROUP_MEMBERLIST_TABLE_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_VIRTUAL_GROUP_MEMBERLIST_TABLE_SQL);
			}
		}
		// Step 24 adds im_dept.hide_type with default 2, the same default onCreate uses, so
		// existing departments read 2.
		if(oldVersion < 24){
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL("alter table im_dept add hide_type INTEGER NOT NULL DEFAULT 2");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,"alter table im_dept add hide_type INTEGER NOT NULL DEFAULT 2");
			}
		}
		// Step 25 is the last step and creates at_me_and_receipt. A step added after it must also
		// raise DB_VERSION, or the helper never calls onUpgrade for it. Its table or column must
		// also go into onCreate's statements, or fresh installs will lack it.
		if(oldVersion < 25){
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_AT_ME_AND_RECEIPT_SQL);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,CREATE_AT_ME_AND_RECEIPT_SQL);
			}
		}
	}

	/**
	 * SQLiteOpenHelper calls this on every open, after onCreate or onUpgrade has run and its
	 * transaction has been committed. That timing is why the preference keys copied in step 3 are
	 * removed here. If the upgrade had thrown and rolled back, onOpen would not run, and the
	 * intervals would still be in SharedPreferences for the next attempt.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// On ordinary opens the list is empty and SharedPreferences is not touched.
		if (!mMigratedGroupIds.isEmpty()) {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(mContext.getResources().getString(R.string.packagename), Context.MODE_PRIVATE).edit();
			// An id listed twice, from a chat stored for several userids, is simply removed again.
			for (String groupid : mMigratedGroupIds) {
				editor.remove(groupid);
			}
			// commit writes all the removals to the preferences file synchronously on this thread.
			editor.commit();
			// Clearing stops the next open from removing the same keys again. The list lives on
			// the singleton, so it carries the ids from onUpgrade to this call.
			mMigratedGroupIds.clear();
		}
	}

	/**
	 * Returns the helper's writable database. On first use this is where onCreate or onUpgrade
	 * runs, followed by onOpen, so the call may take a while and throws if a step fails.
	 */
	public SQLiteDatabase getWritableDatabase(String password) {
		return super.getWritableDatabase();
	}

	/**
	 * Returns the helper's readable database. SQLiteOpenHelper may still open the file for writing
	 * here when the schema has to be created or upgraded first.
	 */
	public SQLiteDatabase getReadableDatabase(String password) {
		return super.getReadableDatabase();
	}

	/**
	 * Exposes the target schema version, 25, which the helper stamps on the file after onCreate or
	 * onUpgrade.
	 */
	public static int getVersion() {
		return DB_VERSION;
	}

	/**
	 * Table names used to build the CREATE statements. Most onUpgrade statements, the rank, work,
	 * region and group_timespan index SQL, and the step-3 migration spell names literally (such as
	 * im_dept_user or light_app). Renaming a constant here therefore does not rename the table
	 * those statements touch.
	 */
	public interface TABLE {
		/**
		 * Dropped and rebuilt empty by step 8 instead of being altered.
		 */
		public static final String COMPANY = "ecloud_company";
		public static final String CONTACT = "im_user"; // 联系人表
		public static final String DEPARTMENT = "im_dept"; // 部门表
		public static final String DEPT_USER = "im_dept_user"; // 部门成员表
		/**
		 * Deleting a row here fires the trigger that removes that owner's content and all members
		 * of the chat.
		 */
		public static final String CHAT = "im_chat"; // 聊天表
		/**
		 * Holds the unique (msg_id, ownerid) index and the chatid lookup index.
		 */
		public static final String CHAT_CONTENT = "im_chat_content"; // 聊天内容
		/**
		 * Gains thirteen columns in step 8; fresh files get them from the CREATE statement.
		 */
		public static final String LOGIN_INFO = "ecloud_login"; // LOGIN
		public static final String PREFERENCES = "ecloud_preferences"; // PREFERENCES
		public static final String FAVORITE = "im_favorite"; // 个人收藏
		public static final String FAVORITE_DEPT = "im_favorite_dept"; // 部门收藏
		public static final String IM_BROADCAST = "im_broadcast"; // 广播消息表
		public static final String IM_CGROUP = "im_cgroup"; // 群组信息表
		public static final String IM_CGROUP_MEMBER = "im_cgroup_member"; // 群组成员表
		public static final String IM_FGROUP = "im_fgroup"; // 固定群组信息表
		public static final String IM_FGROUP_MEMBER = "im_fgroup_member"; // 固定群组成员表
		public static final String IM_FILE = "im_file"; // 文件信息表
		/**
		 * Cleared per chatid by the im_chat delete trigger.
		 */
		public static final String CHAT_MEMBER = "im_chat_member"; // 临时群成员表
		public static final String SCHEDULE = "schedule"; // 日历列表
		public static final String SCHEDULE_MEMBER = "schedule_member"; // 日历成员表
		public static final String IM_MMTF = "im_mmtf"; //mmtf表
		public static final String IM_CONFIG = "im_config"; //配置表

		public static final String PLATFORM = "ecloud_platform"; // 平台列表
		public static final String PLATFORM_GROUP = "platform_group"; // 平台群组
		public static final String PLATFORM_GROUP_MEMBER = "platform_group_member"; // 平台群组成员
		public static final String PLATFORM_CHAT = "platform_chat"; // 平台消息
		public static final String PLATFORM_CHAT_ATTACH = "platform_chat_attach"; // 平台消息附件
		public static final String USER_RANK = "user_rank"; // 人员职务
		public static final String USER_WORK = "user_work"; // 人员岗位
		public static final String USER_REGION = "user_region"; // 人员地点
		public static final String CHAT_READER = "chat_reader"; //消息已阅人员表
		/**
		 * Filled from SharedPreferences during step 3, with one row per group_id.
		 */
		public static final String GROUP_TIMESPAN = "group_timespan"; // 群通知间隔时间
		public static final String SPECIAL_LIST_HIDETYPE = "im_special_list_hidetype"; //特殊名单列表
		public static final String SPECIAL_WHTE_LIST = "im_special_white_list"; //特殊白名单列表
		public static final String STATUS_TIMESTAMP = "status_timestamp"; //状态拉取的时间戳

		public static final String IM_BROADCAST_CHAT  = "im_broadcast_chat";  //广播业务表
		public static final String IM_BROADCAST_CONTENT = "im_broadcast_content";   //广播消息内容表
		/**
		 * Its new_count column is the one step 5 checks for before altering.
		 */
		public static final String BROADCAST_REPLY = "im_broadcast_reply";  //广播回复
		public static final String BROADCAST_SEND_QUEUE = "im_broadcast_send_queue";    //广播信息发送缓存队列

		public static final String COUNT_STAT = "count_stat";   //  轻应用的点击记录
		/**
		 * Dropped and recreated by step 20.
		 */
		public static final String LIGHT_APP = "light_app";     //  轻应用的表

		public static final String WORK_ZOOM = "work_zoom";  //微邮发布表
		public static final String ZOOM_ZAN = "zoom_zan";   //微邮点赞表
		public static final String ZOOM_PIN_LUN = "zoom_pin_lun";  //微邮评论表
		public static final String ZOOM_TIME_PERIOD = "zoom_time_period"; // 微邮时间段表

		public static final String CHAT_COLLECTION = "im_chat_collection"; // 聊天收藏表

		//虚拟组的表 记录虚拟组信息
		public static final String VIRTUAL_GROUP = "virtual_group_text";
		//虚拟组成员表
		public static final String VIRTUAL_MEMBER_LIST = "virtual_member_list";

		public static final String VOICE_TO_TEXT = "voice_to_text"; //语音转文本
		/**
		 * Created by step 25, the last upgrade step.
		 */
		public static final String AT_ME_AND_RECEIPT = "at_me_and_receipt"; // 存放消息列表的@我的消息以及回执消息
	}

	// 通过表的建表语句判断列是否存在
	private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
		// Stays false unless a matching schema row is found; errors leave it false as well.
		boolean result = false;
		Cursor cursor = null;
		// Wrapping columnName in % wildcards makes LIKE match it anywhere in the stored CREATE
		// TABLE text, case-insensitively for ASCII letters. Any occurrence counts, including one
		// inside a longer column name. SQLite rewrites that text on ALTER TABLE ADD COLUMN, so
		// added columns are found too. For example, ('im_chat', 'create_time') gives the pattern
		// %create_time%.
		String[] selectionArgs = {tableName, "%" + columnName + "%"};

		try {
			// sqlite_master holds one row per table, index and trigger, with the object's name and
			// its CREATE statement in sql. A missing table yields no row and therefore false.
			String sql = "select * from sqlite_master where name = ? and sql like ?";
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(sql, selectionArgs);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
			}

			// Any returned row means the column text was found.
			if (cursor != null && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller sees false and goes on to run its
			// ALTER.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor whether the query succeeded or threw.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}
