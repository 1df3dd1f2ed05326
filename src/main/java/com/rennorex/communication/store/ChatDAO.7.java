package com.rennorex.communication.store;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public final class ChatDAO {

	private Context context = ECloudApp.getInstance();
	private DatabaseHelper helper = DatabaseHelper.getInstance(context);

	/**
	 * Chat ids inserted by this instance. It lets createChat skip the existChat query. The set is
	 * not keyed by user, and deleteAllChat clears all of it.
	 */
	private HashSet<String> chats = new HashSet<String>();

	/**
	 * 获取是否有用户需要更新群成员
	 * 
	 */
	public HashSet<Integer> getNeedUpdateGroupUser(int userId,
			HashSet<Integer> userSet) {
		HashSet<String> groups = new HashSet<String>();

		HashSet<Integer> updateIds = new HashSet<Integer>();

		String sql = "select chatid from im_chat where userid=" + userId
				+ " and chattype ==1 "
				+ "order by chattime desc limit 100 offset 0";

		SQLiteDatabase database = helper
				.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);

		while (cursor.moveToNext()) {
			String groupId = getString(cursor, "chatid");
			groups.add(groupId);
		}
		cursor.close();

		String sql1 = "select user_id from im_user a,im_chat_member b  where user_id=userid  and initialize=0 "
				+ "and chatid=?";

		// One query runs per group, so the cost grows with the number of groups, up to 100.
		for (String groupId : groups) {
			
			database = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
			
			cursor = NBSSQLiteInstrumentation.rawQuery(database, sql1, new String[] {groupId});
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("user_id"));
				if (!userSet.contains(id)) {
					updateIds.add(id);
				}
			}
			cursor.close();
		}

		return updateIds;
	}

	/**
	 * 获取聊天列表前10条，传入自己的id
	 */
	public ArrayList<ChatModel> getTenChat(int userid) {
		SQLiteDatabase database = helper
				.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		String sql = "select * from im_chat where userid= ? and chattype  != 100 order by chattime desc limit 10 offset 0";

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql,
				new String[] { String.valueOf(userid) });

		ChatModel chatmodel = null;
		ArrayList<ChatModel> chatlist = new ArrayList<ChatModel>();
		while (cursor.moveToNext()) {
			chatmodel = new ChatModel();

			chatmodel.setChatid(getString(cursor, "chatid"));

			chatmodel.setChattype(getInt(cursor, "chattype"));

			chatlist.add(chatmodel);
		}

		cursor.close();
		return chatlist;
	}

	/**
	 * 获取所有的最近联系人个数
	 * 
	 * @param userid
	 */
	public int getChatTotalCount(int userid) {

		// Rows marked deleted=1 are still counted. Only chattype -1 is excluded.
		String sql = "select count(*) from im_chat where chattype !=-1 and userid="
				+ userid;
		int count = 0;
		SQLiteDatabase database = helper
				.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);

		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}

		cursor.close();

		return count;
	}

	/**
	 * 获取当个聊天列表信息
	 * 
	 * @param chatId
	 * @return
	 */
	public ChatModel getChatModel(String chatId, int userid) {
		ChatModel chatmodel = new ChatModel();

		String sql = "select * from im_chat where chatid = ?  and userid = ? ";

		SQLiteDatabase database = helper
				.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		String[] args = { chatId, String.valueOf(userid) };

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, args);

		List<ChatModel> chatlist = new ArrayList<ChatModel>();

		if (cursor.moveToNext()) {
			chatmodel.setChatid(getString(cursor, "chatid"));

			chatmodel.setContent(getString(cursor, "content"));

			chatmodel.setContenttype(getInt(cursor, "contenttype"));

			chatmodel.setChattime(getInt(cursor, "chattime"));

			chatmodel.setSubject(getString(cursor, "subject"));

			chatmodel.setChattype(getInt(cursor, "chattype"));

			if (chatmodel.getChattype() == 0) {
				int sex = getContactSex(chatmodel.getChatid());
				chatmodel.setSex(sex);
			}

			int unreadCount = getInt(cursor, "newcount");

			chatmodel.setUnReadCount(unreadCount);

			chatlist.add(chatmodel);
		}

		cursor.close();

		return chatmodel;
	}

	/**
	 * 群主修改或解散群，传入 群主id，群id ，修改后的群名称 ，群人员（Integer）
	 */
	public void groupEdit(int creatorId, int userId, int updatedTime,
			String chatId, String groupName, int[] members) {
		boolean exist = existChat(chatId.trim(), userId);

		if (chatId.startsWith("g")) {
			// 群主id从群消息id中解析
			creatorId = Integer.valueOf(chatId.substring(1, 11));
		}

		if (!exist) {
			ChatModel chatmodel = new ChatModel();
			chatmodel.setChatid(chatId.trim());
			chatmodel.setSelfid(userId);
			chatmodel.setSubject(groupName.trim());
			chatmodel.setContent("");
			// Chattime is stored in seconds, as an int.
			chatmodel.setChattime((int) (System.currentTimeMillis() / 1000));
			chatmodel.setChattype(1);
			chatmodel.setCreatorid(creatorId);
			chatmodel.setCreateTime(updatedTime);
			saveChat(chatmodel);
		} else {
			// 更新
			ContentValues values = new ContentValues();
			values.put("subject", groupName);
			values.put("creatorid", creatorId);
			values.put("chattype", 1);
			values.put("create_time", updatedTime);

			SQLiteDatabase database = helper
					.getWritableDatabase("csair_ecloud_longfor2014_zhj");
			String[] args = { chatId, String.valueOf(userId) };
			NBSSQLiteInstrumentation.update(database, "im_chat",
					values, "chatid = ? and userid=?", args);

			// 先退成员、再加人员
			removeChatMember(chatId);
		}

		OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
		// The member list becomes exactly the given array. An empty array leaves an existing group
		// with no members after removeChatMember.
		for (int i = 0; i < members.length; i++) {
			String userName = organizationDAO.getEmployeeName(members[i]);

			addChatMember(chatId.trim(), members[i], userName);
		}
	}

	/**
	 * 创建chat
	 * 
	 * @param chat
	 */

	public void saveChat(ChatModel chat) {
		ContentValues values = new ContentValues();
		values.put("chatid", chat.getChatid());
		values.put("userid", chat.getSelfid());
		values.put("content", chat.getContent());
		values.put("contenttype", chat.getContenttype());
		values.put("subject", chat.getSubject());
		values.put("chattype", chat.getChattype());
		values.put("creatorid", chat.getCreatorid());
		values.put("chattime", chat.getChattime());
		values.put("group_type", chat.getGrouptype());
		values.put("create_time", chat.getCreateTime());

		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		NBSSQLiteInstrumentation.insert(database, "im_chat", null,
				values);

		chats.add(chat.getChatid());
	}

	/**
	 * 更新会话内容
	 */
	public void updateChat(String content, int chatTime, String chatid,
			int contentType, int userid) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("contenttype", contentType);
		values.put("chattime", chatTime);
		values.put("deleted", 0);

		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");
		String[] args = { chatid, String.valueOf(userid) };
		NBSSQLiteInstrumentation.update(database, "im_chat",
				values, "chatid=? and userid=?", args);
	}

	/**
	 * 更新或创建微信对应的最近联系人
	 * 
	 * @param pid
	 * @param subject
	 * @param time
	 * @param msgContent
	 */
	public void updateWXChat(String pid, String subject, int time,
			String msgContent, int selfid) {
		boolean exist = existChat(pid, selfid);

		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		if (exist) {
			// 更新未读数
			int count = 0;
			Cursor cursor = null;

			if (pid.equals("1387201386")) {
				String sql = "select count(*) total from platform_chat a where pid=? and userid=? and newflag=0";
				String[] args = { pid, String.valueOf(selfid) };
				cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, args);
			} else {
				// 更新微信消息未读数
				String sql = "select count(*) total from platform_chat a where pid !=? and userid=? and newflag=0";
				String[] args = { "1387201386",
						String.valueOf(selfid) };
				cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, args);
			}

			// 更新DB
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}

			cursor.close();

			ContentValues values = new ContentValues();
			values.put("content", msgContent);
			values.put("newcount", count);
			values.put("contenttype", 0);
			values.put("chattime", time);
			values.put("deleted", 0);

			String[] args = { pid, String.valueOf(selfid) };
			// 更新聊天内容
			NBSSQLiteInstrumentation.update(database, "im_chat",
					values, "chatid=? and userid=?", args);

		} else {
			// 创建
			ContentValues values = new ContentValues();

			values.put("chatid", pid);
			values.put("userid", selfid);
			values.put("content", msgContent);
			values.put("contenttype", 0);
			values.put("subject", subject);
			values.put("creatorid", 0);
			// A newly created row starts at one unread message, without querying platform_chat.
			values.put("newcount", 1);
			values.put("chattime", time);

			
			// The pid literal pairs group_type 5 with chattype 6. Every other pid gets group_type
			// 0 with chattype 1.
			if (pid.equals("1387201386")) {
				values.put("group_type", 5);
				values.put("chattype", 6);
			} else {
				values.put("group_type", 0);
				values.put("chattype", 1);
			}

			SQLiteDatabase insertDatabase = helper
					.getWritableDatabase("csair_ecloud_longfor2014_zhj");

			NBSSQLiteInstrumentation.insert(insertDatabase,
					"im_chat", null, values);
			chats.add(pid);
		}
	}

	/**
	 * 更新最近联系人类型
	 * 
	 * @param userId
	 * @param chatId
	 */
	public void updateChatType(int userId, String chatId, int chatType) {
		ContentValues values = new ContentValues();
		values.put("chattype", chatType);

		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatId, String.valueOf(userId) };

		NBSSQLiteInstrumentation.update(database, "im_chat",
				values, "chatid=? and userid=?", args);
	}

	/**
	 * 为消息创建对应的会话记录
	 * 
	 * @param type
	 * @param contentModel
	 */
	public void createChat(int type, ChatContentModel contentModel) {

		String chatId = contentModel.getChatid();

		if (type == 1
				&& chatId.startsWith("g")) {
			// 如果是通讯录下的服务号建群那么在建群消息
			createServiceGroup(contentModel);
		} else {
			if (!chats.contains(chatId)
					&& !existChat(chatId, contentModel.getSelfid())) {
				ChatModel chat = new ChatModel();
				chat.setChatid(chatId);
				chat.setSelfid(contentModel.getSelfid());
				chat.setContent(contentModel.getContent());
				chat.setChattime(contentModel.getChattime());
				String subject = "";

				if (type == 101) {
					subject = OrganizationDAO.getInstance().getEmployeeName(
							Integer.valueOf(chatId));
					chat.setChattype(101);
				} else if (type == 0
						|| type == 3) {
					subject = OrganizationDAO.getInstance().getEmployeeName(
							Integer.valueOf(chatId));
					chat.setChattype(0);
				} else if (type == 1
						|| type == 4) {
					if (contentModel.getContenttype() == 1) {
						subject = "图片";
					} else if (contentModel.getContenttype() == 2) {
						subject = "语音";
					} else {
						subject = contentModel.getContent();

						// Content longer than 15 characters becomes its first 14. Content of
						// exactly 15 is kept whole.
						if (subject.length() > 15) {
							subject = subject.substring(0, 14);
						}
					}

					chat.setChattype(1);
				} else if (type == 2
						|| type == 5) {
					subject = getFGroupName(chatId);
					chat.setChattype(2);
				} else if (type == 7) {
					subject = OrganizationDAO.getInstance().getEmployeeName(
							contentModel.getUserid());

					chat.setChattype(7);
				}

				chat.setSubject(subject);
				chat.setContenttype(contentModel.getContenttype());

				saveChat(chat);

				chats.add(chatId);
			}
		}
	}

	/**
	 * 创建服务号的群消息会话，服务号id取自群id的第2到11位
	 */
	private void createServiceGroup(ChatContentModel model) {
		String chatId = model.getChatid();

		PlatFormDao platFormDao = PlatFormDao.getInstance();

		// 群id的前11位
		String tempChatId = chatId.substring(0, 11);

		// 获取对应的服务号id
		String tempPlatformId = chatId.substring(1, 11);

		String subject = platFormDao
				.getTitleByID(Integer.valueOf(tempPlatformId));

		int selfid = model.getSelfid();

		// 群消息记录
		ChatModel chat = new ChatModel();
		chat.setChatid(chatId);
		chat.setChattime(model.getChattime());
		chat.setChattype(1);
		chat.setSubject(subject);
		chat.setContent("");
		chat.setGrouptype(4);
		chat.setSelfid(selfid);
		chat.setCreatorid(Integer.valueOf(tempPlatformId));
		chat.setContenttype(0);
		saveChat(chat);

		boolean exist = existChat(tempChatId, selfid);

		if (!exist) {
			ChatModel tempChat = new ChatModel();
			tempChat.setChatid(tempChatId);
			tempChat.setChattime(model.getChattime());
			tempChat.setChattype(1);
			tempChat.setSubject(subject);
			tempChat.setContent("");
			tempChat.setGrouptype(1);
			tempChat.setSelfid(selfid);
			tempChat.setCreatorid(Integer.valueOf(tempPlatformId));
			tempChat.setContenttype(0);
			saveChat(tempChat);
		}
	}

	/**
	 * 更新会话标题
	 */
	public boolean updateChatSubject(String subject, int groupTime,
			String chatid, int userid) {

		ContentValues values = new ContentValues();
		values.put("subject", subject);

		// A groupTime of 0 keeps the stored create_time.
		if (groupTime != 0) {
			values.put("create_time", groupTime);
		}
		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatid.trim(), String.valueOf(userid) };
		long count = NBSSQLiteInstrumentation.update(database,
				"im_chat", values, "chatid = ? and userid=?", args);
		// True when at least one row matched.
		return count > 0 ? true : false;
	}

	/**
	 * 更新群组创建时间
	 */
	public void updateChatGroupTime(int time, String chatid, int userid) {
		ContentValues values = new ContentValues();
		values.put("create_time", time);

		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatid.trim(), String.valueOf(userid) };

		NBSSQLiteInstrumentation.update(database, "im_chat",
				values, "chatid = ? and userid=?", args);
	}

	/**
	 * 验证当前登陆用户是不是群主
	 */
	public boolean isSelfGroup(String chatid, int userid) {
		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatid.trim(), String.valueOf(userid) };

		Cursor cursor = NBSSQLiteInstrumentation.query(database,
				"im_chat", null, "chatid = ? and creatorid=?",
				args, null, null, null);

		int count = cursor.getCount();

		cursor.close();

		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除Chat
	 * 
	 * @param chatid
	 */

	public void deleteChat(String chatid, int userid) {

		// 删除聊天列表记录
		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatid, String.valueOf(userid) };

		NBSSQLiteInstrumentation.delete(database, "im_chat",
				"chatid = ? and userid = ?", args);

		// 从缓存中移除
		chats.remove(chatid);

		context.getContentResolver().notifyChange(
				Uri.withAppendedPath(Chat.CONTENT_URI, "delete/" + chatid), null);

		// Below API 16, the message content resolver is also notified with the same URI.
		if (Build.VERSION.SDK_INT < 16) {
			// API 16 以下发通知删除消息中心数据库信息
			ECloudApp.getInstance()
					.getMessageContentResolver()
					.notifyMessageChange(
							Uri.withAppendedPath(Chat.CONTENT_URI, "delete/"
									+ chatid));
		}
	}

	/**
	 * 删除单一聊天消息
	 */

	public void deleteChatItem(long msgId) {
		// 删除聊天内容记录
		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { String.valueOf(msgId) };

		NBSSQLiteInstrumentation.delete(database, "im_chat_content",
				"msg_id = ? ", args);
	}

	/**
	 * 清空所有聊天数据
	 * 
	 */
	public void deleteAllChat(int userid) {
		// 删除聊天信息
		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");
		String[] args = { String.valueOf(userid) };
		NBSSQLiteInstrumentation.delete(database, "im_chat",
				"userid = ?", args);

		chats.clear();

		context.getContentResolver().notifyChange(
				Uri.withAppendedPath(Chat.CONTENT_URI, "clear"), null);

		if (Build.VERSION.SDK_INT < 16) {
			// API 16 以下发通知删除消息中心数据库信息
			ECloudApp
					.getInstance()
					.getMessageContentResolver()
					.notifyMessageChange(
							Uri.withAppendedPath(Chat.CONTENT_URI, "clear"));
		}

	}

	/**
	 * 清空指定聊天会话信息
	 * 
	 * @param chatId
	 */
	public void removeChat(String chatId, int userId) {
		// 将聊天中未读改为已读并清空未读数
		ContentValues values = new ContentValues();
		values.put("readflag", 1);

		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatId, String.valueOf(userId) };
		NBSSQLiteInstrumentation.update(database,
				"im_chat_content", values,
				"chatid = ?  and ownerid=? and readflag=0", args);

		values.clear();
		values.put("deleted", 1);
		values.put("newcount", 0);

		database = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
		String[] argss = { chatId, String.valueOf(userId) };
		NBSSQLiteInstrumentation.update(database, "im_chat",
				values, "chatid = ? and userid = ?", argss);

		// 通知聊天内容改变
		context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
	}

	/**
	 * 清空微信公众号相关会话
	 * 
	 * @param pid
	 * @param userid
	 */
	public void removeWXSubGroup(String pid, int userid) {
		// 聊天列表中的内容清空
		String sql = "update im_chat set  newcount=0,deleted=1 where userid=? and creatorid =? and chattype != -1 and group_type = 4";

		SQLiteDatabase updateDatabase = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		updateDatabase.execSQL(sql, new Object[] { userid,
				pid.substring(1, 11) });

		// 群组聊聊天内容中标示为已读 聊天内容
		String content = "update im_chat_content set  readflag=1 where ownerid=? and readflag=0 and chatid like ?";

		updateDatabase = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		updateDatabase.execSQL(content, new Object[] { userid, pid + "%" });

		// 通知聊天内容改变
		context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
	}

}
