/*
 * Stores one string per integer news tab id in SQLite. saveMorePath replaces the previous value
 * for that id, and queryMorePath returns it or null. It uses the same write and read pattern as
 * the other cache tables, with lambdas handed to the base class's dbWrite and dbRead.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TBNewsMorePath extends TBBase {
    interface Column {
        /**
         * The table name is the class's simple name, so renaming the class points at a new, empty
         * table.
         */
        String TAB_NAME = TBNewsMorePath.class.getSimpleName();
        String NEWS_TAB_ID = "news_tab_id";
        String CONTENT = "json_content";
    }

    @Override
    protected String getCreateSQL() {
        // Gives one row per tab id, and the CONFLICT_REPLACE in saveMorePath relies on this key to
        // overwrite that row.
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s(" +
                        "%s INTEGER NOT NULL DEFAULT 0,"
                        + "%s TEXT, " +
                        "PRIMARY KEY(%s))",
                Column.TAB_NAME,
                Column.NEWS_TAB_ID,
                Column.CONTENT,
                Column.NEWS_TAB_ID
        );
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(Column.TAB_NAME);
    }

    public static void saveMorePath(final int newsTabId,
                                    final String jsonStr) {
        dbWrite(d -> {
            ContentValues values = new ContentValues();
            values.put(Column.NEWS_TAB_ID, newsTabId);
            values.put(Column.CONTENT, jsonStr);
            // insert or replace, routed through the NBS instrumentation for SQLiteDatabase
            if (d instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insertWithOnConflict(d, Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                d.insertWithOnConflict(Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public static String queryMorePath(final int newsTabId) {
        final String[] jsonStr = new String[1];
        dbRead(d -> {
            String[] columns = new String[]{Column.CONTENT};
            String selection = String.format("%s=?", Column.NEWS_TAB_ID);
            // INTEGER affinity converts the bound text "5" to 5 for comparison, which matches the
            // int stored by saveMorePath.
            String[] selectionArgs = new String[]{String.valueOf(newsTabId)};
            Cursor c;
            if (d instanceof SQLiteDatabase) {
                c = NBSSQLiteInstrumentation.query(d, Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            } else {
                c = d.query(Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            }

            while (c.moveToNext()) {
                jsonStr[0] = c.getString(0);
            }
            // The cursor is returned to dbRead unclosed, and jsonStr[0] stays null when no row
            // exists.
            return c;
        });
        return jsonStr[0];
    }
}
