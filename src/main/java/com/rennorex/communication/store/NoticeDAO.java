package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.Broadcast;
import com.rennorex.communication.model.ChatMessage;

import java.util.ArrayList;

import org.json.JSONObject;

public class NoticeDAO {
	private Context context;
	private DatabaseHelper helper;
	
	public NoticeDAO() {
		context = ECloudApp.getInstance();
		helper = DatabaseHelper.getInstance(context);
	}
	
	private static class BroadcastDAOHolder {
		private static final NoticeDAO INSTANCE = new NoticeDAO();
	}
	
	public static NoticeDAO getInstance() {
		return BroadcastDAOHolder.INSTANCE;
	}
	
	public void loadNoticeList(ArrayList<Broadcast> mData) {
		SQLiteDatabase db = helper.getReadableDatabase("your_database_key");
		Cursor c = db.rawQuery("select noticeid,title,content,sendtime from im_broadcast order by sendtime desc", null);
		while(c.moveToNext()) {
			Broadcast bd = new Broadcast();
			bd.Id = c.getInt(0);
			bd.Title = c.getString(1);
			bd.Content = c.getString(2);
			bd.SendTime = c.getInt(3);
			mData.add(bd);
		}
		c.close();
	}	
	
	public long getLatestSendTime() {
		SQLiteDatabase db = helper.getReadableDatabase("your_database_key");
		Cursor c = db.rawQuery("select sendtime from im_broadcast order by sendtime desc limit 1", null);
		int tempTime = 0;
		while(c.moveToNext()) {
			tempTime = c.getInt(0);
		}
		c.close();
		return (long)tempTime * 1000;
	}	
	
