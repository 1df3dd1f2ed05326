/*
 * Stores, per user, the time ranges recorded in the conf_update_time table and answers whether a
 * time or a range falls inside one of them. Each public method gets a connection from the shared
 * DBHelper, waits through isDBNotLock, runs its query or write and passes the connection back to
 * dbHelper.close in a finally block. insertConfUpdateTime keeps a user's ranges merged: it reads
 * the rows that overlap the new range, then in one transaction deletes them and inserts one row
 * spanning them all. The query methods read only the first matching row. Results come back in a
 * ReturnMessage whose errorCode is -1 on bad input, no database or any exception.
 */
package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellelor.calendarsdk.entity.ConfUpdateTime;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class ConfUpdateTimeDao {
    private String TAG = ConfUpdateTimeDao.class.getSimpleName();
    protected DBHelper dbHelper;
    /**
     * The order here fixes the cursor positions read by createConfUpdateTime: 0 is user_id, 1 is
     * start_time, 2 is end_time.
     */
    private String[] conf_update_time_columns = new String[]{"user_id", "start_time", "end_time"};

    public ConfUpdateTimeDao(Context context) {
        // The helper is fetched once, so this DAO keeps using whichever helper getInstance
        // returned when it was built.
        this.dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Reads columns by position, so it only fits cursors queried with conf_update_time_columns.
     */
    private ConfUpdateTime createConfUpdateTime(Cursor cursor) {
        ConfUpdateTime confUpdateTime = new ConfUpdateTime();
        confUpdateTime.userId = cursor.getInt(0);
        confUpdateTime.startTime = cursor.getLong(1);
        confUpdateTime.endTime = cursor.getLong(2);
        return confUpdateTime;
    }


    /**
     * Deletes every range stored for the user; matching no rows is not an error, and only a
     * missing database or an exception sets errorCode to -1.
     */
    public ReturnMessage clearConfUpdateTimeByUserId(int userId) {
        ReturnMessage message = new ReturnMessage();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                String where = String.format("%s=%d", "user_id", userId);
                db.delete("conf_update_time", where, null);
            } else {
                message.errorCode = -1;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " deleteConfUpdateTime-> exception! " + e.getMessage());
            message.errorCode = -1;
        } finally {
            if(db != null){
                // DBHelper.close only records the handle and leaves it open.
                dbHelper.close(db);
            }
        }
        return message;
    }

    /**
     * Looks for a stored range of the user that contains the single instant updateTime, both ends
     * inclusive. With a stored row 100..400, updateTime 400 is found and 401 is not; a hit puts
     * the row in body with errorCode 0.
     */
    public ReturnMessage queryExistUpdateTime(long updateTime, int userId) {
        ReturnMessage message = new ReturnMessage();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                String where = String.format("start_time <= %d  and end_time >= %d  and user_id = %d ",
                        updateTime, updateTime, userId);
                cursor = db.query("conf_update_time", conf_update_time_columns, where, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    message.body = createConfUpdateTime(cursor);
                    message.errorCode = 0;
                } else {
                    message.errorCode = -1;
                }
            } else {
                message.errorCode = -1;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " queryExistUpdateTime-> exception: " + e.getMessage());
            message.errorCode = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(db != null){
                dbHelper.close(db);
            }
        }
        return message;
    }

    /**
     * Needs one row that covers the whole of startTime..endTime, not just part of it. With stored
     * rows 50..99 and 100..400, the range 150..350 is found but 50..350 is not, because no single
     * row has start_time <= 50 and end_time >= 350.
     */
    public ReturnMessage queryUpdateTime(long startTime, long endTime, int userId) {
        ReturnMessage message = new ReturnMessage();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                String where = String.format("start_time <= %d  and end_time >= %d  and user_id = %d ",
                        startTime, endTime, userId);
                cursor = db.query("conf_update_time", conf_update_time_columns, where, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    message.body = createConfUpdateTime(cursor);
                    message.errorCode = 0;
                } else {
                    message.errorCode = -1;
                }
            } else {
                message.errorCode = -1;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " queryUpdateTime-> exception: " + e.getMessage());
            message.errorCode = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(db != null){
                dbHelper.close(db);
            }
        }
        return message;
    }

    /**
     * Records that startTime..endTime is covered for userId and merges it with that user's
     * overlapping ranges. Negative times, an end before the start and a user id of zero or less
     * are rejected before any database access.
     */
    public ReturnMessage insertConfUpdateTime(long newStartTime, long newEndTime, int userId) {
        ReturnMessage returnMessage = new ReturnMessage();
        if (newEndTime < newStartTime || userId <= 0 || newEndTime < 0 || newStartTime < 0) {
            LogUtil.e(TAG, " insertConfUpdateTime-> paras error ! startTime = %d, endTime = %d, userId = %d ", newStartTime, newEndTime, userId);
            returnMessage.errorCode = -1;
            return returnMessage;
        }
        // Rows of this user whose range overlaps the new one
        String where = String.format("user_id = %d and ((start_time >= %d  and start_time <= %d ) or (end_time >= %d  and end_time <= %d ) or (start_time <= %d  and end_time >= %d ))",
                userId,
                newStartTime, newEndTime,
                newStartTime, newEndTime,
                newStartTime, newEndTime);

        // Holds the overlapping rows so their bounds can be folded into the new range after the
        // read connection is handed back.
        List<ConfUpdateTime> updateTimeList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                // The clause matches a row that starts inside the new range, ends inside it, or
                // encloses it. Touching ranges count: with a stored 100..200, inserting 200..300
                // matches it, but inserting 201..300 does not.
                cursor = db.query("conf_update_time", conf_update_time_columns, where, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ConfUpdateTime confUpdateTime = createConfUpdateTime(cursor);
                        if (confUpdateTime != null) {
                            updateTimeList.add(confUpdateTime);
                        }
                    } while (cursor.moveToNext());
                }
            } else {
                returnMessage.errorCode = -1;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " insertConfUpdateTime-> query exception! " + e.getMessage());
            returnMessage.errorCode = -1;
            // A failed read returns before anything is deleted or inserted.
            return returnMessage;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null){
                dbHelper.close(db);
                // Cleared so that if getWritableDatabase throws, the write phase's finally does
                // not act on the read phase's handle.
                db = null;
            }
        }

        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                // The delete and the insert share one transaction, so both take effect or neither
                // does.
                db.beginTransaction();
                // Replace the overlapping rows with one row spanning all of them
                if (updateTimeList.size() > 0) {
                    // Uses the same clause that filled updateTimeList.
                    db.delete("conf_update_time", where, null);
                    for (ConfUpdateTime confUpdateTime : updateTimeList) {
                        // For stored rows 100..200 and 300..400 and a new range 150..350, both
                        // rows are deleted. The bounds become min(150,100,300)=100 and
                        // max(350,200,400)=400, leaving one row 100..400.
                        newStartTime = Math.min(newStartTime, confUpdateTime.startTime);
                        newEndTime = Math.max(newEndTime, confUpdateTime.endTime);
                    }
                }
                ContentValues values = new ContentValues();
                values.put("start_time", newStartTime);
                values.put("end_time", newEndTime);
                values.put("user_id", userId);

                db.insert("conf_update_time", null, values);
                db.setTransactionSuccessful();
            } else {
                returnMessage.errorCode = -1;
                return returnMessage;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " insertConfUpdateTime-> exception! " + e.getMessage());
            returnMessage.errorCode = -1;
        } finally {
            if (db != null) {
                try {
                    // Ending a transaction that was never marked successful rolls it back, so
                    // after an exception the deleted overlapping rows are restored and no new row
                    // is kept.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbHelper.close(db);
                } catch (Exception e) {
                    LogUtil.w(TAG, "insertConfUpdateTime->finally exception: %s", e.getMessage());
                }
            }
        }

        // Runs once the write phase has ended, including after a write exception, but not after
        // the early returns above.
        traceUserConfUpdateTime(userId);

        return returnMessage;
    }


    /**
     * Logs each stored range of the user as two local date-times. The values are multiplied by
     * 1000 before becoming a Date, so they are read as seconds since the epoch.
     */
    private void traceUserConfUpdateTime(int userId) {
        LogUtil.e(TAG, " ------------------traceUserConfUpdateTime-----------------");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                String where = String.format("user_id = %d ", userId);
                cursor = db.query("conf_update_time", conf_update_time_columns, where, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ConfUpdateTime confUpdateTime = createConfUpdateTime(cursor);
                        LogUtil.e(TAG, " %s ------  %s", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(confUpdateTime.startTime * 1000)),
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(confUpdateTime.endTime * 1000)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " traceUserConfUpdateTime-> exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(db != null){
                dbHelper.close(db);
            }
        }
        LogUtil.e(TAG, " ---------------------------------------------------------");
    }

    /**
     * Rewrites rows whose user_id, start_time and end_time all equal oldValue with the fields of
     * newValue. Matching no row still returns without error, and unlike insertConfUpdateTime the
     * new range is not merged with overlapping ones.
     */
    public ReturnMessage updateConfUpdateTimeDao(ConfUpdateTime oldValue, ConfUpdateTime newValue) {
        ReturnMessage returnMessage = new ReturnMessage();
        if (oldValue == null || newValue == null) {
            returnMessage.errorCode = -1;
            return returnMessage;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("update conf_update_time").append(" set ")
                .append("user_id = " + newValue.userId + ",")
                .append("start_time = " + newValue.startTime + ",")
                .append("end_time = " + newValue.endTime)
                .append(" where ").append("user_id = " + oldValue.userId + " and ")
                .append("start_time = " + oldValue.startTime + " and ")
                .append("end_time = " + oldValue.endTime);
        SQLiteDatabase db=null;
        try {
            db = dbHelper.getWritableDatabase();
            if(db != null && dbHelper.isDBNotLock(db)){
                db.beginTransaction();
                db.execSQL(sb.toString());
                db.setTransactionSuccessful();
            }else{
                returnMessage.errorCode = -1;
            }
        } catch (Exception e) {
            returnMessage.errorCode = -1;
        } finally {
            if (db != null) {
                // Without setTransactionSuccessful, as after an exception in execSQL, this ends
                // the transaction by rolling the update back.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                dbHelper.close(db);
            }
        }
        return returnMessage;
    }
}
