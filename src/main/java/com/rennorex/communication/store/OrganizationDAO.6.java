package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.GroupElement;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.UserRank;
import com.rennorex.communication.utils.DBLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Data access for groups, favourite users and departments, and user ranks. Each method opens the
 * database through the shared helper and closes every cursor it opens before returning.
 */
@NBSInstrumented
public final class OrganizationDAO {

	/**
	 * Both fields are set when the object is constructed, so the application instance must already
	 * exist at that point.
	 */
	private Context mContext = ECloudApp.getInstance();

	private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);

	/**
	 * Removes the group row by its local _id and the chat by chatid in two separate statements.
	 * The group row stays deleted even if no chat row matches.
	 */
	public void deleteVGroup(String id , String chatId) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] whereArgs = { id };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_cgroup", "_id = ? ", whereArgs);
		} else {
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db,"im_cgroup", "_id = ? ", whereArgs);
		}
		String[] whereArgs2 = { chatId };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_chat", "chatid = ?", whereArgs2);
		} else {
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db,"im_chat", "chatid = ?", whereArgs2);
		}
	}

	public void deleteGGroup(String id) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] whereArgs = { id };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_cgroup", "_id = ? ", whereArgs);
		} else {
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db,"im_cgroup", "_id = ? ", whereArgs);
		}
	}
	
	/**
	 * Matches on server group id and user, not on _id. The id is trimmed so surrounding whitespace
	 * cannot miss the row; a null id throws.
	 */
	public void deleteGGroup(String id,int userId) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { id.trim(),String.valueOf(userId) };
		if (!(db instanceof SQLiteDatabase)) {
			db.delete("im_cgroup", "groupid=? and userid=?", args);
		} else {
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, "im_cgroup", "groupid=? and userid=?", args);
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
		// Marks rather than removes the row. The loaders still return it, carrying this value as
		// the element status.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues conv = new ContentValues();
		conv.put("isdeleted", Integer.valueOf(status));
		String[] args = { id.trim(),String.valueOf(userId) };
		if (!(db instanceof SQLiteDatabase)) {
			db.update("im_cgroup", conv,
					"groupid=? and userid=?", args);
		} else {
			NBSSQLiteInstrumentation.update((SQLiteDatabase)db,"im_cgroup", conv,
					"groupid=? and userid=?", args);
		}
	}

	/**
	 * Appends only rows with grouptag 1 to the caller's list and never clears it first.
	 */
	public void loadFreqGroup(int userId, ArrayList<GroupElement> e) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");

		String[] args = { String.valueOf(userId) };
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select _id,groupid,groupname,isdeleted ,grouptag from im_cgroup where userid=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,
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
				e.add(element);
			}
			
		}
		cursor.close();

	}

	/**
	 * Appends to the caller's list without clearing it. A fixed group is added only when a member
	 * row exists for this user.
	 */
	public void loadFixGroup(int userId, ArrayList<GroupElement> e) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select _id,groupid,groupname from im_fgroup ", null);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,"select _id,groupid,groupname from im_fgroup ", null);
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
						.rawQuery((SQLiteDatabase)db,"select * from im_fgroup_member where groupid = ? and userid = ?",
								args);
			}
			if(cs.moveToNext()){
				// The member cursor is closed before the member count runs its own query. The
				// count is used only in the log line.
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
	/**
	 * Columns are read by position, so the indexes 0 to 6 must stay in step with the select list.
	 * With language 0 the Chinese name is shown; otherwise it shows the English name, or the user
	 * code when the English name is null or empty.
	 */
	public ArrayList<DeptElement> loadFixGroupMember(String fixgroupid) {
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
			result = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);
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
		int result = 0 ;
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String sql = "select count(userid) from im_fgroup_member where groupid = ?";
		String[] args = { fixgroupid};
		Cursor c = null;
		if (!(db instanceof SQLiteDatabase)) {
			c = db.rawQuery(sql, args);
		} else {
			c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, args);
		}
		if (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}

	/**
	 * Fills both lists in one call. Frequent groups are limited to grouptag 1, but unlike
	 * loadFixGroup every fixed group is added without checking whether the user is a member.
	 */
	public void loadCGroup(int userId, ArrayList<GroupElement> freq,
			ArrayList<GroupElement> fixed) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { String.valueOf(userId) };
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select _id,groupid,groupname,isdeleted ,grouptag from im_cgroup where userid=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,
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
		
		// The cursor variable is reused only after the first cursor has been closed.
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select _id,groupid,groupname from im_fgroup ", null);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,"select _id,groupid,groupname from im_fgroup ", null);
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

	/**
	 * Checks before inserting so that a pair is never stored twice. Observers of the contacts URI
	 * are notified only when a row is actually added.
	 */
	public void add2Favorite(int ownerId, int userid) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { String.valueOf(ownerId), String.valueOf(userid) };
		Cursor cursor  = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select * from im_favorite where ownerid=? and user_id=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,
							"select * from im_favorite where ownerid=? and user_id=?",
							args);
		}
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			db.execSQL("insert into im_favorite(ownerid,user_id) values(?,?)",
					new Object[] { ownerId, userid });
			mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
		}
	}

	/**
	 * All inserts share one transaction. Any exception skips setTransactionSuccessful, so every
	 * insert from this call is rolled back and the exception is only printed. The change
	 * notification is sent even then, and also for an empty set.
	 */
	public void add2Favorite(int ownerId, HashSet<Integer> userids) {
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
							.rawQuery((SQLiteDatabase)db,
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
		mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
	}

	/**
	 * Same as the batch add, but every row is written with ownerid 0 instead of a caller-supplied
	 * owner.
	 */
	public void add2DefaultFavorite(HashSet<Integer> userids) {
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
							.rawQuery((SQLiteDatabase)db,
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
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		String[] args = { String.valueOf(ownerId), String.valueOf(deptid) };
		Cursor cursor  = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(
					"select * from im_favorite_dept where ownerid=? and dept_id=?",
					args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,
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
		// Deleting a pair that does not exist is not an error. No notification is sent.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		db.execSQL("delete from im_favorite_dept where ownerid=? and dept_id=?",
				new Object[] { ownerId, deptid });
		
	}

	/**
	 * One transaction for the whole set. On any exception no department from this call is kept,
	 * and no change notification is sent.
	 */
	public void add2FavoriteDept(int ownerId, HashSet<Integer> deptids) {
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
							.rawQuery((SQLiteDatabase)db,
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
	

	/**
	 * Unlike add2Favorite, removal sends no change notification, so observers are not told.
	 */
	public void removeFavorite(int ownerId, int userid) {
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		db.execSQL("delete from im_favorite where ownerid=? and user_id=?",
				new Object[] { ownerId, userid });
	}

	/**
	 * Results are sorted by pinyin. The owner id is an int, so building it into the SQL text
	 * produces a numeric literal.
	 */
	public void getFavoriteContact(int ownerId, ArrayList<GroupElement> elements) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String querysql = "select a.user_id,username,sex,sign,pinyin from im_user a,im_favorite b where a.user_id=b.user_id and b.ownerid="
				+ ownerId + " order by pinyin";
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(querysql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, querysql, null);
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

	/**
	 * Only favourites whose user row has initialize = 2 are collected. Because ids is a set,
	 * repeated ids collapse into one entry.
	 */
	public void getNeedUpdateUser(int ownerId, HashSet<Integer> ids) {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String querysql = "select a.user_id,album from im_user a,im_favorite b where a.user_id=b.user_id and b.ownerid="
				+ ownerId + "  and initialize =2";
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(querysql, null);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, querysql, null);
		}
		while (cursor.moveToNext()) {
			Integer id = cursor.getInt(cursor.getColumnIndex("user_id"));
			ids.add(id);
		}
		cursor.close();
	}

	/**
	 * The argument order, user then owner, must match the placeholder order in the query. The
	 * method returns true when at least one row matches.
	 */
	public boolean isFavorite(int owerid, int userid) {
		System.out.println("ownerid="+owerid+"=======userid="+userid);
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String[] args = {String.valueOf(userid),String.valueOf(owerid)};
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select * from im_favorite  where user_id=? and ownerid=?", args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,"select * from im_favorite  where user_id=? and ownerid=?", args);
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
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		String[] args = {String.valueOf(deptid),String.valueOf(owerid)};
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery("select * from im_favorite_dept  where dept_id=? and ownerid=?", args);
		} else {
			cursor = NBSSQLiteInstrumentation
					.rawQuery((SQLiteDatabase)db,"select * from im_favorite_dept  where dept_id=? and ownerid=?", args);
		}
		int result = 0 ;
		result = cursor.getCount();
		
		cursor.close();
		return  result == 0 ? false : true;
	}

	/**
	 * Update type 3 deletes the rank by rank_id alone, whatever its company. Any other type writes
	 * the row with replace into, which overwrites a row that conflicts on a unique key. The
	 * statements run one by one with no transaction.
	 */
	public void updateRank(ArrayList<UserRank> ranks, int companyId) {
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
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, sql);
				}
			}else{
				// The same array is reused on every pass because its values are bound during each
				// execSQL call.
				rankobs[0] = r.getRankid();
				rankobs[1] = r.getRankname();
				rankobs[2] = companyId;
				db.execSQL(insertSql, rankobs);
			}
		}
	}
}
