/*
 * Opens a per-user SQLite database and builds its schema from a fixed list of table definitions.
 * getInstance keeps one shared helper, created on the first call. onCreate runs createTable, which
 * executes each TDBase's CREATE statement and then two indexes. onUpgrade drops every table before
 * recreating them.
 */
package com.rennorex.communication.store.expand;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Schema version handed to SQLiteOpenHelper; a database stored with a lower version goes
	 * through onUpgrade, which wipes it.
	 */
	private static int VERSION = 1;
	private static DBOpenHelper mDBOpenHelper;

	/**
	 * userId is read only when the helper is first built; later calls get the first user's helper
	 * whatever userId they pass.
	 */
	public static DBOpenHelper getInstance(Context context, String userId) {
		if (mDBOpenHelper == null) {
			mDBOpenHelper = new DBOpenHelper(context, getDBName(userId), null, VERSION);
		}
		return mDBOpenHelper;
	}

	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 * 数据库中的所有表
	 */
	private static TDBase[] bases = new TDBase[]{
			new TDManager(),// 消息表
			new TDPlatformUser(),// 个人信息表
			new TDPlatformChat(),// 聊天信息表
			new TDPlatformContent(),// 公告信息表
			new TDLightAppJson(),// 底部轻应用
			new TDHomeLightAppJson()// 首页轻应用
	};

	/**
	 * A null or empty userId gives "rennorex.db"; userId "42" gives "rennorex_42.db".
	 */
	private static String getDBName(String userId) {
		return !TextUtils.isEmpty(userId) ? String.format("rennorex_%s.db", userId) : "rennorex.db";
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this only when the stored version is below VERSION, so every
		// upgrade drops all tables and their rows before rebuilding; any failure is printed and
		// swallowed.
		try {
			// 升级
			if (oldVersion < VERSION) {
				dropAllTable(db);
				createTable(db);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	private void createTable(SQLiteDatabase db) {
		for (TDBase base : bases) {
			String sql = base.getCreateSQL();
			// db is typed SQLiteDatabase, so this test is false only for null; a real database
			// always goes through the NBS instrumentation wrapper.
			if (db instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL( db, sql);
			}else {
				db.execSQL(sql);
			}
		}
		// Indexes come after the loop because each one refers to a table the loop has just
		// created.
		String sql = TDManager.getIndexSQL();
		if (db instanceof SQLiteDatabase){
			NBSSQLiteInstrumentation.execSQL( db, sql);
		}else {
			db.execSQL(sql);
		}
		sql = TDPlatformContent.getIndexSQL();
		if (db instanceof SQLiteDatabase){
			NBSSQLiteInstrumentation.execSQL( db, sql);
		}else {
			db.execSQL(sql);
		}
	}

	private void dropAllTable(SQLiteDatabase db) {
		for (TDBase base : bases) {
			String sql = base.getDeleteSQL();
			if (db instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.execSQL( db, sql);
			}else {
				db.execSQL(sql);
			}
		}
	}

}
