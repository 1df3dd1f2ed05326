package com.rennorex.communication.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Reads and writes departments, department membership, users and favorites. Every query either
 * calls the database directly or goes through NBSSQLiteInstrumentation, chosen by the instanceof
 * check.
 */
@NBSInstrumented
public final class OrganizationDAO {
	private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
	
	/**
	 * True when at least one department has key as its parentid.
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
			 // The same instrumented-or-direct choice is repeated before each query below.
			 cursor = NBSSQLiteInstrumentation.rawQuery(
					(SQLiteDatabase) db,
					"select * from im_dept  where parentid=? ",
					selectionArgs);
		}
		if(cursor.getCount() > 0){
			flag = true;
		}
		cursor.close();
		return flag;
	}
	
	/**
	 * Walks up the parent chain until parentid is 0. Example: Sales (parent 2) under East (parent
	 * 0) gives "East/Sales". A missing ancestor adds an empty segment, as in "/Sales".
	 */
	public String getDeptFullName(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname();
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
			// Always runs two rounds. A round whose parent is 0 or missing adds nothing. Example:
			// for chain A/B/C/D, id D gives "B/C/D".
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
	 * Returns "" when the department does not exist.
	 */
	public String getDeptShortName(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		if (deptinfo != null)
			return deptinfo.getDeptname();
		else
			return "";
	}

	public String getDeptFullNameEn(int deptid) {
		DeptInfo deptinfo = getDept(deptid);
		String deptname = "";
		if (deptinfo != null) {
			deptname = deptinfo.getDeptname_en();
			// An empty or null English name falls back to the plain name for this level only.
			// Ancestors are checked on their own.
			if (deptname == null || deptname.length() == 0)
				deptname = deptinfo.getDeptname();
			if (deptinfo.getParentid() != 0)
				deptname = getDeptFullNameEn(deptinfo.getParentid()) + "/" + deptname;
		}
		return deptname;
	}

	/**
	 * Falls back to deptname when deptname_en is empty or null. Returns "" when the department
	 * does not exist.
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
	 * Takes deptname_en as stored for each level, with no fallback to deptname.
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
	 * Leaf first, root last. Example: Sales under East gives "Sales/East".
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

	public void saveDept(ArrayList<DeptInfo> deptList, int enterpriseId) {
		SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
		// All rows share one transaction. An exception skips setTransactionSuccessful, so
		// endTransaction rolls back the whole batch. The exception is only printed, and the caller
		// is not told.
		try {
			db.beginTransaction();
			for (DeptInfo deptinfo : deptList) {
				// Rows with edittype 3 are deleted by deptid and every other row is written with
				// "replace into", so an existing row that clashes on a unique key is overwritten.
				// Every written row gets the same enterpriseId.
				if (deptinfo.getEdittype() == 3) {
					String sql = String.format("delete from im_dept where deptid=%d", deptinfo.getDeptid());
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(sql);
					} else {
						NBSSQLiteInstrumentation
								.execSQL((SQLiteDatabase) db,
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
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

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
					(SQLiteDatabase) db,
					"select deptid from im_dept_user where user_id=?",
					selectionArgs);
		}
		// Returns only the first matching row, and 0 when the user has no department row. With no
		// ORDER BY, which row comes first among several is not fixed.
		if (cursor.moveToNext()) {
			deptid = cursor.getInt(0);
		}
		cursor.close();
		return deptid;
	}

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
					(SQLiteDatabase) db,
					"select deptid from im_dept_user where user_id=?",
					selectionArgs);
		}
		int i = 0;
		// The array is sized from the row count, so a user with no departments gets an empty
		// array, not null.
		int[] deptArray = new int[cursor.getCount()];
		while (cursor.moveToNext()) {
			deptArray[i++] = cursor.getInt(0);
		}
		cursor.close();
		return deptArray;
	}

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
							(SQLiteDatabase) db,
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
	 * Adds the users of deptId and of all its descendant departments to the caller's set. The set
	 * drops users who belong to several of these departments. Parent links must end, because a
	 * cycle would recurse without end.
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
					(SQLiteDatabase) db,
					"select user_id from im_dept_user where deptid=?",
					selectionArgs);
		}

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
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
					"select deptid from im_dept where parentid=?",
					selectionArgs);
		}
		// Child ids are copied out and the cursor is closed before recursing, so only one cursor
		// is open at each level.
		int[] childDeptId = new int[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			childDeptId[i++] = cursor.getInt(0);
		}
		cursor.close();

		for (i = 0; i < childDeptId.length; i++) {
			getDeptUserId(childDeptId[i], userIdArray);
		}
	}

	public ArrayList<DeptElement> getEmployeesByDept(DeptElement deptid,
			int enterprise) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(deptid.getId()) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			// Users with hide_type 1 are left out. Rows are ordered by sort_id descending, then
			// usercode.
			cursor = db
					.rawQuery("select a.user_id,a.username,a.sex,a.sign,a.hide_type,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by sort_id desc, a.usercode",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							(SQLiteDatabase) db,
							"select a.user_id,a.username,a.sex,a.sign,a.hide_type,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by sort_id desc, a.usercode",
							selectionArgs);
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
			
			// Language 0 shows username. Any other language shows username_en, and usercode when
			// username_en is empty or null.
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

	public ArrayList<DeptElement> getEmployeesByFavorite(int ownerid) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		Cursor cursor;
		String sql = "select a.user_id,username,sex,sign,hide_type,username_en,usercode from im_user a,im_favorite b where a.user_id=b.user_id and b.ownerid="
				+ ownerid;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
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

			// Favorite entries get 0 and null for enterprise and parent, unlike
			// getEmployeesByDept.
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
	
	public ArrayList<DeptElement> getFavoriteDept(int ownerid) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		Cursor cursor;
		String sql = "select a.dept_id,deptname,deptname_en from im_favorite_dept a,im_dept b where a.dept_id=b.deptid and a.ownerid="
				+ ownerid;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
					sql, null);
		}

		int currLang = ECloudApp.getInstance().GetCurrnetLang();
		DeptElement dept;
		while (cursor.moveToNext()) {
			int dept_id = cursor.getInt(0);
			String deptname, deptname_en;
			deptname = cursor.getString(1);
			deptname_en = cursor.getString(2);

			// Departments are built with 0 as the third argument and 1 as the fourth, the reverse
			// of employees.
			if(currLang == 0)
				dept = new DeptElement(dept_id, deptname, 0, 1, null);
			else
			{
				// Departments fall back to deptname, not to a code.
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

	public ArrayList<DeptElement> getEmployeesByDept(DeptElement deptid,
			int enterprise, HashMap<Integer, String> exclusion) {
		ArrayList<DeptElement> result = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
		String[] selectionArgs = { String.valueOf(deptid.getId()) };
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)) {
			// Unlike the two-argument overload, this one orders by rank_id and does not set hide
			// type on the elements.
			cursor = db.rawQuery("select a.user_id,a.username,a.sex,a.sign,a.username_en,a.usercode from im_user as a,im_dept_user as b where a.user_id = b.user_id and b.deptid = ? and hide_type <> 1 order by rank_id desc, a.usercode",
							selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery(
							(SQLiteDatabase) db,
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
			// Excluded users stay in the list but cannot be checked. exclusion must not be null.
			if (exclusion.containsKey(user_id))
				employee.setCheckEnable(false);
			
			employee.setElementRemark(sign);
			result.add(employee);
		}
		cursor.close();
		return result;
	}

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
							(SQLiteDatabase) db,
							"select a.user_id,a.username,a.sex,a.username_en,a.usercode from im_user a where a.user_id = ?",
							selectionArgs);
		}
		
		// Returns null when no user matches.
		if (cursor.moveToNext()) 
		{
			String showname;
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
							(SQLiteDatabase) db,
							"select a.user_id,a.username,a.sex,username_en,usercode from im_user a where a.usercode = ?",
							selectionArgs);
		}
		
		// If several users share the usercode, the first row is used.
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
	 * Always uses username whatever the current language. Hidden users are included.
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
							(SQLiteDatabase) db,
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
							(SQLiteDatabase) db,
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
		// If no user row exists, an Employee is still returned with these defaults. hidetype stays
		// -1 in that case.
		int hidetype = -1;
		int albumUpdateTime = 0;
		String username_en = "";
		// Columns read from the cursor may be null and replace the "" defaults.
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
}
