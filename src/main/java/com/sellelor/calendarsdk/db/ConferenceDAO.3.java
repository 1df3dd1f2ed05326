package com.sellelor.calendarsdk.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.List;

/**
 * 会议数据库操作类
 * 
 */
@NBSInstrumented
public class ConferenceDAO {

    private static final String TAG;

    private static final String INSERT_CONF_SQL;

    private static final String INSERT_CMR_SQL;
    private static final String INSERT_RECURRENT_SQL;
    private static final String INSERT_REC_EXCLUDE_SQL;
    private static final String INSERT_RECURRENT_CONF_TIME_SQL;
    /**
     * All public methods are synchronized on this instance, so calls through one DAO never
     * overlap. Each call gets and closes its own database handle through dbHelper.
     */
    protected DBHelper dbHelper;


    /**
     * 存储接口 存储会议列表，如果已存在，就进行更新操作
     * 
     */
    public synchronized ReturnMessage saveOrUpdateConferenceList(final Conference... confs_) {
        ReturnMessage msg = new ReturnMessage();

        if (null == confs_ || 0 == confs_.length) {
            msg.errorCode = 101;
        } else {
            SQLiteDatabase conference_db = null;
            SQLiteStatement conference_Statement = null;
            SQLiteStatement cmr_statement = null;
            SQLiteStatement recurr_statement = null;
            SQLiteStatement recurr_except_statement = null;
            SQLiteStatement confTime_statement = null;

            try {
                int i = 0;
                conference_db = dbHelper.getWritableDatabase();

                // The transaction is only started when the db is obtained and not locked.
                // Otherwise the method returns 159 without writing.
                if (conference_db != null && dbHelper.isDBNotLock(conference_db)) {

                    // 开启事务
                    conference_db.beginTransaction();

                    // 预编译sql insert语句,提高多条插入的速度
                    conference_Statement = conference_db.compileStatement(INSERT_CONF_SQL);

                    cmr_statement = conference_db.compileStatement(INSERT_CMR_SQL);
                    recurr_statement = conference_db.compileStatement(INSERT_RECURRENT_SQL);
                    recurr_except_statement = conference_db.compileStatement(INSERT_REC_EXCLUDE_SQL);
                    confTime_statement =
                            conference_db.compileStatement(INSERT_RECURRENT_CONF_TIME_SQL);
                    // Every conference in the batch shares one transaction. Any exception that
                    // reaches the catch blocks below skips setTransactionSuccessful, so nothing
                    // from the batch is kept, including conferences already written. Result codes:
                    // 101 for a null or empty batch, 159 for a null or locked db, 150 for
                    // IllegalStateException, 156 for any other exception, and 0 only when the
                    // whole batch is written.
                    for (Conference conf : confs_) {
                        i++;
                        // 先删除旧数据
                        deleteConfWithoutTransaction(conference_db, conf.eventID);
                        // 执行存入操作
                        saveConfWithoutTransaction(conference_Statement, conf);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after.i=%d", i);

                        saveRecurrentPropertyWithoutTransaction(recurr_statement, conf);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after recurrent.i=%d", i);

                        saveRecurrentConfTimeWithoutTransaction(confTime_statement,
                                conf.recurrentTimeList);
                        
                        saveRecurrentExceptWithoutTransaction(recurr_except_statement,
                                conf.reConfExcludeList);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after recurrent except.i=%d", i);
                        savePartyWithoutTransaction(cmr_statement, conf);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after part.i=%d", i);
                    }

                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute finish. setTrans before");
                    conference_db.setTransactionSuccessful();
                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute finish.setTrans after");
                    // 成功
                    msg.errorCode = 0;
                } else {
                    LogUtil.w(TAG, "saveConference->db is null");
                    msg.errorCode = 159;
                }
            } catch (IllegalStateException illEx) {
                illEx.printStackTrace();
                msg.errorCode = 150;
                LogUtil.w(TAG, "saveOrUpdateConferenceList->IllegalStateException=>%s",
                        illEx.toString());
            } catch (Exception e) {
                LogUtil.e(TAG, "saveOrUpdateConferenceList->exception,%s", e.toString());
                msg.errorCode = 156;
            } finally {
                // 释放预编译语句，结束事务并关闭数据库
                if (null != cmr_statement) {
                    // The statements are closed before the transaction ends and the db is closed.
                    cmr_statement.close();
                }
                if (null != conference_Statement) {
                    conference_Statement.close();
                }
                if (null != recurr_statement) {
                    recurr_statement.close();
                }
                if (null != recurr_except_statement) {
                    recurr_except_statement.close();
                }
                if (null != confTime_statement) {
                    confTime_statement.close();
                }
                if (null != conference_db) {
                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute finish.safeEnd before");
                    // This runs whether the batch succeeded or not. Without
                    // setTransactionSuccessful the transaction ends without keeping its writes.
                    safeEndTransaction(conference_db);
                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute finish.safeEnd after");
                    dbHelper.close(conference_db);
                }

            }
        }

        return msg;
    }

