package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.HashSet;
import java.util.List;

/**
 * Data access for chat messages in im_chat_content, with the chat summary in im_chat. Every loader
 * fills the sender name and sex from OrganizationDAO. An unknown sender gets the localized unknown
 * name and sex 1.
 */
@NBSInstrumented
public final class ChatDAO {
	private Context context = ECloudApp.getInstance();
	private DatabaseHelper helper = DatabaseHelper.getInstance(context);
	/**
	 * Copies every mapped column of the cursor's current row into the given model. The caller must
	 * have positioned the cursor on a row.
	 */
	public void setChatContentModel(Cursor cursor, ChatContentModel chatContentModel) {

		chatContentModel.setId(getInt(cursor, "_id"));
		chatContentModel.setMsgid(getLong(cursor, "msg_id"));
		chatContentModel.setChatid(getString(cursor, "chatid"));
		chatContentModel.setUserid(getInt(cursor, "userid"));
		chatContentModel.setContent(getString(cursor, "content"));
		chatContentModel.setContenttype(getInt(cursor, "contenttype"));
		chatContentModel.setChattime(getInt(cursor, "chattime"));
		chatContentModel.setAttachment(getString(cursor, "attachment"));
		chatContentModel.setAttachmentName(getString(cursor, "attachment_name"));
		chatContentModel.setAttachmentUrl(getString(cursor, "attachment_url"));
		chatContentModel.setAttachmentSize(getInt(cursor, "attachment_size"));
		chatContentModel.setReadflag(getInt(cursor, "readflag"));
		chatContentModel.setSendflag(getInt(cursor, "sendflag"));
		chatContentModel.setReceipt(getInt(cursor, "receipt"));//受到回执的标记
		chatContentModel.setMsgid(getLong(cursor, "msg_id"));
		chatContentModel.setListenflag(getInt(cursor, "listenflag"));
		chatContentModel.setFromToFlag(getInt(cursor, "fromToFlag"));
		chatContentModel.setYhbyReadTag(getInt(cursor, "yhby_read_tag"));
		chatContentModel.setMsgType(getInt(cursor, "msg_type"));
		chatContentModel.setSrcMsgid(getLong(cursor, "yhwy_src_msg_id"));
		chatContentModel.setFileid(getLong(cursor, "cloudfileid"));
		chatContentModel.setIsthumbnail(getInt(cursor, "isthumbnail"));
		// Only the stored value 1 counts as true. Any other number reads as false.
		chatContentModel.setIsaite(getInt(cursor, "isaite") == 1);

		if (chatContentModel.getAttachment() != null) {
			// Rewrites the "/example_app/" segment to "/CTX/" in every place it occurs. The other
			// loaders do the same, so stored and loaded paths differ.
			chatContentModel.setAttachment(chatContentModel.getAttachment().replace("/example_app/", "/CTX/"));
		}


		// For rows with fromToFlag 2, the count is shown as "read/total". For example, 3 of 10
		// members read gives "3/10".
		if (chatContentModel.getFromToFlag() == 2) {
			int yhbyCount = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(chatContentModel.getMsgid()));
			chatContentModel.setYhbyCount(YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(chatContentModel.getMsgid()), 1) + "/" + yhbyCount);
		}
		OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
		UserShortInfo userShortInfo = organizationDAO.getUserShortInfo(chatContentModel.getUserid());

		if (userShortInfo == null) {
			chatContentModel.setUsername(context.getResources().getString(R.string.unkown));
			chatContentModel.setUserSex(1);
		} else {
			chatContentModel.setUsername(userShortInfo.getUsername());
			chatContentModel.setUserSex(userShortInfo.getSex());
		}
	}

	public ChatContentModel setChatContentModel(Cursor cursor) {

		ChatContentModel chatContentModel = new ChatContentModel();

		setChatContentModel(cursor, chatContentModel);

		return chatContentModel;
	}

	/**
	 * The model is left untouched when no row matches. If several rows match, the last one read
	 * wins.
	 */
	public void loadChatContent(int id, ChatContentModel chatContentModel) {
		String sql = "select * from im_chat_content where _id=" + id;

		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);

		while (cursor.moveToNext()) {
			setChatContentModel(cursor, chatContentModel);
		}

		cursor.close();

	}

	/**
	 * 删除聊天表的相关数据
	 * 
	 * @param chatId
	 * @param id
	 */
	public void deleteChatContent(String chatId, int id) {
		// The delete happens before the lookup, so the query below never sees the removed row.
		SQLiteDatabase db = helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		NBSSQLiteInstrumentation.delete(db, "im_chat_content", "_id = ?", new String[] { String.valueOf(id) });

		// Here "newest" means the highest _id, not the latest chattime. If the chat is now empty,
		// the count is 0 and im_chat keeps its old summary.
		String sql = "select _id,content,contenttype,chattime from im_chat_content where _id=(select max(_id) from im_chat_content where chatid=?)";
		SQLiteDatabase dbr = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(dbr, sql, new String[] { String.valueOf(chatId) });

		if (cursor.getCount() != 0) {
			cursor.moveToFirst();

			// the newest remaining message becomes the chat's summary
			if (cursor.getInt(cursor.getColumnIndex("_id")) != id) {
				String content = cursor.getString(cursor.getColumnIndex("content"));
				int contenttype = cursor.getInt(cursor.getColumnIndex("contenttype"));
				String chattime = cursor.getString(cursor.getColumnIndex("chattime"));

				ContentValues values = new ContentValues();

				values.put("content", content);
				values.put("contenttype", contenttype);
				values.put("chattime", chattime);

				SQLiteDatabase db1 = helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

				NBSSQLiteInstrumentation.update(db1, "im_chat", values, "chatid=?", new String[] { chatId });
			}
		}
		cursor.close();
	}

	/**
	 * 聊天记录
	 * 
	 * @param chatId
	 * @param rows
	 * @param page
	 * @param key
	 * @param chatContentModels
	 */
	public void loadHistoryChatContent(String chatId, int rows, int page, String key, List<ChatContentModel> chatContentModels, int userid, int chattime2) {

		// Only rows owned by userid are returned, and one call returns one page.
		String sql = "select * from im_chat_content where chatid=? and ownerid=" + userid;

		String[] chatkey;

		// TextUtils.isEmpty is false for whitespace. A key of "  " trims to the pattern "%%",
		// which matches every row with non-null content.
		if (!TextUtils.isEmpty(key)) {
			chatkey = new String[2];
			chatkey[0] = String.valueOf(chatId);
			chatkey[1] = "%" + key.trim() + "%";

			sql += " and content like ?";
		} else {
			chatkey = new String[] { String.valueOf(chatId) };
		}
		// Pages are zero-based and newest first. For example, rows 20 and page 2 give offset 40,
		// which is the 41st to 60th newest rows.
		sql += " order by chattime desc,_id desc  limit " + rows + " offset " + rows * page;

		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, chatkey);

		OrganizationDAO organizationDAO = OrganizationDAO.getInstance();

		while (cursor.moveToNext()) {
			ChatContentModel model = new ChatContentModel();
			model.setId(getInt(cursor, "_id"));
			model.setChatid(getString(cursor, "chatid"));
			model.setUserid(getInt(cursor, "userid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			int chattime = getInt(cursor, "chattime");
			model.setChattime(chattime);
			// chattime2 is the reference time for date grouping. It is passed in before it is
			// updated for this row. When chattime2 is 0, the first row is compared against 0 and
			// then becomes the reference.
			model.setChatdate(getHistoryLastDate(chattime2, chattime));

			if (chattime2 == 0) {
				chattime2 = chattime;
			}

			model.setAttachment(getString(cursor, "attachment"));
			model.setAttachmentName(getString(cursor, "attachment_name"));
			model.setAttachmentUrl(getString(cursor, "attachment_url"));
			model.setAttachmentSize(getInt(cursor, "attachment_size"));
			model.setReadflag(getInt(cursor, "readflag"));
			model.setSendflag(getInt(cursor, "sendflag"));
			model.setIsthumbnail(getInt(cursor, "isthumbnail"));

			if (model.getAttachment() != null) {
				model.setAttachment(model.getAttachment().replace("/example_app/", "/CTX/"));
			}
			UserShortInfo userShortInfo = organizationDAO.getUserShortInfo(model.getUserid());

			if (userShortInfo == null) {
				model.setUsername(context.getResources().getString(R.string.unkown));
				model.setUserSex(1);
			} else {
				model.setUsername(userShortInfo.getUsername());
				model.setUserSex(userShortInfo.getSex());
			}
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setReceipt(getInt(cursor, "receipt"));
			model.setFromToFlag(getInt(cursor, "fromToFlag"));
			model.setMsgType(getInt(cursor, "msg_type"));
			if (model.getFromToFlag() == 2) {
				int yhbyCount = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(model.getMsgid()));
				model.setYhbyCount(YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(model.getMsgid()), 1) + "/" + yhbyCount);
			}
			chatContentModels.add(model);

			// Rows arrive newest first, so the reference only moves back once a row is more than
			// 180 older. For example, with a reference of 1000 and rows 950, 800, 790, the
			// reference stays 1000 for 950, becomes 800 at 800, and stays 800 for 790.
			if (chattime2 - chattime > 180) {
				chattime2 = chattime;
			}
		}
		cursor.close();
	}

	/**
	 * 聊天记录
	 * 
	 * @param chatId
	 * @param userid
	 * @param chatContentModels
	 * @param rows
	 * @param newIdList
	 */
	public void loadNewChatContent(String chatId, int userid, List<ChatContentModel> chatContentModels,
			int rows, HashSet<Integer> newIdList) {

		// The inner query takes the newest rows, and the outer query re-sorts them oldest first.
		// The list therefore ends with the latest message.
		String sql = "select * from (select * from im_chat_content where chatid=? and ownerid=? order by chattime desc,_id desc  limit " + rows + " offset 0)  b order by chattime asc,_id asc";
		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		String[] chatids = new String[] { chatId, String.valueOf(userid) };
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, chatids);

		OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
		int chattime1 = 0;

		while (cursor.moveToNext()) {
			ChatContentModel model = new ChatContentModel();
			int id = getInt(cursor, "_id");
			// newIdList is shared with the caller and is changed here. Ids already in it are
			// skipped, and each new id is added, so repeated calls do not add a message twice.
			if (newIdList.contains(id)) {
				continue;
			}
			newIdList.add(id);
			model.setId(id);
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setChatid(getString(cursor, "chatid"));
			model.setUserid(getInt(cursor, "userid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			int chattime = getInt(cursor, "chattime");
			model.setChattime(chattime);
			// chattime1 starts at 0, so the first row is always compared against 0.
			model.setChatdate(ChatDAO.getFristDate(chattime1, chattime));
			model.setAttachment(getString(cursor, "attachment"));
			model.setAttachmentName(getString(cursor, "attachment_name"));
			model.setAttachmentUrl(getString(cursor, "attachment_url"));
			model.setAttachmentSize(getInt(cursor, "attachment_size"));
			model.setReadflag(getInt(cursor, "readflag"));
			model.setSendflag(getInt(cursor, "sendflag"));
			model.setIsthumbnail(getInt(cursor, "isthumbnail"));

			if (model.getAttachment() != null) {
				model.setAttachment(model.getAttachment().replace("/example_app/", "/CTX/"));
			}
			model.setIsaite(getInt(cursor, "isaite") == 1);

			UserShortInfo userShortInfo = organizationDAO.getUserShortInfo(model.getUserid());

			if (userShortInfo == null) {
				model.setUsername(context.getResources().getString(R.string.unkown));
				model.setUserSex(1);
			} else {
				model.setUsername(userShortInfo.getUsername());
				model.setUserSex(userShortInfo.getSex());
			}
			model.setListenflag(getInt(cursor, "listenflag"));
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setReceipt(getInt(cursor, "receipt"));
			model.setFromToFlag(getInt(cursor, "fromToFlag"));
			model.setYhbyReadTag(getInt(cursor, "yhby_read_tag"));
			model.setMsgType(getInt(cursor, "msg_type"));
			model.setFileid(getLong(cursor, "cloudfileid"));
			if (model.getFromToFlag() == 2) {
				int yhbyCount = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(model.getMsgid()));
				model.setYhbyCount(YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(model.getMsgid()), 1) + "/" + yhbyCount);
			}
			chatContentModels.add(model);
			// Rows arrive oldest first, so the reference moves forward once a row is more than 180
			// newer. For example, with a reference of 100 and rows 150, 300, 310, the reference
			// stays at 100 until 300, then becomes 300.
			if (chattime - chattime1 > 180) {
				chattime1 = chattime;
			}
		}
		cursor.close();
	}

	/**
	 * 加载本地最后一条消息
	 * 
	 * @param chatId
	 * @return
	 */
	public ChatContentModel loadLastChatLongTextMessae(String chatId, int userId) {
		ChatContentModel chatContentModel = null;

		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		String[] chatids = new String[] { chatId, String.valueOf(userId) };

		// The ORDER BY and LIMIT text is placed inside the selection, so it follows the WHERE
		// clause that query builds.
		Cursor cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", null,
				"chatid=? and ownerid=? order by _id desc limit 1 offset 0",
				chatids, null, null, null);

		if (cursor.moveToFirst()) {
			chatContentModel = new ChatContentModel();

			chatContentModel.setId(getInt(cursor, "_id"));
			chatContentModel.setChatid(getString(cursor, "chatid"));
			chatContentModel.setUserid(getInt(cursor, "userid"));
			chatContentModel.setContent(getString(cursor, "content"));
			chatContentModel.setContenttype(getInt(cursor, "contenttype"));
			chatContentModel.setChattime(getInt(cursor, "chattime"));
			chatContentModel.setReadflag(getInt(cursor, "readflag"));
			chatContentModel.setSendflag(getInt(cursor, "sendflag"));
			chatContentModel.setReceipt(getInt(cursor, "receipt"));
			chatContentModel.setFromToFlag(getInt(cursor, "fromToFlag"));
			chatContentModel.setMsgid(getLong(cursor, "msg_id"));
			chatContentModel.setAttachment(getString(cursor, "attachment"));
			chatContentModel.setAttachmentName(getString(cursor, "attachment_name"));
			chatContentModel.setAttachmentUrl(getString(cursor, "attachment_url"));
			chatContentModel.setAttachmentSize(getInt(cursor, "attachment_size"));
			chatContentModel.setListenflag(getInt(cursor, "listenflag"));
			chatContentModel.setIsthumbnail(getInt(cursor, "isthumbnail"));

			OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
			UserShortInfo userShortInfo = organizationDAO.getUserShortInfo(chatContentModel.getUserid());

			if (userShortInfo == null) {
				chatContentModel.setUsername(context.getResources().getString(R.string.unkown));
				chatContentModel.setUserSex(1);
			} else {
				chatContentModel.setUsername(userShortInfo.getUsername());
				chatContentModel.setUserSex(userShortInfo.getSex());
			}
		}
		cursor.close();

		return chatContentModel;
	}

	/**
	 * 最后聊天记录
	 * 
	 * @param chatId
	 * @return
	 */
	public ChatContentModel loadLastChatContent(String chatId, int userId) {
		ChatContentModel chatContentModel = null;

		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		String[] chatids = new String[] { chatId, String.valueOf(userId) };

		Cursor cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", null,
				"chatid=? and ownerid=? order by chattime desc limit 1 offset 0",
				chatids, null, null, null);

		if (cursor.moveToFirst()) {
			chatContentModel = new ChatContentModel();

			chatContentModel.setId(getInt(cursor, "_id"));
			chatContentModel.setChatid(getString(cursor, "chatid"));
			chatContentModel.setUserid(getInt(cursor, "userid"));
			chatContentModel.setContent(getString(cursor, "content"));
			chatContentModel.setContenttype(getInt(cursor, "contenttype"));
			chatContentModel.setChattime(getInt(cursor, "chattime"));
			chatContentModel.setReadflag(getInt(cursor, "readflag"));
			chatContentModel.setSendflag(getInt(cursor, "sendflag"));
			chatContentModel.setReceipt(getInt(cursor, "receipt"));
			chatContentModel.setFromToFlag(getInt(cursor, "fromToFlag"));
			chatContentModel.setListenflag(getInt(cursor, "listenflag"));
			chatContentModel.setIsthumbnail(getInt(cursor, "isthumbnail"));

			OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
			UserShortInfo userShortInfo = organizationDAO.getUserShortInfo(chatContentModel.getUserid());

			if (userShortInfo == null) {
				chatContentModel.setUsername(context.getResources().getString(R.string.unkown));
				chatContentModel.setUserSex(1);
			} else {
				chatContentModel.setUsername(userShortInfo.getUsername());
				chatContentModel.setUserSex(userShortInfo.getSex());
			}
		}
		cursor.close();

		return chatContentModel;
	}

	/**
	 * 最后发送给@我消息
	 * 
	 * @param chatId
	 * @return
	 */
	public ChatContentModel loadLastToOtherChatContent(String chatId, int userId) {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		ChatContentModel chatContentModel = null;

		try {
			db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

			// readflag is bound as "0", so only unread rows flagged with isaite 1 are returned.
			String[] chatids = new String[] { chatId, "0", String.valueOf(userId) };

			cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", null,
					"chatid=? and isaite = 1 and readflag=? and ownerid=? order by _id desc limit 1 offset 0",
					chatids, null, null, null);

			if (cursor.moveToFirst()) {

				chatContentModel = new ChatContentModel();

				OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
				UserShortInfo userShortInfo = organizationDAO.getUserShortInfo(userId);

				if (userShortInfo == null) {
					chatContentModel.setUsername(context.getResources().getString(R.string.unkown));
					chatContentModel.setUserSex(1);
				} else {
					chatContentModel.setUsername(userShortInfo.getUsername());
					chatContentModel.setUserSex(userShortInfo.getSex());
				}

				getString(cursor, "content");

				chatContentModel.setId(getInt(cursor, "_id"));
				chatContentModel.setChatid(getString(cursor, "chatid"));
				chatContentModel.setUserid(getInt(cursor, "userid"));
				chatContentModel.setContent(getString(cursor, "content"));
				chatContentModel.setContenttype(getInt(cursor, "contenttype"));
				chatContentModel.setChattime(getInt(cursor, "chattime"));
				chatContentModel.setReadflag(getInt(cursor, "readflag"));
				chatContentModel.setSendflag(getInt(cursor, "sendflag"));
				chatContentModel.setReceipt(getInt(cursor, "receipt"));
				chatContentModel.setFromToFlag(getInt(cursor, "fromToFlag"));
				chatContentModel.setListenflag(getInt(cursor, "listenflag"));
				chatContentModel.setIsthumbnail(getInt(cursor, "isthumbnail"));
				// This lookup overwrites the name and sex set from userId above. The final values
				// come from the message's sender.
				UserShortInfo userShortInfo1 = organizationDAO.getUserShortInfo(chatContentModel.getUserid());

				if (userShortInfo1 == null) {
					chatContentModel.setUsername(context.getResources().getString(R.string.unkown));
					chatContentModel.setUserSex(1);
				} else {
					chatContentModel.setUsername(userShortInfo1.getUsername());
					chatContentModel.setUserSex(userShortInfo1.getSex());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// a message without content is not reported
		if (chatContentModel != null && (chatContentModel.getContent() == null || chatContentModel.getContent().equals(""))) {
			chatContentModel = null;
		}
		return chatContentModel;
	}

	/**
	 * 聊天记录条数
	 * 
	 * @param chatId
	 * @return
	 */
	public int loadChatContentsSize(String chatId, int userId, int uptime) {
		// Only messages strictly older than uptime are counted.
		String sql = "select count(*) from im_chat_content  where chatid=? and ownerid=? and chattime < " + uptime;

		SQLiteDatabase db = null;

		Cursor cursor = null;

		try {
			db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

			String[] chatids = new String[] { chatId, String.valueOf(userId) };

			cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, chatids);

			while (cursor.moveToNext()) {

				// count(*) always yields exactly one row. The fallback 0 below is reached only
				// after an exception.
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return 0;
	}

}
