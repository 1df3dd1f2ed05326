package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentHelper;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.ExternalContact;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for conference participants and recurrence data. Synchronized methods open and close their
 * own database; the WithoutTransaction methods work on a database passed in by the caller. Error
 * codes used: 101 invalid argument, 155 database null or locked, 156 SQLException, 150
 * IllegalStateException.
 */
@NBSInstrumented
public class
ConferenceDAO {
    private static final String TAG;
    protected DBHelper dbHelper;
    private static final String[] RECURRENT_CONF_EXCLUDE_COLUMN;

    public synchronized ReturnMessage updateConfInviteState(long eventID, int userID, int handleState)
    {
      try {
        ReturnMessage returnMessage = null;
        SQLiteDatabase db = null;

        if ((userID <= 0) || (eventID <= 0)) {
            LogUtil.d(TAG, "updateConfInviteState->param of userID or eventId less or equal than 0");
            returnMessage = new ReturnMessage(101);
            return returnMessage;
        }

        returnMessage = new ReturnMessage();
        // Both values are numbers, so they are concatenated without quoting.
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
            	// db is declared as SQLiteDatabase, so whenever it is non-null the instrumented
            	// call is the one taken.
            	result = (!(db instanceof SQLiteDatabase)) ? db.update("conf_member_relation", contentValues,
            	        whereClause, null) : NBSSQLiteInstrumentation.update((SQLiteDatabase) db,
            	        "conf_member_relation", contentValues, whereClause, null);
            	// Zero updated rows means no participant matched this event and user; that returns
            	// -1 and leaves the local update time unchanged.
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
     * Uses a database owned by the caller and never closes it; only the cursor is closed here.
     */
    public ReturnMessage queryConfPartListWithoutTransaction(SQLiteDatabase db, long eventID){
      try {
    	ReturnMessage returnMessage = new ReturnMessage();
    	Cursor cursor = null;
    	List<ConferencePart> partList = null;

		/** 查询会议人员列表 */
    	StringBuilder strBuilder = new StringBuilder();
        // Column order here fixes the cursor indexes read below: 0 to 2 come from
        // conf_member_relation, 3 to 9 from contacter.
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
                    .rawQuery((SQLiteDatabase) db, sql, null);
            partList = new ArrayList<ConferencePart>();

	        if (null != cursor) {
	        	// On an empty result moveToFirst leaves the cursor after the last row, so the loop
	        	// is skipped and body becomes an empty list.
	        	cursor.moveToFirst();

		    	while(!cursor.isAfterLast())
		    	{
		    		String   partID     = cursor.getString(0);
		    		byte     partType   = (byte)cursor.getInt(1);
		    		int      inviteState = cursor.getInt(2);

		    		ConferencePart part = null;
		    		switch(partType){
		    		case 2:
		        		part = ConferencePart.fromEmailOrPhone(new ExternalContact(partType, partID));
		    			break;
		    		case 3:
		        		part = ConferencePart.fromPhoneNumber(partID);
		    			break;
		    		// Only internal users (type 1) read the joined contact columns; types 2 and 3
		    		// are rebuilt from the stored identifier alone.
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

		    		part.inviteState = inviteState;
		    		partList.add(part);
		    		cursor.moveToNext();
		    	}
		    	returnMessage.body = partList;
	        } else {
	            LogUtil.e(TAG, "queryConfPartListWithoutTransaction cursor is null");
	            returnMessage.errorCode = 159;
	        }

    	}catch(IllegalStateException e){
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
        // email-type part, only the event_id condition remains and every participant of the event
        // is deleted.
        if(userID > 0){
        	queryValue = "" + userID;
        }
        else if(part != null && part.partType == 2){
        	// quoted and escaped SQL literal of the email
        	queryValue = DatabaseUtils.sqlEscapeString(String.valueOf(part.email));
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
                deleteCount = (!(db instanceof SQLiteDatabase)) ? db.delete("conf_member_relation", where,
                        null) : NBSSQLiteInstrumentation.delete(
                        (SQLiteDatabase) db, "conf_member_relation", where, null);
                // Success is reported even when no row matched; the number of deleted rows is in
                // body, and the local update time is refreshed either way.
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

        if (eventID <= 0 || partList == null || partList.size() <= 0) {
            LogUtil.d(TAG, "savePartList->param of eventId or partList is null");
            returnMessage = new ReturnMessage(101);
            return returnMessage;
        }

        returnMessage = new ReturnMessage();

        try {
            db = dbHelper.getWritableDatabase();

            if (db != null && dbHelper.isDBNotLock(db)) {
                // The transaction begins only after the null and lock check; all participants for
                // the event are written in it as one unit.
                db.beginTransaction();
                ContentValues peopleValues = new ContentValues();
                for(ConferencePart part:partList){
                	peopleValues.put("event_id", eventID);

                	String partID = "";
                	// user_account holds the identifier that matches the part type: the user id
                	// for 1, the email for 2, the phone number for 3. Any other type is stored
                	// with an empty string.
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
	                    .insertWithOnConflict((SQLiteDatabase) db, "conf_member_relation", null, peopleValues,
	                            SQLiteDatabase.CONFLICT_REPLACE);
	                }
	                // The same ContentValues is reused for every participant, so it is cleared
	                // after each insert and event_id is put again at the top of the loop;
	                // otherwise one part's values would carry into the next.
	                peopleValues.clear();
                }

                // The update time is written inside the same transaction, so it commits or is
                // discarded together with the participant rows.
                updateLocalUpdateTimeWithoutTransaction(db, String.valueOf(eventID), DateUtil.getNowTimestamp());

                // Reached only when every insert returned without throwing; on any exception this
                // is skipped, so none of the loop's work is marked for commit.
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
                // Ends the transaction before the database is closed. This runs on every path
                // where db was obtained, including the locked branch.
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
     * An invalid id, a null db, a null cursor and any exception all give -1; a valid query with no
     * rows gives an empty list in body.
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
                    // The first argument requests DISTINCT, so duplicate exclusion rows for the
                    // event come back once.
                    cursor = (!(db instanceof SQLiteDatabase)) ? db.query(true, "recurrent_conf_exclude", RECURRENT_CONF_EXCLUDE_COLUMN, "event_id = ? ", new String[]{String.valueOf(eventID)}, null, null,
                            null, null) : NBSSQLiteInstrumentation
                            .query((SQLiteDatabase) db, true, "recurrent_conf_exclude", RECURRENT_CONF_EXCLUDE_COLUMN, "event_id = ? ", new String[]{String.valueOf(eventID)}, null, null,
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
     * Reads by position, so RECURRENT_CONF_EXCLUDE_COLUMN must list the event id first and the
     * excluded date second.
     */
    private RecurrentConfExclude createRecurrentConfExcludeFromCursor(Cursor cursor) {
        RecurrentConfExclude exclude = new RecurrentConfExclude();
        exclude.eventId = cursor.getLong(0);
        exclude.excludeDate = cursor.getLong(1);
        return exclude;
    }

    /**
     * Order must match the indexes read in queryRecurrentConfPropWithoutTransaction, 0 for
     * event_id through 10 for repeat_end_time.
     */
    private final String[] QUERY_RECURRENT_CONF_PROPERTY_COLUMNS = new String[] {
            "event_id",
            "recurrent_type",
            "interval",
            "frequency",
            "bysetpos",
            "byday",
            "bymonthday",
            "bymonth",
            "repeat_count",
            "repeat_start_time",
            "repeat_end_time"};

    /**
     * Unlike the other methods, this one is not synchronized; it relies on the caller's database
     * and does not close it.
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
                        .query((SQLiteDatabase) db, "recurrent_conf_property",
                                QUERY_RECURRENT_CONF_PROPERTY_COLUMNS, selection, null, null, null, null);

                // Only the first row is read. No row at all is reported as 157, separately from a
                // null or locked database (155).
                if (cursor != null && cursor.moveToFirst()) {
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
}
