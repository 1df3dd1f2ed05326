package com.rennorex.communication.store;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.model.Broadcast;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@NBSInstrumented
public final class ChatDAO {
    private Context context = ECloudApp.i();
    private DatabaseHelper helper = DatabaseHelper.getInstance(context);

    public boolean savePreferences(String cid) {
        long id;
        ContentValues values = new ContentValues();
        values.put("chatid", cid);
        values.put("hide_status", Integer.valueOf(1));
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        if (db instanceof SQLiteDatabase) {
            id = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "ecloud_preferences", null, values);
        } else {
            id = db.insert("ecloud_preferences", null, values);
        }
        if (id > 0) {
            return true;
        }
        return false;
    }

    public boolean removePreferences(String cid) {
        long id;
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = cid;
        if (db instanceof SQLiteDatabase) {
            id = (long) NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "ecloud_preferences", "chatid=?", strArr);
        } else {
            id = (long) db.delete("ecloud_preferences", "chatid=?", strArr);
        }
        if (id > 0) {
            return true;
        }
        return false;
    }

    public int getHideStatus(String cid) {
        int status = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = cid;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from ecloud_preferences where chatid = ?", strArr);
        } else {
            cursor = db.rawQuery("select * from ecloud_preferences where chatid = ?", strArr);
        }
        if (cursor.moveToFirst()) {
            status = getInt(cursor, "hide_status");
        }
        cursor.close();
        return status;
    }

    public int getIdFromMsgID(long msgID) {
        int _id = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = "" + msgID;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select _id from im_chat_content where msg_id = ?", strArr);
        } else {
            cursor = db.rawQuery("select _id from im_chat_content where msg_id = ?", strArr);
        }
        if (cursor.moveToFirst()) {
            _id = getInt(cursor, "_id");
        }
        cursor.close();
        return _id;
    }

    public long getSrcMsgIdFromID(int id) {
        long mid = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = "" + id;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select yhwy_src_msg_id from im_chat_content where _id = ?", strArr);
        } else {
            cursor = db.rawQuery("select yhwy_src_msg_id from im_chat_content where _id = ?", strArr);
        }
        if (cursor.moveToFirst()) {
            mid = getLong(cursor, "yhwy_src_msg_id");
        }
        cursor.close();
        return mid;
    }

    public void getHideStatus(HashMap<String, Integer> preferenceMap) {
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from ecloud_preferences", null);
        } else {
            cursor = db.rawQuery("select * from ecloud_preferences", null);
        }
        while (cursor.moveToNext()) {
            preferenceMap.put(getString(cursor, "chatid"), Integer.valueOf(getInt(cursor, "hide_status")));
        }
        cursor.close();
    }

    public int getContactSex(String uid) {
        int sex = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] columns = new String[]{"sex"};
        String[] conditionValues = new String[1];
        conditionValues[0] = uid;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_user", columns, "user_id=?", conditionValues, null, null, null);
        } else {
            cursor = db.query("im_user", columns, "user_id=?", conditionValues, null, null, null);
        }
        if (cursor.moveToFirst()) {
            sex = getInt(cursor, "sex");
        }
        cursor.close();
        return sex;
    }

    public String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    public long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public void insertBroadcast(int senderUserID, int sendtime, int ecloudUserId, String title, String content) {
        String usersName = OrganizationDAO.getInstance().getEmployeeName(senderUserID);
        ContentValues values = new ContentValues();
        values.put("recver", Integer.valueOf(ecloudUserId));
        values.put("recverid", Integer.valueOf(ecloudUserId));
        values.put("sender", usersName);
        values.put("sendtime", Integer.valueOf(sendtime));
        values.put("title", title);
        values.put("content", content);
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_broadcast", null, values);
        } else {
            db.insert("im_broadcast", null, values);
        }
        this.context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "broadcast/"), null);
    }

    public boolean getBroadCastIsExist(int senderUserID, int sendtime, int ecloudUserId, String title, String content) {
        String usersName = OrganizationDAO.getInstance().getEmployeeName(senderUserID);
        Cursor cursor = null;
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(ecloudUserId), String.valueOf(sendtime), title, content, usersName};
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from im_broadcast where recver =? and sendtime =? and title =? and content =? and sender =? ", params);
        } else {
            cursor = db.rawQuery("select * from im_broadcast where recver =? and sendtime =? and title =? and content =? and sender =? ", params);
        }
        cursor.moveToFirst();
        if (cursor == null || cursor.getCount() < 1) {
            return false;
        }
        return true;
    }

    public void deleteBroadcast(int id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(id)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_broadcast", "_id=?", params);
        } else {
            db.delete("im_broadcast", "_id=?", params);
        }
    }

    public void deleteBroadcasts(int ecloudUserId) {
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(ecloudUserId)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_broadcast", "recverid=?", params);
        } else {
            db.delete("im_broadcast", "recverid=?", params);
        }
    }

    public void loadBroadcasts(int ecloudUserId, int page, int offset, ArrayList<Broadcast> broadcastlist) {
        String sql = String.format("select _id,sendtime,title,content,url,sender from im_broadcast where recverid=%d order by sendtime desc limit %d offset %d", new Object[]{Integer.valueOf(ecloudUserId), Integer.valueOf(page), Integer.valueOf(page * offset)});
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
        } else {
            cursor = db.rawQuery(sql, null);
        }
        while (cursor.moveToNext()) {
            Broadcast broadcast = new Broadcast();
            broadcast.Id = cursor.getInt(0);
            broadcast.SendTime = cursor.getInt(1);
            broadcast.Title = cursor.getString(2);
            broadcast.Content = cursor.getString(3);
            broadcast.url = cursor.getString(4);
            broadcast.SendUser = cursor.getString(5);
            broadcastlist.add(broadcast);
        }
        cursor.close();
    }

    public void loadBroadcasts(int senderId, String ecloudUserId, int page, int offset, ArrayList<Broadcast> broadcastlist) {
        String sql = String.format("select _id,sender,sendtime,title,content,url from im_broadcast where recverid=%d and sender=? order by sendtime desc limit %d offset %d", new Object[]{Integer.valueOf(senderId), Integer.valueOf(page), Integer.valueOf(page * offset)});
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{ecloudUserId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, params);
        } else {
            cursor = db.rawQuery(sql, params);
        }
        while (cursor.moveToNext()) {
            Broadcast broadcast = new Broadcast();
            broadcast.Id = cursor.getInt(0);
            broadcast.SendUser = cursor.getString(1);
            broadcast.SendTime = cursor.getInt(2);
            broadcast.Title = cursor.getString(3);
            broadcast.Content = cursor.getString(4);
            broadcast.url = cursor.getString(5);
            broadcastlist.add(broadcast);
        }
        cursor.close();
    }

    public void loadNewBroadcasts(int ecloudUserId, String senderName, ArrayList<Broadcast> messagelist, int newCount, HashSet<Integer> messageids) {
        String sql = "select * from (select * from im_broadcast where recverid=? and sender=? ";
        sql = sql + " order by sendtime desc,_id desc ";
        sql = (sql + " limit " + newCount + " offset 0) ") + " b order by sendtime asc,_id asc";
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor = null;
        String[] params = new String[]{String.valueOf(ecloudUserId), senderName};
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, params);
        } else {
            cursor = db.rawQuery(sql, params);
        }
        while (cursor.moveToNext()) {
            int msgId = getInt(cursor, "_id");
            if (!messageids.contains(Integer.valueOf(msgId))) {
                messageids.add(Integer.valueOf(msgId));
                Broadcast broadcast = new Broadcast();
                broadcast.Id = msgId;
                broadcast.SendUser = getString(cursor, "sender");
                broadcast.SendTime = getInt(cursor, "sendtime");
                broadcast.Title = getString(cursor, "title");
                broadcast.Content = getString(cursor, "content");
                broadcast.url = getString(cursor, "url");
                messagelist.add(broadcast);
            }
        }
        cursor.close();
    }

    public void loadBroadcasts(int ecloudUserId, String senderName, int updateTime, ArrayList<Broadcast> messagelist, HashSet<Integer> messageids) {
        String sql = "select * from (select * from ";
        sql = updateTime > 0 ? (sql + "(select * from im_broadcast where recverid=? and sender=? " + " and sendtime < " + updateTime) : sql + "(select * from im_broadcast where recverid=? and sender=? ";
        sql = sql + "  order by sendtime desc,_id desc) a limit 20 offset 0)  b order by sendtime asc, _id asc";
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor = null;
        String[] params = new String[]{String.valueOf(ecloudUserId), senderName};
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, params);
        } else {
            cursor = db.rawQuery(sql, params);
        }
        while (cursor.moveToNext()) {
            int msgId = getInt(cursor, "_id");
            if (!messageids.contains(Integer.valueOf(msgId))) {
                messageids.add(Integer.valueOf(msgId));
                Broadcast broadcast = new Broadcast();
                broadcast.Id = msgId;
                broadcast.SendUser = getString(cursor, "sender");
                broadcast.SendTime = getInt(cursor, "sendtime");
                broadcast.Title = getString(cursor, "title");
                broadcast.Content = getString(cursor, "content");
                broadcast.url = getString(cursor, "url");
                messagelist.add(broadcast);
            }
        }
        cursor.close();
    }

    public int getBroadcastCount(int ecloudUserId) {
        String sql = "select count(*) from im_broadcast where recverid=" + ecloudUserId;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
        } else {
            cursor = db.rawQuery(sql, null);
        }
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public Broadcast getBroadcast(long UniqueID) {
        Broadcast broadcast = new Broadcast();
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(UniqueID)};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select _id,sender,sendtime,title,content from im_broadcast where _id=? order by sendtime desc", params);
        } else {
            cursor = db.rawQuery("select _id,sender,sendtime,title,content from im_broadcast where _id=? order by sendtime desc", params);
        }
        if (cursor.moveToNext()) {
            broadcast.Id = cursor.getInt(0);
            broadcast.SendUser = cursor.getString(1);
            broadcast.SendTime = cursor.getInt(2);
            broadcast.Title = cursor.getString(3);
            broadcast.Content = cursor.getString(4);
        }
        cursor.close();
        return broadcast;
    }

    public int getNewMessageCount(String chatid, int ecloudUserId) {
        int count = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{chatid, String.valueOf(ecloudUserId)};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select newcount from im_chat where chatid=? and userid=?", params);
        } else {
            cursor = db.rawQuery("select newcount from im_chat where chatid=? and userid=?", params);
        }
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public int getNewBroadcastCount(int ecloudUserId) {
        int newcount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
            String[] params = new String[]{String.valueOf(ecloudUserId)};
            if (db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select count(*) from im_broadcast where recverid=? and read_flag=0", params);
            } else {
                cursor = db.rawQuery("select count(*) from im_broadcast where recverid=? and read_flag=0", params);
            }
            if (cursor.moveToNext()) {
                newcount = cursor.getInt(0);
            }
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            throw th;
        }
        return newcount;
    }

    public void updateBroadcastRead(int ecloudUserId) {
        this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj")
                .execSQL("update im_broadcast set read_flag=1 where recverid=? and read_flag=0", new String[]{String.valueOf(ecloudUserId)});
        this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj")
                .execSQL("update im_chat set newcount=0 where userid=? and chattype=8", new String[]{String.valueOf(ecloudUserId)});
    }

    public void updateBroadcastListRead(String chatid, int userId) {
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values = new ContentValues();
        values.clear();
        values.put("newcount", Integer.valueOf(0));
        String[] params = new String[]{chatid, String.valueOf(userId)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", values, "chatid=? and userid=?", params);
        } else {
            db.update("im_chat", values, "chatid=? and userid=?", params);
        }
        this.context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatid), null);
        if (Build.VERSION.SDK_INT < 16) {
            ECloudApp.i().getMessageContentResolver().notifyMessageChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatid));
        }
    }

    public int getChatMemberCount(String chatId) {
        int s = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{chatId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_chat_member", null, "chatid = ?", params, null, null, null);
        } else {
            cursor = db.query("im_chat_member", null, "chatid = ?", params, null, null, null);
        }
        while (cursor.moveToNext()) {
            s = cursor.getCount();
        }
        cursor.close();
        return s;
    }

    public String getChatIdByMsgId(long msgId) {
        String chatId = null;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{"" + msgId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select chatid from im_chat_content where msg_id = ?", params);
        } else {
            cursor = db.rawQuery("select chatid from im_chat_content where msg_id = ?", params);
        }
        while (cursor.moveToNext()) {
            chatId = getString(cursor, "chatid");
        }
        cursor.close();
        return chatId;
    }

    public int getIdByMsgId(long msgId) {
        int _id = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{"" + msgId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select _id from im_chat_content where msg_id = ?", params);
        } else {
            cursor = db.rawQuery("select _id from im_chat_content where msg_id = ?", params);
        }
        while (cursor.moveToNext()) {
            _id = getInt(cursor, "_id");
        }
        cursor.close();
        return _id;
    }

    public String getChatMemberName(String chatId) {
        StringBuffer members = new StringBuffer();
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{chatId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select username from im_chat_member where chatid = ?", params);
        } else {
            cursor = db.rawQuery("select username from im_chat_member where chatid = ?", params);
        }
        while (cursor.moveToNext()) {
            members.append(getString(cursor, "username")).append("、");
        }
        cursor.close();
        return members.toString();
    }
}
