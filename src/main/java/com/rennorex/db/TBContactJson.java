/*
 * Caches one JSON string per user code in SQLite, using the code unchanged as both the key and the
 * lookup value. saveJson overwrites any earlier row for the same code. queryJson fills a
 * one-element holder from inside the dbRead lambda and returns null when nothing matches.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TBContactJson extends TBBase {
    interface Column {
        /**
         * The table name is the class's simple name, so renaming the class points at a new, empty
         * table.
         */
        String TAB_NAME = TBContactJson.class.getSimpleName();
        String USER_CODE = "usercode";
        String CONTENT = "json_content";
    }

    @Override
    protected String getCreateSQL() {
        // usercode is a VARCHAR primary key compared with SQLite's default binary collation, so
        // "A01" and "a01" are different rows.
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s(" +
                        "%s VARCHAR(100) NOT NULL DEFAULT NULL, " +
                        "%s TEXT, " +
                        "PRIMARY KEY(%s))",
                Column.TAB_NAME,
                Column.USER_CODE,
                Column.CONTENT,
                Column.USER_CODE
        );
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(Column.TAB_NAME);
    }

    public static void saveJson(final String userCode, final String jsonStr) {
        dbWrite(d -> {
            ContentValues values = new ContentValues();
            values.put(Column.USER_CODE, userCode);
            values.put(Column.CONTENT, jsonStr);
            // insert or replace, routed through the NBS instrumentation for SQLiteDatabase
            if (d instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insertWithOnConflict(d, Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                d.insertWithOnConflict(Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public static String queryJson(final String userCode) {
        // An array holder is needed because the lambda cannot assign an outer local variable.
        final String[] jsonStr = new String[1];
        dbRead(d -> {
            String[] columns = new String[]{Column.CONTENT};
            String selection = String.format("%s=?", Column.USER_CODE);
            String[] selectionArgs = new String[]{userCode};
            Cursor c;
            if (d instanceof SQLiteDatabase) {
                c = NBSSQLiteInstrumentation.query(d, Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            } else {
                c = d.query(Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            }

            // At most one row can match the primary key, so this loop runs at most once.
            while (c.moveToNext()) {
                jsonStr[0] = c.getString(0);
            }
            // The cursor goes back to dbRead and is not closed here.
            return c;
        });
        return jsonStr[0];
    }
}
