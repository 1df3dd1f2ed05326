package com.rennorex.communication.store;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.collection.LoadCollectionChatContent;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.Broadcast;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public final class ChatDAO {
	private HashSet<String> chats = new HashSet<String>();

	private Context context = ECloudApp.getInstance();

	/**
	 * This depends on context being set first. Java runs field initializers in textual order, so
	 * context must stay declared above.
	 */
	private DatabaseHelper helper = DatabaseHelper.getInstance(context);


	/**
	 * Holder idiom: INSTANCE is built when this class is first initialized, which the JVM does
	 * once and in a thread-safe way.
	 */
	private static class ChatDAOHolder {
		private static final ChatDAO INSTANCE = new ChatDAO();
	}


	// 分页获取收藏消息
	public void loadCollectionChatContent(int readed, int unreaded, LoadCollectionChatContent.HistoryModel model, List<ChatFavoriteModel> List, int selfId, int viewsize){
		int type = model.type;
		String keyword = model.queryParam;
		String sql = "select * from im_chat_collection where ";
			// Type 10 returns every collected type for the user. Type 4 also returns type 3 rows.
			// Any other value matches its own msgtype only.
			if(type == 10) {
				sql += "userid="+selfId;

			} else if(type == 4) {
				// 类型4同时查询类型3
				sql += "(msgtype="+type + " or msgtype=3) and userid="+selfId;
			} else {
				sql += "msgtype="+type + " and userid="+selfId;
			}

		String[] args = null;
		// A keyword of only spaces passes this check and trims to empty, so the pattern becomes %%
		// and matches every row with a non-null message.
		if (!TextUtils.isEmpty(keyword)) {
			sql += " and message like ?";
			keyword = keyword.trim();
			args = new String[1];
			args[0] = "%" + keyword + "%";
		}
			sql += " order by updatetime desc limit ";
		// readed is the page size and unreaded the page index from 0. For example, readed=20 and
		// unreaded=2 give limit 20 offset 40, the third page.
		sql += readed + " offset " + (readed * unreaded);
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		OrganizationDAO odao = OrganizationDAO.getInstance();
		while (cursor.moveToNext()) {
			ChatFavoriteModel chatModel = new ChatFavoriteModel();
			chatModel.setId(getInt(cursor, "_id"));
			chatModel.setUserid(getInt(cursor, "userid"));
			chatModel.setUpdatetime(getInt(cursor, "updatetime"));
			chatModel.setUpdatetype(getInt(cursor, "updatetype"));
			chatModel.setSerder(getInt(cursor, "serder"));
			chatModel.setIsgroup(getInt(cursor, "isgroup"));
			chatModel.setGroupid(getString(cursor, "groupid"));
			chatModel.setMsg_id(getLong(cursor, "msg_id"));
			chatModel.setSendtime(getString(cursor, "sendtime"));
			chatModel.setFileName(getString(cursor, "filename"));
			chatModel.setFilelen(getString(cursor, "filelen"));
			chatModel.setFileattachment(getString(cursor, "filepath"));
			chatModel.setFileurl(getString(cursor, "fileurl"));
			chatModel.setMessage(getString(cursor, "message"));
			chatModel.setContent(getString(cursor, "content"));
			chatModel.setMsg_size(getInt(cursor, "msgsize"));
			chatModel.setMsg_type(getInt(cursor, "msgtype"));
			chatModel.setIsthumbnail(getInt(cursor,"isthumbnail"));
			UserShortInfo user = odao.getUserShortInfo(chatModel.getSerder());
			if (user == null) {
				chatModel.setUsername(context.getResources().getString(R.string.unkown));
				chatModel.setUserSex(1);
			} else {
				chatModel.setUsername(user.getUsername());
				chatModel.setUserSex(user.getSex());
			}
			List.add(chatModel);
		}

		if (cursor != null)
			cursor.close();
	}

	/**
	 * A row counts only if both msg_id and userid match, so the same message collected by another
	 * user is not seen here.
	 */
	public boolean isExistCollectMsgId(long msgid, int selfId){
		int count = 0;
		boolean isExist = false;
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		String sql = "select msg_id from im_chat_collection where msg_id=? and userid=?";
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql,new String[]{String.valueOf(msgid),String
						.valueOf(selfId)}
		);
		count = cursor.getCount();
		if(cursor != null){
			cursor.close();
		}
		if(count > 0 ){
			isExist = true;
		}
		return isExist;
	}
	// 添加收藏
	public int[] saveCollectionContent(int selfId, ChatContentModel msg, int cloudId, boolean insert) {
		// ids stays null when the message has no images. Otherwise it holds the row id of each
		// image row that was inserted. A failed insert does not advance i, so its slots at the end
		// stay 0.
		int[] ids = null;
		// 会话不存在时先创建会话
		if (!existChat(msg.getChatid(), msg.getSelfid())) {
			createChat(selfId, msg);
		}

		ContentValues values = null;
		long ret = -1;

		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		HashMap<String, String> imgs = msg.getImages();
		if (imgs != null && imgs.size() > 0) {
			ids = new int[imgs.size()];
			int i = 0;
			for (String key : imgs.keySet()) {
				String imgName = imgs.get(key);
				values = new ContentValues();
				values.put("userid", cloudId);
				// updatetime is stored as whole seconds in string form, for example 1700000000123
				// ms gives "1700000000".
				values.put("updatetime", (int) (System.currentTimeMillis() / 1000) + "");
				values.put("updatetype", 1);
				values.put("serder", msg.getUserid());
				if (msg.getGrouptime() != 0) {
					values.put("isgroup", 1);
				} else {
					values.put("isgroup", 0);
				}
				values.put("content", msg.getMessage());
				values.put("groupid", msg.getChatid());
				values.put("msg_id", msg.getMsgid());
				values.put("sendtime", msg.getChattime());
				values.put("sendtime", msg.getChattime());
				values.put("filename", msg.getAttachmentName());
				values.put("filelen", msg.getAttachmentSize());
				values.put("filepath", msg.getAttachment());
				// 去掉图片名的扩展名作为 fileurl
				int startIndex = imgName.lastIndexOf(".");
				String url = imgName.substring(0, startIndex);
				values.put("fileurl", url);
				values.put("msgtype", msg.getContenttype());
				values.put("isthumbnail", msg.getIsthumbnail());


				if(!(db instanceof SQLiteDatabase)){
					ret = db.insert("im_chat_collection", null, values);
				} else {
					ret = NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, "im_chat_collection", null, values);
				}

				if (ret > 0) {
					ids[i] = (int) ret;
					i++;
				}
			}
		}

		// One more row is always added for the message itself, after any per-image rows. Its id is
		// not included in the returned array.
		values = new ContentValues();
		values.put("userid", cloudId);
		values.put("updatetime", (int) (System.currentTimeMillis() / 1000) + "");
		values.put("updatetype", 1);
		values.put("serder", msg.getUserid());
		if (msg.getGrouptime() != 0) {
			values.put("isgroup", 1);
		} else {
			values.put("isgroup", 0);
		}
		values.put("msg_id", msg.getMsgid());
		values.put("groupid", msg.getChatid());
		values.put("sendtime", msg.getChattime());
		values.put("filename", msg.getAttachmentName());
		values.put("filelen", msg.getAttachmentSize());
		values.put("filepath", msg.getAttachment());
		values.put("fileurl", msg.getAttachmentUrl());
		values.put("message", msg.getContent());
		values.put("content", msg.getMessage());
		values.put("msgsize", 0);
		values.put("msgtype", msg.getContenttype());
		values.put("isthumbnail", msg.getIsthumbnail());
		if(!(db instanceof SQLiteDatabase)){
			db.insert("im_chat_collection", null, values);
		} else {
			NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, "im_chat_collection", null, values);
		}

		return ids;
	}

	// 获取收藏的最新更新时间
	public int getCollectionMaxTime(int userid) {
		int max = 0;
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		String sql = "select * from im_chat_collection where userid= ? order by updatetime desc";
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(userid)});
		// Rows are sorted newest first, so the first row has the largest updatetime. The result is
		// 0 when the user has no collection rows.
		if (cursor.moveToNext()) {
			max = getInt(cursor, "updatetime");
		}
		if (cursor != null) {
			cursor.close();
		}
		return max;
	}

	// 获取缓存的语音转文字内容
	public String getVoiceText(String msg_id) {
		String audio_txt_id = null;
		String sql = "select audio_txt_id,message from voice_to_text where msg_id = ?";
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{msg_id});
		// The cached text comes from the message column. The result is null when nothing is cached
		// for msg_id.
		if (cursor.moveToNext()) {
			audio_txt_id = getString(cursor, "message");
		}
		if (cursor != null) {
			cursor.close();
		}
		return audio_txt_id;
	}
	public void saveVoiceText(String msg_id, String user_id,String msg_time, String message){
		String table = "voice_to_text";
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		ContentValues values = new ContentValues();
		values.put("msg_id", msg_id);
		values.put("user_id", user_id);
		values.put("msg_time", msg_time);
		values.put("message", message);
		if(!(db instanceof SQLiteDatabase)){
			db.insert(table,null, values);
		} else {
			NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, table,null, values);
		}
	}


	// 公告处理
	public void updateBroadCastChat(String chatid, String title, int chattime,
			String content, int selfid) {
		boolean exist = existChat(chatid, selfid);
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");

		// An existing chat gets its unread count from getNewBroadcastCount, not an increment. The
		// update also sets deleted back to 0.
		if (exist) {
			int count = getNewBroadcastCount(selfid);
			ContentValues values = new ContentValues();
			values.put("content", content);
			values.put("newcount", count);
			values.put("contenttype", 0);
			values.put("chattime",chattime);
			values.put("deleted", 0);
			String[] whereArgs = { chatid, String.valueOf(selfid) };
			if(!(db instanceof SQLiteDatabase)){
				db.update("im_chat", values, "chatid=? and userid=?", whereArgs);
			} else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_chat", values, "chatid=? and userid=?", whereArgs);
			}

		} else {
			// 创建chat
			ContentValues values = new ContentValues();
			values.put("chatid", chatid);
			values.put("userid", selfid);
			values.put("content", content);
			values.put("contenttype", 0);
			values.put("creatorid", 0);
			values.put("newcount", 1);
			values.put("chattime", chattime);
			// Chat "104" gets group_type 6 and the notice label. Every other broadcast chat gets
			// chattype 8 and the broadcast label.
			if(chatid.equals("104")){
				values.put("group_type", 6);
				values.put("subject", ECloudApp.getInstance().getResources().getString(R.string.db_notice_label));
			} else {
				values.put("chattype", 8);
				values.put("subject", ECloudApp.getInstance().getResources().getString(R.string.broadcast_lable));
			}
			db = helper.getWritableDatabase("<db-password>");
			if(!(db instanceof SQLiteDatabase)){
				db.insert("im_chat", null, values);
			} else {
				NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, "im_chat", null, values);
			}

			// chats records every chat id created here.
			chats.add(chatid);
		}
	}

	public void loadReminds(int selfid, int limit, int offset,
			ArrayList<Broadcast> broadcastList) {
		// offset is a page index, not a row count. For example, limit 20 and offset 3 skip 60
		// rows.
		String sql = "select _id,sender,sendtime,title from im_broadcast where recverid=? and sender=? order by sendtime desc limit "
				+ limit + " offset " + (limit * offset);
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		String[] args = new String[2];
		args[0] = String.valueOf(selfid);
		args[1] = "104";
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		while (cursor.moveToNext()) {
			Broadcast model = new Broadcast();
			// Columns are read by position, so they must stay in the order of the select list.
			model.Id = cursor.getInt(0);
			model.SendUser = cursor.getString(1);
			model.SendTime = cursor.getInt(2);
			model.Title = cursor.getString(3);
			broadcastList.add(model);
		}
		if (cursor != null)
			cursor.close();
	}
	public int getNewDBNoticeCount(int selfId){
		// Only rows with read_flag 0 from sender "104" are counted.
		String sql = "select count(*) from im_broadcast where recverid=? and sender=? and read_flag=0";
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(selfId), "104"});
		if(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		if(cursor != null)
			cursor.close();
		return count;
	}

	public void updetaChatMessageType(long msgid, String content, int contenttype) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("contenttype", contenttype);
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		if(!(db instanceof SQLiteDatabase)){
			db.update("im_chat_content", values, "msg_id = ?",
					new String[] { String.valueOf(msgid) });
		} else {
			NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_chat_content", values, "msg_id = ?",
					new String[]{String.valueOf(msgid)});
		}
		String chatid = "";
		int chattime = 0;
		int lastChattime = 0;
		db = helper.getWritableDatabase("<db-password>");
		if(!(db instanceof SQLiteDatabase)){
			Cursor cursor = db.rawQuery(
					"select chatid, chattime from im_chat_content where msg_id=?",
					new String[] { String.valueOf(msgid) });
			// The loop keeps the last matching row's values if several rows share the msg_id.
			while (cursor.moveToNext()) {
				chatid = getString(cursor, "chatid");
				chattime = getInt(cursor, "chattime");
			}
			if (cursor != null)
				cursor.close();
			cursor = db.rawQuery("select chattime from im_chat where chatid=?",
					new String[] { chatid });
			while (cursor.moveToNext()) {
				lastChattime = getInt(cursor, "chattime");
			}
			if (cursor != null)
				cursor.close();
		} else {
			Cursor cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,"select chatid, chattime from im_chat_content where msg_id=?",
					new String[] { String.valueOf(msgid) });
			while (cursor.moveToNext()) {
				chatid = getString(cursor, "chatid");
				chattime = getInt(cursor, "chattime");
			}
			if (cursor != null)
				cursor.close();
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, "select chattime from im_chat where chatid=?",
					new String[]{chatid});
			while (cursor.moveToNext()) {
				lastChattime = getInt(cursor, "chattime");
			}
			if (cursor != null)
				cursor.close();
		}
		// 该消息是会话的最后一条消息时，同步更新会话内容
		if (chattime == lastChattime) {
			values = new ContentValues();
			values.put("content", content);
			values.put("contenttype", contenttype);
			db = helper.getWritableDatabase("<db-password>");
			if(!(db instanceof SQLiteDatabase)){
				db.update("im_chat", values, "chatid = ?", new String[] { chatid });
			} else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase)db, "im_chat", values, "chatid = ?",
						new String[]{chatid});
			}
		}

		// Receivers read the extras "updatemsgid" and "updatecontnt" under exactly these keys.
		Intent gintent = new Intent("com.wanda.ecloud.im.action_file_update_to_cloud");
		gintent.putExtra("updatemsgid", msgid);
		gintent.putExtra("updatecontnt", content);
		context.sendBroadcast(gintent);
	}

	public List<DeptElement> getDiscussions(int selfId) {
		List<DeptElement> list = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = null;
		try {
			// Only chats with chattype 1 for this user are listed.
			String[] whereArgs = { String.valueOf(selfId),
					String.valueOf(1) };

			if(!(db instanceof SQLiteDatabase)){
				cursor = db.query("im_chat", null,
						"userid=? and chattype=?", whereArgs, null, null, null);
			} else {
				cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase)db, "im_chat", null,
						"userid=? and chattype=?", whereArgs, null, null, null);
			}
			while (cursor.moveToNext()) {
				String stringGroupId = getString(cursor,
						"chatid");
				String stringGroupName = getString(cursor,
						"subject");

				DeptElement deptElement = new DeptElement(
						-3, stringGroupName, 0, 0,
						null);
				deptElement.setStringid(stringGroupId);
				list.add(deptElement);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}


	public List<DeptElement> loadGroupChat(int selfId){
		// This lists chattype 1 chats but leaves out those with group_type 4.
		String sql = "select * from im_chat where userid=" + selfId + " and  chattype = 1 and group_type != 4";
		SQLiteDatabase s = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(s, sql, null);
		List<DeptElement> elements = new ArrayList<DeptElement>();
		while(cursor.moveToNext()){
			DeptElement e = new DeptElement(
					-3, getString(cursor, "subject"),0, 1, null);
			e.setStringid(getString(cursor, "chatid"));
			elements.add(e);
		}
		if(cursor!=null){
			cursor.close();
		}
		return elements;
	}

	/**
	 * 判断群组是否存在于 im_fgroup 表中
	 */
	public boolean isFVGroup(String groupid) {
		String sql = "select groupid from im_fgroup where groupid=?";
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{groupid});
		// This is true when at least one row has the group id.
		boolean exist = cursor.moveToNext();
		cursor.close();
		return exist;
	}

	/**
	 * 更新群成员的权限
	 */
	public void updateFGroupManager(String groupid, int userid, int usetType) {
		ContentValues values = new ContentValues();
		values.put("usertype", usetType);
		String table = "im_fgroup_member";
		String whereClause = "groupid=? and userid=?";
		String[] whereArgs = new String[2];
		whereArgs[0] = groupid;
		whereArgs[1] = String.valueOf(userid);
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		if(!(db instanceof SQLiteDatabase)){
			db.update(table, values, whereClause, whereArgs);
		} else {
			NBSSQLiteInstrumentation.update((SQLiteDatabase)db, table, values, whereClause, whereArgs);
		}
	}

	/**
	 * 设置群聊创建者
	 */
	public void updateGroupCreator(String groupId, int creator) {
		ContentValues values = new ContentValues();
		values.put("creatorid", creator);
		String table = "im_chat";
		String whereClause = "chatid=?";
		String[] whereArgs = new String[1];
		whereArgs[0] = groupId;
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		if(!(db instanceof SQLiteDatabase)){
			db.update(table, values, whereClause, whereArgs);
		} else {
			NBSSQLiteInstrumentation.update((SQLiteDatabase)db, table, values, whereClause, whereArgs);
		}
	}

	/**
	 * 获取群组的创建者
	 */
	public int getGroupCreated(String groupId) {
		int creator = 0;
		String sql = "select creatorid from im_chat where chatid=? ";
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(groupId)});
		// The result is 0 when no chat matches. If several rows match, the last one read wins.
		while (cursor.moveToNext()) {
			creator = getInt(cursor, "creatorid");
		}
		if (cursor != null) {
			cursor.close();
		}
		return creator;
	}

}