    // 执行所有相关参会人的save工作
    private void savePartyWithoutTransaction(SQLiteStatement cmr_statement,
            Conference conf) {
        String hostKey = "";
        // partList is iterated without a null check, so it must be non-null. A null list ends the
        // whole batch with code 156.
        for (ConferencePart conPart : conf.partList) {
            // Every parameter is rebound on each pass, so no value carries over from the previous
            // participant.
            cmr_statement.bindLong(1, conf.eventID);
            cmr_statement.bindLong(2, conPart.inviteState);
            // 按参会人类型取用户id、邮箱或电话
            switch (conPart.partType) {
                case 1:
                    hostKey = String.valueOf(conPart.userID);
                    break;
                case 2:
                    hostKey = conPart.email;
                    break;
                case 3:
                    hostKey = conPart.phoneNumber;
                    break;
                default:
                    hostKey = "";
                    break;
            }
            // bindString rejects null. A type 2 part with a null email or a type 3 part with a
            // null phoneNumber fails the batch. A partType outside 1 to 3 is stored with an empty
            // key.
            cmr_statement.bindString(3, hostKey);
            cmr_statement.bindLong(4, conPart.partType);

            cmr_statement.execute();
        }
    }

    /**
     * 批量插入循环会议例外日期,重复插入抛出的SQLiteConstraintException会被忽略
     * 
     * @param recurrentStatement
     * @param exps
     */
    private void saveRecurrentExceptWithoutTransaction(SQLiteStatement recurrentStatement,
            List<RecurrentConfExclude> exps) {
        if (VerifyUtil.isNullOrEmpty(exps))
            return;

        for (RecurrentConfExclude exclude : exps) {
            try {
                recurrentStatement.bindLong(1, exclude.eventId);
                recurrentStatement.bindLong(2, exclude.excludeDate);
                recurrentStatement.execute();
            } catch (SQLiteConstraintException constrainExp) {
                LogUtil.w(TAG,
                        "saveRecurrentExceptWithoutTransaction-> SQLiteConstraintException,continue.%s",
                        constrainExp.toString());
            }
        }
    }

    private void saveRecurrentConfTimeWithoutTransaction(SQLiteStatement confTimeStatement,
            List<RecurrentConfTime> confTimes) {
        if (VerifyUtil.isNullOrEmpty(confTimes))
            return;
        for (RecurrentConfTime con : confTimes) {
            try {
                confTimeStatement.bindLong(1, con.eventID);
                confTimeStatement.bindLong(2, con.startTime);
                confTimeStatement.bindLong(3, con.endTime);
                confTimeStatement.execute();
            } catch (SQLiteConstraintException e) {
                LogUtil.w(TAG, " saveRecurrentConfTime-> sqliteConstraintException,continue.%s",
                        e.toString());
            }
        }
    }

