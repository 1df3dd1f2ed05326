/*
 * Stores one JSON text per user in a table named after this class, keyed by the user id. saveJson
 * writes inside a dbWrite transaction and replaces any existing row for that user. queryJson reads
 * the row back through dbRead and hands the string out through a one-slot array, because the
 * lambda cannot assign a local variable. The create and drop statements are handed to AppDBHelper,
 * which runs them for every registered table.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 新闻Tab标签保存的字段
 */
@NBSInstrumented
public class TBNewsTabJson extends TBBase {

    interface Column {
        /**
         * The table name is the simple class name, so renaming the class also changes the table it
         * reads and writes.
         */
        String TAB_NAME = TBNewsTabJson.class.getSimpleName();

        String USER_ID = "userid";
        String CONTENT = "json_content";
    }

    @Override
    protected String getCreateSQL() {
        // userid is the primary key, so each user has at most one row; with CONFLICT_REPLACE in
        // saveJson, a second save for user 7 deletes the old row for 7 and inserts the new
        // content.
        String sql = "CREATE TABLE IF NOT EXISTS %s(%s INTEGER NOT NULL DEFAULT 0,%s TEXT, PRIMARY KEY(%s))";
        return String.format(sql,
                Column.TAB_NAME,
                Column.USER_ID,
                Column.CONTENT,
                Column.USER_ID);
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(Column.TAB_NAME);
    }

    /**
     * 保存json数据到数据库中
     * @param userId 用户ID
     * @param content json内容
     */
    public static void saveJson(int userId, String content) {
        dbWrite(db -> {
            ContentValues values = new ContentValues();
            values.put(Column.USER_ID, userId);
            values.put(Column.CONTENT, content);
            String tableName = Column.TAB_NAME;
            // A SQLiteDatabase goes through NBSSQLiteInstrumentation, which takes db as its first
            // argument; otherwise the insert is called on db directly with the same values and
            // conflict mode.
            if(!(db instanceof SQLiteDatabase)){
                db.insertWithOnConflict(
                        tableName,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }else{
                NBSSQLiteInstrumentation.insertWithOnConflict(db,
                        tableName,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /**
     * 根据用户ID查询json数据
     * @param userId 用户ID
     * @return json串
     */
    public static String queryJson(int userId) {
        // The single element stays null when no row matches or when the read throws, because
        // dbRead catches and prints exceptions instead of passing them on.
        final String[] json = new String[1];
        dbRead(db -> {
            String tableName = Column.TAB_NAME;
            String[] columns = {Column.CONTENT};
            String selection = String.format("%s=?", Column.USER_ID);
            String[] selectionArgs = {String.valueOf(userId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = null;
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query(
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        groupBy,
                        having,
                        orderBy);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db,
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        groupBy,
                        having,
                        orderBy);
            }
            // The loop keeps the content of the last row read; because userid is the primary key,
            // at most one row comes back.
            while (cursor.moveToNext()) {
                json[0] = cursor.getString(0);
            }
            // The cursor is returned so that dbRead can close it after this lambda finishes.
            return cursor;
        });
        return json[0];
    }
}
