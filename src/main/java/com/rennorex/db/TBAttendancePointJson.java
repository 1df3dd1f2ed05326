/*
 * Caches one JSON string per city in a SQLite table keyed by city name, so each save replaces the
 * earlier text for that city. Both saving and reading pass the name through getCityName, so "北京市"
 * and "北京" land on the same row. Writes and reads run as lambdas handed to the base class's
 * dbWrite and dbRead.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TBAttendancePointJson extends TBBase {
    interface Column {
        /**
         * The table name is the class's simple name, so renaming the class points at a new, empty
         * table.
         */
        String TAB_NAME = TBAttendancePointJson.class.getSimpleName();
        String CITY_NAME = "city_name";
        String CONTENT = "json_content";
    }

    @Override
    protected String getCreateSQL() {
        // The primary key on city_name is what lets CONFLICT_REPLACE overwrite an existing row
        // instead of adding another. IF NOT EXISTS makes repeated creation harmless.
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s(" +
                        "%s VARCHAR(100) NOT NULL DEFAULT NULL, " +
                        "%s TEXT, " +
                        "PRIMARY KEY(%s))",
                Column.TAB_NAME,
                Column.CITY_NAME,
                Column.CONTENT,
                Column.CITY_NAME
        );
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(Column.TAB_NAME);
    }

    public static void saveJson(final String cityName, final String jsonStr) {
        dbWrite(d -> {
            ContentValues values = new ContentValues();
            values.put(Column.CITY_NAME, getCityName(cityName));
            values.put(Column.CONTENT, jsonStr);
            // insert or replace, routed through the NBS instrumentation for SQLiteDatabase
            if (d instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insertWithOnConflict(d, Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                d.insertWithOnConflict(Column.TAB_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public static String queryJson(final String cityName) {
        // A one-element array is used because the lambda may only capture effectively final
        // locals. It stays null when no row matches.
        final String[] jsonStr = new String[1];
        dbRead(d -> {
            String[] columns = new String[]{Column.CONTENT};
            String selection = String.format("%s=?", Column.CITY_NAME);
            String[] selectionArgs = new String[]{getCityName(cityName)};
            Cursor c;
            if (d instanceof SQLiteDatabase) {
                c = NBSSQLiteInstrumentation.query(d, Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            } else {
                c = d.query(Column.TAB_NAME, columns, selection, selectionArgs, null, null, null);
            }

            while (c.moveToNext()) {
                jsonStr[0] = c.getString(0);
            }
            // The cursor is handed back to dbRead rather than closed here.
            return c;
        });
        return jsonStr[0];
    }

    /**
     * Strips one trailing "市", so "北京市" becomes "北京", and other names pass through unchanged. A
     * null name throws NullPointerException at endsWith.
     */
    private static String getCityName(String cityName){
        if(cityName.endsWith("市")){
            return cityName.substring(0,cityName.length() - 1);
        }

        return cityName;
    }
}