    /**
     * 执行所有循环属性相关的save工作
     * 
     * @param recurr_statement
     * @param conf
     */
    private void saveRecurrentPropertyWithoutTransaction(SQLiteStatement recurr_statement,
            Conference conf) {
        // 是循环会议属性
        if (conf.isRecurrent) {
            // A recurrent conference with no recurrentprop is still stored with is_recurrent = 1,
            // just without a recurrence row.
            if (null == conf.recurrentprop) {
                LogUtil.i(TAG, "single recurrent conference event id :" + conf.eventID
                        + " ConferenceName:" + conf.confName);
                return;
            }
            recurr_statement.bindLong(1, conf.recurrentprop.recurrentType);
            recurr_statement.bindLong(2, conf.eventID);
            recurr_statement.bindLong(3, conf.recurrentprop.interval);
            // frequency goes to bindString, which rejects null, so a recurrent conference needs a
            // non-null frequency.
            recurr_statement.bindString(4, conf.recurrentprop.frequency);

            recurr_statement.bindLong(5, conf.recurrentprop.setPos);

            recurr_statement.bindString(6, conf.recurrentprop.toWeekDayString());

            recurr_statement.bindString(7, conf.recurrentprop.toMonthDayString());

            recurr_statement.bindLong(8, conf.recurrentprop.month);

            recurr_statement.bindLong(9, conf.recurrentprop.repeatCount);

            recurr_statement.bindLong(10, conf.recurrentprop.repeatStartTime);

            recurr_statement.bindLong(11, conf.recurrentprop.repeatEndTime);
            recurr_statement.execute();

        }
    }

    private void saveConfWithoutTransaction(SQLiteStatement conferenceStatement,
             Conference conf) {
        // 依次为各个需要存储的字段赋值。注意：prepareStatement的参数由1开始标识！
        conferenceStatement.bindString(1, conf.confAddress == null ? "" : conf.confAddress);
        if (conf.confDate == 0) {
            // This writes a date back into the caller's Conference object before binding, so the
            // caller sees the change.
            conf.createConfDate();
        }
        conferenceStatement.bindLong(2, conf.confDate);
        conferenceStatement.bindString(3, conf.confDesc == null ? "" : conf.confDesc);
        conferenceStatement.bindString(4, conf.confPwd == null ? "" : conf.confPwd);
        conferenceStatement.bindLong(5, conf.confState);
        conferenceStatement.bindLong(6, conf.endTime);
        conferenceStatement.bindLong(7, conf.hosterID);
        conferenceStatement.bindString(8, conf.hosterName == null ? "" : conf.hosterName);
        conferenceStatement.bindString(9, conf.hosterPwd == null ? "" : conf.hosterPwd);
        conferenceStatement.bindLong(10, conf.confID);
        conferenceStatement.bindLong(11, conf.isGnetConf ? 1l : 0l);
        conferenceStatement.bindLong(12, conf.isRecurrent ? 1l : 0l);
        conferenceStatement.bindLong(13, conf.isWholeDayConf ? 1l : 0l);
        conferenceStatement.bindString(14, conf.confName == null ? "" : conf.confName);
        conferenceStatement.bindLong(15, conf.relateDiscussionID);
        // 置空
        conferenceStatement.bindString(16, "");
        conferenceStatement.bindLong(17, conf.startTime);
        conferenceStatement.bindString(18, conf.timezone == null ? "" : conf.timezone);
        // String.valueOf keeps categories as text; a null object would be stored as the text
        // "null".
        conferenceStatement.bindString(19, String.valueOf(conf.categories));
        conferenceStatement.bindLong(20, conf.eventID);
        conferenceStatement.bindLong(21, conf.lastUpdateTime);
        conferenceStatement.bindLong(22, conf.billingCode);
        // This column gets the time of the save, not a value taken from the conference.
        conferenceStatement.bindLong(23, DateUtil.getNowTimestamp());
        conferenceStatement.bindLong(24, conf.eventSource);
        conferenceStatement.bindLong(25, conf.lastSyncDate);
        conferenceStatement.bindString(26, conf.externalId == null ? "" : conf.externalId);
        conferenceStatement.bindString(27, conf.extrasInfo == null ? "" : conf.extrasInfo);
        conferenceStatement.bindLong(28, conf.parentEventId);
        conferenceStatement.bindString(29, conf.roomId == null ? "" : conf.roomId);
        conferenceStatement.bindLong(30, conf.importance ? 1l : 0l);
        conferenceStatement.bindLong(31, conf.allow_ext_attend ? 1l : 0l);
        conferenceStatement.bindString(32, conf.devices == null ? "" : conf.devices);
        conferenceStatement.bindString(33, conf.equips == null ? "" : conf.equips);
        conferenceStatement.execute();

    }

