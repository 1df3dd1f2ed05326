/*
 * Caches one JSON string per news tab and also records the user id it was saved for. The primary
 * key is news_tab_id alone, so saving a tab replaces that tab's row whichever user saved it.
 * queryJson, however, filters on both user id and tab id.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TBNewsJson extends TBBase {
    interface Column {
        String TAB_NAME = TBNewsJson.class.getSimpleName();
        String USER_ID = "userid";
        String NEWS_TAB_ID = "news_tab_id";
        String CONTENT = "json_content";
    }

    @Override
    protected String getCreateSQL() {
        // With PRIMARY KEY on news_tab_id only, saveJson(7, 3, a) followed by saveJson(9, 3, b)
        // leaves one row (9, 3, b). After that, queryJson(7, 3) returns null.
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s(" +
                        "%s INTEGER NOT NULL DEFAULT 0, " +
                        "%s VARCHAR(100) NOT NULL DEFAULT NULL, " +
                        "%s TEXT, " +
                        "PRIMARY KEY(%s))",
                Column.TAB_NAME,
                Column.USER_ID,
                Column.NEWS_TAB_ID,
                Column.CONTENT,
                Column.NEWS_TAB_ID
        );
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(Column.TAB_NAME);
    }

    public static void saveJson(final int userId,
                                final int newsTabId,
                                final String jsonStr) {
        dbWrite(d -> {
            ContentValues values = new ContentValues();
            values.put(Column.USER_ID, userId);
            // An int goes into a VARCHAR column, whose TEXT affinity stores 3 as the text "3".
            // That text is what the String.valueOf argument in queryJson matches.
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

    public static String queryJson(final int userId,
                                   final int newsTabId) {
        // Carries the result out of the lambda; null means there is no row for that user and tab.
        final String[] jsonStr = new String[1];
        dbRead(d -> {
            String[] columns = new String[]{Column.CONTENT};
            String selection = String.format("%s=? AND %s=?", Column.USER_ID, Column.NEWS_TAB_ID);
            String[] selectionArgs = new String[]{String.valueOf(userId), String.valueOf(newsTabId)};
            Cursor c;
            if (d instanceof SQLiteDatabase) {
                c = NBSSQLiteInstrumentation.query(d, Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            } else {
                c = d.query(Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            }

            // The primary key allows at most one match, so this loop reads at most one value.
            while (c.moveToNext()) {
                jsonStr[0] = c.getString(0);
            }
            // Returned to dbRead, not closed here.
            return c;
        });
        return jsonStr[0];
    }
}
