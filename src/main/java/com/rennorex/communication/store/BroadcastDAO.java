/*
 * Stores and reads broadcast messages in the local SQLite database through one shared instance. It
 * keeps a chat row per chatid and owner in im_broadcast_chat, one row per sent broadcast in
 * im_broadcast_content, pending sends in im_broadcast_send_queue and per-user reply tallies in
 * im_broadcast_reply. Saving a broadcast first upserts its chat row and then inserts the content
 * row. The queue and reply tables link back to content only through broadcast_id. Each database
 * method gets its database from the shared DatabaseHelper and runs the same SQL either directly or
 * through the instrumentation wrapper. Only deleting a chat and clearing unread counts notify
 * observers of BroadcastChat.CONTENT_URI or a child of it; inserts and the other updates send no
 * notification.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.BroadcastChat;
import com.rennorex.communication.model.BroadcastChatModel;
import com.rennorex.communication.model.BroadcastContentModel;
import com.rennorex.communication.model.BroadcastReply;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data access for the broadcast tables. Callers normally share the single instance from
 * getInstance, although the public constructor also lets them build separate ones that use the
 * same helper.
 */
@NBSInstrumented
public class BroadcastDAO {
    /**
     * Shared database helper taken from DatabaseHelper.getInstance; every query and write in this
     * class opens its database through it.
     */
    private DatabaseHelper helper;
    /**
     * Application context, used only to reach the ContentResolver for change notifications.
     */
    private Context context;