    /**
     * 生成与指定时间段有重叠的会议的查询条件
     * 
     */

    private String createExistConfSelection(String alis, long startTime, long endTime) {

        // A row overlaps the range [startTime, endTime) when it starts inside it, ends inside it,
        // or covers it. For a query of 100 to 200, rows 150–250, 50–150 and 50–250 match. Rows
        // 200–300 and 0–100 only touch an endpoint and do not match.
        String sql =
                " ((" + alis + ".start_time >= %d  and " + alis + ".start_time < %d ) or " + "("
                        + alis + ".end_time > %d  and " + alis + ".end_time <= %d ) or " + "("
                        + alis + ".start_time <= %d  and " + alis + ".end_time >= %d ))";

        return String.format(sql, startTime, endTime, startTime, endTime, startTime, endTime);

    }

    /**
     * 获取查询普通会议约束冲突的 SQL 语句
     * 
     * @param eventId
     * @param startTime
     * @param endTime
     * @return
     */
    private String createExistConflictConfSql(String alis, long eventId, int account,
            long startTime, long endTime) {
        StringBuffer conflictConfSQLBuffer = new StringBuffer();
        conflictConfSQLBuffer.append(" select c.event_id from conference  as c");
        conflictConfSQLBuffer.append(" join ");
        conflictConfSQLBuffer.append("conf_member_relation").append(" as m");
        conflictConfSQLBuffer.append(" on (c." + "event_id" + " = m." + "event_id"
                + ")");
        conflictConfSQLBuffer.append(" where m." + "user_account" + " = "
                + account);

        conflictConfSQLBuffer.append(" AND " + createExistConfSelection(alis, startTime, endTime));

        conflictConfSQLBuffer.append(" AND c." + "conf_state" + " != "
                + 5);
        conflictConfSQLBuffer.append(" AND m." + "invite_state" + " != "
                + 2);
        // The conference being checked is left out so it never conflicts with itself.
        conflictConfSQLBuffer.append(" AND c." + "event_id" + " != " + eventId);
        conflictConfSQLBuffer.append(" AND c." + "is_recurrent" + " = "
                + 0);
        return conflictConfSQLBuffer.toString();
    }

    /**
     * 获取查询循环会议约束冲突的 SQL 语句
     * 
     * @param eventId
     * @param startTime
     * @param endTime
     * @return
     */
    private String createExistRecConflictConfSql(String alis, long eventId, int account,
            long startTime, long endTime) {
        StringBuffer conflictConfSQLBuffer = new StringBuffer();
        conflictConfSQLBuffer.append(" select c.event_id from conference  as c");
        conflictConfSQLBuffer.append(" join ");
        conflictConfSQLBuffer.append("conf_member_relation").append(" as m");
        conflictConfSQLBuffer.append(" on (c." + "event_id" + " = m." + "event_id"
                + ")");

        conflictConfSQLBuffer.append(" join ");
        // Joining on recurrent_conf_time gives one row per stored occurrence. With the "rt" alias,
        // the time test runs against each occurrence's times, not against the conference row.
        conflictConfSQLBuffer.append("recurrent_conf_time").append(" as rt ");

        conflictConfSQLBuffer.append(" on c." + "event_id" + " = rt."
                + "event_id");

        conflictConfSQLBuffer.append(" where m." + "user_account" + " = "
                + account);

        conflictConfSQLBuffer.append(" AND " + createExistConfSelection(alis, startTime, endTime));

        conflictConfSQLBuffer.append(" AND c." + "conf_state" + " != "
                + 5);
        conflictConfSQLBuffer.append(" AND m." + "invite_state" + " != "
                + 2);
        conflictConfSQLBuffer.append(" AND c." + "event_id" + " != " + eventId);
        conflictConfSQLBuffer.append(" AND c." + "is_recurrent" + " = "
                + 1);
        return conflictConfSQLBuffer.toString();
    }

