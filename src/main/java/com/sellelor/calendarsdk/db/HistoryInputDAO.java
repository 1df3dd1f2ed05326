/*
 * Reads and writes rows of the history_input table, each holding an id, key, value, count and
 * update timestamp. Every public method takes a database from the shared DBHelper, checks it with
 * isDBNotLock, runs one query, update or insert, and hands the database back to dbHelper.close in
 * a finally block. Results come back in a ReturnMessage whose errorCode is 0 on success, 155 when
 * the database is null or the lock check fails, and 156 on an exception. The query methods also
 * return 157 for a null cursor. The readers depend on the column order in the column arrays at the
 * end of the class.
 */
package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellelor.calendarsdk.entity.HistoryInput;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class HistoryInputDAO {
    private final static String TAG = HistoryInputDAO.class.getSimpleName();
    /**
     * A helper from DBHelper.getInstance, so every method works against the same helper and
     * returns each opened database to it.
     */
    protected DBHelper dbHelper;

    public HistoryInputDAO(Context mContext) {
        dbHelper = DBHelper.getInstance(mContext);
    }

    /**
     * Builds the clause by concatenating the int, so id 5 gives "id = 5 ". Only the first matching
     * row becomes the body, and no match gives errorCode 0 with no body.
     */
    public ReturnMessage queryById(int id) {
        ReturnMessage result = new ReturnMessage();
        StringBuffer sql = new StringBuffer();
        sql.append("id = " + id + " ");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();

            // If db is null or isDBNotLock returns false, nothing is queried and the result
            // reports 155.
            if (null != db && dbHelper.isDBNotLock(db)) {
                cursor = NBSSQLiteInstrumentation.query(db, "history_input", QUERY_HISTORY_INPUT_COLUMNS, sql.toString(), null, null, null, null);
                if (null == cursor) {
                    LogUtil.w(TAG, "queryByKey->cursor is null or move to first failure");
                    result.errorCode = 157;
                    return result;
                }

                // Set before reading rows, so a query with no match still counts as success.
                result.errorCode = 0;
                //得到数据
                if (cursor.moveToFirst()) {
                    // getHistoryInput reads by position, so this cursor must use the
                    // QUERY_HISTORY_INPUT_COLUMNS order.
                    HistoryInput input = getHistoryInput(cursor);
                    if (null != input) {
                        result.body = input;
                    }
                }
            } else {
                result.errorCode = 155;
                result.errorMessage = "queryByKey db is null.";
            }
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.w(TAG, "queryByKey->exception", e);
            result.errorCode = 156;
            result.errorMessage = e.getMessage();
        } finally {
            // The finally block also runs on the early return for a null cursor. The cursor is
            // closed before the database is handed back.
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                dbHelper.close(db);
            }
        }

        return result;
    }

    public ReturnMessage getAllHistoryInput() {
        // With null keys, queryByKey adds no condition, so every row of the table is read and
        // grouped.
        return queryByKey(null);
    }

    /**
     * Builds one placeholder per key and binds the keys as selection arguments. For keys {"a","b"}
     * the loop yields "?,?,", trimmed to "key in(?,?) ". The body is a map from each key to its
     * values.
     */
    public ReturnMessage queryByKey(String[] keys) {
        ReturnMessage result = new ReturnMessage();
        StringBuffer sql = new StringBuffer();
        if (!VerifyUtil.isNullOrEmpty(keys)) {
            String item = "";
            StringBuffer key = new StringBuffer();
            for(int i = 0; i < keys.length; i++) {
                key.append("?");
                key.append(",");
            }

            item = key.toString();
            // Strips the trailing separator, for example "?,?," becomes "?,?".
            if (item.endsWith(",")) {
                item = item.substring(0, item.length() - 1);
            }
            sql.append("key in(" + item + ") ");
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();

            if (null != db && dbHelper.isDBNotLock(db)) {
                cursor = NBSSQLiteInstrumentation.query(db, "history_input", QUERY_HISTORY_INPUT_COLUMNS2, sql.toString(), keys, null, null, null);
                if (null == cursor) {
                    LogUtil.w(TAG, "getAllHistoryInput->cursor is null or move to first failure");
                    result.errorCode = 157;
                    return result;
                }

                //得到数据
                if (cursor.moveToFirst()) {
                    // Groups values by key in cursor order. For example, rows (a,x), (a,y), (b,z)
                    // give {a:[x,y], b:[z]}.
                    Map<String, List<String>> map = new HashMap<String, List<String>>();
                    List<String> value = null;
                    do {
                        String key = cursor.getString(0);
                        String val = cursor.getString(1);
                        if (VerifyUtil.isNull(val)) {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // skipped rows with a null value still advance the cursor.
                            continue;
                        }

                        if (map.containsKey(key)) {
                            value = map.get(key);
                        } else {
                            value = new ArrayList<String>();
                            map.put(key, value);
                        }

                        value.add(val);
                    } while(cursor.moveToNext());

                    // The body is set only when the map has entries. If every value is skipped,
                    // the result is errorCode 0 with no body.
                    if (!VerifyUtil.isNullOrEmpty(map)) {
                        result.body = map;
                    }
                }
                // Set only after the loop finishes, so an exception while reading rows leaves 156
                // instead.
                result.errorCode = 0;
            } else {
                result.errorCode = 155;
                result.errorMessage = "getAllHistoryInput db is null.";
            }
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.w(TAG, "getAllHistoryInput->exception", e);
            result.errorCode = 156;
            result.errorMessage = e.getMessage();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * The key goes through String.valueOf, so a null key is bound as the text "null". A value
     * condition is added only when VerifyUtil.isNull rejects nothing, giving one or two bound
     * arguments. Only the first matching row is returned.
     */
    public ReturnMessage queryEqValueByKey(String key, String value) {
        ReturnMessage result = new ReturnMessage();
        StringBuffer sql = new StringBuffer();
        List<String> args = new ArrayList<String>();
        // values are bound as arguments instead of being pasted into the SQL
        sql.append("key = ? ");
        args.add(String.valueOf(key));
        if (!VerifyUtil.isNull(value)) {
            sql.append(" AND ");
            sql.append("value = ?");
            args.add(value);
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();

            if (null != db && dbHelper.isDBNotLock(db)) {
                // The argument array has as many entries as the clause has placeholders, either 1
                // or 2.
                cursor = NBSSQLiteInstrumentation.query(db, "history_input", QUERY_HISTORY_INPUT_COLUMNS, sql.toString(), args.toArray(new String[0]), null, null, null);
                if (null == cursor) {
                    LogUtil.w(TAG, "queryEqValueByKey->cursor is null or move to first failure");
                    result.errorCode = 157;
                    return result;
                }

                result.errorCode = 0;
                //得到数据
                if (cursor.moveToFirst()) {
                    HistoryInput input = getHistoryInput(cursor);
                    if (null != input) {
                        result.body = input;
                    }
                }
            } else {
                result.errorCode = 155;
                result.errorMessage = "queryEqValueByKey db is null.";
            }
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.w(TAG, "queryByKey->exception", e);
            result.errorCode = 156;
            result.errorMessage = e.getMessage();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * Maps cursor indices 0 to 4 onto id, key, value, count and updatetimestamp. Callers must
     * query with QUERY_HISTORY_INPUT_COLUMNS.
     */
    private HistoryInput getHistoryInput(Cursor cursor) {
        HistoryInput info = new HistoryInput();
        info.id = cursor.getInt(0);
        info.key = cursor.getString(1);
        info.value = cursor.getString(2);
        info.count = cursor.getInt(3);
        info.updatetimestamp = cursor.getLong(4);
        return info;
    }

    /**
     * Sets count and refreshes updatetimestamp from DateUtil.getNowTimestamp for the row whose id
     * is concatenated into the clause.
     */
    public ReturnMessage updateHistoryInputById(int id, int count) {
        ReturnMessage result = new ReturnMessage();
        StringBuffer whereClause = new StringBuffer();
        whereClause.append(" id = " + id);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();

            if (null != db && dbHelper.isDBNotLock(db)) {
                //更新语句
                ContentValues values = new ContentValues();

                values.put("count", Integer.valueOf(count));
                values.put("updatetimestamp", Long.valueOf(DateUtil.getNowTimestamp()));

                //更新行数
                int r = NBSSQLiteInstrumentation.update(db, "history_input", values, whereClause.toString(), null);
                // update returns the number of affected rows, so an id that matches nothing gives
                // 0 and still reports errorCode 0.
                if (r < 0) {
                    LogUtil.e(TAG, "updateContacterLeader->update lead info failure");
                    result.errorCode = -1;
                } else {
                    result.errorCode = 0;
                }
            } else {
                result.errorCode = 155;
            }
        } catch (Exception e){
            LogUtil.e(TAG, "insertFileSummaryInfo-> db exception: %s", e.getMessage());
            result.errorCode = 156;
        } finally {
            // No transaction is begun here, so the inTransaction check only guards endTransaction.
            // Exceptions while closing are swallowed, and the result is still returned.
            try {
                if (null != db) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbHelper.close(db);
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Inserts one row with CONFLICT_IGNORE inside a transaction. On success, the body is the new
     * row id as a boxed long.
     */
    public ReturnMessage insert(HistoryInput info) {
        ReturnMessage result = new ReturnMessage();

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (null != db && dbHelper.isDBNotLock(db)) {
                ContentValues values = getContentValues(info);
                db.beginTransaction(); //手动设置开始事务
                long id = NBSSQLiteInstrumentation.insertWithOnConflict(db, "history_input", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                // insertWithOnConflict returns -1 when the row is ignored or fails. In that case
                // the transaction is never marked successful, and errorCode is 156.
                if(id>0){
                    db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交

                    result.errorCode = 0;
                    result.body = id;
                }else{
                    result.errorCode = 156;
                }
            } else {
                result.errorCode = 155;
            }
        } catch (Exception e){
            LogUtil.e(TAG, "insertFileSummaryInfo-> db exception: %s", e.getMessage());
            result.errorCode = 156;
        } finally {
            try {
                if (null != db) {
                    // endTransaction commits only if setTransactionSuccessful ran, and otherwise
                    // rolls back. This also ends a transaction that an exception left open after
                    // beginTransaction.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbHelper.close(db);
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    private ContentValues getContentValues(HistoryInput info) {
        ContentValues values = new ContentValues();
        // A zero or negative id leaves the id column out of the inserted values. A positive id is
        // written as given and can hit a conflict that CONFLICT_IGNORE skips.
        if (info.id > 0) {
            values.put("id", info.id);
        }
        values.put("key", info.key);
        values.put("value", info.value);
        values.put("count", Integer.valueOf(info.count));
        // The timestamp is taken from the entity as is, unlike updateHistoryInputById, which
        // stamps the current time.
        values.put("updatetimestamp", info.updatetimestamp);
        return values;
    }

    /**
     * The order matches the indices getHistoryInput reads, so reordering breaks queryById and
     * queryEqValueByKey.
     */
    private static final String[] QUERY_HISTORY_INPUT_COLUMNS = new String[]{"id",
            "key",
            "value",
            "count",
            "updatetimestamp"};

    private static final String[] QUERY_HISTORY_INPUT_COLUMNS1 = new String[]{"value"};
    /**
     * queryByKey reads index 0 as the key and index 1 as the value, so this order must stay key
     * first.
     */
    private static final String[] QUERY_HISTORY_INPUT_COLUMNS2 = new String[]{"key", "value"};
}