    /**
     * Reads the application instance, so ECloudApp must already be created before the first
     * getInstance call.
     */
    public BroadcastDAO() {
        context = ECloudApp.getInstance();
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Holder idiom: the JVM initializes this nested class only on first access, so the instance is
     * built on the first getInstance call and only once.
     */
    private static class BroadcastDAOHolder {
        private static final BroadcastDAO INSTANCE = new BroadcastDAO();
    }

    public static BroadcastDAO getInstance() {
        return BroadcastDAOHolder.INSTANCE;
    }

    /**
     * Removes a whole broadcast chat. It removes the queue and reply rows of each broadcast in the
     * chat, then the content rows, then the chat row.
     */
    public void deleteBroadcastList(String chatId) {
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");

        // The broadcast ids must be read before the content rows are deleted, because queue and
        // reply rows are found only through broadcast_id and would otherwise be left behind.
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select broadcast_id from im_broadcast_content where chatid = ?",
                    new String[] { chatId });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select broadcast_id from im_broadcast_content where chatid = ?",
                    new String[] { chatId });
        }
        // Deletes run while this cursor is still open. Each matched broadcast_id clears both
        // dependent tables, and an id with no queue or reply rows simply deletes nothing.
        while (cursor.moveToNext()) {
            // 删除广播发送队列
            db.execSQL("delete from im_broadcast_send_queue where broadcast_id=?",
                    new String[] { cursor.getString(0) });
            // 删除广播回复记录
            db.execSQL("delete from im_broadcast_reply where broadcast_id=?",
                    new String[] { cursor.getString(0) });
        }
        // The content and chat rows are deleted after the loop. The content deletion would
        // otherwise remove the rows the cursor still needs.
        cursor.close();
        // 删除广播内容
        db.execSQL("delete from im_broadcast_content where chatid=?", new String[] { chatId });
        // 删除广播
        db.execSQL("delete from im_broadcast_chat where chatid=?", new String[] { chatId });
        // Observers of the base chat URI are told to reload once everything is gone. The deletes
        // above are separate statements with no enclosing transaction.
        context.getContentResolver().notifyChange(BroadcastChat.CONTENT_URI, null);
    }

    /**
     * Clears unread reply counts for every broadcast in a chat. It looks up the chat's broadcast
     * ids in im_broadcast_content and zeroes new_count on all their reply rows, leaving
     * recive_count unchanged.
     */
    public void resetUnReadCount(String chatId) {
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");

        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select broadcast_id from im_broadcast_content where chatid = ?",
                    new String[] { chatId   });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select broadcast_id from im_broadcast_content where chatid = ?",
                    new String[] { chatId   });
        }
        // A chat with no content rows skips the loop, but the notification below is still sent.
        while (cursor.moveToNext()) {
            // 更新未读count
            db.execSQL("update im_broadcast_reply set new_count=0 where broadcast_id=?",
                    new String[] { cursor.getString(0) });
        }
        cursor.close();
        // Notifies the base URI rather than a per-broadcast URI, because many broadcasts may have
        // changed.
        context.getContentResolver().notifyChange(BroadcastChat.CONTENT_URI, null);
    }

    /**
     * Clears the unread count of one user's reply row for one broadcast. If no such row exists,
     * nothing is updated, but observers are still notified.
     */
    public void resetUnReadCount(long broadcastId, int userId) {
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        // 更新未读count
        db.execSQL("update im_broadcast_reply set new_count=0 where broadcast_id=? and userid=?",
                new String[] { String.valueOf(broadcastId), String.valueOf(userId) });
        // Notification goes to the child URI of this broadcast, for example CONTENT_URI/42 for
        // broadcast 42, so only observers of that broadcast or of the base URI with descendants
        // react.
        context.getContentResolver().notifyChange(
                Uri.withAppendedPath(BroadcastChat.CONTENT_URI, String.valueOf(broadcastId)), null);
        // below API 16 also notify through the app's message content resolver
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ECloudApp.getInstance().getMessageContentResolver()
                    .notifyMessageChange(
                            Uri.withAppendedPath(BroadcastChat.CONTENT_URI, String.valueOf(broadcastId)));
        }
    }

    /**
     * Records a newly sent broadcast. It first creates or refreshes the chat summary row from the
     * same model, then inserts the content row.
     */
    public long saveBroadcastContent(BroadcastContentModel content) {

        BroadcastChatModel chat = new BroadcastChatModel();
        chat.setChatid(content.getChatid());
        chat.setContent(content.getContent());
        chat.setContentType(content.getContentType());
        chat.setSendUsers(content.getRecivers());

        // The chat subject is the receiver count placed before a fixed suffix, so a broadcast to 5
        // receivers gets the subject "5位接收者".
        chat.setSubject(String.format("%d位接收者", content.getReciverCount()));
        chat.setSendTime(content.getChattime());
        chat.setUserid(content.getUserid());
        chat.setSendUsers(content.getRecivers());
        // 广播会话保存
        creatBroadcastChat(chat);

        ContentValues v = new ContentValues();
        v.put("broadcast_id", content.getBroadcast_id());
        v.put("content", content.getContent());
        v.put("chatid", content.getChatid());
        v.put("attachment", content.getAttachment());
        v.put("attachment_name", content.getAttachmentName());
        v.put("attachment_size", content.getAttachmentSize());
        v.put("attachment_url", content.getAttachmentUrl());
        v.put("contenttype", content.getContentType());
        v.put("sendtime", content.getChattime());
        v.put("sendflag", content.getSendFlag());
        v.put("reciver_count", content.getReciverCount());
        // self_id holds the sending user's id. getBroadcastContentList and updateBroadcastStatus
        // filter on it.
        v.put("self_id", content.getUserid());

        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        // The result is whatever the insert call reports. For SQLiteDatabase.insert that is the
        // new row's rowid, or -1 on failure, not the broadcast_id column value.
        long broadcastId = 0;
        if (!(db instanceof SQLiteDatabase)) {
            broadcastId = db.insert("im_broadcast_content", null, v);
        } else {
            broadcastId = NBSSQLiteInstrumentation.insert(db, "im_broadcast_content", null, v);
        }

        return broadcastId;
    }

    /**
     * Queues one pending send under a caller-chosen _id, linked to its broadcast by broadcastId
     * and owned by userid. getBroadcastIdFromSendQueue can later map that _id back to its
     * broadcast.
     */
    public void saveBroadcastSendQueue(long broadcastId, long _id, int userid, String content) {

        ContentValues v = new ContentValues();
        v.put("_id", _id);
        v.put("broadcast_id", broadcastId);
        v.put("content", content);
        v.put("self_id", userid);

        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");

        if (!(db instanceof SQLiteDatabase)) {
            db.insert("im_broadcast_send_queue", null, v);
        } else {
            NBSSQLiteInstrumentation.insert(db, "im_broadcast_send_queue", null, v);
        }
    }

    /**
     * Removes a queue entry only when both the queue _id and broadcast id match, so a wrong
     * pairing deletes nothing.
     */
    public void deleteBroadcastSendQueue(long _id, long broadcastId) {

        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        if (!(db instanceof SQLiteDatabase)) {
            db.delete("im_broadcast_send_queue", "_id=? and broadcast_id=?", new String[] {
                    String.valueOf(_id), String.valueOf(broadcastId) });
        } else {
            NBSSQLiteInstrumentation.delete(db, "im_broadcast_send_queue", "_id=? and broadcast_id=?", new String[] {
                    String.valueOf(_id), String.valueOf(broadcastId) });
        }
    }

    /**
     * Looks up which broadcast a queued entry belongs to. If several rows share the _id, only the
     * first is read.
     */
    public long getBroadcastIdFromSendQueue(long _id) {
        // 0 is returned when no queue row has this _id, so callers cannot tell a missing entry
        // from a broadcast whose id is 0.
        long broadcastId = 0;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select broadcast_id from im_broadcast_send_queue where _id=?",
                    new String[] { String.valueOf(_id) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select broadcast_id from im_broadcast_send_queue where _id=?",
                    new String[] { String.valueOf(_id) });
        }
        if (cursor.moveToNext()) {
            broadcastId = cursor.getLong(0);
        }
        cursor.close();
        return broadcastId;
    }

    /**
     * Returns how many entries are still queued for one broadcast and sender. The count comes from
     * the cursor's row count, and zero means nothing is pending.
     */
    public int getBroadcastSendQueue(long broadcastId, int userid) {
        int count = 0;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from im_broadcast_send_queue where broadcast_id=? and self_id=?",
                    new String[] { String.valueOf(broadcastId), String.valueOf(userid) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_send_queue where broadcast_id=? and self_id=?",
                    new String[] { String.valueOf(broadcastId), String.valueOf(userid) });
        }
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Collects the queued content strings for one broadcast and sender. The order is whatever
     * SQLite returns, since the query has no ORDER BY, and the list is empty when nothing is
     * queued.
     */
    public ArrayList<String> getBroadcastSendQueueList(long broadcastId, int userid) {
        ArrayList<String> sendQueueList = new ArrayList<String>();
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select content from im_broadcast_send_queue where broadcast_id=? and self_id=?",
                    new String[] { String.valueOf(broadcastId), String.valueOf(userid) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select content from im_broadcast_send_queue where broadcast_id=? and self_id=?",
                    new String[] { String.valueOf(broadcastId), String.valueOf(userid) });
        }
        while (cursor.moveToNext()) {
            sendQueueList.add(getString(cursor, "content"));
        }
        cursor.close();
        return sendQueueList;
    }

    /**
     * Sets sendflag on the content rows matching both the broadcast_id and the sender.
     * updateSendStatus does the same by row _id instead.
     */
    public void updateBroadcastStatus(int sendStatus, long broadcastId, int userid) {
        ContentValues v = new ContentValues();
        v.put("sendflag", sendStatus);
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_broadcast_content", v, "broadcast_id=? and self_id=?", new String[] {
                    String.valueOf(broadcastId), String.valueOf(userid) });
        } else {
            NBSSQLiteInstrumentation.update(db, "im_broadcast_content", v, "broadcast_id=? and self_id=?", new String[] {
                    String.valueOf(broadcastId), String.valueOf(userid) });
        }
    }

    /**
     * Upsert of the chat summary keyed on chatid and self_id. An existing row is updated with all
     * columns, and a new row is inserted otherwise.
     */
    public void creatBroadcastChat(BroadcastChatModel chat) {
        // The existence check and the write are separate statements. Two callers saving the same
        // new chat at once could both take the insert path.
        boolean exist = existBroadcastChat(chat.getChatid(), chat.getUserid());
        ContentValues v = new ContentValues();
        v.put("chatid", chat.getChatid());
        v.put("content", chat.getContent());
        v.put("contenttype", chat.getContentType());
        v.put("sendtime", chat.getSendTime());
        v.put("subject", chat.getSubject());
        v.put("self_id", chat.getUserid());
        v.put("reciver", chat.getSendUsers());

        if (exist) {
            SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_broadcast_chat", v, " chatid = ? and self_id = ?", new String[] {
                        chat.getChatid(), String.valueOf(chat.getUserid()) });
            } else {
                NBSSQLiteInstrumentation.update(db, "im_broadcast_chat", v, " chatid = ? and self_id = ?", new String[] {
                        chat.getChatid(), String.valueOf(chat.getUserid()) });
            }
        } else {
            SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
            if (!(db instanceof SQLiteDatabase)) {
                db.insert("im_broadcast_chat", null, v);
            } else {
                NBSSQLiteInstrumentation.insert(db, "im_broadcast_chat", null, v);
            }
        }
    }

    /**
     * Counts one more reply from a user to a broadcast. Each (broadcast_id, userid) pair keeps one
     * row holding a running total, an unread count and the latest reply time.
     */
    public void saveBroadcastReplyRecord(long broadcastId, int userId, int replyTime) {
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor c = null;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery("select recive_count,new_count from im_broadcast_reply where broadcast_id=? and userid=?",
                    new String[] { String.valueOf(broadcastId), String.valueOf(userId) });
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, "select recive_count,new_count from im_broadcast_reply where broadcast_id=? and userid=?",
                    new String[] { String.valueOf(broadcastId), String.valueOf(userId) });
        }
        // Existing row: both counters go up by one and the time is replaced. For example, a row
        // with recive_count 3 and new_count 1 becomes 4 and 2.
        if (c.moveToNext()) {
            int replyTotalCount = c.getInt(0);
            int replyNewCount = c.getInt(1);
            ContentValues v = new ContentValues();
            // The pre-increment makes the stored value the old value plus one, not the old value.
            v.put("recive_count", ++replyTotalCount);
            v.put("new_count", ++replyNewCount);
            v.put("recive_time", replyTime);
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_broadcast_reply", v, "broadcast_id=? and userid=?", new String[] {
                        String.valueOf(broadcastId), String.valueOf(userId) });
            }else{
                NBSSQLiteInstrumentation.update(db, "im_broadcast_reply", v, "broadcast_id=? and userid=?", new String[] {
                        String.valueOf(broadcastId), String.valueOf(userId) });
            }
        } else {
            // First reply from this user: the row starts with total and unread both at 1.
            ContentValues v = new ContentValues();
            v.put("recive_count", 1);
            v.put("new_count", 1);
            v.put("broadcast_id", broadcastId);
            v.put("userid", userId);
            v.put("recive_time", replyTime);
            if (!(db instanceof SQLiteDatabase)) {
                db.insert("im_broadcast_reply", null, v);
            }else{
                NBSSQLiteInstrumentation.insert(db, "im_broadcast_reply", null, v);
            }
        }
        c.close();
    }

    /**
     * Total unread replies across all broadcasts sent by this user. Reply rows are joined to
     * content rows on broadcast_id, and the owner is filtered through the content table's self_id.
     */
    public int getBroadcastReplyCount(int userid) {
        int count = 0;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(
                    "select sum(new_count) as new_count from im_broadcast_reply a,im_broadcast_content b where a.broadcast_id=b.broadcast_id and self_id=?",
                    new String[] { String.valueOf(userid) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select sum(new_count) as new_count from im_broadcast_reply a,im_broadcast_content b where a.broadcast_id=b.broadcast_id and self_id=?",
                    new String[] { String.valueOf(userid) });
        }
        // SUM over zero rows still yields one row whose value is NULL, so moveToNext succeeds even
        // when there are no replies.
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Total unread replies across every broadcast of one chat. Reply rows are joined to content
     * rows so chatid can be matched. loadBroadcastChat uses this value as each chat's reply badge.
     */
    public int getBroadcastReplyCount(String chatId) {
        int count = 0;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(
                    "select sum(new_count) as new_count from im_broadcast_reply a,im_broadcast_content b where chatid = ? and a.broadcast_id=b.broadcast_id",
                    new String[] { chatId });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select sum(new_count) as new_count from im_broadcast_reply a,im_broadcast_content b where chatid = ? and a.broadcast_id=b.broadcast_id",
                    new String[] { chatId });
        }
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns the number of reply rows for a broadcast. saveBroadcastReplyRecord keeps one row per
     * broadcast and user, so this is the number of distinct users who replied.
     */
    public int getBroadcastReplyUser(long broadcastId) {
        int count = 0;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from im_broadcast_reply where broadcast_id=?",
                    new String[] { String.valueOf(broadcastId) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_reply where broadcast_id=?",
                    new String[] { String.valueOf(broadcastId) });
        }
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Sum of unread counts over all users' replies to one broadcast.
     */
    public int getNewBroadcastReply(long broadcastId) {
        int count = 0;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(
                    "select sum(new_count) as new_count from im_broadcast_reply where broadcast_id=?",
                    new String[] { String.valueOf(broadcastId) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select sum(new_count) as new_count from im_broadcast_reply where broadcast_id=?",
                    new String[] { String.valueOf(broadcastId) });
        }
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Builds a map from user id to reply details for one broadcast, joining each reply row with
     * the user's profile in im_user.
     */
    public HashMap<Integer, BroadcastReply> getBroadcastReplyList(long broadcastId) {
        HashMap<Integer, BroadcastReply> map = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");

        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            // The inner join drops reply rows whose userid has no matching im_user row, so such
            // replies are missing from the map.
            cursor = db.rawQuery(
                    "select userid,recive_time,recive_count,new_count,username,sex,localalbum,album from im_broadcast_reply ,im_user where broadcast_id=? and user_id = userid",
                    new String[] { String.valueOf(broadcastId) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select userid,recive_time,recive_count,new_count,username,sex,localalbum,album from im_broadcast_reply ,im_user where broadcast_id=? and user_id = userid",
                    new String[] { String.valueOf(broadcastId) });
        }
        while (cursor.moveToNext()) {
            BroadcastReply reply = new BroadcastReply();
            int userId = getInt(cursor, "userid");
            int replyTime = getInt(cursor, "recive_time");
            int replyTotalCount = getInt(cursor, "recive_count");
            int replyNewCount = getInt(cursor, "new_count");
            String name = getString(cursor, "username");
            int sex = getInt(cursor, "sex");
            String localalbum = getString(cursor, "localalbum");
            String album = getString(cursor, "album");

            reply.setUserid(userId);
            reply.setReplytime(replyTime);
            reply.setReplyTotalCount(replyTotalCount);
            reply.setReplyNewCount(replyNewCount);
            reply.setSex(sex);
            reply.setLocalalbum(localalbum);
            reply.setAlbum(album);
            reply.setUsername(name);
            // Keyed by userid. If two rows carry the same userid, the later row replaces the
            // earlier one.
            map.put(userId, reply);
        }
        cursor.close();
        return map;
    }

    /**
     * Lists the members of a department as BroadcastReply objects keyed by user id, carrying
     * profile fields only. Reply time and counts are left unset.
     */
    public HashMap<Integer, BroadcastReply> getUserBroadcastReply(int deptId) {
        HashMap<Integer, BroadcastReply> map = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor =null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(
                    "select a.user_id,username,sex,localalbum,album from im_user a,im_dept_user b where a.user_id = b.user_id and deptid=?",
                    new String[] { String.valueOf(deptId) });
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select a.user_id,username,sex,localalbum,album from im_user a,im_dept_user b where a.user_id = b.user_id and deptid=?",
                    new String[] { String.valueOf(deptId) });
        }
        while (cursor.moveToNext()) {
            BroadcastReply reply = new BroadcastReply();

            // The query selects a.user_id, which the result cursor names plain user_id, so this
            // lookup finds the column.
            int userId = getInt(cursor, "user_id");
            String name = getString(cursor, "username");
            int sex = getInt(cursor, "sex");
            String localalbum = getString(cursor, "localalbum");
            String album = getString(cursor, "album");

            reply.setUserid(userId);
            reply.setSex(sex);
            reply.setLocalalbum(localalbum);
            reply.setAlbum(album);
            reply.setUsername(name);
            map.put(userId, reply);
        }
        cursor.close();
        return map;
    }

    /**
     * Fills the caller's map with each replying user's unread count for one broadcast. Existing
     * keys are overwritten and other entries are kept, so the caller owns clearing the map.
     */
    public void getBroadcastUserReplyCount(long broadcastId, HashMap<Integer, Integer> map) {
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select userid,new_count from im_broadcast_reply where broadcast_id=?",
                    new String[] { String.valueOf(broadcastId) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select userid,new_count from im_broadcast_reply where broadcast_id=?",
                    new String[] { String.valueOf(broadcastId) });
        }

        while (cursor.moveToNext()) {
            int userId = getInt(cursor, "userid");
            int count = getInt(cursor, "new_count");
            map.put(userId, count);
        }
        cursor.close();
    }

    /**
     * True when a chat row exists for this chatid and owner. creatBroadcastChat relies on it to
     * choose between update and insert.
     */
    public boolean existBroadcastChat(String chatId, int userid) {
        boolean exist = false;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor c = null;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery("select * from im_broadcast_chat where chatid = ? and self_id = ?",
                    new String[] { chatId, String.valueOf(userid) });
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_chat where chatid = ? and self_id = ?",
                    new String[] { chatId, String.valueOf(userid) });
        }
        if (c.getCount() > 0) {
            exist = true;
        }
        c.close();
        return exist;
    }

    /**
     * Checks by broadcast_id alone, regardless of which user sent it.
     */
    public boolean existBroadcast(long broadcastId) {
        boolean exist = false;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor c = null;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery("select * from im_broadcast_content where broadcast_id = ?",
                    new String[] { String.valueOf(broadcastId) });
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_content where broadcast_id = ?",
                    new String[] { String.valueOf(broadcastId) });
        }
        if (c.getCount() > 0) {
            exist = true;
        }
        c.close();
        return exist;
    }

    /**
     * Appends the broadcasts of a chat sent by the logged-in user, oldest first.
     */
    public void loadBroadcastChats(ArrayList<BroadcastContentModel> list, String chatId) {
        // getLoginInfo must return a logged-in user here, because its userid is read without a
        // null check.
        list.addAll(getBroadcastContentList(chatId, ECloudApp.getInstance().getLoginInfo().getUserid()));
    }

    /**
     * Loads a chat's broadcasts sent by userid, oldest first. It adjusts stale send flags and
     * attaches each broadcast's reply-user count.
     */
    public ArrayList<BroadcastContentModel> getBroadcastContentList(String chatId, int userid) {
        ArrayList<BroadcastContentModel> list = new ArrayList<BroadcastContentModel>();
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(
                    "select * from im_broadcast_content where chatid = ? and self_id = ? order by sendtime asc",
                    new String[] { chatId, String.valueOf(userid) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_content where chatid = ? and self_id = ? order by sendtime asc",
                    new String[] { chatId, String.valueOf(userid) });
        }

        while (cursor.moveToNext()) {
            BroadcastContentModel content = new BroadcastContentModel();

            content.set_id(getInt(cursor, "_id"));
            content.setContent(getString(cursor, "content"));
            // sendtime is read as an int and treated as seconds below.
            int sendTime = getInt(cursor, "sendtime");
            content.setChattime(sendTime);
            content.setAttachment(getString(cursor, "attachment"));
            content.setAttachmentName(getString(cursor, "attachment_name"));
            content.setAttachmentSize(getInt(cursor, "attachment_size"));
            content.setAttachmentUrl(getString(cursor, "attachment_url"));
            // The same broadcast_id column is read as text for the model and read again as a long
            // further down for the reply query.
            content.setBroadcast_id(getString(cursor, "broadcast_id"));
            content.setContentType(getInt(cursor, "contenttype"));
            content.setReciverCount(getInt(cursor, "reciver_count"));

            int sendflag = getInt(cursor, "sendflag");
            // a broadcast still sending after more than a minute is marked as failed
            if (sendflag == 1) {
                // Both timestamps are converted to milliseconds. The current time is the server
                // time from the app, multiplied like sendtime, plus the time elapsed on the device
                // since the app recorded its elapsed-realtime mark.
                long sendAt = sendTime * 1000L;
                long currentTime = ECloudApp.getInstance().getServerCurrentTime()
                        * 1000L
                        + (SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime());
                // Worked example: sendtime 1000 gives sendAt 1,000,000 ms. With a server time of
                // 1050 and 20,000 ms elapsed since then, currentTime is 1,070,000 ms. The gap of
                // 70,000 ms exceeds 60,000, so the flag becomes 2.
                if (currentTime - sendAt > 60000L) {
                    sendflag = 2;
                }
            }
            // The adjusted flag is set only on the returned model and never written back to the
            // table, so the stored row keeps sendflag 1.
            content.setSendFlag(sendflag);
            content.setChatid(getString(cursor, "chatid"));
            // This runs one extra query per broadcast to count the users who replied, so long
            // chats cost one query per row.
            content.setReplyCount(getBroadcastReplyUser(getLong(cursor, "broadcast_id")));
            list.add(content);
        }
        cursor.close();
        return list;
    }

    /**
     * Loads one content row by its table _id, or returns null if there is none. Unlike
     * getBroadcastContentList, it returns the stored sendflag unchanged and does not fill in the
     * reply count.
     */
    public BroadcastContentModel getBroadcastContent(int _id) {
        BroadcastContentModel content = null;
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from im_broadcast_content where _id=?",
                    new String[] { String.valueOf(_id) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_content where _id=?",
                    new String[] { String.valueOf(_id) });
        }
        if (cursor.moveToNext()) {
            content = new BroadcastContentModel();

            content.set_id(getInt(cursor, "_id"));
            content.setContent(getString(cursor, "content"));
            int sendTime = getInt(cursor, "sendtime");
            content.setChattime(sendTime);
            content.setAttachment(getString(cursor, "attachment"));
            content.setAttachmentName(getString(cursor, "attachment_name"));
            content.setAttachmentSize(getInt(cursor, "attachment_size"));
            content.setAttachmentUrl(getString(cursor, "attachment_url"));
            content.setBroadcast_id(getString(cursor, "broadcast_id"));
            content.setContentType(getInt(cursor, "contenttype"));
            content.setReciverCount(getInt(cursor, "reciver_count"));
            int sendflag = getInt(cursor, "sendflag");
            content.setSendFlag(sendflag);
            content.setChatid(getString(cursor, "chatid"));
        }
        cursor.close();
        return content;
    }

    /**
     * Appends the user's broadcast chats to chatList, newest sendtime first. Each chat's unread
     * reply total comes from one extra query.
     */
    public void loadBroadcastChat(int userid, ArrayList<BroadcastChatModel> chatList) {
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from im_broadcast_chat where self_id = ? order by sendtime desc",
                    new String[] { String.valueOf(userid) });
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast_chat where self_id = ? order by sendtime desc",
                    new String[] { String.valueOf(userid) });
        }

        while (cursor.moveToNext()) {
            BroadcastChatModel chat = new BroadcastChatModel();
            chat.set_id(getInt(cursor, "_id"));
            chat.setChatid(getString(cursor, "chatid"));
            chat.setContent(getString(cursor, "content"));
            chat.setContentType(getInt(cursor, "contenttype"));
            chat.setSendTime(getInt(cursor, "sendtime"));
            chat.setSubject(getString(cursor, "subject"));
            // The receivers text stored by creatBroadcastChat in the reciver column becomes the
            // model's send users.
            chat.setSendUsers(getString(cursor, "reciver"));
            chat.setReplyCount(getBroadcastReplyCount(getString(cursor, "chatid")));
            chatList.add(chat);
        }
        cursor.close();
    }

    /**
     * Returns the receivers text of a chat, or an empty string when no chat row matches. It
     * matches on chatid alone and reads only the first row.
     */
    public String getBroadcastReciver(String chatId) {
        String users = "";
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DATABASE_PASSWORD");
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select reciver from im_broadcast_chat where chatid = ?",
                    new String[] { chatId });
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select reciver from im_broadcast_chat where chatid = ?",
                    new String[] { chatId });
        }
        if (cursor.moveToNext()) {
            users = getString(cursor, "reciver");
        }
        cursor.close();
        return users;
    }

    /**
     * Replaces the attachment URL of one content row, addressed by its table _id rather than
     * broadcast_id.
     */
    public void updateAttachmentUrl(int _id, String attachmentUrl) {
        ContentValues v = new ContentValues();
        v.put("attachment_url", attachmentUrl);
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_broadcast_content", v, "_id = ?", new String[] { String.valueOf(_id) });
        }else {
            NBSSQLiteInstrumentation.update(db, "im_broadcast_content", v, "_id = ?", new String[] { String.valueOf(_id) });
        }
    }

    /**
     * Overwrites a content row's sendtime. getBroadcastContentList measures its one-minute send
     * window from this value, so updating it restarts that window.
     */
    public void updateSendTime(int _id, int sendtime) {
        ContentValues v = new ContentValues();
        v.put("sendtime", sendtime);
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_broadcast_content", v, "_id = ?", new String[] { String.valueOf(_id) });
        }else {
            NBSSQLiteInstrumentation.update(db, "im_broadcast_content", v, "_id = ?", new String[] { String.valueOf(_id) });
        }
    }

    /**
     * Sets sendflag by row _id, which is passed here as a string and bound directly as the query
     * argument.
     */
    public void updateSendStatus(String _id, int status) {
        ContentValues v = new ContentValues();
        v.put("sendflag", status);
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_broadcast_content", v, "_id = ?", new String[] { _id });
        }else{
            NBSSQLiteInstrumentation.update(db, "im_broadcast_content", v, "_id = ?", new String[] { _id });
        }
    }

    /**
     * Reads a column by name. The name must be one the query selected, because getColumnIndex
     * returns -1 for an unknown column.
     */
    public String getString(Cursor c, String key) {
        return c.getString(c.getColumnIndex(key));
    }

    /**
     * Reads an integer column by name. The same rule applies: the column must be part of the
     * cursor's result set.
     */
    public int getInt(Cursor c, String key) {
        return c.getInt(c.getColumnIndex(key));
    }

    /**
     * Reads a long by column name. getBroadcastContentList uses it for broadcast_id so the id can
     * be passed to getBroadcastReplyUser.
     */
    public long getLong(Cursor c, String key) {
        return c.getLong(c.getColumnIndex(key));
    }

}
