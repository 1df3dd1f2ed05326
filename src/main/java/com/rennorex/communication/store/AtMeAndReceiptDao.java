/*
 * Stores and reads per-user records of @-mention and read-receipt chat messages in the
 * at_me_and_receipt table. getInstance returns a single shared DAO that keeps the current login's
 * user id. The typed saves, updates, deletes and queries all use that id, while
 * saveAtMeAndReceiptModel writes the model's own id. Each row has a type code: 1 for @, 2 for
 * receipt, 3 for both. The @ lists and counts take types 1 and 3, and the receipt ones take 2 and
 * 3. Each save, update and delete then notifies a content URI built from a prefix and the message
 * or chat id.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.AtMeAndReceipt;
import com.rennorex.communication.model.AtMeAndReceiptModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储@ ,回执 消息.
 * 
 */
@NBSInstrumented
public class AtMeAndReceiptDao {
	private static final String TAG = AtMeAndReceiptDao.class.getSimpleName();
	/** 7 天的秒数. */
	private static final long LOOK_MSG_TIME = 7 * 24 * 60 * 60;

	/** 默认查询 @ 回执 的 数目. */
	private static final int LIMIT = 20;
	private Context context;
	private int userID;
	private DatabaseHelper helper;
	private AtMeAndReceiptDao() {
		context = ECloudApp.getInstance();
		// userID is read when the holder class first loads and refreshed on each getInstance call
		// while a user is logged in.
		userID = ECloudApp.getInstance().getLoginInfo().getUserid();
		helper = DatabaseHelper.getInstance(context);
	}
	/**
	 * Holder idiom: the JVM builds INSTANCE once, on first access to this class, under
	 * class-initialisation locking.
	 */
	private static class AtMeAndReceiptDaoHolder {
		private static final AtMeAndReceiptDao INSTANCE = new AtMeAndReceiptDao();
	}
	
	public static AtMeAndReceiptDao getInstance() {
		AtMeAndReceiptDao instance = AtMeAndReceiptDaoHolder.INSTANCE;
		if (ECloudApp.getInstance().getLoginInfo() != null) {
			// The shared instance outlives a login, so the id is read again here to follow a
			// change of user; with no login, the previous id stays.
			instance.userID = ECloudApp.getInstance().getLoginInfo().getUserid();
		}
		return instance;
	}
	 /**
	  * Resets read_flag to 0 for the newest page of receipt rows and of @ rows; a type 3 row can
	  * be in both lists and is then updated and notified twice.
	  */
	 public void test(){
		 List<AtMeAndReceiptModel> list = new ArrayList<AtMeAndReceiptModel>();
		 list.addAll(queryReceiptMsg());
		 list.addAll(queryAtMsg());
		 
		 for (AtMeAndReceiptModel dataModel : list) {
			 updateReadFlagByMsgID(dataModel.getMsgID(), 0, dataModel.getType());
		}
	 }
	/**
	 * 保存 AtMeAndReceiptModel model 到数据库
	 * 
	 * @param model
	 * @return  插入记录的行号
	 */
	public long saveAtMeAndReceiptModel(AtMeAndReceiptModel model) {
		// Takes every column from the model, including its own read flag and user id rather than
		// this DAO's current user.
		ContentValues value = new ContentValues();
		value.put("chat_id", model.getChatID());
		value.put("chat_time", model.getChatTime());
		value.put("content", model.getContent());
		value.put("title",  model.getTitle());
		value.put("msg_id", model.getMsgID());
		value.put("read_flag",  model.getReadFlag());
		value.put("type", model.getType());
		value.put("send_id", model.getSendID());
		value.put("chat_type", model.getChatType());
		value.put("send_name", model.getSendName());
		value.put("user_id", model.getUserID());

		SQLiteDatabase db = helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		// The row id from the insert is returned, and the notification is sent whatever the
		// result.
		long index = NBSSQLiteInstrumentation.insert(db, "at_me_and_receipt", null, value);
        Log.e(TAG, "saveAtMeAndReceiptModel save count : " + index);
        notifyDataChange(model.getType(),model.getMsgID());
		return index;
	}

