/*
 * Keeps one static DBOpenHelper, set by init, and hands out its writable database; init must run
 * before getWritableDatabase, which otherwise dereferences a null helper, and a later init
 * replaces the helper.
 */
package com.rennorex.communication.store.expand;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out the database of the expand tables (DBOpenHelper), opened once by init.
 */
public class DBService {
	private static DBOpenHelper helper;

	public static void init(Context context, String name) {
		helper = DBOpenHelper.getInstance(context, name);
	}

	public static SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

	/** The helper keeps its connection open for the next caller. */
	public static void closeDataBase(SQLiteDatabase db) {
	}
}
