package com.sellelor.calendarsdk.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method is synchronized, so one DAO instance runs a single database operation at a
 * time.
 */
@NBSInstrumented
public class ConferenceDAO {

    private static final String TAG = ConferenceDAO.class.getSimpleName();
    protected DBHelper dbHelper;
    /**
     * "insert or replace" means a row that conflicts on a unique key replaces the stored one
     * instead of aborting the batch.
     */
    private static final String INSERT_RECURRENT_CONF_TIME_SQL = "insert or replace into recurrent_conf_time(event_id,start_time,end_time)"
            + " values(?, ?, ?)";
    
	private static final String INSERT_REC_EXCLUDE_SQL = "insert or replace into rec_exclude(event_id,exclude_date,status)"
            + " values(?, ?, ?)";

    /**
     * 按关联讨论组ID查询会议
     *
     * @param relateDiscussionID 关联讨论组ID
     */
    public synchronized ReturnMessage queryConference(int relateDiscussionID) {
        // A non-positive id is rejected with 101 before any database access.
        if (relateDiscussionID <= 0) {
            LogUtil.w(TAG,
                    "queryConference-> param of relateDiscussionID less than 0");
            return new ReturnMessage(101);
        }
        ReturnMessage returnMessage = new ReturnMessage();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        String selection = "relate_grpid = " + relateDiscussionID;
        LogUtil.i(TAG, "queryConference->selection : %s", selection);
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                cursor = NBSSQLiteInstrumentation.query(db, "conference",
                        CONFERENCE_QUERY_COLUMNS, selection, null, null, null,
                        null);

                // Only the first matching row is used, even if several conferences share the
                // discussion group id.
                if (cursor != null && cursor.moveToFirst()) {

                    Conference conference = createConferenceFromCursor(cursor);
                    returnMessage.errorCode = 0;
                    returnMessage.body = conference;
                } else {
                    LogUtil.w(TAG,
                            "queryConference->cursor is null or move to first failure");
                    // Error codes: 157 means no row, 155 means db unavailable or locked, 156 means
                    // SQL error, 150 means illegal cursor or db state.
                    returnMessage.errorCode = 157;
                }
            } else {
                LogUtil.w(TAG, "queryConference->db is null or locked");
                returnMessage.errorCode = 155;
            }
        } catch (SQLException e) {
            LogUtil.w(TAG, "queryConference->exception", e);
            returnMessage.errorCode = 156;
        } catch (IllegalStateException illegalState) {
            LogUtil.w(TAG, "queryConferenceIllegalStateException=>",
                    illegalState);
            returnMessage.errorCode = 150;
        } finally {

            // The cursor is closed before the database is released, on every path including the
            // early returns.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                dbHelper.close(db);
            }
        }
        return returnMessage;
    }



    private String createMaxRecurrentConfSql(int userID, long startTime,
                                             long endTime, long eventID) {
        StringBuffer recurrentTimeSQL = new StringBuffer();
        if (endTime > 0) {
            recurrentTimeSQL.append("select  event_Id,max(start_time) as start_time,end_time");
            recurrentTimeSQL.append(" from recurrent_conf_time");
            // With an end bound, each event contributes its latest stored occurrence, and only if
            // that occurrence starts before endTime.
            recurrentTimeSQL.append(" group by event_id  having start_time <");
            // The bound values are numeric parameters, so only digits are concatenated into the
            // SQL text.
            recurrentTimeSQL.append(endTime);

        } else {
            // Without an end bound, the first branch keeps events whose latest stored occurrence
            // starts before startTime.
            recurrentTimeSQL.append("select  event_Id,max(start_time) as start_time,end_time ");

            recurrentTimeSQL.append("  from recurrent_conf_time");
            recurrentTimeSQL.append(" group by event_Id");
            recurrentTimeSQL.append(" having start_time <");
            recurrentTimeSQL.append(startTime);

            // The union adds events that have fewer than 12 stored occurrences starting after
            // startTime. They are joined back to recurrent_conf_time so the latest start_time and
            // its end_time can be read.
            recurrentTimeSQL.append(" union");
            recurrentTimeSQL.append(" select  rct.event_Id,max(rct.start_time) as start_time,rct.end_time");
            recurrentTimeSQL.append(" from (");

            recurrentTimeSQL
                    .append(" select  event_Id,count(event_Id) as cnt");
            recurrentTimeSQL.append(" from recurrent_conf_time");
            recurrentTimeSQL.append(" where start_time >");
            recurrentTimeSQL.append(startTime);
            recurrentTimeSQL.append(" group by event_Id");
            recurrentTimeSQL.append(" having count(event_Id) < ");
            recurrentTimeSQL.append(12);
            recurrentTimeSQL.append(" ) re0 join recurrent_conf_time rct on re0.event_Id = rct.event_Id");
        }

        StringBuilder querySQL = new StringBuilder();

        querySQL.append(" select  m.invite_state, c.conf_id ,c.event_id,c.conf_name,c.conf_address,c.conf_date,rc.start_time, "
                + " rc.end_time,c.conf_desc,c.conf_pwd,c.conf_state,c.hoster_id,c.hoster_name, "
                + " c.hoster_pwd,c.is_gnet_conf,c.is_whole_day_conf,c.is_recurrent,c.timezone, "
                + " c.relate_grpid,c.last_update_time,c.language,c.categories, c.billingcode,c.local_update_time, "
                + " c.eventSource,c.last_sync_date,c.external_id,c.addr_extrainfo,c.parent_event_id,c.room_id,c.importance ");

        querySQL.append(" from conference as c "
                + " left join conf_member_relation  as m  on c.event_id = m.event_id ");
        querySQL.append(" join  (");
        querySQL.append(recurrentTimeSQL);
        querySQL.append(") as rc  on c.event_id = rc.event_id ");

        querySQL.append(" join recurrent_conf_property rcp on c.event_id = rcp.event_id ");

        querySQL.append(" where c.is_recurrent=1 AND c.conf_state != 5  AND m.invite_state != 2 ");

        // A series passes if its repeat_end_time is zero or negative, or if it ends after
        // startTime.
        querySQL.append(" and ( rcp.repeat_end_time <=0 or rcp.repeat_end_time>" + startTime + " ) ");

        // Zero or negative eventID and userID add no filter. The public caller rejects the case
        // where both are absent.
        if (eventID > 0) {
            querySQL.append(" and c.event_id = " + eventID);
        }

        if (userID > 0) {
            querySQL.append(" and m.user_account  = " + userID);
        }

        return querySQL.toString();
    }

    /**
     * 根据个人最后一个周期性的会议.
     *
     * @param userID    个人上线用户Id
     * @param startTime 开始时间，比查询到时间都小的 所有recurent事件
     * @param endTime   结束时间，比查询到时间都大的 所有recurent事件
     * @param eventID   根据 eventid
     * @return 周期会议列表
     */
    public synchronized ReturnMessage queryMaxRecurrentConfTimeList(
            int userID, long startTime, long endTime, long eventID) {

        long startTim = System.currentTimeMillis();
        LogUtil.d(TAG, "queryMaxRecurrentConfTimeList-> enter :%d", startTim);
        ReturnMessage rm = new ReturnMessage();
        // At least one of userID or eventID must be positive, otherwise the query would span every
        // user's series.
        if (userID <= 0 && eventID <= 0) {
            rm.errorCode = -1;
            LogUtil.w(TAG, " queryMaxRecurrentConfList->userId <=0&&eventId<=0");
            return rm;
        }
        // At least one time bound must be positive. endTime takes precedence when building the
        // SQL, and startTime is still used in the repeat_end_time filter.
        if (startTime <= 0 && endTime <= 0) {
            rm.errorCode = -1;
            LogUtil.w(TAG, " queryMaxRecurrentConfList-> startTime <=0&&endTime<=0");
            return rm;
        }
        StringBuffer querySQL = new StringBuffer(createMaxRecurrentConfSql(userID, startTime, endTime, eventID));
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, querySQL.toString(),
                        null);
                if (cursor == null) {
                    rm.errorCode = -1;
                    return rm;
                } else {
                    List<Conference> list = new ArrayList<Conference>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        // The SQL already restricts rows to is_recurrent=1, so this check is a
                        // second guard and not the main filter.
                        Conference conf = getConferenceFromCursor(cursor);
                        if (conf.isRecurrent) {
                            // The helpers take the already open db, so they neither reopen nor
                            // close it while the cursor is still being read.
                            ReturnMessage recurrentProp = queryRecurrentConfPropWithoutTransaction(db, conf.eventID);
                            // If the property or exclude lookup fails, the conference is still
                            // returned, with those fields left unset.
                            if (recurrentProp.isSuccessFul()) {
                                if (recurrentProp.body != null) {
                                    conf.recurrentprop = (RecurrentConfProperty) recurrentProp.body;
                                }
                            }

                            ReturnMessage queryRecurrentExcept = queryRecurrentConfExcludeWithoutTransaction(db, conf.eventID);
                            if (queryRecurrentExcept != null && queryRecurrentExcept.isSuccessFul()) {
                                if (queryRecurrentExcept.body != null) {
                                    conf.reConfExcludeList = (List<RecurrentConfExclude>) queryRecurrentExcept.body;
                                }
                            }
                            list.add(conf);
                        }

                        cursor.moveToNext();
                    }

                    rm.body = list;
                    rm.errorCode = 0;
                }
            } else {
                rm.errorCode = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rm.errorCode = -1;
            LogUtil.e(TAG, " queryMaxRecurrentConfTimeList-> exception!%s", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                dbHelper.close(db);
            }
        }
        long endTim = System.currentTimeMillis();
        LogUtil.d(TAG, "queryMaxRecurrentConfTimeList-> end :%d", endTim);

        return rm;
    }

    public synchronized ReturnMessage saveRecurrentConfTime(
            List<RecurrentConfTime> recurrentTimeList) {

        ReturnMessage rm = new ReturnMessage();
        // An empty or null list counts as success and opens no database.
        if (VerifyUtil.isNullOrEmpty(recurrentTimeList)) {
            rm.errorCode = 0;
        	return rm;
        }
        SQLiteStatement insertState = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                // The statement is compiled once and reused for every row of the list inside the
                // single transaction.
                insertState = db.compileStatement(INSERT_RECURRENT_CONF_TIME_SQL);
                db.beginTransaction();

                saveRecurrentConfTimeWithoutTransaction(insertState, recurrentTimeList);

                // This is reached only if every insert succeeded. Otherwise safeEndTransaction in
                // finally ends the transaction without it being marked successful, so none of the
                // rows persist.
                db.setTransactionSuccessful();
                rm.errorCode = 0;
            } else {
                rm.errorCode = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, " saveRecurrentConfTime-> Exception e.%s", e.toString());
            rm.errorCode = -1;
        } finally {
            if (insertState != null) {
                insertState.close();
            }
            if (db != null) {
                safeEndTransaction(db);
                dbHelper.close(db);
            }
        }

        return rm;
    }

    public synchronized ReturnMessage queryRecurrentConfTime(long eventID, long startTime) {
        ReturnMessage rm = new ReturnMessage();
        if (eventID <= 0) {
            rm.errorCode = -1;
            LogUtil.w(TAG, " queryMaxRecurrentConfList-> eventId error.eventId = %d", eventID);
            return rm;
        }
        StringBuffer querySQL = new StringBuffer();
        querySQL.append("select event_id,start_time,end_time from recurrent_conf_time where ");

        querySQL.append("event_id");
        querySQL.append(" =  ");
        querySQL.append(eventID);

        // With a positive startTime only that exact occurrence matches. Otherwise the earliest
        // stored occurrence of the event is returned.
        if (startTime > 0) {
            querySQL.append(" and ");
            querySQL.append("start_time");
            querySQL.append(" = ");
            querySQL.append(startTime);
        }

        querySQL.append(" order by start_time asc  limit 1 ");


        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = dbHelper.getReadableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, querySQL.toString(),
                        null);
                if (cursor == null) {
                    rm.errorCode = -1;
                    return rm;
                } else {

                    // A missing row still yields errorCode 0, with a null body.
                    if (cursor != null && cursor.moveToFirst()) {
                        RecurrentConfTime recurrentConfTime = new RecurrentConfTime();
                        recurrentConfTime.eventID = cursor.getLong(0);
                        recurrentConfTime.startTime = cursor.getLong(1);
                        recurrentConfTime.endTime = cursor.getLong(2);
                        rm.body = recurrentConfTime;
                    }
                    rm.errorCode = 0;
                }
            } else {
                rm.errorCode = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            rm.errorCode = -1;
            LogUtil.e(TAG, " queryMaxRecurrentConfTimeList-> exception!%s", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                dbHelper.close(db);
            }
        }
        long endTim = System.currentTimeMillis();
        LogUtil.d(TAG, "queryMaxRecurrentConfTimeList-> end :%d", endTim);

        return rm;
    }
    
    /**
     * The single-item form wraps the item in a list so both forms share one transaction path.
     */
    public synchronized ReturnMessage saveRecurrentConfExcept(RecurrentConfExclude recurrentExcept){
    	if (recurrentExcept == null) {
    		return new ReturnMessage(-1);
		}
    	List<RecurrentConfExclude> tmp = new ArrayList<RecurrentConfExclude>(1);
    	tmp.add(recurrentExcept);
    	return saveRecurrentConfExcept(tmp);
    }

    public synchronized ReturnMessage saveRecurrentConfExcept(List<RecurrentConfExclude> recurrentExceptList) {
        ReturnMessage rm = new ReturnMessage();
        if (VerifyUtil.isNullOrEmpty(recurrentExceptList)) {
            rm.errorCode = 0;
        	return rm;
        }

        SQLiteStatement insertState = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                // The exclusion rows and the deletion of the matching occurrences run in one
                // transaction, so either both persist or neither does.
                db.beginTransaction();
                insertState = db.compileStatement(INSERT_REC_EXCLUDE_SQL);
                saveRecurrentExceptWithoutTransaction(insertState, recurrentExceptList);
                for (RecurrentConfExclude recurrentExcept : recurrentExceptList) {
                    // 删除被排除当天内的周期会议时间点
                    long startTime = DateUtil.getSomeDay00Time(recurrentExcept.excludeDate);
                    // The end bound is one less than the start of the next day, so the inclusive
                    // range covers exactly the excluded day. For example, a day starting at 0 ms
                    // gives the range 0 to 86399999 ms.
                    long endTime = DateUtil.addDays(startTime, 1) - 1;
                    String[] args = {String.valueOf(recurrentExcept.eventId),
                            String.valueOf(startTime),
                            String.valueOf(endTime)};
                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_time before.");
                    NBSSQLiteInstrumentation.delete(db,
                            "recurrent_conf_time", "event_id = ? and start_time >= ?  and start_time <= ?",
                            args);
                }
                // errorCode is not assigned on this path, so success relies on the ReturnMessage
                // default value.
                db.setTransactionSuccessful();
            } else {
                rm.errorCode = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "saveRecurrentConfExcept-> exception!%s", e.toString());
            rm.errorCode = -1;
        } finally {
            if (insertState != null) {
                insertState.close();
            }
            if (db != null) {
                safeEndTransaction(db);
                dbHelper.close(db);
            }

        }
        return rm;
    }

}
