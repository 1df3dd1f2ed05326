package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.Employee;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * Read and write access to the locally stored organization tables im_user, im_dept and
 * im_dept_user. Every query binds its values as arguments, and every lookup falls back to an empty
 * string or zero when no row matches.
 */
@NBSInstrumented
public final class OrganizationDAO {

	/**
	 * Uses the application singleton rather than a caller's context, so the DAO can be created
	 * anywhere.
	 */
	private Context mContext = ECloudApp.getInstance();

	/**
	 * All DAO instances share the one helper that getInstance returns for this context.
	 */
	private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);

	/**
	 * Returns the full names of every department the user belongs to, joined by ";". Returns ""
	 * when the user has no department rows.
	 */
	public String getDeptByUerid(int userid) {
		String result = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		// db is declared as SQLiteDatabase, so this check is true for any non-null handle, and the
		// query goes through NBSSQLiteInstrumentation.
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);
		// A language code of 0 uses the default names. Any other code tries the English name
		// first.
		if (ECloudApp.getInstance().GetCurrnetLang() == 0) {
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				// Every name gets a leading separator, which is stripped below. For example, names
				// A and B build ";A;B".
				result += ";" + getDeptFullName(tempint);
			}
		} else {
			// Prefer the English name, fall back to the default one
			while (cursor.moveToNext()) {
				int tempint = cursor.getInt(0);
				// An English name that is null or empty falls back to the default full name.
				if (getDeptFullNameEn(tempint) != null
						&& getDeptFullNameEn(tempint).length() > 0) {
					result += ";" + getDeptFullNameEn(tempint);
				} else {
					result += ";" + getDeptFullName(tempint);
				}
			}
		}

		cursor.close();
		// Drops the leading ";", so ";A;B" becomes "A;B". An empty result is returned unchanged.
		if (result.length() > 0) {
			String temp = result.substring(1);
			return temp;
		} else
			return result;

	}

	/**
	 * Same join as getDeptByUerid, but built from the short department names.
	 */
	public String getShortDeptByUerid(int userid) {
		String result = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);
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
			String temp = result.substring(1);
			return temp;
		} else
			return result;

	}

	
	/**
	 * Same join, built from getDeptThreeName. Both language branches call it, so the output does
	 * not depend on the language code.
	 */
	public String getThreeShortDeptByUserid(int userid) {
		String result = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);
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
			String temp = result.substring(1);
			return temp;
		} else
			return result;

	}

	/**
	 * Returns 0 when no user has this usercode, so callers must treat 0 as "not found".
	 */
	public int getUserId(String usercode) {

		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select user_id from im_user where usercode=?";
		int id = 0;
		String[] args = new String[1];
		args[0] = usercode;
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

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
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		// The cursor reads below go by column position, so this select list and those indexes must
		// change together.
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
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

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

		// Runs only after the first cursor is closed, because it opens a cursor of its own.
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
		// The server-side timestamp is what is stored as the album update time. The local
		// albumupdatetime column is not read here.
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
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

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
		deptname = getThreeShortDeptByUserid(userid);

		Employee employee = new Employee();
		// Parentname is always set to "" here.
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
	 * Matches the department by name, so if several departments share a name, the first row
	 * returned decides the parent. A parentid of 0 counts as no parent, and "" is returned.
	 */
	public String getParentName(String thdept) {
		String thparentname = "";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select parentid from im_dept where deptname=?";
		Cursor cursor = null;
		int parentid = 0;
		String[] args = new String[1];
		args[0] = thdept;
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

		if (cursor.moveToFirst()) {
			parentid = cursor.getInt(0);
		}
		cursor.close();

		if (parentid != 0) {
			SQLiteDatabase db_thparent = helper.getReadableDatabase("YOUR_DB_PASSWORD");
			String sql_thparent = "select deptname from im_dept where deptid=?";
			Cursor cursor_thparent = null;
			String[] args_thparent = new String[1];
			args_thparent[0] = String.valueOf(parentid);
			cursor_thparent = !(db_thparent instanceof SQLiteDatabase) ? db_thparent.rawQuery(sql_thparent,
					args_thparent) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db_thparent,
							sql_thparent, args_thparent);

			if (cursor_thparent.moveToFirst()) {
				thparentname = cursor_thparent.getString(0);
			}
			cursor_thparent.close();
		}
		return thparentname;
	}

	/**
	 * Returns "" when the user is missing or any exception occurs, because exceptions are caught
	 * and dropped.
	 */
	public String getEmployeeName(int userid) {
		String username = "";
		try {
			SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
			String sql = "select username,username_en,usercode from im_user where user_id=?";
			Cursor cursor = null;

			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

			int lang = ECloudApp.getInstance().GetCurrnetLang();
			if (cursor.moveToFirst()) {
				if (lang == 0) {
					username = cursor.getString(0);
				} else {
					// The English name is used only when it is longer than one character.
					// Otherwise the usercode is returned, not the default username.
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
	 * A lighter lookup without department, hide type or album timestamp. Deptname stays "".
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
		cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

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
	 * The hidetype value is written into the thumbnail column. No change notification is sent.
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
			NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
		}
	}

	/**
	 * Same as saveEmployeeAlbum, but it also replaces the album column.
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
			NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
		}
	}

	/**
	 * The index picks the column: 8 is sign, 0 is sex, 5 is phone and 4 is tel. Any other index
	 * writes nothing.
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
				NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
			}
		} else if (index == 0) {// 更新性别
			SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
			ContentValues cv = new ContentValues();
			// value must be a decimal integer here. Otherwise Integer.valueOf throws
			// NumberFormatException before anything is written.
			cv.put("sex", Integer.valueOf(value));
			String[] args = new String[1];
			args[0] = String.valueOf(userid);
			if (!(db instanceof SQLiteDatabase)) {
				db.update("im_user", cv, "user_id=?", args);
			} else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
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
				NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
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
				NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
			}
		}
	}

	/**
	 * Reads the local album timestamp. Returns 0 when the user has no row.
	 */
	public int getAlbumUpdateTime(int userid) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username, albumupdatetime from im_user where user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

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
	 * Reads the server album timestamp from seralbumupdatetime. Returns 0 when the user has no
	 * row.
	 */
	public int getSerAlbumUpdateTime(int userid) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select username, seralbumupdatetime from im_user where user_id=?";
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);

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
	 * Stores the local album timestamp that getAlbumUpdateTime reads.
	 */
	public void saveAlbumUpdateTime(int userid, int time) {

		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("albumupdatetime", time);
		String[] args = new String[1];
		args[0] = String.valueOf(userid);
		int update = !(db instanceof SQLiteDatabase) ? db.update("im_user", cv, "user_id=?", args)
				: NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_user", cv, "user_id=?", args);
		// update is the number of rows changed. Observers of CONTENT_URI_ALBUM are notified only
		// when at least one row was written, so a missing user triggers no refresh.
		if (update > 0) {
			Log.i("OrganizationDAO", "成功保存本地时间戳" + time);
			mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_ALBUM, null);
		} else {
			Log.i("OrganizationDAO", "保存本地时间戳失败" + time);
		}

	}
}
