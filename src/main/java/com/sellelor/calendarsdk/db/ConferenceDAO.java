/*
 * Keeps a local SQLite store of conferences and their related rows: member relations, recurrence
 * rules, stored occurrence times, exclusion dates, share users and used addresses. Most public
 * methods are synchronized on the instance. Each one opens a database through the shared DBHelper,
 * checks isDBNotLock, runs its statements and hands the database back in a finally block,
 * reporting the outcome through a ReturnMessage errorCode and body rather than by throwing. Saves
 * run in one transaction with precompiled insert-or-replace statements and first delete a
 * conference's old dependent rows. Reads build raw SQL that unions single conferences with stored
 * recurrent occurrences. Helpers named WithoutTransaction work on a database the caller already
 * holds open, never close it and never begin a transaction.
 */
package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentHelper;
import com.sellelor.calendarsdk.entity.ConfAddress;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.ExternalContact;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ConferenceDAO
{
    private static final String TAG = ConferenceDAO.class.getSimpleName();

    /**
     * Bound by position from 1 to 33 in saveConfWithoutTransaction, so the order of these columns
     * is the order of its bind calls; moving or adding a column here means renumbering there. The
     * insert-or-replace form lets a row that collides with an existing row on the table's unique
     * constraint replace it, although saveOrUpdateConferenceList also deletes the event's old rows
     * first. The reserve column is always written as an empty string.
     */
    private static final String INSERT_CONF_SQL = "insert or replace into " + "conference" + "("
            + "conf_address,conf_date,conf_desc,conf_pwd,conf_state,end_time,hoster_id,hoster_name,hoster_pwd,"
            + "conf_id,is_gnet_conf,is_recurrent,is_whole_day_conf,conf_name,relate_grpid,reserve,start_time,"
            + "timezone,categories,event_id,last_update_time,billingcode,local_update_time,eventSource,"
            + "last_sync_date,external_id,addr_extrainfo,parent_event_id,room_id,importance,allow_ext_attend,"
            + "device,equip"
            + ")values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Four placeholders, bound by savePartyWithoutTransaction in this order: event id, invite
     * state, participant key text and participant type. The key column holds a user id, an email
     * or a phone number depending on the type, which is why other methods compare user_account
     * with both plain numbers and quoted strings.
     */
    private static final String INSERT_CMR_SQL = "insert or replace into " + "conf_member_relation" + "("
            + "event_id,invite_state,user_account,user_type" + ")values(?,?,?,?)";

    /**
     * Two placeholders, event id then exclusion date, bound by
     * saveRecurrentExceptWithoutTransaction. The event id comes from each exclusion object, not
     * from the conference being saved.
     */
    private static final String INSERT_REC_EXCLUDE_SQL = " insert or replace into " + "recurrent_conf_exclude" + "("
            + "event_id,exclude_date" + ") values (?,?)";

    /**
     * Stores one occurrence of a recurrent conference as event id, start and end. List, conflict
     * and date queries join this table to place each occurrence in time.
     */
    private static final String INSERT_RECURRENT_CONF_TIME_SQL = " insert or replace into " + "recurrent_conf_time"
            + "(" + "event_id,start_time,end_time" + ") values (?,?,?)";

    /**
     * Here recurrent_type is the first placeholder and event_id the second, the reverse of
     * QUERY_RECURRENT_CONF_PROPERTY_COLUMNS. So saveRecurrentPropertyWithoutTransaction binds the
     * type at index 1 and the event id at index 2. The byday and bymonthday values are text
     * produced by toWeekDayString and toMonthDayString.
     */
    private static final String INSERT_RECURRENT_SQL = "insert or replace into " + "recurrent_conf_property" + "("
            + "recurrent_type,event_id,interval,frequency,bysetpos,byday,bymonthday,bymonth,repeat_count,"
            + "repeat_start_time,repeat_end_time" + ")values(?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * An aggregate without GROUP BY always yields exactly one row. On an empty conference table
     * its value is NULL, which getMaxLocalUpdateTime turns into 0.
     */
    public static String MAX_LOCAL_UPDATE_TIME_SQL = "select max(" + "local_update_time" + ")" + " from "
            + "conference";

    /**
     * Takes six positional arguments: begin, end and user account for single conferences, then the
     * same three for recurrent occurrence times. Each start_time is read as Unix seconds and
     * turned into a device-local YYYY-MM-DD string. Several conferences on one day therefore
     * collapse into one string through the inner DISTINCT, the UNION and the outer DISTINCT. Rows
     * in conf_state 5 or with a member invite_state of 2 are left out in both branches.
     */
    public static String EXIST_CONF_DATE_SQL = " select distinct re0.start_time from (  SELECT distinct strftime('%Y-%m-%d',datetime(c.start_time,'unixepoch','localtime')) as start_time  from conference c join conf_member_relation cr on (c.event_id=cr.event_id)  where c.is_recurrent=0  and c.start_time>= ? and c.start_time <= ? and cr.user_account=?  and c.conf_state!=5 and cr.invite_state != 2  union  SELECT distinct strftime('%Y-%m-%d',datetime(rct.start_time,'unixepoch','localtime')) as start_time  from conference c join conf_member_relation cr on (c.event_id=cr.event_id)  join recurrent_conf_time rct on c.event_id =rct.event_id  where c.is_recurrent=1  and rct.start_time>= ? and rct.start_time <= ? and cr.user_account=?  and c.conf_state!=5 and cr.invite_state != 2 ) as re0";

    /**
     * Read back by position, indexes 0 to 7, in createHistoryAddressFromCursor, so the two must
     * keep the same order.
     */
    private final static String[] HISTORY_ADDRESS_QUERY_COLUMNS = {"id", "type", "name", "address", "latitude",
            "longitude", "updTime", "usedcount"};

    /**
     * The 31 columns are read by position in getConferenceFromCursor, starting with the member's
     * invite_state. Start and end come from the re0 union, not from the conference row, so for a
     * recurrent conference they are the times of one stored occurrence. The builder is only
     * appended into other builders and is never modified.
     */
    private final static StringBuilder SELECT_CONF_LIST_STRING = new StringBuilder()
            .append("select m.invite_state, c.conf_id ,c.event_id,c.conf_name,c.conf_address,c.conf_date,re0.start_time,re0.end_time,c.conf_desc,c.conf_pwd,c.conf_state, ")
            .append("  c.hoster_id,c.hoster_name,c.hoster_pwd,c.is_gnet_conf,c.is_whole_day_conf,c.is_recurrent,c.timezone,c.relate_grpid,c.last_update_time,c.language, ")
            .append("  c.categories, c.billingcode,c.local_update_time, c.eventSource,c.last_sync_date,c.external_id,c.addr_extrainfo,c.parent_event_id,c.room_id,c.importance ");

    /**
     * Order matches createRecurrentConfExcludeFromCursor, which reads the event id at index 0 and
     * the date at index 1.
     */
    private static final String[] RECURRENT_CONF_EXCLUDE_COLUMN = {"event_id", "exclude_date"};

    private static final String[] RECURRENT_CONF_TIME_COLUMN = {"event_id", "start_time", "end_time"};

    /**
     * Read by position in createConferenceFromCursor, whose 33 sequential reads follow this list.
     * The order differs from INSERT_CONF_SQL, so a column change needs matching edits here, there
     * and in the bind calls.
     */
    private final String[] CONFERENCE_QUERY_COLUMNS = {"event_id", "conf_id", "conf_name", "conf_address",
            "conf_date", "start_time", "end_time", "conf_desc", "conf_pwd", "conf_state", "hoster_id",
            "hoster_name", "hoster_pwd", "is_gnet_conf", "is_whole_day_conf", "is_recurrent", "timezone",
            "relate_grpid", "last_update_time", "language", "categories", "billingcode", "local_update_time",
            "eventSource", "last_sync_date", "external_id", "addr_extrainfo", "parent_event_id", "room_id",
            "importance", "allow_ext_attend", "device", "equip"};

    /**
     * Read by index 0 to 10 in queryRecurrentConfPropWithoutTransaction; keep that method in step
     * with any reordering here.
     */
    private final String[] QUERY_RECURRENT_CONF_PROPERTY_COLUMNS = {"event_id", "recurrent_type", "interval",
            "frequency", "bysetpos", "byday", "bymonthday", "bymonth", "repeat_count", "repeat_start_time",
            "repeat_end_time"};

    /**
     * Every method gets its database from this helper, checks it with isDBNotLock and hands it
     * back with dbHelper.close rather than closing it directly.
     */
    protected DBHelper dbHelper;

    public ConferenceDAO(Context context) {
        // The helper comes from DBHelper.getInstance, so DAOs built from any context share
        // whatever instance that factory returns.
        dbHelper = DBHelper.getInstance(context);
        LogUtil.i(TAG, "Constructor->create ConferenceDAO instance for db: %s", dbHelper);
    }

    /**
     * Replaces the whole stored share list with the given user ids.
     */
    public synchronized ReturnMessage saveShareList(List<Integer> share_userid_list) {
        ReturnMessage rm = new ReturnMessage();
        // A null or empty list returns 101 before any database is opened, so the stored share list
        // is left as it was, not cleared.
        if (share_userid_list == null || share_userid_list.size() == 0) {
            rm.errorCode = 101;
            return rm;
        }

        SQLiteDatabase db = null;
        List<ContentValues> contentValueList = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null || !dbHelper.isDBNotLock(db)) {
                rm.errorCode = 155;
                return rm;
            }

            contentValueList = new ArrayList<ContentValues>();
            for (Integer share_userid : share_userid_list) {
                ContentValues cv = new ContentValues();
                cv.put("share_userid", share_userid);
                contentValueList.add(cv);
            }

            // The delete and all the replaces run in one transaction. If a replace throws,
            // setTransactionSuccessful is never reached and safeEndTransaction rolls back, so the
            // old list survives intact.
            db.beginTransaction();
            int rowsAffected = 0;

            // delete old data
            if(db instanceof SQLiteDatabase){
                // A where clause of 1 is true for every row, so the whole share table is emptied
                // before the new ids are written.
                NBSSQLiteInstrumentation.delete(db, "conf_share_user", "1", null);
            }else{
                db.delete("conf_share_user", "1", null);
            }

            for (ContentValues contentValue : contentValueList) {
                if(db instanceof  SQLiteDatabase){
                    // replace returns the new row id, or -1 when that insert fails, and these
                    // values are summed. errorCode 0 needs a positive total; for example, row ids
                    // 4 and 5 give 9.
                    rowsAffected += NBSSQLiteInstrumentation.replace(db,"conf_share_user", null, contentValue);
                }else{
                    rowsAffected += db.replace("conf_share_user", null,
                            contentValue);
                }
            }
            // The transaction is marked successful before the total is examined. The delete and
            // inserts are therefore committed even when the method then reports 159.
            db.setTransactionSuccessful();

            if (rowsAffected > 0) {
                rm.errorCode = 0;
            } else {
                Log.w(TAG, "saveShareList -> insert failed");
                rm.errorCode = 159;
            }
        } catch (IllegalStateException e) {
            rm.errorCode = 150;
            LogUtil.w(TAG, "saveShareListIllegalStateException=>", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveShareList->", e);
            rm.errorCode = 159;
        } finally {

            if (contentValueList != null && contentValueList.size() > 0) {
                contentValueList.clear();
            }

            // If the method returned 155 early, the database is non-null here but no transaction
            // was begun. safeEndTransaction catches the exception endTransaction then throws, so
            // this cleanup runs on every path.
            if (db != null) {
                safeEndTransaction(db);
                dbHelper.close(db);
            }
        }
        return rm;
    }

    /**
     * Returns every stored share user id in body as a list of integers.
     */
    public synchronized ReturnMessage queryShareList() {
        ReturnMessage rm = new ReturnMessage();
        SQLiteDatabase dbase = null;
        Cursor c = null;
        List<Integer> shareList = null;
        try {
            // A writable handle is requested although only a read follows.
            dbase = dbHelper.getWritableDatabase();
            if (dbase == null || !dbHelper.isDBNotLock(dbase)) {
                rm.errorCode = 155;
                return rm;
            }

            if(dbase instanceof SQLiteDatabase){
                c = NBSSQLiteInstrumentation.query(dbase, "conf_share_user",
                        null, null, null, null, null, null);
            }else{
                c = dbase.query("conf_share_user",
                        null, null, null, null, null, null);
            }
            // With all columns requested, getInt(0) reads the first column of conf_share_user. An
            // empty table returns 157 with no body, not success with an empty list.
            if (c != null) {
                shareList = new ArrayList<Integer>();
                // moveToFirst on an empty cursor leaves it after the last row, so the loop body
                // never runs.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    shareList.add(c.getInt(0));
                    c.moveToNext();
                }
                if (shareList.size() > 0) {
                    rm.body = shareList;
                    rm.errorCode = 0;
                } else {
                    Log.w(TAG, "queryShareList -> failed");
                    rm.errorCode = 157;
                    rm.errorMessage = "queryShareList --> Can't query result";
                }
            } else {
                rm.errorCode = 157;
                rm.errorMessage = "queryShareList -- > cursor is null.";
            }
        } catch (IllegalStateException e) {
            rm.errorCode = 150;
            rm.errorMessage = e.getMessage();
            LogUtil.w(TAG, "queryShareListIllegalStateException=>", e);
        } catch (Exception e) {
            LogUtil.w(TAG, "queryShareListException=>", e);
            rm.errorCode = 159;
            rm.errorMessage = e.getMessage();
        } finally {
            if (c != null)
                c.close();
            if (dbase != null)
                dbHelper.close(dbase);
        }
        return rm;
    }

    /** Query the Conference detail by event id
     *
     * @param eventId conference eventId
     * @param exDate time of the recurrent occurrence to load, 0 for none
     * @return message whose body is the conference
     */
    public synchronized ReturnMessage queryConference(long eventId, long exDate) {
        // Passes false, so participants are loaded along with the conference.
        return queryConference(eventId, exDate, false);
    }

    /** Query the Conference detail by event id
     *
     * @param eventId conference eventId
     * @param exDate time of the recurrent occurrence to load, 0 for none
     * @param excludeConfPartList exclude conference member list
     * @return message whose body is the conference
     */
    public synchronized ReturnMessage queryConference(long eventId, long exDate, boolean excludeConfPartList) {
        // Non-positive ids return 101 here, so the eventId test below always passes and the
        // selection always names one event.
        if (eventId <= 0) {
            LogUtil.w(TAG, "queryConference->" + "param of eventId less than 0");
            return new ReturnMessage(101);
        }

        ReturnMessage rm = new ReturnMessage();
        SQLiteDatabase dbase = null;
        Cursor cursor = null;
        StringBuffer conditionSB = new StringBuffer();
        // 1 = 1 is a condition true on its own, so each optional clause can begin with AND.
        conditionSB.append(" 1 = 1");
        if (eventId > 0) {
            conditionSB.append(" AND " + "event_id" + " = " + eventId);
        }
        LogUtil.i(TAG, "queryConference->selection : %s", conditionSB);
        try {
            dbase = dbHelper.getReadableDatabase();
            if (dbase == null || !dbHelper.isDBNotLock(dbase)) {
                LogUtil.w(TAG, "queryConference->db is null or locked");
                rm.errorCode = 155;
                return rm;
            }

            if(dbase instanceof  SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query(dbase, "conference",
                        CONFERENCE_QUERY_COLUMNS, conditionSB.toString(), null, null, null, null);
            }else{
                cursor = dbase.query("conference", CONFERENCE_QUERY_COLUMNS,
                        conditionSB.toString(), null, null, null, null);
            }

            // Only the first matching row is used. The cursor is closed before the nested queries
            // below and again in the finally block.
            if (cursor != null && cursor.moveToFirst()) {
                Conference conference = createConferenceFromCursor(cursor);
                cursor.close();

                  if(conference.isRecurrent) {

                      // queryRecurrentConfTime opens and closes its own database through dbHelper
                      // while dbase is still open. The instance lock is reentrant for the same
                      // thread, so that synchronized call does not block. With exDate 0 it returns
                      // the earliest stored occurrence; with a positive exDate, only an occurrence
                      // whose start equals exDate exactly.
                      ReturnMessage occurrenceRet = queryRecurrentConfTime(conference.eventID, exDate);
                      if (occurrenceRet == null || !occurrenceRet.isSuccessFul()) {
                          rm.errorCode = -1;
                          return rm;
                      } else {
                          // A null body means no occurrence row matched. A requested occurrence
                          // that is missing fails the whole lookup with -1. With no occurrence
                          // requested, the conference keeps the row's own times and is marked
                          // virtual.
                          if (occurrenceRet.body == null) {
                              if (exDate > 0) {
                                  rm.errorCode = -1;
                                  return rm;
                              } else {
                                  // no stored occurrence time: mark as virtual
                                  conference.isVirtual = true;
                              }
                          } else {
                              // For example, a row starting at 1000 with a stored occurrence from
                              // 5000 to 8600, requested with exDate 5000, gives startTime 5000 and
                              // endTime 8600. oriStartTime, set when the row was read, stays 1000.
                              RecurrentConfTime recurrentConfTime = (RecurrentConfTime) occurrenceRet.body;
                              conference.startTime = recurrentConfTime.startTime;
                              conference.endTime = recurrentConfTime.endTime;
                          }

                          // recurrent property inited here
                          ReturnMessage rRecurrentConfProp = queryRecurrentConfPropWithoutTransaction(dbase, eventId);
                          if (rRecurrentConfProp.isSuccessFul()) {
                              conference.recurrentprop = (RecurrentConfProperty) rRecurrentConfProp.body;
                          } else {
                              LogUtil.w(TAG, "queryConference->query recurrent property failure");
                          }

                          // recurrent exclude list init here
                          ReturnMessage rExcludeList = queryRecurrentConfExcludeWithoutTransaction(dbase, eventId);
                          if (rExcludeList.isSuccessFul() && rExcludeList.body != null) {
                              conference.reConfExcludeList = (List) rExcludeList.body;
                          } else {
                              LogUtil.w(TAG, "queryConference->query recurrent Exclude failure");
                          }
                     }
                   }

                    // Participants are read for single and recurrent conferences alike, unless the
                    // caller asked to skip them.
                    if (!excludeConfPartList) {
                        ReturnMessage rMsg = queryConfPartListWithoutTransaction(dbase, conference.eventID);
                        if (rMsg.isSuccessFul()) {
                            conference.partList = (List) rMsg.body;
                            LogUtil.i(TAG, "eventId=" + eventId + ",partlist size1：" + conference.partList.size());
                        } else {
                            LogUtil.w(TAG, "queryConference->query ConfPartList failure");
                        }
                    }
                    // Success is reported even when one of the nested lookups above only logged a
                    // failure.
                    rm.errorCode = 0;
                    rm.body = conference;
            }else {
                LogUtil.w(TAG, "queryConference->cursor is null or move to first failure");
                rm.errorCode = 157;
            }

        }catch (SQLException e) {
             LogUtil.w(TAG, "queryConference->exception,%s", e.toString());
            rm.errorCode = 156;
        }catch (IllegalStateException e) {
            LogUtil.w(TAG, "queryConferenceIllegalStateException=>%s", e.toString());
            rm.errorCode = 150;
        } finally {
            if (cursor != null) cursor.close();
            if (dbase != null) dbHelper.close(dbase);
        }
        return rm;
    }

    /**
     * 查询指定会议中指定用户的邀请状态
     *
     * @param eventId   会议id
     * @param accountId 用户accountId
     * @return 邀请状态，参数无效或查询失败时返回 -1
     */
    public synchronized int queryConfPartInviteState(long eventId, int accountId) {
        // Starts as -1 and changes only when a row is found. Invalid ids, an unavailable database,
        // a missing row and a caught exception all return -1.
        int inviteState = -1;
        if (eventId <= 0 || accountId <= 0) {
            LogUtil.w(TAG, "queryConference-> param invalid, eventId: %d, realUserId: %d", eventId, accountId);
            return -1;
        }
        // where
        StringBuilder selection = new StringBuilder();
        // Both values are numbers written straight into the clause, so user_account is matched
        // against the account id as a plain number.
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
                // Always goes through the instrumentation wrapper, and only the first matching row
                // is read.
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
        // The boundary is the edge the page starts from: beginTime when ascending, endTime when
        // descending. The first query reads only conferences that start exactly at that boundary,
        // with both bounds inclusive, and filters them by eventId. Rows that share the boundary
        // time with the last row of the previous page therefore continue in event id order.
        long startTime = asc ? beginTime : endTime;
        ReturnMessage returnMessage = new ReturnMessage();
        List<Conference> confList = new ArrayList<Conference>();
        // A boundary of 0 or less skips the first query and leaves confList empty, so the range
        // query gets the full limit.
        if (startTime > 0) {
            returnMessage = queryConferenceList(false, true, true, userAccountID, startTime, startTime, limit, asc, eventId);
            if (returnMessage == null || !returnMessage.isSuccessFul()) {
                return returnMessage;
            }
            if (returnMessage.body != null) {
                confList= (List<Conference>)returnMessage.body;
            }
        }
        // For example, limit 10 and three rows from the first query leave 7 for the range query.
        // When the first query already filled the limit, its message is returned as it is.
        int newLimit = limit - confList.size();
        if (newLimit <= 0) {
            return returnMessage;
        }
        boolean includeStart;
        boolean includeEnd;
        // The range query excludes the boundary the first query already covered. Descending gives
        // start_time >= beginTime and < endTime; ascending gives start_time > beginTime and <=
        // endTime.
        if (!asc) {
            includeStart = true;
            includeEnd = false;
        }
        else {
            includeStart = false;
            includeEnd = true;
        }
        // isList false loads participants and recurrence details for each row. eventId 0 drops the
        // id filter, because the boundary itself is already excluded. Example: ascending,
        // beginTime 1000, endTime 5000, limit 10 and eventId 42 first ask for start_time = 1000
        // with event_id > 42, then for start_time > 1000 and <= 5000 with the remaining limit.
        returnMessage = queryConferenceList(false, includeStart, includeEnd, userAccountID, beginTime, endTime, newLimit, asc, 0l);
        if (returnMessage != null && returnMessage.isSuccessFul()) {
            if (returnMessage.body != null) {
                confList.addAll((List<Conference>)returnMessage.body);
            }
            // The combined list holds the boundary rows first, then the range rows, each in the
            // order its query returned. If the range query fails, the boundary rows are discarded
            // and the failure is returned.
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
        // The delegate is synchronized, so this wrapper also runs under the instance lock.
        return queryConferenceList(isList, includeStart, true, userAccountId, beginTime, endTime, limit, true, 0L);
    }

    /**
     * Builds the SQL for one page. The same condition builder is used twice: once bounding
     * c.start_time for single conferences, once bounding rct.start_time for stored recurrent
     * occurrences. The two sets of event_id, start_time and end_time are combined with UNION. The
     * outer query joins each row back to its conference and the user's member row, then applies
     * the final order and limit.
     */
    private String createQueryConfListSql(boolean includeStart, boolean includeEnd,
                                          int userAccountID, long beginTime,
                                          long endTime, int limit, boolean asc, long eventId) {
        // 普通会议
        StringBuffer confConditionBuffer = createConfWhere("c", includeStart, includeEnd, beginTime, endTime, asc, eventId, limit);

        // 周期会议
        StringBuffer recurrentConditionBuffer = createConfWhere("rct", includeStart, includeEnd, beginTime, endTime, asc, eventId, limit);

        // Each branch sits in its own subquery, so its ORDER BY and LIMIT apply before the union
        // and it contributes at most limit rows; UNION also drops duplicate triples. In the
        // recurrent branch, mr.invite_state != 2 is not true when mr is NULL, so occurrences are
        // kept only where the user has a member row.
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

        // The member row is left-joined on this user, but m.invite_state != 2 is not true for
        // NULL. Only conferences where the user has a member row whose state is not 2 survive.
        // Ordering by start time, then event id, in the paging direction is what lets the last
        // row's start time and event id seed the next page.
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
     * Returns a fragment that starts with AND and ends with ORDER BY and LIMIT, meant to follow a
     * WHERE inside a subquery. For example, ("rct", false, true, 1000, 5000, true, 42, 10) yields
     * AND rct.start_time>1000 AND rct.start_time <= 5000 AND c.conf_state != 5 AND c.event_id > 42
     * ORDER BY rct.start_time asc, c.event_id asc LIMIT 10, with extra spaces.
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
            // The lower bound is always added, even when beginTime is 0, which gives start_time >
            // 0 or >= 0.
            otherconditionBuffer.append(beginTime);
            // An endTime of 0 or less leaves the range open at the top.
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

        // The event id test compares ids alone. queryConferenceList pairs it with a window where
        // start equals the boundary, so it orders ties within one start time. Conferences in state
        // 5, the state cancelConf writes, are excluded through the c alias in both branches,
        // because the occurrence table has no state column.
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


        // Sort and limit go inside the subquery; the outer query in createQueryConfListSql sorts
        // and limits again after the union.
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
        // The start and end timestamps only feed the duration log in the finally block.
        long start = System.currentTimeMillis();
        LogUtil.d(TAG, "queryConferenceList->enter, startMillis = %d", start);
        ReturnMessage returnMessage = new ReturnMessage();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            if (database == null || !dbHelper.isDBNotLock(database)) {
                returnMessage.errorCode = 155;
            } else {
                String sql = createQueryConfListSql(includeStart, includeEnd, userAccountId,
                    beginTime, endTime, limit, asc, eventId);
                if (database instanceof SQLiteDatabase) {
                    cursor = NBSSQLiteInstrumentation
                            .rawQuery(database, sql, null);
                } else {
                    cursor = database.rawQuery(sql, null);
                }
                if (cursor != null) {
                    // getCount makes the cursor run the query fully, and its value sizes the list.
                    List<Conference> resultlist = new ArrayList<Conference>(cursor.getCount());
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Conference conf = getConferenceFromCursor(cursor);
                        resultlist.add(conf);
                        cursor.moveToNext();
                    }
                    // The cursor is closed before the per-row lookups. Each row then gets one
                    // participant query on the same open database, and recurrent rows get two
                    // more. A failed lookup leaves that field of the conference unset and is not
                    // reported.
                    if (!isList) {
                        cursor.close();
                        for (Conference conf : resultlist) {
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
                dbHelper.close(database);
            }

            long end = System.currentTimeMillis();
            LogUtil.d(TAG, "queryConferenceList->exit, time diff = %d", end - start);
        }
        return returnMessage;
    }

    public synchronized ReturnMessage saveOrUpdateConference(Conference conf) {
        // A null conference returns -1; otherwise it is saved as a one-element batch.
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
        // A null list throws NullPointerException here, before the batch method's own null check.
        // An empty list becomes an empty array and returns 101.
        return saveOrUpdateConferenceList(conferenceList.toArray(new Conference[conferenceList.size()]));
    }

    /**
     * Runs inside the caller's transaction and never closes the database. Dependent rows are
     * removed only when a conference row was deleted, so member, rule, occurrence and exclusion
     * rows for an event id with no conference row stay in place. Returns the number of conference
     * rows removed.
     */
    private int deleteConfWithoutTransaction(SQLiteDatabase database, long eventId) {
        LogUtil.d(TAG, "deleteConfWithoutTransaction-> save-conf:eventId=%d", eventId);
        String selection = "event_id=" + eventId;
        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete conf before.");

        int deleteNumber = 0;
        if (!(database instanceof SQLiteDatabase)) {
            deleteNumber = database.delete("conference", selection, null);
        } else {
            deleteNumber = NBSSQLiteInstrumentation.delete(database, "conference", selection, null);
        }
        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete conf after.");
        // The four dependent tables are cleared by event id in the same way: members, recurrence
        // rule, stored occurrences and exclusion dates.
        if (deleteNumber > 0) {
            // 删除参会人
            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete part before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("conf_member_relation", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete(database, "conf_member_relation", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete part after.");

            // 删除周期会议属性
            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent-property before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("recurrent_conf_property", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete(database, "recurrent_conf_property", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent-property after.");

            //删除周期会议---时间片
            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_time before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("recurrent_conf_time", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete(database, "recurrent_conf_time", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_time after.");

            //删除周期会议排除日期

            selection = "event_id=" + eventId;
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_exclude before.");
            if (!(database instanceof SQLiteDatabase)) {
                database.delete("recurrent_conf_exclude", selection, null);
            } else {
                NBSSQLiteInstrumentation.delete(database, "recurrent_conf_exclude", selection, null);
            }
            LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_exclude  after.");
        } else {
            LogUtil.i(TAG, "deleteConfWithoutTransaction->delete failure, eventId = %d", eventId);
        }
        return deleteNumber;
    }



    /**
     * 存储接口 存储会议列表，如果已存在，就进行更新操作
     * 
     */
    public synchronized ReturnMessage saveOrUpdateConferenceList(final Conference... confs_) {
        ReturnMessage msg = new ReturnMessage();

        // A null or empty batch returns 101 without opening the database.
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
                    // For each conference the order is: remove old rows, then insert the
                    // conference, its rule, its occurrences, its exclusions and its participants.
                    // Deleting first makes the save a full replacement. Participants, occurrences
                    // or exclusions missing from the new object are gone afterwards; a conference
                    // that had five participants and is saved with three ends up with three.
                    for (Conference conf : confs_) {
                        i++;
                        // 先删除旧数据
                        deleteConfWithoutTransaction(conference_db, conf.eventID);
                        // 执行存入操作
                        saveConfWithoutTransaction(conference_Statement, conf);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after.i=%d", i);

                        saveRecurrentPropertyWithoutTransaction(recurr_statement, conf);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after recurrent.i=%d", i);

                        // Occurrences and exclusions carry their own event ids, which are written
                        // as they are rather than taken from conf.eventID.
                        saveRecurrentConfTimeWithoutTransaction(confTime_statement,
                                conf.recurrentTimeList);
                        
                        saveRecurrentExceptWithoutTransaction(recurr_except_statement,
                                conf.reConfExcludeList);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after recurrent except.i=%d", i);
                        // A null partList makes this loop throw NullPointerException. The generic
                        // catch turns that into 156, and the whole batch rolls back.
                        savePartyWithoutTransaction(cmr_statement, conf);
                        LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute after part.i=%d", i);
                    }

                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute finish. setTrans before");
                    // Reached only if every conference was written. Any exception skips it, so
                    // safeEndTransaction rolls back all conferences of the batch together.
                    conference_db.setTransactionSuccessful();
                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute finish.setTrans after");
                    // 成功
                    msg.errorCode = 0;
                } else {
                    LogUtil.w(TAG, "saveConference->db is null");
                    // An unavailable database yields 159 here, where most other methods use 155.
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
        for (ConferencePart conPart : conf.partList) {
            // Participant types 1, 2 and 3 store the user id as decimal text, the email and the
            // phone number; any other type stores an empty string. bindString rejects null, so a
            // type 2 or 3 participant with no email or phone throws IllegalArgumentException and
            // aborts the batch.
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
        // Null or empty lists write nothing. Each row has its own try, so a constraint failure on
        // one exclusion is logged and the rest are still inserted. Any other exception propagates
        // into the caller's transaction.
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
        // Same pattern as the exclusion writer: null or empty writes nothing, constraint failures
        // skip one row at a time, and other exceptions reach the caller.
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
            // Non-recurrent conferences write no rule. A recurrent one without recurrentprop only
            // logs, so its occurrences and exclusions are still stored but it has no rule row.
            // Queries that join recurrent_conf_property, such as the one from
            // createMaxRecurrentConfSql, then do not return it.
            if (null == conf.recurrentprop) {
                LogUtil.i(TAG, "single recurrent conference event id :" + conf.eventID
                        + " ConferenceName:" + conf.confName);
                return;
            }
            recurr_statement.bindLong(1, conf.recurrentprop.recurrentType);
            recurr_statement.bindLong(2, conf.eventID);
            recurr_statement.bindLong(3, conf.recurrentprop.interval);
            // frequency is bound with bindString, which rejects null with IllegalArgumentException
            // and aborts the caller's batch.
            recurr_statement.bindString(4, conf.recurrentprop.frequency);

            recurr_statement.bindLong(5, conf.recurrentprop.setPos);

            // The weekday and month-day lists are stored as text;
            // queryRecurrentConfPropWithoutTransaction turns them back into lists with the
            // RecurrentHelper parsers.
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
        // A zero confDate is filled by createConfDate on the caller's object before binding, so
        // saving changes the passed conference.
        if (conf.confDate == 0) {
            conf.createConfDate();
        }
        conferenceStatement.bindLong(2, conf.confDate);
        // Nullable strings are written as empty strings because bindString rejects null. A
        // conference saved with a null description therefore reads back with an empty one.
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
        // categories is stored as the decimal text of the int, and createConferenceFromCursor
        // reads it back with getInt.
        conferenceStatement.bindString(19, String.valueOf(conf.categories));
        conferenceStatement.bindLong(20, conf.eventID);
        conferenceStatement.bindLong(21, conf.lastUpdateTime);
        conferenceStatement.bindLong(22, conf.billingCode);
        // local_update_time is always the moment of saving; the object's own localUpdateTime is
        // not written.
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

        // Three alternatives test overlap with the window: a row starting in [startTime, endTime),
        // a row ending in (startTime, endTime], or a row covering the window. With 100 and 200, a
        // row from 150 to 250 matches the first, 50 to 150 the second and 50 to 250 the third.
        // Rows from 0 to 100 and from 200 to 300 only touch an edge and match none.
        String sql =
                " ((" + alis + ".start_time >= %d  and " + alis + ".start_time < %d ) or " + "("
                        + alis + ".end_time > %d  and " + alis + ".end_time <= %d ) or " + "("
                        + alis + ".start_time <= %d  and " + alis + ".end_time >= %d ))";

        // The six values fill the %d markers in order: start, end, start, end, start, end.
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
        // Finds single conferences of the account that overlap the window, skipping state 5,
        // invite state 2 and eventId itself. A conference being edited therefore does not conflict
        // with its own stored row. The alias passed in decides whose times are tested;
        // queryExistConflictConf passes c, the conference row.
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
        // Same filters for recurrent conferences, but each stored occurrence is a candidate.
        // queryExistConflictConf passes rt, so the overlap test uses occurrence times rather than
        // the conference row.
        StringBuffer conflictConfSQLBuffer = new StringBuffer();
        conflictConfSQLBuffer.append(" select c.event_id from conference  as c");
        conflictConfSQLBuffer.append(" join ");
        conflictConfSQLBuffer.append("conf_member_relation").append(" as m");
        conflictConfSQLBuffer.append(" on (c." + "event_id" + " = m." + "event_id"
                + ")");

        conflictConfSQLBuffer.append(" join ");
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

        // errorCode 0 means a conflict was found; -1 means none was found or an exception
        // occurred. Single conferences are checked first, and recurrent occurrences only when none
        // of them clashed.
        ReturnMessage returnMessage = new ReturnMessage();
        String conflictSelection1 =
                createExistConflictConfSql("c", eventId, uid, startTime, endTime);
        SQLiteDatabase conferenceDb = null;
        Cursor conferenceDbCursor = null;
        try {
            // 会议数据库对象
            conferenceDb = dbHelper.getReadableDatabase();

            if (null == conferenceDb || !dbHelper.isDBNotLock(conferenceDb)) {
                // When the database is unavailable, the message is returned as constructed, with
                // no code set; the finally block still hands the database back.
                return returnMessage;
            }
            conferenceDbCursor =
                    conferenceDb instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(
                            conferenceDb, conflictSelection1, null)
                            : conferenceDb.rawQuery(conflictSelection1, null);

            if (null != conferenceDbCursor && conferenceDbCursor.moveToFirst()) {
                returnMessage.errorCode = 0;
            } else {
                // The first cursor is closed before the variable is reused, because the finally
                // block only closes the cursor it last refers to.
                if (null != conferenceDbCursor) {
                    conferenceDbCursor.close();
                }
                // 普通会议没有发现约束冲突，继续进行循环会议的约束冲突查询
                String conflictSelection2 =
                        createExistRecConflictConfSql("rt", eventId, uid, startTime, endTime);

                conferenceDbCursor =
                        conferenceDb instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(
                                conferenceDb, conflictSelection2, null)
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
        // Non-positive ids return 101 before any database work.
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
                // The deleted count is ignored, so success is reported even when no conference had
                // this id. The transaction removes the conference and its dependent rows together
                // or not at all.
                deleteConfWithoutTransaction(conference_db, eventId);
                conference_db.setTransactionSuccessful();
                msg.errorCode = 0;
                LogUtil.i(TAG, "delConference->delete success, eventId = %d", eventId);
            } else {
                LogUtil.e(TAG, "delConference->db is null or locked");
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

    public synchronized ReturnMessage updateConfInviteState(long eventID, int userID, int handleState)
    {
      // The outer catch hands any throwable to rethrow$, which throws it again unchanged, so
      // nothing is wrapped or hidden; codes and messages come only from the inner handlers.
      try {
        ReturnMessage returnMessage = null;
        SQLiteDatabase db = null;

        // Ids of zero or less return 101 without touching the database.
        if ((userID <= 0) || (eventID <= 0)) {
            LogUtil.d(TAG, "updateConfInviteState->param of userID or eventId less or equal than 0");
            returnMessage = new ReturnMessage(101);
            return returnMessage;
        }

        returnMessage = new ReturnMessage();
        String whereClause = "event_id" + "=" + eventID + " and "
                           + "user_account" + "=" + userID;

        ContentValues contentValues = new ContentValues();
        contentValues.put("invite_state", handleState);

        try
        {
            db = dbHelper.getWritableDatabase();

            int result = 0;
            if (db != null && dbHelper.isDBNotLock(db))
            {
            	result = (!(db instanceof SQLiteDatabase)) ? db.update("conf_member_relation", contentValues,
            	        whereClause, null) : NBSSQLiteInstrumentation.update(db,
            	        "conf_member_relation", contentValues, whereClause, null);
            	// When at least one member row changed, the conference's local_update_time is set
            	// to now in the same open database, outside any transaction, and that helper's
            	// result is not checked. No matching member row returns -1.
            	if (result > 0)
                {
            	    returnMessage.errorCode = 0;
            	    LogUtil.i(TAG, "updateConfInviteState->operate success, eventId = %d, partId = %d, handleState = %d",eventID,userID,handleState);
            	    //执行成功，更新本地事件更新时间
                    updateLocalUpdateTimeWithoutTransaction(db, String.valueOf(eventID), DateUtil.getNowTimestamp());
                    LogUtil.i(TAG, "delConference-> update local update time, eventId = %d ,result = %d ",eventID,result);
                }
            	else
            	{
            		returnMessage.errorCode = -1;
            		LogUtil.i(TAG, "updateConfInviteState->result = %d",result);
            	}
            } else {
                LogUtil.e(TAG, "updateConfInviteState->db is null or locked");
                returnMessage.errorCode = 155;
            }

        } catch (SQLException e) {
            LogUtil.e(TAG, "updateConfInviteState->sqlite exception.%s", e.toString());
            returnMessage.errorCode = 156;
        } catch (IllegalStateException e) {
            returnMessage.errorCode = 150;
            LogUtil.w(TAG, "updateConfInviteStateIllegalStateException=>%s", e.toString());
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }

        return returnMessage;
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    /**
     * Reads participants through the caller's open database without closing it or taking the
     * instance lock. Member rows are left-joined to contacts by user id, so email and phone
     * participants get NULL contact columns. SQLite sorts NULL first in ascending order, so those
     * participants come before contacts ordered by real_name_en.
     */
    public ReturnMessage queryConfPartListWithoutTransaction(SQLiteDatabase db, long eventID){
      try {
    	ReturnMessage returnMessage = new ReturnMessage();
    	Cursor cursor = null;
    	List<ConferencePart> partList = null;

		/** 查询会议人员列表 */
    	StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("select ").append("m.").append("user_account").append(", ")
                  .append("m.").append("user_type").append(", ")
                  .append("m.").append("invite_state").append(", ")
                  .append("c.").append("real_name").append(", ")
                  .append("c.").append("avatar_url").append(", ")
                  .append("c.").append("mobilephone").append(", ")
                  .append("c.").append("workphone").append(", ")
                  .append("c.").append("email").append(", ")
                  .append("c.").append("position").append(", ")
                  .append("c.").append("dept_name")
                  .append(" from ").append("conf_member_relation").append(" as m")
                  .append(" left join ").append("contacter").append(" as c")
        		  .append(" on c.").append("userid").append(" = m.").append("user_account")
                  .append(" where ").append("m.").append("event_id").append(" = ").append(eventID)
                  .append(" ORDER BY c.").append("real_name_en");

    	try
    	{
	        String sql = strBuilder.toString();
            cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, null) : NBSSQLiteInstrumentation
                    .rawQuery(db, sql, null);
            // The list is created before the cursor is checked but reaches the body only when the
            // cursor is non-null; an empty result gives an empty list.
            partList = new ArrayList<ConferencePart>();

	        if (null != cursor) {
	        	cursor.moveToFirst();

		    	while(!cursor.isAfterLast())
		    	{
		    		String   partID     = cursor.getString(0);
		    		byte     partType   = (byte)cursor.getInt(1);
		    		int      inviteState = cursor.getInt(2);

		    		ConferencePart part = null;
		    		// Type 2 rebuilds the participant from its stored key through ExternalContact,
		    		// and type 3 from the phone number. Type 1 parses the key into userID and
		    		// copies the contact columns. Rows of any other type are dropped.
		    		switch(partType){
		    		case 2:
		        		part = ConferencePart.fromEmailOrPhone(new ExternalContact(partType, partID));
		    			break;
		    		case 3:
		        		part = ConferencePart.fromPhoneNumber(partID);
		    			break;
		    		case 1:
		        		part = new ConferencePart();
		        		part.userID = StringUtil.parseStringToInt(partID);
		        		part.partType = partType;
		        		part.realName = cursor.getString(3);
		        		part.avatarUrl = cursor.getString(4);
		        		part.phoneNumber = cursor.getString(5);
		        		part.workphone = cursor.getString(6);
		        		part.email = cursor.getString(7);
		        		part.position = cursor.getString(8);
		        		part.deptName = cursor.getString(9);
		    			break;
		    		default:
		    			part = null;
		    			break;
		    		}

		    		if (part != null) {
		    			part.inviteState = inviteState;
		    			partList.add(part);
		    		}
		    		cursor.moveToNext();
		    	}
		    	returnMessage.body = partList;
	        } else {
	            LogUtil.e(TAG, "queryConfPartListWithoutTransaction cursor is null");
	            returnMessage.errorCode = 159;
	        }

    	}catch(IllegalStateException e){
            // Illegal state maps to 150 and every other exception to 159; in both cases body stays
            // unset.
            returnMessage.errorCode = 150;
            LogUtil.w(TAG, "updateConfInviteStateIllegalStateException=>%s", e.toString());
		} catch(Exception e){
	        LogUtil.e(TAG, "queryConfPartListWithoutTransaction error .%s", e.toString());
            returnMessage.errorCode = 159;
		} finally{
    		if(cursor != null){
    			cursor.close();
    		}
    	}

    	return returnMessage;
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    /*
	 * Function: 删除指定 eventID 的与会人员
	 * return:返回影响的个数
	 */
    public synchronized ReturnMessage delConfPart(long eventID, int userID, ConferencePart part) {
      try {
        ReturnMessage returnMessage = null;
        SQLiteDatabase db = null;

        // Only eventID is checked; the user and part arguments decide how narrow the delete is.
        if (eventID <= 0) {
            LogUtil.d(TAG, "delConfPart->param of eventId or partId invalid");
            returnMessage = new ReturnMessage(101);
            return returnMessage;
        }

        returnMessage = new ReturnMessage();
        // 联系人数据
        int deleteCount = 0;
        String queryValue = null;
        // A positive userID takes precedence over part. With neither a positive userID nor an
        // email- or phone-type part, only the event_id condition remains and every participant of
        // the event is deleted.
        if(userID > 0){
        	queryValue = "" + userID;
        }
        else if(part != null && part.partType == 2){
        	// quoted and escaped SQL literal of the email
        	queryValue = DatabaseUtils.sqlEscapeString(String.valueOf(part.email));
        }
        else if(part != null && part.partType == 3){
        	// quoted and escaped SQL literal of the phone number
        	queryValue = DatabaseUtils.sqlEscapeString(String.valueOf(part.phoneNumber));
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("event_id").append('=').append(eventID);
        //add userID selection;
        if(!VerifyUtil.isNull(queryValue)){
            whereClause.append(" AND ").append("user_account")
                       .append('=').append(queryValue);
        }
        LogUtil.d(TAG, "QueryValue: " + queryValue);
        try
        {
            db = dbHelper.getWritableDatabase();

            if (db != null && dbHelper.isDBNotLock(db)) {
                // 删除数据：人员数据
                String where = whereClause.toString();
                // The number of deleted rows goes into body, and zero deleted rows still reports
                // success. The conference's local_update_time is then set to now, outside a
                // transaction.
                deleteCount = (!(db instanceof SQLiteDatabase)) ? db.delete("conf_member_relation", where,
                        null) : NBSSQLiteInstrumentation.delete(
                        db, "conf_member_relation", where, null);
                returnMessage.errorCode = 0;
                returnMessage.body = deleteCount;
                LogUtil.i(TAG, "delConfPart-> update local update time, eventId = %d ,result = %d ",eventID, deleteCount);
                //执行成功，更新本地事件更新时间
                updateLocalUpdateTimeWithoutTransaction(db, String.valueOf(eventID), DateUtil.getNowTimestamp());
            } else {
                LogUtil.e(TAG, "delConfPart->db is null or locked");
                returnMessage.errorCode = 155;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "delConfPart->sqlite exception.%s", e.toString());
            returnMessage.errorCode = 156;
        } catch (IllegalStateException e) {
            returnMessage.errorCode = 150;
            LogUtil.w(TAG, "delConfPartIllegalStateException=>%s", e.toString());
        } finally {
            if (db != null) {
                dbHelper.close(db);
            }
        }

        return returnMessage;
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    public synchronized ReturnMessage saveOrUpdateConfPartList(long eventID, List<ConferencePart> partList) {
      try {
        ReturnMessage returnMessage = null;

        SQLiteDatabase db = null;

        // Non-positive ids and null or empty lists return 101 before any database work.
        if (eventID <= 0 || partList == null || partList.size() <= 0) {
            LogUtil.d(TAG, "savePartList->param of eventId or partList is null");
            returnMessage = new ReturnMessage(101);
            return returnMessage;
        }

        returnMessage = new ReturnMessage();

        try {
            db = dbHelper.getWritableDatabase();

            if (db != null && dbHelper.isDBNotLock(db)) {
                db.beginTransaction();
                ContentValues peopleValues = new ContentValues();
                // Each participant is inserted with CONFLICT_REPLACE inside one transaction.
                // Unlike the full conference save, members missing from the list are not deleted,
                // so this only adds or updates members.
                for(ConferencePart part:partList){
                	peopleValues.put("event_id", eventID);

                	String partID = "";
                	// The key column follows the same type mapping as savePartyWithoutTransaction;
                	// an unknown type stores an empty string.
                	if(1 == part.partType) {
                		partID = String.valueOf(part.userID);
                	}else if(2 == part.partType){
                		partID = part.email;
                	}else if(3 == part.partType){
                		partID = part.phoneNumber;
                	}

                	peopleValues.put("user_account", partID);
                	peopleValues.put("invite_state", part.inviteState);
                	peopleValues.put("user_type", part.partType);

	                // 新增或重新替换掉会议人员信息
	                if (!(db instanceof SQLiteDatabase)) {
	                    db.insertWithOnConflict("conf_member_relation", null, peopleValues,
	                            SQLiteDatabase.CONFLICT_REPLACE);
	                } else {
	                    NBSSQLiteInstrumentation
	                    .insertWithOnConflict(db, "conf_member_relation", null, peopleValues,
	                            SQLiteDatabase.CONFLICT_REPLACE);
	                }
	                // A single ContentValues is cleared and refilled for each participant.
	                peopleValues.clear();
                }

                // The timestamp update runs inside the transaction, so it commits or rolls back
                // with the member rows.
                updateLocalUpdateTimeWithoutTransaction(db, String.valueOf(eventID), DateUtil.getNowTimestamp());

                db.setTransactionSuccessful();
            } else {
                LogUtil.e(TAG, "savePartList->db is null or locked");
                returnMessage.errorCode = 155;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "savePartList->sqlite exception.%s", e.toString());
            returnMessage.errorCode = 156;
        } catch (IllegalStateException e) {
            returnMessage.errorCode = 150;
            LogUtil.w(TAG, "saveOrUpdateConfPartListIllegalStateException=>%s", e.toString());
        } finally {
            if (db != null) {
                safeEndTransaction(db);
                dbHelper.close(db);
            }
        }

        return returnMessage;
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    /**
     * The distinct query binds the event id as an argument and returns every exclusion row,
     * possibly as an empty list. Non-positive ids, a null database, a null cursor and exceptions
     * give -1. The database is neither checked with isDBNotLock nor closed here.
     */
    public synchronized ReturnMessage queryRecurrentConfExcludeWithoutTransaction(SQLiteDatabase db, long eventID) {
      try {
        ReturnMessage return_message = new ReturnMessage();
        if (eventID <= 0) {
            return_message.errorCode = -1;
        } else{
            Cursor cursor = null;
            try{
                if(db != null){
                    cursor = (!(db instanceof SQLiteDatabase)) ? db.query(true, "recurrent_conf_exclude", RECURRENT_CONF_EXCLUDE_COLUMN, "event_id = ? ", new String[]{String.valueOf(eventID)}, null, null,
                            null, null) : NBSSQLiteInstrumentation
                            .query(db, true, "recurrent_conf_exclude", RECURRENT_CONF_EXCLUDE_COLUMN, "event_id = ? ", new String[]{String.valueOf(eventID)}, null, null,
                            null, null);
                    if (cursor == null){
                        return_message.errorCode = -1;
                    }else{
                        List<RecurrentConfExclude> exclude_list = new ArrayList<RecurrentConfExclude>();
                        cursor.moveToFirst();
                        while(!cursor.isAfterLast()){
                            RecurrentConfExclude exclude = createRecurrentConfExcludeFromCursor(cursor);
                            if(exclude != null){
                                exclude_list.add(exclude);
                            }
                            cursor.moveToNext();
                        }
                        return_message.body = exclude_list;
                    }
                }else {
                    return_message.errorCode = -1;
                }
            }catch (Exception expcetion){
                return_message.errorCode = -1;
                expcetion.printStackTrace();
                LogUtil.e(TAG, " queryRecurrentConfExcludeWithoutTransaction-> Exception ! %s", expcetion.toString());
            }finally {
                if(cursor != null) cursor.close();
            }
        }
        return return_message;
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    /**
     * Reads by position in RECURRENT_CONF_EXCLUDE_COLUMN order and always returns a new object.
     */
    private RecurrentConfExclude createRecurrentConfExcludeFromCursor(Cursor cursor) {
        RecurrentConfExclude exclude = new RecurrentConfExclude();
        exclude.eventId = cursor.getLong(0);
        exclude.excludeDate = cursor.getLong(1);
        return exclude;
    }


    /**
     * Not synchronized; uses the caller's database without closing it. Only the first rule row is
     * read, and a missing row gives 157.
     */
    public ReturnMessage queryRecurrentConfPropWithoutTransaction(SQLiteDatabase db, long eventID) {
        ReturnMessage returnMessage = null;

        if (eventID <= 0) {
            LogUtil.w(TAG, "queryRecurrentConfPropWithoutTransaction-> param of eventId less than 0");
            returnMessage = new ReturnMessage(101);
            return returnMessage;
        }

        returnMessage = new ReturnMessage();
        Cursor cursor = null;
        String selection = "event_id" + " = " + eventID;
        LogUtil.d(TAG, "queryRecurrentConfPropWithoutTransaction->selection = %s", selection);
        try {
            if (db != null && dbHelper.isDBNotLock(db)) {
                cursor = (!(db instanceof SQLiteDatabase)) ? db.query("recurrent_conf_property",
                        QUERY_RECURRENT_CONF_PROPERTY_COLUMNS, selection, null, null, null, null) : NBSSQLiteInstrumentation
                        .query(db, "recurrent_conf_property",
                                QUERY_RECURRENT_CONF_PROPERTY_COLUMNS, selection, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Indexes follow QUERY_RECURRENT_CONF_PROPERTY_COLUMNS, and the weekday and
                    // month-day text written on save is parsed back into lists.
                    RecurrentConfProperty recurrentProp = new RecurrentConfProperty();
                    recurrentProp.eventID = cursor.getLong(0);
                    recurrentProp.recurrentType = cursor.getInt(1);
                    recurrentProp.interval = cursor.getInt(2);
                    recurrentProp.frequency = cursor.getString(3);
                    recurrentProp.setPos = cursor.getInt(4);
                    recurrentProp.weekDayList = RecurrentHelper.getWeekDayListByString(cursor.getString(5));
                    recurrentProp.monthDayList = RecurrentHelper.getByMonthDayListByString(cursor.getString(6));
                    recurrentProp.month = cursor.getInt(7);
                    recurrentProp.repeatCount = cursor.getInt(8);
                    recurrentProp.repeatStartTime = cursor.getLong(9);
                    recurrentProp.repeatEndTime = cursor.getLong(10);

                    returnMessage.errorCode = 0;
                    returnMessage.body = recurrentProp;
                } else {
                    LogUtil.w(TAG, "queryRecurrentConfPropWithoutTransaction->cursor is null or move to first failure");
                    returnMessage.errorCode = 157;
                }
            } else {
                LogUtil.w(TAG, "queryRecurrentConfPropWithoutTransaction->db is null or locked");
                returnMessage.errorCode = 155;
            }
        } catch (SQLException e) {
            returnMessage.errorCode = 156;
            LogUtil.w(TAG, "queryRecurrentConfPropWithoutTransaction->exception.%s", e.toString());
        } catch (IllegalStateException e) {
            returnMessage.errorCode = 150;
            LogUtil.w(TAG, "queryRecurrentConfPropWithoutTransaction->%s", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return returnMessage;
    }

    /**
     * 保存一个共享用户
     */
    public synchronized ReturnMessage saveShareUser(int uid) {
        // Inserts with CONFLICT_IGNORE, so an id that clashes with an existing row is not
        // overwritten. A row id of zero or less from the insert sets -1.
        ReturnMessage result = new ReturnMessage();

        if (uid <= 0) {
            LogUtil.d(TAG, "saveShareUser->param of shareUserId less or equal than 0");
            return new ReturnMessage(101);
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                ContentValues values = new ContentValues();
                values.put("share_userid", uid);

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

        // Passes 0, so delShareUser builds no share_userid condition.
        return delShareUser(0);
    }

    /**
     * 删除一个共享用户
     */
    public synchronized ReturnMessage delShareUser(int shareUserId) {

        ReturnMessage result = new ReturnMessage();

        String whereClause = "";
        // Only a positive id adds a condition. Otherwise the where clause stays empty and the
        // delete is not narrowed to one user.
        if (shareUserId > 0) {
            whereClause = "share_userid=" + shareUserId;
        }

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                int res = NBSSQLiteInstrumentation.delete(db, "conf_share_user", whereClause, null);
                // A delete that removes nothing is only logged; errorCode is not set to a failure
                // code.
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

        // Values are read in CONFERENCE_QUERY_COLUMNS order through the running index i, so the
        // statements here must stay in column order. conf_date, start_time and end_time are read
        // with getInt as 32-bit values.
        Conference conference = new Conference();
        int i = 0;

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
        // For recurrent conferences, oriStartTime keeps the row's own start before queryConference
        // may replace startTime with an occurrence.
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
        // addressInfoEntity is derived from extrasInfo right after that field is read.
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
        // Reads the 31-column select list shared by SELECT_CONF_LIST_STRING and
        // createMaxRecurrentConfSql, starting with invite_state. It stops at importance, so
        // conferences from list queries carry no allow_ext_attend, devices or equips values.
        Conference conf = new Conference();

        int i = 0;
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
        // In list queries, column 6 is the occurrence start from the joined time rows. Here
        // oriStartTime therefore equals that occurrence's start, not the conference row's.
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
        // Non-positive ids return -1. The update touches rows whose parent_event_id matches,
        // skipping the parent itself and rows already in state 5, and stamps all of them with the
        // same local_update_time. Zero updated rows is still reported as 0.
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

                String selection = "parent_event_id=" + parentEventId + " AND event_id != " + parentEventId + " AND conf_state != 5";

                int sql_result = NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);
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

        // Delegates with false.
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

                // eventId is not checked and the update count is ignored, so success is reported
                // even when nothing matched. The state filter leaves an already-cancelled row,
                // including its local_update_time, unchanged.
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
        // Passing null ids lets updateLocalUpdateTimeWithoutTransaction drop the selection when
        // VerifyUtil.isNull accepts null, which updates every conference row.
        return updateLocalUpdateTime(null, updateTimeStamp);
    }

    /**
     * 更新本地更新时间,没有线程锁
     */
    private int updateLocalUpdateTimeWithoutTransaction(SQLiteDatabase db, String eventIds, long updateTimeStamp) {
        // Runs on the caller's database with no transaction or lock. eventIds is written into the
        // clause as a comma-separated list; for example, "12,34" becomes event_id in ( 12,34). An
        // empty id string sets the selection to null. Returns 0 when at least one row changed and
        // -1 otherwise.
        ContentValues values = new ContentValues();
        values.put("local_update_time", updateTimeStamp);

        String selection = "event_id in ( " + eventIds + ")";
        if (VerifyUtil.isNull(eventIds)) {
            selection = null;
        }


        int res = NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);

        LogUtil.i(TAG, " updateLocalUpdateTime-> update local update time, eventId = %s ,result = %d ", eventIds, res);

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

        // A timestamp of zero or less returns -1 before any database work.
        if (updateTimeStamp <= 0) {
            //验证失败
            result.errorCode = -1;
            return result;
        }

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                // The helper's 0 or -1 goes into body while errorCode is left as constructed, so
                // callers learn from body whether any row changed.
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

        // Requires a positive id and at least one of the two values.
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
                // A non-positive lastSyncTime is skipped. With externalId null and lastSyncTime 0,
                // the check above passes but the values stay empty. The update then throws
                // IllegalArgumentException for empty values and the catch returns -1; for example,
                // (7, null, 0L) ends that way.
                if (lastSyncTime != null && lastSyncTime > 0) {
                    values.put("last_sync_date", lastSyncTime);
                }
                int res = NBSSQLiteInstrumentation.update(db, "conference", values, selection, null);

                LogUtil.i(TAG, " updateConfSyncData-> result = %d ", res);
                // Zero updated rows, as with an unknown event id, returns -1.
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
     * endTransaction commits when the transaction was marked successful and rolls back otherwise.
     * It throws IllegalStateException when no transaction is open, as on the early-return paths
     * where beginTransaction never ran. That and any other exception is logged and swallowed, so
     * cleanup goes on to dbHelper.close.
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

	/**
	 * 取本地会议最大更新时间
	 */

	public synchronized ReturnMessage getMaxLocalUpdateTime() {
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				// MAX_LOCAL_UPDATE_TIME_SQL always yields one row, so the -1 below is reached only
				// when the cursor is null or cannot move to that row.
				cursor = NBSSQLiteInstrumentation.rawQuery(db, MAX_LOCAL_UPDATE_TIME_SQL, null);
				if (null != cursor) {
					// The aggregate is read as text. A NULL maximum, from an empty table, becomes
					// 0; anything else is parsed with Long.valueOf, and a NumberFormatException
					// would reach the catch and give -1.
					if (cursor.moveToFirst()) {
						ret.errorCode = 0;
						String updTime = cursor.getString(0);
						if (VerifyUtil.isNull(updTime)) {
							ret.body = 0L;
						} else {
							ret.body = Long.valueOf(updTime);
						}
						// Returning here still runs the finally block, which closes the cursor and
						// the database.
						return ret;
					}
				}

				ret.errorCode = -1;
			} else {
				ret.errorCode = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, " getMaxLocalUpdateTime-> db Exception. %s", new Object[]{e.toString()});
			ret.errorCode = -1;
		} finally {
			if (null != cursor) {
				cursor.close();
			}

			if (null != db) {
				dbHelper.close(db);
			}

		}

		return ret;
	}


	/**
	 * Lists, as YYYY-MM-DD text, the local calendar days on which the account given by type has a
	 * single conference or a recurrent occurrence, not in state 5, starting between begin and end
	 * inclusive.
	 */
	public synchronized ReturnMessage queyExsistConfDates(int type, long begin, long end) {
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				// type fills the user-account placeholders of both branches, the third and the
				// sixth. begin and end bound the start times of single conferences and of
				// occurrences.
				String [] whereArgs = {String.valueOf(begin),String.valueOf(end),String.valueOf(type),String.valueOf(begin),String.valueOf(end),String.valueOf(type)};
				cursor = NBSSQLiteInstrumentation.rawQuery(db, EXIST_CONF_DATE_SQL, whereArgs);
				if (null != cursor) {
					List<String> list = new ArrayList<String>();
					// Date strings that VerifyUtil.isNull rejects are skipped. An empty result is
					// still success with an empty list.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String dateString = cursor.getString(0);
						if(!VerifyUtil.isNull(dateString))
							list.add(dateString);
						cursor.moveToNext();
					}
					ret.errorCode = 0;
					ret.body = list;
					return ret;
				}
				ret.errorCode = -1;
			} else {
				ret.errorCode = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, " getMaxLocalUpdateTime-> db Exception. %s", new Object[]{e.toString()});
			ret.errorCode = -1;
		} finally {
			if (null != cursor) {
				cursor.close();
			}

			if (null != db) {
				dbHelper.close(db);
			}

		}
		return ret;
	}

	/**
	 * 查询历史地址，按公司内和外部分组
	 */
	public synchronized ReturnMessage queryHistoryAddrList(){

		// Rows are ordered newest updTime first. Both lists keep that order after isOutsideType
		// splits them under the in_company and outside keys. An empty table gives 157 rather than
		// an empty map.
		String orderBy = String.format("%s DESC", new Object[]{"updTime"});
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {

			db = dbHelper.getReadableDatabase();

			if ((null != db) && (dbHelper.isDBNotLock(db))) {
				String[] fields = HISTORY_ADDRESS_QUERY_COLUMNS;
				cursor = NBSSQLiteInstrumentation.query(db, "conf_address_used", fields,
						null, null, null, null, orderBy);
				if ((null != cursor) && (cursor.moveToFirst())) {
					Map<String, List<ConfAddress>> map = new HashMap<String, List<ConfAddress>>();
					List<ConfAddress> inCompany = new ArrayList<>();
					List<ConfAddress> outside = new ArrayList<>();
					do {
						ConfAddress confAddress = createHistoryAddressFromCursor(cursor);
						if(confAddress.isOutsideType()){
							outside.add(confAddress);
						}else {
							inCompany.add(confAddress);
						}
					} while (cursor.moveToNext());

					ret.errorCode = 0;
					map.put("in_company", inCompany);
					map.put("outside", outside);
					ret.body = map;
				} else {
					LogUtil.d(TAG, "queryHistoryAddrList->cursor access error");
					ret.errorCode = 157;
				}
			} else {
				LogUtil.w(TAG, "queryHistoryAddrList->db is null or locked");
				ret.errorCode = 155;
			}
		} catch (IllegalStateException e) {
			ret.errorCode = 150;
			LogUtil.e(TAG, "queryHistoryAddrList->IllegalStateException=>%s",new Object[] {e.toString()});
		} catch (Exception e) {
			LogUtil.e(TAG, "queryHistoryAddrList->exception!%s", new Object[] {e.toString()});
			ret.errorCode = 156;
		} finally {
			if (null != cursor)
				cursor.close();
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	/**
	 * Inserts with CONFLICT_IGNORE, so a clash with an existing row keeps the old row and the
	 * non-positive id sets -1. Constraint errors map to 154, a full database to 151, illegal state
	 * to 150 and anything else, including a null address argument, to 156.
	 */
	public synchronized ReturnMessage saveHistoryAddress(ConfAddress address){
		ReturnMessage ret = new ReturnMessage();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				ContentValues values = new ContentValues();
				values.put("address",address.address);
				values.put("type",Integer.valueOf(address.type));
				values.put("name", address.name);
				values.put("latitude", Double.valueOf(address.latitude));
				values.put("longitude",Double.valueOf(address.longitude));
				values.put("updTime", Long.valueOf(address.updTime));
				values.put("usedcount", Integer.valueOf(address.usedCount));
				long id = NBSSQLiteInstrumentation.insertWithOnConflict(db,
						"conf_address_used", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				if (id > 0){
					ret.errorCode = 0;
				} else {
					ret.errorCode = -1;
				}
			} else {
				ret.errorCode = 155;
			}
		} catch (SQLiteConstraintException e) {
			ret.errorCode = 154;
			LogUtil.e(TAG, "saveOrUpdateHistoryAddress-> constraint exception:", e);
		} catch(SQLiteFullException e) {
			ret.errorCode = 151;
			LogUtil.e(TAG, "saveOrUpdateHistoryAddress-> sqlite full exception: %s", new Object[] {e.getMessage()});
		} catch (IllegalStateException e) {
			ret.errorCode = 150;
			LogUtil.w(TAG, "saveOrUpdateHistoryAddress -> IllegalStateException=>%s", e.toString());
		} catch (Exception e) {
			ret.errorCode = 156;
			LogUtil.e(TAG, "saveOrUpdateHistoryAddress-> db exception: %s", new Object[] {e.getMessage()});
		}finally{
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	/**
	 * description:通过共同主键name,addr查询一条数据
	 * */
	public synchronized ReturnMessage queryUsedLocationByUnionKey(String name,String addr){
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		StringBuffer where = new StringBuffer();
		// The name is always bound through String.valueOf, so a null name is matched as the text
		// null. The address condition is added only when VerifyUtil.isNull rejects addr. A missing
		// address therefore matches by name alone, and the first such row is returned.
		List<String> whereArgs = new ArrayList<String>();
		where.append("name = ? ");
		whereArgs.add(String.valueOf(name));
		if(!VerifyUtil.isNull(addr)){
			where.append(" AND ");
			where.append("address = ?");
			whereArgs.add(addr);
		}
		try {
			db = dbHelper.getReadableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				String[] fields = HISTORY_ADDRESS_QUERY_COLUMNS;
				cursor = NBSSQLiteInstrumentation.query(db, "conf_address_used", fields,
						where.toString(), whereArgs.toArray(new String[whereArgs.size()]), null, null, null);
				if (null == cursor) {
					ret.errorCode = 157;
					LogUtil.w(TAG, "queryUsedLocationByUnionKey->cursor is null or move to first failure");
					return ret;
				}
				// Success is reported whenever the cursor exists; no matching row leaves body
				// null.
				ret.errorCode = 0;
				if (cursor.moveToFirst()) {
					 ConfAddress confAddress = createHistoryAddressFromCursor(cursor);
					if (confAddress != null) {
						ret.body = confAddress;
					}
				}
			} else {
				ret.errorCode = 155;
				ret.errorMessage = "queryUsedLocationByUnionKey db is null.";
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.w(TAG, "queryUsedLocationByUnionKey->exception.%s",new Object[]{e.toString()});
			ret.errorCode = 156;
			ret.errorMessage = e.getMessage();
		} finally {
			if (null != cursor){
				cursor.close();
			}
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	/**
	 * Sets the given use count and stamps updTime with now. update never returns a negative count,
	 * so an id with no row still reports 0.
	 */
	public synchronized ReturnMessage updateHistoryAddressById(long id, int usedCount){
		ReturnMessage ret = new ReturnMessage();
		SQLiteDatabase db = null;
		StringBuffer where = new StringBuffer();
		where.append(" id = " + id);

		try {
			db = dbHelper.getWritableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				ContentValues values = new ContentValues();
				values.put("usedcount", Integer.valueOf(usedCount));
				values.put("updTime", Long.valueOf(DateUtil.getNowTimestamp()));

				int result = NBSSQLiteInstrumentation.update(db, "conf_address_used", values, where.toString(), null);

				if(result >= 0){
					ret.errorCode = 0;
				}else{
					LogUtil.e(TAG, "updateHistoryAddressById->update lead info failure");
					ret.errorCode = -1;
				}
			} else {
				ret.errorCode = 155;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "updateHistoryAddressById-> db exception: %s", new Object[] {e.getMessage()});
			ret.errorCode = 156;
		} finally {
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	/**
	 * Indexes follow HISTORY_ADDRESS_QUERY_COLUMNS.
	 */
	private ConfAddress createHistoryAddressFromCursor(Cursor cursor) {
		ConfAddress confAddress = new ConfAddress();
		confAddress.id = cursor.getLong(0);
		confAddress.type = cursor.getInt(1);
		confAddress.name = cursor.getString(2);
		confAddress.address = cursor.getString(3);
		confAddress.latitude = cursor.getDouble(4);
		confAddress.longitude = cursor.getDouble(5);
		confAddress.updTime = cursor.getLong(6);
		confAddress.usedCount = cursor.getInt(7);
		return confAddress;
	}

    

    /**
     * 按关联讨论组ID查询会议
     *
     * @param relateDiscussionID 关联讨论组ID
     */
    public synchronized ReturnMessage queryConference(int relateDiscussionID) {
        // Non-positive ids return 101. Only the first conference linked to the discussion is
        // returned, with the row's own times and no participants, rule or exclusions.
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

                if (cursor != null && cursor.moveToFirst()) {

                    Conference conference = createConferenceFromCursor(cursor);
                    returnMessage.errorCode = 0;
                    returnMessage.body = conference;
                } else {
                    LogUtil.w(TAG,
                            "queryConference->cursor is null or move to first failure");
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

            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                dbHelper.close(db);
            }
        }
        return returnMessage;
    }



    /**
     * Builds a query that returns recurrent conferences, each joined to one stored occurrence
     * picked per event. With a positive endTime, occurrences are grouped per event and
     * max(start_time) is kept under the having bound. Otherwise two groupings are united: the same
     * per-event maximum under startTime, and the latest occurrence of events with fewer than 12
     * occurrences after startTime. SQLite takes a bare end_time in a max() group from the row
     * holding the maximum.
     */
    private String createMaxRecurrentConfSql(int userID, long startTime,
                                             long endTime, long eventID) {
        StringBuffer recurrentTimeSQL = new StringBuffer();
        if (endTime > 0) {
            recurrentTimeSQL.append("select  event_Id,max(start_time) as start_time,end_time");
            recurrentTimeSQL.append(" from recurrent_conf_time");
            recurrentTimeSQL.append(" group by event_id  having start_time <");
            recurrentTimeSQL.append(endTime);

        } else {
            recurrentTimeSQL.append("select  event_Id,max(start_time) as start_time,end_time ");

            recurrentTimeSQL.append("  from recurrent_conf_time");
            recurrentTimeSQL.append(" group by event_Id");
            recurrentTimeSQL.append(" having start_time <");
            recurrentTimeSQL.append(startTime);

            recurrentTimeSQL.append(" union");
            recurrentTimeSQL.append(" select  rct.event_Id,max(rct.start_time) as start_time,rct.end_time");
            recurrentTimeSQL.append(" from (");

            // Example: an event with occurrences at 100, 200 and 300 and startTime 250 has one
            // occurrence after 250. That is fewer than 12, so it joins back to all its rows and
            // contributes start 300 with that row's end.
            recurrentTimeSQL
                    .append(" select  event_Id,count(event_Id) as cnt");
            recurrentTimeSQL.append(" from recurrent_conf_time");
            recurrentTimeSQL.append(" where start_time >");
            recurrentTimeSQL.append(startTime);
            recurrentTimeSQL.append(" group by event_Id");
            recurrentTimeSQL.append(" having count(event_Id) < ");
            recurrentTimeSQL.append(12);
            recurrentTimeSQL.append(" ) re0 join recurrent_conf_time rct on re0.event_Id = rct.event_Id");
            recurrentTimeSQL.append(" group by rct.event_Id");
        }

        StringBuilder querySQL = new StringBuilder();

        querySQL.append(" select  m.invite_state, c.conf_id ,c.event_id,c.conf_name,c.conf_address,c.conf_date,rc.start_time, "
                + " rc.end_time,c.conf_desc,c.conf_pwd,c.conf_state,c.hoster_id,c.hoster_name, "
                + " c.hoster_pwd,c.is_gnet_conf,c.is_whole_day_conf,c.is_recurrent,c.timezone, "
                + " c.relate_grpid,c.last_update_time,c.language,c.categories, c.billingcode,c.local_update_time, "
                + " c.eventSource,c.last_sync_date,c.external_id,c.addr_extrainfo,c.parent_event_id,c.room_id,c.importance ");

        // Members are left-joined with no user condition. Without a positive userID, each member
        // row of a conference yields its own result row. The invite_state test also drops
        // conferences with no member row.
        querySQL.append(" from conference as c "
                + " left join conf_member_relation  as m  on c.event_id = m.event_id ");
        querySQL.append(" join  (");
        querySQL.append(recurrentTimeSQL);
        querySQL.append(") as rc  on c.event_id = rc.event_id ");

        querySQL.append(" join recurrent_conf_property rcp on c.event_id = rcp.event_id ");

        querySQL.append(" where c.is_recurrent=1 AND c.conf_state != 5  AND m.invite_state != 2 ");

        // A repeat_end_time of zero or less counts as no end; otherwise the series must end after
        // startTime.
        querySQL.append(" and ( rcp.repeat_end_time <=0 or rcp.repeat_end_time>" + startTime + " ) ");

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
        // At least one of userID and eventID, and one of startTime and endTime, must be positive;
        // otherwise -1 is returned without opening the database.
        if (userID <= 0 && eventID <= 0) {
            rm.errorCode = -1;
            LogUtil.w(TAG, " queryMaxRecurrentConfList->userId <=0&&eventId<=0");
            return rm;
        }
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

                        // Rows use the list-query column layout. Each recurrent row gets its rule
                        // and exclusions from the same open database, and a failed lookup leaves
                        // that field unset.
                        Conference conf = getConferenceFromCursor(cursor);
                        if (conf.isRecurrent) {
                            ReturnMessage recurrentProp = queryRecurrentConfPropWithoutTransaction(db, conf.eventID);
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
        // A null or empty list counts as success without opening the database.
        if (VerifyUtil.isNullOrEmpty(recurrentTimeList)) {
            rm.errorCode = 0;
        	return rm;
        }
        SQLiteStatement insertState = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                insertState = db.compileStatement(INSERT_RECURRENT_CONF_TIME_SQL);
                // All occurrences are written in one transaction. Constraint failures skip single
                // rows, while any other exception rolls back the whole list and returns -1.
                db.beginTransaction();

                saveRecurrentConfTimeWithoutTransaction(insertState, recurrentTimeList);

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
        // Non-positive ids return -1 before the query is built.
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

        // With a positive startTime, only an occurrence starting exactly then can match; otherwise
        // the earliest stored occurrence of the event is returned. No matching row still reports 0
        // and leaves body null, which queryConference reads as no occurrence.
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
    
    public synchronized ReturnMessage saveRecurrentConfExcept(RecurrentConfExclude recurrentExcept){
    	// A null exclusion returns -1; otherwise it is saved as a one-element list.
    	if (recurrentExcept == null) {
    		return new ReturnMessage(-1);
		}
    	List<RecurrentConfExclude> tmp = new ArrayList<RecurrentConfExclude>(1);
    	tmp.add(recurrentExcept);
    	return saveRecurrentConfExcept(tmp);
    }

    public synchronized ReturnMessage saveRecurrentConfExcept(List<RecurrentConfExclude> recurrentExceptList) {
        ReturnMessage rm = new ReturnMessage();
        // A null or empty list counts as success without opening the database.
        if (VerifyUtil.isNullOrEmpty(recurrentExceptList)) {
            rm.errorCode = 0;
        	return rm;
        }

        SQLiteStatement insertState = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db != null && dbHelper.isDBNotLock(db)) {
                db.beginTransaction();
                insertState = db.compileStatement(INSERT_REC_EXCLUDE_SQL);
                // Exclusions are inserted, and then every stored occurrence of the same event that
                // starts within the excluded day is deleted, all in one transaction. List and date
                // queries that read recurrent_conf_time then stop returning that day.
                saveRecurrentExceptWithoutTransaction(insertState, recurrentExceptList);
                for (RecurrentConfExclude recurrentExcept : recurrentExceptList) {
                    // 删除被排除当天内的周期会议时间点
                    long startTime = DateUtil.getSomeDay00Time(recurrentExcept.excludeDate);
                    // The window runs from DateUtil.getSomeDay00Time of the exclusion date up to
                    // the value just before the next day's start, given by DateUtil.addDays, and
                    // the delete includes both ends.
                    long endTime = DateUtil.addDays(startTime, 1) - 1;
                    String[] args = {String.valueOf(recurrentExcept.eventId),
                            String.valueOf(startTime),
                            String.valueOf(endTime)};
                    LogUtil.d(TAG, "saveOrUpdateConferenceList->conf execute delete recurrent_conf_time before.");
                    NBSSQLiteInstrumentation.delete(db,
                            "recurrent_conf_time", "event_id = ? and start_time >= ?  and start_time <= ?",
                            args);
                }
                // Success leaves errorCode as constructed; only an unavailable database or an
                // exception sets -1.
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

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and checked
        // exceptions pass through unchanged. The RuntimeException return type lets call sites
        // write throw rethrow$(thrown), so the call reads as a statement that always ends the
        // method.
        throw (T) thrown;
    }
}