    /**
     * 判断是否存在会议约束冲突
     * 
     * @param eventId
     * @param uid
     * @param startTime
     * @param endTime
     * @return
     */
    public synchronized ReturnMessage queryExistConflictConf(long eventId, int uid,
            long startTime, long endTime) {

        ReturnMessage returnMessage = new ReturnMessage();
        String conflictSelection1 =
                createExistConflictConfSql("c", eventId, uid, startTime, endTime);
        SQLiteDatabase conferenceDb = null;
        Cursor conferenceDbCursor = null;
        try {
            // 会议数据库对象
            conferenceDb = dbHelper.getReadableDatabase();

            if (null == conferenceDb || !dbHelper.isDBNotLock(conferenceDb)) {
                // This return still runs the finally block, so the db handle is closed. The
                // message is returned with whatever errorCode ReturnMessage starts with.
                return returnMessage;
            }
            conferenceDbCursor =
                    conferenceDb instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(
                            (SQLiteDatabase) conferenceDb, conflictSelection1, null)
                            : conferenceDb.rawQuery(conflictSelection1, null);

            // errorCode 0 means a conflict was found. -1 means none was found or the query failed,
            // so callers cannot tell the two apart.
            if (null != conferenceDbCursor && conferenceDbCursor.moveToFirst()) {
                returnMessage.errorCode = 0;
            } else {
                // The first cursor is closed here because the variable is reassigned below. The
                // finally block only closes the second one.
                if (null != conferenceDbCursor) {
                    conferenceDbCursor.close();
                }
                // 普通会议没有发现约束冲突，继续进行循环会议的约束冲突查询
                String conflictSelection2 =
                        createExistRecConflictConfSql("rt", eventId, uid, startTime, endTime);

                conferenceDbCursor =
                        conferenceDb instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(
                                (SQLiteDatabase) conferenceDb, conflictSelection2, null)
                                : conferenceDb.rawQuery(conflictSelection2, null);
                if (null != conferenceDbCursor && conferenceDbCursor.moveToFirst()) {
                    returnMessage.errorCode = 0;
                } else {
                    returnMessage.errorCode = -1;
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, " queryExsistConflictConf-> db Ecveption!%s", e.toString());
            returnMessage.errorCode = -1;
        } finally {
            if (null != conferenceDbCursor) {
                conferenceDbCursor.close();
            }
            if (null != conferenceDb) {
                // 关闭数据库连接
                dbHelper.close(conferenceDb);
            }
        }
        return returnMessage;
    }

    /**
     * 按照会议id删除会议信息
     * 
     * @param eventId 会议id
     * @return ReturnMessage
     */
    public synchronized ReturnMessage delConference(long eventId) {
        // Ids of 0 or below are rejected with 101 before any database work.
        if (eventId <= 0) {
            LogUtil.d(TAG, "delConference->param of eventId less or equal than 0");
            return new ReturnMessage(101);
        }
        ReturnMessage msg = new ReturnMessage();
        SQLiteDatabase conference_db = null;
        try {
            conference_db = dbHelper.getWritableDatabase();
            if (null != conference_db && dbHelper.isDBNotLock(conference_db)) {
                // 开启事务
                conference_db.beginTransaction();
                deleteConfWithoutTransaction(conference_db, eventId);
                conference_db.setTransactionSuccessful();
                msg.errorCode = 0;
                LogUtil.i(TAG, "delConference->delete success, eventId = %d", eventId);
            } else {
                LogUtil.e(TAG, "delConference->db is null or locked");
                // A null or locked db gives 155 here, while the save path uses 159 for the same
                // case.
                msg.errorCode = 155;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "delConference->sqlite exception.%s", e.toString());
            msg.errorCode = 156;
        } catch (IllegalStateException illEx) {
            msg.errorCode = 150;
            LogUtil.w(TAG, "delConferenceIllegalStateException=>,%s",illEx.toString());
        } finally {
            // 结束事务
            if (null != conference_db) {
                safeEndTransaction(conference_db);
                dbHelper.close(conference_db);
            }
        }
        return msg;
    }

}
