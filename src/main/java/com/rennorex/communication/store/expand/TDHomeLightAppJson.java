/*
 * Stores one JSON text per user id in table home_light_app_json and reads it back. user_id is the
 * primary key, so saveHomeLightApps replaces any earlier row for that user instead of adding one,
 * and queryListApps finds at most one value. Both public methods run through TDBase's
 * transactional helpers, so a database error leaves the stored row as it was and shows up only as
 * a skipped write or a null read.
 */
package com.rennorex.communication.store.expand;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TDHomeLightAppJson extends TDBase {

    @Override
    String getCreateSQL() {
        // With the Column names this builds: CREATE TABLE IF NOT EXISTS
        // home_light_app_json(user_id INTEGER NOT NULL DEFAULT 0, content TEXT, PRIMARY
        // KEY(user_id)).
        return "CREATE TABLE IF NOT EXISTS " + TDHomeLightAppJson.Column.DB_NAME + "(" +
                TDHomeLightAppJson.Column.USER_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
                TDHomeLightAppJson.Column.CONTENT_JSON + " TEXT" + "," +
                " PRIMARY KEY(" + TDHomeLightAppJson.Column.USER_ID + ")" +
                ")";
    }

    @Override
    String getDeleteSQL() {
        return getDefaultDropSQL(TDHomeLightAppJson.Column.DB_NAME);
    }

    public static void saveHomeLightApps(String content, int userId){
        // Content rejected by ValidUtils.isValid returns before any database access, so the JSON
        // saved earlier for this user stays in place.
        if (!ValidUtils.isValid(content)){
            return;
        }
        dbWrite(db -> {

            ContentValues values = new ContentValues();
            values.put(TDHomeLightAppJson.Column.USER_ID, userId);
            values.put(TDHomeLightAppJson.Column.CONTENT_JSON, content);
            if (db instanceof SQLiteDatabase){
                // CONFLICT_REPLACE removes the row that already has this user_id and inserts the
                // new one, so saving twice for user 5 keeps only the second content.
                NBSSQLiteInstrumentation.insertWithOnConflict(db, TDHomeLightAppJson.Column.DB_NAME, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }else {
                db.insertWithOnConflict(TDHomeLightAppJson.Column.DB_NAME, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });

    }

    public static String queryListApps(int userId) {
        // A one-element array lets the lambda pass the result out, since a lambda cannot assign a
        // local variable of this method.
        String[] json = new String[1];
        dbRead(db -> {
            String[] projection = new String[]{TDHomeLightAppJson.Column.CONTENT_JSON};
            String whereClause = String.format("%s=?", TDHomeLightAppJson.Column.USER_ID);
            String[] whereArgs = new String[]{String.valueOf(userId)};
            Cursor cursor;
            if (db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query(db, TDHomeLightAppJson.Column.DB_NAME, projection, whereClause, whereArgs,
                        null, null, null);
            }else {
                cursor = db.query(TDHomeLightAppJson.Column.DB_NAME, projection, whereClause, whereArgs,
                        null, null, null);
            }
            // With user_id as primary key at most one row matches; the slot stays null when none
            // does.
            while (cursor.moveToNext()) {
                json[0] = cursor.getString(0);
            }
            // Handed back so dbRead closes it.
            return cursor;
        });
        // null when the user has no saved row or when the read failed, since dbRead swallows the
        // error.
        return json[0];
    }

    private static void deleteApp(int userId, int appId) {
        dbWrite(db -> {
            String whereClause = String.format("%s=? and %s=?");
            String[] whereArgs = new String[]{String.valueOf(userId), String.valueOf(appId)};
            if (db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.delete(db, TDHomeLightAppJson.Column.DB_NAME, whereClause, whereArgs);
            }else {
                db.delete(TDHomeLightAppJson.Column.DB_NAME, whereClause, whereArgs);
            }
        });
    }

    /**
     * Table and column names shared by the schema and the queries above.
     */
    interface Column{
        String DB_NAME = "home_light_app_json";
        String USER_ID = "user_id";
        String CONTENT_JSON = "content";

    }
}
