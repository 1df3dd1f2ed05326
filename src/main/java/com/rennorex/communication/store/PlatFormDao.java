package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.ec.model.ChatAttachment;
import com.rennorex.communication.ec.model.MusicMessage;
import com.rennorex.communication.ec.model.NewsMessage;
import com.rennorex.communication.ec.model.Platform;
import com.rennorex.communication.ec.model.PlatformChat;
import com.rennorex.communication.ec.model.PlatformChatList;
import com.rennorex.communication.ec.model.PlatformMessage;
import com.rennorex.communication.ec.model.TextMessage;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.model.ChatModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放平台聊天记录操作类 单例
 */
@NBSInstrumented
public final class PlatFormDao {
	private Context context;
	private DatabaseHelper helper;

	/**
	 * The holder class is loaded on the first getInstance call, so the singleton is created lazily
	 * and only once, even across threads.
	 */
	private static class PlatFormDaoHolder {
		private static final PlatFormDao INSTANCE = new PlatFormDao();
	}

	private PlatFormDao() {
		// Uses the application context, so the singleton does not hold on to any Activity.
		context = ECloudApp.getInstance();
		helper = DatabaseHelper.getInstance(context);
	}

	public static PlatFormDao getInstance() {
		return PlatFormDaoHolder.INSTANCE;
	}

	/**
	 * 根据服务号的id查询名字
	 * 
	 * */

	public String getTitleByID(int pid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		// The instrumented branch sends the same SQL and arguments through
		// NBSSQLiteInstrumentation. Both branches must be kept identical when the query changes.
		if (!(sd instanceof SQLiteDatabase)) {
			 c = sd.rawQuery(
					"select name from ecloud_platform where pid=? ",
					new String[] { pid + "" });
		} else {
			 c = NBSSQLiteInstrumentation.rawQuery(
					sd,
					"select name from ecloud_platform where pid=? ",
					new String[] { pid + "" });
		}
		// Returns "" when no platform has this pid.
		String title = "";
		if (c.moveToNext()) {
			title = c.getString(0);
		}
		c.close();
		return title;
	}

	/**
	 * 根据id查询服务号
	 * 
	 * */
	public Platform getServivce(int pid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery("select * from ecloud_platform where pid=?",
					new String[] { String.valueOf(pid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(sd,
							"select * from ecloud_platform where pid=?",
							new String[] { String.valueOf(pid) });
		}
		Platform platform = null;
		// If several rows share the pid, the last one read wins. Returns null when none match.
		while (c.moveToNext()) {
			platform = new Platform();
			platform.setId(c.getInt(c.getColumnIndex("_id")));
			platform.setPid(c.getInt(c.getColumnIndex("pid")));
			platform.setUserid(c.getInt(c.getColumnIndex("userid")));
			platform.setCode(c.getString(c.getColumnIndex("code")));
			platform.setTitle(c.getString(c.getColumnIndex("name")));
			platform.setDesc(c.getString(c.getColumnIndex("description")));
			platform.setImgurl(c.getString(c.getColumnIndex("iconurl")));
			platform.setImgpath(c.getString(c.getColumnIndex("iconpath")));
			platform.setAttention(c.getInt(c.getColumnIndex("attention")));
			platform.setPresent(c.getInt(c.getColumnIndex("screen")));
		}
		c.close();
		return platform;
	}

	/**
	 * 通过code查取pid
	 * 
	 * */
	public int getPidByCode(String code) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select gid from ecloud_platform where code=? ",
					new String[] { code });
		} else {
			c = NBSSQLiteInstrumentation.rawQuery(
					sd,
					"select gid from ecloud_platform where code=? ",
					new String[] { code });
		}