	/**
	 * 保存 回执 ,@ 消息.
	 * 
	 * @param chatID
	 *            群id
	 * @param chatTime
	 *            消息时间
	 * @param content
	 *            消息内容
	 * @param title
	 *            消息标题
	 * @param msgID
	 *            消息id
	 * @param type
	 *            消息类型
	 * @return 插入记录的行号
	 */
	public long saveAtMeAndReceiptMsgAll(String chatID, int chatTime,
			String content, String title, long msgID,int chatType,
			int sendID,String sendName,int type) {
		ContentValues value = new ContentValues();
		value.put("chat_id", chatID);
		value.put("chat_time", chatTime);
		value.put("content", content);
		value.put("title", title);
		value.put("msg_id", msgID);
		// New rows start unread (0); checkOrUpdateReadFlagByMsgID later writes the given flag.
		value.put("read_flag", 0);
		value.put("type", type);
        value.put("chat_type", chatType);
        value.put("send_name", sendName);
        // Tagging with the current login's id keeps these rows inside that user's queries, counts
        // and deletes.
        value.put("user_id", userID);
        value.put("send_id", sendID);

		SQLiteDatabase db = helper
				.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		
		
		long index = NBSSQLiteInstrumentation.insert(db, "at_me_and_receipt",
				null, value);
        Log.e(TAG, "saveAtMeAndReceiptMsg save count : " + index);
        notifyDataChange(type,msgID);
        return index;
	}

	/**
	 * 保存 回执 ,@ 消息.
	 * 此方法,默认Type 类型 ,为回执-> @ 消息.
	 * @param chatID
	 *            群id
	 * @param chatTime
	 *            消息时间
	 * @param content
	 * @param msgID
	 * @return
	 */
	public long saveAtMeAndReceiptMsg(String chatID, int chatTime,
			String content, long msgID,int chatType, int sendID,String sendName) {
		// Type 3 marks a message that is both an @ and a receipt; the title is the chat subject
		// looked up by chatID.
		return saveAtMeAndReceiptMsgAll(chatID,chatTime,content,
				ChatDAO.getInstance().getChatSubject(chatID),msgID, chatType,
				sendID,sendName,
				3);
	}
	/**
	 * 保存消息 <@ 消息 >
	 * @param chatID
	 * @param chatTime
	 * @param content
	 * @param msgID
	 * @return
	 */

	public long saveAtMeMsg(String chatID, int chatTime, String content,
			long msgID, int chatType, int SendID, String sendName) {

		// Type 1 (@ only) appears only in the @ lists and counts.
		return saveAtMeAndReceiptMsgAll(
				chatID,
				chatTime,
				content,
				ChatDAO.getInstance().getChatSubject(chatID),
				msgID,
				chatType,
				SendID,
				sendName,
				1);
	}
	/**
	 * 保存 回执 消息
	 *
	 * @param chatID
	 * @param chatTime
	 * @param content
	 * @param msgID
	 * @return
	 */

	public long saveReceiptMsg(String chatID, int chatTime, String content,
			long msgID,int chatType, int SendID, String sendName) {

		// Type 2 (receipt only).
		return saveAtMeAndReceiptMsgAll(
				chatID,
				chatTime,
				content,ChatDAO.getInstance().getChatSubject(chatID),
				msgID,
				chatType,
				SendID,
				sendName,
				2);
	}
	
