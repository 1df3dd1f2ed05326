package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public final class ChatDAO {


    private Context context = ECloudApp.getInstance();

    private DatabaseHelper helper = DatabaseHelper.getInstance(context);

    public void updateMessageRead(String chatId, int userId) {
        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        // 更新消息为已读
        ContentValues cv = new ContentValues();
        cv.put("readflag", 1);
        String whereClause = "chatid = ?  and ownerid=? and readflag=0";
        String[] whereArgs = {chatId, String.valueOf(userId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, whereClause, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, whereClause, whereArgs);
        }
        cv.clear();
        cv.put("newcount", 0);
        System.out.println("15撤回=============>>>>>>>>>>>>>>>>>>>>>>>>");

        // 更新会话的未读消息数
        String chatWhere = "chatid=? and userid=?";
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", cv, chatWhere, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", cv, chatWhere, whereArgs);
        }
        context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatId), null);
        // 通知消息已阅读
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ECloudApp.getInstance().getMessageContentResolver()
                    .notifyMessageChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatId));
        }
    }

    /**
     * 更新消息为已读
     */
    public void updateMessageRead(String chatId, int userId, int chatTime) {
        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        // 更新消息为已读
        ContentValues cv = new ContentValues();
        cv.put("readflag", 1);
        String whereClause = "chatid = ?  and ownerid=? and readflag=0 and chattime<=?";
        String[] whereArgs = {chatId, String.valueOf(userId), String.valueOf(chatTime)};
        int rows;
        if (!(db instanceof SQLiteDatabase)) {
            rows = db.update("im_chat_content", cv, whereClause, whereArgs);
        } else {
            rows = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, whereClause, whereArgs);
        }
        if (rows > 0) {
            // 更新会话的未读消息数
            int oldCount = getNewMessageCount(chatId, userId);

            int newCount = oldCount > rows ? oldCount - rows : 0;

            cv.clear();
            cv.put("newcount", newCount);
            String chatWhere = "chatid=? and userid=?";
            String[] chatArgs = {chatId, String.valueOf(userId)};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat", cv, chatWhere, chatArgs);
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", cv, chatWhere, chatArgs);
            }
            context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatId), null);
            // 通知消息已阅读
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                ECloudApp.getInstance().getMessageContentResolver()
                        .notifyMessageChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatId));
            }
        }
    }

    /**
     * 全部更新消息为已读
     */
    public void updateAllMessageRead(int userId) {
        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        // 更新消息为已读
        ContentValues cv = new ContentValues();
        cv.put("readflag", 1);
        String whereClause = "ownerid=? and readflag=0";
        String[] whereArgs = {String.valueOf(userId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, whereClause, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, whereClause, whereArgs);
        }
        cv.clear();
        cv.put("newcount", 0);
        // 更新会话的未读消息数
        String chatWhere = "userid=?";
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", cv, chatWhere, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", cv, chatWhere, whereArgs);
        }
        context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
    }


    /**
     * 更新消息附件本地路径
     */
    public void updateAttachment(String messageId, String attachmentPath, int isthumbnail) {
        ContentValues cv = new ContentValues();
        cv.put("attachment", attachmentPath);
        cv.put("isthumbnail", isthumbnail);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {messageId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件本地路径
     */
    public void updateAttachmentByUrl(String AttachmentUrl, String attachmentPath, int isthumbnail) {
        ContentValues cv = new ContentValues();
        cv.put("attachment", attachmentPath);
        cv.put("isthumbnail", isthumbnail);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "attachment_url = ?";
        String[] args = {AttachmentUrl};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件本地路径
     */
    public void updateLongContentAttachment(String messageId, String attachmentPath, String content) {
        ContentValues cv = new ContentValues();
        cv.put("attachment", attachmentPath);
        cv.put("content", content);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {messageId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件url地址
     */
    public void updateAttachmentUrl(int messageId, String url) {
        ContentValues cv = new ContentValues();
        cv.put("attachment_url", url);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件网盘文件id
     */
    public void updateAttachmentFileId(int messageId, Long fileid) {
        ContentValues cv = new ContentValues();
        cv.put("cloudfileid", fileid);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 录音文件已收听
     */
    public void updateListenFlag(int messageId) {
        ContentValues cv = new ContentValues();
        cv.put("listenflag", 1);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat_content", cv, where, args);
        }
    }


    /**
     * 是否已收听
     */
    public String getListenFlag(int messageId) {

        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String[] columns = {"listenflag"};
        String whereClause = "_id=?";
        String[] whereArgs = {String.valueOf(messageId)};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat_content", columns, whereClause, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_chat_content", columns, whereClause, whereArgs, null, null, null);
        }
        String listenflag = null;
        if (cursor.moveToFirst()) {
            listenflag = getString(cursor, "listenflag");
        }
        cursor.close();
        return listenflag == null ? String.valueOf(0) : listenflag;
    }

    /**
     * 消息的附件路径
     */
    public String getAttachment(String messageId) {
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String[] columns = {"attachment"};
        String whereClause = "_id=?";
        String[] whereArgs = {messageId};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat_content", columns, whereClause, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_chat_content", columns, whereClause, whereArgs, null, null, null);
        }
        String attachmentPath = null;
        if (cursor.moveToFirst()) {
            attachmentPath = getString(cursor, "attachment");
        }
        cursor.close();
        if (attachmentPath != null) {
            attachmentPath = attachmentPath.replace("/legacy_dir/", "/CTX/");
        }
        return attachmentPath;
    }


    public void loadChatContent(int pageSize, int currentPage, String chatId, List<ChatContentModel> list, int userId) {

        String sql = "select * from im_chat_content where chatid = ?  and ownerid=? order by chattime desc,_id desc limit " + pageSize + " offset " + currentPage * pageSize;
        String[] args = {chatId, String.valueOf(userId)};

        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
        while (cursor.moveToNext()) {
            ChatContentModel chat = new ChatContentModel();
            chat.setId(getInt(cursor, "_id"));
            chat.setChatid(getString(cursor, "chatid"));
            chat.setUserid(getInt(cursor, "userid"));
            chat.setContent(getString(cursor, "content"));
            chat.setContenttype(getInt(cursor, "contenttype"));
            chat.setChattime(getInt(cursor, "chattime"));
            chat.setReadflag(getInt(cursor, "readflag"));
            // 发送状态 1 显示为 2
            if (getInt(cursor, "sendflag") == 1) {
                chat.setSendflag(2);
            } else {
                chat.setSendflag(getInt(cursor, "sendflag"));
            }
            chat.setReceipt(getInt(cursor, "receipt"));
            chat.setMsgid(getLong(cursor, "msg_id"));
            chat.setAttachment(getString(cursor, "attachment"));
            chat.setAttachmentName(getString(cursor, "attachment_name"));
            chat.setAttachmentUrl(getString(cursor, "attachment_url"));
            chat.setAttachmentSize(getInt(cursor, "attachment_size"));
            chat.setListenflag(getInt(cursor, "listenflag"));
            chat.setIsthumbnail(getInt(cursor, "isthumbnail"));
            //判断消息是否被@到当前用户
            chat.setIsaite(getInt(cursor, "isaite") == 1);
            if (chat.getAttachment() != null) {
                chat.setAttachment(chat.getAttachment().replace("/legacy_dir/", "/CTX/"));
            }

            UserShortInfo organization = organizationDAO.getUserShortInfo(chat.getUserid());
            if (organization == null) {
                chat.setUsername(context.getResources().getString(R.string.unkown));
                chat.setUserSex(1);
            } else {
                chat.setUsername(organization.getUsername());
                chat.setUserSex(organization.getSex());
            }
            list.add(0, chat);
        }
        cursor.close();

    }


    /**
     * 查询聊天内容
     *
     * @param messageId 消息id
     * @return 聊天内容
     */
    public ChatContentModel getChatContentModel(int messageId) {
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");

        String selection = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat_content", null, selection, args, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_chat_content", null, selection, args, null, null, null);
        }
        ChatContentModel chatContentModel = null;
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
            chatContentModel.setMsgid(getLong(cursor, "msg_id"));
            chatContentModel.setAttachment(getString(cursor, "attachment"));
            chatContentModel.setAttachmentName(getString(cursor, "attachment_name"));
            chatContentModel.setAttachmentUrl(getString(cursor, "attachment_url"));
            chatContentModel.setAttachmentSize(getInt(cursor, "attachment_size"));
            chatContentModel.setListenflag(getInt(cursor, "listenflag"));
            chatContentModel.setIsthumbnail(getInt(cursor, "isthumbnail"));
            if (chatContentModel.getAttachment() != null) {
                chatContentModel.setAttachment(chatContentModel.getAttachment().replace("/legacy_dir/", "/CTX/"));
            }

        }
        cursor.close();
        return chatContentModel;
    }

    public ChatContentModel getChatContentModelNextImage(int messageId, String chatId, int userId, boolean nextPhoto) {
        String sql = "select * from im_chat_content where _id > ? and chatid = ? and ownerid = ? and contenttype = 1 order by _id asc";
        if (!nextPhoto)
            sql = "select * from im_chat_content where _id < ? and chatid = ? and ownerid = ? and contenttype = 1 order by _id desc";

        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String[] args = {String.valueOf(messageId), chatId, String.valueOf(userId)};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        ChatContentModel chatContentModel = null;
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
            chatContentModel.setMsgid(getLong(cursor, "msg_id"));
            chatContentModel.setAttachment(getString(cursor, "attachment"));
            chatContentModel.setAttachmentName(getString(cursor, "attachment_name"));
            chatContentModel.setAttachmentUrl(getString(cursor, "attachment_url"));
            chatContentModel.setAttachmentSize(getInt(cursor, "attachment_size"));
            chatContentModel.setListenflag(getInt(cursor, "listenflag"));
            chatContentModel.setIsthumbnail(getInt(cursor, "isthumbnail"));
            if (chatContentModel.getAttachment() != null) {
                chatContentModel.setAttachment(chatContentModel.getAttachment().replace("/legacy_dir/", "/CTX/"));
            }

        }
        cursor.close();
        return chatContentModel;
    }

    public List<ChatContentModel> loadSeekToMsgChatContent(String chatId, int userId, int chatTime) {

        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String sqlBeforeMsg = "select count(*) from im_chat_content where chattime < ? and chatid = ? and ownerid = ? ";
        String[] aggArgs1 = {String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor1;
        if (!(db instanceof SQLiteDatabase)){
            cursor1 = db.rawQuery(sqlBeforeMsg, aggArgs1);
        } else {
            cursor1 = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sqlBeforeMsg, aggArgs1);
        }
        int beforeMsgCount = 0;
        while (cursor1.moveToNext()) {
            beforeMsgCount = cursor1.getInt(0);
        }
        cursor1.close();

        SQLiteDatabase db2 = helper.getReadableDatabase("db-password-placeholder");
        String sqlAfterMsg = "select count(*) from im_chat_content where chattime >= ? and chatid = ? and ownerid = ? ";
        String[] aggArgs2 = {String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor2;
        if (!(db2 instanceof SQLiteDatabase)){
            cursor2 = db2.rawQuery(sqlAfterMsg, aggArgs2);
        } else {
            cursor2 = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db2, sqlAfterMsg, aggArgs2);
        }
        int afterMsgCount = 0;
        while (cursor2.moveToNext()) {
            afterMsgCount = cursor2.getInt(0);
        }
        cursor2.close();


        int indexBeforeMsg;
        int indexAfterMsg;

        // 前后共取 10 条，尽量各 5 条
        if (beforeMsgCount >= 5 && afterMsgCount >= 5) {
            indexBeforeMsg = 5;
            indexAfterMsg = 5;
        } else if (beforeMsgCount >= 5 && afterMsgCount < 5) {
            indexAfterMsg = afterMsgCount;
            indexBeforeMsg = 10 - afterMsgCount;
        } else if (beforeMsgCount < 5 && afterMsgCount >= 5){
            indexBeforeMsg = beforeMsgCount;
            indexAfterMsg = 10 - beforeMsgCount;
        } else {
            indexBeforeMsg = beforeMsgCount;
            indexAfterMsg = afterMsgCount;
        }

        List<ChatContentModel> contentList = new ArrayList<>();

        String sqlBefore = "select * from im_chat_content where chattime < ? and chatid = ? and ownerid = ? order by chattime desc limit " + indexBeforeMsg;

        SQLiteDatabase db3 = helper.getReadableDatabase("db-password-placeholder");
        String[] args1 = {String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor;
        if (!(db3 instanceof SQLiteDatabase)){
            cursor = db3.rawQuery(sqlBefore, args1);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db3, sqlBefore, args1);
        }
        int lastChatDate = 0;
        if (cursor == null || cursor.getCount() <= 0) {
        } else {
            while (cursor.moveToNext()) {
                ChatContentModel beforeMsgModel = setChatContentModel(cursor);
                beforeMsgModel.setChatdate(getFristDate(lastChatDate, chatTime));
                contentList.add(0, beforeMsgModel);

                if (chatTime - lastChatDate > 180) {
                    lastChatDate = chatTime;
                }
            }
        }
        
        cursor.close();

        String sqlAfter = "select * from im_chat_content where chattime >= ? and chatid = ? and ownerid = ? limit " + indexAfterMsg;
        SQLiteDatabase db4 = helper.getReadableDatabase("db-password-placeholder");
        String[] args2 = new String[]{String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor3;
        if (!(db4 instanceof SQLiteDatabase)){
            cursor3 = db4.rawQuery(sqlAfter, args2);
        } else {
            cursor3 = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db4, sqlAfter, args2);
        }

        lastChatDate = 0;
        while (cursor3.moveToNext()) {
            ChatContentModel afterMsgModel = setChatContentModel(cursor3);
            afterMsgModel.setChatdate(getFristDate(lastChatDate, chatTime));
            contentList.add(afterMsgModel);
            
            if (chatTime - lastChatDate > 180) {
                lastChatDate = chatTime;
            }
        }
        cursor3.close();
        return contentList;
    }

    public List<ChatContentModel> loadMoreMsgChatContent(String chatId, int userId, int chatTime) {
        List<ChatContentModel> contentList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String sql = "select * from im_chat_content where chattime > ? and chatid = ? and ownerid = ? limit 20";
        String[] args = new String[]{String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};

        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery(sql, args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        int lastChatDate = 0;
        while (cursor.moveToNext()) {
            ChatContentModel afterMsgModel = setChatContentModel(cursor);
            afterMsgModel.setChatdate(getFristDate(lastChatDate, chatTime));
            contentList.add(afterMsgModel);

            if (chatTime - lastChatDate > 180) {
                lastChatDate = chatTime;
            }
        }
        cursor.close();
        return contentList;
    }
}
