package com.sellelor.calendarsdk.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ConferenceDAO {
    private static final String TAG;
    private static final StringBuilder SELECT_CONF_LIST_STRING;
    protected DBHelper dbHelper;

    /**
     * 查询指定会议中指定用户的邀请状态
     *
     * @param eventId   会议id
     * @param accountId 用户accountId
     * @return 邀请状态，参数无效或查询失败时返回 -1
     */
    public synchronized int queryConfPartInviteState(long eventId, int accountId) {
        // Stays -1 when the database is locked, no row matches, or the query throws.
        int inviteState = -1;
        // Both ids must be positive and are concatenated into the selection as numbers.
        if (eventId <= 0 || accountId <= 0) {
            LogUtil.w(TAG, "queryConference-> param invalid, eventId: %d, realUserId: %d", eventId, accountId);
            return -1;
        }
        // where
        StringBuilder selection = new StringBuilder();
        selection.append("event_id").append('=').append(eventId)
                .append(" AND ").append("user_account").append('=')
                .append(accountId);
        LogUtil.d(TAG, "queryConference->selection = %s", selection);

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            if (database == null || !dbHelper.isDBNotLock(database)) {
                LogUtil.w(TAG, "queryConference->db is null or locked");
            } else {
                cursor = NBSSQLiteInstrumentation.query(database, "conf_member_relation",
                        new String[]{"invite_state"}, selection.toString(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    inviteState = cursor.getInt(0);
                } else {
                    LogUtil.w(TAG, "queryConference->cursor is null or move to first failure");
                }
            }
        } catch (SQLException e) {
            LogUtil.w(TAG, "queryConference->exception,%s", e.toString());
        }  catch (IllegalStateException e) {
            LogUtil.w(TAG, "queryConfPartInviteStateIllegalStateException=>%s", e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                dbHelper.close(database);
            }
        }
        return inviteState;
    }


    /**
     * 预定会议列表<br>
     * 先查询开始时间与边界时间相同的会议，不足 limit 条时再按时间范围补足<br>
     *
     * @param userAccountID 用户原始ID
     * @param beginTime     查询会议时间范围，开始时间
     * @param endTime       查询会议时间范围，结束时间
     * @param limit         条数
     * @param asc           是否升序
     * @param eventId       翻页使用的会议id，为0表示不按会议id过滤
     * @return
     */
	public synchronized ReturnMessage queryConferenceList(int userAccountID,
														  long beginTime,
														  long endTime,
														  int limit,
                                                          boolean asc,
                                                          long eventId) {
        // The paging boundary is beginTime when ascending and endTime when descending. A value of
        // 0 or less skips phase one, and the whole limit goes to the range query.
        long startTime = asc ? beginTime : endTime;
        ReturnMessage returnMessage = new ReturnMessage();
        List<Conference> confList = new ArrayList<Conference>();
        if (startTime > 0) {
            // Phase one of paging. Begin and end are both startTime with both bounds inclusive, so
            // only meetings starting exactly at the boundary match, and the eventId filter keeps
            // just those past the last one already shown.
            returnMessage = queryConferenceList(false, true, true, userAccountID, startTime, startTime, limit, asc, eventId);
            // A failed or null phase-one result is returned as is, and no partial list is built.
            if (returnMessage == null || !returnMessage.isSuccessFul()) {
                return returnMessage;
            }
            if (returnMessage.body != null) {
                confList= (List<Conference>)returnMessage.body;
            }
        }
        // Example: limit 20 with 3 boundary rows gives newLimit 17. If phase one already filled
        // the limit, its result is returned without a second query.
        int newLimit = limit - confList.size();
        if (newLimit <= 0) {
            return returnMessage;
        }
        boolean includeStart;
        boolean includeEnd;
        if (!asc) {
            includeStart = true;
            includeEnd = false;
        }
        else {
            includeStart = false;
            includeEnd = true;
        }
        // Phase two fills the remaining rows from the range and never repeats phase one. Ascending
        // uses start_time > beginTime and <= endTime; descending uses >= beginTime and < endTime.
        // The boundary time itself is always excluded, and eventId is 0 here.
        returnMessage = queryConferenceList(false, includeStart, includeEnd, userAccountID, beginTime, endTime, newLimit, asc, 0l);
        if (returnMessage != null && returnMessage.isSuccessFul()) {
            if (returnMessage.body != null) {
                confList.addAll((List<Conference>)returnMessage.body);
            }
            // Phase-one rows come before phase-two rows, which keeps the overall order by start
            // time and then event id.
            returnMessage.body = confList;
            return returnMessage;
        }
        return returnMessage;
	}

    /**
     * 查询会议，结束时间包含边界，升序，不按会议id过滤
     */
    public ReturnMessage queryConferenceList(boolean isList, boolean includeStart, int userAccountId, long beginTime,
                                             long endTime, int limit) {
        // Defaults for this overload: upper bound inclusive, ascending order, and no event id
        // filter.
        return queryConferenceList(isList, includeStart, true, userAccountId, beginTime, endTime, limit, true, 0L);
    }

    private String createQueryConfListSql(boolean includeStart, boolean includeEnd,
                                          int userAccountID, long beginTime,
                                          long endTime, int limit, boolean asc, long eventId) {
        // 普通会议
        StringBuffer confConditionBuffer = createConfWhere("c", includeStart, includeEnd, beginTime, endTime, asc, eventId, limit);

        // 周期会议
        StringBuffer recurrentConditionBuffer = createConfWhere("rct", includeStart, includeEnd, beginTime, endTime, asc, eventId, limit);

        // Each union branch is wrapped in "select * from (...)" so it can carry its own ORDER BY
        // and LIMIT, which SQLite does not accept directly on members of a compound select. Each
        // branch yields at most limit rows, and the outer query sorts again and cuts the result to
        // limit.
        StringBuilder unionSql = new StringBuilder()
                .append(" select * from ( select c.event_id,c.start_time,c.end_time from conference c where c.is_recurrent=0 ")
                .append(confConditionBuffer).append(")")
                .append(" union ")
                .append(" select * from ( select c.event_id,rct.start_time,rct.end_time from conference c ")
                .append(" join recurrent_conf_time rct on c.event_id = rct.event_id ")
                // 排除当前用户邀请状态为 2 的周期会议
                .append("  LEFT JOIN conf_member_relation AS mr on c.event_id = mr.event_id ")
                .append(" where c.is_recurrent=1 AND mr.invite_state != 2 and mr.user_account = ").append(userAccountID)
                .append(recurrentConditionBuffer).append(")");

        // For a recurrent meeting, re0 holds one row per time slot from recurrent_conf_time, so
        // the same event_id can appear once per slot in the result.
        return new StringBuilder().append(SELECT_CONF_LIST_STRING)
                .append(" from ").append("conference").append(" as c")
                .append(" join ").append(" ( ").append(unionSql).append(" ) as re0 on c.event_id = re0.event_id")
                .append(" left join ").append("conf_member_relation").append(" as m")
                .append(" on ( c.").append("event_id").append(" = m.").append("event_id")
                .append(" and   m.").append("user_account").append(" = ").append(userAccountID).append(" ) ")
                .append(" where  m.").append("invite_state").append(" != ").append(2)
                .append(" ORDER BY re0.start_time").append(asc ? " asc " : " desc ")
                .append(" , c.").append("event_id").append(asc ? " asc " : " desc ")
                .append(" LIMIT ").append(String.valueOf(limit))
                .toString();
    }

    /**
     * Builds the " AND ... ORDER BY ... LIMIT" tail for one union branch. The alias selects which
     * start_time is compared, while conf_state and event_id always use alias c. Example: ("c",
     * true, true, 100, 200, true, 0, 5) gives "  AND c.start_time>=100 AND c.start_time <= 200 AND
     * c.conf_state != 5 ORDER BY c.start_time asc  , c.event_id asc  LIMIT 5".
     */
    private StringBuffer createConfWhere(String confTableName, boolean includeStart, boolean includeEnd,
                                         long beginTime, long endTime, boolean asc,
                                         long eventId, int limit) {
        StringBuffer otherconditionBuffer = new StringBuffer();
        otherconditionBuffer.append("  AND ").append(confTableName).append(".")
                .append("start_time");
            if (includeStart) {
                otherconditionBuffer.append(">=");
            } else {
                otherconditionBuffer.append(">");
            }
            otherconditionBuffer.append(beginTime);
            // An endTime of 0 or less leaves the range open-ended. The lower bound is always
            // written, even when beginTime is 0.
            if (endTime > 0) {
                otherconditionBuffer.append(" AND ");
                otherconditionBuffer.append(confTableName).append(".")
                        .append("start_time");
                if (includeEnd) {
                    otherconditionBuffer.append(" <= ");
                } else {
                    otherconditionBuffer.append(" < ");
                }
                otherconditionBuffer.append(endTime);
            }
        // 排除 conf_state 为 5 的会议
        otherconditionBuffer.append(" AND c.").append("conf_state").append(" != ").append(5);

        // An eventId of 0 or less adds no id filter. Otherwise it keeps ids after the given one in
        // the sort direction.
        if (eventId > 0) {
            otherconditionBuffer = otherconditionBuffer.append(" AND c.").append("event_id");
               if (asc) {
                   otherconditionBuffer.append(" > ");
               }
               else {
                   otherconditionBuffer.append(" < ");
               }
               otherconditionBuffer = otherconditionBuffer.append(eventId);
        }


        otherconditionBuffer = otherconditionBuffer.append(" ORDER BY ").append(confTableName).append(".start_time").append(asc ? " asc " : " desc ");
        otherconditionBuffer = otherconditionBuffer.append(" , c.").append("event_id").append(asc ? " asc " : " desc ");
        otherconditionBuffer = otherconditionBuffer.append(" LIMIT ").append(String.valueOf(limit));
        return otherconditionBuffer;
    }

    /**
     * 查询会议
     * @param isList          为 false 时同时查询参会人以及周期会议的属性和排除日期
     * @param includeStart    开始时间是否包含边界
     * @param includeEnd      结束时间是否包含边界
     * @param userAccountId   当前登录用户accountId
     * @param beginTime       查询会议时间范围，开始时间
     * @param endTime         查询会议时间范围，结束时间
     * @param limit           条数
     * @param asc             是否升序
     * @param eventId         翻页使用的会议id，为0表示不按会议id过滤
     * @return
     */
    public synchronized ReturnMessage queryConferenceList(boolean isList, boolean includeStart, boolean includeEnd,
                                             int userAccountId, long beginTime,
                                             long endTime, int limit, boolean asc, long eventId) {
        long start = System.currentTimeMillis();
        LogUtil.d(TAG, "queryConferenceList->enter, startMillis = %d", start);
        ReturnMessage returnMessage = new ReturnMessage();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Error codes: 155 means the database is unavailable or locked, 157 a null cursor, 150
            // an IllegalStateException, and 156 any other exception. 0 means success.
            if (database == null || !dbHelper.isDBNotLock(database)) {
                returnMessage.errorCode = 155;
            } else {
                String sql = createQueryConfListSql(includeStart, includeEnd, userAccountId,
                    beginTime, endTime, limit, asc, eventId);
                if (database instanceof SQLiteDatabase) {
                    cursor = NBSSQLiteInstrumentation
                            .rawQuery((SQLiteDatabase) database, sql, null);
                } else {
                    cursor = database.rawQuery(sql, null);
                }
                if (cursor != null) {
                    List<Conference> resultlist = new ArrayList<Conference>(cursor.getCount());
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Conference conf = getConferenceFromCursor(cursor);
                        resultlist.add(conf);
                        cursor.moveToNext();
                    }
                    if (!isList) {
                        // The list cursor is closed before the per-meeting sub-queries run on the
                        // same database. The finally block closes it a second time.
                        cursor.close();
                        for (Conference conf : resultlist) {
                            // A failed sub-query only leaves that field unset on the meeting; the
                            // overall result still counts as successful.
                            ReturnMessage confRm = queryConfPartListWithoutTransaction(database,
                                    conf.eventID);
                            if (confRm.isSuccessFul() && confRm.body != null) {
                                conf.partList = (List) confRm.body;
                                LogUtil.d(TAG, "partlist size2：" + conf.partList.size());
                            }

                            // 如果是周期会议，查询周期属性和排除日期
                            if (conf.isRecurrent) {
                                ReturnMessage recurrentPropRm = queryRecurrentConfPropWithoutTransaction(
                                        database, conf.eventID);
                                if (recurrentPropRm.isSuccessFul() && recurrentPropRm.body != null) {
                                    conf.recurrentprop = (RecurrentConfProperty) recurrentPropRm.body;
                                }
                                ReturnMessage recurrentExcludeRm = queryRecurrentConfExcludeWithoutTransaction(database, conf.eventID);

                                if (recurrentExcludeRm != null
                                        && recurrentExcludeRm.isSuccessFul()
                                        && recurrentExcludeRm.body != null) {
                                    conf.reConfExcludeList = (List) recurrentExcludeRm.body;
                                }

                            }
                        }
                    }
                    LogUtil.i(TAG, "queryConferenceList->result count = %d", resultlist.size());
                    returnMessage.body = resultlist;
                    returnMessage.errorCode = 0;
                } else {
                    LogUtil.w(TAG, "queryConferenceList->cursor error");
                    returnMessage.errorCode = 157;
                    returnMessage.errorMessage = "queryConferenceList cursor is null.";
                }
            }
        } catch (IllegalStateException e) {
            returnMessage.errorCode = 150;
            returnMessage.errorMessage = e.getMessage();
            LogUtil.w(TAG, "queryConferenceList->IllegalStateException,%s", e.toString());
        } catch (Exception e) {
            LogUtil.w(TAG, "queryConferenceList->exception,%s", e.toString());
            returnMessage.errorCode = 156;
            returnMessage.errorMessage = e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                // Every path that opened the database hands it back through dbHelper.close,
                // including failures.
                dbHelper.close(database);
            }

            long end = System.currentTimeMillis();
            LogUtil.d(TAG, "queryConferenceList->exit, time diff = %d", end - start);
        }
        return returnMessage;
    }

    /**
     * A null conference returns code -1 and performs no database work.
     */
    public synchronized ReturnMessage saveOrUpdateConference(Conference conf) {
        if (conf == null) {
            return new ReturnMessage(-1);
        }
        return saveOrUpdateConferenceList(conf);
    }

    /**
     * db 操作: 保存或更新会议列表<br>
     *
     * @param conferenceList
     */
    public synchronized ReturnMessage saveOrUpdateConferenceList(List<Conference> conferenceList) {
        return saveOrUpdateConferenceList(conferenceList.toArray(new Conference[conferenceList.size()]));
    }

    /**
     * Runs on the caller's database without starting its own transaction. Related rows for this
     * event are removed only when the conference row itself was deleted.
     */
    private int deleteConfWithoutTransaction(SQLiteDatabase database, long eventId) {
        LogUtil.d(TAG, "deleteConfWithoutTransaction-> save-conf:eventId=%d", eventId);
        String selection = "event_id=" + eventId;
        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete conf before.");

        int deleteNumber = 0;
        if (!(database instanceof SQLiteDatabase)) {
            deleteNumber = database.delete("conference", selection, null);
        } else {
            deleteNumber = NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "conference", selection, null);
        }
        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete conf after.");
        if (deleteNumber > 0) {
            // 删除参会人
            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete part before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("conf_member_relation", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "conf_member_relation", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete part after.");

            // 删除周期会议属性
            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent-property before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("recurrent_conf_property", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "recurrent_conf_property", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent-property after.");

            //删除周期会议---时间片
            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_time before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("recurrent_conf_time", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "recurrent_conf_time", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_time after.");

            //删除周期会议排除日期

            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_exclude before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("recurrent_conf_exclude", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "recurrent_conf_exclude", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_exclude  after.");
        } else {
            LogUtil.i(TAG, "deleteConfWithoutTransaction->delete failure, eventId = %d", eventId);
        }
        // Returns the number of conference rows deleted. A value of 0 means none existed and
        // nothing else was touched.
        return deleteNumber;
    }
}
