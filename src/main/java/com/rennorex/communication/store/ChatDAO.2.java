package com.rennorex.communication.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.ChatContent;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.utils.FileHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads and writes the chat tables im_chat, im_chat_content and im_file, and reads
 * im_broadcast_content. Every method gets its database from helper with the same key. Each handle
 * is declared SQLiteDatabase, so the instanceof test is false for any non-null handle and calls go
 * through NBSSQLiteInstrumentation.
 */
@NBSInstrumented
public final class ChatDAO {
    /**
     * Taken from the application singleton at construction, so notifyChange calls do not depend on
     * any Activity.
     */
    private Context context = ECloudApp.getInstance();
    private DatabaseHelper helper = DatabaseHelper.getInstance(context);

    /**
     * Overwrites content and msg_type for a message. When pics is 1 it also removes the message's
     * local image and file copies and blanks its im_file row. The first update is keyed on the
     * numeric value of msg_id, the cleanup on the raw string.
     */
    public void updateContenttype(String msg_id, int contenttype, String content, String imageId, int pics) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("msg_type", contenttype);
        // 将修改的内容同步至数据库
        long change = 0;
        // If msg_id does not parse as a long, change stays 0 and all three passes target msg_id 0.
        try {
            change = Long.valueOf(msg_id);
        } catch (Exception e) {
        }

        // The three passes update msg_id, then msg_id / 10, then msg_id / 110. For msg_id 1234567
        // these are 1234567, 123456 and 11223. The second pass matches the image rows
        // saveBroadcastReply stores under msg_id / 10.
        for (int i = 0; i < 3; i++) {
            SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

            String where = "msg_id = ?";
            String[] where_args = new String[]{change + ""};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat_content", values, where, where_args);
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
            }

