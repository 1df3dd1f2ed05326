/*
 * Keeps timestamps per string key and type in the SQLite table "key_timestamp" (columns key,
 * utime, type), reached through a shared DBHelper. Each method builds the key from a prefix char,
 * appending the long only when it is positive. It then gets a database from the helper and checks
 * that it is non-null and that isDBNotLock passes before running one instrumented SQLite
 * operation. Errors are logged and reported as false or 0 instead of being thrown. insert, query,
 * delete and update release the database through dbHelper.close in a finally block, update falls
 * back to insert, and queryMax delegates to query.
 */
package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TimestampDAO {

    private static final String TAG = "TimestampDAO";
    /**
     * Obtained once from DBHelper.getInstance, so every DAO built with a context shares whatever
     * database object that helper manages.
     */
    private DBHelper dbHelper;

    public TimestampDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        LogUtil.i(TAG, "Constructor->create TimestampDAO instance for db: %s", dbHelper);
    }

    /**
     * Writes one row and reports true only when SQLite returns a positive row id; a non-positive
     * timestamp is refused before the database is touched.
     */
    public boolean insert(char cKey, long key, long timestamp, byte type) {
        if (timestamp <= 0) {
            LogUtil.w(TAG, "insert->invalid param timestamp: %d", timestamp);
            return false;
        }

        // The key is the char alone unless key is positive, e.g. ('a', 12) gives "a12" while ('a',
        // 0) or ('a', -3) both give "a".
        String skey = String.valueOf(cKey);
        if (key > 0) {
            skey = skey + key;
        }

        LogUtil.d(TAG, "insert->skey = %s, timestamp = %d, stampType = %d", skey, timestamp, type);

        long result = 0L;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", skey);
            values.put("utime", timestamp);
            values.put("type", type);
            // A null or locked database returns false without writing; the finally block still
            // closes a non-null db.
            if (db == null || !dbHelper.isDBNotLock(db)) {
                LogUtil.w(TAG, "insert->db is null, skey = %s, timestamp = %d, stampType = %d", skey, timestamp, type);
                return false;
            }
            result = NBSSQLiteInstrumentation.insert(db, "key_timestamp", null, values);
            LogUtil.i(TAG, "insert->result = %d, skey = %s, timestamp = %d, stampType = %d", result, skey, timestamp, type);
        }catch (Exception e) {
            LogUtil.e(TAG, "insert->failed,skey = %s, timestamp = %d, stampType = %d", skey, timestamp, type);
            return false;
        } finally {
            if(db != null) {
                dbHelper.close(db);
            }
        }
        // SQLite insert returns -1 on failure, so only a real new row id makes this true.
        return result > 0;
    }

    /**
     *
     * @param cKey key prefix char
     * @param key  long key appended to the prefix when positive
     * @param startTime exclusive lower bound of utime, ignored when not positive
     * @param endTime exclusive upper bound of utime, ignored when not positive
     * @param stampType timestamp type
     * @param seq 1-based position in descending utime order
     * @return the timestamp found, or 0
     */
    public long query(char cKey, long key, long startTime, long endTime, byte stampType, int seq) {
        String skey = String.valueOf(cKey);
        if (key > 0) {
            skey = skey + key;
        }

        long timestamp = 0L;
        Cursor cursor = null;
        SQLiteDatabase db = null;

        // The selection is concatenated as literal SQL with no bind arguments, e.g. 'a', key 5,
        // type 0, startTime 100, endTime 0 gives "key='a5' AND type=0 AND utime>100".
        StringBuffer selectionBuffer = new StringBuffer();
        selectionBuffer.append("key");
        selectionBuffer.append("='");
        selectionBuffer.append(skey);
        selectionBuffer.append("'");

        selectionBuffer.append(" AND ");
        selectionBuffer.append("type");
        selectionBuffer.append("=");
        selectionBuffer.append(stampType);

        // Both bounds are strict here, and a bound of 0 or less adds no condition at all.
        if (startTime > 0) {
            selectionBuffer.append(" AND ");
            selectionBuffer.append("utime");
            selectionBuffer.append('>');
            selectionBuffer.append(startTime);
        }

        if (endTime > 0) {
            selectionBuffer.append(" AND ");
            selectionBuffer.append("utime");
            selectionBuffer.append('<');
            selectionBuffer.append(endTime);
        }

        LogUtil.d(TAG, "query->skey = %s, seq = %d, selection = %s", skey, seq, selectionBuffer.toString());

        try {
            db = dbHelper.getReadableDatabase();
            if (db == null || !dbHelper.isDBNotLock(db)) {
                LogUtil.w(TAG, "queryFirst->db object is null");
                return  timestamp;
            }

            // Rows come newest first and the limit is seq, so the cursor holds at most seq rows
            // and its last position is the seq-th newest match.
            cursor = NBSSQLiteInstrumentation.query(db, "key_timestamp", new String[]{"utime"},
                    selectionBuffer.toString(), null, null, null, "utime DESC", String.valueOf(seq));

            // With utimes 300, 200 and 100, seq 2 moves to position 1 and yields 200; seq 4, or
            // fewer rows than seq, fails the move and returns 0.
            if (cursor == null || !cursor.moveToPosition(seq - 1)) {
                LogUtil.w(TAG, "queryFirst->cursor is null or empty");
                return timestamp;
            }

            timestamp = cursor.getLong(0);
        } catch (Exception e) {
            LogUtil.e(TAG, "insert->skey = %s, seq = %d, selection = %s", skey, seq, selectionBuffer.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                dbHelper.close(db);
            }
        }
        return timestamp;
    }

    /**
     * Unlike query, both bounds are inclusive (>= and <=) and type is not part of the filter, so
     * with both bounds non-positive every row for the key is removed whatever its type.
     */
    public boolean delete(char cKey, long key, long startTime, long endTime) {
        String skey = String.valueOf(cKey);
        if (key > 0) {
            skey = skey + key;
        }

        StringBuffer selectionBuffer = new StringBuffer();
        selectionBuffer.append("key");
        selectionBuffer.append("='");
        selectionBuffer.append(skey);
        selectionBuffer.append("'");

        if (startTime > 0) {
            selectionBuffer.append(" AND ");
            selectionBuffer.append("utime");
            selectionBuffer.append('>');
            selectionBuffer.append("=");
            selectionBuffer.append(startTime);
        }

        if (endTime > 0) {
            selectionBuffer.append(" AND ");
            selectionBuffer.append("utime");
            selectionBuffer.append('<');
            selectionBuffer.append("=");
            selectionBuffer.append(endTime);
        }

        LogUtil.d(TAG, "delete->skey = %s, selection = %s", skey, selectionBuffer.toString());

        long count = 0L;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null || !dbHelper.isDBNotLock(db)) {
                LogUtil.w(TAG, "delete->invalid db null, skey = %s, startTime = %d, endTime = %d", skey, startTime, endTime);
                return false;
            }

            count = NBSSQLiteInstrumentation.delete(db, "key_timestamp",
                    selectionBuffer.toString(), null);
            LogUtil.i(TAG, "delete->count = %d, skey = %s, startTime = %d, endTime = %d", count, skey, startTime, endTime);
        } catch (Exception e) {
            LogUtil.e(TAG, "delete->skey = %s, selection = %s", skey, selectionBuffer.toString());
            return false;
        } finally {
            if(db != null) {
                dbHelper.close(db);
            }
        }
        // Returns false when nothing matched, even though no error occurred.
        return count > 0;
    }

    /**
     * Updates the utime of the key, inserting a new row of type 0 when none was updated.
     * */
    public boolean insertOrUpdate(char key_char, long key_long, long timestamp) {
        // Returns true when the key already had rows or when a new row was written; a null or
        // locked database returns false.
        int updated = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null || !dbHelper.isDBNotLock(db)) {
                return false;
            }

            ContentValues values = new ContentValues();
            values.put("utime", timestamp);
            String skey = String.valueOf(key_char);
            if (key_long > 0) {
                skey = skey + key_long;
            }
            // The filter is the key alone, bound as an argument, so every row with this key gets
            // the new utime regardless of its type.
            String selection = "key= ?";
            String[] args = new String[]{skey};
            updated = NBSSQLiteInstrumentation.update(db, "key_timestamp",
                         values, selection, args);
            if (updated > 0) {
                return true;
            }
            // Reached only when no row was updated; key and type are added to the same values
            // holding utime, so the new row is stored with type 0.
            values.put("key", skey);
            values.put("type", (byte) 0);
            // CONFLICT_REPLACE makes the insert replace a conflicting row rather than fail; a
            // positive row id means success.
            long newRowId = NBSSQLiteInstrumentation.insertWithOnConflict(db, "key_timestamp",
                                   null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return (newRowId > 0);
        } catch (Exception e) {
            LogUtil.e(TAG, " insertOrUpdate-> Exception!");
        }
        return false;
    }

    /**
     * Returns the latest timestamp of type 0 for the key, or 0.
     *
     * @param key_char key prefix char
     * @param key_long long key appended to the prefix when positive
     * */
    public long queryMax(char key_char, long key_long) {
        // Equivalent to query with no time bounds, type 0 and seq 1, i.e. the largest utime stored
        // for the key with type 0, or 0 if none.
        return query(key_char, key_long, 0, 0, (byte) 0, 1);
    }

    /**
     * Replaces old_timestamp with new_timestamp for the key; inserts new_timestamp when no row matched.
     *
     * @param key_char key prefix char
     * @param key_long long key appended to the prefix when positive
     * @param old_timestamp timestamp to replace
     * @param new_timestamp new timestamp
     * @param timeType  timestamp type
     *
     * @return true if an existing row was updated
     */
    public boolean update(char key_char, long key_long, long old_timestamp, long new_timestamp, byte timeType) {
        String skey = String.valueOf(key_char);
        if (key_long > 0) {
            skey = skey + key_long;
        }

        // The match is exact on key, old utime and type, e.g. ('b', 7, 50, 60, 1) selects
        // "key='b7' AND utime=50 AND type=1".
        StringBuffer selectionBuffer = new StringBuffer();
        selectionBuffer.append("key");
        selectionBuffer.append("='");
        selectionBuffer.append(skey);
        selectionBuffer.append("'");

        selectionBuffer.append(" AND ");
        selectionBuffer.append("utime");
        selectionBuffer.append('=');
        selectionBuffer.append(old_timestamp);

        selectionBuffer.append(" AND ");
        selectionBuffer.append("type");
        selectionBuffer.append('=');
        selectionBuffer.append(timeType);

        LogUtil.d(TAG, "delete->skey = %s, selection = %s", skey, selectionBuffer.toString());

        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null || !dbHelper.isDBNotLock(db)) {
                LogUtil.i(TAG, "update->invalid db null, skey = %s, oldTime = %d, newTime = %d, stampType = %d", skey, old_timestamp, new_timestamp, timeType);
                return false;
            }

            ContentValues values = new ContentValues();
            values.put("utime", new_timestamp);
            // Only utime is changed; key and type of the matched rows stay as they were.
            count = NBSSQLiteInstrumentation.update(db, "key_timestamp",
                    values, selectionBuffer.toString(), null);
            LogUtil.i(TAG, "update->count = %d, skey = %s, oldTime = %d, newTime = %d, stampType = %d", count, skey, old_timestamp, new_timestamp, timeType);

            // When no row matched, new_timestamp is written through insert, which gets and closes
            // its own database from the helper and rejects a non-positive timestamp; its result is
            // not checked.
            if (count <= 0) {
                insert(key_char, key_long, new_timestamp, timeType);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "update->skey = %s, selection = %s, oldTime = %d, newTime = %d", skey, selectionBuffer.toString(), old_timestamp, new_timestamp);
            return false;
        } finally {
            if(db != null) {
                dbHelper.close(db);
            }
        }
        // True only when an existing row was changed, so a fallback insert still returns false.
        return count > 0;
    }
}
