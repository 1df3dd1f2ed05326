package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ConferenceDAO
{
    private static final String TAG = ConferenceDAO.class.getSimpleName();

    /**
     * "insert or replace" overwrites a row that clashes on a unique key. The 33 placeholders bind
     * in the order of the column list, so a column added here needs a matching "?".
     */
    private static final String INSERT_CONF_SQL = "insert or replace into " + "conference" + "("
            + "conf_address,conf_date,conf_desc,conf_pwd,conf_state,end_time,hoster_id,hoster_name,hoster_pwd,"
            + "conf_id,is_gnet_conf,is_recurrent,is_whole_day_conf,conf_name,relate_grpid,reserve,start_time,"
            + "timezone,categories,event_id,last_update_time,billingcode,local_update_time,eventSource,"
            + "last_sync_date,external_id,addr_extrainfo,parent_event_id,room_id,importance,allow_ext_attend,"
            + "device,equip"
            + ")values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_CMR_SQL = "insert or replace into " + "conf_member_relation" + "("
            + "event_id,invite_state,user_account,user_type" + ")values(?,?,?,?)";

    private static final String INSERT_REC_EXCLUDE_SQL = " insert or replace into " + "recurrent_conf_exclude" + "("
            + "event_id,exclude_date" + ") values (?,?)";

    private static final String INSERT_RECURRENT_CONF_TIME_SQL = " insert or replace into " + "recurrent_conf_time"
            + "(" + "event_id,start_time,end_time" + ") values (?,?,?)";

    /**
     * Eleven columns and eleven placeholders, bound by position.
     */
    private static final String INSERT_RECURRENT_SQL = "insert or replace into " + "recurrent_conf_property" + "("
            + "recurrent_type,event_id,interval,frequency,bysetpos,byday,bymonthday,bymonth,repeat_count,"
            + "repeat_start_time,repeat_end_time" + ")values(?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * max() over an empty table yields one row holding NULL.
     */
    public static String MAX_LOCAL_UPDATE_TIME_SQL = "select max(" + "local_update_time" + ")" + " from "
            + "conference";

    /**
     * Takes six parameters in this order: start, end, account for single conferences, then start,
     * end, account for recurrent occurrences. Times are epoch seconds, and each match becomes a
     * local-time date such as 2024-03-05. UNION and the outer DISTINCT leave each date only once.
     * Conferences in state 5 and invitations in state 2 are left out.
     */
    public static String EXIST_CONF_DATE_SQL = " select distinct re0.start_time from (  SELECT distinct strftime('%Y-%m-%d',datetime(c.start_time,'unixepoch','localtime')) as start_time  from conference c join conf_member_relation cr on (c.event_id=cr.event_id)  where c.is_recurrent=0  and c.start_time>= ? and c.start_time <= ? and cr.user_account=?  and c.conf_state!=5 and cr.invite_state != 2  union  SELECT distinct strftime('%Y-%m-%d',datetime(rct.start_time,'unixepoch','localtime')) as start_time  from conference c join conf_member_relation cr on (c.event_id=cr.event_id)  join recurrent_conf_time rct on c.event_id =rct.event_id  where c.is_recurrent=1  and rct.start_time>= ? and rct.start_time <= ? and cr.user_account=?  and c.conf_state!=5 and cr.invite_state != 2 ) as re0";

    private final static String[] HISTORY_ADDRESS_QUERY_COLUMNS = {"id", "type", "name", "address", "latitude",
            "longitude", "updTime", "usedcount"};

    /**
     * Holds only the select list. The statement that completes it must supply the aliases m, c and
     * re0.
     */
    private final static StringBuilder SELECT_CONF_LIST_STRING = new StringBuilder()
            .append("select m.invite_state, c.conf_id ,c.event_id,c.conf_name,c.conf_address,c.conf_date,re0.start_time,re0.end_time,c.conf_desc,c.conf_pwd,c.conf_state, ")
            .append("  c.hoster_id,c.hoster_name,c.hoster_pwd,c.is_gnet_conf,c.is_whole_day_conf,c.is_recurrent,c.timezone,c.relate_grpid,c.last_update_time,c.language, ")
            .append("  c.categories, c.billingcode,c.local_update_time, c.eventSource,c.last_sync_date,c.external_id,c.addr_extrainfo,c.parent_event_id,c.room_id,c.importance ");

    private static final String[] RECURRENT_CONF_EXCLUDE_COLUMN = {"event_id", "exclude_date"};

    private static final String[] RECURRENT_CONF_TIME_COLUMN = {"event_id", "start_time", "end_time"};

    /**
     * Rows read with this list are passed to createConferenceFromCursor.
     */
    private final String[] CONFERENCE_QUERY_COLUMNS = {"event_id", "conf_id", "conf_name", "conf_address",
            "conf_date", "start_time", "end_time", "conf_desc", "conf_pwd", "conf_state", "hoster_id",
            "hoster_name", "hoster_pwd", "is_gnet_conf", "is_whole_day_conf", "is_recurrent", "timezone",
            "relate_grpid", "last_update_time", "language", "categories", "billingcode", "local_update_time",
            "eventSource", "last_sync_date", "external_id", "addr_extrainfo", "parent_event_id", "room_id",
            "importance", "allow_ext_attend", "device", "equip"};

    private final String[] QUERY_RECURRENT_CONF_PROPERTY_COLUMNS = {"event_id", "recurrent_type", "interval",
            "frequency", "bysetpos", "byday", "bymonthday", "bymonth", "repeat_count", "repeat_start_time",
            "repeat_end_time"};

    protected DBHelper dbHelper;

    /**
     * Methods are synchronized on this instance, so separate ConferenceDAO objects do not
     * serialize against each other.
     */
    public ConferenceDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        LogUtil.i(TAG, "Constructor->create ConferenceDAO instance for db: %s", dbHelper);
    }

    /**
     * Codes: 155 means the database is null or locked, 150 an IllegalStateException, 159 any other
     * exception or nothing written, and 0 success.
     */
    public synchronized ReturnMessage saveShareList(List<Integer> share_userid_list) {
        ReturnMessage rm = new ReturnMessage();
        // A null or empty list returns 101 without touching the stored share list.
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

            // The delete and all replaces run in one transaction, which is marked successful only
            // after every replace has run without throwing.
            db.beginTransaction();
            int rowsAffected = 0;

            // delete old data
            if(db instanceof SQLiteDatabase){
                // The where clause "1" matches every row, so the whole stored list is replaced,
                // not merged.
                NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, "conf_share_user", "1", null);
            }else{
                db.delete("conf_share_user", "1", null);
            }

            for (ContentValues contentValue : contentValueList) {
                if(db instanceof  SQLiteDatabase){
                    // replace returns the new row id, or -1 on error. The total only tells whether
                    // anything was written; it is not a row count.
                    rowsAffected += NBSSQLiteInstrumentation.replace((SQLiteDatabase) db,"conf_share_user", null, contentValue);
                }else{
                    rowsAffected += db.replace("conf_share_user", null,
                            contentValue);
                }
            }
            // The transaction is committed before rowsAffected is checked, so a zero total still
            // leaves the table cleared.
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

            // The transaction is ended before the database is handed back to dbHelper, and only
            // when a database was obtained.
            if (db != null) {
                safeEndTransaction(db);
                dbHelper.close(db);
            }
        }
        return rm;
    }

    public synchronized ReturnMessage queryShareList() {
        ReturnMessage rm = new ReturnMessage();
        SQLiteDatabase dbase = null;
        Cursor c = null;
        List<Integer> shareList = null;
        try {
            dbase = dbHelper.getWritableDatabase();
            if (dbase == null || !dbHelper.isDBNotLock(dbase)) {
                rm.errorCode = 155;
                return rm;
            }

            if(dbase instanceof SQLiteDatabase){
                c = NBSSQLiteInstrumentation.query((SQLiteDatabase)dbase, "conf_share_user",
                        null, null, null, null, null, null);
            }else{
                c = dbase.query("conf_share_user",
                        null, null, null, null, null, null);
            }
            if (c != null) {
                shareList = new ArrayList<Integer>();
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Reads column 0 of every row because no column list is given, so share_userid
                    // must stay the table's first column.
                    shareList.add(c.getInt(0));
                    c.moveToNext();
                }
                // An empty table is reported as failure 157 rather than success with an empty
                // list.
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
        // Ids of zero or below return 101, so the eventId check in the where clause always passes.
        if (eventId <= 0) {
            LogUtil.w(TAG, "queryConference->" + "param of eventId less than 0");
            return new ReturnMessage(101);
        }

        ReturnMessage rm = new ReturnMessage();
        SQLiteDatabase dbase = null;
        Cursor cursor = null;
        StringBuffer conditionSB = new StringBuffer();
        // " 1 = 1" lets every later condition be appended with a leading AND.
        conditionSB.append(" 1 = 1");
        if (eventId > 0) {
            // eventId is a long, so concatenating it adds only digits and an optional sign to the
            // SQL.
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
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) dbase, "conference",
                        CONFERENCE_QUERY_COLUMNS, conditionSB.toString(), null, null, null, null);
            }else{
                cursor = dbase.query("conference", CONFERENCE_QUERY_COLUMNS,
                        conditionSB.toString(), null, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                Conference conference = createConferenceFromCursor(cursor);
                cursor.close();

                  // For a recurrent conference the master row's times are replaced by the stored
                  // occurrence. A failed lookup returns -1. With no stored occurrence, a positive
                  // exDate also returns -1, while exDate 0 keeps the master times and marks the
                  // conference virtual.
                  if(conference.isRecurrent) {

                      ReturnMessage returnMessage2 = queryRecurrentConfTime(conference.eventID, exDate);
                      if (returnMessage2 == null || !returnMessage2.isSuccessFul()) {
                          rm.errorCode = -1;
                          return rm;
                      } else {
                          if (returnMessage2.body == null) {
                              if (exDate > 0) {
                                  rm.errorCode = -1;
                                  return rm;
                              } else {
                                  // no stored occurrence time: mark as virtual
                                  conference.isVirtual = true;
                              }
                          } else {
                              RecurrentConfTime recurrentConfTime = (RecurrentConfTime) returnMessage2.body;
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
                          // The exclude list is assigned only when the query succeeds with a
                          // non-null body, so reConfExcludeList otherwise keeps its default.
                          if (rExcludeList.isSuccessFul() && rExcludeList.body != null) {
                              conference.reConfExcludeList = (List) rExcludeList.body;
                          } else {
                              LogUtil.w(TAG, "queryConference->query recurrent Exclude failure");
                          }
                     }
                   }

                    // Participant loading is skipped on request, and its failure is only logged.
                    // The conference is still returned with code 0.
                    if (!excludeConfPartList) {
                        ReturnMessage rMsg = queryConfPartListWithoutTransaction(dbase, conference.eventID);
                        if (rMsg.isSuccessFul()) {
                            conference.partList = (List) rMsg.body;
                            LogUtil.i(TAG, "eventId=" + eventId + ",partlist size1：" + conference.partList.size());
                        } else {
                            LogUtil.w(TAG, "queryConference->query ConfPartList failure");
                        }
                    }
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

}
