/*
 * Stores and reads the organisation directory in a local SQLite database: login records, client
 * configuration, company sync timestamps, departments, users, user-department links, favourites,
 * common and fixed groups, ranks, works, regions and hide rules. Each method gets a database
 * handle from the shared DatabaseHelper, runs one or a few statements, and copies cursor columns
 * by position into model objects or into collections the caller passes in. Department names and
 * trees are built by walking parentid links one getDept lookup at a time. Display names depend on
 * the app's current language: 0 picks the default name, and any other value prefers the English
 * name with a fallback. Batch writes mostly run inside one transaction. The single instance comes
 * from getInstance, which returns null while the app is flagged as logging in and waiting, so
 * callers must handle null.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.CompanyInfo;
import com.rennorex.communication.model.ConfigInfo;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.DeptTree;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.UserShortInfo;
import java.util.HashSet;
import android.util.Log;
import com.rennorex.communication.im.data.Contact;
import android.text.TextUtils;
import opensource.jpinyin.PinyinHelper;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.model.UserDept;
import com.rennorex.communication.utils.DBLog;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.rennorex.communication.im.GroupElement;
import com.rennorex.communication.model.UserRank;
import com.rennorex.communication.model.UserRegion;
import com.rennorex.communication.model.UserWork;
import com.rennorex.communication.utils.ValidUtils;



/**
 * Holds no query state of its own. Every method asks helper for a handle on each call, and on
 * normal return it closes each cursor it opened, so nothing stays open between calls. Methods that
 * read by numeric column index depend on the exact column order of their select list, or of the
 * table itself where they use select *.
 */
@NBSInstrumented
public final class OrganizationDAO {
	private static final String TAG = "OrganizationDAO";

	/**
	 * Both fields are set here and set again in the private constructor, to the same application
	 * instance and the helper obtained from it. Every query method goes through helper.
	 */
	private Context mContext = ECloudApp.getInstance();
	private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
	/**
	 * getDepts and getDept read these columns by position: 1 deptid, 2 deptname, 3 parentid, 4
	 * tel, 5 deptname_en. Index 0 (_id) is fetched but never read. Reordering or inserting entries
	 * shifts those indexes and breaks both readers.
	 */
	private static final String[] deptSelection = { "_id", "deptid",
			"deptname", "parentid", "tel", "deptname_en" };
	/**
	 * Private so that the holder below is the only place an instance is made.
	 */
	private OrganizationDAO() {
		mContext = ECloudApp.getInstance();
		helper = DatabaseHelper.getInstance(mContext);
	}

    /**
     * Lazy holder: the JVM initialises this nested class, and so builds INSTANCE, on first access
     * from getInstance. Class initialisation runs once and is synchronised by the runtime, so
     * concurrent first calls still share one object.
     */
    private static class OrganizationDAOHolder {
        private static final OrganizationDAO INSTANCE = new OrganizationDAO();
    }

	/**
	 * Returns null while ECloudApp reports isLoginAndWait, so every caller must null-check the
	 * result. Otherwise it returns the single shared instance, creating it on the first such call.
	 */
	public static OrganizationDAO getInstance() {
		if (ECloudApp.getInstance().isLoginAndWait) {
			return null;
		}
		return OrganizationDAOHolder.INSTANCE;
	}

	/**
	 * Writes the logged-in user's own row to im_user with replace into. That statement deletes any
	 * conflicting row and inserts a fresh one, so any column it does not list falls back to its
	 * default. For this reason the local album path, the stored pinyin and the local album
	 * timestamp are read first and written back unchanged. The initialize column is forced to 1,
	 * and the caller's Employee gets the preserved local album path.
	 */
	public void saveLoginInfo(Employee info) {
		int userid = info.getUserid();
		String oldlocalalbum = "";
		String oldhomepage = "";
		int albumupdate = 0;

		// The user id is an int, so the concatenated SQL contains only digits.
		String sql = "select localalbum, pinyin,albumupdatetime from im_user where user_id="
				+ userid;
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		// The local db is declared as SQLiteDatabase, so for any non-null handle this instanceof
		// test is true and the query runs through the instrumentation wrapper. Both branches issue
		// the same SQL. The same two-branch pattern repeats throughout the class.
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(sql, null);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery(db, sql,
					null);
		}

		// When the user has no row yet, the defaults stay in place: empty local album, empty
		// pinyin, and 0 for the album update time. The second column read is the stored pinyin,
		// even though it is held in oldhomepage.
		if (cur.moveToFirst()) {
			oldlocalalbum = cur.getString(0);
			oldhomepage = cur.getString(1);
			albumupdate = cur.getInt(2);
		}
		cur.close();
		// The 18 values must follow the column list of the statement below in order. initialize is
		// a literal 1 in the SQL and takes no argument. For example, the 13th value,
		// oldlocalalbum, fills localalbum, and the 14th, albumupdate, fills albumupdatetime.
		Object[] args = { info.getAddress(),
				info.getUserid(), info.getUsername(), info.getUsercode(),
				info.getSex(), info.getPosition(), info.getTel(),
				info.getPhone(), info.getEmail(), info.getSign(),
				info.getEnterpriseid(), info.getAlbum(), oldlocalalbum,
				albumupdate, info.getAlbumUpdateTime(), info.getHometel(),
				info.getEmergencytel(), oldhomepage };
		db.execSQL(
				"replace into im_user(address,user_id,username,usercode,sex,position,tel,phone,email,sign,enterpriseid,album,localalbum,albumupdatetime,seralbumupdatetime,housetel,emergencytel,pinyin,initialize) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1)",
				args);