		// Returns 0 when no row matches the code.
		int pid = 0;
		if (c.moveToNext()) {
			pid = c.getInt(0);
		}
		c.close();
		return pid;
	}

	/**
	 * 根据id查询code
	 * 
	 * */
	public String getCodeByID(int code) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			// The argument is matched against the pid column.
			c = sd.rawQuery(
					"select code from ecloud_platform where pid=? ",
					new String[] { code + "" });
		} else {
			c = NBSSQLiteInstrumentation.rawQuery(
					sd,
					"select code from ecloud_platform where pid=? ",
					new String[] { code + "" });
		}

		String title = "";
		if (c.moveToNext()) {
			title = c.getString(0);
		}
		c.close();
		return title;
	}

	/**
	 * 查询服务号显示并查询code
	 * 
	 * */
	public List<Platform> getServivceCode(int uid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			// Only rows with appstatus=1 are listed.
			c = sd.rawQuery(
					"select * from ecloud_platform where userid=? and appstatus=1",
					new String[] { String.valueOf(uid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select * from ecloud_platform where userid=? and appstatus=1",
							new String[] { String.valueOf(uid) });
		}
		List<Platform> servicelist = new ArrayList<Platform>();
		while (c.moveToNext()) {
			Platform platform = new Platform();
			platform.setId(c.getInt(c.getColumnIndex("_id")));
			platform.setPid(c.getInt(c.getColumnIndex("pid")));
			platform.setUserid(c.getInt(c.getColumnIndex("userid")));
			platform.setCode(c.getString(c.getColumnIndex("code")));
			platform.setTitle(c.getString(c.getColumnIndex("name")));
			platform.setDesc(c.getString(c.getColumnIndex("description")));
			platform.setImgurl(c.getString(c.getColumnIndex("iconurl")));
			platform.setImgpath(c.getString(c.getColumnIndex("iconpath")));
			platform.setAttention(c.getInt(c.getColumnIndex("attention")));
			platform.setPresent(c.getInt(c.getColumnIndex("screen")));
			// Rows for pid 1387201386 are left out of the list. The same pid is excluded in
			// getPlatformChatList and getNewPlatformNews(int), and handled on its own in
			// getPlatformChat and updateUnReadCount.
			if (platform.getPid() != Integer.valueOf("1387201386").intValue())
				servicelist.add(platform);
		}
		c.close();
		return servicelist;
	}

	/**
	 * 查询未读消息的总条数
	 * 
	 * */
	public int getPlatGroupUnReadCount(int userid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			// sum() over no matching rows is NULL, not 0. An aggregate still returns exactly one
			// row.
			c = sd.rawQuery(
					"select sum(newcount) from im_chat where userid=? and chattype != -1 and group_type == 4 order by chattime desc",
					new String[] { String.valueOf(userid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select sum(newcount) from im_chat where userid=? and chattype != -1 and group_type == 4 order by chattime desc",
							new String[] { String.valueOf(userid) });
		}
		int newscount = 0;
		if (c.moveToNext()) {
			newscount = c.getInt(0);
		}
		c.close();
		return newscount;
	}

	/**
	 * 查询服务号未读消息的总条数
	 * 
	 * */
	public int getPlatGroupUnReadTotalCount(int userid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			// Counts unread rows across every pid, 1387201386 included, unlike
			// getNewPlatformNews(int). count(newflag) skips rows whose newflag is NULL.
			c = sd.rawQuery(
					"select count(newflag) from platform_chat where userid=? and newflag=0",
					new String[] { String.valueOf(userid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select count(newflag) from platform_chat where userid=? and newflag=0",
							new String[] { String.valueOf(userid) });
		}

		int newscount = 0;
		if (c.moveToNext()) {
			newscount = c.getInt(0);
		}
		c.close();
		return newscount;
	}

	/**
	 * 根据id更新服务号头像
	 * 
	 * */
	public void updateServiceLogo(String path, int userid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		cv.put("iconpath", path);
		if (!(sd instanceof SQLiteDatabase)) {
			sd.update("ecloud_platform", cv, "_id=?",
					new String[] { String.valueOf(userid) });
		} else {
			NBSSQLiteInstrumentation.update(sd, "ecloud_platform", cv,
					"_id=?", new String[] { String.valueOf(userid) });
		}
	}

	/**
	 * 更新聊天记录附件路径
	 * 
	 * */
	public void updatePlatformChatAttach(String filepath, int msgid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		cv.put("attachpath", filepath);
		if (!(sd instanceof SQLiteDatabase)) {
			sd.update("platform_chat_attach", cv, "_id=?",
					new String[] { String.valueOf(msgid) });
		} else {
			NBSSQLiteInstrumentation.update(sd,
					"platform_chat_attach", cv, "_id=?",
					new String[] { String.valueOf(msgid) });
		}
	}

	/**
	 * 查询服务号聊天记录
	 * 
	 * */

	public List<PlatformChat> getPlatformChat(int pid, int userid) {
		// Opened writable because reading the chat also marks it read and resets counts.
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select * from platform_chat where pid=? and userid=? order by chattime asc",
					new String[] { String.valueOf(pid), String.valueOf(userid) });
		} else {
			c = NBSSQLiteInstrumentation.rawQuery(sd,
					"select * from platform_chat where pid=? and userid=? order by chattime asc",
					new String[] { String.valueOf(pid), String.valueOf(userid) });
		}
		List<PlatformChat> list = new ArrayList<PlatformChat>();
		while (c.moveToNext()) {
			PlatformChat pc = new PlatformChat();
			pc.setId(getInt(c, "_id"));
			pc.setUserid(getInt(c, "userid"));
			pc.setPid(getInt(c, "pid"));
			pc.setMsgType(getString(c, "msgtype"));
			pc.setChattime(getInt(c, "chattime"));
			pc.setFromToflag(getInt(c, "fromtoflag"));
			pc.setContent(getString(c, "content"));
			pc.setAttachSize(getInt(c, "attachsize"));
			list.add(pc);
		}
		c.close();
		// Opening a chat marks all of its rows read (newflag=1). This runs after the cursor is
		// closed, and the recount below depends on it having run first.
		sd.execSQL("update platform_chat set newflag=1 where pid=? and userid=?",
				new String[] { pid + "", userid + "" });
		String chatid;
		// For pid 1387201386 its own im_chat row is zeroed. Every other pid shares the im_chat row
		// "0000000000000000000", whose newcount is reset to the unread total of all other pids.
		// Because this runs after the update above, the chat just read is excluded: with 3 unread
		// for pid A and 2 for pid B, opening A leaves that row at 2.
		if (pid == Integer.valueOf("1387201386").intValue()) {
			chatid = "1387201386";
			sd.execSQL("update im_chat set newcount=0 where chatid=?",
					new String[] { "1387201386" });
		} else {
			chatid = "0000000000000000000";
			sd.execSQL(
					"update im_chat set newcount=? where chatid=?",
					new String[] { getNewPlatformNews(userid)+"", "0000000000000000000" });
		}
		// Below API 16 the app's own message resolver is notified as well. The system notifyChange
		// calls below run on every version.
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN){
			ECloudApp.getInstance()
					.getMessageContentResolver()
					.notifyMessageChange(
							Uri.withAppendedPath(Chat.CONTENT_URI, "read/"
									+ chatid));
		}
		
		// Observers of Chat.CONTENT_URI see "read/<chatid>", using the same chatid whose im_chat
		// count was just reset.
		context.getContentResolver().notifyChange(
				Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatid), null);
		// 通知平台消息改变
		context.getContentResolver().notifyChange(
				com.rennorex.communication.ec.data.PlatformChat.CONTENT_URI, null);
		return list;
	}

	/*
	 * 点开服务号聊天界面消息变成已读
	 */
	public void updateUnReadCount(int pid, int userid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		sd.execSQL("update platform_chat set newflag=1 where pid=? and userid=?",
				new String[] { pid + "", userid + "" });
		// Only pid 1387201386 triggers change notifications here. Other pids just get their rows
		// marked read, and im_chat newcount is never touched by this method.
		if (pid == Integer.valueOf("1387201386").intValue()) {
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN)
			ECloudApp.getInstance()
					.getMessageContentResolver()
					.notifyMessageChange(
							Uri.withAppendedPath(Chat.CONTENT_URI,
									"read/1387201386"));
			context.getContentResolver().notifyChange(
					Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + pid),
					null);
			// 通知平台消息改变
			context.getContentResolver().notifyChange(
					com.rennorex.communication.ec.data.PlatformChat.CONTENT_URI, null);
		}
	}

	/**
	 * 进入平台列表即所有服务号消息变为已读
	 * 
	 * @param userid
	 */
	public void updateUnReadCount(int userid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		// The pid literal here must stay equal to the one excluded in getNewPlatformNews(int), or
		// read and unread counts drift apart.
		sd.execSQL(
				"update platform_chat set newflag=1 where userid=? and pid !=1387201386",
				new String[] { userid + "" });
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN)
			ECloudApp.getInstance()
					.getMessageContentResolver()
					.notifyMessageChange(
							Uri.withAppendedPath(Chat.CONTENT_URI,
									"read/0000000000000000000"));
		context.getContentResolver()
				.notifyChange(
						Uri.withAppendedPath(Chat.CONTENT_URI,
								"read/0000000000000000000"), null);
		// 通知平台消息改变
		context.getContentResolver().notifyChange(
				com.rennorex.communication.ec.data.PlatformChat.CONTENT_URI, null);
	}

	/**
	 * 查询聊天记录附件表
	 * 
	 * */
	public void loadPlatformChatAttach(int id,
			ArrayList<ChatAttachment> attachlist) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select * from platform_chat_attach where msgid=? order by _id",
					new String[] { String.valueOf(id) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(sd,
							"select * from platform_chat_attach where msgid=? order by _id",
							new String[] { String.valueOf(id) });
		}

		// Appends to the caller's list without clearing it. Ordering by _id keeps attachments in
		// insertion order, which for news messages is the item order.
		while (c.moveToNext()) {
			ChatAttachment ca = new ChatAttachment();
			ca.setId(getInt(c, "_id"));
			ca.setMsgid(getInt(c, "msgid"));
			ca.setAttachname(getString(c, "attachname"));
			ca.setAttachdesc(getString(c, "attachdesc"));
			ca.setAttachurl(getString(c, "attachurl"));
			ca.setAttachlink(getString(c, "attachlink"));
			ca.setAttachpath(getString(c, "attachpath"));
			attachlist.add(ca);
		}
		c.close();
	}

	/**
	 * 查询群
	 * 
	 * */
	public List<ChatModel> getPlatformGroup(int userid,String creatorid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			// creatorid is bound as a string and matched together with group_type 4. Rows with
			// chattype -1 are skipped.
			c = sd.rawQuery(
					"select * from im_chat where userid=? and creatorid =? and chattype != -1 and group_type = 4 order by chattime desc",
					new String[] { String.valueOf(userid), creatorid });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select * from im_chat where userid=? and creatorid =? and chattype != -1 and group_type = 4 order by chattime desc",
							new String[] { String.valueOf(userid), creatorid });
		}

		List<ChatModel> grouplist = new ArrayList<ChatModel>();
		while (c.moveToNext()) {
			ChatModel model = new ChatModel();
			System.out.println(getString(c, "creatorid"));
			model.setChatid(getString(c, "chatid"));
			model.setContent(getString(c, "content"));
			model.setContenttype(getInt(c, "contenttype"));
			model.setChattime(getInt(c, "chattime"));
			model.setSubject(getString(c, "subject"));
			model.setChattype(getInt(c, "chattype"));
			model.setUnReadCount(getInt(c, "newcount"));
			grouplist.add(model);
		}
		c.close();
		return grouplist;
	}

	/***
	 * 查询服务号介绍
	 */
	public String getServiceCodeDesc(int userId, int pid) {

		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select description from ecloud_platform where userid=? and pid=?",
					new String[] { String.valueOf(userId),
							String.valueOf(pid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select description from ecloud_platform where userid=? and pid=?",
							new String[] { String.valueOf(userId),
									String.valueOf(pid) });
		}
		// Returns null when nothing matches, unlike getTitleByID, which returns "".
		String desc = null;
		if (c.moveToNext()) {
			desc = c.getString(0);
		}
		c.close();
		return desc;
	}

	/**
	 * 取某一条最新的平台聊天消息
	 * 
	 * */
	public PlatformChat getLatestPlatformChatContent(long msgid, int userid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select * from platform_chat where _id=? and userid=?",
					new String[] { String.valueOf(msgid), String.valueOf(userid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select * from platform_chat where _id=? and userid=?",
							new String[] { String.valueOf(msgid), String.valueOf(userid) });
		}
		// Returns an empty PlatformChat, not null, when no row matches _id and userid.
		PlatformChat pc = new PlatformChat();
		if (c.moveToNext()) {
			pc.setId(getInt(c, "_id"));
			pc.setUserid(getInt(c, "userid"));
			pc.setPid(getInt(c, "pid"));
			pc.setMsgType(getString(c, "msgtype"));
			pc.setChattime(getInt(c, "chattime"));
			pc.setFromToflag(getInt(c, "fromtoflag"));
			pc.setContent(getString(c, "content"));
			pc.setAttachSize(getInt(c, "attachsize"));
		}

		c.close();
		return pc;
	}

	/**
	 * 取某一服务号最新一条消息
	 * 
	 * */
	public ArrayList<PlatformChatList> getPlatformChatList(int userid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			// Returns one row per pid. The inner query sorts by chattime ascending and the outer
			// one groups by pid, so each row is meant to carry that pid's newest name, icon, time
			// and content; the outer order then puts the most recently active pids first.
			c = sd.rawQuery(
					"select * from (select a.pid, name,iconpath,chattime,content from platform_chat a,ecloud_platform b where a.pid=b.pid and a.userid=? and a.pid !=?  order by chattime asc) aa group by pid order by chattime desc",
					new String[] { String.valueOf(userid), "1387201386" });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select * from (select a.pid, name,iconpath,chattime,content from platform_chat a,ecloud_platform b where a.pid=b.pid and a.userid=? and a.pid !=?  order by chattime asc) aa group by pid order by chattime desc",
							new String[] { String.valueOf(userid), "1387201386" });
		}
		ArrayList<PlatformChatList> chatList = new ArrayList<PlatformChatList>();
		while (c.moveToNext()) {
			PlatformChatList model = new PlatformChatList();
			model.setPid(getInt(c, "pid"));
			model.setName(getString(c, "name"));
			model.setIconPath(getString(c, "iconpath"));
			model.setChattime(getInt(c, "chattime"));
			model.setContent(getString(c, "content"));
			// Runs one extra count query per listed pid.
			int newmsgcount = getNewPlatformNews(model.getPid(), userid);
			model.setNewscount(newmsgcount);
			if (model.getPid() != Integer.valueOf("1387201386").intValue())
				chatList.add(model);
		}
		c.close();
		return chatList;
	}

	/**
	 * 取某一服务号条未读消息
	 * 
	 * */

	public int getNewPlatformNews(int pid, int userid) {
		// count(*) always yields one row, so 0 means no unread rows.
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select count(*) total from platform_chat a where userid=? and newflag=0 and pid =?",
					new String[] { String.valueOf(userid), String.valueOf(pid) });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select count(*) total from platform_chat a where userid=? and newflag=0 and pid =?",
							new String[] { String.valueOf(userid), String.valueOf(pid) });
		}
		int newmsgcount = 0;
		if (c.moveToNext()) {
			newmsgcount = c.getInt(0);
		}
		c.close();
		return newmsgcount;
	}

	/**
	 * Unread count across all pids except 1387201386. getPlatformChat writes this value into the
	 * shared im_chat row.
	 */
	public int getNewPlatformNews(int userid) {
		SQLiteDatabase sd = helper
				.getReadableDatabase("db_password_placeholder");
		Cursor c = null;
		if (!(sd instanceof SQLiteDatabase)) {
			c = sd.rawQuery(
					"select count(*) total from platform_chat a where userid=? and newflag=0 and pid != ?",
					new String[] { String.valueOf(userid), "1387201386" });
		} else {
			c = NBSSQLiteInstrumentation
					.rawQuery(
							sd,
							"select count(*) total from platform_chat a where userid=? and newflag=0 and pid != ?",
							new String[] { String.valueOf(userid), "1387201386" });
		}
		int newmsgcount = 0;
		if (c.moveToNext()) {
			// count(*) always yields one row.
			newmsgcount = c.getInt(0);
		}
		c.close();
		return newmsgcount;
	}

	/**
	 * 存入服务号
	 * 
	 * */
	public void savePlatform(int userid, ArrayList<Platform> platforms) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		for (Platform platform : platforms) {
			// replace into deletes a row that conflicts on a unique key and inserts a fresh one.
			// Columns not listed here, such as iconpath and _id, do not carry over from the old
			// row. An empty list writes nothing.
			String sql = "replace into ecloud_platform(userid,pid,code,name,description,iconurl,attention,screen,appstatus) values(?,?,?,?,?,?,?,?,?)";
			sd.execSQL(
					sql,
					new Object[] { userid, platform.getPid(),
							platform.getCode(), platform.getTitle(),
							platform.getDesc(), platform.getImgurl(),
							platform.getAttention(), platform.getPresent(),platform.getAppstatus() });
			
		}
	}

	/**
	 * 删除聊天记录
	 * 
	 * */
	public void deleteMessage(int msgid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		// A message and its attachment rows are removed together, with attachments matched by
		// msgid.
		sd.execSQL("delete from platform_chat where _id=?",
				new String[] { String.valueOf(msgid) });
		sd.execSQL("delete from platform_chat_attach where msgid=?",
				new String[] { String.valueOf(msgid) });
	}

	/**
	 * 创建讨论组
	 * */
	public long createPlatformGroup(int userid, int pid, String subject,
			String items, int total, int[] memberlist) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		// subject must be at least 9 characters, and characters 1 to 8 must parse as an int, or
		// this throws. For example "x12345678..." looks up pid 12345678.
		String code = getCodeByID(Integer.valueOf(subject.substring(1, 9)));
		cv.put("userid", userid);
		cv.put("createid", pid);
		cv.put("code", pid);
		cv.put("code", code);
		cv.put("groupid", subject);
		cv.put("name", items);
		long result = 0;
		if (!(sd instanceof SQLiteDatabase)) {
			result = sd.insert("platform_group", null, cv);
		} else {
			result = NBSSQLiteInstrumentation.insert(sd,
					"platform_group", null, cv);

		}

		// insert returns -1 on failure, so member rows are only written when the group row exists.
		// Each member's groupid is the new row id, not the subject string.
		if (result > 0) {
			for (int member : memberlist) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("memberid", member);
				contentValues.put("groupid", result);
				if (!(sd instanceof SQLiteDatabase)) {
					sd.insert("platform_group_member", null, contentValues);
				} else {
					NBSSQLiteInstrumentation.insert(sd,
							"platform_group_member", null, contentValues);
				}
			}
		}
		return result;

	}

	/**
	 * 存入服务号聊天消息
	 * 
	 * */
	public long savePlatformChat(PlatformMessage message, int userid) {
		// The message is cast by its contenttype string, so the type string and the subclass must
		// agree. Unknown types are not stored and return 0. A null contenttype throws.
		if (message.getContenttype().equals("text")) {
			return saveTextMessage((TextMessage) message, userid);
		} else if (message.getContenttype().equals("music")) {
			return saveMusicMessage((MusicMessage) message, userid);
		} else if (message.getContenttype().equals("news")) {
			return saveNewsMessage((NewsMessage) message, userid);
		} else {
			return 0;
		}
	}

	private long saveTextMessage(TextMessage message, int userid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		cv.put("pid", message.getFromuser());
		cv.put("chattime", message.getCreatetime());
		cv.put("msgtype", message.getContenttype());
		cv.put("content", message.getContent());
		// Incoming messages are stored unread (newflag 0), so they count toward the unread totals.
		cv.put("newflag", 0);
		cv.put("fromtoflag", message.getFromOrTo());
		if (!(sd instanceof SQLiteDatabase)) {
			return sd.insert("platform_chat", null, cv);
		} else {
			return NBSSQLiteInstrumentation.insert(sd,
					"platform_chat", null, cv);
		}
	}

	private long saveMusicMessage(MusicMessage message, int userid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		cv.put("pid", message.getFromuser());
		cv.put("chattime", message.getCreatetime());
		cv.put("msgtype", message.getContenttype());
		cv.put("newflag", 0);
		// Music and news messages are always stored with fromtoflag 1. Text messages take the flag
		// from the message.
		cv.put("fromtoflag", 1);
		cv.put("content", message.getTitle());
		long id = 0;
		if (!(sd instanceof SQLiteDatabase)) {
			id = sd.insert("platform_chat", null, cv);
		} else {
			id = NBSSQLiteInstrumentation.insert(sd,
					"platform_chat", null, cv);
		}
		// The attachment is linked through msgid to the chat row inserted just above, so that
		// insert must come first.
		cv = new ContentValues();
		cv.put("msgid", id);
		cv.put("attachname", "");
		cv.put("attachdesc", message.getDescription());
		cv.put("attachurl", message.getMusicurl());
		cv.put("attachlink", message.getHqmusicurl());
		if (!(sd instanceof SQLiteDatabase)) {
			sd.insert("platform_chat_attach", null, cv);
		} else {
			NBSSQLiteInstrumentation.insert(sd,
					"platform_chat_attach", null, cv);
		}
		return id;
	}

	private long saveNewsMessage(NewsMessage message, int userid) {
		ArrayList<NewsMessage.NewsItem> newslist = message.getImageItems();
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		cv.put("pid", message.getFromuser());
		cv.put("chattime", message.getCreatetime());
		cv.put("msgtype", message.getContenttype());
		cv.put("newflag", 0);
		cv.put("fromtoflag", 1);
		// attachsize holds the number of news items, and one platform_chat_attach row is written
		// per item. With 3 items it is 3 and three rows follow.
		cv.put("attachsize", newslist.size());
		cv.put("content", message.getTitle());
		long id = 0;
		if (!(sd instanceof SQLiteDatabase)) {
			id = sd.insert("platform_chat", null, cv);
		} else {
			id = NBSSQLiteInstrumentation.insert(sd,
					"platform_chat", null, cv);
		}

		for (NewsMessage.NewsItem item : newslist) {
			cv = new ContentValues();
			cv.put("msgid", id);
			cv.put("attachname", item.getTitle());
			cv.put("attachdesc", item.getDescription());
			cv.put("attachurl", item.getImageurl());
			cv.put("attachlink", item.getImagelink());
			if (!(sd instanceof SQLiteDatabase)) {
				sd.insert("platform_chat_attach", null, cv);
			} else {
				NBSSQLiteInstrumentation.insert(sd,
						"platform_chat_attach", null, cv);
			}
		}
		return id;
	}

	/**
	 * 向服务号发送文字消息
	 * 
	 * */
	public long insertTextPlatformChat(String pid, String userid,
			int chattime, String content) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");

		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		cv.put("pid", pid);
		cv.put("chattime", chattime);
		cv.put("msgtype", "text");
		// Messages sent by the user are stored already read (newflag 1), with fromtoflag 2, so
		// they never add to unread counts.
		cv.put("newflag", 1);
		cv.put("fromtoflag", 2);
		cv.put("attachsize", 0);
		cv.put("content", content);
		long id = 0;
		if (!(sd instanceof SQLiteDatabase)) {
			id = sd.insert("platform_chat", null, cv);
		} else {
			id = NBSSQLiteInstrumentation.insert(sd,
					"platform_chat", null, cv);
		}
		return id;
	}

	/**
	 * 向服务号发送图片消息
	 * 
	 * */
	public long insertImagePlatformChat(String pid, String userid,
			int chattime, String path, String url) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		cv.put("pid", pid);
		cv.put("chattime", chattime);
		cv.put("msgtype", "image");
		cv.put("newflag", 1);
		cv.put("fromtoflag", 2);
		// attachsize is 1, for the single attachment row written below.
		cv.put("attachsize", 1);
		long id = 0;
		if (!(sd instanceof SQLiteDatabase)) {
			id = sd.insert("platform_chat", null, cv);
		} else {
			id = NBSSQLiteInstrumentation.insert(sd,
					"platform_chat", null, cv);
		}
		cv = new ContentValues();
		cv.put("msgid", id);
		cv.put("attachname", "");
		cv.put("attachdesc", "");
		cv.put("attachpath", path);
		cv.put("attachurl", url);
		if (!(sd instanceof SQLiteDatabase)) {
			sd.insert("platform_chat_attach", null, cv);
		} else {
			NBSSQLiteInstrumentation.insert(sd,
					"platform_chat_attach", null, cv);
		}
		return id;
	}

	/**
	 * 删除和服务号单独聊天的聊天记录
	 * 
	 * */
	public long deleteChatRecord(int userid, int pid) {
		SQLiteDatabase sd = helper
				.getWritableDatabase("db_password_placeholder");
		long result = 0;
		if (!(sd instanceof SQLiteDatabase)) {
			result = sd.delete("platform_chat", "userid=? and pid=?",
					new String[] { String.valueOf(userid), String.valueOf(pid) });
		} else {
			result = NBSSQLiteInstrumentation.delete(sd,
					"platform_chat", "userid=? and pid=?", new String[] {
							String.valueOf(userid), String.valueOf(pid) });
		}
		// The im_chat row whose chatid equals the pid is removed too. The return value counts only
		// the platform_chat rows deleted.
		sd.execSQL("delete from im_chat where userid=? and chatid=?",
				new String[] { userid + "", pid + "" });
		return result;
	}

	/**
	 * If the column is absent from the query, getColumnIndex returns -1 and the read fails.
	 */
	private String getString(Cursor cursor, String colName) {
		return cursor.getString(cursor.getColumnIndex(colName));
	}

	private int getInt(Cursor cursor, String colName) {
		return cursor.getInt(cursor.getColumnIndex(colName));
	}

	private long getLong(Cursor cursor, String colName) {
		return cursor.getLong(cursor.getColumnIndex(colName));
	}
}