            // Integer division. Dividing by 10 and then by 11 gives the total divisor of 110 for
            // the third pass.
            change = change / (10 + i);
            System.out.println(change);
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Observers of the revoke URI are notified before the file cleanup below runs.
        contentResolver.notifyChange(Contact.Contacts.CONTENT_URI_REVOKE_ALBUM, null);
        // 同时清理本地图片、文件以及im_file中的记录
        if (pics == 1) {
            SQLiteDatabase sq = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
            String selection = "msg_id=?";
            String[] selectionArgs = new String[]{msg_id};
            if (!(sq instanceof SQLiteDatabase)) {
                // Only the first matching row's attachment_url is used.
                Cursor cursor = sq.rawQuery("select attachment_url from im_chat_content where " + selection, selectionArgs);
                String url = null;
                if (cursor.moveToNext()) {
                    url = cursor.getString(0);
                }
                cursor.close();
                // 删除本地图片
                String path = String.format(FileHelper.ECLOUD_IMAGE,
                        ECloudApp.getInstance().getLoginInfo().getUsercode(), imageId);
                // The name is tried with .png and then with .jpg. When no row was found, url is
                // null, startsWith(null) throws NullPointerException, and the catch skips both
                // deletions.
                File file = new File(path + url + ".png");
                try {
                    if (file.getName() != null && file.getName().startsWith(url)) {
                        file.delete();
                    }
                    file = new File(path + url + ".jpg");
                    if (file.getName() != null && file.getName().startsWith(url)) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Cursor cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sq, "select attachment_url from im_chat_content where " + selection, selectionArgs);
                String url = null;
                if (cursor.moveToNext()) {
                    url = cursor.getString(0);
                }
                cursor.close();
                // 删除本地图片
                String path = String.format(FileHelper.ECLOUD_IMAGE,
                        ECloudApp.getInstance().getLoginInfo().getUsercode(), imageId);
                File file = new File(path + url + ".png");
                try {
                    if (file.getName() != null && file.getName().startsWith(url)) {
                        file.delete();
                    }
                    file = new File(path + url + ".jpg");
                    if (file.getName() != null && file.getName().startsWith(url)) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // 删除文件
            sq = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
            String selectionsql = "msg_id=?";
            String[] selectionArgssql = new String[]{msg_id};
            String file_name;
            if (!(sq instanceof SQLiteDatabase)) {
                // Only the first im_file row for the message is used.
                Cursor cursor = sq.rawQuery("select file_name from im_file where " + selectionsql, selectionArgssql);
                file_name = null;
                if (cursor.moveToNext()) {
                    file_name = cursor.getString(0);
                }
                cursor.close();
            } else {
                Cursor cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sq, "select file_name from im_file where " + selectionsql, selectionArgssql);
                file_name = null;
                if (cursor.moveToNext()) {
                    file_name = cursor.getString(0);
                }
                cursor.close();
            }
            String fielPath = String.format(FileHelper.ECLOUD_FILE,
                    ECloudApp.getInstance().getLoginInfo().getUsercode());
            // With no im_file row, file_name is null and the path ends in "null". exists() then
            // decides whether delete runs.
            File fileimage = new File(fielPath + file_name);
            if (fileimage.exists()) {
                fileimage.delete();
            }
            // 修改Im_file的内容，使内容消失
            ContentValues values2 = new ContentValues();
            values2.put("file_name", "");
            values2.put("file_url", "");
            values2.put("expire_flag", "0");
            SQLiteDatabase db2 = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
            String where2 = "msg_id = ?";
            String[] where_args2 = new String[]{msg_id};
            if (!(db2 instanceof SQLiteDatabase)) {
                db2.update("im_file", values2, where2, where_args2);
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db2, "im_file", values2, where2, where_args2);
            }
        }

    }

    /**
     * Same content update as the five-argument overload, but only for exactly this msg_id and with
     * no file cleanup.
     */
    public void updateContenttype(String msgId, int msgType, String content) {
        ContentValues values = new ContentValues();
        values.put("msg_type", msgType);
        values.put("content", content);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        String where = "msg_id = ?";
        String[] where_args = new String[]{msgId};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.notifyChange(Contact.Contacts.CONTENT_URI_REVOKE_ALBUM, null);
    }

    /**
     * Keyed on msg_id, unlike updateContent(int, String), which is keyed on the row's _id. sttime
     * is stored in the content column. No change notification is sent.
     */
    public void updateContent(String _id, String sttime) {
        ContentValues values = new ContentValues();
        values.put("content", sttime);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        String where = "msg_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }
    }

    /**
     * 设置消息已读标志
     *
     * @param _id 消息msg_id
     */
    public void updateReadFlag(String _id, int readFlag) {
        ContentValues values = new ContentValues();
        values.put("readflag", readFlag);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        // Every row with this msg_id changes together.
        String where = "msg_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }
    }

    /**
     * Creates a broadcast conversation. It first inserts an im_chat row whose chatid is the source
     * message id, then the first im_chat_content row in it.
     */
    public void saveBroadcast(ChatContentModel msg) {
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values = new ContentValues();
        // The sender's name becomes the conversation subject.
        String employeeName = OrganizationDAO.getInstance().getEmployeeName(msg.getUserid());

        values.put("chatid", String.valueOf(msg.getSrcMsgid()));
        // The im_chat row's userid is the local user. The content row below records the sender as
        // userid and the local user as ownerid.
        values.put("userid", msg.getSelfid());
        values.put("content", msg.getContent());
        values.put("contenttype", msg.getContenttype());
        values.put("subject", employeeName);
        values.put("newcount", 1);
        values.put("chattype", 7);// 广播（聊天）
        values.put("creatorid", msg.getUserid());
        values.put("chattime", msg.getChattime());
        values.put("group_type", 3);
        values.put("create_time", msg.getChattime());

        if (!(db instanceof SQLiteDatabase)) {
            db.insert("im_chat", null, values);
        } else {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat", null, values);
        }


        ContentValues values0 = new ContentValues();
        values0.put("msg_id", msg.getMsgid());
        // chatid is written as the same string as in the im_chat row, so the content row belongs
        // to that conversation.
        values0.put("chatid", String.valueOf(msg.getSrcMsgid()));
        values0.put("userid", msg.getUserid());
        values0.put("content", msg.getContent());
        values0.put("contenttype", msg.getContenttype());
        values0.put("chattime", msg.getChattime());
        values0.put("readflag", msg.getReadflag());
        values0.put("sendflag", msg.getSendflag());
        values0.put("attachment", msg.getAttachment());
        values0.put("attachment_name", msg.getAttachmentName());
        values0.put("attachment_url", msg.getAttachmentUrl());
        values0.put("attachment_size", msg.getAttachmentSize());
        values0.put("receipt", msg.getReceipt());
        values0.put("ownerid", msg.getSelfid());
        values0.put("isthumbnail", msg.getIsthumbnail());
        values0.put("fromToFlag", msg.getFromToFlag());
        values0.put("msg_type", msg.getMsgType());

        if (!(db instanceof SQLiteDatabase)) {
            db.insert("im_chat_content", null, values0);
        } else {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values0);
        }


    }

    /**
     * 广播回复
     */
    public void saveBroadcastReply(ChatContentModel msg) {
        // Stores a broadcast reply as one row per image followed by one text row. All rows are in
        // the same chat and tagged with the source broadcast id.
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        // 图片
        HashMap<String, String> images = msg.getImages();
        // A null or empty image map goes straight to the text row.
        if (images != null && images.size() > 0) {
            Iterator<String> iterator = images.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = images.get(key);

                ContentValues values0 = new ContentValues();
                values0.put("chatid", msg.getChatid());
                // Every image row gets msg_id / 10, so several images share one msg_id, and it
                // differs from the text row's. For msg_id 1234567 the images get 123456. The
                // five-argument updateContenttype relies on this divisor.
                values0.put("msg_id", msg.getMsgid() / 10);
                values0.put("userid", msg.getUserid());
                values0.put("content", "");
                values0.put("contenttype", 1);
                values0.put("attachment", msg.getAttachment());
                values0.put("attachment_name", value);
                // Each image value must be non-null and at least six characters long. Otherwise
                // substring throws before any further row is inserted.
                values0.put("attachment_url", value.substring(0, 6));
                values0.put("attachment_size", 0);
                values0.put("chattime", msg.getChattime());
                values0.put("readflag", msg.getReadflag());
                values0.put("sendflag", msg.getSendflag());
                values0.put("ownerid", msg.getSelfid());
                values0.put("isthumbnail", msg.getIsthumbnail());
                values0.put("fromToFlag", msg.getFromToFlag());
                values0.put("msg_type", msg.getMsgType());
                values0.put("yhwy_src_msg_id", Long.valueOf(msg.getSrcMsgid()));

                if (!(db instanceof SQLiteDatabase)) {
                    db.insert("im_chat_content", null, values0);
                } else {
                    NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values0);
                }

            }
        }


        // 文字
        ContentValues values = new ContentValues();
        // The text row is written even when content is empty and images were inserted.
        values.put("msg_id", msg.getMsgid());
        values.put("chatid", msg.getChatid());
        values.put("userid", msg.getUserid());
        values.put("content", msg.getContent());
        values.put("contenttype", msg.getContenttype());
        values.put("chattime", msg.getChattime());
        values.put("readflag", msg.getReadflag());
        values.put("sendflag", msg.getSendflag());
        values.put("attachment", msg.getAttachment());
        values.put("attachment_name", msg.getAttachmentName());
        values.put("attachment_url", msg.getAttachmentUrl());
        values.put("attachment_size", msg.getAttachmentSize());
        values.put("receipt", msg.getReceipt());
        values.put("ownerid", msg.getSelfid());
        values.put("isthumbnail", msg.getIsthumbnail());
        values.put("fromToFlag", msg.getFromToFlag());
        values.put("msg_type", msg.getMsgType());
        values.put("yhwy_src_msg_id", Long.valueOf(msg.getSrcMsgid()));

        if (!(db instanceof SQLiteDatabase)) {
            db.insert("im_chat_content", null, values);
        } else {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values);
        }
    }

    /**
     * 从新闻广播入聊天框
     *
     * @param broadcastId 广播id
     * @param chatId      聊天框id
     * @param userId      自己的id
     */
    public void saveBroadcast2Chat(long broadcastId, int chatId, int userId) {
        // Copies one broadcast into a chat as a read, sent message, at most once per chat.
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        // A row with the same chatid and yhwy_src_msg_id counts as already imported. Rows with
        // msg_type 2 are ignored, so such a row does not block a new import.
        String sql = "select * from im_chat_content where chatid=? and yhwy_src_msg_id=? and msg_type !=2";
        String[] args = new String[]{String.valueOf(chatId), String.valueOf(broadcastId)};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        boolean is_import = c.getCount() > 0;
        c.close();
        if (is_import) {
            return;
        }

        SQLiteDatabase sq = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String selection = "broadcast_id = ? ";
        String[] selectionArgs = new String[]{String.valueOf(broadcastId)};
        Cursor cursor;
        if (!(sq instanceof SQLiteDatabase)) {
            cursor = sq.rawQuery("select * from im_broadcast_content where " + selection, selectionArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) sq, "select * from im_broadcast_content where " + selection, selectionArgs);
        }
        // Only the first matching broadcast content row is copied. If none exists, nothing is
        // inserted.
        if (cursor.moveToNext()) {
            ContentValues values0 = new ContentValues();
            values0.put("chatid", chatId);
            // msg_id is the current time in milliseconds plus broadcastId. For a clock of 1000 and
            // broadcastId 42 this gives 1042.
            values0.put("msg_id", System.currentTimeMillis() + broadcastId);
            values0.put("userid", userId);
            values0.put("content", getString(cursor, "content"));
            values0.put("contenttype", getInt(cursor, "contenttype"));
            values0.put("chattime", getInt(cursor, "sendtime"));
            values0.put("readflag", 1);// 已读
            values0.put("sendflag", 0);
            values0.put("attachment", getString(cursor, "attachment"));
            values0.put("attachment_name", getString(cursor, "attachment_name"));
            values0.put("attachment_url", getString(cursor, "attachment_url"));
            values0.put("attachment_size", getInt(cursor, "attachment_size"));
            values0.put("receipt", 0);
            values0.put("ownerid", userId);
            values0.put("isthumbnail", 0);
            values0.put("fromToFlag", 2);// 已发送
            values0.put("msg_type", 0);
            values0.put("yhwy_src_msg_id", broadcastId);

            if (!(db instanceof SQLiteDatabase)) {
                db.insert("im_chat_content", null, values0);
            } else {
                NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values0);
            }
        }
        cursor.close();
    }

    // 插入聊天通知消息
    public int saveChatNotice(String chatid, String content, int autorid, int sendtime) {
        // Inserts a notice row into the chat, then rewrites the chat summary in im_chat to show
        // it. Returns the new row id, and insert reports failure as -1.
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values1 = new ContentValues();
        // msg_id is the current time in milliseconds, not a server id.
        values1.put("msg_id", System.currentTimeMillis());
        values1.put("chatid", chatid);
        values1.put("userid", autorid);
        values1.put("content", content);
        values1.put("contenttype", 100);
        values1.put("chattime", sendtime);
        values1.put("readflag", 1);
        values1.put("sendflag", 0);
        values1.put("attachment", "");
        values1.put("attachment_name", "");
        values1.put("attachment_url", "");
        values1.put("attachment_size", 0);
        values1.put("ownerid", autorid);
        values1.put("fromToFlag", 1);
        long _id = 0;
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            _id = sqLiteDatabase.insert("im_chat_content", null, values1);
        } else {
            _id = NBSSQLiteInstrumentation.insert((SQLiteDatabase) sqLiteDatabase, "im_chat_content", null, values1);
        }
        ContentValues values = new ContentValues();
        values.put("contenttype", 0);
        values.put("content", content);
        values.put("chattime", sendtime);
        values.put("deleted", 0);
        // Only the im_chat row matching both chatid and autorid is updated, and its deleted flag
        // is reset to 0.
        String whereClause = "chatid=? and userid=?";
        String[] whereArgs = new String[]{chatid, String.valueOf(autorid)};

        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.update("im_chat", values, whereClause, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) sqLiteDatabase, "im_chat", values, whereClause, whereArgs);
        }

        // Narrowing cast, so a row id above Integer.MAX_VALUE would wrap.
        return (int) _id;
    }

    // 插入撤销通知消息
    public int saveRevokeNotice(String chatid, String content, int autorid, int sendtime, long msgId) {
        // Same as saveChatNotice, with three differences. The content row carries no attachment
        // fields. The im_chat summary uses contenttype 50. It also records the revoked message in
        // yhwy_src_msg_id.
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values1 = new ContentValues();
        values1.put("msg_id", System.currentTimeMillis());
        values1.put("chatid", chatid);
        values1.put("userid", autorid);
        values1.put("content", content);
        values1.put("contenttype", 100);
        values1.put("chattime", sendtime);
        values1.put("readflag", 1);
        values1.put("sendflag", 0);
        values1.put("ownerid", autorid);
        values1.put("fromToFlag", 1);
        long _id = 0;
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            _id = sqLiteDatabase.insert("im_chat_content", null, values1);
        } else {
            _id = NBSSQLiteInstrumentation.insert((SQLiteDatabase) sqLiteDatabase, "im_chat_content", null, values1);
        }
        ContentValues values = new ContentValues();
        values.put("contenttype", 50);
        values.put("content", content);
        values.put("chattime", sendtime);
        values.put("yhwy_src_msg_id", msgId);
        values.put("deleted", 0);
        String whereClause = "chatid=? and userid=?";
        String[] whereArgs = new String[]{chatid, String.valueOf(autorid)};

        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.update("im_chat", values, whereClause, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) sqLiteDatabase, "im_chat", values, whereClause, whereArgs);
        }
        return (int) _id;
    }

    /**
     * 更新一条消息的发送状态
     *
     * @param _id       消息ID
     * @param newStatus 消息新状态
     */
    public void updateSendStatus(String _id, int newStatus) {
        System.out.println("发送状态:" + newStatus);
        ContentValues values = new ContentValues();
        values.put("sendflag", newStatus);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        // Keyed on the row's _id, not msg_id.
        String where = "_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }

        ContentResolver contentResolver = context.getContentResolver();
        // Notifies the chat content URI, not the revoke URI used by the msg_id-keyed content
        // updates.
        contentResolver.notifyChange(ChatContent.ChatContents.CONTENT_URI, null);
    }

    public void updateSendTime(int chatid, int newTime) {
        ContentValues values = new ContentValues();
        values.put("chattime", newTime);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        // chatid is matched against the row's _id, not the chatid column. No change notification
        // is sent.
        String where = "_id = ?";
        String[] where_args = new String[]{String.valueOf(chatid)};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }

    }

    /**
     * 更新一条消息的类型
     */
    public void updateMsgType(int chatid, int msg_type) {
        ContentValues values = new ContentValues();
        values.put("msg_type", msg_type);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        // chatid is matched against the row's _id, not the chatid column.
        String where = "_id = ?";
        String[] where_args = new String[]{String.valueOf(chatid)};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }
    }

    /**
     * 修改消息文字内容
     *
     * @param chatid  内容id
     * @param content 修改后新内容
     */
    public void updateContent(int chatid, String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        // Keyed on _id, unlike updateContent(String, String), which is keyed on msg_id.
        String where = "_id = ?";
        String[] where_args = new String[]{String.valueOf(chatid)};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }

    }

    /**
     * 回执
     */
    public void updateReceiptFlag(String _id, int newStatus) {
        ContentValues values = new ContentValues();
        values.put("receipt", newStatus);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        // Keyed on the row's _id, not msg_id.
        String where = "_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", values, where, where_args);
        }

    }

    public void updateYhbyReadTag(String msgId, int newTag) {
        ContentValues values = new ContentValues();
        values.put("yhby_read_tag", newTag);
        // Keyed on msg_id, so every row sharing that msg_id gets the new tag.
        String where = "msg_id = ?";
        String[] whereArgs = new String[]{msgId};
        SQLiteDatabase db2 = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        if (!(db2 instanceof SQLiteDatabase)) {
            db2.update("im_chat_content", values, where, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db2, "im_chat_content", values, where, whereArgs);
        }
    }

}
