/*
 * Stores a user's app ids in table light_app_json, one row per user and app pair, with a sort
 * column that orders them when read. saveApp inserts or replaces a pair, and queryApps returns
 * that user's app ids in sort order. Both run inside TDBase's transactional helpers, which catch
 * errors: a failed save stores nothing, and a failed query returns whatever ids were read before
 * the error.
 */
package com.rennorex.communication.store.expand;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TDLightAppCommon extends TDBase {

    @Override
    String getCreateSQL() {
        // The composite key (user_id, app_id) lets one user hold many apps but each app only once;
        // sort defaults to 0.
        return "CREATE TABLE IF NOT EXISTS " + Column.DB_NAME + "(" +
                Column.USER_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
                Column.APP_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
                Column.SORT + " INTEGER DEFAULT 0" + "," +
                " PRIMARY KEY(" + Column.USER_ID +","+Column.APP_ID + ")" +
                ")";
    }

    @Override
    String getDeleteSQL() {
        return getDefaultDropSQL(Column.DB_NAME);
    }

    public static void saveApp(int appid, int userId){
        dbWrite(db -> {
            // sort is never put, so a new row gets the default 0; CONFLICT_REPLACE deletes an
            // existing (user_id, app_id) row first, so its sort also goes back to 0.
            ContentValues cv = new ContentValues();
            cv.put(Column.USER_ID, userId);
            cv.put(Column.APP_ID, appid);
            if (db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.insertWithOnConflict(db, Column.DB_NAME, null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }else {
                db.insertWithOnConflict(Column.DB_NAME, null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public static List<Integer> queryApps(int userId) {
        List<Integer> appIds = new ArrayList<>();
        dbRead(db -> {
            String[] projection = new String[]{Column.APP_ID};
            String whereClause = String.format("%s=?", Column.USER_ID);
            String[] whereArgs = new String[]{String.valueOf(userId)};
            Cursor cursor;
            if (db instanceof SQLiteDatabase){
                // Ordered by sort ascending; rows with equal sort, such as every row written
                // through saveApp, come back in an order SQL does not fix.
                cursor = NBSSQLiteInstrumentation.query(db, Column.DB_NAME, projection, whereClause, whereArgs,
                        null, null, Column.SORT);
            }else {
                cursor = db.query(Column.DB_NAME, projection, whereClause, whereArgs,
                        null, null, Column.SORT);
            }
            while (cursor.moveToNext()) {
                // The projection holds app_id, so getInt finds the column and does not fall back
                // to 0.
                appIds.add(getInt(cursor, Column.APP_ID));
            }
            // Returned unclosed because dbRead closes it once the ids are collected.
            return cursor;
        });
        // Empty when the user has no rows or the read failed before reaching the first row.
        return appIds;
    }

    private static void deleteApp(int appid, int userId) {
        dbWrite(db -> {
            String whereClause = String.format("%s=? and %s=?");
            String[] whereArgs = new String[]{String.valueOf(appid), String.valueOf(userId)};
            if (db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.delete(db, Column.DB_NAME, whereClause, whereArgs);
            }else {
                db.delete(Column.DB_NAME, whereClause, whereArgs);
            }
        });
    }

    /**
     * Table and column names used by the schema and by the queries above.
     */
    interface Column{
        String DB_NAME = "light_app_json";
        String USER_ID = "user_id";
        String APP_ID = "app_id";
        String SORT = "sort";

    }
}