		// Hands the preserved local album path back to the caller, because the incoming Employee
		// only carries the server-side album.
		info.setLocalalbum(oldlocalalbum);
	}

	/**
	 * Records one login in ecloud_login. The argument named password fills the loginuser column
	 * and pwd fills the password column, following the order of the value list. logintime is the
	 * current epoch time in milliseconds, and saveflag is 1 when isRem is true and 0 otherwise.
	 * Columns not listed, such as the sync timestamps, take their defaults in the row this
	 * statement writes.
	 */
	public void SaveLoginInfo(int sessionid, String usercode, int enterpriseid,
			String password, String pwd, boolean isRem) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		db.execSQL(
				"replace into ecloud_login(userid,usercode,companyid,loginuser,password,logintime,saveflag) values(?,?,?,?,?,?,?)",
				new Object[] { sessionid, usercode, enterpriseid, password,
						pwd, System.currentTimeMillis(), (isRem == true) ? 1 : 0 });
	}

	/**
	 * Returns the usercode stored in im_user for the id. It returns "" when there is no such row,
	 * and null when the row exists but the column is null.
	 */
	public String getUserCode(int userid) {
		String usercode = "";
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(userid) };

		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select usercode from im_user where user_id=?",
					args);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(db,
							"select usercode from im_user where user_id=?",
							args);
		}
		if (cur.moveToFirst()) {
			usercode = cur.getString(0);
		}
		cur.close();
		return usercode;
	}

	/**
	 * Same lookup as getUserCode, but it reads loginuser from the login table. That is the value
	 * SaveLoginInfo stores from its password argument.
	 */
	public String getUserCodeFromEcloudLogin(int userid) {
		String usercode = "";
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(userid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(
					"select loginuser from ecloud_login where userid=?", args);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select loginuser from ecloud_login where userid=?",
							args);
		}
		if (cur.moveToFirst()) {
			usercode = cur.getString(0);
		}
		cur.close();
		return usercode;
	}



	/**
	 * Copies the nine per-user sync timestamps from LoginInfo into that user's existing
	 * ecloud_login row. When no row matches, update changes zero rows and nothing is reported, so
	 * the login row must already exist, for example written by SaveLoginInfo.
	 */
	public void saveLoginInfoTimestamp(LoginInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("albumtime_self", info.getalbumtime_self());
		cv.put("infotime_self", info.getinfotime_self());
		cv.put("info_submit_time", info.getInfo_submit_time());
		cv.put("vgrouptime", info.getvgrouptime());
		cv.put("blacktime", info.getblacktime());
		cv.put("defaultfreqcontacttime", info.getdefaultfreqcontacttime());
		cv.put("freqdepttime", info.getfreqdepttime());
		cv.put("freqcontacttime", info.getfreqcontacttime());
		cv.put("grouptime", info.getgrouptime());
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		String[] args = { String.valueOf(info.getUserid()) };
		if (!(db instanceof SQLiteDatabase)) {
			db.update("ecloud_login", cv, "userid=?", args);
		} else {
			NBSSQLiteInstrumentation.update(db,
					"ecloud_login", cv, "userid=?", args);
		}
		
	}

	/**
	 * Stores the app-wide ConfigInfo under this user id. The order of the 19 values matches the
	 * column list, and loadConfigInfo reads the same columns back by index 1 to 18. Changing the
	 * order in one method without the other scrambles the settings.
	 */
	public void saveConfigInfo(int userid) {
		ConfigInfo info = ECloudApp.getInstance().getConfigInfo();
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		db.execSQL(
				"replace into im_config(user_id,startup_run,show_noti_icon,sych_msg,micro_mode,msg_noti_type,language,font,font_size,background,file_size_max,status_pull_timeout,subscrib_max,heartbeat_interval,service_valid_span,status_pull_max,status_pull_max_recent_contact,self_info_submit_span,is_voice_permit) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { userid, info.getStartupRun(),
						info.getShowNotiIcon(), info.getSychMsg(),
						info.getMicoMode(), info.getMsgNotiType(),
						info.getLanguage(), info.getFont(),
						info.getFontSize(), info.getBackground(),
						info.getFileSizeMax(), info.getStatusPullTimeout(),
						info.getSubscribeMax(), info.getHeartbeatInterval(),
						info.getServiceipValidSpan(), info.getStatusPullMax(),
						info.getStatusPullMaxRecentContact(),
						info.getSelfInfoSubmitSpan(),
						info.getIsVoicePermit() });
	}

	/**
	 * Saves the app-wide CompanyInfo, including its per-area update timestamps, to ecloud_company
	 * with replace into. The timestamps let later syncs ask only for what changed since then.
	 */
	public void saveCompanyInfo() {
		CompanyInfo info = ECloudApp.getInstance().getCompanyInfo();
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		db.execSQL(
				"replace into ecloud_company(companyid,name,eupdatetime,dupdatetime,uupdatetime,duupdatetime,contacttime,albumtime,infotime,companytime,eranktime,positiontime,regiontime,name_en) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { info.getcompanyid(), info.getname(),
						info.geteupdatetime(), info.getdupdatetime(),
						info.getuupdatetme(), info.getduupdatetime(),
						info.getcontacttime(), info.getalbumtime(),
						info.getinfotime(), info.getcompanytime(),
						info.geteranktime(), info.getpositiontime(),
						info.getregiontime(), info.getname_en() });
	}

	/**
	 * Reads with select * and maps columns by position. It assumes column 0 is user_id and columns
	 * 1 to 18 follow the order saveConfigInfo writes. If no row exists for the session user, info
	 * is left exactly as passed in.
	 */
	public void loadConfigInfo(int sessionid, ConfigInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(sessionid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select * from im_config where user_id=?", args);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery(
					db,
					"select * from im_config where user_id=?", args);
		}

		// Index 9 (background) is the only string column. All the others are read as ints.
		if (cur.moveToFirst()) {
			info.setStartupRun(cur.getInt(1));
			info.setShowNotiIcon(cur.getInt(2));
			info.setSychMsg(cur.getInt(3));
			info.setMicoMode(cur.getInt(4));
			info.setMsgNotiType(cur.getInt(5));
			info.setLanguage(cur.getInt(6));
			info.setFont(cur.getInt(7));
			info.setFontSize(cur.getInt(8));
			info.setBackground(cur.getString(9));
			info.setFileSizeMax(cur.getInt(10));
			info.setStatusPullTimeout(cur.getInt(11));
			info.setSubscribeMax(cur.getInt(12));
			info.setHeartbeatInterval(cur.getInt(13));
			info.setServiceipValidSpan(cur.getInt(14));
			info.setStatusPullMax(cur.getInt(15));
			info.setStatusPullMaxRecentContact(cur.getInt(16));
			info.setSelfInfoSubmitSpan(cur.getInt(17));
			info.setIsVoicePermit(cur.getInt(18));
		}
		cur.close();
	}

	/**
	 * Restores the last logged-in account. Its id comes from the app's SharedPreferences file,
	 * named by the packagename string resource, under key userid with default 0. With no stored id
	 * the query looks for userid 0 and normally leaves info unchanged.
	 */
	public void loadLastLoginInfo(LoginInfo info) {
		int lastuserid = mContext.getSharedPreferences(
				mContext.getResources().getString(R.string.packagename), 0)
				.getInt("userid", 0);
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(lastuserid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(
					"select userid,loginuser,password,saveflag,usercode,companyid from ecloud_login where userid=?",
					args);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select userid,loginuser,password,saveflag,usercode,companyid from ecloud_login where userid=?",
							args);
		}

		if (cur.moveToFirst()) {
			info.setUserid(cur.getInt(0));
			info.setLoginName(cur.getString(1));
			info.setLoginPassword(cur.getString(2));
			info.setSaveFlag(cur.getInt(3));
			info.setUsercode(cur.getString(4));
			info.setCompanyid(cur.getInt(5));
			// The display name needs a second query, getEmployeeName, which picks the default or
			// English name by the current language and returns "" if the user row is missing.
			info.setUsername(getEmployeeName(cur.getInt(0)));
		}
		
		cur.close();
	}

	/**
	 * Fills LoginInfo from the full ecloud_login row of info's current user id, reading columns 0
	 * to 19 by position. The table's column order must match this mapping. When no row exists,
	 * every field of info stays as it was.
	 */
	public void loadLoginInfo(LoginInfo info) {

		int login_userid = info.getUserid();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(login_userid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select * from ecloud_login where userid=?", args);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery(db,
					"select * from ecloud_login where userid=?", args);
		}
		// Column order read here: userid, usercode, companyid, loginuser, password, logintime,
		// saveflag, an auto flag, server IP, server port, then the ten per-user timestamps and
		// flags.
		if (cur.moveToFirst()) {
			info.setUserid(cur.getInt(0));
			info.setUsercode(cur.getString(1));
			info.setCompanyid(cur.getInt(2));
			info.setLoginName(cur.getString(3));
			info.setLoginPassword(cur.getString(4));
			info.setloginTime(cur.getInt(5));
			info.setSaveFlag(cur.getInt(6));
			info.setautoFlag(cur.getInt(7));
			info.setserverIP(cur.getString(8));
			info.setserverPort(cur.getInt(9));
			info.setalbumtime_self(cur.getInt(10));
			info.setinfotime_self(cur.getInt(11));
			info.setIs_info_submit(cur.getInt(12));
			info.setInfo_submit_time(cur.getInt(13));
			info.setvgrouptime(cur.getInt(14));
			info.setblacktime(cur.getInt(15));
			info.setdefaultfreqcontacttime(cur.getInt(16));
			info.setfreqdepttime(cur.getInt(17));
			info.setfreqcontacttime(cur.getInt(18));
			info.setgrouptime(cur.getInt(19));
			info.setUsername(getEmployeeName(cur.getInt(0)));
			
		}
		cur.close();
	}

	/**
	 * Reads the company row for info's current companyid and overwrites the other fields by column
	 * position 0 to 13. That is the same order saveCompanyInfo writes. If there is no row, info is
	 * left unchanged.
	 */
	public void loadCompanyInfo(CompanyInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(info.getcompanyid()) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select * from ecloud_company where companyid=?",
					args);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery(
					db,
					"select * from ecloud_company where companyid=?", args);
		}
		if (cur.moveToFirst()) {
			info.setcompanyid(cur.getInt(0));
			info.setname(cur.getString(1));
			info.seteupdatetime(cur.getInt(2));
			info.setdupdatetime(cur.getInt(3));
			info.setuupdatetme(cur.getInt(4));
			System.out.println("1acme==============>>>cursor.getInt(5):"+cur.getInt(5));
			info.setduupdatetime(cur.getInt(5));
			info.setcontacttime(cur.getInt(6));
			info.setalbumtime(cur.getInt(7));
			info.setinfotime(cur.getInt(8));
			info.setcompanytime(cur.getInt(9));
			info.seteranktime(cur.getInt(10));
			info.setpositiontime(cur.getInt(11));
			info.setregiontime(cur.getInt(12));
			info.setname_en(cur.getString(13));
		}
		cur.close();
	}

	/**
	 * Lists the direct child departments of deptid in one enterprise, sorted by sequence and then
	 * deptid. Passing 0 lists the roots, the same parentid rule loadDeptTree uses. Rows with
	 * is_show 1 or hide_type 0 are skipped, so this view can differ from loadDeptTree, which
	 * applies no filter.
	 */
	public ArrayList<DeptInfo> getDepts(int deptid,int enterpriseId) {
		ArrayList<DeptInfo> res = new ArrayList<DeptInfo>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.query("im_dept", deptSelection,
					"parentid=? and enterpriseid=? and is_show <>1 and hide_type <>0",
					new String[] { String.valueOf(deptid),String.valueOf(enterpriseId) }, null, null,
					"sequence ASC,deptid ASC");
		} else {
			cur = NBSSQLiteInstrumentation.query(db,
					"im_dept", deptSelection,
					"parentid=? and enterpriseid=? and is_show <>1 and hide_type <>0",
					new String[] { String.valueOf(deptid),String.valueOf(enterpriseId) }, null, null,
					"sequence ASC,deptid ASC");
		}
		// Each row becomes a new DeptInfo. Fields are taken by the deptSelection indexes, and the
		// list keeps the query's sort order.
		while (cur.moveToNext()) {
			DeptInfo info = new DeptInfo();
			int mDeptid = cur.getInt(1);
			String mDeptName = cur.getString(2);
			int mParentid = cur.getInt(3);
			String mDeptphone = cur.getString(4);
			String mDeptname_en = cur.getString(5);
			info.setDeptid(mDeptid);
			info.setDeptname(mDeptName);
			info.setDeptname_en(mDeptname_en);
			info.setParentid(mParentid);
			info.setDeptphone(mDeptphone);
			res.add(info);
		}
		cur.close();
		return res;
	}

	/**
	 * Rebuilds the whole department tree in memory. It clears deptMap, loads every department with
	 * parentid 0 as a root, and then fills each root's subtree depth-first. Every node, root or
	 * child, is also put in deptMap under its deptid, so callers can reach any node directly, for
	 * example in loadDeptUserCount. There is no enterprise or visibility filter.
	 */
	public List<DeptTree> loadDeptTree(HashMap<Integer, DeptTree> deptMap) {
		deptMap.clear();
		List<DeptTree> res = new ArrayList<DeptTree>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(
					"select deptid,deptname from im_dept where parentid=0 ",
					null);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select deptid,deptname from im_dept where parentid=0 ",
							null);
		}
		// Roots are collected before any children are loaded. This lets the loop below walk a
		// complete root list while child queries run.
		while (cur.moveToNext()) {
			int deptid = cur.getInt(0);
			String deptname = cur.getString(1);
			DeptTree tree = new DeptTree(null, deptid, deptname);
			deptMap.put(deptid, tree);
			res.add(tree);
		}

		// The root cursor is closed only after every subtree has loaded, so it stays open during
		// the recursion.
		for (DeptTree tree : res) {
			loadDeptChildren(tree, deptMap);
		}
		cur.close();
		return res;
	}

	/**
	 * Adds the direct children of tree, then recurses into each child. The parentid links must
	 * form a tree: a chain that loops back to an ancestor would recurse without end. There is one
	 * query per department, so a tree of N departments costs about N queries.
	 */
	private void loadDeptChildren(DeptTree tree,
			HashMap<Integer, DeptTree> deptMap) {
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(tree.getDeptid()) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(
					"select deptid,deptname from im_dept where parentid=?",
					args);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select deptid,deptname from im_dept where parentid=?",
							args);
		}
		while (cur.moveToNext()) {
			int deptid = cur.getInt(0);
			String deptname = cur.getString(1);
			DeptTree child = new DeptTree(tree, deptid, deptname);
			deptMap.put(deptid, child);
			tree.getChildren().add(child);
		}
		// Closed before recursing, so each level holds no open cursor while its children are
		// loaded.
		cur.close();
		for (DeptTree c : tree.getChildren()) {
			loadDeptChildren(c, deptMap);
		}
		
	}

	/**
	 * Sets each node's user count to the number of direct user-department links for that deptid,
	 * excluding users with hide_type 1. Sub-departments are not added into their parents. Every
	 * node is first reset to 0, so a department with no visible users ends at 0 and not at a stale
	 * value.
	 */
	public void loadDeptUserCount(HashMap<Integer, DeptTree> deptMap) {
		// Resets every node so departments missing from the grouped query report 0.
		for (Object key:deptMap.keySet()){
			deptMap.get(key).setTotalofuser(0);
		}
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(
					"select count(*) total,deptid from im_dept_user a,im_user b where a.user_id=b.user_id and b.hide_type !=1 group by deptid",
					null);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select count(*) total,deptid from im_dept_user a,im_user b where a.user_id=b.user_id and b.hide_type !=1 group by deptid",
							null);
		}
		// Column 0 is the count and column 1 the deptid, matching the select order. Counts for
		// departments not present in deptMap are dropped.
		while (cur.moveToNext()) {
			int deptid = cur.getInt(1);
			int usercount = cur.getInt(0);
			if(deptMap.containsKey(Integer.valueOf(deptid))){
				deptMap.get(Integer.valueOf(deptid)).setTotalofuser(usercount);
			}
		}
		cur.close();
	}

	/**
	 * Returns the first matching department, or null when deptid is unknown. The name helpers
	 * above rely on this null to stop climbing. Unlike getDepts, it does not fill the phone field.
	 */
	public DeptInfo getDept(int deptid) {
		DeptInfo res = null;
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.query("im_dept", deptSelection, "deptid=?",
					new String[] { String.valueOf(deptid) }, null, null,
					"sequence ASC,deptid ASC");
		} else {
			cur = NBSSQLiteInstrumentation.query(db,
					"im_dept", deptSelection, "deptid=?",
					new String[] { String.valueOf(deptid) }, null, null,
					"sequence ASC,deptid ASC");
		}
		// A single if is enough because only the first row is used.
		if (cur.moveToNext()) {
			res = new DeptInfo();
			int mDeptid = cur.getInt(1);
			String mDeptName = cur.getString(2);
			int mParentid = cur.getInt(3);
			String mDeptname_en = cur.getString(5);

			res.setDeptid(mDeptid);
			res.setDeptname(mDeptName);
			res.setParentid(mParentid);
			res.setDeptname_en(mDeptname_en);
		}
		cur.close();
		return res;
	}

	/**
	 * Returns the parentid of the department, or 0 when it is a root or unknown. Callers cannot
	 * tell those two cases apart.
	 */
	public int getParentDeptId(int deptid) {
		int res = 0;
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;

		String[] args = { String.valueOf(deptid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(
					"select parentid from im_dept where deptid=?", args);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select parentid from im_dept where deptid=?",
							args);
		}
		if (cur.moveToNext()){
			res = cur.getInt(0);
		}
		cur.close();
		return res;
	}
	
	/**
	 * True when at least one department has key as its parentid. Hidden or unshown departments
	 * count too, since no visibility filter is applied.
	 */
	public boolean isContainsKeyChildren(int key){
			
		boolean flag = false;
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = {String.valueOf(key)};
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			 cursor = db
					.rawQuery(
							"select * from im_dept  where parentid=? ",
							selectionArgs);
		} else {
			 cursor = NBSSQLiteInstrumentation.rawQuery(
					db,
					"select * from im_dept  where parentid=? ",
					selectionArgs);
		}
		// Only the row count is used. The selected columns are never read.
		if(cursor.getCount() > 0){
			flag = true;
		}
		cursor.close();
		return flag;
	}
	
	/**
	 * Builds the root-first path by recursing up the parentid chain and joining names with "/".
	 * Example: Team (id 12) under East (9) under Sales (5) under root Group (1, parent 0) gives
	 * "Group/Sales/East/Team". If some parent id has no row, that level contributes "", so the
	 * result begins with "/".
	 */
	public String getDeptFullName(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname();
			// Recursion stops at parentid 0. Each level costs one getDept query.
			if (deptinfo.getParentid() != 0)
				deptname = getDeptFullName(deptinfo.getParentid()) + "/"
						+ deptname;
		}
		return deptname;
	}

	// Prefixes the names of up to two parent departments
	public String getDeptThreeName(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname();
			int i = 0;
			// Two passes, each climbing at most one level. Example: Team (12) under East (9) under
			// Sales (5) under Group (1): the first pass gives "East/Team", the second
			// "Sales/East/Team", and Group is not reached. At a root, or when a parent row is
			// missing, the current node does not change and the name stays as built.
			while (i <2) {
				if (deptinfo.getParentid() != 0) {
					DeptInfo deptinfo_temp = getDept(deptinfo.getParentid());
					if (deptinfo_temp != null) {
						deptname = deptinfo_temp.getDeptname() + "/" + deptname;
						deptinfo = deptinfo_temp;
					}
				}
				i++;
			}
		}
		return deptname;
	}

	/**
	 * Own name only, with no parent path. Returns "" for an unknown deptid.
	 */
	public String getDeptShortName(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		if (deptinfo != null)
			return deptinfo.getDeptname();
		else
			return "";
	}

	/**
	 * Same root-first walk as getDeptFullName, except that each level uses its English name and
	 * falls back to the default name when the English one is null or empty. Example: "Sales" with
	 * English "Sales EN" and child "Team" with no English name gives "Sales EN/Team".
	 */
	public String getDeptFullNameEn(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname_en();
			if (deptname == null || deptname.length() == 0)
				deptname = deptinfo.getDeptname();
			if (deptinfo.getParentid() != 0)
				deptname = getDeptFullNameEn(deptinfo.getParentid()) + "/" + deptname;
		}
		return deptname;
	}

	/**
	 * English own name, falling back to the default name when the English one is null or empty.
	 * Returns "" for an unknown deptid.
	 */
	public String getDeptShortNameEn(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname_en();
			if (deptname == null || deptname.length() == 0)
				deptname = deptinfo.getDeptname();
		}
		return deptname;
	}
	
	/**
	 * Climbs the same two levels as getDeptThreeName, but takes the English names as stored, with
	 * no fallback to the default name at any level.
	 */
	public String getDeptThreeNameEn(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname_en();
			int i = 0;
			while (i <2) {
				if (deptinfo.getParentid() != 0) {
					DeptInfo deptinfo_temp = getDept(deptinfo.getParentid());
					if (deptinfo_temp != null) {
						deptname = deptinfo_temp.getDeptname_en() + "/" + deptname;
						deptinfo = deptinfo_temp;
					}
				}
				i++;
			}
		}
		return deptname;
	}

	/**
	 * Leaf-first version of getDeptFullName. Example: Team (12) under Sales (5) under root Group
	 * gives "Team/Sales/Group".
	 */
	public String getDeptReverseFullName(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname();
			if (deptinfo.getParentid() != 0)
				deptname = deptname + "/"
						+ getDeptReverseFullName(deptinfo.getParentid());
		}
		return deptname;
	}

	/**
	 * Applies a batch of department changes inside one transaction. Edittype 3 deletes the
	 * department by id, and any other value writes it with replace into. If any statement throws,
	 * the exception is printed, endTransaction runs without success having been marked, and the
	 * whole batch is rolled back. Replace into does not list is_show or hide_type, so rewritten
	 * rows take the column defaults for them, and getDepts filters on both.
	 */
	public void saveDept(ArrayList<DeptInfo> deptList, int enterpriseId) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
		try {
			db.beginTransaction();
			for (DeptInfo deptinfo : deptList) {
				// The deleted department's rows in im_dept_user and its child departments are not
				// touched here.
				if (deptinfo.getEdittype() == 3) {
					String sql = String.format("delete from im_dept where deptid=%d", deptinfo.getDeptid());
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(sql);
					} else {
						NBSSQLiteInstrumentation
								.execSQL(db,
										sql);
					}
				} else {
					db.execSQL(
							"replace into im_dept(deptid,deptname,parentid,enterpriseid,sequence,tel,deptname_en) values(?,?,?,?,?,?,?)",
							new Object[] { deptinfo.getDeptid(),
									deptinfo.getDeptname(),
									deptinfo.getParentid(), enterpriseId,
									deptinfo.getSequence(),
									deptinfo.getDeptphone(),
									deptinfo.getDeptname_en() });
				}
			}
			// Marked successful only after every entry has been applied, so a partial batch is
			// never committed.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the deptid of the first link row for the user, or 0 if there is none. With several
	 * departments, which one comes first is up to SQLite, since no order is given.
	 */
	public int getDeptId(int userId) {
		int deptid = 0;
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(userId) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db
					.rawQuery("select deptid from im_dept_user where user_id=?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(
					db,
					"select deptid from im_dept_user where user_id=?",
					selectionArgs);
		}
		if (cursor.moveToNext()) {
			deptid = cursor.getInt(0);
		}
		cursor.close();
		return deptid;
	}

	/**
	 * Returns every department id linked to the user, in the order SQLite returns them. The array
	 * is empty when there are no links.
	 */
	public int[] getUserDept(int userId) {
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(userId) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db
					.rawQuery("select deptid from im_dept_user where user_id=?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(
					db,
					"select deptid from im_dept_user where user_id=?",
					selectionArgs);
		}
		int i = 0;
		// Sized from getCount before iterating, so the array has exactly one slot per row.
		int[] deptArray = new int[cursor.getCount()];
		while (cursor.moveToNext()) {
			deptArray[i++] = cursor.getInt(0);
		}
		cursor.close();
		return deptArray;
	}

	/**
	 * Same as getUserDept, but the join on im_user returns nothing for a user whose hide_type is
	 * 1. Such a user gets an empty array.
	 */
	public int[] getUserDeptNoHide(int userId) {
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(userId) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db
					.rawQuery(
							"select deptid from im_dept_user a,im_user b where a.user_id=? and a.user_id=b.user_id and b.hide_type != 1",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select deptid from im_dept_user a,im_user b where a.user_id=? and a.user_id=b.user_id and b.hide_type != 1",
							selectionArgs);
		}
		int i = 0;
		int[] deptArray = new int[cursor.getCount()];
		while (cursor.moveToNext()) {
			deptArray[i++] = cursor.getInt(0);
		}
		cursor.close();
		return deptArray;
	}

	/**
	 * Adds to userIdArray the ids of users linked to deptId and, recursively, to every descendant
	 * department. The set removes duplicates when a user belongs to several departments in the
	 * subtree. Hidden users are included, and the set is not cleared first, so results accumulate
	 * across calls.
	 */
	public void getDeptUserId(int deptId, HashSet<Integer> userIdArray) {
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(deptId) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db
					.rawQuery("select user_id from im_dept_user where deptid=?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(
					db,
					"select user_id from im_dept_user where deptid=?",
					selectionArgs);
		}

		// Direct members are added before the child list is read, and the cursor is closed before
		// recursing, so at most one cursor is open per level.
		while (cursor.moveToNext()) {
			userIdArray.add(cursor.getInt(0));
		}
		cursor.close();

		db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		selectionArgs = new String[] { String.valueOf(deptId) };
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select deptid from im_dept where parentid=?",
					selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(db,
					"select deptid from im_dept where parentid=?",
					selectionArgs);
		}
		int[] childDeptId = new int[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			childDeptId[i++] = cursor.getInt(0);
		}
		cursor.close();

		// One recursive call per child. The parentid links must not loop back, or the recursion
		// does not end.
		for (i = 0; i < childDeptId.length; i++) {
			getDeptUserId(childDeptId[i], userIdArray);
		}
	}

	/**
	 * Lists the visible members of one department as DeptElement items with type 1, each carrying
	 * deptid as its parent element. They are sorted by sort_id descending and then by usercode.
	 * Users with hide_type 1 are excluded, and each item records sex, signature and hide type.
	 */
	public ArrayList<DeptElement> getEmployeesByDept(DeptElement deptid,
			int enterprise) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(deptid.getId()) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db
					.rawQuery("select a.user_id,a.username,a.sex,a.sign,a.hide_type,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by sort_id desc, a.usercode",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select a.user_id,a.username,a.sex,a.sign,a.hide_type,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by sort_id desc, a.usercode",
							selectionArgs);
		}
		
		// Read once per call, so every row of this result uses the same language.
		int currLang = ECloudApp.getInstance().GetCurrnetLang();
		DeptElement employee;
		while (cursor.moveToNext()) {
			int user_id = cursor.getInt(0);
			String username = cursor.getString(1);
			int sex = cursor.getInt(2);
			String sign = cursor.getString(3);
			int hidetype = cursor.getInt(4);
			String username_en, usercode;
			username_en = cursor.getString(5);
			usercode = cursor.getString(6);
			
			// Language 0 shows the default name. Any other language shows the English name, or the
			// usercode when the English name is null or empty.
			if(currLang == 0)
				employee = new DeptElement(user_id, username, 1, enterprise, deptid);
			else
			{
				if(username_en != null && username_en.length() > 0)
					employee = new DeptElement(user_id, username_en, 1, enterprise, deptid);
				else
					employee = new DeptElement(user_id, usercode, 1, enterprise, deptid);
			}
				
			employee.setSex(sex);
			employee.setElementRemark(sign);
			employee.setHideType(hidetype);
			result.add(employee);
		}
		cursor.close();
		return result;
	}

	/**
	 * Favourite users of ownerid, built as parentless DeptElements of type 1 with the same
	 * language-based naming as getEmployeesByDept. No hide filter is applied and no order is
	 * given.
	 */
	public ArrayList<DeptElement> getEmployeesByFavorite(int ownerid) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		Cursor cursor;
		String sql = "select a.user_id,username,sex,sign,hide_type,username_en,usercode from im_user a,im_favorite b where a.user_id=b.user_id and b.ownerid="
				+ ownerid;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(db,
					sql, null);
		}
		
		int currLang = ECloudApp.getInstance().GetCurrnetLang();
		DeptElement employee;
		while (cursor.moveToNext()) {
			int user_id = cursor.getInt(0);
			String username = cursor.getString(1);
			int sex = cursor.getInt(2);
			String sign = cursor.getString(3);
			int hidetype = cursor.getInt(4);
			String username_en, usercode;
			username_en = cursor.getString(5);
			usercode = cursor.getString(6);

			if(currLang == 0)
				employee = new DeptElement(user_id, username, 1, 0, null);
			else
			{
				if(username_en != null && username_en.length() > 0)
					employee = new DeptElement(user_id, username_en, 1, 0, null);
				else
					employee = new DeptElement(user_id, usercode, 1, 0, null);
			}
			employee.setSex(sex);
			employee.setElementRemark(sign);
			employee.setHideType(hidetype);
			
			result.add(employee);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Favourite departments of ownerid, built as DeptElements of type 0. In a non-zero language
	 * the English department name is used when present, otherwise the default name.
	 */
	public ArrayList<DeptElement> getFavoriteDept(int ownerid) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		Cursor cursor;
		String sql = "select a.dept_id,deptname,deptname_en from im_favorite_dept a,im_dept b where a.dept_id=b.deptid and a.ownerid="
				+ ownerid;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(db,
					sql, null);
		}

		int currLang = ECloudApp.getInstance().GetCurrnetLang();
		DeptElement dept;
		while (cursor.moveToNext()) {
			int dept_id = cursor.getInt(0);
			String deptname, deptname_en;
			deptname = cursor.getString(1);
			deptname_en = cursor.getString(2);

			if(currLang == 0)
				dept = new DeptElement(dept_id, deptname, 0, 1, null);
			else
			{
				if(deptname_en != null && deptname_en.length() > 0)
					dept = new DeptElement(dept_id, deptname_en, 0, 1, null);
				else
					dept = new DeptElement(dept_id, deptname, 0, 1, null);
			}
			
			result.add(dept);
		}
		cursor.close();
		return result;
	}

	/**
	 * Variant of getEmployeesByDept for pickers. It sorts by rank_id descending, then by usercode,
	 * and users whose id is a key in exclusion get setCheckEnable(false), so they still show but
	 * cannot be checked. The hide type is not copied onto the items here.
	 */
	public ArrayList<DeptElement> getEmployeesByDept(DeptElement deptid,
			int enterprise, HashMap<Integer, String> exclusion) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(deptid.getId()) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select a.user_id,a.username,a.sex,a.sign,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by rank_id desc, a.usercode",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select a.user_id,a.username,a.sex,a.sign,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by rank_id desc, a.usercode",
							selectionArgs);
		}

		DeptElement employee;
		String username_en, usercode;
		String showname;
		int currLang = ECloudApp.getInstance().GetCurrnetLang();
		while (cursor.moveToNext()) {

			int user_id = cursor.getInt(0);
			String username = cursor.getString(1);
			int sex = cursor.getInt(2);
			String sign = cursor.getString(3);
			username_en = cursor.getString(4);
			usercode = cursor.getString(5);
			if(currLang == 0)
				showname = username;
			else
			{
				if(username_en != null && username_en.length() > 0)
					showname = username_en;
				else
					showname = usercode;
			}
			
			employee = new DeptElement(user_id, showname, 1, enterprise,
					deptid);
			employee.setSex(sex);
			// Only the keys of exclusion are consulted. Its values are ignored.
			if (exclusion.containsKey(user_id))
				employee.setCheckEnable(false);
			
			employee.setElementRemark(sign);
			result.add(employee);
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns null when the user id has no row. Otherwise it returns a UserShortInfo with the name
	 * picked by the current language and the last constructor argument fixed at 0.
	 */
	public UserShortInfo getUserShortInfo(int userid) {
		UserShortInfo usi = null;
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(userid) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select a.user_id,a.username,a.sex,a.username_en,a.usercode from im_user a where a.user_id = ?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select a.user_id,a.username,a.sex,a.username_en,a.usercode from im_user a where a.user_id = ?",
							selectionArgs);
		}
		
		if (cursor.moveToNext()) 
		{
			String showname;
			int currLang = ECloudApp.getInstance().GetCurrnetLang();
			
			// In a non-zero language the English name is used, with the usercode as fallback when
			// it is null or empty.
			if(currLang == 0)
			{
				showname = cursor.getString(1);
			}
			else
			{
				showname = cursor.getString(3);
				if(showname == null || showname.length() <= 0)
					showname = cursor.getString(4);
			}
			int sex = cursor.getInt(2);
			usi = new UserShortInfo(userid, showname, sex, 0);
		}
		cursor.close();
		return usi;
	}
	
	/**
	 * Same as getUserShortInfo(int), but looks the user up by usercode and takes the id from the
	 * row. If several rows share the usercode, the first one returned is used.
	 */
	public UserShortInfo getUserShortInfo(String usercode) {
		UserShortInfo usi = null;
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { usercode };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select a.user_id,a.username,a.sex,username_en,usercode from im_user a where a.usercode = ?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select a.user_id,a.username,a.sex,username_en,usercode from im_user a where a.usercode = ?",
							selectionArgs);
		}
		
		if (cursor.moveToNext()) 
		{
			String showname;
			int userid = cursor.getInt(0);
			int currLang = ECloudApp.getInstance().GetCurrnetLang();
			
			if(currLang == 0)
			{
				showname = cursor.getString(1);
			}
			else
			{
				showname = cursor.getString(3);
				if(showname == null || showname.length() <= 0)
					showname = cursor.getString(4);
			}
			int sex = cursor.getInt(2);
			usi = new UserShortInfo(userid, showname, sex, 0);
		}
		cursor.close();
		return usi;
	}

	/**
	 * All users linked to the department, in no set order, always with the default name. Hidden
	 * users are included, and a user linked twice to the same department appears twice.
	 */
	public ArrayList<UserShortInfo> getUserInfoByDept(int dept) {
		ArrayList<UserShortInfo> result = new ArrayList<UserShortInfo>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(dept) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select a.user_id,username,sex from im_user a,im_dept_user b where a.user_id = b.user_id and deptid=?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select a.user_id,username,sex from im_user a,im_dept_user b where a.user_id = b.user_id and deptid=?",
							selectionArgs);
		}
		while (cursor.moveToNext()) {
			int userid = cursor.getInt(0);
			String username = cursor.getString(1);
			int sex = cursor.getInt(2);
			result.add(new UserShortInfo(userid, username, sex, 0));
		}
		cursor.close();
		return result;
	}

	/**
	 * Builds a full Employee for the id. It never returns null: when no row exists, every string
	 * stays "" and hideType stays -1, which is the only sign that the row was missing. Any column
	 * that is null in the row comes through as null. The department text comes from getDeptByUerid
	 * and can list several departments.
	 */
	public Employee getEmployee(int userid) {
		String email = "";
		String fax = "";
		String address = "";
		String position = "";
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(userid) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select username,usercode,sex,tel,phone,sign,email,album,localalbum,position,housetel,emergencytel,initialize,hide_type,seralbumupdatetime,username_en,fax,address from im_user where user_id=?",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							db,
							"select username,usercode,sex,tel,phone,sign,email,album,localalbum,position,housetel,emergencytel,initialize,hide_type,seralbumupdatetime,username_en,fax,address from im_user where user_id=?",
							selectionArgs);
		}

		String username = "";
		String usercode = "";
		int sex = 0;
		String tel = "";
		String phone = "";
		String sign = "";
		String album = "";
		String localalbum = "";
		String housetel = "";
		String emergencytel = "";
		int initialize = 0;
		// Starts at -1 so a missing row can be told apart from the stored hide types, which
		// include 0 and 1.
		int hidetype = -1;
		int albumUpdateTime = 0;
		String username_en = "";
		if (cursor.moveToFirst()) {
			username = cursor.getString(0);
			usercode = cursor.getString(1);
			sex = cursor.getInt(2);
			tel = cursor.getString(3);
			phone = cursor.getString(4);
			sign = cursor.getString(5);
			email = cursor.getString(6);
			album = cursor.getString(7);
			localalbum = cursor.getString(8);
			position = cursor.getString(9);
			housetel = cursor.getString(10);
			emergencytel = cursor.getString(11);
			initialize = cursor.getInt(12);
			hidetype = cursor.getInt(13);
			albumUpdateTime = cursor.getInt(14);
			username_en = cursor.getString(15);
			fax = cursor.getString(16);
			address = cursor.getString(17);
		}
		cursor.close();

		// This adds one query per linked department, plus one per ancestor of each.
		String deptname = getDeptByUerid(userid);
		Employee employee = new Employee();
		employee.setUserid(userid);
		employee.setUsername(username);
		employee.setUsernameEn(username_en);
		employee.setUsercode(usercode);
		employee.setEmail(email);
		employee.setFax(fax);
		employee.setAddress(address);
		employee.setTel(tel);
		employee.setPhone(phone);
		employee.setPosition(position);
		employee.setSex(sex);
		employee.setLocalalbum(localalbum);
		employee.setDeptname(deptname);
		employee.setInitialize(initialize);
		employee.setAlbum(album);
		employee.setAlbumUpdateTime(albumUpdateTime);
		employee.setSign(sign);
		employee.setHometel(housetel);
		employee.setEmergencytel(emergencytel);
		employee.setHideType(hidetype);
		return employee;
	}

	/**
	 * Returns the full path of every department the user belongs to, joined with ";". Example: a
	 * user in Team (path "Group/Sales/East/Team") and in HR (path "Group/HR") gives
	 * "Group/Sales/East/Team;Group/HR". The join on im_dept skips links to departments that no
	 * longer exist.
	 */
	public String getDeptByUerid(int userid) {
		String result = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		// In a non-zero language the English path is computed up to three times per department:
		// twice for the test and once for the value. Each computation walks the full parent chain
		// again.
		if (ECloudApp.getInstance().GetCurrnetLang() == 0) {
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				result += ";" + getDeptFullName(tempint);
			}
		} else {
			// Prefer the English name, fall back to the default one
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				if (getDeptFullNameEn(tempint) != null
						&& getDeptFullNameEn(tempint).length() > 0) {
					result += ";" + getDeptFullNameEn(tempint);
				} else {
					result += ";" + getDeptFullName(tempint);
				}
			}
		}

		cursor.close();
		// Each part was added as ";" followed by the path, so dropping the first character removes
		// only the leading separator. With no departments the result is "".
		if (result.length() > 0) {
			return result.substring(1);
		} else
			return result;

	}

	/**
	 * Like getDeptByUerid, but each part is only the department's own name, with the English own
	 * name preferred in a non-zero language.
	 */
	public String getShortDeptByUerid(int userid) {
		String result = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		if (ECloudApp.getInstance().GetCurrnetLang() == 0) {
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				result += ";" + getDeptShortName(tempint);
			}
		} else {
			// Prefer the English short name, fall back to the default one
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				if (getDeptShortNameEn(tempint) != null
						&& getDeptShortNameEn(tempint).length() > 0) {
					result += ";" + getDeptShortNameEn(tempint);
				} else {
					result += ";" + getDeptShortName(tempint);
				}
			}
		}

		cursor.close();
		if (result.length() > 0) {
			return result.substring(1);
		} else
			return result;

	}

	
	/**
	 * Each part is the department name with up to two ancestors, from getDeptThreeName. Both
	 * language branches call the same method, so the default names are used in every language.
	 */
	public String getThreeShortDeptByUserid(int userid) {
		String result = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		if (ECloudApp.getInstance().GetCurrnetLang() == 0) {
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				result += ";" + getDeptThreeName(tempint);
			}
		} else {
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);				
				result += ";" + getDeptThreeName(tempint);
			
			}
		}

		cursor.close();
		if (result.length() > 0) {
			return result.substring(1);
		} else
			return result;

	}

	/**
	 * Returns 0 when no user has this usercode.
	 */
	public int getUserId(String usercode) {

		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select user_id from im_user where usercode=?";
		int id = 0;
		String[] args = new String[1];
		args[0] = usercode;
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		if (cursor.moveToFirst()) {
			id = cursor.getInt(0);
		}
		cursor.close();
		return id;
	}

	/**
	 * 根据员工编号获取员工信息
	 */
	public Employee getEmployee(String usercode) {
		// Same fields as getEmployee(int), looked up by usercode. The usercode on the result is
		// the argument, not the stored value. With no matching row, userid stays 0 and hideType
		// stays -1, and the department lookup below then runs for user id 0.
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username,user_id,sex,tel,phone,sign,email,album,localalbum,position,housetel,emergencytel,initialize,hide_type,seralbumupdatetime,username_en,fax, address from im_user where usercode=?";
		Cursor cursor = null;
		String username = "";
		String usernameEn = "";
		int userid = 0;
		int sex = 0;
		String tel = "";
		String phone = "";
		String sign = "";
		String email = "";
		String album = "";
		String localalbum = "";
		String position = "";
		String deptname = "";
		int initialize = 0;
		String housetel = "";
		String emergencytel = "";
		int hidetype = -1;
		int seralbumupdatetime = 0;
		String fax = "";
		String address = "";
		String[] args = new String[1];
		args[0] = usercode;
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		if (cursor.moveToFirst()) {
			username = cursor.getString(0);
			userid = cursor.getInt(1);
			sex = cursor.getInt(2);
			tel = cursor.getString(3);
			phone = cursor.getString(4);
			sign = cursor.getString(5);
			email = cursor.getString(6);
			album = cursor.getString(7);
			localalbum = cursor.getString(8);
			position = cursor.getString(9);
			housetel = cursor.getString(10);
			emergencytel = cursor.getString(11);
			initialize = cursor.getInt(12);
			hidetype = cursor.getInt(13);
			seralbumupdatetime = cursor.getInt(14);
			usernameEn = cursor.getString(15);
			fax = cursor.getString(16);
			address = cursor.getString(17);
		}
		cursor.close();

		deptname = getDeptByUerid(userid);

		Employee employee = new Employee();
		employee.setUserid(userid);
		employee.setUsername(username);
		employee.setUsernameEn(usernameEn);
		employee.setUsercode(usercode);
		employee.setEmail(email);
		employee.setFax(fax);
		employee.setAddress(address);
		employee.setTel(tel);
		employee.setPhone(phone);
		employee.setPosition(position);
		employee.setSex(sex);
		employee.setLocalalbum(localalbum);
		employee.setDeptname(deptname);
		employee.setInitialize(initialize);
		employee.setAlbum(album);
		employee.setAlbumUpdateTime(seralbumupdatetime);
		employee.setSign(sign);
		employee.setHometel(housetel);
		employee.setEmergencytel(emergencytel);

		employee.setHideType(hidetype);

		return employee;
	}

	/**
	 * 根据userid获取职员
	 * 
	 * @param userid
	 *            需要获取的员工的userid
	 * @return 所获取的员工信息
	 */
	public Employee getEmployeeWithShortDept(int mainDeptid,
			int userid) {
		// Fills an Employee much like getEmployee(int), but the department text comes from
		// getThreeShortDeptByUserid, so each part holds at most two ancestor names. Fax and
		// address are not read, and parentname is set to "".
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username,usercode,sex,tel,phone,sign,email,album,localalbum,position,housetel,emergencytel,initialize,hide_type,seralbumupdatetime,username_en from im_user where user_id=?";
		Cursor cursor = null;
		String username = "";
		String usernameEn = "";
		String usercode = "";
		int sex = 0;
		String tel = "";
		String phone = "";
		String sign = "";
		String email = "";
		String album = "";
		String localalbum = "";
		String position = "";
		String deptname = "";
		int initialize = 0;
		String housetel = "";
		String emergencytel = "";
		int hidetype = -1;
		int seralbumupdatetime = 0;
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		if (cursor.moveToFirst()) {
			username = cursor.getString(0);
			usercode = cursor.getString(1);
			sex = cursor.getInt(2);
			tel = cursor.getString(3);
			phone = cursor.getString(4);
			sign = cursor.getString(5);
			email = cursor.getString(6);
			album = cursor.getString(7);
			localalbum = cursor.getString(8);
			position = cursor.getString(9);
			housetel = cursor.getString(10);
			emergencytel = cursor.getString(11);
			initialize = cursor.getInt(12);
			hidetype = cursor.getInt(13);
			seralbumupdatetime = cursor.getInt(14);
			usernameEn = cursor.getString(15);
		}
		cursor.close();
		// One query per linked department, plus up to two parent lookups for each.
		deptname = getThreeShortDeptByUserid(userid);

		Employee employee = new Employee();
		employee.setParentname("");
		employee.setUserid(userid);
		employee.setUsername(username);
		employee.setUsernameEn(usernameEn);
		employee.setUsercode(usercode);
		employee.setEmail(email);
		employee.setTel(tel);
		employee.setPhone(phone);
		employee.setPosition(position);
		employee.setSex(sex);
		employee.setLocalalbum(localalbum);
		employee.setDeptname(deptname);
		employee.setInitialize(initialize);
		employee.setAlbum(album);
		employee.setAlbumUpdateTime(seralbumupdatetime);
		employee.setSign(sign);
		employee.setHometel(housetel);
		employee.setEmergencytel(emergencytel);

		employee.setHideType(hidetype);

		return employee;
	}

	/**
	 * Finds a department by its name and returns its parent's name. The first row wins when names
	 * repeat. Returns "" when the name is unknown, the department is a root, or the parent row is
	 * missing.
	 */
	public String getParentName(String thdept) {
		String thparentname = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select parentid from im_dept where deptname=?";
		Cursor cursor = null;
		int parentid = 0;
		String[] args = new String[1];
		args[0] = thdept;
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		if (cursor.moveToFirst()) {
			parentid = cursor.getInt(0);
		}
		cursor.close();

		// Parentid 0 means a root, or no match at all, so the second query is skipped.
		if (parentid != 0) {
			SQLiteDatabase db_thparent = helper.getReadableDatabase("YOUR_DB_PASSWORD");
			String sql_thparent = "select deptname from im_dept where deptid=?";
			Cursor cursor_thparent = null;
			String[] args_thparent = new String[1];
			args_thparent[0] = String.valueOf(parentid);
			cursor_thparent = !(db_thparent instanceof SQLiteDatabase) ? db_thparent.rawQuery(sql_thparent,
					args_thparent) : NBSSQLiteInstrumentation.rawQuery(db_thparent,
							sql_thparent, args_thparent);

			if (cursor_thparent.moveToFirst()) {
				thparentname = cursor_thparent.getString(0);
			}
			cursor_thparent.close();
		}
		return thparentname;
	}

	public String getEmployeeName(int userid) {
		String username = "";
		// Any exception during the query is swallowed and the method returns "". loadLastLoginInfo
		// and loadLoginInfo rely on that when they fill the username. In a non-zero language the
		// English name is used only when it is longer than one character, otherwise the usercode
		// is used.
		try {
			SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
			String sql = "select username,username_en,usercode from im_user where user_id=?";
			Cursor cursor = null;

			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

			int lang = ECloudApp.getInstance().GetCurrnetLang();
			if (cursor.moveToFirst()) {
				if (lang == 0) {
					username = cursor.getString(0);
				} else {
					if (cursor.getString(1) != null
							&& cursor.getString(1).length() > 1) {
						username = cursor.getString(1);
					} else {
						username = cursor.getString(2);
					}
				}
			}
			cursor.close();

		} catch (Exception e) {

		}
		return username;
	}

	/**
	 * Lighter version of getEmployee(int). It reads no hide type, English name, fax, address or
	 * album time, and deptname is always "", since no department lookup is made. A missing row
	 * yields an Employee filled with defaults.
	 */
	public Employee getEmployeeInfo(int userid) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username,usercode,sex,tel,phone,sign,email,album,localalbum,position,housetel,emergencytel,initialize from im_user where user_id=?";
		Cursor cursor = null;
		String username = "";
		String usercode = "";
		int sex = 0;
		String tel = "";
		String phone = "";
		String sign = "";
		String email = "";
		String album = "";
		String localalbum = "";
		String position = "";
		String deptname = "";
		int initialize = 0;
		String housetel = "";
		String emergencytel = "";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		if (cursor.moveToFirst()) {
			username = cursor.getString(0);
			usercode = cursor.getString(1);

			sex = cursor.getInt(2);
			tel = cursor.getString(3);
			phone = cursor.getString(4);
			sign = cursor.getString(5);
			email = cursor.getString(6);
			album = cursor.getString(7);
			localalbum = cursor.getString(8);
			position = cursor.getString(9);
			housetel = cursor.getString(10);
			emergencytel = cursor.getString(11);
			initialize = cursor.getInt(12);
		}
		cursor.close();

		Employee employee = new Employee();
		employee.setUserid(userid);
		employee.setUsername(username);
		employee.setUsercode(usercode);
		employee.setEmail(email);
		employee.setTel(tel);
		employee.setPhone(phone);
		employee.setPosition(position);
		employee.setSex(sex);
		employee.setLocalalbum(localalbum);
		employee.setDeptname(deptname);
		employee.setInitialize(initialize);
		employee.setAlbum(album);
		employee.setSign(sign);
		employee.setHometel(housetel);
		employee.setEmergencytel(emergencytel);
		return employee;
	}

	/**
	 * Sets the local album path and stores the third argument, hidetype, in the thumbnail column.
	 * getUserAlbumThumbnail reads that column back.
	 */
	public void saveEmployeeAlbum(String localalbum, int userid, int hidetype) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("localalbum", localalbum);
		cv.put("thumbnail", hidetype);
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		if (!(db instanceof SQLiteDatabase)) {
			db.update("im_user", cv, "user_id=?", args);
		} else {
			NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
		}
	}

	/**
	 * Same as saveEmployeeAlbum, but also overwrites the remote album value. No content observers
	 * are notified.
	 */
	public void updateContactAlbum(String localalbum, String album, int userid, int hidetype) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("localalbum", localalbum);
		cv.put("album", album);
		cv.put("thumbnail", hidetype);
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		if (!(db instanceof SQLiteDatabase)) {
			db.update("im_user", cv, "user_id=?", args);
		} else {
			NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
		}
	}

	/**
	 * Updates one profile field chosen by index: 8 for the signature, 0 for sex, 5 for the mobile
	 * number, 4 for the landline. Any other index changes nothing. For index 0, value must parse
	 * as an integer, or Integer.valueOf throws NumberFormatException.
	 */
	public void updateContactInfo(int index, String value, int userid) {
		if (index == 8) {// 更新签名
			SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
			ContentValues cv = new ContentValues();
			cv.put("sign", value);
			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			if (!(db instanceof SQLiteDatabase)) {
				db.update("im_user", cv, "user_id=?", args);
			} else {
				NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
			}
		} else if (index == 0) {// 更新性别
			SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
			ContentValues cv = new ContentValues();
			cv.put("sex", Integer.valueOf(value));
			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			if (!(db instanceof SQLiteDatabase)) {
				db.update("im_user", cv, "user_id=?", args);
			} else {
				NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
			}
		} else if (index == 5) {// 更新手机
			SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
			ContentValues cv = new ContentValues();
			cv.put("phone", value);
			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			if (!(db instanceof SQLiteDatabase)) {
				db.update("im_user", cv, "user_id=?", args);
			} else {
				NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
			}
		} else if (index == 4) {// 更新座机
			SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
			ContentValues cv = new ContentValues();
			cv.put("tel", value);
			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			if (!(db instanceof SQLiteDatabase)) {
				db.update("im_user", cv, "user_id=?", args);
			} else {
				NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
			}
		}
	}

	/**
	 * Returns the local album timestamp (albumupdatetime), or 0 when the user row is missing.
	 * Comparing it with getSerAlbumUpdateTime shows whether the server holds a newer avatar.
	 */
	public int getAlbumUpdateTime(int userid) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username, albumupdatetime from im_user where user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		int time = 0;
		if (cursor.moveToFirst()) {
			time = cursor.getInt(1);
			Log.i("OrganizationDAO", "用户" + cursor.getString(0) + "的本地头像时间戳"
					+ time);
		}
		cursor.close();
		return time;
	}

	/**
	 * Server-side album timestamp (seralbumupdatetime), or 0 when the row is missing.
	 * updateAlbumList, updateEmployee and saveSerAlbumUpdateTime set it.
	 */
	public int getSerAlbumUpdateTime(int userid) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username, seralbumupdatetime from im_user where user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);

		int time = 0;
		if (cursor.moveToFirst()) {
			time = cursor.getInt(1);
			Log.i("OrganizationDAO", "用户" + cursor.getString(0) + "的服务器头像时间戳"
					+ time);
		}

		cursor.close();
		return time;
	}

	/**
	 * Stores the local album timestamp for one user.
	 */
	public void saveAlbumUpdateTime(int userid, int time) {

		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("albumupdatetime", time);
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		int update = !(db instanceof SQLiteDatabase) ? db.update("im_user", cv, "user_id=?", args)
				: NBSSQLiteInstrumentation.update(db, "im_user", cv, "user_id=?", args);
		// Observers of the album content URI are told only when a row actually changed. A missing
		// user only logs.
		if (update > 0) {
			Log.i("OrganizationDAO", "成功保存本地时间戳" + time);
			mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_ALBUM, null);
		} else {
			Log.i("OrganizationDAO", "保存本地时间戳失败" + time);
		}

	}

    /**
     * The id is passed as a string and bound as a query argument. Returns "" for an unknown user,
     * and null if the column is null.
     */
    public String getUserLocalAlbum(String userid) {
        String album = "";
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        final String sql = "select localalbum from im_user where user_id=?";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, new String[]{userid});
        if (mCur.moveToFirst()) {
            album = mCur.getString(0);
        }
        mCur.close();
        return album;
    }

    /**
     * Stores the server album timestamp. Unlike saveAlbumUpdateTime, it notifies no observers and
     * only logs the outcome.
     */
    public void saveSerAlbumUpdateTime(int userid, int time) {
        ContentValues values = new ContentValues();
        values.put("seralbumupdatetime", time);
        SQLiteDatabase dbWrite = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        if (0 < NBSSQLiteInstrumentation.update(dbWrite, "im_user", values, "user_id=?", new String[]{String.valueOf(userid)})) {
            Log.i("OrganizationDAO", "成功保存服务器时间戳" + time);
        } else {
            Log.i("OrganizationDAO", "保存服务器时间戳失败" + time);
        }
    }

    /**
     * Reads the thumbnail column that saveEmployeeAlbum and updateContactAlbum fill from their
     * hidetype argument. Returns 0 for an unknown user.
     */
    public int getUserAlbumThumbnail(int userid) {
        int thumbnail = 0;
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, "select thumbnail from im_user where user_id=?", new String[]{String.valueOf(userid)});
        if (mCur.moveToFirst()) {
            thumbnail = mCur.getInt(0);
        }
        mCur.close();
        return thumbnail;
    }

    /**
     * Remote album value for a user id given as a string. Returns "" when there is no row.
     */
    public String getUserRemoteAlbum(String userid) {
        String album = "";
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, "select album from im_user where user_id=?", new String[]{userid});
        if (mCur.moveToFirst()) {
            album = mCur.getString(0);
        }
        mCur.close();
        return album;
    }


    /**
     * Upserts one user from an Employee. If a row exists, the listed profile columns are updated,
     * and the local album path, local album time and pinyin are left as they were. Otherwise a new
     * row is inserted with user_id added, and unlisted columns take defaults. In both cases the
     * subject of the user's one-to-one chat (chattype 0, chatid equal to the user id) is set to
     * the username, so chat lists show the new name.
     */
    public void updateEmployee(Employee employee) {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "select  username from im_user where user_id=" + employee.getUserid();
        Cursor c = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        // The existence check uses the same handle as the write. The cursor stays open until the
        // end of the method.
        if (c.moveToFirst()) {
            c.getString(0);
            ContentValues cv = new ContentValues();
            cv.put("username", employee.getUsername());
            cv.put("enterpriseid", employee.getEnterpriseid());
            cv.put("email", employee.getEmail());
            cv.put("usercode", employee.getUsercode());
            cv.put("tel", employee.getTel());
            cv.put("phone", employee.getPhone());
            cv.put("position", employee.getPosition());
            cv.put("sign", employee.getSign());
            cv.put("album", employee.getAlbum());
            cv.put("seralbumupdatetime", employee.getAlbumUpdateTime());
            cv.put("sex", employee.getSex());
            cv.put("housetel", employee.getHometel());
            cv.put("emergencytel", employee.getEmergencytel());
            cv.put("initialize", employee.getInitialize());
            cv.put("username_en", employee.getUsernameEn());
            cv.put("fax", employee.getFax());
            cv.put("address", employee.getAddress());
            SQLiteDatabase dbWrite = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            NBSSQLiteInstrumentation.update(dbWrite, "im_user", cv, "user_id=?", new String[]{String.valueOf(employee.getUserid())});

        } else {
            // The insert path lists the same columns as the update path, plus user_id.
            ContentValues cv = new ContentValues();
            cv.put("user_id", employee.getUserid());
            cv.put("username", employee.getUsername());
            cv.put("enterpriseid", employee.getEnterpriseid());
            cv.put("email", employee.getEmail());
            cv.put("usercode", employee.getUsercode());
            cv.put("tel", employee.getTel());
            cv.put("phone", employee.getPhone());
            cv.put("position", employee.getPosition());
            cv.put("sign", employee.getSign());
            cv.put("album", employee.getAlbum());
            cv.put("seralbumupdatetime", employee.getAlbumUpdateTime());
            cv.put("sex", employee.getSex());
            cv.put("housetel", employee.getHometel());
            cv.put("emergencytel", employee.getEmergencytel());
            cv.put("initialize", employee.getInitialize());
            cv.put("username_en", employee.getUsernameEn());
            cv.put("fax", employee.getFax());
            cv.put("address", employee.getAddress());
            SQLiteDatabase dbWrite = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            NBSSQLiteInstrumentation.insert(dbWrite, "im_user", null, cv);

        }
        // Runs after both branches. The chat id is compared as text built from the user id.
        helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER").execSQL("update im_chat set  subject=? where chattype=0 and chatid=?",
                new String[]{String.valueOf(employee.getUsername()), String.valueOf(employee.getUserid())});
        c.close();
    }


    /**
     * Applies a batch of user changes in one transaction. Rows matching mySelf only get their
     * pinyin refreshed, so the logged-in user's full profile is never replaced. Update type 3
     * deletes the user and their favourite rows, and type 2 merges the new name and sex with the
     * stored contact details; both require useid above 0. Every other case, including types 2 and
     * 3 when useid is 0 or less, replaces the row with only id, name, enterprise, sex and pinyin.
     * Any exception rolls back the whole batch.
     */
    public void saveEmployees(List<UserShortInfo> list, int enterpriseid, int mySelf,
                              int useid, PinyinHelper pinyin) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        try {
            db.beginTransaction();
            // Set for each user before it is written
            String pinyinUse = "";
            for (UserShortInfo user : list) {
                int type = user.getUpdatetype();
                // Only the pinyin is updated for the logged-in user, so the fields saveLoginInfo
                // wrote are kept.
                if (mySelf == user.getUserid()) {
                    if (pinyin == null) pinyin = new PinyinHelper();
                    pinyinUse = pinyin.getPinYin(user.getUsername());
                    db.execSQL("update im_user set pinyin=? where user_id=?", new Object[]{pinyinUse.toLowerCase(), user.getUserid()});
                } else if (type == 3 && useid > 0) {
                    String sql = String.format("delete from im_favorite where user_id=%d", user.getUserid());
                    NBSSQLiteInstrumentation.execSQL(db,sql);
                    sql = String.format("delete from im_user where user_id=%d", user.getUserid());
                    NBSSQLiteInstrumentation.execSQL(db,sql);
                } else if (type == 2 && useid > 0) {
                    String username = "";
                    String usercode = "";
                    String tel = "";
                    String phone = "";
                    String email = "";
                    String sign = "";
                    String album = "";
                    String position = "";
                    String localAlbum = "";
                    String housetel = "";
                    String emergencytel = "";
                    String storedPinyin = "";
                    String sql = "select usercode,tel,phone,email,sign,album,position,localalbum,housetel,emergencytel,username,pinyin from im_user where user_id=?";
                    Cursor c = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(user.getUserid())});
                    if (c.moveToFirst()) {
                        usercode = c.getString(0);
                        tel = c.getString(1);
                        phone = c.getString(2);
                        email = c.getString(3);
                        sign = c.getString(4);
                        album = c.getString(5);
                        position = c.getString(6);
                        localAlbum = c.getString(7);
                        housetel = c.getString(8);
                        emergencytel = c.getString(9);
                        username = c.getString(10);
                        storedPinyin = c.getString(11);
                    }
                    c.close();
                    // Pinyin is recomputed when the name differs from the stored one or no pinyin
                    // is stored; otherwise the stored pinyin is kept.
                    if(!username.equals(user.getUsername()) || storedPinyin == null){
                        if (pinyin == null) pinyin = new PinyinHelper();
                        pinyinUse = pinyin.getPinYin(user.getUsername());
                    } else {
                        pinyinUse = storedPinyin;
                    }
                    sql = "replace into im_user(user_id,username,enterpriseid,sex,usercode,tel,phone,email,sign,album,position,localalbum,pinyin,housetel,emergencytel) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{user.getUserid(), user.getUsername(),
                            enterpriseid, user.getSex(), usercode, tel, phone, email, sign, album, position, localAlbum, pinyinUse.toLowerCase(), housetel, emergencytel});
                }else{
                    if (pinyin == null) pinyin = new PinyinHelper();
                    pinyinUse = pinyin.getPinYin(user.getUsername());
                    String sql = "replace into im_user(user_id,username,enterpriseid,sex,pinyin) values(?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{user.getUserid(), user.getUsername(),
                            enterpriseid, user.getSex(), pinyinUse.toLowerCase()});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Fills a missing usercode in im_user from the user's im_dept_user row. If the user has
     * several links with different usercodes, the subquery yields whichever row SQLite returns
     * first. With no link, the subquery is null and the column stays null.
     */
    public void updateUserCode() {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        NBSSQLiteInstrumentation.execSQL(db,"update im_user  set usercode = (select distinct usercode from im_dept_user where im_user.user_id = user_id) where usercode='' or usercode is null");
    }

    /**
     * True only when the user row exists and initialize is 0. saveLoginInfo writes 1 and
     * updateEmployees marks changed users with 2, so neither of those counts. A missing row gives
     * false.
     */
    public boolean isUpdateUserInfo(int mySelf) {
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        final String sql = "select initialize from im_user where user_id=?";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, new String[]{String.valueOf(mySelf)});
        boolean flag = false;
        if (mCur.moveToFirst()) {
            int initialize = mCur.getInt(0);
            Log.i("OrganizationDAO", "initialize=" + initialize);
            if (initialize == 0) {
                flag = true;
            }
        }
        mCur.close();
        return flag;
    }

    /**
     * Finds users by comma-separated id lists for rank, work and region. Each non-empty list adds
     * an in(...) filter joined with and, and a null or empty list adds no filter. Example: ranks
     * "3, 5,,7" and regions "2" give "rank_id in(?,?,?) and region_id in(?)" with args 3, 5, 7, 2.
     * distinct collapses users with several department links.
     */
    public ArrayList<UserShortInfo> searchContacts(String ranks, String works, String regions) {
        ArrayList<UserShortInfo> items = new ArrayList<UserShortInfo>();
        List<String> args = new ArrayList<String>();
        String sql = "select distinct  b.user_id, username,sex from im_dept_user a,im_user b  where a.user_id=b.user_id";
        // The base query is rebuilt here rather than appended to, and the work and region filters
        // are appended after it, so placeholders and args are added in the same order.
        if (!TextUtils.isEmpty(ranks)) {
            sql = "select distinct  b.user_id, username,sex from im_dept_user a,im_user b  where a.user_id=b.user_id and rank_id in(" + inPlaceholders(ranks, args) + ")";
        }
        if (!TextUtils.isEmpty(works)) {
            sql += " and work_id in(" + inPlaceholders(works, args) + ")";
        }
        if (!TextUtils.isEmpty(regions)) {
            sql += " and region_id in(" + inPlaceholders(regions, args) + ")";
        }
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        // Passing null when there are no filters runs the base query, which lists every linked
        // user.
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, args.isEmpty() ? null : args.toArray(new String[args.size()]));
        while (mCur.moveToNext()) {
            int userid = mCur.getInt(0);
            String userName = mCur.getString(1);
            int sex = mCur.getInt(2);
            items.add(new UserShortInfo(userid, userName, sex, 0));
        }
        mCur.close();
        return items;
    }

    /**
     * Turns "a, b,,c" into "?,?,?" and appends the trimmed values a, b and c to args in the same
     * order. Empty items are skipped so they bind no stray argument. The values are bound as text.
     */
    private static String inPlaceholders(String values, List<String> args) {
        StringBuilder sb = new StringBuilder();
        for (String value : values.split(",")) {
            String item = value.trim();
            if (item.length() == 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append('?');
            args.add(item);
        }
        return sb.toString();
    }

    /**
     * Start-of-name matches come first, then name-inside matches whose deptid is not already in
     * depts.
     */
    public void searchdept(String str, int enterpriseid, ArrayList<DeptInfo> depts) {
        // The empty prefix gives the pattern str%, which means the name starts with the text. "%_"
        // gives %_str%, which means the text appears after at least one character. Example: for
        // "sa", "Sales" matches the first search and "Visa Team" the second. A department found by
        // both is skipped in the merge below.
        SearchDeptWithPrefix(str, enterpriseid, depts, "");
        ArrayList<DeptInfo> innerMatches = new ArrayList<DeptInfo>();
        SearchDeptWithPrefix(str, enterpriseid, innerMatches, "%_");
        int count = depts.size();
        int sem_count = innerMatches.size();
        int i, j;
        // Quadratic id comparison: each inner match is checked against the start matches counted
        // before this loop, and is appended only when the inner loop ran to the end without a
        // break.
        for (i = 0; i < sem_count; i++) {
            for (j = 0; j < count; j++)
                if (innerMatches.get(i).getDeptid() == depts.get(j).getDeptid()) {
                    break;
                }
            if (j == count) {
                depts.add(innerMatches.get(i));
            }
        }
    }


    public void searchmember(int enterpriseid, String str, ArrayList<DeptElement> members) {
        // Matches at the start first, then matches further inside, up to 100 in all
        ArrayList<DeptElement> matches = new ArrayList<DeptElement>();
        // result counts every row the query returned, including members later skipped because
        // their department is missing. The second search's limit is therefore 100 minus the rows
        // scanned, not minus the rows kept.
        int result = SearchMemberWithPrefix(enterpriseid, str, matches, "", 100);
        ArrayList<DeptElement> innerMatches = new ArrayList<DeptElement>();
        // When the first search already returned 100 rows, the limit is 0 and
        // SearchMemberWithPrefix returns at once.
        SearchMemberWithPrefix(enterpriseid, str, innerMatches, "%_", 100 - result);
        int count = matches.size();
        int sem_count = innerMatches.size();
        int i, j;
        for (i = 0; i < sem_count; i++) {
            for (j = 0; j < count; j++){
                if (innerMatches.get(i).getId() == matches.get(j).getId()) {
                    break;
                }
            }
            if (j == count) {
                matches.add(innerMatches.get(i));
            }
        }
        // Members already in members are kept and not added twice; ids are compared, not
        // objects.
        count = matches.size();
        sem_count = members.size();
        for (i = 0; i < count; i++) {
            for (j = 0; j < sem_count; j++){
                if (matches.get(i).getId() == members.get(j).getId()) {
                    break;
                }
            }
            if (j == sem_count) {
                members.add(matches.get(i));
            }
        }
    }

    /**
     * Appends matching visible users (hide_type not 1) to deptelement, ordered by usercode and
     * capped at MaxNum rows. The search text is lowercased and trimmed, so it can match the pinyin
     * that saveEmployees stores in lowercase. Returns the number of rows scanned, which can exceed
     * the number appended. Returns 0 without querying when MaxNum is 0 or less, or when
     * enterpriseid is not 1, 3 or 4.
     */
    public int SearchMemberWithPrefix(int enterpriseid, String str, ArrayList<DeptElement> deptelement, String strPre, int MaxNum) {
        if (MaxNum <= 0) return 0;
        String strTemp = str.toLowerCase().trim();
        String usercodeSelecion = strPre + strTemp + "%";
        String userNameSelection = strPre + strTemp + "%";
        String userNameENSelection = strPre + strTemp + "%";
        String pinyinSelection = strPre + strTemp + "%";

        String sql = "select user_id,username,sex,usercode,hide_type,username_en,usercode,phone from im_user where 1=1 and hide_type<>1";
        // Enterprise 1 matches the English name, while 3 and 4 match the default name. All three
        // also match usercode, pinyin and phone. The four bound values are the same pattern.
        if (enterpriseid == 1) {
            sql += " and (usercode like ? or username_en like ? or pinyin like ? or phone like ? )";
        } else if (enterpriseid == 3) {
            sql += " and (usercode like ? or  username like ? or pinyin like ? or phone like ? )";
        } else if (enterpriseid == 4) {
            sql += " and (usercode like ? or  username like ? or pinyin like ? or phone like ? )";
        } else {
            return 0;
        }
        sql += "  order by usercode";
        // MaxNum is an int, so the appended limit is always a plain number.
        sql += "  limit " + MaxNum;
        String[] param = new String[4];
        param[0] = usercodeSelecion;
        param[1] = userNameSelection;
        param[2] = userNameENSelection;
        param[3] = pinyinSelection;
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, param);
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        int nCount = 0;
        while (mCur.moveToNext()) {
            int userid = mCur.getInt(0);
            String userName = mCur.getString(1);
            int sex = mCur.getInt(2);
            int hideType = mCur.getInt(4);
            String userNameEN = mCur.getString(5);
            String name;
            // Language 0 shows the default name. Otherwise the English name is shown, or the
            // usercode (column 6) when it is null or empty.
            if (lang != 0) {
                if (userNameEN == null || userNameEN.length() <= 0) {
                    userName = mCur.getString(6);
                    name = userName;
                } else
                    name = userNameEN;
            } else
                name = userName;
            DeptElement item = new DeptElement(userid, name, 1, 0, null);
            item.setSex(sex);
            item.setHideType(hideType);
            // Two extra queries per row: the user's first department link, then a check that this
            // department still exists. A user with no link looks up deptid 0, which normally has
            // no row, so that user is skipped.
            String sqldept = "select deptid from im_dept_user where user_id = ?";
            Cursor mCurTemp = NBSSQLiteInstrumentation.rawQuery(helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER"), sqldept, new String[]{String.valueOf(userid)});
            int deptid = 0;
            if (mCurTemp.moveToNext()) {
                deptid = mCurTemp.getInt(0);
            }
            mCurTemp.close();
            // Only members whose department exists are listed
            sqldept = "select deptname from im_dept where deptid = ?";
            mCurTemp = NBSSQLiteInstrumentation.rawQuery(helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER"), sqldept, new String[]{String.valueOf(deptid)});
            if (mCurTemp.moveToNext()) {
                deptelement.add(item);
            }
            mCurTemp.close();
            // Counts every scanned row, whether or not it was appended.
            nCount++;
        }

        mCur.close();
        return nCount;
    }

    /**
     * Appends departments whose name matches strPre + trimmed str + "%", ordered by sequence and
     * then parentid. Unlike member search, the text is not lowercased. Rows with hide_type 0 are
     * left out, the same rule getDepts uses.
     */
    public void SearchDeptWithPrefix(String str, int enterpriseid, ArrayList<DeptInfo> deptinfo, String strPre) {
        String usercodeSelecion = strPre + str.trim() + "%";
        String[] arg = new String[1];
        arg[0] = usercodeSelecion;
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        // enterpriseid is an int, so the concatenation adds only digits.
        String sql = "select deptid,deptname,parentid,tel from im_dept where deptname like ?  and hide_type <>0 and enterpriseid=" + enterpriseid + " order by  sequence,parentid";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, arg);
        while (mCur.moveToNext()) {
            int deptid = mCur.getInt(0);
            String deptName = mCur.getString(1);
            int parentid = mCur.getInt(2);
            String tel = mCur.getString(3);

            DeptInfo user = new DeptInfo();
            user.setDeptid(deptid);
            user.setDeptname(deptName);
            user.setParentid(parentid);
            user.setDeptphone(tel);
            deptinfo.add(user);
        }
        mCur.close();
    }

    /**
     * True when at least one im_user row has this id.
     */
    public boolean isExitUser(int userid) {
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        final String sql = "select count(*) from im_user where user_id=?";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, new String[]{String.valueOf(userid)});
        int count = 0;
        if (mCur.moveToFirst()) {
            count = mCur.getInt(0);
        }
        mCur.close();
        return count == 0 ? false : true;
    }

    /**
     * @param employees 变更的人员
     * @Method: updateEmployees
     * @Description: 更新
     */
    public void updateEmployees(ArrayList<ChangeEmployee> employees) {
        // Marks a batch of changes in one transaction. For update type 3 only the user's favourite
        // rows are deleted; the im_user row itself stays. For type 2 every user except the
        // logged-in one gets initialize 2, which getNeedUpdateUser later selects to refetch
        // details. An exception rolls back all of it.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        try {
            db.beginTransaction();
            int mySelfId = ECloudApp.i().getLoginInfo().getUserid();
            for (ChangeEmployee item : employees) {
                if (item.getUpdateType() == 3) {//删除了人员
                    db.execSQL("delete from im_favorite where user_id=?", new Object[]{item.getUserid()});
                } else if (item.getUpdateType() == 2 && item.getUserid() != mySelfId) {//更新了人员
                    // Skipping the logged-in user keeps isUpdateUserInfo from seeing that user's
                    // own row as changed.
                    db.execSQL("update im_user set initialize = 2 where user_id =?", new Object[]{item.getUserid()});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @method: loadAlbumList
     * @description: 获取头像列表
     */
    public void loadAlbumList(ArrayList<Integer> ids) {
        // Appends, without clearing ids first, every user whose local album timestamp is non-zero.
        // That is every user for whom an avatar time has been saved through saveAlbumUpdateTime.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select user_id from im_user where ALBUMUPDATETIME != 0";
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        } else {
            cursor = db.rawQuery(sql, null);
        }
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
    }

    /**
     * Sets the server album timestamp of every listed user to servertime in one transaction. Map
     * values are change types: 3 also resets thumbnail to 0, and any other value changes only the
     * timestamp. An exception rolls back all of it.
     */
    public void updateAlbumList(HashMap<Integer, Integer> userids, int servertime) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        //更新头像信息
        try {
            db.beginTransaction();
            Set<Map.Entry<Integer, Integer>> entrys = userids.entrySet();

            int userid;
            int type;
            for (Map.Entry<Integer, Integer> entry : entrys) {
                userid = entry.getKey();
                type = entry.getValue();

                // A removed avatar clears the thumbnail flag so no stale thumbnail is shown.
                if (type == 3) {//删除头像   thumbnail，需要更新为0
                    db.execSQL("update im_user set thumbnail = 0, seralbumupdatetime = ? where user_id =?", new Object[]{servertime, userid});
                } else {
                    db.execSQL("update im_user set seralbumupdatetime = ? where user_id =?", new Object[]{servertime, userid});
                    Log.i("OrganizationDAO", "头像更新===userid:" + userid + "-----changeType:" + type
                            + "-----time=" + servertime);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @param userdepts
     * @Method: saveUserDepts
     * @Description: 保存人员科室关系
     */
    public void saveUserDepts(ArrayList<UserDept> userdepts) {
        // Applies user-department link changes in one transaction. Update type 1 writes the link
        // with replace into, and any other type deletes the link for that department and user
        // pair. The transaction is committed after the loop.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        db.beginTransaction();
        String sql;
        for (UserDept userdept : userdepts) {
            if (userdept.getUpdatetype() == 1) {
                // 人员科室关系（修改，增加）
                String usercode = userdept.getUsercode();
                // 转义单引号，避免拼接SQL出错
                if (usercode != null) {
                    // Doubling single quotes keeps the SQL literal intact. Example: O'Neil becomes
                    // 'O''Neil' inside the statement.
                    usercode = usercode.replace("'", "''");
                }
                sql = String
                        .format("replace into im_dept_user(deptid,user_id,usercode) values(%d,%d,'%s')",
                                userdept.getDeptid(), userdept.getUserid(),
                                usercode);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                } else {
                    db.execSQL(sql);
                }
            } else {
                // 删除
                sql = String.format("delete from im_dept_user where deptid=%d and user_id=%d", userdept.getDeptid(), userdept.getUserid());
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                } else {
                    db.execSQL(sql);
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //											个人讨论组
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 保存公共组信息
     *
     * @param userId    用户id
     * @param commonGid 公共组id
     * @param grouoName 组名
     */
    public void saveCommongroup(int userId, String commonGid, String grouoName) {
        // Inserts a common group for the user only when no row already has this trimmed group id
        // for the same user, so repeated calls add one row at most. grouptag is set to 1, the only
        // value loadFreqGroup and loadCGroup list.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] selectionArgs = new String[]{commonGid.trim(), String.valueOf(userId)};

        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, "im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);
        } else {
            cursor = db.query("im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);
        }
        int number = cursor.getCount();
        cursor.close();
        // The existing row is left as it is. Its name is not updated here.
        if (number > 0)
            return;
        db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("groupid", commonGid);
        values.put("groupname", grouoName);
        values.put("userid", userId);
        values.put("grouptag", 1);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.insert(db, "im_cgroup", "groupid", values);
        } else {
            db.insert("im_cgroup", "groupid", values);
        }

    }

    /**
     * 添加群人员
     *
     * @param commonGid
     * @param memberId
     */
    public void addCGroupMember(String commonGid, int memberId) {
        // Adds a member row without checking for an existing one, so repeated calls create
        // duplicate rows.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("groupid", commonGid);
        values.put("userid", memberId);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.insert(db, "im_cgroup_member",
                    "groupid", values);
        } else {
            db.insert("im_cgroup_member", "groupid", values);
        }

    }

    /**
     * 删除群组人员
     *
     * @param groupId
     * @param userId
     */
    public void deleteCGroupMember(String groupId, int userId) {
        // Deletes every member row matching the group id and user. Zero matches changes nothing.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] selectionArgs = new String[]{groupId, String.valueOf(userId)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_cgroup_member",
                    "groupid = ? and userid = ?", selectionArgs);
        } else {
            db.delete("im_cgroup_member",
                    "groupid = ? and userid = ?", selectionArgs);
        }
    }

    /**
     * 获取公共组表的ID
     *
     * @param groupId    组id
     * @param myselfUser 自己
     */
    public String getCGroupIndexID(String groupId, int myselfUser) {
        // Returns the _id of the last matching row, since the loop keeps overwriting, or "" when
        // the user has no such group.
        System.out.println("groupid=" + groupId + "=======userid=" + myselfUser);
        String groupIndexID = "";
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] selectionArgs = new String[]{groupId.trim(), String.valueOf(myselfUser)};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, "im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);

        } else {
            cursor = db.query("im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);
        }
        // getColumnIndex finds _id by name, so it works with select * whatever the table's column
        // order.
        while (cursor.moveToNext()) {
            groupIndexID = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return groupIndexID;
    }

    /**
     * 更新公共组 组名
     *
     * @param userid
     * @param commonGroupId
     * @param commonGroupName
     */
    public boolean updateCommonGroupName(int userid, String commonGroupId, String commonGroupName) {

        // Renames the user's common group. Returns true, and notifies the contacts content URI,
        // only when at least one row changed.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("groupname", commonGroupName);

        String[] selectionArgs = new String[]{commonGroupId.trim(), String.valueOf(userid)};
        long ret;
        if (db instanceof SQLiteDatabase) {
            ret = NBSSQLiteInstrumentation.update(db, "im_cgroup", values, "groupid=? and userid=?",
                    selectionArgs);
        } else {
            ret = db.update("im_cgroup", values, "groupid=? and userid=?",
                    selectionArgs);
        }
        // update returns an int row count, widened into ret.
        if (ret > 0) {
            mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
            return true;

        }

        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //											固定组
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建固定组
     *
     * @param creatorId                 创建者id
     * @param groupId                   群组id
     * @param groupName                 群组名称
     * @param groupNotice               群组公告
     * @param creatTime                 创建时间
     * @param totalMember               群人员总数
     * @param userList
     */
    public void createFixedGroup(int creatorId, String groupId, String groupName, String groupNotice, int creatTime, int totalMember, ArrayList<HashMap<String, Integer>> userList) {
        // Rebuilds a fixed group from scratch. It deletes the group row and all its member rows,
        // inserts the group row, then inserts each member with the creator and creation time as
        // the initial name and notice change. This does not run in a transaction, so a failure
        // partway through leaves the group partly written. Each map in userList must hold userid
        // and usertype; a missing key unboxes null and throws NullPointerException.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        //先删除组

        String[] selectionArgs = new String[]{groupId};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_fgroup", "groupid=?",
                    selectionArgs);
        } else {
            db.delete("im_fgroup", "groupid=?",
                    selectionArgs);
        }

        String[] selectionArgs1 = new String[]{groupId};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_fgroup_member",
                    "groupid=?",
                    selectionArgs1);
        } else {
            db.delete("im_fgroup_member",
                    "groupid=?",
                    selectionArgs1);
        }
        ContentValues values = new ContentValues();// 群（用户id，群id，组名称，名称改变者id，名称改变时间，
        // 公告，公告改变者id，公告改变时间,时间，总人数）
        values.put("createrid", creatorId);
        values.put("groupid", groupId);
        values.put("groupname", groupName);
        values.put("namechangeid", creatorId);
        values.put("namechangetime", creatTime);
        values.put("groupnotice", groupNotice);
        values.put("noticechangeid", creatorId);
        values.put("noticechangetime", creatTime);
        values.put("grouptime", creatTime);
        values.put("groupusernumber", totalMember);
        //先增加一条群记录
        long index;
        if (db instanceof SQLiteDatabase) {
            index = NBSSQLiteInstrumentation.insert(db, "im_fgroup", null, values);
        } else {
            index = db.insert("im_fgroup", null, values);
        }
        Log.i("OrganizationDAO", "createFixedGroup插入记录=" + index);
        values.clear();
        HashMap<String, Integer> userMap;
        int userid;
        int usertype;

        //增加多天群成员人员,有可能重复
        for (Iterator<HashMap<String, Integer>> iterator = userList.iterator(); iterator.hasNext(); ) {
            // Deleting the pair before inserting it means a user listed twice in userList ends up
            // with one row, carrying the last usertype seen.
            userMap = iterator.next();
            userid = userMap.get("userid");
            usertype = userMap.get("usertype");

            String[] selectionArgs2 = new String[]{groupId, String.valueOf(userid)};
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.delete(db, "im_fgroup_member",
                        "groupid=? and userid=?",
                        selectionArgs2);
            } else {
                db.delete("im_fgroup_member",
                        "groupid=? and userid=?",
                        selectionArgs2);
            }
            values.put("groupid", groupId);
            values.put("userid", userid);
            values.put("usertype", usertype);
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insert(db, "im_fgroup_member", null, values);
            } else {
                db.insert("im_fgroup_member", null, values);
            }

            values.clear();
        }
    }

    /**
     * 创建Super固定组
     *
     * @param creatorId                 创建者id
     * @param groupId                   群组id
     * @param groupName                 群组名称
     * @param groupNotice               群组公告
     * @param creatTime                 创建时间
     * @param totalMember               群人员总数
     * @param userList
     */
    public void createSuperFixedGroup(int creatorId, String groupId, String groupName, String groupNotice, int creatTime, int totalMember, ArrayList<HashMap<String, Integer>> userList, int currentNum, int partNum) {

        // Builds a large fixed group over several calls. The header is reset only on the first
        // call for a groupId in this process, which clears old members and writes the group row,
        // and that groupId is then recorded in superGroupList. Every call, first or not, adds its
        // userList slice of members, so successive calls accumulate members rather than wiping
        // earlier slices.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        //先删除组
        if (!ECloudApp.i().superGroupList.contains(groupId)) {
            // The header reset runs in its own transaction. If it throws, it rolls back, and the
            // id is still added to superGroupList after the block.
            try {
                db.beginTransaction();
                String[] selectionArgs = new String[]{groupId};
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete(db, "im_fgroup", "groupid=?",
                            selectionArgs);
                } else {
                    db.delete("im_fgroup", "groupid=?",
                            selectionArgs);
                }

                String[] selectionArgs1 = new String[]{groupId};
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete(db, "im_fgroup_member",
                            "groupid=?",
                            selectionArgs1);
                } else {
                    db.delete("im_fgroup_member",
                            "groupid=?",
                            selectionArgs1);
                }

                ContentValues values = new ContentValues();// 群（用户id，群id，组名称，名称改变者id，名称改变时间，
                // 公告，公告改变者id，公告改变时间,时间，总人数）
                values.put("createrid", creatorId);
                values.put("groupid", groupId);
                values.put("groupname", groupName);
                values.put("namechangeid", creatorId);
                values.put("namechangetime", creatTime);
                values.put("groupnotice", groupNotice);
                values.put("noticechangeid", creatorId);
                values.put("noticechangetime", creatTime);
                values.put("grouptime", creatTime);
                values.put("groupusernumber", totalMember);

                //先增加一条群记录
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert(db, "im_fgroup", null, values);
                } else {
                    db.insert("im_fgroup", null, values);
                }
                values.clear();
                DBLog.writeLoseMesage("OrganizationDAO createSuperFixedGroup() delete group");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // Once recorded, later calls for this group skip the reset until superGroupList is
            // cleared elsewhere.
            ECloudApp.i().superGroupList.add(groupId);
        }

        HashMap<String, Integer> userMap;
        int userid;
        int usertype;


        // 增加多天群成员人员,有可能重复
        DBLog.writeLoseMesage("OrganizationDAO createSuperFixedGroup() groupName:" + groupName + ", total member:" + totalMember + ", userList size:" + userList.size());
        // The member slice goes in as a second transaction. Each user is deleted then inserted, so
        // a repeated user keeps one row with the last usertype. Any exception rolls back the whole
        // slice.
        ContentValues values = new ContentValues();
        try {
            db.beginTransaction();
            for (Iterator<HashMap<String, Integer>> iterator = userList.iterator(); iterator.hasNext(); ) {
                userMap = iterator.next();
                userid = userMap.get("userid");
                usertype = userMap.get("usertype");
                String[] selectionArgs2 = new String[]{groupId, userid + ""};
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete(db, "im_fgroup_member",
                            "groupid=? and userid = ?",
                            selectionArgs2);
                } else {
                    db.delete("im_fgroup_member",
                            "groupid=? and userid = ?",
                            selectionArgs2);
                }

                values.put("groupid", groupId);
                values.put("userid", userid);
                values.put("usertype", usertype);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert(db, "im_fgroup_member", null, values);
                } else {
                    db.insert("im_fgroup_member", null, values);
                }
                values.clear();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 解散固定组
     *
     * @param changetype
     * @param changeid   解散者id
     * @param groupID    群id
     */
    public void deleteFixedGroup(int changetype, int changeid, String groupID) {
        // Deletes only the im_fgroup row. Member rows for the group stay in im_fgroup_member, and
        // createFixedGroup clears them if the group is built again.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        String[] selectionArgs = new String[]{groupID};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_fgroup", "groupid=?",
                    selectionArgs);
        } else {
            db.delete("im_fgroup", "groupid=?",
                    selectionArgs);
        }
    }

    /**
     * 更新固定组条件
     *
     * @param changeId   修改者id
     * @param changeTime 修改时间
     * @param groupID    群id
     * @param groupName  群名称
     * @param groupNotice 群公告
     */
    public void updateFixedGroup(int changeId, int changeTime, String groupID, String groupName, String groupNotice) {
        // Records either a rename or a notice change with who changed it and when. When both
        // groupName and groupNotice are non-null, only the name is applied. When both are null,
        // values stays empty, and Android's update throws IllegalArgumentException for empty
        // values.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        if (groupName != null) {
            values.put("groupname", groupName);
            values.put("namechangeid", changeId);
            values.put("namechangetime", changeTime);
        } else if (groupNotice != null) {
            values.put("groupnotice", groupNotice);
            values.put("noticechangeid", changeId);
            values.put("noticechangetime", changeTime);
        }

        String[] selectionArgs = new String[]{groupID};
        long ret;
        if (db instanceof SQLiteDatabase) {
            ret = NBSSQLiteInstrumentation.update(db, "im_fgroup", values, "groupid=?",
                    selectionArgs);
        } else {
            ret = db.update("im_fgroup", values, "groupid=?",
                    selectionArgs);
        }

        Log.i("OrganizationDAO", "updateFixedGroup更新固定组=" + ret);
    }

    /**
     * 改变人员
     *
     * @param changeId   修改者
     * @param changeTime 修改时间
     * @param changeType 0添加人员，1删除人员，2变更人员角色
     * @param groupID    群id
     * @param userGroupJ
     * @param userlist
     */
    public void changeFixedGroupMember(int changeId, int changeTime, int changeType, String groupID, int userGroupJ, ArrayList<HashMap<String, Integer>> userlist) {
        // Applies one kind of member change per call. 0 adds members (delete then insert, so each
        // pair keeps one row), 1 deletes members by user id, and 2 updates the usertype of
        // existing pairs. Any other changeType does nothing. Each map must hold userid, and for 0
        // and 2 also usertype, or unboxing null throws.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        ContentValues values = new ContentValues();
        // For 2, a pair with no existing row is not created, because update touches zero rows.
        switch (changeType) {
            case 0:// 添加人员
                //增加多天群成员人员,有可能重复
                HashMap<String, Integer> userMap;
                int userid;
                int usertype;
                long index;
                for (Iterator<HashMap<String, Integer>> iterator = userlist.iterator(); iterator.hasNext(); ) {
                    userMap = iterator.next();
                    userid = userMap.get("userid");
                    usertype = userMap.get("usertype");
                    String[] selectionArgs = new String[]{groupID, String.valueOf(userid)};
                    if (db instanceof SQLiteDatabase) {
                        NBSSQLiteInstrumentation.delete(db, "im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    } else {
                        db.delete("im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    }
                    values.put("groupid", groupID);
                    values.put("userid", userid);
                    values.put("usertype", usertype);

                    if (db instanceof SQLiteDatabase) {
                        index = NBSSQLiteInstrumentation.insert(db, "im_fgroup_member", null, values);
                    } else {
                        index = db.insert("im_fgroup_member", null, values);
                    }
                    Log.i("OrganizationDAO", "changeFixedGroupMember插入成员记录=" + index);
                    values.clear();
                }
                break;
            case 1:// 删除人员
                for (Iterator<HashMap<String, Integer>> iterator = userlist.iterator(); iterator.hasNext(); ) {
                    HashMap<String, Integer> userMap2 = iterator.next();
                    int user = userMap2.get("userid");
                    String[] selectionArgs = new String[]{groupID, String.valueOf(user)};
                    int ret;

                    if (db instanceof SQLiteDatabase) {
                        ret = NBSSQLiteInstrumentation.delete(db, "im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    } else {
                        ret = db.delete("im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    }
                    Log.i("OrganizationDAO", "changeFixedGroupMember删除成员记录=" + ret);
                }
                break;
            case 2:// 修改成员角色
                HashMap<String, Integer> userMap2;
                int userId;
                int type;
                for (Iterator<HashMap<String, Integer>> iterator = userlist.iterator(); iterator.hasNext(); ) {
                    userMap2 = iterator.next();
                    userId = userMap2.get("userid");
                    type = userMap2.get("usertype");
                    values.put("groupid", groupID);
                    values.put("userid", userId);
                    values.put("usertype", type);

                    String[] selectionArgs = new String[]{groupID, String.valueOf(userId)};

                    long ret;
                    if (db instanceof SQLiteDatabase) {
                        ret = NBSSQLiteInstrumentation.update(db, "im_fgroup_member", values,
                                "groupid=? and userid=?",
                                selectionArgs);
                    } else {
                        ret = db.update("im_fgroup_member", values,
                                "groupid=? and userid=?",
                                selectionArgs);
                    }

                    Log.i("OrganizationDAO", "changeFixedGroupMember更新成员记录=" + ret);
                    values.clear();
                }
                break;
        }
    }

    /**
     * 更新人员组
     *
     * @param createId    创建者
     * @param vgroup_Id   组ID
     * @param groupName   群名称
     * @param  addMembers 添加人员
     */
    public void updateVGroup(int createId, String vgroup_Id, String groupName, int[] addMembers) {

        // Replaces the creator's common group. The old im_cgroup row for this group id and creator
        // is always deleted. Only when addMembers is non-empty is a new row inserted, the matching
        // chat's subject set to groupName, and one member row added per id. With null or empty
        // addMembers the group is left deleted. The new row sets no grouptag, so it takes the
        // column default.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        String[] selectionArgs = new String[]{vgroup_Id, String.valueOf(createId)};

        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_cgroup", "groupid=? and userid=?",
                    selectionArgs);
        } else {
            db.delete("im_cgroup", "groupid=? and userid=?",
                    selectionArgs);
        }
        // The group row is inserted first because its row id is needed as the member rows' group
        // key.
        if (addMembers != null && addMembers.length > 0) {
            long indexId;
            ContentValues values = new ContentValues();

            values.put("groupid", vgroup_Id);
            values.put("groupname", groupName);
            values.put("userid", createId);
            if (db instanceof SQLiteDatabase) {
                indexId = NBSSQLiteInstrumentation.insert(db, "im_cgroup", "groupid", values);
            } else {
                indexId = db.insert("im_cgroup", "groupid", values);
            }
            values.clear();

            values.put("subject", groupName);
            String where = "chatid=?";
            String[] whereValue = {vgroup_Id};
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.update(db, "im_chat", values, where, whereValue);
            } else {
                db.update("im_chat", values, where, whereValue);
            }
            values.clear();

            // Member rows reference the new im_cgroup row id, not the text group id. If the insert
            // failed, indexId is -1 and the members are stored under -1.
            for (int memberId : addMembers) {
                values.put("groupid", indexId);// 外键关联im_cgroup的记录id
                values.put("userid", memberId);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert(db, "im_cgroup_member", "groupid", values);
                } else {
                    db.insert("im_cgroup_member", "groupid", values);
                }
                values.clear();
            }

        }


    }

	public void deleteVGroup(String id , String chatId) {
		// Deletes the common group by its row _id and the chat whose chatid is chatId. Member rows
		// in im_cgroup_member are not touched.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] whereArgs = { id };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_cgroup", "_id = ? ", whereArgs);
		} else {
			NBSSQLiteInstrumentation.delete(db,"im_cgroup", "_id = ? ", whereArgs);
		}
		String[] whereArgs2 = { chatId };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_chat", "chatid = ?", whereArgs2);
		} else {
			NBSSQLiteInstrumentation.delete(db,"im_chat", "chatid = ?", whereArgs2);
		}
	}

	public void deleteGGroup(String id) {
		// Deletes one common group by its row _id.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] whereArgs = { id };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_cgroup", "_id = ? ", whereArgs);
		} else {
			NBSSQLiteInstrumentation.delete(db,"im_cgroup", "_id = ? ", whereArgs);
		}
	}
	
	public void deleteGGroup(String id,int userId) {
		// Deletes the user's common group rows matching the trimmed group id.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { id.trim(),String.valueOf(userId) };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_cgroup", "groupid=? and userid=?", args);
		} else {
			NBSSQLiteInstrumentation.delete(db, "im_cgroup", "groupid=? and userid=?", args);
		}
	}

	// 执行更新会议的解散状态
	/**
	 * 
	 * @param id
	 *            群号
	 * @param userId
	 *            登录用户id
	 */
	public void updateGroupDeleteStatus(String id, int userId, int status) {
		// Sets isdeleted to status on the user's rows for the trimmed group id. The row is kept,
		// and loadFreqGroup passes the flag to the UI through setStatus.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues conv = new ContentValues();
		conv.put("isdeleted", Integer.valueOf(status));
		String[] args = { id.trim(),String.valueOf(userId) };
		if (!(db instanceof SQLiteDatabase)) {
			db.update("im_cgroup", conv,
					"groupid=? and userid=?", args);
		} else {
			NBSSQLiteInstrumentation.update(db,"im_cgroup", conv,
					"groupid=? and userid=?", args);
		}
	}

	public void loadFreqGroup(int userId, ArrayList<GroupElement> e) {
		// Appends to e the user's common groups whose grouptag is 1, as GroupElements of type 5.
		// Each element's id is the row _id as a string, and its groupid is the text group id.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");

		String[] args = { String.valueOf(userId) };
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select _id,groupid,groupname,isdeleted ,grouptag from im_cgroup where userid=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,
							"select _id,groupid,groupname,isdeleted ,grouptag from im_cgroup where userid=?",
							args);
		}
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String gidString = cursor.getString(cursor.getColumnIndex("groupid"));
			String gname = cursor.getString(cursor.getColumnIndex("groupname"));
			int status = cursor.getInt(cursor.getColumnIndex("isdeleted"));
			int grouptag = cursor.getInt(cursor.getColumnIndex("grouptag"));
			// Rows with any other grouptag, such as those updateVGroup writes with the default,
			// are skipped.
			if(grouptag==1){
				GroupElement element = new GroupElement(id, gname, 5);
				element.setStatus(status);
				element.setGrouptag(grouptag);
				element.setGroupid(gidString);
				e.add(element);
			}
			
		}
		cursor.close();

	}

	public void loadFixGroup(int userId, ArrayList<GroupElement> e) {
		// Appends every fixed group the user belongs to, as GroupElements of type 2. Each group
		// costs one membership query, plus one member-count query that is only written to the log.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select _id,groupid,groupname from im_fgroup ", null);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,"select _id,groupid,groupname from im_fgroup ", null);
		}
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String gidString = cursor.getString(cursor.getColumnIndex("groupid"));
			String gname = cursor.getString(cursor.getColumnIndex("groupname"));
			Log.i("OrganizationDAO", "名字:"+gname);
			String[] args = new String[] { gidString, userId+""};
			Cursor cs = null;
			if (!(db instanceof SQLiteDatabase)) {
				cs = db.rawQuery("select * from im_fgroup_member where groupid = ? and userid = ?",
						args);
			} else {
				cs = NBSSQLiteInstrumentation
						.rawQuery(db,"select * from im_fgroup_member where groupid = ? and userid = ?",
								args);
			}
			// A single member row is enough. The cursor is closed before the count query runs.
			if(cs.moveToNext()){
				cs.close();
				DBLog.writeLoseMesage("OrganizationDAO loadFixGroup member sum:"+getFixGroupMemberSum(gidString));
					
					GroupElement element = new GroupElement(id, gname, 2);
					element.setGroupid(gidString);
					e.add(element);
				
			}else{
				DBLog.writeLoseMesage("OrganizationDAO loadFixGroup current user not in group:"+gname +", member sum:"+getFixGroupMemberSum(gidString));
				cs.close();
			}
		}
		cursor.close();
	}
	public ArrayList<DeptElement> loadFixGroupMember(String fixgroupid) {
		// Members of a fixed group, with the same language-based naming as getEmployeesByDept.
		// Hidden users are included, carrying their hide type, and no order is given.
		ArrayList<DeptElement> userList = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select " +
				"a.user_id,username,sex,sign,hide_type,username_en,usercode " +
				"from im_user a,im_fgroup_member b where a.user_id=b.userid and b.groupid=?";
		String[] args = { fixgroupid};
		Cursor result = null;
		if (!(db instanceof SQLiteDatabase)) {
			result = db.rawQuery(sql, args);
		} else {
			result = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		}
		int currentLang = ECloudApp.getInstance().GetCurrnetLang();
		while (result.moveToNext()) {
			int id = result.getInt(0);
			String name = result.getString(1);
			int sex = result.getInt(2);
			String sign = result.getString(3);
			int hide_type = result.getInt(4);
			String username_en = result.getString(5);
			String usercode = result.getString(6);
			DeptElement element = null;
			if(currentLang ==0){//显示中文
				element = new DeptElement(id, name, 1, 0, null);
			}else{//显示英文
				if(null!=username_en&&username_en.length()>0){
					element = new DeptElement(id, username_en, 1, 0, null);
				}else{//英文名为空，显示用户名
					element = new DeptElement(id, usercode, 1, 0, null);
				}
				
			}
			
			element.setSex(sex);
			element.setElementRemark(sign);
			element.setHideType(hide_type);
			userList.add(element);
		}
		result.close();
		return userList;
	}
	
	/**
	 * 获取指定的系统群的群成员数目
	 * @param fixgroupid
	 * @return
	 */
	public int getFixGroupMemberSum(String fixgroupid) {
		// Counts member rows for the group id, so a user stored twice is counted twice. Returns 0
		// for an unknown group.
		int result = 0 ;
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select count(userid) from im_fgroup_member where groupid = ?";
		String[] args = { fixgroupid};
		Cursor c = null;
		if (!(db instanceof SQLiteDatabase)) {
			c = db.rawQuery(sql, args);
		} else {
			c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		}
		if (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}

	public void loadCGroup(int userId, ArrayList<GroupElement> freq,
			ArrayList<GroupElement> fixed) {
		// Loads both group lists in one call. freq gets the user's common groups with grouptag 1,
		// the same as loadFreqGroup. fixed gets every fixed group without the membership check
		// loadFixGroup makes. Both lists are appended to, not cleared.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { String.valueOf(userId) };
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select _id,groupid,groupname,isdeleted ,grouptag from im_cgroup where userid=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,
							"select _id,groupid,groupname,isdeleted ,grouptag from im_cgroup where userid=?",
							args);
		}
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String gidString = cursor.getString(cursor.getColumnIndex("groupid"));
			String gname = cursor.getString(cursor.getColumnIndex("groupname"));
			int status = cursor.getInt(cursor.getColumnIndex("isdeleted"));
			int grouptag = cursor.getInt(cursor.getColumnIndex("grouptag"));
			if(grouptag==1){
				GroupElement element = new GroupElement(id, gname, 5);
				element.setStatus(status);
				element.setGrouptag(grouptag);
				element.setGroupid(gidString);
				freq.add(element);
			}
			
		}
		cursor.close();
		
		// The second query reuses the same handle after the first cursor is closed.
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select _id,groupid,groupname from im_fgroup ", null);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,"select _id,groupid,groupname from im_fgroup ", null);
		}
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String gidString = cursor.getString(cursor.getColumnIndex("groupid"));
			String gname = cursor.getString(cursor.getColumnIndex("groupname"));
			Log.i("OrganizationDAO", "名字:"+gname);
				GroupElement element = new GroupElement(id, gname, 2);
				element.setGroupid(gidString);
				fixed.add(element);
			
		}
		cursor.close();
	}

	public void add2Favorite(int ownerId, int userid) {
		// Adds one favourite only when the pair is not already stored. The contacts content URI is
		// notified only when a row was inserted.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { String.valueOf(ownerId), String.valueOf(userid) };
		Cursor cursor  = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select * from im_favorite where ownerid=? and user_id=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,
							"select * from im_favorite where ownerid=? and user_id=?",
							args);
		}
		int count = cursor.getCount();
		cursor.close();
		// The check and the insert are separate statements with no transaction, so two concurrent
		// calls can both see a count of 0.
		if (count == 0) {
			db.execSQL("insert into im_favorite(ownerid,user_id) values(?,?)",
					new Object[] { ownerId, userid });
			mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
		}
	}

	public void add2Favorite(int ownerId, HashSet<Integer> userids) {
		// Adds many favourites in one transaction, skipping pairs that already exist. A single
		// notification is sent after the loop, whether or not anything was inserted or the
		// transaction rolled back.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		try {
			db.beginTransaction();
			for (int userid : userids) {
				String[] args = { String.valueOf(ownerId), String.valueOf(userid) };
				Cursor cursor = null;
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery(
							"select * from im_favorite where ownerid=? and user_id=?",
							args);
				} else {
					cursor = NBSSQLiteInstrumentation
							.rawQuery(db,
									"select * from im_favorite where ownerid=? and user_id=?",
									args);
				}
				if (cursor.getCount() == 0) {
					db.execSQL("insert into im_favorite(ownerid,user_id) values(?,?)",
							new Object[] { ownerId, userid });
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// Sent once for the whole batch rather than once per row.
		mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
	}

	public void add2DefaultFavorite(HashSet<Integer> userids) {
		// Default favourites are stored with owner id 0. This method inserts each missing one in
		// one transaction, and clearDefaultFavorite removes them all.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		try {
			db.beginTransaction();
			for (int userid : userids) {
				String[] args = { String.valueOf(userid) };
				Cursor cursor = null;
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery("select * from im_favorite where ownerid=0 and user_id=?",
							args);
				} else {
					cursor = NBSSQLiteInstrumentation
							.rawQuery(db,
									"select * from im_favorite where ownerid=0 and user_id=?",
									args);
				}
				if (cursor.getCount() == 0) {
					db.execSQL("insert into im_favorite(ownerid,user_id) values(0,?)",
							new Object[] { userid });
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
	}
	/**
	 * 添加部门到常用部门
	 * @param ownerId
	 * @param deptid
	 */
	public void add2FavoriteDept(int ownerId, int deptid) {
		// Inserts the pair only when it is missing. Unlike add2Favorite, no observer is notified.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { String.valueOf(ownerId), String.valueOf(deptid) };
		Cursor cursor  = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select * from im_favorite_dept where ownerid=? and dept_id=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,
							"select * from im_favorite_dept where ownerid=? and dept_id=?",
							args);
		}
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			db.execSQL("insert into im_favorite_dept(ownerid,dept_id) values(?,?)",
					new Object[] { ownerId, deptid });
		}
	}
	
	/**
	 * 删除常用部门
	 * @param ownerId
	 * @param deptid
	 */
	public void deleteFavoriteDept(int ownerId, int deptid) {
		// Deletes the pair if present. No observer is notified.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		db.execSQL("delete from im_favorite_dept where ownerid=? and dept_id=?",
				new Object[] { ownerId, deptid });
		
	}

	public void add2FavoriteDept(int ownerId, HashSet<Integer> deptids) {
		// Batch form of add2FavoriteDept in one transaction. An exception rolls back every insert,
		// and no notification is sent.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		try {
			db.beginTransaction();
			for (int deptid : deptids) {
				String[] args = { String.valueOf(ownerId), String.valueOf(deptid) };
				Cursor cursor = null;
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery(
							"select * from im_favorite_dept where ownerid=? and dept_id=?",
							args);
				} else {
					cursor = NBSSQLiteInstrumentation
							.rawQuery(db,
									"select * from im_favorite_dept where ownerid=? and dept_id=?",
									args);
				}
				int count = cursor.getCount();
				cursor.close();
				if (count == 0) {
					db.execSQL("insert into im_favorite_dept(ownerid,dept_id) values(?,?)",
							new Object[] { ownerId, deptid });
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		
	}
	

	public void removeFavorite(int ownerId, int userid) {
		// Deletes the pair if present. No observer is notified, unlike add2Favorite.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		db.execSQL("delete from im_favorite where ownerid=? and user_id=?",
				new Object[] { ownerId, userid });
	}

	public void getFavoriteContact(int ownerId, ArrayList<GroupElement> elements) {
		// Appends the owner's favourite users sorted by pinyin, as GroupElements of type 3 with
		// the default name, sex and signature. The id is the user id read as a string.
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String querysql = "select a.user_id,username,sex,sign,pinyin from im_user a,im_favorite b where a.user_id=b.user_id and b.ownerid="
				+ ownerId + " order by pinyin";
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(querysql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(db, querysql, null);
		}
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("user_id"));
			String name = cursor.getString(cursor.getColumnIndex("username"));
			int sex = cursor.getInt(cursor.getColumnIndex("sex"));
			String sign = cursor.getString(cursor.getColumnIndex("sign"));
			GroupElement element = new GroupElement(id, name, 3);
			element.setSex(sex);
			element.setSign(sign);
			elements.add(element);
		}
		cursor.close();
	}

	public void getNeedUpdateUser(int ownerId, HashSet<Integer> ids) {
		// Adds to ids the owner's favourite users marked initialize 2 by updateEmployees, so those
		// users' details can be fetched again.
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String querysql = "select a.user_id,album from im_user a,im_favorite b where a.user_id=b.user_id and b.ownerid="
				+ ownerId + "  and initialize =2";
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(querysql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery(db, querysql, null);
		}
		while (cursor.moveToNext()) {
			Integer id = cursor.getInt(cursor.getColumnIndex("user_id"));
			ids.add(id);
		}
		cursor.close();
	}

	public boolean isFavorite(int owerid, int userid) {
		System.out.println("ownerid="+owerid+"=======userid="+userid);
		// True when the pair exists. The argument order, user first and owner second, matches the
		// placeholders in the SQL.
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String[] args = {String.valueOf(userid),String.valueOf(owerid)};
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select * from im_favorite  where user_id=? and ownerid=?", args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,"select * from im_favorite  where user_id=? and ownerid=?", args);
		}
		int result = 0 ;
		result = cursor.getCount();
		
		cursor.close();
		return  result == 0 ? false : true;
	}
	
	/**
	 * 判断是否常用部门
	 * @param owerid
	 * @param deptid
	 * @return
	 */
	public boolean isFavoriteDept(int owerid, int deptid) {
		// True when the owner has marked the department as a favourite. The arguments bind
		// department first, then owner.
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String[] args = {String.valueOf(deptid),String.valueOf(owerid)};
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select * from im_favorite_dept  where dept_id=? and ownerid=?", args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(db,"select * from im_favorite_dept  where dept_id=? and ownerid=?", args);
		}
		int result = 0 ;
		result = cursor.getCount();
		
		cursor.close();
		return  result == 0 ? false : true;
	}

	public void updateRank(ArrayList<UserRank> ranks, int companyId) {
		// Applies rank changes without a transaction, so a failure midway keeps the earlier rows.
		// Update type 3 deletes by rank id, and any other type writes the rank with replace into
		// under companyId. The bind array is refilled for each rank, which works because execSQL
		// has finished with it before the next pass.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String insertSql = "replace into user_rank(rank_id,rank_name,companyid) values(?,?,?)";
		Object[] rankobs = new Object[3];
		String sql = null;
		for (UserRank r : ranks) {
			int updatetype = r.getUpdatetype();
			if(updatetype ==3){
				sql = "delete from user_rank where rank_id="+r.getRankid();
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL(db, sql);
				}
			}else{
				rankobs[0] = r.getRankid();
				rankobs[1] = r.getRankname();
				rankobs[2] = companyId;
				// Rank id, name and company fill the three placeholders in order.
				db.execSQL(insertSql, rankobs);
			}
		}
	}

    public ArrayList<UserRank> getRank(int companyid) {
        // Ranks for one company, in no set order.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select rank_id,rank_name from user_rank where companyid=?";
        String[] args = {"" + companyid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        ArrayList<UserRank> al = new ArrayList<UserRank>();
        UserRank rank;
        while (c.moveToNext()) {
            rank = new UserRank();
            rank.setRankid(c.getInt(0));
            rank.setRankname(c.getString(1));
            al.add(rank);
        }
        c.close();
        return al;
    }

    public void updateWork(ArrayList<UserWork> al, int companyid) {
        // Same pattern as updateRank, for work categories: type 3 deletes and other types replace,
        // with no transaction.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String currsql = "replace into user_work(work_id,work_name,companyid) values(?,?,?)";
        Object[] bindArgs = new Object[3];
        String sql;
        for (UserWork work : al) {
            if (work.getUpdatetype() == 3) {
                sql = "delete from user_work where work_id=" + work.getWorkid();
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                }
            } else {
                bindArgs[0] = work.getWorkid();
                bindArgs[1] = work.getWorkname();
                bindArgs[2] = companyid;
                db.execSQL(currsql, bindArgs);
            }
        }
    }

    public ArrayList<UserWork> getWorks(int companyid) {
        // Work categories of one company, in no set order.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select work_id,work_name from user_work where companyid=?";
        String[] args = {"" + companyid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        ArrayList<UserWork> al = new ArrayList<UserWork>();
        UserWork work;
        while (c.moveToNext()) {
            work = new UserWork();
            work.setWorkid(c.getInt(0));
            work.setWorkname(c.getString(1));
            al.add(work);
        }
        c.close();
        return al;
    }

    public void updateRegion(ArrayList<UserRegion> al, int companyid) {
        // Same pattern as updateRank, for regions, which also store their parent region id.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String currsql = "replace into user_region(region_id,region_name,parentid,companyid) values(?,?,?,?)";
        Object[] bindArgs = new Object[4];
        String sql;
        for (UserRegion region : al) {
            if (region.getUpdatetype() == 3) {
                sql = "delete from user_region where region_id=" + region.getRegionid();
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                }
            } else {
                bindArgs[0] = region.getRegionid();
                bindArgs[1] = region.getRegionname();
                bindArgs[2] = region.getParentid();
                bindArgs[3] = companyid;
                db.execSQL(currsql, bindArgs);
            }
        }
    }

    public ArrayList<UserRegion> getRegion(int companyId, int parentid) {
        // Direct child regions of parentid in one company. Passing the id used for top-level
        // regions lists those.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select region_id,region_name from user_region where parentid=? and companyid=?";
        String[] args = {"" + parentid, "" + companyId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        ArrayList<UserRegion> al = new ArrayList<UserRegion>();
        UserRegion region;
        while (c.moveToNext()) {
            region = new UserRegion();
            region.setRegionid(c.getInt(0));
            region.setRegionname(c.getString(1));
            al.add(region);
        }
        c.close();
        return al;
    }

    public String getRegionName(int regionid) {
        // Returns the name of one region, or "" when it is unknown.
        String region_name = "";
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select region_id,region_name from user_region where region_id=?";
        String[] args = {"" + regionid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        if (c.moveToNext()) {
            region_name = c.getString(1);
        }
        c.close();
        return region_name;
    }

    public HashSet<Integer> getUserByRank(int rankId) {
        // Users with a rank id from 1 up to rankId inclusive, based on their department links.
        // Rank 0 and negative values are excluded. The set keeps one entry for a user with several
        // links.
        HashSet<Integer> userids = new HashSet<>();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select user_id from im_dept_user where rank_id <= ? and rank_id > 0";
        String[] args = {"" + rankId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        while (c.moveToNext()) {
            userids.add(c.getInt(0));
        }
        c.close();
        return userids;
    }

    public void updateDeptIsShow(int deptId, int isShow) {
        // Sets is_show on the department, then applies that value as hide_type to its users.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues cv = new ContentValues();
        cv.put("is_show", isShow);
        String sql = "deptid=?";
        String[] args = {"" + deptId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_dept", cv, sql, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_dept", cv, sql, args);
        }
        // The department row is updated before its users. Users whose hide_type 1 comes from their
        // own special-list hide type 1 are skipped so an explicit hide is not overwritten. Every
        // other user, including one that a department hide set to 1, gets hide_type set to the
        // isShow value.
        HashSet<Integer> userids = new HashSet<Integer>();
        // getDeptUserId walks the sub-departments recursively, so users in the whole subtree are
        // updated, not only direct members.
        getDeptUserId(deptId, userids);
        for (int userid : userids) {
            // Example: a user with hide_type 1 and special hide type 1 is skipped. A user with
            // hide_type 1 but special hide type 0, or any user with hide_type 0, is set to isShow.
            if (!isUserHidden(userid) || getSpecialHideType(userid) != 1) {
                updateDeptUserHideType(userid, isShow);
            }
        }
    }

    public void updateDefaultDeptIsShow(int isShow) {
    }

    public void updateDeptUserHideType(int userId, int isShow) {
        // Writes the value to the user's hide_type. Queries such as getEmployeesByDept and
        // SearchMemberWithPrefix then leave the user out when it is 1.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues cv = new ContentValues();
        cv.put("hide_type", isShow);
        String sql = "user_id=?";
        String[] args = {"" + userId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_user", cv, sql, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_user", cv, sql, args);
        }
    }

    public void updateHideDeptIsShow(ArrayList<DeptInfo> deptlist) {
    }

    public void saveSpecialHideType(int id, int hidetype, int typeId) {
        // Stores a hide rule for a user or department id, with id_type telling which. Replace into
        // overwrites an existing rule if the table's keys match.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "replace into im_special_list_hidetype(special_id,hide_type,id_type) values(?,?,?)";
        db.execSQL(sql, new Object[]{id, hidetype, typeId});
    }

    public void saveSpecialWhite(int deptid, int whiteid) {
        // Stores one white-list pair that isInWhiteList checks.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "replace into im_special_white_list(special_id,white_id) values(?,?)";
        db.execSQL(sql, new Object[]{deptid, whiteid});
    }

    public int getSpecialHideType(int specialId) {
        // Returns the stored hide type for the id, or 0 when no rule exists. The rule is not
        // filtered by id_type.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select * from im_special_list_hidetype where special_id=?";
        String[] args = {"" + specialId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        int hide_type = 0;
        if (c.moveToFirst()) {
            // select * is read by position, so index 2 must be hide_type in the table definition.
            hide_type = c.getInt(2);
        }
        c.close();
        return hide_type;
    }

    public boolean isInWhiteList(int specialid, int whiteid) {
        // True when the white-list pair exists.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select * from im_special_white_list where special_id=? and white_id=?";
        String[] args = {"" + specialid, "" + whiteid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        int length = c.getCount();
        c.close();
        if (length > 0) {
            return true;
        }
        return false;
    }

    public void deleteSpecialHideType(int specialId) {
        // Deletes every rule for the id. The count is only printed.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        int count = 0;
        if (!(db instanceof SQLiteDatabase)) {
            count = db.delete("im_special_list_hidetype", "special_id = ? ", new String[]{specialId + ""});
        } else {
            count = NBSSQLiteInstrumentation.delete(db, "im_special_list_hidetype", "special_id = ? ", new String[]{specialId + ""});
        }

        System.out.println("delete special : " + count);
    }

    public void deleteSpecialWhite(int specialId, int whiteId) {
        // Deletes one white-list pair. The count is only printed.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        int count = 0;
        if (!(db instanceof SQLiteDatabase)) {
            count = db.delete("im_special_white_list", "special_id=? and white_id=?",
                    new String[]{specialId + "", whiteId + ""});
        } else {
            count = NBSSQLiteInstrumentation.delete(db, "im_special_white_list", "special_id=? and white_id=?",
                    new String[]{specialId + "", whiteId + ""});
        }

        System.out.println("delete white : " + count);
    }

    public boolean isUserHidden(int userId) {
        // True when the user row exists and its hide_type is 1. Other non-zero hide types do not
        // count.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select user_id from im_user where user_id=? and hide_type=1";
        String[] args = {"" + userId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        int count = c.getCount();
        c.close();
        if (count > 0) {
            return true;
        }
        return false;
    }

    public void getSpecialUserList(HashMap<Integer, Integer> table) {
        // Clears table and refills it with user id to hide_type for every user whose hide_type is
        // not 0.
        table.clear();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor cs;
        if (!(db instanceof SQLiteDatabase)) {
            cs = db.rawQuery(
                    "select user_id,hide_type" + " from im_user where hide_type !=0",
                    null);
        } else {
            cs = NBSSQLiteInstrumentation.rawQuery(db,
                    "select user_id,hide_type" + " from im_user where hide_type !=0",
                    null);
        }
        while (cs.moveToNext()) {
            int user_id = cs.getInt(cs.getColumnIndex("user_id"));
            int hide_type = cs.getInt(cs.getColumnIndex("hide_type"));
            table.put(user_id, hide_type);
        }
        cs.close();
    }

    public Map<Integer, Integer> getHideTypes() {
        // Maps the id of each rule with id_type 0 to its hide type. Rules of other id types are
        // not included.
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor cs;
        if (!(db instanceof SQLiteDatabase)) {
            cs = db.rawQuery(
                    "select * from im_special_list_hidetype where id_type=0",
                    null);
        } else {
            cs = NBSSQLiteInstrumentation.rawQuery(db,
                    "select * from im_special_list_hidetype where id_type=0",
                    null);
        }
        int id, type;
        while (cs.moveToNext()) {
            // Read by position, so index 1 must be special_id and index 2 hide_type in the table
            // definition.
            id = cs.getInt(1);
            type = cs.getInt(2);
            map.put(id, type);
        }
        cs.close();
        return map;
    }

    public List<Integer> getParentDeptIds(int deptid) {
        // Returns the ancestor ids, nearest first, one query per level. Example: Team (12) under
        // East (9) under Sales (5) under Group (1, parent 0) gives [9, 5, 1, 0]. The trailing 0 is
        // the root's parentid, and the walk stops there as long as no row has deptid 0. An unknown
        // deptid gives an empty list.
        List<Integer> deptids = new ArrayList<Integer>();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select parentid from im_dept where deptid=?";
        String[] args = new String[]{"" + deptid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        if (c.moveToFirst()) {
            int parentid = c.getInt(0);
            deptids.add(parentid);
            // Recursing before closing keeps one cursor open per level.
            deptids.addAll(getParentDeptIds(parentid));
        }
        c.close();
        return deptids;
    }

    // 获取部门状态
    public int getDeptHideType(int deptid) {
        // Returns the is_show value of the department, or 0 when it is unknown.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select is_show from im_dept where deptid=?";
        String[] args = new String[]{"" + deptid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        int res = 0;
        if (c.moveToFirst()) {
            res = c.getInt(0);
        }
        c.close();
        return res;
    }

    public void emptyContacts(int companyid) {
        // Deletes every department, user-department link and user, without a transaction or a
        // per-company filter. Favourites and groups are left in place.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_dept");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "delete from im_dept");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_dept_user");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "delete from im_dept_user");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_user");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "delete from im_user");
        }
    }

    // 清楚常用联系人表
    public void clearFavorite(int ownerid) {
        // Deletes all favourite users of one owner.
        helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER")
                .execSQL("delete from im_favorite where ownerid=?", new Object[]{ownerid});
    }

    public void clearDefaultFavorite() {
        // Removes the default favourites, stored under owner id 0.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_favorite where ownerid=0");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "delete from im_favorite where ownerid=0");
        }
    }

    public void clearFavoriteDept(int userid) {
        // Deletes all favourite departments of one owner.
        helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER")
                .execSQL("delete from im_favorite_dept where ownerid=?", new Object[]{userid});
    }

    // 清空密码
    public void clearPwd(int userid) {
        // Blanks the stored password on the user's login row and keeps every other column.
        ContentValues cv = new ContentValues();
        cv.put("password", "");

        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "userid=?";
        String[] args = {"" + userid};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("ecloud_login", cv, sql, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "ecloud_login", cv, sql, args);
        }
    }

    // 根据userId获取他的职级权限
    public int getRankId(int userId) {
        // Rank id from the user's first department link, or -1 when there is none. With several
        // links, which row comes first is up to SQLite.
        int rank_id = -1;
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select rank_id from im_dept_user where user_id= ? ";
        String[] args = {"" + userId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        if (c.moveToFirst()) {
            rank_id = c.getInt(0);
        }
        c.close();
        return rank_id;
    }

    public void updateUserPosition(String userCode, String position) {
        // Updates the position of every user row with this usercode, but only when ValidUtils
        // accepts both strings. Otherwise nothing is written.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues cv = new ContentValues();
        if (ValidUtils.isValid(userCode) && ValidUtils.isValid(position)) {
            cv.put("position", position);

            String sql = "usercode=?";
            String[] args = {userCode + ""};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_user", cv, sql, args);
            } else {
                NBSSQLiteInstrumentation.update(db, "im_user", cv, sql, args);
            }
        }
    }

    public String getUserPosition(String userCode) {
        // Returns "" when ValidUtils rejects the usercode or no row matches.
        String position = "";
        if (ValidUtils.isValid(userCode)) {
            SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
            String sql = "select position from im_user where usercode= ? ";
            String[] args = {userCode};
            Cursor c;
            if (!(db instanceof SQLiteDatabase)) {
                c = db.rawQuery(sql, args);
            } else {
                c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
            }
            if (c.moveToFirst()) {
                position = c.getString(0);
            }
            c.close();
            return position;
        } else
            return position;
    }

    public String getShortDeptByUserId(int userId, int deptDeep) {
        // Joins with ";" the name of each of the user's departments, each prefixed with up to
        // deptDeep ancestor names. Both language branches call the same method, so the default
        // names are used in every language.
        String res = "";
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
        String[] args = {"" + userId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        if (ECloudApp.i().GetCurrnetLang() == 0) {
            while (c.moveToNext()) {
                res += ";" + getDeptName(c.getInt(0), deptDeep);
            }
        } else {
            while (c.moveToNext()) {
                res += ";" + getDeptName(c.getInt(0), deptDeep);
            }
        }
        c.close();
        if (res.length() > 0) {// 去掉开始的；
            res = res.substring(1);
        }
        return res;
    }

    // 组织结构名称，遍历
    public String getDeptName(int id, int deptDeep) {
        // Climbs up to deptDeep levels, prefixing each ancestor's name with "/". Example: Team
        // (12) under East (9) under Sales (5), with deptDeep 1, gives "East/Team". deptDeep 0
        // gives just "Team".
        String lastName = "";
        DeptInfo dept = getDept(id);
        if (dept != null) {
            lastName = dept.getDeptname();
            // At a root, later passes change nothing. A missing parent row ends the loop early,
            // keeping the path built so far.
            for (int i = 0; i < deptDeep; i++) {
                if (dept.getParentid() != 0) {
                    dept = getDept(dept.getParentid());
                    if (dept != null) {
                        lastName = dept.getDeptname() + "/" + lastName;
                    } else {
                        break;
                    }
                }
            }
        }
        return lastName;
    }
}
