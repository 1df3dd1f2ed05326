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

/**
 * Singleton DAO. All reads and writes go through the shared DatabaseHelper, and every method opens
 * and closes its own cursor.
 */
@NBSInstrumented
public final class OrganizationDAO {
	private static final String TAG = "OrganizationDAO";
	private Context mContext;
	private DatabaseHelper helper;
	/**
	 * Column order matters: getDepts and getDept read these by position (1 = deptid, 2 = deptname,
	 * 3 = parentid, 4 = tel, 5 = deptname_en), and skip _id at 0.
	 */
	private static final String[] deptSelection = { "_id", "deptid",
			"deptname", "parentid", "tel", "deptname_en" };
	private OrganizationDAO() {
		mContext = ECloudApp.getInstance();
		helper = DatabaseHelper.getInstance(mContext);
	}

	/**
	 * The holder class creates the instance only on first use. The JVM's class initialisation
	 * makes that creation happen once, even across threads.
	 */
	private static class OrganizationDAOHolder {
		private static final OrganizationDAO INSTANCE = new OrganizationDAO();
	}

	/**
	 * Returns null while ECloudApp reports isLoginAndWait, so every caller must check for null
	 * before use.
	 */
	public static OrganizationDAO getInstance() {
		if (ECloudApp.getInstance().isLoginAndWait) {
			return null;
		}
		return OrganizationDAOHolder.INSTANCE;
	}

