/*
 * Caches one JSON string per integer user id in SQLite. saveJson replaces any earlier row for that
 * id, and queryJson returns the stored text or null. The work is passed as lambdas to the base
 * class's dbWrite and dbRead.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TBBannerJson extends TBBase {
    interface Column {
        /**
         * The table name is the class's simple name, so renaming the class points at a new, empty
         * table.
         */
        String TAB_NAME = TBBannerJson.class.getSimpleName();
        String USER_ID = "userid";
        String CONTENT = "json_content";
    }

    @Override
    protected String getCreateSQL() {
        // userid is both the integer column and the primary key. This gives one row per user for
        // CONFLICT_REPLACE to overwrite.
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s(" +
                        "%s INTEGER NOT NULL DEFAULT 0," +
                        "%s TEXT, " +
                        "PRIMARY KEY(%s))",
                Column.TAB_NAME,
                Column.USER_ID,
                Column.CONTENT,
                Column.USER_ID
        );
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(Column.TAB_NAME);
    }

    public static void saveJson(final int userId, final String jsonStr) {
        dbWrite(d -> {
            ContentValues values = new ContentValues();
            values.put(Column.USER_ID, userId);
            values.put(Column.CONTENT, jsonStr);
            // insert or replace, routed through the NBS instrumentation for SQLiteDatabase
            if (d instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insertWithOnConflict(d, Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                d.insertWithOnConflict(Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public static String queryJson(final int userId) {
        final String[] jsonStr = new String[1];
        dbRead(d -> {
            String[] columns = new String[]{Column.CONTENT};
            String selection = String.format("%s=?", Column.USER_ID);
            // The id is bound as text. Because the column has INTEGER affinity, SQLite converts an
            // argument such as "42" to 42 before comparing, so the row saved with 42 is found.
            String[] selectionArgs = new String[]{String.valueOf(userId)};
            Cursor c;
            if (d instanceof SQLiteDatabase) {
                c = NBSSQLiteInstrumentation.query(d, Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            } else {
                c = d.query(Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            }

            while (c.moveToNext()) {
                jsonStr[0] = c.getString(0);
            }
            // Returned to dbRead rather than closed here; jsonStr keeps the last value the loop
            // read.
            return c;
        });
        return jsonStr[0];
    }
}
