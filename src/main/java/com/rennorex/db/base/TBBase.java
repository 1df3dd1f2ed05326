/*
 * Base for each table class. Subclasses supply the create and drop statements that AppDBHelper
 * runs. dbWrite and dbRead take the lock and open the database, run a callback inside a
 * transaction, end the transaction, then close the database and release the lock.
 */
package com.rennorex.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.store.method.ICallback;
import com.rennorex.communication.store.method.IFlatMap;

public abstract class TBBase {

    /**
     * 获取创建表格的SQL语句
     */
    protected abstract String getCreateSQL();

    /**
     * 获取删除表格的SQL语句
     */
    protected abstract String getDeleteSQL();

    /**
     * 获取默认的删除表格SQL语句
     *
     * @param tableName 表格名称
     */
    protected String getDefaultDropSQL(String tableName) {
        // The statement has no IF EXISTS, so dropping a missing table fails.
        return String.format("DROP TABLE %s", tableName);
    }

    /**
     * 写入数据库
     *
     * @param callback SQLiteDatabase回调接口
     */
    protected static void dbWrite(ICallback<SQLiteDatabase> callback) {
        SQLiteDatabase db = AppDBHelper.getInstance().geDatabaseWritable();
        try {
            db.beginTransaction();
            callback.callback(db);
            // The transaction is marked successful only when the callback returns normally. An
            // exception is printed and swallowed, so endTransaction rolls the writes back and the
            // caller sees no error.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // The close runs after endTransaction and releases the write lock taken in
            // geDatabaseWritable.
            AppDBHelper.closeDataBase(db);
        }
    }

    /**
     * 读取数据库
     *
     * @param callback IFlatMap回调接口，返回查询得到的Cursor
     */
    protected static void dbRead(IFlatMap<Cursor, SQLiteDatabase> callback) {
        SQLiteDatabase db = AppDBHelper.getInstance().geDatabaseWritable();
        try {
            db.beginTransaction();
            // The callback returns its cursor so it can be closed here; a null cursor is skipped.
            Cursor cursor = callback.translate(db);
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            AppDBHelper.closeDataBase(db);
        }
    }
}
