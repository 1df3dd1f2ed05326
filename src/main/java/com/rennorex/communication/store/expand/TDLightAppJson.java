/*
 * Keeps a single JSON text per user id in table light_app_json: saveLightApps writes it and
 * queryListApps reads it back. Because user_id is the table's only key column, a new save for the
 * same user replaces the row rather than adding a second one. Reads and writes run inside TDBase's
 * transactional helpers, which print and swallow errors, so a failure appears only as an unchanged
 * row or a null result.
 */
package com.rennorex.communication.store.expand;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TDLightAppJson extends TDBase {

    @Override
    String getCreateSQL() {
        // With the Column names this builds: CREATE TABLE IF NOT EXISTS light_app_json(user_id
        // INTEGER NOT NULL DEFAULT 0, content TEXT, PRIMARY KEY(user_id)).
        return "CREATE TABLE IF NOT EXISTS " + TDLightAppJson.Column.DB_NAME + "(" +
                TDLightAppJson.Column.USER_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
                TDLightAppJson.Column.CONTENT_JSON + " TEXT" + "," +
                " PRIMARY KEY(" + TDLightAppJson.Column.USER_ID + ")" +
                ")";
    }

    @Override
    String getDeleteSQL() {
        return getDefaultDropSQL(TDLightAppJson.Column.DB_NAME);
    }

    public static void saveLightApps(String content, int userId){
        // Content that ValidUtils.isValid rejects is dropped before the database is touched,
        // leaving any earlier JSON for the user untouched.
        if (!ValidUtils.isValid(content)){
            return;
        }
        dbWrite(db -> {

            ContentValues values = new ContentValues();
            values.put(TDLightAppJson.Column.USER_ID, userId);
            values.put(TDLightAppJson.Column.CONTENT_JSON, content);
            if (db instanceof SQLiteDatabase){
                // On a clash on user_id the old row is deleted and this one inserted; saving "a"
                // then "b" for user 9 leaves only "b".
                NBSSQLiteInstrumentation.insertWithOnConflict(db, TDLightAppJson.Column.DB_NAME, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }else {
                db.insertWithOnConflict(TDLightAppJson.Column.DB_NAME, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });

    }

    public static String queryListApps(int userId) {
        // Single-slot array used as an out-parameter, because the lambda cannot reassign a local
        // of the enclosing method.
        String[] json = new String[1];
        dbRead(db -> {
            String[] projection = new String[]{TDLightAppJson.Column.CONTENT_JSON};
            String whereClause = String.format("%s=?", TDLightAppJson.Column.USER_ID);
            String[] whereArgs = new String[]{String.valueOf(userId)};
            Cursor cursor;
            if (db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query(db, TDLightAppJson.Column.DB_NAME, projection, whereClause, whereArgs,
                        null, null, null);
            }else {
                cursor = db.query(TDLightAppJson.Column.DB_NAME, projection, whereClause, whereArgs,
                        null, null, null);
            }
            // The key allows at most one matching row, so the slot ends up with that row's content
            // or stays null.
            while (cursor.moveToNext()) {
                json[0] = cursor.getString(0);
            }
            // dbRead closes this cursor after the lambda returns.
            return cursor;
        });
        // null when nothing is saved for this user or the query failed inside dbRead.
        return json[0];
    }

    private static void deleteApp(int userId, int appId) {
        dbWrite(db -> {
            String whereClause = String.format("%s=? and %s=?");
            String[] whereArgs = new String[]{String.valueOf(userId), String.valueOf(appId)};
            if (db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.delete(db, TDLightAppJson.Column.DB_NAME, whereClause, whereArgs);
            }else {
                db.delete(TDLightAppJson.Column.DB_NAME, whereClause, whereArgs);
            }
        });
    }

    /**
     * Names for this table and its columns, used in both the schema and the queries.
     */
    interface Column{
        String DB_NAME = "light_app_json";
        String USER_ID = "user_id";
        String CONTENT_JSON = "content";

    }
}
