package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * Every public method is synchronized and opens and closes its own writable database. Calls on one
 * instance therefore never overlap, and no handle outlives a call.
 */
@NBSInstrumented
public class ConferenceDAO {

    protected DBHelper dbHelper;
    private final static String TAG;


    /**
     * 保存一个共享用户
     */
    public synchronized ReturnMessage saveShareUser(int uid) {
        ReturnMessage result = new ReturnMessage();

        // A non-positive id is rejected with 101 before any database access.
        if (uid <= 0) {
            LogUtil.d(TAG, "saveShareUser->param of shareUserId less or equal than 0");
            return new ReturnMessage(101);
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // A null or locked database is reported as 155 without touching the table.
            if (db != null && dbHelper.isDBNotLock(db)) {
                ContentValues values = new ContentValues();
                values.put("share_userid", uid);

                // Conflicting rows are ignored instead of raising SQLException. A duplicate
                // therefore shows up only through the returned row id and the else branch.
                long res = NBSSQLiteInstrumentation.insertWithOnConflict(db, "conf_share_user", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                if (res > 0) {
                    result.errorCode = 0;
                    LogUtil.i(TAG, "saveShareUser->save success, shareUserId = %d", uid);
                } else {
                    LogUtil.w(TAG, "saveShareUser->error result = %d", res);
                    result.errorCode = -1;
                }
            } else {
                LogUtil.e(TAG, "saveShareUser->db is null or locked");
                result.errorCode = 155;
            }

        } catch (SQLException e) {
            LogUtil.e(TAG, "saveShareUser->sqlite exception.%s", e.toString());
            result.errorCode = 156;
        } catch (IllegalStateException e) {
            result.errorCode = 150;
            LogUtil.w(TAG, "saveShareUserIllegalStateException=>%s", e.toString());
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * 删除所有共享用户
     */
    public synchronized ReturnMessage delAllShareUser() {

        // This deletes every row because 0 produces an empty where clause in delShareUser.
        return delShareUser(0);
    }

    /**
     * 删除一个共享用户
     */
    public synchronized ReturnMessage delShareUser(int shareUserId) {

        ReturnMessage result = new ReturnMessage();

        String whereClause = "";
        // Any id of zero or less leaves the where clause empty, and an empty clause matches every
        // row. So delShareUser(0) or a negative id clears the whole table.
        if (shareUserId > 0) {
            whereClause = "share_userid=" + shareUserId;
        }

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                int res = NBSSQLiteInstrumentation.delete(db, "conf_share_user", whereClause, null);
                if (res > 0) {
                    result.errorCode = 0;
                    LogUtil.i(TAG, "delShareUser->del success, shareUserId = %d", shareUserId);
                } else {
                    LogUtil.w(TAG, "delShareUser->del failed, result = %d, shareUserId = %d", res, shareUserId);
                }
            } else {
                LogUtil.e(TAG, "delShareUser->db is null or locked");
                result.errorCode = 155;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "delShareUser->sqlite exception.%s", e.toString());
            result.errorCode = 156;
        } catch (IllegalStateException e) {
            result.errorCode = 150;
            LogUtil.w(TAG, "delShareUserIllegalStateException=>%s", e.toString());
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }
        return result;
    }

    /**
     * 从Cursor中获取Conference对象
     */
    private Conference createConferenceFromCursor(Cursor c) {

        Conference conference = new Conference();
        int i = 0;

        // Columns are read strictly by position, so the query feeding this cursor must select
        // exactly these 33 columns in this order, from event_id to equips. Inserting or reordering
        // one column shifts every later field onto the wrong value.
        conference.eventID = c.getLong(i++);
        conference.confID = c.getInt(i++);
        conference.confName = c.getString(i++);
        conference.confAddress = c.getString(i++);
        conference.confDate = c.getInt(i++);
        conference.startTime = c.getInt(i++);
        conference.endTime = c.getInt(i++);
        conference.confDesc = c.getString(i++);
        conference.confPwd = c.getString(i++);
        conference.confState = c.getInt(i++);
        conference.hosterID = c.getInt(i++);
        conference.hosterName = c.getString(i++);
        conference.hosterPwd = c.getString(i++);
        conference.isGnetConf = c.getInt(i++) != 0;
        conference.isWholeDayConf = c.getInt(i++) != 0;
        conference.isRecurrent = c.getInt(i++) != 0;
        // Only recurrent rows copy startTime into oriStartTime. For other rows, oriStartTime keeps
        // whatever Conference starts with.
        if (conference.isRecurrent) {
            conference.oriStartTime = conference.startTime;
        }
        conference.timezone = c.getString(i++);
        conference.relateDiscussionID = c.getInt(i++);
        conference.lastUpdateTime = c.getLong(i++);
        conference.language = c.getInt(i++);
        conference.categories = c.getInt(i++);
        conference.billingCode = c.getInt(i++);
        conference.localUpdateTime = c.getLong(i++);
        conference.eventSource = c.getInt(i++);
        conference.lastSyncDate = c.getLong(i++);
        conference.externalId = c.getString(i++);
        conference.extrasInfo = c.getString(i++);
        // This is derived from extrasInfo, so it must stay after extrasInfo is assigned. Moving it
        // up would parse an unset value.
        conference.addressInfoEntity = conference.getConfAddrFromExtraInfo();
        conference.parentEventId = c.getLong(i++);
        conference.roomId = c.getString(i++);
        conference.importance = c.getInt(i++) != 0;
        conference.allow_ext_attend = c.getInt(i++) != 0;
        conference.devices = c.getString(i++);
        conference.equips = c.getString(i++);

        return conference;
    }

    private Conference getConferenceFromCursor(Cursor c) {
        Conference conf = new Conference();

        int i = 0;
        // This layout differs from createConferenceFromCursor. invite_state comes first, conf_id
        // precedes event_id, and reading stops at importance, so allow_ext_attend, devices and
        // equips keep their defaults.
        conf.inviteState = c.getInt(i++);
        conf.confID     = c.getInt(i++);
        conf.eventID    = c.getLong(i++);
        conf.confName = c.getString(i++);
        conf.confAddress = c.getString(i++);
        conf.confDate = c.getInt(i++);
        conf.startTime = c.getInt(i++);
        conf.endTime = c.getInt(i++);
        conf.confDesc = c.getString(i++);
        conf.confPwd = c.getString(i++);
        conf.confState = c.getInt(i++);
        conf.hosterID = c.getInt(i++);
        conf.hosterName = c.getString(i++);
        conf.hosterPwd = c.getString(i++);
        conf.isGnetConf = c.getInt(i++) != 0;
        conf.isWholeDayConf = c.getInt(i++) != 0;
        conf.isRecurrent = c.getInt(i++) != 0;
        if(conf.isRecurrent) {
            conf.oriStartTime = conf.startTime;
        }
        conf.timezone = c.getString(i++);
        conf.relateDiscussionID = c.getInt(i++);
        conf.lastUpdateTime = c.getLong(i++);
        conf.language = c.getInt(i++);
        conf.categories = c.getInt(i++);
        conf.billingCode = c.getInt(i++);
        conf.localUpdateTime = c.getLong(i++);
        conf.eventSource = c.getInt(i++);
        conf.lastSyncDate = c.getLong(i++);
        conf.externalId = c.getString(i++);
        conf.extrasInfo = c.getString(i++);
        conf.addressInfoEntity = conf.getConfAddrFromExtraInfo();
        conf.parentEventId = c.getLong(i++);
        conf.roomId = c.getString(i++);
        conf.importance = c.getInt(i++) != 0;

        return conf;

    }

    /**
     * 取消连续/周期会议内所有会议
     * 
     * @param parentEventId 系列id
     */
    public synchronized ReturnMessage cancelConfByParentEventId(long parentEventId) {

        ReturnMessage result = new ReturnMessage();
        // A non-positive series id is rejected with -1 before the database is opened.
        if (parentEventId <= 0) {
            //验证失败
            result.errorCode = -1;
            return result;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                ContentValues values = new ContentValues();
                values.put("conf_state", 5);

                //设置本地更新时间
                long localUpdateTime = DateUtil.getNowTimestamp();
                values.put("local_update_time", localUpdateTime);

                // This excludes the series row itself and rows already in state 5. Only the other
                // rows of the series change, and rows already cancelled keep their earlier
                // local_update_time.
                String selection = "parent_event_id=" + parentEventId + " AND event_id != " + parentEventId + " AND conf_state != 5";

                int sql_result = NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);
                // A match of zero rows still reports 0, so callers cannot tell "nothing to cancel"
                // from a real cancel.
                if (sql_result > 0) {
                    result.errorCode = 0;
                } else {
                    result.errorCode = 0;
                    LogUtil.e(TAG, "cancelConfByParentEventId-> cancelConf success" + " updated rows is 0");
                }
            } else {
                result.errorCode = 159;
                LogUtil.e(TAG, "cancelConfByParentEventId->Cancel conf failed");
            }
        } catch (IllegalStateException e) {
            result.errorCode = 150;
            LogUtil.w(TAG, "cancelConfIllegalStateException=>%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 159;
            LogUtil.e(TAG, " cancelConf failed .%s", e.toString());
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * 根据事件ID取消会议
     * @param eventId
     */
    public synchronized ReturnMessage cancelConf(long eventId) {

        return cancelConf(eventId, false);
    }
    /**
     * 根据事件ID取消会议
     *
     * @param eventId
     */
    public synchronized ReturnMessage cancelConf(long eventId, boolean insertTable) {

        ReturnMessage result = new ReturnMessage();

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                ContentValues values = new ContentValues();
                values.put("conf_state", 5);

                //设置本地更新时间
                long localUpdateTime = DateUtil.getNowTimestamp();
                values.put("local_update_time", localUpdateTime);

                // eventId is not validated here, and the row count from the update is ignored. The
                // method returns 0 whether or not a row matched.
                String selection = "event_id=" + eventId
                        + " AND conf_state != 5";
                NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);

                result.errorCode = 0;
            } else {
                result.errorCode = 159;
                LogUtil.e(TAG, "Cancel conf failed");
            }
        } catch (IllegalStateException e) {
            result.errorCode = 150;
            LogUtil.w(TAG, "cancelConfIllegalStateException=>%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 159;
            LogUtil.e(TAG, " cancelConf failed .%s", e.toString());
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * 更新本地更新时间
     *
     * @param updateTimeStamp 时间
     * @return 0 更新成功 ，-1参数错误或更新失败，
     */
    public synchronized ReturnMessage updateAllLocalUpdateTime(long updateTimeStamp) {
        // A null id list makes the update apply to all conference rows.
        return updateLocalUpdateTime(null, updateTimeStamp);
    }

    /**
     * 更新本地更新时间,没有线程锁
     */
    private int updateLocalUpdateTimeWithoutTransaction(SQLiteDatabase db, String eventIds, long updateTimeStamp) {
        ContentValues values = new ContentValues();
        values.put("local_update_time", updateTimeStamp);

        String selection = "event_id in ( " + eventIds + ")";
        // eventIds is a comma-separated list placed verbatim inside IN, e.g. "12,15" gives
        // "event_id in ( 12,15)". A null or empty list drops the selection, so every conference
        // row is updated.
        if (VerifyUtil.isNull(eventIds)) {
            selection = null;
        }


        int res = NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);

        LogUtil.i(TAG, " updateLocalUpdateTime-> update local update time, eventId = %s ,result = %d ", eventIds, res);

        // This maps to 0 when at least one row changed and -1 otherwise. The caller stores it in
        // body, not errorCode.
        int result = 0;
        if (res > 0) {
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * 更新本地更新时间
     *
     * @param updateTimeStamp 时间
     * @return 0 更新成功 ，-1参数错误或更新失败，
     */
    public synchronized ReturnMessage updateLocalUpdateTime(String eventIds, long updateTimeStamp) {

        LogUtil.d(TAG, " updateLocalUpdateTime-> update local update time, eventIds = %s ,updateTimeStamp = %d ", eventIds, updateTimeStamp);
        ReturnMessage result = new ReturnMessage();

        // A timestamp of zero or less is rejected before the database is opened.
        if (updateTimeStamp <= 0) {
            //验证失败
            result.errorCode = -1;
            return result;
        }

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                // The outcome of the update goes into body. errorCode is only set for a locked
                // database, a bad timestamp or an exception.
                result.body = updateLocalUpdateTimeWithoutTransaction(db, eventIds, updateTimeStamp);
            } else {
                result.errorCode = 155;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " updateLocalUpdateTime-> update failed.%s", e.toString());
            result.errorCode = -1;
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }
        return result;
    }


    /**
     * 更新会议同步字段
     *
     * @param eventID      事件ID
     * @param externalId   周期ID
     * @param lastSyncTime 最后同步时间
     * @return 0 更新成功 ，-1参数错误或更新失败，
     */
    public synchronized ReturnMessage updateConfSyncData(long eventID, String externalId, Long lastSyncTime) {

        LogUtil.i(TAG, " updateConfSyncData-> eventId =" + eventID + "externalId = " + externalId + ",lastSyncTime =" + lastSyncTime);
        ReturnMessage result = new ReturnMessage();

        // At least one of externalId and lastSyncTime must be given, and eventID must be positive.
        if (eventID <= 0 || (externalId == null && lastSyncTime == null)) {
            //验证失败
            result.errorCode = -1;
            return result;
        }

        SQLiteDatabase db = null;

        String selection = "event_id = " + eventID;

        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                ContentValues values = new ContentValues();
                if (externalId != null) {
                    values.put("external_id", externalId);
                }
                // A lastSyncTime of zero or less is not written. If externalId is also null,
                // values stay empty, and Android's update rejects empty values with an exception
                // that the catch turns into -1.
                if (lastSyncTime != null && lastSyncTime > 0) {
                    values.put("last_sync_date", lastSyncTime);
                }
                int res = NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);

                LogUtil.i(TAG, " updateConfSyncData-> result = %d ", res);
                if (res > 0) {
                    result.errorCode = 0;
                } else {
                    result.errorCode = -1;
                }

            } else {
                result.errorCode = 155;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " updateConfSyncData-> update failed.%s", e.toString());
            result.errorCode = -1;
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }
        return result;
    }


    /**
     * This accepts null and swallows any exception from endTransaction, so calling it from a
     * finally block cannot hide an earlier failure.
     */
    private void safeEndTransaction(SQLiteDatabase database) {
        try {
            if (database == null) {
                return;
            }

            database.endTransaction();
        } catch (Exception e) {
            LogUtil.e(TAG, "safeEndTransaction exception", e);
        }
    }
}