	/**
	 * 当收到消息的时候, 校验
	 * @param msgID
	 * @param value 要写入的读状态
	 * @return 已读或无记录时为 -1, 否则为更新操作成功的行数
	 */
	public int checkOrUpdateReadFlagByMsgID(long msgID,int value) {
		SQLiteDatabase db = helper
				.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		// Only the first matching row is inspected, because both branches return inside the loop;
		// the update still covers every row with this msg_id and user.
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db,
				"select type,read_flag from at_me_and_receipt where msg_id = ? and user_id=?",
				new String[] {String.valueOf(msgID),String.valueOf(userID)});
		int type = -1;
		try {
			while (cursor.moveToNext()) {
				type = getInt(cursor, "type");
				int readFlag = getInt(cursor,
						"read_flag");
				// When the flag is already 1, nothing is written and no notification is sent.
				if (readFlag == 1) {
					Log.e(TAG, "don't update read flag. ");
					return -1;
				} else {
					SQLiteDatabase writeDb = helper
							.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
					ContentValues values = new ContentValues();
					values.put("read_flag", value);
					// Filtering on msg_id and user rather than row id gives duplicate rows of one
					// message the new flag too; the result is how many rows changed.
					int index = NBSSQLiteInstrumentation.update(writeDb, "at_me_and_receipt", values,
							"msg_id=? and user_id=?",
							new String[] { String.valueOf(msgID),String.valueOf(userID)});
					Log.e(TAG, "checkOrUpdateReadFlagByMsgID  update  count : "
							+ index);
	                notifyDataChange(type,msgID);
					return index;
				}
			}
		} finally {
			cursor.close();
		}
		// Reached only when no row matches this message and user.
		Log.e(TAG, "don't update read flag. ");
		return -1;
	}
	/**
	 * 当收到消息的时候, 校验并标记为已读
	 * @param msgID
	 * @return 已读或无记录时为 -1, 否则为更新操作成功的行数
	 */
	public int checkOrUpdateReadFlagByMsgID(long msgID) {
		// Example: an unread row for message 42 becomes 1 and the call returns 1; a second call
		// returns -1 because the flag is now 1.
		return checkOrUpdateReadFlagByMsgID(msgID, 1);
	}

	/**
	 * @param msgID
	 * @param readFlag
	 * @param type
	 * @return
	 */
	private int updateReadFlagByMsgID(long msgID,int readFlag, int type) {
		SQLiteDatabase db = helper
				.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		ContentValues values = new ContentValues();
		values.put("read_flag", readFlag);
		// Writes the flag without reading the current value and sends a notification even when no
		// row changed.
		int index = NBSSQLiteInstrumentation.update(db,
				"at_me_and_receipt", values,
				"msg_id=? and user_id=?",
				new String[] { String.valueOf(msgID),String.valueOf(userID)});
		Log.e(TAG, "updateReadFlagByMsgID  update  count : " + index);
        notifyDataChange(type,msgID);
		return index;
	}
	/**
	 * 将 msgID 对应的消息标记为已读
	 *
	 * @param msgID
	 *            消息id
	 * @param type
	 *            消息类型
	 */
	private int updateReadFlagByMsgID(long msgID,int type) {
		// The default flag is 1 (read).
		return updateReadFlagByMsgID(msgID, 1, type);
	}

	/**
	 * 删除消息
	 * 
	 * @param msgID
	 * @return 删除行数
	 */
	public int deleteAtMeAndReceiptByMsgID(long msgID) {
		SQLiteDatabase db = helper
				.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		int index = NBSSQLiteInstrumentation.delete(db, "at_me_and_receipt",
				"msg_id=? and user_id=?",
				new String[] { String .valueOf(msgID),String.valueOf(userID)});

		Log.e(TAG, "deleteAtMeAndReceiptByMsgID  delete  count : " + index);
        // Deletes use fixed prefixes instead of the row type, giving paths such as
        // delete_msg_id/42.
        sendNotifyChange("delete_msg_id",msgID);
		return index;
	}

	/**
	 * 删除 消息
	 * 
	 * @param chatID
	 * @return 删除行数
	 */
	public int deleteAtMeAndReceiptByChatID(String chatID) {
		SQLiteDatabase db = helper
				.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		int index = NBSSQLiteInstrumentation.delete(db, "at_me_and_receipt",
                "chat_id=? and user_id=?",
                new String[] { String.valueOf(chatID),String.valueOf(userID)});
		Log.e(TAG, "deleteAtMeAndReceiptByChatID  delete  count : " + index);
        // The path becomes delete_chat_id followed by the chat id.
        sendNotifyChange("delete_chat_id",chatID);
		return index;
	}

	/**
	 * 查询@ 消息
	 * @return
	 */
	public List<AtMeAndReceiptModel> queryAtMsg() {
		return queryAtMsgMsgAndReceiptAll(true,0);
	}
	/**
	 * 查询@ 消息
	 * @return
	 */
	public List<AtMeAndReceiptModel> queryAtMsg(int lastTime) {
		return queryAtMsgMsgAndReceiptAll(true,lastTime);
	}


	/**
	 * 查询回执 消息
	 * @return
	 */
	public List<AtMeAndReceiptModel> queryReceiptMsg() {
		return queryAtMsgMsgAndReceiptAll(false,0);
	}
	/**
	 * 查询回执 消息
	 * @return
	 */
	public List<AtMeAndReceiptModel> queryReceiptMsg(int lastTime) {
		return queryAtMsgMsgAndReceiptAll(false,lastTime);
	}


	private List<AtMeAndReceiptModel> queryAtMsgMsgAndReceiptAll(
			boolean isAtMe, final int lastTime) {
		List<AtMeAndReceiptModel> dataList = new ArrayList<AtMeAndReceiptModel>();
		Cursor cursor = null;
		try {

			SQLiteDatabase db = helper
					.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
			StringBuilder sql = new StringBuilder();
			sql.append("select * from at_me_and_receipt where user_id=? ");
			// 0 asks for the newest page, and a positive value pages backwards: lastTime 1000
			// returns rows with chat_time below 1000. The value is joined into the SQL text as an
			// int.
			if (lastTime >0){
				sql.append (" and  chat_time < "+lastTime);
			}
			// @ queries drop receipts (type 2) and keep types 1 and 3; receipt queries drop type 1
			// and keep 2 and 3.
			sql.append(isAtMe ? " and type <> 2" : " and type <> 1");
			sql.append(" order by chat_time desc");
			// The type filter is applied in SQL before LIMIT, so a page holds up to 20 matching rows.
			sql.append(" limit " + LIMIT);
			String[] param = new String[] {String.valueOf(userID)};
			cursor = NBSSQLiteInstrumentation.rawQuery(db, sql.toString(), param);

			while (cursor.moveToNext()) {
				int type = getInt(cursor, "type");
				// Applies the same type exclusion as the SQL clause to each row.
				if (isAtMe ? type == 2
						: type == 1) {
					continue;
				}
				AtMeAndReceiptModel model = new AtMeAndReceiptModel();
				model.setChatID(getString(cursor,
						"chat_id"));
				model.setChatTime(getInt(cursor,
						"chat_time"));
				model.setContent(getString(cursor,
						"content"));
				model.setTitle(getString(cursor,
						"title"));
				model.setReadFlag(getInt(cursor,
						"read_flag"));
				model.setSendID(getInt(cursor,
						"send_id"));
				model.setType(type);
				model.setUserID(getInt(cursor,
						"user_id"));
				model.setMsgID(getLong(cursor,
						"msg_id"));
                model.setChatType(getInt(cursor,
                        "chat_type"));
                model.setSendName(getString(cursor,"send_name"));
				dataList.add(model);
			}
		} catch (Exception e) {
			// A failure is logged, and the rows read so far, perhaps none, are returned instead of
			// an exception.
			Log.e(TAG, "queryAtMeAndReceiptAll: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dataList;
	}
   public int queryAtMsgMsgCount(){
	   return queryAtMsgMsgAndReceiptCount(true);
   }
    public int queryReceiptMsgCount(){
        return queryAtMsgMsgAndReceiptCount(false);
    }
	private int queryAtMsgMsgAndReceiptCount(
			boolean isAtMe) {

		Cursor cursor = null;
		int count = 0;
		try {
			SQLiteDatabase db = helper
					.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
			// Only unread rows (read_flag 0) are counted, with one result row per type.
			String sql = "select type ,count(*) from at_me_and_receipt where read_flag = 0 and user_id=? group by type";

			String[] param = new String[] {String.valueOf(userID)};
			cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, param);
			while (cursor.moveToNext()) {
				int type = cursor.getInt(0);
				// Type 3 adds to both totals; unread counts 1→2, 2→4, 3→1 give 3 for @ and 5 for
				// receipts.
				if (isAtMe ? type == 1
						|| type == 3
						: type == 2
								|| type == 3) {
					count += cursor.getInt(1);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "queryAtMsgMsgAndReceiptCount: " + e.getMessage());
			// A failure gives 0, not a partial sum.
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
    public void notifyDataChange(long msgID){
        // Type -1 falls to the default branch, so the URI path is just the message id.
        notifyDataChange(-1,msgID);
    }
    public void notifyDataChange(int type,long msgID){
        switch (type){
            case 1: // @消息
                sendNotifyChange("isAtMsg",msgID);
                break;
            case 3: // @and 回执
                sendNotifyChange("at_me_receipt_all",msgID);
                break;
            case 2: //回执
                sendNotifyChange("receipt",msgID);
                break;
            default:sendNotifyChange(null, msgID);
        }
    }

    public  void sendNotifyChange(String type, long msgID) {
       sendNotifyChange(type, String.valueOf(msgID));
    }
    public  void sendNotifyChange(String type, String msgID) {
        String fulType =msgID;
        // Example: type isAtMsg and msgID 42 give the path isAtMsg/42; a null or empty type gives
        // just 42.
        if (!TextUtils.isEmpty(type)){
            fulType = type+"/"+msgID;
        }
        context.getContentResolver().notifyChange(
                Uri.withAppendedPath(
                        AtMeAndReceipt.ATME_RECEIPT_URI, fulType)
                , null);
        // Below API 16, the app's own message resolver is also given the same URI.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN) {
            ECloudApp.getInstance()
                    .getMessageContentResolver()
                    .notifyMessageChange(Uri.withAppendedPath(AtMeAndReceipt.ATME_RECEIPT_URI, fulType));
        }

    }
	public String getString(Cursor cursor, String cloNmae) {
		// The column is looked up by name in the cursor's result set, so the name must match a
		// selected column.
		return cursor.getString(cursor.getColumnIndex(cloNmae));

	}

	public int getInt(Cursor cursor, String cloName) {
		return cursor.getInt(cursor.getColumnIndex(cloName));
	}

	public long getLong(Cursor cursor, String cloName) {
		return cursor.getLong(cursor.getColumnIndex(cloName));
	}

}