	public void loadNoticeListDetail(ArrayList<Broadcast> mData,int userid) {
		SQLiteDatabase db = helper.getReadableDatabase("your_database_key");
		Cursor c = db.rawQuery("select contenttype,content,chattime from im_chat_content where contenttype=? order by chattime desc limit 50 offset 0", new String[]{String.valueOf(userid)});
		while (c.moveToNext()) {
			Broadcast bd = new Broadcast();
			bd.Id = c.getInt(0);
			bd.cdate = c.getLong(2);
			JSONObject json;
			try {
				json = new JSONObject(c.getString(1));
				json.getInt("apptype");
				bd.subtype = json.getString("subtype");
				bd.subject = json.getString("title");
				bd.Content = json.getString("content");
				bd.url = json.getString("url");
				bd.Title = json.getString("sender");
				bd.SendTime = json.getInt("sendtime");
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			mData.add(bd);
		}
		c.close();
	}	
	
	public void loadNoticeDetail(Broadcast bd, int nid) {
		SQLiteDatabase db = helper.getReadableDatabase("your_database_key");
		Cursor c = db.rawQuery("select noticeid,title,content,sendtime from im_broadcast_content where _id=? order by sendtime desc", new String[]{String.valueOf(nid)});
		bd = new Broadcast();
		if (c.moveToNext()) {
			bd.Id = c.getInt(0);
			bd.Title = c.getString(1);
			bd.Content = c.getString(2);
			bd.SendTime = c.getInt(3);
		}
		c.close();
	}
	/**
	 * 保存离线广播
	 */
	public void saveNotice(String content) {
		try {
			JSONObject json = new JSONObject(content);
			int msgtype = json.getInt("msgtype"); // 广播类型
			String title = json.getString("title"); // 广播标题
			String cntext = json.getString("content"); // 广播内容
			String url = json.getString("url");
			String sender = json.getString("sender");
			String receiver = json.getString("receiver");
			String sendtime = json.getString("sendtime"); // 发送时间
			SQLiteDatabase db = helper.getWritableDatabase("your_database_key");
			db.execSQL("replace into im_broadcast(noticeid,title,content,url,sender,receiver,sendtime) values(?,?,?,?,?,?,?)", new Object[]{msgtype,title,cntext,url,sender,receiver,sendtime});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void insertChat(int userId, String content) {
		SQLiteDatabase db =helper.getWritableDatabase("your_database_key");
		 // 换成毫秒
		long sTime = ECloudApp.getInstance().getServerCurrentTime() * 1000L;
		long eTime = ECloudApp.getInstance().getElapsedRealtime();
		long nowTime = sTime + (SystemClock.elapsedRealtime() - eTime);
		
		db.execSQL("replace into im_chat(chatid,userid,creatorid,content,subject,chattype,contenttype,group_type,create_time,chattime) values(?,?,?,?,?,?,?,?,?,?)",new Object[]{ "100100", userId, 0,content, "通知", 8, 0, 8, System.currentTimeMillis(), (int)(nowTime/1000)});
		int unread = 0;
		SQLiteDatabase db2 = helper.getReadableDatabase("your_database_key");
		Cursor c = db2.rawQuery("select newcount from im_chat where chatid = ?  and userid = ? ", new String[] { "100100", String.valueOf(userId)});
		if (c.moveToFirst()) {
			unread = c.getInt(0);
		}
		c.close();
		db.execSQL("update im_chat set newcount = ? where chatid = ?",new Object[]{unread + 1, "100100"});
		
	}
	/**
	 * 清空新消息数
	 */
	public void clearUnread() {
		SQLiteDatabase db = helper.getWritableDatabase("your_database_key");
		db.execSQL("update im_chat set newcount = 0 where chatid = 100100");
		context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
	}
	
	
	public void updateContentType(ChatMessage chatMessage) {
		try {
			JSONObject json = new JSONObject(chatMessage.getMessage());
			ContentValues values = new ContentValues();
			ContentValues values2 = new ContentValues();
			if (json.has("msgtype")) {
				values.put("contenttype", 103);
				values2.put("contenttype", 103);
			} else {
				int apptype = json.getInt("apptype")+100;
				values.put("contenttype", apptype);
				values2.put("contenttype",apptype);
			}
			values.put("readflag", 1); //已阅标识
			
			SQLiteDatabase db = helper.getWritableDatabase("your_database_key");
			db.update("im_chat_content", values, "msg_id=?", new String[]{String.valueOf(chatMessage.getMessageId())});
			
			
			SQLiteDatabase db2 = helper.getWritableDatabase("your_database_key");
			db2.update("im_chat", values2, "chatid=?", new String[]{String.valueOf(chatMessage.getSenderId())});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将该应用的会话未读数置0
	 */
	public void updateReadedAppCount(int appid) {
		try {
			ContentValues values = new ContentValues();
			values.put("newcount", 0);
			SQLiteDatabase db = helper.getWritableDatabase("your_database_key");
			db.update("im_chat", values, "contenttype=?", new String[]{String.valueOf(appid)});

			int count = getUnread(appid);
			// 更新首页未读消息数
			ContentValues lightApp = new ContentValues();
			lightApp.put("app_unreadcount", count);
			SQLiteDatabase db2 = helper.getWritableDatabase("your_database_key");
			db2.update("light_app", lightApp, "app_id=?", new String[]{String.valueOf(appid)});

			context.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_HOME_MSGCOUNT, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过应用id返回未读消息数
	 */
	public int getUnread(int app_id) {
		Cursor cursor = null;
		int count = 0;
		try {
			SQLiteDatabase db = this.helper.getWritableDatabase("your_database_key");
			String sql = "select app_unreadcount from light_app where app_id=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(app_id)});
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			} else {
				count = 0;
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		return count;
	}	
	public void updateContentUnRead(String noticeid) {
		try {
			ContentValues values = new ContentValues();
			values.put("readflag", 0); //已阅未读标识
			SQLiteDatabase db = helper.getWritableDatabase("your_database_key");

			db.update("im_chat_content", values, "msg_id=?", new String[]{String.valueOf(noticeid)});


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadNoticeList(ArrayList<Broadcast> mData, int nid) {
		SQLiteDatabase db = helper.getReadableDatabase("your_database_key");
		Cursor c = db.rawQuery("select noticeid,title,content,sendtime,ext from im_broadcast_content where noticeid=? order by sendtime desc", new String[]{String.valueOf(nid)});
		while (c.moveToNext()) {
			Broadcast bd = new Broadcast();
			bd.Id = c.getInt(0);
			bd.Title = c.getString(1);
			bd.Content = c.getString(2);
			bd.SendTime = c.getInt(3);
			mData.add(bd);
		}
		c.close();
	}
}
