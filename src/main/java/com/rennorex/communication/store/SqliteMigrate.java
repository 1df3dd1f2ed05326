/*
 * Copies a user's data from the older ecloud.db SQLite file into the database that DatabaseHelper
 * manages, and also appends login records to that new database. migrate opens the old file through
 * the inner OldDatabaseHelper, whose version 13 makes SQLiteOpenHelper upgrade an older file to
 * the schema the copy expects. It then reads fifteen tables in a fixed order and inserts each row
 * into the table of the same name in the new database. All of those inserts share one transaction
 * on the new database, and one ContentValues object is reused for every row. updateLoginInfo does
 * not depend on migrate; it only inserts a single row into ecloud_login.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * Holds no state besides the Context, so each call to migrate or updateLoginInfo gets its helpers
 * and database handles again.
 */
@NBSInstrumented
public class SqliteMigrate {
	
	/**
	 * Passed both to OldDatabaseHelper and to DatabaseHelper.getInstance, so it must stay usable
	 * for as long as this object's methods may be called.
	 */
	private Context context; 
	
	public SqliteMigrate(Context context){
		this.context = context;
	}
	
	/**
	 * Needs the new database to already hold every target table with the columns named below.
	 * Nothing here checks whether the data was copied before, so a second call inserts the same
	 * rows again, limited only by whatever constraints the new tables have.
	 */
	public void migrate(){
		OldDatabaseHelper oldDataHelper = new OldDatabaseHelper(context, "ecloud.db");
		DatabaseHelper informationHelper = DatabaseHelper.getInstance(context);
		
		// Opening the old file for writing is what runs OldDatabaseHelper.onUpgrade when its
		// stored version is below 13. For example, a file at version 12 gets the schedule and
		// platform tables created here, empty, so the later loops over those tables simply copy
		// nothing instead of querying tables that do not exist.
		SQLiteDatabase oldDataBase = oldDataHelper.getWritableDatabase();
		// The new database is opened through DatabaseHelper with a password string, unlike the old
		// file, which is opened without one.
		SQLiteDatabase dataBase = informationHelper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
		
		// Shared by all fifteen copy loops to avoid creating a new object for each row; every row
		// starts by clearing it.
		ContentValues values = new ContentValues();
		
		// Each table is read with a full-table query: null columns means all columns, with no
		// selection, grouping or order. Both databases are declared as SQLiteDatabase, so any
		// non-null value passes the instanceof tests below, and queries and inserts go through the
		// NBSSQLiteInstrumentation static methods.
		Cursor cur;
		// Every insert into the new database happens inside this one transaction, so the rows of
		// all tables are committed together at the end rather than one by one. Reads from the old
		// database are not part of it.
		dataBase.beginTransaction();
		//读取im_user表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_user", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_user", null, null, null, null, null, null);
		while(cur.moveToNext()){
			// Without this clear, keys from the previous row, or from the previous table after a
			// loop switch, would stay in the map and be inserted as extra columns.
			values.clear();
			
			// Each column is looked up by name on every row. A column missing from the old table
			// gives index -1, which makes the getter throw and stops the migration at that point,
			// before setTransactionSuccessful is reached.
			values.put("user_id", cur.getInt(cur.getColumnIndex("user_id")));
			values.put("username",cur.getString(cur.getColumnIndex("username")));
			values.put("usercode",cur.getString(cur.getColumnIndex("usercode")));
			values.put("sex", cur.getInt(cur.getColumnIndex("sex")));
			values.put("position", cur.getString(cur.getColumnIndex("position")));
			values.put("tel",cur.getString(cur.getColumnIndex("tel")));
			values.put("phone",cur.getString(cur.getColumnIndex("phone")));
			values.put("email",cur.getString(cur.getColumnIndex("email")));
			values.put("enterpriseid",cur.getInt(cur.getColumnIndex("enterpriseid")));
			values.put("album",cur.getString(cur.getColumnIndex("album")));
			values.put("localalbum",cur.getString(cur.getColumnIndex("localalbum")));
			values.put("thumbnail",cur.getInt(cur.getColumnIndex("thumbnail")));
			values.put("pinyin", cur.getString(cur.getColumnIndex("pinyin")));
			values.put("initialize", cur.getInt(cur.getColumnIndex("initialize")));
			values.put("sign",cur.getString(cur.getColumnIndex("sign")));
			values.put("housetel",cur.getString(cur.getColumnIndex("housetel")));
			values.put("emergencytel", cur.getString(cur.getColumnIndex("emergencytel")));
			
			// SQLiteDatabase.insert reports a failed row, such as a constraint conflict, by
			// returning -1 rather than throwing, so that row is left out and the loop moves on.
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_user", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_user", null, values); }
		}
		// Closed before cur is reassigned to the next table's query, so at most one old-database
		// cursor is open at any moment.
		cur.close();
		
		//读取im_dept表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_dept", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_dept", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// im_dept keeps its tree links as plain copied values: deptid and parentid move over
			// unchanged, so parent references still match after the copy.
			values.put("deptid",cur.getInt(cur.getColumnIndex("deptid")));
			values.put("deptname",cur.getString(cur.getColumnIndex("deptname")));
			values.put("enterpriseid",cur.getInt(cur.getColumnIndex("enterpriseid")));
			values.put("parentid",cur.getInt(cur.getColumnIndex("parentid")));
			values.put("sequence",cur.getInt(cur.getColumnIndex("sequence")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_dept", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_dept", null, values); }
		}
		cur.close();
		
		//读取im_dept_user表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_dept_user", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_dept_user", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// A department-user link carries both user_id and usercode, and both are copied
			// exactly as stored, with no lookup against the im_user rows inserted above.
			values.put("deptid",cur.getInt(cur.getColumnIndex("deptid")));
			values.put("user_id",cur.getInt(cur.getColumnIndex("user_id")));
			values.put("usercode",cur.getString(cur.getColumnIndex("usercode")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_dept_user", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_dept_user", null, values); }
		}
		cur.close();
		
		//读取im_chat_content表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_chat_content", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_chat_content", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// The getter chosen for each column decides how the value is stored in the new row;
			// here the message fields go over as the same int or string types the old schema used.
			values.put("msg_id",cur.getInt(cur.getColumnIndex("msg_id")));
			values.put("chatid",cur.getString(cur.getColumnIndex("chatid")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("ownerid",cur.getInt(cur.getColumnIndex("ownerid")));
			values.put("content",cur.getString(cur.getColumnIndex("content")));
			values.put("contenttype",cur.getInt(cur.getColumnIndex("contenttype")));
			values.put("chattime",cur.getInt(cur.getColumnIndex("chattime")));
			values.put("attachment",cur.getString(cur.getColumnIndex("attachment")));
			values.put("attachment_name",cur.getString(cur.getColumnIndex("attachment_name")));
			values.put("attachment_url",cur.getString(cur.getColumnIndex("attachment_url")));
			values.put("attachment_size",cur.getInt(cur.getColumnIndex("attachment_size")));
			values.put("readflag",cur.getInt(cur.getColumnIndex("readflag")));
			values.put("sendflag",cur.getInt(cur.getColumnIndex("sendflag")));
			values.put("listenflag",cur.getInt(cur.getColumnIndex("listenflag")));
			values.put("receipt",cur.getInt(cur.getColumnIndex("receipt")));
			values.put("fromToFlag",cur.getInt(cur.getColumnIndex("fromToFlag")));
			values.put("isthumbnail",cur.getInt(cur.getColumnIndex("isthumbnail")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_chat_content", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_chat_content", null, values); }
		
		}
		cur.close();
		
		//读取im_chat表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_chat", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_chat", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// chatid is read as text here and in im_chat_member, schedule and ecloud_preferences,
			// so identifiers keep their exact string form across all of them.
			values.put("chatid",cur.getString(cur.getColumnIndex("chatid")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("creatorid",cur.getInt(cur.getColumnIndex("creatorid")));
			values.put("content",cur.getString(cur.getColumnIndex("content")));
			values.put("contenttype",cur.getInt(cur.getColumnIndex("contenttype")));
			values.put("chattime",cur.getInt(cur.getColumnIndex("chattime")));
			values.put("subject",cur.getString(cur.getColumnIndex("subject")));
			values.put("chattype",cur.getInt(cur.getColumnIndex("chattype")));
			values.put("newcount",cur.getInt(cur.getColumnIndex("newcount")));
			// onUpgrade added group_type as an INTEGER column, but it is read with getString, so a
			// stored 3 is passed on as the text "3". How it is finally stored depends on the new
			// table's column affinity.
			values.put("group_type",cur.getString(cur.getColumnIndex("group_type")));
			values.put("deleted",cur.getInt(cur.getColumnIndex("deleted")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_chat", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_chat", null, values); }
		
		}
		cur.close();
		
		//读取im_chat_member表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_chat_member", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_chat_member", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// A chat member's username is copied as stored alongside the userid, not rebuilt from
			// im_user.
			values.put("chatid",cur.getString(cur.getColumnIndex("chatid")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("username",cur.getString(cur.getColumnIndex("username")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_chat_member", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_chat_member", null, values); }
		
		}
		cur.close();
		
		//读取ecloud_preferences表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("ecloud_preferences", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"ecloud_preferences", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// hide_status is copied as text together with its chatid, one row per old preference
			// row.
			values.put("chatid",cur.getString(cur.getColumnIndex("chatid")));
			values.put("hide_status",cur.getString(cur.getColumnIndex("hide_status")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("ecloud_preferences", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"ecloud_preferences", null, values); }
		
		}
		cur.close();
		
		//读取im_favorite表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_favorite", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_favorite", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// ownerid is read as an int and user_id as a string, each matching the getter used
			// here, not the getter used for the same-named columns in other tables.
			values.put("ownerid",cur.getInt(cur.getColumnIndex("ownerid")));
			values.put("user_id",cur.getString(cur.getColumnIndex("user_id")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_favorite", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_favorite", null, values); }
		
		}
		cur.close();
		
		//读取im_cgroup表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_cgroup", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_cgroup", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// groupid is read as text both here and in im_cgroup_member, so the group links
			// between the two tables keep the same key form.
			values.put("groupid",cur.getString(cur.getColumnIndex("groupid")));
			values.put("groupname",cur.getString(cur.getColumnIndex("groupname")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("isdeleted",cur.getInt(cur.getColumnIndex("isdeleted")));
			values.put("grouptag",cur.getInt(cur.getColumnIndex("grouptag")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_cgroup", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_cgroup", null, values); }
		
		}
		cur.close();
		
		//读取im_cgroup_member表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("im_cgroup_member", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"im_cgroup_member", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			values.put("groupid",cur.getString(cur.getColumnIndex("groupid")));
			values.put("userid",cur.getString(cur.getColumnIndex("userid")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("im_cgroup_member", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"im_cgroup_member", null, values); }
		
		}
		cur.close();
		
		//读取schedule表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("schedule", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"schedule", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// The schedule tables exist in the old file only if it was created at version 13 or
			// went through onUpgrade. _id is not copied, so the new table assigns fresh ids, while
			// schedule_id is kept as the link to schedule_member.
			values.put("schedule_id",cur.getString(cur.getColumnIndex("schedule_id")));
			values.put("creator_id",cur.getInt(cur.getColumnIndex("creator_id")));
			values.put("title",cur.getString(cur.getColumnIndex("title")));
			values.put("content",cur.getString(cur.getColumnIndex("content")));
			values.put("chatid",cur.getString(cur.getColumnIndex("chatid")));
			values.put("starttime",cur.getString(cur.getColumnIndex("starttime")));
			values.put("endtime",cur.getString(cur.getColumnIndex("endtime")));
			values.put("creator_name",cur.getString(cur.getColumnIndex("creator_name")));
			values.put("readflag",cur.getInt(cur.getColumnIndex("readflag")));
			values.put("self_id",cur.getInt(cur.getColumnIndex("self_id")));
			values.put("type",cur.getInt(cur.getColumnIndex("type")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("schedule", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"schedule", null, values); }
		
		}
		cur.close();
		
		//读取schedule_member表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("schedule_member", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"schedule_member", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// Members are linked to schedules only through schedule_id, which is copied unchanged,
			// so the links still work even though the schedule rows get new _id values.
			values.put("schedule_id",cur.getString(cur.getColumnIndex("schedule_id")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("username",cur.getString(cur.getColumnIndex("username")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("schedule_member", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"schedule_member", null, values); }
		
		}
		cur.close();
		
		//读取ecloud_platform表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("ecloud_platform", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"ecloud_platform", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// In the old file ecloud_platform has a unique index on (userid, code), so the source
			// rows never repeat that pair.
			values.put("pid",cur.getInt(cur.getColumnIndex("pid")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("code",cur.getString(cur.getColumnIndex("code")));
			values.put("name",cur.getString(cur.getColumnIndex("name")));
			values.put("description",cur.getString(cur.getColumnIndex("description")));
			values.put("iconurl",cur.getString(cur.getColumnIndex("iconurl")));
			values.put("iconpath",cur.getString(cur.getColumnIndex("iconpath")));
			values.put("attention",cur.getString(cur.getColumnIndex("attention")));
			values.put("screen",cur.getInt(cur.getColumnIndex("screen")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("ecloud_platform", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"ecloud_platform", null, values); }
		
		}
		cur.close();
		
		//读取platform_chat表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("platform_chat", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"platform_chat", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// Unlike the other tables, platform_chat copies its _id column explicitly, so the new
			// rows keep their old row ids instead of getting fresh autoincrement values.
			values.put("_id",cur.getInt(cur.getColumnIndex("_id")));
			values.put("userid",cur.getInt(cur.getColumnIndex("userid")));
			values.put("pid",cur.getInt(cur.getColumnIndex("pid")));
			values.put("newflag",cur.getInt(cur.getColumnIndex("newflag")));
			values.put("msgtype",cur.getString(cur.getColumnIndex("msgtype")));
			values.put("chattime",cur.getInt(cur.getColumnIndex("chattime")));
			values.put("fromtoflag",cur.getInt(cur.getColumnIndex("fromtoflag")));
			values.put("status",cur.getInt(cur.getColumnIndex("status")));
			values.put("attachsize",cur.getInt(cur.getColumnIndex("attachsize")));
			values.put("content",cur.getString(cur.getColumnIndex("content")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("platform_chat", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"platform_chat", null, values); }
		}
		cur.close();
		
		//读取platform_chat_attach表中的数据
		cur = !(oldDataBase instanceof SQLiteDatabase) ? oldDataBase.query("platform_chat_attach", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(oldDataBase,"platform_chat_attach", null, null, null, null, null, null);
		while(cur.moveToNext()){
			values.clear();
			
			// Copied last, after platform_chat, with msgid carried over unchanged.
			values.put("msgid",cur.getInt(cur.getColumnIndex("msgid")));
			values.put("attachname",cur.getString(cur.getColumnIndex("attachname")));
			values.put("attachdesc",cur.getInt(cur.getColumnIndex("attachdesc")));
			values.put("attachurl",cur.getString(cur.getColumnIndex("attachurl")));
			values.put("attachpath",cur.getString(cur.getColumnIndex("attachpath")));
			values.put("attachlink",cur.getString(cur.getColumnIndex("attachlink")));
			
			if (!(dataBase instanceof SQLiteDatabase)) { dataBase.insert("platform_chat_attach", null, values); } else { NBSSQLiteInstrumentation.insert(dataBase,"platform_chat_attach", null, values); }
		}
		cur.close();
		
		// Marks the transaction for commit; endTransaction then writes every row inserted since
		// beginTransaction in one step.
		dataBase.setTransactionSuccessful();
		dataBase.endTransaction();
		// Only the old database is closed here. The new database handle obtained from
		// DatabaseHelper is left as it is.
		oldDataBase.close();
		
		
		// Printed only after the commit and after the old file is closed, so the message means the
		// whole copy has finished.
		System.out.println("数据库迁移完成");
	}
	
	/**
	 * Does not modify an existing row: each call adds a new ecloud_login row, so calling it twice
	 * for the same user leaves two entries.
	 */
	public void updateLoginInfo(int userid, String usercode, int companyid, String loginUser, String password, boolean flag){
		DatabaseHelper informationHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase dataBase = informationHelper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
		// The values are passed as bind arguments rather than built into the SQL text. logintime
		// is the current time in epoch milliseconds, and flag becomes saveflag 1 for true or 0 for
		// false.
		dataBase.execSQL("insert into ecloud_login(userid,usercode,companyid,loginuser,password,logintime,saveflag) values(?,?,?,?,?,?,?)",
				new Object[]{userid, usercode, companyid, loginUser, password, System.currentTimeMillis(), flag ? 1 : 0});
	}
	
	/**
	 * Opens ecloud.db at version 13. It is a non-static inner class, so it can only be created
	 * through an enclosing SqliteMigrate, as migrate does.
	 */
	@NBSInstrumented
	private final class OldDatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Used only by onUpgrade. readflag and type default to 0 when a row leaves them out.
		 */
		private static final String CREAT_SCHEDULE_TABLE_SQL = "CREATE TABLE schedule(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "schedule_id TEXT,"
				+ "creator_id INTEGER,"
				+ "title TEXT,"
				+ "content TEXT,"
				+ "chatid TEXT,"
				+ "starttime TEXT,"
				+ "endtime TEXT,"
				+ "creator_name TEXT,"
				+ "readflag INTEGER NOT NULL DEFAULT 0,"
				+ "self_id INTEGER,"
				+ "type INTEGER NOT NULL DEFAULT 0)";
		private static final String CREATE_SCHEDULE_MEMBER_TABLE_SQL = "CREATE TABLE schedule_member(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "schedule_id VARCHAR(20) NOT NULL,"
				+ "userid INTEGER NOT NULL,"
				+ "username TEXT NOT NULL)";

		/**
		 * Its attention column is declared INTEGER, but migrate reads it with getString and copies
		 * the text form.
		 */
		private static final String CREATE_PLATFORM_TABLE_SQL = "CREATE TABLE ecloud_platform(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"pid INTEGER NOT NULL,"
				+"userid INTEGER NOT NULL,"
				+"code VARCHAR(32) NOT NULL,"
				+"name VARCHAR(100) NOT NULL,"
				+"description VARCHAR(200),"
				+"iconurl VARCHAR(50),"
				+"iconpath VARCHAR(50),"
				+"attention INTEGER NOT NULL DEFAULT 1,"
				+"screen INTEGER NOT NULL DEFAULT 0)";

		private static final String CREATE_PLATFORM_GROUP_TABLE_SQL = "CREATE TABLE platform_group(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"userid INTEGER NOT NULL,"
				+"createid INTEGER NOT NULL,"
				+"code VARCHAR(32) NOT NULL,"
				+"groupid VARCHAR(32) NOT NULL,"
				+"name VARCHAR(100),"
				+"newflag INTEGER NOT NULL DEFAULT 0,"
				+"adminmsg INTEGER NOT NULL DEFAULT 0,"
				+"screen INTEGER NOT NULL DEFAULT 0)";
	
		private static final String CREATE_PLATFORM_GROUP_MEMBER_TABLE_SQL = "CREATE TABLE platform_group_member(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"memberid INTEGER NOT NULL,"
				+"groupid INTEGER NOT NULL)";
		
		/**
		 * Created in the upgrade before platform_chat_attach and before the final newflag update
		 * that runs on this table.
		 */
		private static final String CREATE_PLATFORM_CHAT_TABLE_SQL = "CREATE TABLE platform_chat(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"userid INTEGER NOT NULL,"
				+"pid INTEGER NOT NULL,"
				+"newflag INTEGER NOT NULL DEFAULT 0,"
				+"msgtype VARCHAR(10),"
				+"chattime INTEGER,"
				+"fromtoflag INTEGER,"
				+"status INTEGER NOT NULL DEFAULT 0,"
				+"attachsize INTEGER NOT NULL DEFAULT 0,"
				+"content TEXT)";
		
		private static final String CREATE_PLATFORM_CHATATTACH_TABLE_SQL = "CREATE TABLE platform_chat_attach(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"msgid INTEGER NOT NULL,"
				+"attachname VARCHAR(32) NOT NULL,"
				+"attachdesc TEXT,"
				+"attachurl VARCHAR(100),"
				+"attachpath VARCHAR(100),"
				+"attachlink VARCHAR(100))";
		
		/**
		 * Must run after ecloud_platform exists, which is why onUpgrade executes it after
		 * CREATE_PLATFORM_TABLE_SQL. It rejects a second row with the same userid and code pair.
		 */
		private static final String CREATE_PLATFORM_UNIQUE_INDEX = "CREATE UNIQUE INDEX ecloud_platform_unique ON ecloud_platform(userid,code)";
		
		public OldDatabaseHelper(Context context, String name) {
			// Passing null uses the default cursor factory. The version 13 is what
			// SQLiteOpenHelper compares with the file's stored version to decide whether onUpgrade
			// runs.
			super(context, name, null, 13);
		}

		/**
		 * Runs only when ecloud.db does not yet exist, and creates no tables, so migrate expects
		 * an existing file that already holds the old tables.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}
	
		/**
		 * SQLiteOpenHelper runs this inside a transaction and saves the new version only when it
		 * returns normally, so a statement that fails rolls back the whole upgrade.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Applies only to files below version 13. A file already at 13 skips every statement
			// here, because SQLiteOpenHelper does not call onUpgrade at all when the versions
			// match.
			if(oldVersion<13){
				System.out.println("老版本数据库先升级");
				
				//迁移前新建日程相关的表
				if(!(db instanceof SQLiteDatabase)){
				// The schedule tables are created first so that migrate can query schedule and
				// schedule_member on an upgraded file.
				db.execSQL(CREAT_SCHEDULE_TABLE_SQL);
				}else{
					   NBSSQLiteInstrumentation.execSQL(db,CREAT_SCHEDULE_TABLE_SQL);
				}
				if (!(db instanceof SQLiteDatabase)){
				db.execSQL(CREATE_SCHEDULE_MEMBER_TABLE_SQL);
				}else{
					  NBSSQLiteInstrumentation.execSQL(db,CREATE_SCHEDULE_MEMBER_TABLE_SQL);
				}
				if (!(db instanceof SQLiteDatabase)){
				// Adds group_type to existing im_chat rows, which migrate reads later. The alter
				// must come before the update that follows it.
				db.execSQL("alter table im_chat  add group_type INTEGER ");
				}else{
					 NBSSQLiteInstrumentation.execSQL(db,"alter table im_chat  add group_type INTEGER ");
				}
				if(!(db instanceof SQLiteDatabase)){
				// Gives every existing chat the value 3 in the new column, which would otherwise
				// be NULL for all rows that existed before the alter.
				db.execSQL("update im_chat set group_type = 3");
				}else{
					  NBSSQLiteInstrumentation.execSQL(db,"update im_chat set group_type = 3");
				}
				
				//新建业务平台相关的表
				if(!(db instanceof SQLiteDatabase)){
					// The platform tables are created in this order so that the unique index below
					// finds ecloud_platform already in place.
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
					}else{
						  NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_GROUP_MEMBER_TABLE_SQL);
				}
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_PLATFORM_CHAT_TABLE_SQL);
					}else{
						  NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_CHAT_TABLE_SQL);
				}
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_PLATFORM_CHATATTACH_TABLE_SQL);
					}else{
						  NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_CHATATTACH_TABLE_SQL);
				}
				if(!(db instanceof SQLiteDatabase)){
					// Builds the unique index on the table created a few statements earlier, in
					// the same upgrade transaction.
					db.execSQL(CREATE_PLATFORM_UNIQUE_INDEX);
					}else{
						  NBSSQLiteInstrumentation.execSQL(db,CREATE_PLATFORM_UNIQUE_INDEX);
				}
				
				//清除新消息标记
				if(!(db instanceof SQLiteDatabase)){
				// Runs against the platform_chat table created earlier in this same upgrade,
				// setting newflag to 0 on every row it holds.
				db.execSQL("update platform_chat set newflag=0");
				}else{
					  NBSSQLiteInstrumentation.execSQL(db,"update platform_chat set newflag=0");
				}
			}
		}
	}
}
