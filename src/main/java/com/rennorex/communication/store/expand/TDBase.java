/*
 * Base for the table definitions: subclasses supply their CREATE and DROP statements and share
 * static helpers. Those helpers run database work inside a transaction on a database taken from
 * DBService, then close it. Errors are printed and passed only to an optional error callback,
 * never rethrown.
 */
package com.rennorex.communication.store.expand;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.store.method.ICallback;
import com.rennorex.communication.store.method.IFlatMap;

public abstract class TDBase {

	abstract String getCreateSQL();

	abstract String getDeleteSQL();

	protected static void dbWrite(ICallback<SQLiteDatabase> callback) {
		dbWrite(callback, null);
	}

	/**
	 * setTransactionSuccessful is reached only if the callback returns normally, so a thrown
	 * exception rolls back everything the callback wrote.
	 */
	protected static void dbWrite(ICallback<SQLiteDatabase> callback, ICallback<Exception> errorCallback) {
		SQLiteDatabase db = DBService.getWritableDatabase();
		try {
			db.beginTransaction();
			callback.callback(db);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			if (errorCallback != null) errorCallback.callback(e);
		} finally {
			// Runs on success and failure alike, so the transaction is always ended and the
			// database handed back to DBService.
			db.endTransaction();
			DBService.closeDataBase(db);
		}
	}

	protected static void dbRead(IFlatMap<Cursor, SQLiteDatabase> flatMap) {
		dbRead(flatMap, null);
	}

	protected static void dbRead(IFlatMap<Cursor, SQLiteDatabase> flatMap, ICallback<Exception> errorCallback) {
		// The transaction is never marked successful, so endTransaction rolls it back and any
		// write made from a read lambda is discarded.
		SQLiteDatabase db = DBService.getWritableDatabase();
		try {
			// The lambda must consume its rows before returning the cursor, because the cursor is
			// closed here; returning null is allowed.
			db.beginTransaction();
			// call back
			Cursor cursor = flatMap.translate(db);
			// close cursor
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (errorCallback != null) errorCallback.callback(e);
		} finally {
			db.endTransaction();
			DBService.closeDataBase(db);
		}
	}

	protected static String getString(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndex(columnName);
		// getColumnIndex returns -1 for a column not in the cursor, giving null here, 0 in getInt
		// and 0L in getLong.
		return columnIndex > -1 ? cursor.getString(columnIndex) : null;
	}

	protected static int getInt(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndex(columnName);
		return columnIndex > -1 ? cursor.getInt(columnIndex) : 0;
	}

	protected static long getLong(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndex(columnName);
		return columnIndex > -1 ? cursor.getLong(columnIndex) : 0L;
	}

	protected String getDefaultDropSQL(String tableName) {
		// For the table name "manager" this yields "DROP TABLE manager".
		return String.format("DROP TABLE %s", tableName);
	}

}