	/**
	 * Writes the employee row with REPLACE. REPLACE deletes the old row and inserts a new one, so
	 * any column left out of the list would fall back to its default. That is why the stored
	 * localalbum, pinyin and albumupdatetime are read first and carried over.
	 */
	public void saveLoginInfo(Employee info) {
		int userid = info.getUserid();
		String oldlocalalbum = "";
		String oldhomepage = "";
		int albumupdate = 0;

		String sql = "select localalbum, pinyin,albumupdatetime from im_user where user_id="
				+ userid;
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery(sql, null);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql,
					null);
		}

		// With no existing row, the carried values stay "" and 0.
		if (cur.moveToFirst()) {
			oldlocalalbum = cur.getString(0);
			// The pinyin column is read into oldhomepage and written back unchanged to pinyin.
			oldhomepage = cur.getString(1);
			albumupdate = cur.getInt(2);
		}
		cur.close();
		Object[] args = { info.getAddress(),
				info.getUserid(), info.getUsername(), info.getUsercode(),
				info.getSex(), info.getPosition(), info.getTel(),
				info.getPhone(), info.getEmail(), info.getSign(),
				info.getEnterpriseid(), info.getAlbum(), oldlocalalbum,
				albumupdate, info.getAlbumUpdateTime(), info.getHometel(),
				info.getEmergencytel(), oldhomepage };
		// initialize is always set to 1.
		db.execSQL(
				"replace into im_user(address,user_id,username,usercode,sex,position,tel,phone,email,sign,enterpriseid,album,localalbum,albumupdatetime,seralbumupdatetime,housetel,emergencytel,pinyin,initialize) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1)",
				args);

		// The caller's Employee ends up holding the stored local album path, not the one it passed
		// in.
		info.setLocalalbum(oldlocalalbum);
	}

	/**
	 * REPLACE drops any existing row that has the same key. Columns not listed here, such as the
	 * timestamps from saveLoginInfoTimestamp, then return to their defaults. saveflag is 1 only
	 * when isRem is true.
	 */
	public void SaveLoginInfo(int sessionid, String usercode, int enterpriseid,
			String password, String pwd, boolean isRem) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		db.execSQL(
				"replace into ecloud_login(userid,usercode,companyid,loginuser,password,logintime,saveflag) values(?,?,?,?,?,?,?)",
				new Object[] { sessionid, usercode, enterpriseid, password,
						pwd, System.currentTimeMillis(), (isRem == true) ? 1 : 0 });
	}

	public String getUserCode(int userid) {
		String usercode = "";
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(userid) };

		// Declared as SQLiteDatabase, any non-null db takes the instrumented branch.
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select usercode from im_user where user_id=?",
					args);
		} else {
			cur = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase) db,
							"select usercode from im_user where user_id=?",
							args);
		}
		if (cur.moveToFirst()) {
			usercode = cur.getString(0);
		}
		cur.close();
		// Returns "" when the user has no row.
		return usercode;
	}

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
							(SQLiteDatabase) db,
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
	 * UPDATE only touches an existing ecloud_login row. If the user has none, nothing is written.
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
			NBSSQLiteInstrumentation.update((SQLiteDatabase) db,
					"ecloud_login", cv, "userid=?", args);
		}
		
	}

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
	 * Reads by position from select *. Index 0 is user_id and 1..18 follow the column order
	 * written in saveConfigInfo. Adding or reordering table columns shifts these indexes.
	 */
	public void loadConfigInfo(int sessionid, ConfigInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(sessionid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select * from im_config where user_id=?", args);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery(
					(SQLiteDatabase) db,
					"select * from im_config where user_id=?", args);
		}

		// With no row, info keeps whatever values it already had.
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
	 * The last user id comes from shared preferences, with a default of 0. If no ecloud_login row
	 * matches, info is left unchanged.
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
							(SQLiteDatabase) db,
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
			// Runs a second database lookup while this cursor is still open.
			info.setUsername(getEmployeeName(cur.getInt(0)));
		}
		
		cur.close();
	}

	/**
	 * Reads positions 0..19 of select *, so it depends on the physical column order of
	 * ecloud_login.
	 */
	public void loadLoginInfo(LoginInfo info) {

		int login_userid = info.getUserid();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		Cursor cur = null;
		String[] args = { String.valueOf(login_userid) };
		if (!(db instanceof SQLiteDatabase)) {
			cur = db.rawQuery("select * from ecloud_login where userid=?", args);
		} else {
			cur = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
					"select * from ecloud_login where userid=?", args);
		}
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
	 * Positions 0..13 follow the column order written in saveCompanyInfo. The lookup key comes
	 * from info itself.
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
					(SQLiteDatabase) db,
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
	 * Returns the visible direct children of deptid within one enterprise, ordered by sequence and
	 * then deptid. Returns an empty list when there are none.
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
			cur = NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
					"im_dept", deptSelection,
					"parentid=? and enterpriseid=? and is_show <>1 and hide_type <>0",
					new String[] { String.valueOf(deptid),String.valueOf(enterpriseId) }, null, null,
					"sequence ASC,deptid ASC");
		}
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
	 * Builds the full tree from the roots, which are rows with parentid 0. No enterprise or
	 * visibility filter is applied here, unlike getDepts. deptMap is cleared first and refilled
	 * with every node, keyed by deptid.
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
							(SQLiteDatabase) db,
							"select deptid,deptname from im_dept where parentid=0 ",
							null);
		}
		while (cur.moveToNext()) {
			int deptid = cur.getInt(0);
			String deptname = cur.getString(1);
			DeptTree tree = new DeptTree(null, deptid, deptname);
			deptMap.put(deptid, tree);
			res.add(tree);
		}

		// Children load depth-first while the root cursor is still open. It is closed only after
		// the whole tree is built.
		for (DeptTree tree : res) {
			loadDeptChildren(tree, deptMap);
		}
		cur.close();
		return res;
	}

	/**
	 * Recursive. A parentid cycle in im_dept would recurse without end. Rows whose parent is never
	 * reached from a root are not loaded.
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
							(SQLiteDatabase) db,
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
		// Closed before recursing, so each level holds at most one open cursor at a time.
		cur.close();
		for (DeptTree c : tree.getChildren()) {
			loadDeptChildren(c, deptMap);
		}
		
	}

	/**
	 * Counts only direct members of each department; users in subdepartments are not added to
	 * their parents. Users with hide_type 1 are excluded. A user listed in two departments counts
	 * in both.
	 */
	public void loadDeptUserCount(HashMap<Integer, DeptTree> deptMap) {
		// Reset first so that departments with no members do not keep a count from an earlier
		// call.
		for (Object key:deptMap.keySet()){
			((DeptTree)deptMap.get(key)).setTotalofuser(0);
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
							(SQLiteDatabase) db,
							"select count(*) total,deptid from im_dept_user a,im_user b where a.user_id=b.user_id and b.hide_type !=1 group by deptid",
							null);
		}
		while (cur.moveToNext()) {
			int deptid = cur.getInt(1);
			int usercount = cur.getInt(0);
			// Counts for departments missing from the map are ignored.
			if(deptMap.containsKey(Integer.valueOf(deptid))){
				((DeptTree)deptMap.get(Integer.valueOf(deptid))).setTotalofuser(usercount);
			}
		}
		cur.close();
	}

	/**
	 * Returns null when deptid is not found. Unlike getDepts, the phone column is not copied.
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
			cur = NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
					"im_dept", deptSelection, "deptid=?",
					new String[] { String.valueOf(deptid) }, null, null,
					"sequence ASC,deptid ASC");
		}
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
	 * Returns 0 both for a missing deptid and for a root department, so the two cases cannot be
	 * told apart.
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
							(SQLiteDatabase) db,
							"select parentid from im_dept where deptid=?",
							args);
		}
		if (cur.moveToNext()){
			res = cur.getInt(0);
		}
		cur.close();
		return res;
	}

}
