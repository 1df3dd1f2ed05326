/*
 * Reads and writes the app's chat tables: message rows in im_chat_content, one summary row per
 * chat and owner in im_chat, and the member, broadcast, file, favourite and preference tables
 * beside them. Each message writer first makes sure the chat's summary row exists through
 * existChat, createChat and saveChat. It then inserts the message and rewrites the summary text,
 * type and time, but only when the message is not older than the time already recorded in the
 * app-wide chatMap. Readers turn cursor rows into ChatContentModel, ChatModel, ChatMemberModel,
 * ChatFileModel or Broadcast objects, take sender names from OrganizationDAO, and attach a date
 * label when a message comes more than 180 seconds after the one before it. One shared instance
 * keeps an in-memory set of known chat ids and a user-id-to-name map for all callers, and many
 * writers notify ContentResolver URIs so list screens refresh.
 */
package com.rennorex.communication.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.UserShortInfo;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.JsonValidator;
import com.rennorex.communication.utils.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.rennorex.communication.im.data.ChatContent;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.utils.FileHelper;
import java.io.File;
import java.util.Iterator;
import android.net.Uri;
import android.os.Build;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.ConstantModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.Broadcast;
import android.os.SystemClock;
import java.util.Date;
import com.rennorex.communication.im.collection.LoadCollectionChatContent;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.ChatFileModel;
import android.content.Intent;
import com.rennorex.communication.im.DeptElement;

/**
 * The annotation and the NBSSQLiteInstrumentation calls used throughout come from the
 * instrumentation library in the imports. Each wrapper takes the database as an extra first
 * argument and otherwise gets the same arguments as the plain SQLiteDatabase call next to it.
 * Every db variable here is declared as SQLiteDatabase, so the instanceof test holds for any
 * non-null reference, and the wrapper branch is the one that runs.
 */
@NBSInstrumented
public final class ChatDAO {
    /**
     * Five per side and ten in total are the same values that loadSeekToMsgChatContent writes as
     * literals when it picks how many messages to take before and after a seek target.
     */
    private static final int DEFAULT_SEEK_TO_SIZE = 5;
    private static final int DEFAULT_TOTAL_SIZE = 10;
    /**
     * A gap in seconds. It equals the 180 used by getFristDate, getLastDate and getHistoryLastDate
     * to decide whether a message gets a date label, and by the loaders to decide when to move
     * their reference time.
     */
    private static final int INTERVAL = 180;
    /**
     * Static and shared by every instance and every thread that formats labels. setDateFormat
     * replaces it, so each label uses whichever of the two patterns, month-day or month/day/year,
     * both followed by hours and minutes, was set last.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("M月d日  HH:mm");
    /**
     * Projection for the query in loadChatMemberId. Only userid is read from it afterwards.
     */
    private String[] ChatMembercolumns = { "_id", "chatid", "userid", "username" };

    /**
     * Application object. It supplies the login info used by delete and emptyContactContent, and
     * the in-memory hide-status map used by the unread counters.
     */
    private final ECloudApp app;
    /**
     * Every query opens its database through this helper. The string passed to each get*Database
     * call is handed straight to the helper.
     */
    private DatabaseHelper helper;
    /**
     * Application context, used for string resources, ContentResolver notifications and
     * sendBroadcast. The constructor sets it to the same object as app.
     */
    private Context context;
    /**
     * Chat ids known to have an im_chat row. existChat, saveChat, createChat, updateWXChat and
     * updateBroadCastChat add to it; deleteChat removes one id and deleteAllChat clears it. It
     * holds ids only, with no owner, so a hit does not depend on which owner id the caller asked
     * about.
     */
    private HashSet<String> chats = new HashSet<>();
    // 用户名缓存：user_id -> username
    private HashMap<Integer, String> contacts = new HashMap<>();

    /**
     * Initialization-on-demand holder. INSTANCE is built the first time getInstance touches
     * ChatDAOHolder, and the JVM's class-initialization lock makes that construction happen once
     * even when several threads arrive together.
     */
    private static class ChatDAOHolder {
        private static final ChatDAO INSTANCE = new ChatDAO();
    }

    /**
     * Private, so the holder is the only creator. It binds both context and app to ECloudApp.i()
     * and takes the shared DatabaseHelper built from that context.
     */
    private ChatDAO() {
        context = ECloudApp.i();
        app = ECloudApp.i();
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * 查询用户是否已离职
     */
    public boolean getQuitPerson(int userId) {
        // 该账号始终视为未离职
        if (userId == 270988) {
            // The early return skips the database entirely for this id, so the result for it never
            // depends on im_user.
            return false;
        }
        // Reads the dimission flag from im_user. Only the value 1 means the user has left; 0, any
        // other value, or a missing row all give false. If several rows share the user id, the
        // loop keeps the value of the last row read.
        SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(userId) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select dimission from im_user where user_id=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database,
                    "select dimission from im_user where user_id=?", args);
        }
        int dimission = 0;
        while (cursor.moveToNext()) {
            dimission = getInt(cursor, "dimission");
        }
        cursor.close();
        return dimission == 1;
    }

    /**
     * Returns null while ECloudApp reports isLoginAndWait, so every caller must check the result
     * before using it. Outside that window it returns the single shared instance and creates it on
     * first use. The null check is made on each call, so a caller that stored the instance earlier
     * keeps using it even during a later wait.
     */
    public static ChatDAO getInstance() {
        if (ECloudApp.i().isLoginAndWait)
            return null;
        else
            return ChatDAOHolder.INSTANCE;
    }

    /**
     * Returns the cached name when there is one. Otherwise it reads the first im_user row for the
     * id, caches that name and returns it. A missing row gives the empty string and is not cached,
     * so callers such as saveRecordChatContent can test the result with TextUtils.isEmpty to skip
     * name prefixes.
     */
    public String getUsername(int userId) {
        String result = "";
        if (contacts.containsKey(userId)) {
            result = contacts.get(userId);
        } else {
            SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
            String[] args = new String[] { String.valueOf(userId) };
            Cursor cursor;
            if (!(database instanceof SQLiteDatabase)) {
                cursor = database.rawQuery("select username from im_user where user_id=?", args);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(database,
                        "select username from im_user where user_id=?", args);
            }
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
                contacts.put(userId, result);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 根据username获取userid
     */
    public String getUserId(String userName) {
        // Exact match on the username column; SQLite's default = comparison on text is
        // case-sensitive. The result is null when no user matches and the first row's user_id when
        // several users share a name. String.valueOf(null) turns a null argument into the text
        // "null", which is then matched literally.
        SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(userName) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select user_id  from im_user where username=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database,
                    "select user_id  from im_user where username=?", args);
        }
        String userId = null;
        if (cursor.moveToFirst()) {
            userId = cursor.getString(0);
        }
        cursor.close();
        return userId;
    }


    /**
     * 根据usercode获取userid
     */
    public String getUserIdForUserCode(String usercode) {
        // Same lookup keyed by usercode. Unlike getUserId, a miss returns the empty string instead
        // of null, so callers should test with TextUtils.isEmpty and not with a null check.
        String userid = "";
        SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(usercode) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select user_id from im_user where usercode=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database,
                    "select user_id from im_user where usercode=?", args);
        }
        if (cursor.moveToFirst()) {
            userid = cursor.getString(0);
        }
        cursor.close();
        return userid;
    }

    /**
     * 根据userid获取usercode
     */
    public String getUserCodeForUserId(String userid) {
        // Reverse of getUserIdForUserCode. The empty string comes back when the user id has no
        // row; if several rows match, the first one is used.
        String usercode = "";
        SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(userid) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select usercode from im_user where user_id=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database,
                    "select usercode from im_user where user_id=?", args);
        }
        if (cursor.moveToFirst()) {
            usercode = getString(cursor, "usercode");
        }
        cursor.close();
        return usercode;
    }

    /**
     * 通过msgID 查询某消息是否存在
     */
    public boolean isExistMsgId(long msgId, int me) {
        // True when at least one message row with this msg_id belongs to owner me. Rows are scoped
        // per owner, so a copy of the same msg_id stored under another owner does not count. Only
        // the row count is read, never the row itself.
        boolean result = false;
        SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(msgId), String.valueOf(me) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select msg_id from im_chat_content where msg_id=? and ownerid=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database,
                    "select msg_id from im_chat_content where msg_id=? and ownerid=?", args);
        }
        int i = cursor.getCount();
        if (i > 0) result = true;
        cursor.close();
        return result;
    }

    /**
     * 在一个事务中批量保存消息，返回入库成功的消息
     */
    public List<ChatContentModel> saveChatContentAll(int type, List<ChatContentModel> chatContentModelList){
       // Calls saveRecordChatContent for each message between beginTransaction and endTransaction,
       // and marks the transaction successful only when the loop finishes without an exception
       // escaping. Each call also creates the chat row and updates the summary, so those writes
       // take part in the same outcome.
       SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");// 获取数据库的引用
        // Works on a copy, so the caller's list is never changed. Messages whose insert failed are
        // removed from the copy, and the result keeps the stored messages in input order.
        List<ChatContentModel> newList= new ArrayList<>(chatContentModelList);
        try {
            database.beginTransaction(); // 手动设置开始事务
            for (ChatContentModel chatContentModel:chatContentModelList){
                int[] tempArry= saveRecordChatContent(type, chatContentModel);
                // A null array means the im_chat_content insert gave no positive row id.
                // remove(Object) drops the first element equal to this model, so duplicates in the
                // input list lose only one entry per failure.
                if (tempArry==null){//入库失败的消息从结果中移除
                    newList.remove(chatContentModel);
                }
            }
            // Reached only when no exception escaped the loop. Messages that failed quietly do not
            // stop the commit; they are only left out of the result.
            database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception endTransaction rolls every write back, so the result is emptied
            // to match what is stored. The exception itself is only printed and not passed on to
            // the caller.
            newList.clear();
        } finally {
            // Runs on both paths. It commits when setTransactionSuccessful was reached and rolls
            // back otherwise.
            database.endTransaction(); // 处理完成
        }
        return newList;
    }

    /**
     * 保存一条消息记录并更新会话摘要
     */
    public int[] saveRecordChatContent(int type, ChatContentModel chatContentModel) {
        // Stores one message and refreshes its chat's summary row, in this order: make sure the
        // im_chat row exists, insert the message, clear the chat's deleted flag, then write the
        // summary text, type and time when the message is not older than the current summary. The
        // result is a one-element array holding the new row id, or null when the insert produced
        // no positive id, in which case the loss is logged and nothing else changes.
        int[] imagesId = null;
        String chatId = chatContentModel.getChatid();
        // existChat checks the id cache before the database, so createChat runs only for chats not
        // seen before. The summary updates further down need that im_chat row to exist, because
        // they only update rows and never insert them.
        boolean isExistChat = existChat(chatId, chatContentModel.getSelfid());
        if (!isExistChat) {
            createChat(type, chatContentModel);
        }

        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("msg_id", chatContentModel.getMsgid());
        values.put("chatid", chatId);
        values.put("userid", chatContentModel.getUserid());
        values.put("content", chatContentModel.getContent());
        values.put("contenttype", chatContentModel.getContenttype());
        values.put("chattime", 	chatContentModel.getChattime());
        values.put("readflag", chatContentModel.getReadflag());
        values.put("sendflag", chatContentModel.getSendflag());
        values.put("attachment", chatContentModel.getAttachment());
        values.put("attachment_name", chatContentModel.getAttachmentName());
        values.put("attachment_url", chatContentModel.getAttachmentUrl());
        values.put("attachment_size", chatContentModel.getAttachmentSize());
        values.put("receipt", chatContentModel.getReceipt());
        values.put("ownerid", chatContentModel.getSelfid());
        values.put("isthumbnail",chatContentModel.getIsthumbnail());
        values.put("fromToFlag",chatContentModel.getFromToFlag());
        values.put("msg_type",chatContentModel.getMsgType());
        // Mention detection. Content containing "@" followed by the logged-in user's trimmed name,
        // or the localized to_other_all text, sets isaite to 1. When OrganizationDAO returns no
        // short info the name is empty, so any "@" in the text sets the flag. content must not be
        // null at this point, because contains is called on it directly.
        String content = chatContentModel.getContent();
        UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(ECloudApp.i().getLoginInfo().getUserid());
        String username = userShortInfo!=null?userShortInfo.getUsername().trim():"";
        if (content.contains("@"+username) || content.contains(ECloudApp.i().getResources().getString(R.string.to_other_all))){
            values.put("isaite", 1);
        }
        long insertRecId = 0;
        if (!(db instanceof SQLiteDatabase)) {
            insertRecId = db.insert("im_chat_content", null, values);
        } else {
            insertRecId = NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values);
        }
        // insert returns -1 on failure, so only a positive id counts as stored. The id is written
        // back into the model, which lets later calls keyed by _id, such as updateSendStatus or
        // updateAttachment, find this row.
        if (insertRecId > 0){
            imagesId = new int[1];
            chatContentModel.setId((int) insertRecId);
            imagesId[0] = (int) insertRecId;
            ContentValues values2 = new ContentValues();

            // Summary text: plain content is cut to its first 20 characters, so a 35-character
            // text keeps characters 0 to 19. Content that JsonValidator.valids accepts is then put
            // back whole, however long it is. Empty content stays as it is.
            String v = chatContentModel.getContent();
            if (!TextUtils.isEmpty(v)) {
                if (v.length() > 20) {
                    v = v.substring(0, 20);
                }
            }
            if (JsonValidator.valids(chatContentModel.getContent())) {
                v = chatContentModel.getContent();
            }

            // 群聊类会话在摘要前加上发送者名字
            if (type == 1 ||
                    type == 2 ||
                    type == 4) {
                // Prefixes the sender's name for chat types 1, 2 and 4. A sender "Ann" with text
                // "hi" gives the summary "Ann:hi". When getUsername returns the empty string the
                // summary keeps no prefix and no colon.
                String recMsgUsername = getUsername(chatContentModel.getUserid());
                if (!TextUtils.isEmpty(recMsgUsername)) {
                    v = recMsgUsername + ":" + v;
                }
            }

            //会话不删除
            values2.put("deleted", 0);

            // Any stored message revives a chat that removeChat had hidden with deleted=1. The
            // update targets only this owner's row.
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat", values2, "chatid=? and userid=?",
                        new String[] {
                                chatId,
                                String.valueOf(chatContentModel.getSelfid()) });
            } else {
                NBSSQLiteInstrumentation.update(db, "im_chat", values2,
                        "chatid=? and userid=?",
                        new String[] { chatId, String.valueOf(chatContentModel.getSelfid()) });
            }

            // The same ContentValues object is reused. clear() drops the deleted column so the
            // second update touches only contenttype, content and chattime.
            values2.clear();
            values2.put("contenttype", chatContentModel.getContenttype());
            values2.put("content", v);
            values2.put("chattime", chatContentModel.getChattime());

            // Keeps older messages from overwriting a newer summary. chatMap records the latest
            // chattime applied per chat id: with 1000 stored, a message at 990 skips the update,
            // while one at 1000 or later applies. The SQL condition chattime<=? repeats the check
            // against the stored row, which also covers chats not yet present in chatMap.
            if (!ECloudApp.i().chatMap.containsKey(chatId)
                    || ECloudApp.i().chatMap.get(chatId).intValue() <= chatContentModel.getChattime()) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.update(
                            "im_chat",
                            values2,
                            "chatid=? and userid=? and chattime<=?",
                            new String[] {
                                    chatId,
                                    String.valueOf(chatContentModel.getSelfid()),
                                    String.valueOf(chatContentModel.getChattime()) });
                } else {
                    NBSSQLiteInstrumentation.update(
                            db,
                            "im_chat",
                            values2,
                            "chatid=? and userid=? and chattime<=?",
                            new String[] {
                                    chatId,
                                    String.valueOf(chatContentModel.getSelfid()),
                                    String.valueOf(chatContentModel.getChattime()) });
                }

                // remove then put leaves chatMap holding this message's time as the newest summary
                // time for the chat, so later, older messages are rejected by the check above.
                ECloudApp.i().chatMap.remove(chatId);
                ECloudApp.i().chatMap.put(chatId,chatContentModel.getChattime());
            }
            // The caller receives the summary text actually used, including any sender prefix and
            // the 20-character cut.
            chatContentModel.setChatContent(v);
        } else {
            // A failed insert is reported through L.test and DBLog.writeLoseMesage with the msg id
            // and content. The chat row created above, if any, stays in place.
            String tip= "消息入库失败 ,msgid=" + chatContentModel.getMsgid()+",内容 ："+chatContentModel.getContent();
            L.test("ChatDao"+tip);
            DBLog.writeLoseMesage(tip);
        }
        return imagesId;
    }

    /**
     * 保存消息（含图片附件）并更新会话摘要，isFix为true时同时更新未读数和创建时间
     */
    public int[] saveChatContent(int type, ChatContentModel chatContentModel,boolean isFix) {
        // Variant of saveRecordChatContent with more bookkeeping. It also stores one picture row
        // per entry in the model's image map. For incoming messages it records @-mentions and
        // receipt requests in AtMeAndReceiptDao. With isFix it raises the chat's unread count and
        // sets its create_time. The chat row is created first, as in saveRecordChatContent.
        int[] imagesId = null;
        String chatId = chatContentModel.getChatid();
        boolean isExistChat = existChat(chatId, chatContentModel.getSelfid());
        if (!isExistChat) {
            createChat(type, chatContentModel);
        }

        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        HashMap<String, String> chatImages = chatContentModel.getImages();

        // Each image becomes its own contenttype 1 row that shares the message's chat, sender,
        // time and flags. The id array is sized to the number of images and filled in map
        // iteration order. Slots stay 0 when an insert fails.
        if(chatImages != null && chatImages.size() > 0) {
            if(imagesId == null) {
                imagesId = new int[chatImages.size()];
            }
            int index = 0;
            Set<String> keys = chatImages.keySet();
            for(String key : keys) {
                String file = chatImages.get(key);
                ContentValues values1 = new ContentValues();
                values1.put("chatid", chatId);
                // Picture rows get a derived msg_id: integer division of the message id by 10 plus
                // the number of picture rows already stored. Message id 5000 gives 500 for the
                // first picture and 454 for the second.
                values1.put("msg_id", chatContentModel.getMsgid() / (10 + index));
                values1.put("userid", chatContentModel.getUserid());
                values1.put("content", "");
                // 图片消息
                values1.put("contenttype", 1);
                values1.put("attachment", chatContentModel.getAttachment());
                values1.put("attachment_name", file);
                // attachment_url is the file name up to its last dot, so "a1b2.jpg" gives "a1b2".
                // A name without a dot makes lastIndexOf return -1, and substring then throws.
                values1.put("attachment_url", file.substring(0, file.lastIndexOf(".")));
                values1.put("attachment_size", 0);
                values1.put("chattime", 	chatContentModel.getChattime());
                values1.put("readflag", chatContentModel.getReadflag());
                values1.put("sendflag", chatContentModel.getSendflag());
                values1.put("ownerid", chatContentModel.getSelfid());
                values1.put("isthumbnail", chatContentModel.getIsthumbnail());
                values1.put("fromToFlag",chatContentModel.getFromToFlag());
                values1.put("msg_type",chatContentModel.getMsgType());
                long insertRecId = 0;
                if (!(db instanceof SQLiteDatabase)) {
                    insertRecId =  db.insert("im_chat_content", null, values1);
                } else {
                    insertRecId =  NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values1);
                }

                // Only successful inserts advance index. A failed picture therefore also leaves
                // the divisor used for the next picture's msg_id unchanged.
                if (insertRecId > 0){
                    imagesId[index++] = (int) insertRecId;
                }
            }
        }

        // A receipt value of 1 sends the message to the receipt branches below; any other value
        // does not.
        boolean needRemind = chatContentModel.getReceipt() == 1 ? true : false;
        boolean atOrRemind = false;
        ContentValues values = new ContentValues();
        values.put("msg_id", chatContentModel.getMsgid());
        values.put("chatid", chatId);
        values.put("userid", chatContentModel.getUserid());
        values.put("content", chatContentModel.getContent());
        values.put("contenttype", chatContentModel.getContenttype());
        values.put("chattime", 	chatContentModel.getChattime());
        values.put("readflag", chatContentModel.getReadflag());
        values.put("sendflag", chatContentModel.getSendflag());
        values.put("attachment", chatContentModel.getAttachment());
        values.put("attachment_name", chatContentModel.getAttachmentName());
        values.put("attachment_url", chatContentModel.getAttachmentUrl());
        values.put("attachment_size", chatContentModel.getAttachmentSize());
        values.put("receipt", chatContentModel.getReceipt());
        values.put("ownerid", chatContentModel.getSelfid());
        values.put("isthumbnail",chatContentModel.getIsthumbnail());
        values.put("fromToFlag",chatContentModel.getFromToFlag());
        values.put("msg_type",chatContentModel.getMsgType());
        String content = chatContentModel.getContent();
        // This check uses the login info's username as stored, without the OrganizationDAO lookup
        // and the trim that saveRecordChatContent applies. A name with surrounding spaces
        // therefore behaves differently in the two methods.
        if (content.contains("@"+ECloudApp.i().getLoginInfo().getUsername()) || content.contains(ECloudApp.i().getResources().getString(R.string.to_other_all))){
            values.put("isaite", 1);
            // Only plain text (contenttype 0) that FunctionConfig.fromJson does not parse counts
            // as a mention for the reminder lists. The isaite column is still set to 1 in the
            // other cases.
            if(chatContentModel.getContenttype() == 0 && FunctionConfig.fromJson(chatContentModel.getContent()) == null) {
                atOrRemind = true;
            } else {
                atOrRemind = false;
            }
        }
        long insertRecId = 0;
        if (!(db instanceof SQLiteDatabase)) {
            insertRecId = db.insert("im_chat_content", null, values);
        } else {
            insertRecId = NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values);
        }

        // When the main row is stored, the array built for pictures is replaced by a one-element
        // array holding the main row id. The picture row ids therefore reach the caller only when
        // this insert fails.
        if (insertRecId > 0) {
            imagesId = new int[1];
            chatContentModel.setId((int) insertRecId);
            imagesId[0] = (int) insertRecId;
            ContentValues values2 = new ContentValues();

            String v = chatContentModel.getContent();
            if (!TextUtils.isEmpty(v)) {
                if (v.length() > 20) {
                    v = v.substring(0, 20);
                }
            }
            if (JsonValidator.valids(chatContentModel.getContent())) {
                v = chatContentModel.getContent();
            }

            // The sender name is fetched for every chat type, not only for the group prefix,
            // because the reminder calls below also receive it.
            String userName = getUsername(chatContentModel.getUserid());
            // 群聊类会话在摘要前加上发送者名字
            if (type == 1 || type == 2 || type == 4){
                if (!TextUtils.isEmpty(userName)) {
                    v = userName+":"+v;
                }
            }

            // Reminder records are written only when fromToFlag is 1. Other directions skip
            // straight to the unread bookkeeping.
            if (chatContentModel.getFromToFlag() == 1) {
                // For receipt messages that are not plain text, the model's content is replaced by
                // FunctionConfig.toContent's text before the reminder is saved. The summary v was
                // already taken from the original content, so the two texts can differ.
                if(needRemind && chatContentModel.getContenttype() != 0) {
                    chatContentModel.setContent(FunctionConfig.toContent(chatContentModel.getContenttype(), chatContentModel.getContent(), chatContentModel.getAttachmentName()));
                }
                // Four outcomes: mention plus receipt saves one combined record, mention alone
                // saves an at-me record, receipt alone saves a receipt record, and neither only
                // logs the content.
                if(atOrRemind && needRemind){
                    AtMeAndReceiptDao.getInstance().saveAtMeAndReceiptMsg(chatContentModel.getChatid(),chatContentModel.getChattime(), chatContentModel.getContent(),
                            chatContentModel.getMsgid(), type,chatContentModel.getUserid(), userName);

                }else if (atOrRemind){
                    AtMeAndReceiptDao.getInstance().saveAtMeMsg(chatContentModel.getChatid(),chatContentModel.getChattime(), chatContentModel.getContent(),
                            chatContentModel.getMsgid(), type,chatContentModel.getUserid(), userName);
                }else if(needRemind){
                    AtMeAndReceiptDao.getInstance().saveReceiptMsg(chatContentModel.getChatid(),chatContentModel.getChattime(), chatContentModel.getContent(),
                            chatContentModel.getMsgid(), type,chatContentModel.getUserid(), userName);

                } else {
                    Log.e("", "saveChatContent: 其他消息" + chatContentModel.getContent());
                }
            }
            // Extra columns for the same im_chat update that clears deleted, so they are written
            // in one statement.
            if(isFix){
                // 未读消息使未读数加一
                if (chatContentModel.getReadflag() == 0){
                    int unreadCount = getUnreadCount(chatId, chatContentModel.getSelfid());
                    // A negative stored count is treated as 0 before one is added, so -1 becomes 1
                    // and 4 becomes 5. Messages that arrive already read (readflag not 0) leave
                    // newcount unchanged.
                    unreadCount = unreadCount < 0 ? 0 : unreadCount;
                    int newcount = unreadCount + 1;
                    values2.put("newcount", newcount);
                }
                // create_time takes the model's grouptime whenever isFix is set, even when that
                // value is 0.
                values2.put("create_time", chatContentModel.getGrouptime());
            }

            //会话不删除
            values2.put("deleted", 0);

            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat", values2, "chatid=? and userid=?",
                        new String[] {
                                chatId,
                                String.valueOf(chatContentModel.getSelfid()), });
            } else {
                NBSSQLiteInstrumentation.update(db, "im_chat", values2,
                        "chatid=? and userid=?",
                        new String[] { chatId, String.valueOf(chatContentModel.getSelfid()) });
            }

            values2.clear();
            values2.put("contenttype", chatContentModel.getContenttype());
            values2.put("content", v);
            values2.put("chattime", chatContentModel.getChattime());

            if (!ECloudApp.i().chatMap.containsKey(chatId)
                    || ECloudApp.i().chatMap.get(chatId).intValue() <= chatContentModel.getChattime()) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.update(
                            "im_chat",
                            values2,
                            "chatid=? and userid=? and chattime<=?",
                            new String[] {
                                    chatId,
                                    String.valueOf(chatContentModel.getSelfid()),
                                    String.valueOf(chatContentModel.getChattime()) });
                } else {
                    NBSSQLiteInstrumentation.update(
                            db,
                            "im_chat",
                            values2,
                            "chatid=? and userid=? and chattime<=?",
                            new String[] {
                                    chatId,
                                    String.valueOf(chatContentModel.getSelfid()),
                                    String.valueOf(chatContentModel.getChattime()) });
                }

                ECloudApp.i().chatMap.remove(chatId);
                ECloudApp.i().chatMap.put(chatId,chatContentModel.getChattime());
            }
            chatContentModel.setChatContent(v);
        } else {
            String tip= "消息入库失败 ,msgid=" + chatContentModel.getMsgid()+",内容 ："+chatContentModel.getContent();
            L.test("ChatDao"+tip);
            DBLog.writeLoseMesage(tip);
        }
        return imagesId;
    }

    /**
     * Looks up the device address book for an exact match on the NUMBER column and returns the
     * first contact's display name, or "" when none matches. Reading ContactsContract needs the
     * READ_CONTACTS permission. A number stored there with different spacing or prefixes does not
     * match.
     */
    public String getContactNameFromPhoneBook(Context context, String phoneNum) {
        String contactName = "";
        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phoneNum }, null);

        if (pCur.moveToFirst()) {
            contactName = pCur.getString(pCur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            pCur.close();
        }

        return contactName;
    }

    /**
     * Same lookup as getContactNameFromPhoneBook, returning the CONTACT_ID of the first match as a
     * string, or "" when none matches.
     */
    public String getContactIdFromPhoneBook(Context context, String phoneNum) {
        String contactid_result = "";
        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phoneNum }, null);

        if (pCur.moveToFirst()) {
            contactid_result = pCur.getString(pCur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            pCur.close();
        }

        return contactid_result;
    }

    /**
     * Rewrites a message's content and msg_type by msg_id and notifies CONTENT_URI_REVOKE_ALBUM.
     * When pics is 1 it also deletes the message's local image and file and blanks its im_file
     * row. imageId only fills the image directory pattern.
     */
    public void updateContenttype(String msg_id, int contenttype, String content, String imageId, int pics) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("msg_type", contenttype);
        // 将修改的内容同步至数据库
        long change = 0;
        // A msg_id that does not parse as a long is ignored and change stays 0, so the updates
        // below then target msg_id 0 and the values derived from it.
        try {
            change = Long.valueOf(msg_id);
        } catch (Exception e) {
        }

        // Three passes. Each updates the rows whose msg_id equals change, then divides change by
        // 10, 11 and 12 in turn using integer division. For msg id 5000 the rows 5000, 500 and 45
        // are updated; the division after the last pass is never used.
        for (int i = 0; i < 3; i++) {
            SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

            String where = "msg_id = ?";
            String[] where_args = new String[]{change + ""};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat_content", values, where, where_args);
            } else {
                NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
            }

            change = change / (10 + i);
            System.out.println(change);
        }
        // Observers of CONTENT_URI_REVOKE_ALBUM are notified once, after all three updates.
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.notifyChange(Contact.Contacts.CONTENT_URI_REVOKE_ALBUM, null);
        // 同时清理本地图片、文件以及im_file中的记录
        if (pics == 1) {
            SQLiteDatabase sq = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
            String selection = "msg_id=?";
            String[] selectionArgs = new String[]{msg_id};
            if (!(sq instanceof SQLiteDatabase)) {
                Cursor cursor = sq.rawQuery("select attachment_url from im_chat_content where " + selection, selectionArgs);
                String url = null;
                if (cursor.moveToNext()) {
                    url = cursor.getString(0);
                }
                cursor.close();
                // 删除本地图片
                String path = String.format(FileHelper.ECLOUD_IMAGE,
                        ECloudApp.getInstance().getLoginInfo().getUsercode(), imageId);
                // Both a .png and a .jpg file named after attachment_url are tried under the image
                // folder built from the user code and imageId. delete() returns false when a file
                // is absent, and errors are printed.
                File file = new File(path + url + ".png");
                try {
                    // The file name is built from url, so this test passes whenever url is
                    // non-null. A null url makes startsWith throw, the catch absorbs it, and no
                    // image file is removed.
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
                // Same steps as the branch above, done through the instrumented query.
                Cursor cursor = NBSSQLiteInstrumentation.rawQuery(sq, "select attachment_url from im_chat_content where " + selection, selectionArgs);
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
            // The file name comes from the message's im_file row. With no row it stays null, the
            // path ends in "null", and the exists() check decides whether anything is deleted.
            String selectionsql = "msg_id=?";
            String[] selectionArgssql = new String[]{msg_id};
            String file_name;
            if (!(sq instanceof SQLiteDatabase)) {
                Cursor cursor = sq.rawQuery("select file_name from im_file where " + selectionsql, selectionArgssql);
                file_name = null;
                if (cursor.moveToNext()) {
                    file_name = cursor.getString(0);
                }
                cursor.close();
            } else {
                Cursor cursor = NBSSQLiteInstrumentation.rawQuery(sq, "select file_name from im_file where " + selectionsql, selectionArgssql);
                file_name = null;
                if (cursor.moveToNext()) {
                    file_name = cursor.getString(0);
                }
                cursor.close();
            }
            String fielPath = String.format(FileHelper.ECLOUD_FILE,
                    ECloudApp.getInstance().getLoginInfo().getUsercode());
            File fileimage = new File(fielPath + file_name);
            if (fileimage.exists()) {
                fileimage.delete();
            }
            // 修改Im_file的内容，使内容消失
            ContentValues values2 = new ContentValues();
            // The im_file row is kept but emptied so that file lists lose its name and link.
            // expire_flag is stored as the text "0".
            values2.put("file_name", "");
            values2.put("file_url", "");
            values2.put("expire_flag", "0");
            SQLiteDatabase db2 = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
            String where2 = "msg_id = ?";
            String[] where_args2 = new String[]{msg_id};
            if (!(db2 instanceof SQLiteDatabase)) {
                db2.update("im_file", values2, where2, where_args2);
            } else {
                NBSSQLiteInstrumentation.update(db2, "im_file", values2, where2, where_args2);
            }
        }

    }

    /**
     * Short form: sets msg_type and content by msg_id and notifies the revoke-album URI. It does
     * not update derived ids and does not clean up files.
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
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.notifyChange(Contact.Contacts.CONTENT_URI_REVOKE_ALBUM, null);
    }

    /**
     * Writes the second argument into the content column of the rows whose msg_id equals the first
     * argument. updateContent(int, String) is the form keyed by _id.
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
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }
    }

    /**
     * 设置消息已读标志
     *
     * @param _id 消息msg_id
     */
    public void updateReadFlag(String _id, int readFlag) {
        // Keyed by msg_id, so every owner's copy of the message gets the new flag. The chat's
        // newcount is not touched here.
        ContentValues values = new ContentValues();
        values.put("readflag", readFlag);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        String where = "msg_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }
    }

    /**
     * Turns a broadcast into a chat: one im_chat row with chattype 7, group_type 3 and newcount 1,
     * keyed by the broadcast's source msg id, followed by the message row in that chat. No
     * existence check comes first, so a repeated call inserts again unless a table constraint
     * rejects the row.
     */
    public void saveBroadcast(ChatContentModel msg) {
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values = new ContentValues();
        String employeeName = OrganizationDAO.getInstance().getEmployeeName(msg.getUserid());

        // The chat id is the source msg id as text, and the subject is the sender's employee name
        // from OrganizationDAO.
        values.put("chatid", String.valueOf(msg.getSrcMsgid()));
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
            NBSSQLiteInstrumentation.insert(db, "im_chat", null, values);
        }


        // The message row reuses the same chat id so that it appears inside the chat created just
        // above. ownerid is the receiving user.
        ContentValues values0 = new ContentValues();
        values0.put("msg_id", msg.getMsgid());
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
            NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values0);
        }


    }

    /**
     * 广播回复
     */
    public void saveBroadcastReply(ChatContentModel msg) {
        // Stores a reply to a broadcast: first one picture row per entry in the model's image map,
        // then the text row. Every row records the broadcast's source msg id in yhwy_src_msg_id,
        // which saveBroadcast2Chat and getSrcMsgIdFromID read back.
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        // 图片
        HashMap<String, String> images = msg.getImages();
        if (images != null && images.size() > 0) {
            Iterator<String> iterator = images.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = images.get(key);

                ContentValues values0 = new ContentValues();
                values0.put("chatid", msg.getChatid());
                // All picture rows of one reply share the same msg_id, the reply's msg id divided
                // by 10, so a reply with two images gives two rows with equal msg_id.
                values0.put("msg_id", msg.getMsgid() / 10);
                values0.put("userid", msg.getUserid());
                values0.put("content", "");
                values0.put("contenttype", 1);
                values0.put("attachment", msg.getAttachment());
                values0.put("attachment_name", value);
                // attachment_url keeps the first six characters of the image name. A name shorter
                // than six characters makes substring throw.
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
                    NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values0);
                }

            }
        }


        // 文字
        ContentValues values = new ContentValues();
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
            NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values);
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
        // Copies a broadcast from im_broadcast_content into a chat as a read, sent message, unless
        // a copy is already there. If no broadcast row exists, nothing is inserted.
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        // Rows with msg_type 2 are ignored by this check, so only a copy with another msg_type
        // stops a new import.
        String sql = "select * from im_chat_content where chatid=? and yhwy_src_msg_id=? and msg_type !=2";
        String[] args = new String[]{String.valueOf(chatId), String.valueOf(broadcastId)};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        // Only the row count matters; the cursor is closed before anything is read from it.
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
            cursor = NBSSQLiteInstrumentation.rawQuery(sq, "select * from im_broadcast_content where " + selection, selectionArgs);
        }
        if (cursor.moveToNext()) {
            ContentValues values0 = new ContentValues();
            values0.put("chatid", chatId);
            // The copy's msg_id is the current time in milliseconds plus the broadcast id, so each
            // import gets a new id.
            values0.put("msg_id", System.currentTimeMillis() + broadcastId);
            values0.put("userid", userId);
            values0.put("content", getString(cursor, "content"));
            values0.put("contenttype", getInt(cursor, "contenttype"));
            // chattime takes the broadcast's sendtime. readflag 1 and fromToFlag 2 mark the copy
            // as read and sent, as the inline comments say.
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
                NBSSQLiteInstrumentation.insert(db, "im_chat_content", null, values0);
            }
        }
        cursor.close();
    }

    // 插入聊天通知消息
    public int saveChatNotice(String chatid, String content, int autorid, int sendtime) {
        // Inserts a notice row (contenttype 100, read, not sent) and makes it the chat's summary
        // with summary contenttype 0. The summary update has no chattime guard and also clears
        // deleted. Returns the new row id cast to int, or -1 when the insert failed.
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values1 = new ContentValues();
        // msg_id comes from the clock in milliseconds, so two notices created in the same
        // millisecond share an id.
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
            _id = NBSSQLiteInstrumentation.insert(sqLiteDatabase, "im_chat_content", null, values1);
        }
        ContentValues values = new ContentValues();
        values.put("contenttype", 0);
        values.put("content", content);
        values.put("chattime", sendtime);
        values.put("deleted", 0);
        String whereClause = "chatid=? and userid=?";
        String[] whereArgs = new String[]{chatid, String.valueOf(autorid)};

        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.update("im_chat", values, whereClause, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(sqLiteDatabase, "im_chat", values, whereClause, whereArgs);
        }

        return (int) _id;
    }

    // 插入撤销通知消息
    public int saveRevokeNotice(String chatid, String content, int autorid, int sendtime, long msgId) {
        // Same as saveChatNotice, but the summary gets contenttype 50 and im_chat.yhwy_src_msg_id
        // records the id of the message that was withdrawn. The notice row leaves the attachment
        // columns unset.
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
            _id = NBSSQLiteInstrumentation.insert(sqLiteDatabase, "im_chat_content", null, values1);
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
            NBSSQLiteInstrumentation.update(sqLiteDatabase, "im_chat", values, whereClause, whereArgs);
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
        // Writes sendflag by the local row id _id, not by msg_id, then notifies the chat-contents
        // URI so message lists refresh. The status is also printed to standard output.
        System.out.println("发送状态:" + newStatus);
        ContentValues values = new ContentValues();
        values.put("sendflag", newStatus);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String where = "_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.notifyChange(ChatContent.ChatContents.CONTENT_URI, null);
    }

    /**
     * Despite the parameter name, this sets chattime on the message row whose _id equals chatid.
     */
    public void updateSendTime(int chatid, int newTime) {
        ContentValues values = new ContentValues();
        values.put("chattime", newTime);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String where = "_id = ?";
        String[] where_args = new String[]{String.valueOf(chatid)};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }

    }

    /**
     * 更新一条消息的类型
     */
    public void updateMsgType(int chatid, int msg_type) {
        // Keyed by the message's _id; the chatid parameter is that row id.
        ContentValues values = new ContentValues();
        values.put("msg_type", msg_type);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        String where = "_id = ?";
        String[] where_args = new String[]{String.valueOf(chatid)};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }
    }

    /**
     * 修改消息文字内容
     *
     * @param chatid  内容id
     * @param content 修改后新内容
     */
    public void updateContent(int chatid, String content) {
        // Keyed by _id. updateContent(String, String) is the form keyed by msg_id.
        ContentValues values = new ContentValues();
        values.put("content", content);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        String where = "_id = ?";
        String[] where_args = new String[]{String.valueOf(chatid)};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }

    }

    /**
     * 回执
     */
    public void updateReceiptFlag(String _id, int newStatus) {
        // Writes the receipt column of the message with this _id.
        ContentValues values = new ContentValues();
        values.put("receipt", newStatus);
        SQLiteDatabase db = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");

        String where = "_id = ?";
        String[] where_args = new String[]{_id};

        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", values, where, where_args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", values, where, where_args);
        }

    }

    /**
     * Keyed by msg_id, so every row carrying that msg id gets the new tag.
     */
    public void updateYhbyReadTag(String msgId, int newTag) {
        ContentValues values = new ContentValues();
        values.put("yhby_read_tag", newTag);
        String where = "msg_id = ?";
        String[] whereArgs = new String[]{msgId};
        SQLiteDatabase db2 = helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        if (!(db2 instanceof SQLiteDatabase)) {
            db2.update("im_chat_content", values, where, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(db2, "im_chat_content", values, where, whereArgs);
        }
    }

    /**
     * Marks every unread message of the chat for this owner as read, sets the chat's newcount to
     * 0, and notifies read/<chatId>. The notifications are sent even when nothing was unread.
     */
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
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, whereClause, whereArgs);
        }
        // whereArgs is reused for the im_chat update because its chatid and userid line up with
        // chatid and ownerid in the message query.
        cv.clear();
        cv.put("newcount", 0);
        System.out.println("15撤回=============>>>>>>>>>>>>>>>>>>>>>>>>");

        // 更新会话的未读消息数
        String chatWhere = "chatid=? and userid=?";
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", cv, chatWhere, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat", cv, chatWhere, whereArgs);
        }
        context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatId), null);
        // 通知消息已阅读
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 the message centre is also told through the app's own message content
            // resolver.
            ECloudApp.getInstance().getMessageContentResolver()
                    .notifyMessageChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatId));
        }
    }

    /**
     * 更新消息为已读
     */
    public void updateMessageRead(String chatId, int userId, int chatTime) {
        // Partial read: only messages at or before chatTime are marked, and newcount drops by the
        // number of rows marked. Nothing is notified when no row changed.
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
            rows = NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, whereClause, whereArgs);
        }
        if (rows > 0) {
            // 更新会话的未读消息数
            int oldCount = getNewMessageCount(chatId, userId);

            // Subtracts without going below 0: a stored 7 with 3 rows marked gives 4, and a stored
            // 2 with 5 rows marked gives 0.
            int newCount = oldCount > rows ? oldCount - rows : 0;

            cv.clear();
            cv.put("newcount", newCount);
            String chatWhere = "chatid=? and userid=?";
            String[] chatArgs = {chatId, String.valueOf(userId)};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat", cv, chatWhere, chatArgs);
            } else {
                NBSSQLiteInstrumentation.update(db, "im_chat", cv, chatWhere, chatArgs);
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
        // Marks every unread message of the owner as read and zeroes newcount on all of the
        // owner's chats, then notifies the root chat URI once. Broadcasts are left alone;
        // markAllRead handles those.
        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        // 更新消息为已读
        ContentValues cv = new ContentValues();
        cv.put("readflag", 1);
        String whereClause = "ownerid=? and readflag=0";
        String[] whereArgs = {String.valueOf(userId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, whereClause, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, whereClause, whereArgs);
        }
        cv.clear();
        cv.put("newcount", 0);
        // 更新会话的未读消息数
        String chatWhere = "userid=?";
        // whereArgs holds only the user id, which fits the single placeholder in userid=?.
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", cv, chatWhere, whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat", cv, chatWhere, whereArgs);
        }
        context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
    }


    /**
     * 更新消息附件本地路径
     */
    public void updateAttachment(String messageId, String attachmentPath, int isthumbnail) {
        // Stores a local attachment path and thumbnail flag on the message with this _id.
        ContentValues cv = new ContentValues();
        cv.put("attachment", attachmentPath);
        cv.put("isthumbnail", isthumbnail);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {messageId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件本地路径
     */
    public void updateAttachmentByUrl(String AttachmentUrl, String attachmentPath, int isthumbnail) {
        // Same columns keyed by attachment_url, so every message that shares the URL, in any chat
        // and for any owner, gets the path.
        ContentValues cv = new ContentValues();
        cv.put("attachment", attachmentPath);
        cv.put("isthumbnail", isthumbnail);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "attachment_url = ?";
        String[] args = {AttachmentUrl};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件本地路径
     */
    public void updateLongContentAttachment(String messageId, String attachmentPath, String content) {
        // Writes the attachment path and new content together on the message with this _id.
        ContentValues cv = new ContentValues();
        cv.put("attachment", attachmentPath);
        cv.put("content", content);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {messageId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件url地址
     */
    public void updateAttachmentUrl(int messageId, String url) {
        // Keyed by _id.
        ContentValues cv = new ContentValues();
        cv.put("attachment_url", url);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 更新消息附件网盘文件id
     */
    public void updateAttachmentFileId(int messageId, Long fileid) {
        // Records the cloud file id on the message with this _id. setChatContentModel and the
        // loaders read it back as fileid.
        ContentValues cv = new ContentValues();
        cv.put("cloudfileid", fileid);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, where, args);
        }
    }

    /**
     * 录音文件已收听
     */
    public void updateListenFlag(int messageId) {
        // Sets listenflag to 1; nothing here ever sets it back to 0.
        ContentValues cv = new ContentValues();
        cv.put("listenflag", 1);

        SQLiteDatabase db = helper.getWritableDatabase("db-password-placeholder");
        String where = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat_content", cv, where, args);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat_content", cv, where, args);
        }
    }


    /**
     * 是否已收听
     */
    public String getListenFlag(int messageId) {

        // Returns listenflag as text. A missing row or a NULL column both give "0".
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String[] columns = {"listenflag"};
        String whereClause = "_id=?";
        String[] whereArgs = {String.valueOf(messageId)};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat_content", columns, whereClause, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", columns, whereClause, whereArgs, null, null, null);
        }
        String listenflag = null;
        if (cursor.moveToFirst()) {
            listenflag = getString(cursor, "listenflag");
        }
        cursor.close();
        // getString returns null for a NULL column, so this fallback covers stored rows as well as
        // missing ones.
        return listenflag == null ? String.valueOf(0) : listenflag;
    }

    /**
     * 消息的附件路径
     */
    public String getAttachment(String messageId) {
        // Returns the stored attachment path with an older directory segment rewritten to /CTX/,
        // or null when there is no row or no path.
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String[] columns = {"attachment"};
        String whereClause = "_id=?";
        String[] whereArgs = {messageId};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat_content", columns, whereClause, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", columns, whereClause, whereArgs, null, null, null);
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


    /**
     * Loads one page of a chat's messages. SQL returns them newest first, and each row is inserted
     * at index 0, so the page ends up oldest first. currentPage counts from 0: a pageSize of 20 on
     * page 2 skips 40 rows.
     */
    public void loadChatContent(int pageSize, int currentPage, String chatId, List<ChatContentModel> list, int userId) {

        // pageSize and currentPage are concatenated as numbers. Rows with equal chattime are
        // ordered by _id.
        String sql = "select * from im_chat_content where chatid = ?  and ownerid=? order by chattime desc,_id desc limit " + pageSize + " offset " + currentPage * pageSize;
        String[] args = {chatId, String.valueOf(userId)};

        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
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
                // A stored sendflag of 1 is reported as 2 in the model; other values pass through
                // unchanged.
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
            // Prepending means that when pages are loaded in increasing order, each older page
            // lands in front of the rows already in the list.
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
        // One message by _id, or null. Sender name and sex are not filled here.
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");

        String selection = "_id = ?";
        String[] args = {String.valueOf(messageId)};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat_content", null, selection, args, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", null, selection, args, null, null, null);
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

    /**
     * Finds the next picture message of the chat (nextPhoto true, _id ascending) or the previous
     * one (_id descending) relative to messageId. Returns null at either end.
     */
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
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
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

    /**
     * Builds a window of messages around a target time for jumping to a message. It counts
     * messages before chatTime and at or after it, decides how many of each to take, then loads
     * the earlier ones, reversed so they run oldest first, followed by the later ones.
     */
    public List<ChatContentModel> loadSeekToMsgChatContent(String chatId, int userId, int chatTime) {

        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String sqlBeforeMsg = "select count(*) from im_chat_content where chattime < ? and chatid = ? and ownerid = ? ";
        String[] aggArgs1 = {String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor1;
        if (!(db instanceof SQLiteDatabase)){
            cursor1 = db.rawQuery(sqlBeforeMsg, aggArgs1);
        } else {
            cursor1 = NBSSQLiteInstrumentation.rawQuery(db, sqlBeforeMsg, aggArgs1);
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
            cursor2 = NBSSQLiteInstrumentation.rawQuery(db2, sqlAfterMsg, aggArgs2);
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
            // Short after side: with 20 messages before and 3 after, take the 3 after and 7
            // before.
            indexAfterMsg = afterMsgCount;
            indexBeforeMsg = 10 - afterMsgCount;
        } else if (beforeMsgCount < 5 && afterMsgCount >= 5){
            // Short before side: with 2 before and 20 after, take 2 before and 8 after.
            indexBeforeMsg = beforeMsgCount;
            indexAfterMsg = 10 - beforeMsgCount;
        } else {
            // Both sides short: take everything, so 3 before and 4 after give 7 messages.
            indexBeforeMsg = beforeMsgCount;
            indexAfterMsg = afterMsgCount;
        }

        List<ChatContentModel> contentList = new ArrayList<>();

        // The earlier rows arrive newest first. Each one is inserted at index 0, so the list
        // starts with the oldest of them.
        String sqlBefore = "select * from im_chat_content where chattime < ? and chatid = ? and ownerid = ? order by chattime desc limit " + indexBeforeMsg;

        SQLiteDatabase db3 = helper.getReadableDatabase("db-password-placeholder");
        String[] args1 = {String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor;
        if (!(db3 instanceof SQLiteDatabase)){
            cursor = db3.rawQuery(sqlBefore, args1);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db3, sqlBefore, args1);
        }
        int lastChatDate = 0;
        if (cursor == null || cursor.getCount() <= 0) {
        } else {
            while (cursor.moveToNext()) {
                ChatContentModel beforeMsgModel = setChatContentModel(cursor);
                beforeMsgModel.setChatdate(getFristDate(lastChatDate, beforeMsgModel.getChattime()));
                contentList.add(0, beforeMsgModel);

                if (beforeMsgModel.getChattime() - lastChatDate > 180) {
                    lastChatDate = beforeMsgModel.getChattime();
                }
            }
        }
        
        cursor.close();

        // The at-or-after rows are appended behind the earlier ones. The limit is concatenated
        // into the SQL.
        String sqlAfter = "select * from im_chat_content where chattime >= ? and chatid = ? and ownerid = ? limit " + indexAfterMsg;
        SQLiteDatabase db4 = helper.getReadableDatabase("db-password-placeholder");
        String[] args2 = new String[]{String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};
        Cursor cursor3;
        if (!(db4 instanceof SQLiteDatabase)){
            cursor3 = db4.rawQuery(sqlAfter, args2);
        } else {
            cursor3 = NBSSQLiteInstrumentation.rawQuery(db4, sqlAfter, args2);
        }

        // The label reference restarts at 0, so the first later row always gets a date label.
        lastChatDate = 0;
        while (cursor3.moveToNext()) {
            ChatContentModel afterMsgModel = setChatContentModel(cursor3);
            afterMsgModel.setChatdate(getFristDate(lastChatDate, afterMsgModel.getChattime()));
            contentList.add(afterMsgModel);
            
            if (afterMsgModel.getChattime() - lastChatDate > 180) {
                lastChatDate = afterMsgModel.getChattime();
            }
        }
        cursor3.close();
        return contentList;
    }

    /**
     * Up to 20 messages later than chatTime. Date labels are computed in the order the rows
     * arrive.
     */
    public List<ChatContentModel> loadMoreMsgChatContent(String chatId, int userId, int chatTime) {
        List<ChatContentModel> contentList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase("db-password-placeholder");
        String sql = "select * from im_chat_content where chattime > ? and chatid = ? and ownerid = ? limit 20";
        String[] args = new String[]{String.valueOf(chatTime), String.valueOf(chatId), String.valueOf(userId)};

        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery(sql, args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
        }
        int lastChatDate = 0;
        while (cursor.moveToNext()) {
            ChatContentModel afterMsgModel = setChatContentModel(cursor);
            afterMsgModel.setChatdate(getFristDate(lastChatDate, afterMsgModel.getChattime()));
            contentList.add(afterMsgModel);

            if (afterMsgModel.getChattime() - lastChatDate > 180) {
                lastChatDate = afterMsgModel.getChattime();
            }
        }
        cursor.close();
        return contentList;
    }
	/**
	 * Full mapping from a cursor row to a model. On top of the columns it adds, for fromToFlag 2
	 * messages, the read count from YhbyDAO, and the sender's name and sex from OrganizationDAO,
	 * with the unknown label and sex 1 when the sender is not found.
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
		chatContentModel.setIsaite(getInt(cursor, "isaite") == 1);

		// Rewrites an older directory segment of the stored path to /CTX/.
		if (chatContentModel.getAttachment() != null) {
			chatContentModel.setAttachment(chatContentModel.getAttachment().replace("/example_app/", "/CTX/"));
		}


		// For fromToFlag 2 the text "read/total" is built from two YhbyDAO counts, so 3 of 5
		// recipients having read gives "3/5".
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

	/**
	 * Convenience form that returns a new model filled by the method above.
	 */
	public ChatContentModel setChatContentModel(Cursor cursor) {

		ChatContentModel chatContentModel = new ChatContentModel();

		setChatContentModel(cursor, chatContentModel);

		return chatContentModel;
	}

	/**
	 * Fills the given model from the row with this _id. The id is an int, so concatenating it
	 * yields a plain number. With no row the model is left unchanged.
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
		// Deletes one message by _id, then copies the newest remaining message of the chat, the
		// one with the largest _id, into every im_chat row with that chat id, whatever the owner.
		SQLiteDatabase db = helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		NBSSQLiteInstrumentation.delete(db, "im_chat_content", "_id = ?", new String[] { String.valueOf(id) });

		// "Newest" here means the largest _id, not the largest chattime.
		String sql = "select _id,content,contenttype,chattime from im_chat_content where _id=(select max(_id) from im_chat_content where chatid=?)";
		SQLiteDatabase dbr = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(dbr, sql, new String[] { String.valueOf(chatId) });

		// An empty chat leaves its summary as it was.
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

		// Pages through a chat's history newest first. An empty key lists every message; otherwise
		// content LIKE %key% is added. chattime2 is the time of the row shown just before this
		// page, or 0 for the first page. The owner id is concatenated into the SQL.
		String sql = "select * from im_chat_content where chatid=? and ownerid=" + userid;

		String[] chatkey;

		if (!TextUtils.isEmpty(key)) {
			chatkey = new String[2];
			chatkey[0] = String.valueOf(chatId);
			chatkey[1] = "%" + key.trim() + "%";

			sql += " and content like ?";
		} else {
			chatkey = new String[] { String.valueOf(chatId) };
		}
		// Offset is rows times page, so page 0 starts at the newest message.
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
			// History runs backwards in time, so getHistoryLastDate labels a row when it is more
			// than 180 seconds older than the reference.
			model.setChatdate(getHistoryLastDate(chattime2, chattime));

			// On the first page the first row becomes the reference.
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

			// The reference moves back only after a gap of more than 180 seconds. With reference
			// 10000 and rows at 9900 and 9700, the 9900 row gets no label, while the 9700 row gets
			// one and becomes the new reference.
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

		// Loads the latest rows messages of the chat, put in oldest-first order by the outer
		// query. newIdList is shared with the caller: rows already shown are skipped and every new
		// id is added to it.
		String sql = "select * from (select * from im_chat_content where chatid=? and ownerid=? order by chattime desc,_id desc  limit " + rows + " offset 0)  b order by chattime asc,_id asc";
		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		String[] chatids = new String[] { chatId, String.valueOf(userid) };
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, chatids);

		OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
		int chattime1 = 0;

		while (cursor.moveToNext()) {
			ChatContentModel model = new ChatContentModel();
			int id = getInt(cursor, "_id");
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
			// The reference moves forward only after a gap of more than 180 seconds. Rows at 1000,
			// 1100 and 1300 get labels at 1000 and 1300.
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
		// The chat's last message by _id, that is by insertion order, with sender info, or null.
		ChatContentModel chatContentModel = null;

		SQLiteDatabase db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

		String[] chatids = new String[] { chatId, String.valueOf(userId) };

		// ORDER BY and LIMIT are carried inside the selection string, which SQLite accepts as part
		// of the WHERE text.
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
		// Latest message by chattime instead of _id. msg_id and the attachment fields are not
		// filled.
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

		// The latest unread message in this chat that mentions the user (isaite 1, readflag 0), or
		// null. Errors are printed; a model built before the error is still returned unless its
		// content is empty.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ChatContentModel chatContentModel = null;

		try {
			db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

			// readflag is bound as the string "0" between the chat id and the owner id.
			String[] chatids = new String[] { chatId, "0", String.valueOf(userId) };

			cursor = NBSSQLiteInstrumentation.query(db, "im_chat_content", null,
					"chatid=? and isaite = 1 and readflag=? and ownerid=? order by _id desc limit 1 offset 0",
					chatids, null, null, null);

			if (cursor.moveToFirst()) {

				chatContentModel = new ChatContentModel();

				OrganizationDAO organizationDAO = OrganizationDAO.getInstance();
				// This first lookup uses userId; the sender lookup further down overwrites its
				// name and sex.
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
		// Number of the owner's messages in the chat older than uptime. Returns 0 on error or when
		// no row comes back; uptime is concatenated into the SQL.
		String sql = "select count(*) from im_chat_content  where chatid=? and ownerid=? and chattime < " + uptime;

		SQLiteDatabase db = null;

		Cursor cursor = null;

		try {
			db = helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

			String[] chatids = new String[] { chatId, String.valueOf(userId) };

			cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, chatids);

			while (cursor.moveToNext()) {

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

	/**
	 * 根据消息id从数据库中取出对应的消息内容
	 *
	 * @param chatid
	 *            消息的会话id
	 * @param ownerid
	 *            消息所属用户
	 * @param msgid
	 *            消息id
	 * @return 消息内容，未找到时为空的消息对象
	 */
	public ChatContentModel loadChatChatByMsgId(String chatid, int ownerid,long msgid) {
		// Looks a message up by chat, owner and msg_id. It never returns null: without a match the
		// result is an empty model, so callers must test a field such as the id.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor;
		String sql = "select * from im_chat_content where chatid=? and ownerid=? and msg_id = ?";

		String[] selectionArgs = new String[] { chatid, ownerid + "",msgid+""};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}
		// 以下部分用于显示时间
		int lastDateTime = 0;
		OrganizationDAO dao = OrganizationDAO.getInstance();
		// Created before the loop. If several rows match, the last one overwrites the fields.
		ChatContentModel model = new ChatContentModel();
		while (cursor.moveToNext()) {
			int chattime;
			model.setId(getInt(cursor, "_id"));
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setChatid(getString(cursor, "chatid"));
			model.setUserid(getInt(cursor, "userid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			chattime = getInt(cursor, "chattime");
			model.setChattime(chattime);
			model.setChatdate(getFristDate(lastDateTime, chattime));
			model.setAttachment(getString(cursor, "attachment"));
			model.setAttachmentName(getString(cursor, "attachment_name"));
			model.setAttachmentUrl(getString(cursor, "attachment_url"));
			model.setAttachmentSize(getInt(cursor, "attachment_size"));
			model.setReadflag(getInt(cursor, "readflag"));
			model.setIsthumbnail(getInt(cursor, "isthumbnail"));
			model.setIsaite(getInt(cursor, "isaite") == 1);
			// 处理附件路径变更问题
			if (model.getAttachment() != null) {
				model.setAttachment(model.getAttachment().replace("/csair_ecloud/",
						"/CTX/"));
			}
			int sendflag = getInt(cursor, "sendflag");
			if (sendflag == 1) {
				sendflag = 2; // sendflag为1时按2处理
			}
			model.setSendflag(sendflag);
			UserShortInfo usi = dao.getUserShortInfo(model.getUserid());
			if (usi == null) {
				model.setUsername(context.getResources().getString(R.string.unkown));
				model.setUserSex(1);
			} else {
				model.setUsername(usi.getUsername());
				model.setUserSex(usi.getSex());
			}
			model.setListenflag(getInt(cursor, "listenflag"));
			// 取出消息id
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setReceipt(getInt(cursor, "receipt"));
			model.setFromToFlag(getInt(cursor, "fromToFlag"));
			// 取出消息类型
			model.setMsgType(getInt(cursor, "msg_type"));
			model.setYhbyReadTag(getInt(cursor, "yhby_read_tag"));
			// 取出阅后即焚的倒计时间
			model.setReadtime(getInt(cursor, "readtime"));
			// 取出网盘文件的id
			model.setFileid(getLong(cursor, "cloudfileid"));
			model.setIsaite(getInt(cursor, "isaite") == 1);

			if(model.getFromToFlag() == 2){
				// 取出这条消息的已读未读总数
				int count = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(model.getMsgid()));

				int countRead = YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(model.getMsgid()), 1);
				model.setYhbyCount(countRead + "/" + count);								//文字方式存储已读未读的数量
			}
			if (chattime - lastDateTime > 3 * 60) {
				lastDateTime = chattime;
			}
		}
		cursor.close();
		return model;
	}

	/**
	 * 载入消息的聊天内容 每次从会话表中读出最近的10条
	 *
	 * @param chatid
	 *            消息会话对应的id
	 * @param ownerid
	 *            消息所属用户id
	 * @param start
	 *            只加载chattime小于该值的消息，不大于0时不限制
	 * @param countEveryTime
	 *            存放加载结果的列表
	 * @param hashSet
	 *            已加载消息的_id集合，用于去重
	 */
	public void loadChatContents(String chatid, int ownerid, int start, ArrayList<ChatContentModel> countEveryTime, HashSet<Integer> hashSet) {
		// Loads up to 10 messages older than start, or the newest 10 when start is 0 or less,
		// oldest first. The inner query orders newest first and limits the count; the outer query
		// reverses the order. hashSet carries the _id values already loaded across calls so
		// repeats are skipped.
		String sql = "select * from (select * from (select * from im_chat_content where chatid=? and ownerid=? ";
		if (start > 0)
			sql += " and chattime < " + start;

		// Limit 10 and offset 0 are fixed. Paging moves back through start instead.
		sql += "  order by chattime desc,_id desc) a limit " + "10"
				+ " offset " + "0" + ")"
				+ "  b order by chattime asc, _id asc";

		Cursor cursor;
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		String[] selectionArgs = new String[] { chatid, ownerid+"" };
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		int lastDateTime = 0;
		OrganizationDAO dao = OrganizationDAO.getInstance();
		while (cursor.moveToNext()) {
			ChatContentModel model =new ChatContentModel();

			int chattime;
			int mUid = getInt(cursor, "_id");
			if (hashSet.contains(mUid)){
				continue;
			}
			hashSet.add(mUid);

			model.setId(mUid);

			//取出消息id

			model.setMsgid(getLong(cursor, "msg_id"));
			model.setChatid(getString(cursor, "chatid"));
			model.setUserid(getInt(cursor, "userid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			chattime = getInt(cursor, "chattime");
			model.setChattime(chattime);
			model.setChatdate(getFristDate(lastDateTime, chattime));
			model.setAttachment(getString(cursor, "attachment"));
			model.setAttachmentName(getString(cursor, "attachment_name"));
			model.setAttachmentUrl(getString(cursor, "attachment_url"));
			model.setAttachmentSize(getInt(cursor, "attachment_size"));
			model.setReadflag(getInt(cursor, "readflag"));
			model.setIsthumbnail(getInt(cursor, "isthumbnail"));
			model.setIsaite(getInt(cursor, "isaite") == 1);
			// 处理附件路径变更问题
			if (model.getAttachment() != null) {
				model.setAttachment(model.getAttachment().replace("/csair_ecloud/",
						"/CTX/"));
			}
			int sendflag = getInt(cursor, "sendflag");
			if (sendflag == 1) {
				sendflag = 2; // sendflag为1时按2处理
			}
			model.setSendflag(sendflag);
			UserShortInfo usi = dao.getUserShortInfo(model.getUserid());
			if (usi == null) {
				model.setUsername(context.getResources().getString(
						R.string.unkown));
				model.setUserSex(1);
			} else {
				model.setUsername(usi.getUsername());
				model.setUserSex(usi.getSex());
			}
			model.setListenflag(getInt(cursor, "listenflag"));
			// 取出消息id
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setReceipt(getInt(cursor, "receipt"));
			model.setFromToFlag(getInt(cursor, "fromToFlag"));
			// 取出消息类型
			model.setMsgType(getInt(cursor, "msg_type"));
			model.setYhbyReadTag(getInt(cursor, "yhby_read_tag"));
			// 取出阅后即焚的倒计时间
			model.setReadtime(getInt(cursor, "readtime"));
			// 取出网盘文件的id
			model.setFileid(getLong(cursor, "cloudfileid"));
			model.setIsaite(getInt(cursor, "isaite") == 1);

			if(model.getFromToFlag() == 2){
				// 取出这条消息的已读未读总数
				int count = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(model.getMsgid()));

				//已读的数量
				int countRead = YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(model.getMsgid()),1);

				//文字方式存储已读未读的数量
				model.setYhbyCount(countRead + "/" + count);
			}
			countEveryTime.add(model);
			if (chattime - lastDateTime > 3 * 60) {
				lastDateTime = chattime;
			}
		}
		cursor.close();
	}

	/**
	 * 获得查询得到的聊天内容的总个数
	 * @param chatid
	 *            消息会话对应的id
	 * @param ownerid
	 *            消息所属用户id
	 * @param filterContent
	 *            过滤条件
	 * @return 聊天内容的总个数
	 */
	public int getChatContentTotalCount(String chatid, int ownerid, String filterContent) {
		// Message count for a chat and owner, optionally limited to content LIKE %filter%. ownerid
		// is concatenated and the other values are bound.
		String sql = "select count(*) " + "from im_chat_content where chatid=?" + "  and ownerid=" + ownerid;
		String[] selectionArgs = new String[] { String.valueOf(chatid) };
		if (!TextUtils.isEmpty(filterContent)) {
			selectionArgs = new String[] { String.valueOf(chatid), "%" + filterContent.trim() + "%" };
			sql += " and content like ?";
		}
		int result = 0;

		// 执行sql语句
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		if (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();

		return result;
	}

	/**
	 * 查询所有未隐藏会话中未读消息的总条数，再加上未读广播的条数
	 * @param userid 用户id
	 * @return 未读消息总条数
	 */
	public int getUnreaderMessageCount(String userid) {
		// Badge total: newcount summed over the owner's 100 most recent chats that are not
		// chattype -1 or 8 and are not hidden, plus the number of unread broadcasts. Each part
		// catches its own errors, so a failure in one part still returns the other.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		int count = 0;
		Cursor cursor = null;

		try {
			String sql = "select newcount,chatid from im_chat where userid=? "
					+ "and chattype != -1  and chattype !=8 "
					+ "order by  chattime desc limit 100 offset 0";

			String[] selectionArgs = new String[] { userid };
			if (!(db instanceof SQLiteDatabase)){
				cursor =  db.rawQuery(sql, selectionArgs);
			}
			else {
				cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
			}

			while (cursor.moveToNext()) {
				String chatId = cursor.getString(1);
				// Hide status comes from the app's in-memory map. Chats absent from it count as
				// visible.
				int hideStatus = app.getHideStatus().containsKey(chatId)
						? app.getHideStatus().get(chatId).intValue() : 0;
				// Negative newcount values are skipped rather than subtracted, so visible counts
				// of 3, -1 and 2 give 5.
				if (hideStatus == 0 && cursor.getInt(0) >= 0) {
					count += cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		try {
			// Unread broadcasts are added one per row, unlike getContactCountWithUnReadMsg, which
			// counts them as a single item.
			String sql = "select count(*) from im_broadcast where recverid=? and read_flag=0";

			String[] selectionArgs = new String[] { userid };
			if (!(db instanceof SQLiteDatabase)){
				cursor =  db.rawQuery(sql, selectionArgs);
			}

			else {
				cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
			}

			if (cursor.moveToNext()) {
				count += cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * 获取除指定会话外该用户所有会话的未读消息总数
	 * @param chatid 不计入的会话id
	 * @param userid 用户id
	 * @return 未读消息总数
	 */
	public int getUnreaderMessageCount(String chatid, String userid) {
		// Sum of newcount over the user's other chats, with no hide or chattype filter. SUM over
		// no rows yields NULL in SQL.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		int count = 0;
		Cursor cursor ;
		String sql ="select sum(newcount) newcount from im_chat where userid=? and chatid <> ?";
		String[] selectionArgs = new String[] {userid,chatid};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 查询某个会话中未读的消息条数 未加入对chatid == "" 时的判断
	 * @param chatId 会话id
	 * @param userId 用户id
	 * @return 未读消息条数
	 */
	public int getUnreadCount(String chatId, int userId) {
		// The stored newcount of one chat, or 0 when the chat row is missing.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		int count = 0;
		Cursor cursor;
		String sql ="select newcount from im_chat where chatid = ?  and userid = ? ";
		String[] selectionArgs = new String[] { chatId, userId + ""};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 获取拥有未读消息的会话数量，有未读广播时另计一个
	 * @param userId 用户id
	 * @return 会话数量
	 */
	public int getContactCountWithUnReadMsg(int userId) {
		// Number of visible chats with unread messages, plus one if any broadcast is unread. Three
		// unread chats with one of them hidden, plus 5 unread broadcasts, give 3.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		// 统计有未读消息且未隐藏的会话数
		int count = 0;
		Cursor cursor;
		String sql ="select chatid from im_chat where userid=? and newcount > 0 ";
		String[] selectionArgs = new String[] {userId + ""};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			String chatId = cursor.getString(0);
			int hideStatus = app.getHideStatus().containsKey(chatId)
					? app.getHideStatus().get(chatId).intValue() : 0;
			if (hideStatus == 0) {
				count ++;
			}
		}
		cursor.close();
		// 有未读广播消息时计为一个
		try {
			String sql1 = "select count(*) from im_broadcast where recverid=? and read_flag=0";

			String[] selectionArgs1 = new String[] { userId + "" };
			if (!(db instanceof SQLiteDatabase)){
				cursor =  db.rawQuery(sql1, selectionArgs1);
			}

			else {
				cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql1, selectionArgs1);
			}

			if (cursor.moveToNext()) {
				// However many broadcasts are unread, they add one.
				if (cursor.getInt(0) > 0) {
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * 获取会话的主题
	 * @param chatid 会话id
	 * @return 会话主题，未找到时为空字符串
	 */
	public String getChatSubject(String chatid) {
		// Subject of the first im_chat row with this id, for any owner, or "" when there is none.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor;
		String sql ="select subject from im_chat where chatid=?";
		String[] selectionArgs = new String[] {chatid};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}
		String subject = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return subject;
	}

	/**
	 * 查找出这个组的名称
	 */
	public String getFGroupName(String fgroupId) {
		// Group name from im_fgroup, or "" when the group is not stored.
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor ;
		String sql ="select groupname,groupusernumber from im_fgroup where groupid=?";
		String[] selectionArgs = new String[] {fgroupId};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		String groupName = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return groupName;
	}

	/**
	   * 载入会话，暂不考虑时间
	   * @param pageSize 每页多少条
	   * @param pageIndex 页码
	   * @param userid 用户id
	   * @param searchText 搜索文本
	   * @param chats 存放结果的列表
	   */
	public void loadChat(int pageSize, int pageIndex, int userid,
			String searchText, List<ChatModel> chats) {

		// Pages the owner's chats that are not chattype -1 or 5 and have group_type 3, newest
		// first, with an optional LIKE search on the summary content. It adds sex, localized
		// names, unread counts and a member-list subject for unnamed groups. Four fixed chat ids
		// are left out of the result.
		String sql = "select * from im_chat where userid=" + userid;
		String[] selectionArgs = null;
		// 判断是否是搜索
		if (!"".equals(searchText.trim())) {
			// The search text is the only bound parameter; userid and the paging numbers are
			// concatenated into the SQL.
			selectionArgs = new String[] { "%" + searchText.trim() + "%" };
			sql += " and content like ?";
		}

		sql += " and chattype != -1 and chattype != 5  and group_type= 3 order by chattime desc limit "
				+ pageSize + " offset " + pageSize * pageIndex;

		Cursor cursor;
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql,selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			ChatModel model = new ChatModel();
			model.setChatid(getString(cursor, "chatid"));
			model.setSubject(getString(cursor, "subject"));
			model.setChattype(getInt(cursor, "chattype"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			model.setChattime(getInt(cursor, "chattime"));
			//添加创建者id
			model.setCreatorid(getInt(cursor, "creatorid"));
			//查询chattype为0的消息头像
			if(model.getChattype() == ConstantModel.Chattype.CHAT_SINGLE){
				// For single chats the chat id is the peer's user id. It feeds getContactSex and,
				// when the language is not 0, OrganizationDAO's name lookup. Integer.parseInt
				// throws for a non-numeric id.
				model.setSex(getContactSex(model.getChatid()));
				//非默认语言时使用组织架构中的用户名
				if(!(ECloudApp.getInstance().GetCurrnetLang() == 0)){
					UserShortInfo shortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(model.getChatid()));
					if(shortInfo != null){
						model.setSubject(shortInfo.getUsername());
					}
				}
			}

			// chattype 7 chats take the sex of their creator.
			if (model.getChattype() == 7) {
				model.setSex(getContactSex(model.getCreatorid()+""));
			}
			model.setUnReadCount(getInt(cursor, "newcount"));

			if(model.getChattype() == ConstantModel.Chattype.CHAT_GROUP){
				if(TextUtils.isEmpty(model.getSubject())){
					String memberNames = getChatMemberName(model.getChatid());
					if (!TextUtils.isEmpty(memberNames)) {
						// getChatMemberName ends every name with "、". The last character is cut,
						// so "A、B、" becomes "A、B".
						memberNames = memberNames.substring(0, memberNames.length()-1);
						model.setSubject(memberNames);
					}
				}
			}
			//过滤特定的会话id
			if(!model.getChatid().equals(String.valueOf(4425))&&!model.getChatid().equals(String.valueOf(4427))&&!model.getChatid().equals(String.valueOf(4428))&&!model.getChatid().equals(String.valueOf(4429))){
				chats.add(model);
			}
		}
		cursor.close();
	}

	public void loadChatWithAttachment(int userid, String filterString, List<ChatModel> chats) {

		// Chat list with pinned chats first. Without a filter only chats with deleted=0 are
		// listed, newest first. With a filter the subject is matched with LIKE, deleted chats are
		// included, and results are ordered by chattype before time. At most 100 rows.
		String sql = "select * from im_chat where userid=" + userid;

		String sel;
		String[] selectionArgs = null;

		// 判断是否是搜索
		if (TextUtils.isEmpty(filterString)) {
			sel = " and deleted=0 ";
		} else {
			selectionArgs = new String[]{"%" + filterString.trim() + "%"};
			sel = " and subject like ?";
		}

		if (!TextUtils.isEmpty(filterString)) {
			// Both orderings start with is_top descending, so pinned chats lead either way.
			// group_type 4 chats are always excluded.
			sel += " and  chattype != -1 and group_type != 4  order by is_top desc, chattype asc, chattime desc limit "
					+ "100" + " offset " + "0";
		} else {
			sel += " and  chattype != -1 and group_type != 4  order by  is_top desc, chattime desc limit "
					+ "100" + " offset " + "0"; // 按照时间排序
		}

		// 开始查询
		Cursor cursor;
		sql += sel;
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql,selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			ChatModel model = new ChatModel();
			model.setChatid(getString(cursor, "chatid"));
			model.setSubject(getString(cursor, "subject"));
			model.setChattype(getInt(cursor, "chattype"));
			model.setCreatorid(getInt(cursor, "creatorid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			model.setChattime(getInt(cursor, "chattime"));
			model.setCreateTime(getInt(cursor, "create_time"));
			model.setIsTop(getInt(cursor, "is_top"));

			if(model.getChattype() == ConstantModel.Chattype.CHAT_SINGLE){
				model.setSex(getContactSex(model.getChatid()));
				if(!(ECloudApp.getInstance().GetCurrnetLang() == 0)){
					UserShortInfo shortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(model.getChatid()));
					if(shortInfo != null){
						model.setSubject(shortInfo.getUsername());
					}
				}
			} else if (model.getChattype() == 7) {
				model.setUserid(getInt(cursor, "userid"));
				model.setSex(getContactSex(model.getCreatorid()+""));
			}

			model.setUnReadCount(getInt(cursor, "newcount"));

			model.setGrouptype(getInt(cursor, "group_type"));

			if (model.getChattype() == ConstantModel.Chattype.CHAT_GROUP && model.getGrouptype() == 3) {
				if(TextUtils.isEmpty(model.getSubject())){
					String memberNames = getChatMemberName(model.getChatid());
					if (!TextUtils.isEmpty(memberNames)) {
						memberNames = memberNames.substring(0, memberNames.length()-1);
						model.setSubject(memberNames);
					}
				}
			}

			chats.add(model);
		}
		cursor.close();
	}

    public void loadRecentChat(int userId, String searchString, List<ChatModel> list) {
        // Same listing as loadChatWithAttachment, except that deleted=0 also applies when
        // searching.
        String sql = "select * from im_chat where userid=" + userId;
        String[] selectionArgs = null;
        if (TextUtils.isEmpty(searchString)) {
            sql += " and deleted=0 ";
        } else {
            searchString = "%" + searchString.trim() + "%";
            sql += " and deleted=0 and subject like ?";
            selectionArgs = new String[]{searchString};
        }
        // When a search was given, searchString has already been wrapped in % signs, so its length
        // decides which ordering is used.
        if (searchString.length() != 0)
            sql += " and  chattype != -1 and group_type != 4  order by is_top desc, chattype asc, chattime desc limit 100 offset 0";
        else
            sql += " and  chattype != -1 and group_type != 4  order by is_top desc, chattime desc limit 100 offset 0";
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            chatModel.setCreatorid(getInt(cursor, "creatorid"));
            chatModel.setContent(getString(cursor, "content"));
            chatModel.setContenttype(getInt(cursor, "contenttype"));
            chatModel.setChattime(getInt(cursor, "chattime"));
            chatModel.setCreateTime(getInt(cursor, "create_time"));
            chatModel.setIsTop(getInt(cursor, "is_top"));

            // 如果是单聊，则还是查询性别
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_SINGLE) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            } else if (chatModel.getChattype() == 7) {
                chatModel.setUserid(getInt(cursor, "userid"));
                chatModel.setSex(getContactSex(String.valueOf(chatModel.getCreatorid())));
            }
            chatModel.setUnReadCount(getInt(cursor, "newcount"));
            chatModel.setGrouptype(getInt(cursor, "group_type"));
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
            list.add(chatModel);
        }
        cursor.close();
    }


    public void setTop(String chatId) {
        // Pins the chat on every im_chat row with this id, for all owners.
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
        ContentValues values = new ContentValues();
        values.put("is_top", 1);
        String whereClause = "chatid=?";
        String[] whereArgs = {chatId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", values, whereClause,
                    whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat", values, whereClause,
                    whereArgs);
        }
    }

    public void removeTop(String chatId) {
        // Unpins on every row with this id, for all owners.
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
        ContentValues values = new ContentValues();
        values.put("is_top", 0);
        String whereClause = "chatid=?";
        String[] whereArgs = {chatId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", values, whereClause,
                    whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(db, "im_chat", values, whereClause,
                    whereArgs);
        }
    }

    public void searchConversation(int userId, String searchKey, List<ChatModel> list) {
        // Finds chats whose member names match the key and skips chat ids already in list, so it
        // can extend earlier search results. The content shown becomes the localized includeMember
        // label, a colon and the name of the matching member.
        String sql = "select * from im_chat_member a , im_chat b where a.chatid = b.chatid and b.userid=? and a.username like ?  and  b.chattype != -1 and b.group_type != 4  order by  b.chattime desc limit 100 offset 0";
        String[] selectionArgs = {String.valueOf(userId),
                "%" + searchKey + "%"};

        // Logs the SQL and its arguments, the latter serialized as JSON, through L.test.
        L.test("sql=" + sql);
        Gson gson = new Gson();
        L.test("selectionArgs=" + (!(gson instanceof Gson) ? gson.toJson(selectionArgs)
                : NBSGsonInstrumentation.toJson(gson, selectionArgs)));

        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            String chatid = getString(cursor, "chatid");
            boolean isGone = false;

            // Linear scan of list for each row. The list grows as rows are added, so a chat
            // matched through several members appears once.
            for (ChatModel cm : list) {
                if (cm.getChatid().equals(chatid)) {
                    isGone = true;
                    break;
                }
            }

            if (isGone) {
                continue;
            }

            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            chatModel.setCreatorid(getInt(cursor, "creatorid"));
            chatModel.setContenttype(getInt(cursor, "contenttype"));
            chatModel.setChattime(getInt(cursor, "chattime"));
            chatModel.setCreateTime(getInt(cursor, "create_time"));
            // 判读是否为新群
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
            list.add(chatModel);
            // Set after add; the list holds the same object, so the text still shows.
            chatModel.setContent(context.getResources().getString(
                    R.string.includeMember)
                    + ":" + getString(cursor, "username"));
        }
        cursor.close();
    }

    public void searchConversationContent(int userId, String searchKey, List<ChatModel> list) {
        // Finds the owner's chats with a message whose content matches the key, one result per
        // chat through GROUP BY, skipping chats already in list. The content shown is the matched
        // message text.
        String sql = "select a.content,a.chattime,a.contenttype,b.chatid,b.subject,b.chattype,b.creatorid,b.create_time from im_chat_content a , im_chat b where a.ownerid = ? and b.userid=? and a.content like ? and a.chatid = b.chatid and  b.chattype != -1 and b.group_type != 4 group by b.chatid order by b.chattype asc, a.chattime desc limit 100 offset 0";
        String[] selectionArgs = {String.valueOf(userId),
                String.valueOf(userId),
                "%" + searchKey + "%"};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            String chatid = getString(cursor, "chatid");
            boolean isGone = false;

            // Same duplicate check as searchConversation, so results from earlier searches take
            // precedence.
            for (ChatModel cm : list) {
                if (cm.getChatid().equals(chatid)) {
                    isGone = true;
                    break;
                }
            }

            if (isGone) {
                continue;
            }

            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            chatModel.setCreatorid(getInt(cursor, "creatorid"));
            chatModel.setContenttype(getInt(cursor, "contenttype"));
            chatModel.setChattime(getInt(cursor, "chattime"));
            chatModel.setCreateTime(getInt(cursor, "create_time"));
            // 判读是否为新群
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            } else if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_SINGLE) { // 如果是单聊，则还是查询性别
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }
            list.add(chatModel);
            chatModel.setContent(getString(cursor, "content"));
        }
        cursor.close();
    }

    public void searchConversationByUsercode(int userId, String searchKey, List<ChatModel> list) {
        // Finds chats by a member's usercode: group chats with a matching member, or single chats
        // whose peer matches. The key is lowercased first; SQLite's LIKE ignores case for ASCII
        // letters anyway.
        searchKey = searchKey.toLowerCase();
        String sql = "select distinct a.* from im_chat a, im_chat_member b, im_user c where ((a.chattype != 0" + " and a.chatid = b.chatid and c.user_id = b.userid and c.usercode like ?) or (a.chattype = 0 and a.chatid = c.user_id and c.usercode like ?)" + ");";
        String[] selectionArgs = {"%" + searchKey + "%", "%" + searchKey + "%"};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);

        // Ids already in list go into a set. Each newly added id is also put in the set, so every
        // chat appears once.
        Set<String> chatIds = new HashSet<String>();
        for (ChatModel chatModel : list) {
            chatIds.add(chatModel.getChatid());
        }

        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            String chatid = getString(cursor, "chatid");
            if (chatIds.contains(chatid)) {
                Log.e("TEST", chatid + " / continue");
                continue;
            }
            // The query has no owner filter, so rows belonging to other owners are dropped here.
            if (userId != getInt(cursor, "userid")) {
                continue;
            }

            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            chatModel.setCreatorid(getInt(cursor, "creatorid"));
            chatModel.setContenttype(getInt(cursor, "contenttype"));
            chatModel.setChattime(getInt(cursor, "chattime"));
            chatModel.setCreateTime(getInt(cursor, "create_time"));
            // 判读是否为新群
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }

            chatIds.add(chatid);
            list.add(chatModel);
            chatModel.setContent(context.getResources().getString(
                    R.string.includeMember)
                    + ":" + getString(cursor, "content"));
        }
        cursor.close();
    }

    // 新群
    public void loadRecentChat(int userId, ArrayList<ChatModel> list) {
        // Up to 50 of the owner's group_type 3 chats, newest first, with sex and localized names
        // for single chats.
        String sql = "select * from im_chat where userid=?  and chattype != -1 and group_type = 3 order by group_type asc,chattime desc limit 50 offset 0";
        String[] selectionArgs = {String.valueOf(userId)};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            // 如果是单聊，则还是查询性别
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_SINGLE) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }
            // 判读是否为新群
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
            list.add(chatModel);
        }
        cursor.close();
    }

    public void loadRecentChat(ArrayList<ChatModel> list, int userId) {
        // Same as the form above but returns up to 100 rows.
        String sql = "select * from im_chat where userid=?  and chattype != -1 and group_type = 3 order by  chattime desc  limit 100 offset 0";
        String[] selectionArgs = {String.valueOf(userId)};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            // 如果是单聊，则还是查询性别
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_SINGLE) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }
            // 判读是否为新群
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
            list.add(chatModel);
        }
        cursor.close();
    }

    public ChatModel loadChat(int userId, String chatId) {
        // Summary row of one chat for one owner, or null. When the chat has messages, create_time
        // is replaced by the time of the oldest one.
        String sql = "select * from im_chat where userid=?  and chatid = ?";
        String[] selectionArgs = {String.valueOf(userId), chatId};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);

        ChatModel chatModel = null;
        if (cursor.moveToNext()) {
            chatModel = new ChatModel();
            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setCreateTime(getInt(cursor, "create_time"));
            chatModel.setChattime(getInt(cursor, "chattime"));
            chatModel.setCreatorid(getInt(cursor, "creatorid"));
            chatModel.setChattype(getInt(cursor, "chattype"));

            // 如果是单聊，则还是查询性别
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_SINGLE) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }

            // 判读是否为新群
            if (chatModel.getChattype() == ConstantModel.Chattype.CHAT_GROUP
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
        }
        cursor.close();

        if (chatModel != null) {
            // The first row in ascending chattime order is the chat's oldest message.
            sql = "select * from im_chat_content where chatid = ?  and ownerid=? order by chattime asc";
            selectionArgs = new String[]{chatId, String.valueOf(userId)};
            db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
            cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
            if (cursor.moveToNext()) {
                chatModel.setCreateTime(getInt(cursor, "chattime"));
            }
            cursor.close();
        }
        return chatModel;
    }

    private void getLastChatRecord(ChatModel chatModel) {
        // Fills a model's summary from the chat's newest message and its sender's name. SQLite
        // returns the other columns from the row that holds max(chattime). For chats that are not
        // single, "name:" prefixes the text; an unknown sender gives no prefix.
        String sql = "select chatid,username,content,contenttype,max(chattime) chattime from im_chat_content left join im_user  on userid = user_id where chatid=?";
        String[] selectionArgs = {chatModel.getChatid()};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        if (cursor.moveToFirst()) {

            int contenttype = cursor.getInt(cursor
                    .getColumnIndex("contenttype"));
            int chattime = cursor.getInt(cursor
                    .getColumnIndex("chattime"));
            String name = cursor.getString(cursor.getColumnIndex("username"));
            name = TextUtils.isEmpty(name) ? "" : name + ":";
            String content = cursor
                    .getString(cursor.getColumnIndex("content"));
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            chatModel.setContenttype(contenttype);
            chatModel.setChattime(chattime);
            if (chatModel.getChattype() != ConstantModel.Chattype.CHAT_SINGLE) {
                chatModel.setContent(name
                        + content);
            } else {
                chatModel.setContent(content);
            }
        }
        cursor.close();

    }

    /**
     * Adds to userIds the peers of the owner's 100 most recent single chats whose im_user row has
     * initialize 2. In a single chat the chat id is the peer's user id.
     */
    public void getNeedUpdateUser(int userId , HashSet<Integer> userIds){

        //个人所属的userid,chat个人,聊天对象
        // 所有个人为 initialite==2 的记录
        String sql = "select chatid from im_chat where userid=" + userId
                + " and chattype =0 order by chattime desc limit 100 offset 0";
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, null) : NBSSQLiteInstrumentation.rawQuery(db, sql, null);

        HashSet<String> hashSet = new HashSet<String>();
        while (cursor.moveToNext()) {
            String chatid = getString(cursor, "chatid");
            hashSet.add(chatid);
        }
        cursor.close();

        for(String chatid2:hashSet){

            SQLiteDatabase db2 = helper.getReadableDatabase("YOUR_DB_PASSWORD");
            String[] selectionArgs = {chatid2};
            Cursor cursor2 = !(db2 instanceof SQLiteDatabase) ? db2.rawQuery("select user_id from im_user  where user_id=?  and initialize =2", selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db2, "select user_id from im_user  where user_id=?  and initialize =2", selectionArgs);
            if(cursor2.moveToFirst()) {
                userIds.add(cursor2.getInt(cursor2.getColumnIndex("user_id")));
            }
            cursor2.close();

        }

    }

	/**
	 * 获取是否有用户需要更新群成员
	 * 
	 */
	public HashSet<Integer> getNeedUpdateGroupUser(int userId,
			HashSet<Integer> userSet) {
		// Collects members of the owner's 100 most recent chattype 1 chats whose im_user row has
		// initialize 0 and who are not in userSet. The result is a new set; userSet itself is not
		// changed.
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
		// The ten most recent chats other than chattype 100, with only id and type filled.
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

		// Counts the user's chats, leaving out chattype -1.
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
		// Summary of one chat for one owner. It never returns null: a missing row gives an empty
		// model.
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

			if (chatmodel.getChattype() == ConstantModel.Chattype.CHAT_SINGLE) {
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
		// Creates or updates a group chat row and replaces its member list. An existing row gets
		// the new subject, creator, chattype 1 and create_time, and all of its members are removed
		// before the given ones are added. A new row is created with the current time as chattime.
		boolean exist = existChat(chatId.trim(), userId);

		// For ids starting with "g", the creator is parsed from characters 1 to 10, so
		// "g1000000001ab" gives 1000000001. An id shorter than 11 characters, or a slice that is
		// not a valid int, throws.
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
		// Each member's name is resolved from OrganizationDAO. addChatMember deletes any existing
		// row first, so members already present are not duplicated.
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
		// Inserts the summary row exactly as given and caches its id. It does not check for an
		// existing row.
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
		// Overwrites the summary of one owner's chat and revives it. No chattime check is made.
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
		// Keeps a summary row for a platform account id. An existing row gets the latest text and
		// time and an unread count recomputed from platform_chat; a new row starts at newcount 1.
		// One fixed pid counts only its own unread rows, and any other pid counts all unread rows
		// except that pid's.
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
			values.put("newcount", 1);
			values.put("chattime", time);

			
			// The same fixed pid decides the group_type and chattype of a newly created row.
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
		// Changes chattype on one owner's row.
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

		// Creates the im_chat row a new message needs. For type 1 with a chat id starting with "g"
		// the work goes to createServiceGroup. Otherwise, when the id is neither cached nor
		// stored, a row is built whose chattype and subject depend on type, then saved and cached.
		// Other type values give an empty subject and the model's default chattype.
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

				// Types 101, 0 and 3 read the chat id as a user id for the subject, so the id must
				// parse as an int.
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
					// Types 1 and 4 derive the subject from the first message: fixed words for
					// pictures (1) and voice (2), otherwise the text itself.
					if (contentModel.getContenttype() == 1) {
						subject = "图片";
					} else if (contentModel.getContenttype() == 2) {
						subject = "语音";
					} else {
						subject = contentModel.getContent();

						// Texts longer than 15 characters keep their first 14, so a 20-character
						// text gives characters 0 to 13.
						if (subject.length() > 15) {
							subject = subject.substring(0, 14);
						}
					}

					chat.setChattype(1);
				} else if (type == 2
						|| type == 5) {
					// Types 2 and 5 take the subject from im_fgroup.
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
		// For a chat id starting with "g", stores the group row (group_type 4) under the full id
		// and, if it is missing, a parent row (group_type 1) under the first 11 characters. Both
		// rows have the platform account in characters 1 to 10 as creator and that account's title
		// as subject. The id needs at least 11 characters with a numeric slice.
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
		// Saved without its own existence check. Callers such as saveRecordChatContent call
		// existChat before reaching here.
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

		// Returns true when any row was updated. create_time changes only when groupTime is not 0.
		ContentValues values = new ContentValues();
		values.put("subject", subject);

		if (groupTime != 0) {
			values.put("create_time", groupTime);
		}
		SQLiteDatabase database = helper
				.getWritableDatabase("csair_ecloud_longfor2014_zhj");

		String[] args = { chatid.trim(), String.valueOf(userid) };
		long count = NBSSQLiteInstrumentation.update(database,
				"im_chat", values, "chatid = ? and userid=?", args);
		return count > 0 ? true : false;
	}

	/**
	 * 更新群组创建时间
	 */
	public void updateChatGroupTime(int time, String chatid, int userid) {
		// The chat id is trimmed before matching.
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
		// True when a row exists with this chat id and creatorid equal to the user id. The owner
		// column is not checked.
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

		// Removes the owner's summary row; the messages stay in im_chat_content. The id is dropped
		// from the cache and delete/<chatid> is notified.
		String[] args = { chatid, String.valueOf(userid) };

		NBSSQLiteInstrumentation.delete(database, "im_chat",
				"chatid = ? and userid = ?", args);

		// 从缓存中移除
		chats.remove(chatid);

		context.getContentResolver().notifyChange(
				Uri.withAppendedPath(Chat.CONTENT_URI, "delete/" + chatid), null);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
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

		// Deletes every message row with this msg_id, for all owners.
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
		// Deletes all of the user's summary rows but not their messages, clears the whole id cache
		// and notifies clear.
		String[] args = { String.valueOf(userid) };
		NBSSQLiteInstrumentation.delete(database, "im_chat",
				"userid = ?", args);

		chats.clear();

		context.getContentResolver().notifyChange(
				Uri.withAppendedPath(Chat.CONTENT_URI, "clear"), null);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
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
		// Hides a chat rather than deleting it: messages are marked read, and the summary gets
		// deleted=1 and newcount 0. A later stored message clears deleted again in the save
		// methods.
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

		// Hides every group_type 4 chat created by the platform account in pid's characters 1 to
		// 10, then marks read every message whose chat id starts with pid.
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

    /**
     * Clears deleted so the chat shows in lists again.
     */
    public void openChat(String chatID, int ownerID) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("deleted", Integer.valueOf(0));
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        String whereArgs[] = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localSQLiteDatabase.update("im_chat", localContentValues, "chatid = ? and userid = ?", whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(localSQLiteDatabase, "im_chat", localContentValues, "chatid = ? and userid = ?", whereArgs);
        }
        this.context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
    }

    /**
     * Deletes the stored messages of a chat of the logged-in user; true when any were deleted.
     */
    public boolean delete(String chatId) {
        // The owner is the currently logged-in user; only that user's messages are removed and the
        // summary row is left as it is.
        SQLiteDatabase db = this.helper.getWritableDatabase("db_password_placeholder");
        String[] args = {chatId, String.valueOf(app.getLoginInfo().getUserid())};
        return db.delete("im_chat_content", "chatid=? and ownerid=?", args) > 0;
    }

    /**
     * Blanks the last-message text that the chat list shows for a chat of the logged-in user.
     */
    public void emptyContactContent(String chatId) {
        // Only the content column is blanked; chattime and contenttype stay.
        ContentValues values = new ContentValues();
        values.put("content", "");
        SQLiteDatabase db = this.helper.getWritableDatabase("db_password_placeholder");
        db.update("im_chat", values, "chatid=? and userid=?", new String[]{chatId, String.valueOf(app.getLoginInfo().getUserid())});
        this.context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
    }

    /**
     * Clears a chat: deletes the owner's messages, blanks the summary text, and removes the chat's
     * @-mention and receipt records.
     */
    public void deleteAllChatContent(String chatID, int ownerID) {
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        String[] contentWhereArgs = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_content", "chatid= ? and ownerid=?", contentWhereArgs);
        } else {
            NBSSQLiteInstrumentation.delete(localSQLiteDatabase1, "im_chat_content", "chatid= ? and ownerid=?", contentWhereArgs);
        }
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("content", "");
        SQLiteDatabase localSQLiteDatabase2 = this.helper.getWritableDatabase("db_password_placeholder");
        String[] chatWhereArgs = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase2 instanceof SQLiteDatabase)) {
            localSQLiteDatabase2.update("im_chat", localContentValues, "chatid=? and userid = ?", chatWhereArgs);
        } else {
            NBSSQLiteInstrumentation.update(localSQLiteDatabase2, "im_chat", localContentValues, "chatid=? and userid = ?", chatWhereArgs);
        }
        // The mention and receipt records are removed by chat id alone.
        AtMeAndReceiptDao.getInstance().deleteAtMeAndReceiptByChatID(chatID);
    }

    /**
     * Checks the cache first. A stored row for this owner adds the id to the cache. Because the
     * cache holds no owner, a chat once cached for one owner counts as existing for any owner.
     */
    public boolean existChat(String chatID, int ownerID) {
        if (this.chats.contains(chatID)) {
            return true;
        }
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        String selectionArgs[] = { chatID, String.valueOf(ownerID) };
        String sql = "select subject from im_chat where chatid = ? and userid=?";
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        boolean flag;
        if (localCursor.getCount() > 0) {
            this.chats.add(chatID);
            flag = true;
        } else {
            flag = false;
        }
        localCursor.close();
        return flag;
    }

    /**
     * Full summary row of one chat for one owner, or null. Unnamed group_type 3 groups get a
     * subject made from member names.
     */
    public ChatModel getChat(String chatID, int ownerID) {
        String[] selectionArgs = { chatID, String.valueOf(ownerID) };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        String sql = "select * from im_chat where chatid = ? and userid=?";
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }

        ChatModel localChatModel = null;
        if (localCursor.moveToNext()) {
            localChatModel = new ChatModel();
            localChatModel.setChatid(getString(localCursor, "chatid"));
            localChatModel.setContent(getString(localCursor, "content"));
            localChatModel.setContenttype(getInt(localCursor, "contenttype"));
            localChatModel.setChattime(getInt(localCursor, "chattime"));
            localChatModel.setSubject(getString(localCursor, "subject"));
            localChatModel.setChattype(getInt(localCursor, "chattype"));
            localChatModel.setUnReadCount(getInt(localCursor, "newcount"));
            localChatModel.setGrouptype(getInt(localCursor, "group_type"));
            localChatModel.setCreatorid(getInt(localCursor, "creatorid"));
            localChatModel.setCreateTime(getInt(localCursor, "create_time"));
            localChatModel.setIsTop(getInt(localCursor, "is_top"));

            int chattype = localChatModel.getChattype();
            if (chattype == ConstantModel.Chattype.CHAT_SINGLE) {
                localChatModel.setSex(getContactSex(localChatModel.getChatid()));
            }
            // chattype 7 takes the creator's sex. This is an else-if chain, so the group-subject
            // branch is not tried for chattype 7.
            if (chattype == 7) {
                int creatorid = localChatModel.getCreatorid();
                localChatModel.setSex(getContactSex(String.valueOf(creatorid)));
            } else if ((chattype == ConstantModel.Chattype.CHAT_GROUP) && (localChatModel.getGrouptype() == 3)
                    && (TextUtils.isEmpty(localChatModel.getSubject()))) {
                // Unnamed group: build the subject from member names, dropping the trailing separator
                String subject = getChatMemberName(localChatModel.getChatid());
                if (!TextUtils.isEmpty(subject)) {
                    localChatModel.setSubject(subject.substring(0, subject.length() - 1));
                }
            }
        }
        localCursor.close();
        return localChatModel;
    }

    public void addChatMember(String chatID, int userID, String username) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("chatid", chatID);
        localContentValues.put("userid", Integer.valueOf(userID));
        localContentValues.put("username", username);
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        // Delete then insert, so the chatid/userid pair ends up with exactly one row carrying the
        // new name.
        String[] whereArgs = { chatID, String.valueOf(userID) };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_member", "chatid=? and userid=?", whereArgs);
        } else {
            NBSSQLiteInstrumentation.delete(localSQLiteDatabase1, "im_chat_member", "chatid=? and userid=?", whereArgs);
        }
        SQLiteDatabase localSQLiteDatabase2 = this.helper.getWritableDatabase("db_password_placeholder");
        if (!(localSQLiteDatabase2 instanceof SQLiteDatabase)) {
            localSQLiteDatabase2.insert("im_chat_member", null, localContentValues);
        } else {
            NBSSQLiteInstrumentation.insert(localSQLiteDatabase2, "im_chat_member", null, localContentValues);
        }
    }

    /**
     * Removes one member by user id; despite the parameter name it matches the userid column.
     */
    public void removeChatMember(String chatID, int ownerID) {
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        String whereArgs[] = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_member", "chatid=? and userid=?", whereArgs);
        } else {
            NBSSQLiteInstrumentation.delete(localSQLiteDatabase1, "im_chat_member", "chatid=? and userid=?", whereArgs);
        }
    }

    /**
     * Removes every member of the chat.
     */
    public void removeChatMember(String chatID) {
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        String whereArgs[] = { chatID };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_member", "chatid=?", whereArgs);
        } else {
            NBSSQLiteInstrumentation.delete(localSQLiteDatabase1, "im_chat_member", "chatid=?", whereArgs);
        }
    }

    /**
     * Members of a chat with profile fields, ordered by rank descending, then pinyin. The join
     * with im_dept_user drops members who have no department row, and GROUP BY keeps one row per
     * user when they have several.
     */
    public ArrayList<ChatMemberModel> loadChatMember(String chatid) {
        ArrayList localArrayList = new ArrayList();
        String sql = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_chat_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.chatid=? group by a.userid order by rank_id desc,pinyin";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userID = getInt(localCursor, "userid");

            ChatMemberModel localChatMemberModel = new ChatMemberModel();
            localChatMemberModel.setChatid(chatid);
            localChatMemberModel.setUserid(userID);

            String username;
            // Language 0 uses username. Other languages prefer a non-empty username_en, then
            // usercode. An empty result becomes the localized unknown label.
            if (lang == 0) {
                username = getString(localCursor, "username");
            } else if (getString(localCursor, "username_en") != null && getString(localCursor, "username_en").length() > 0) {
                username = getString(localCursor, "username_en");
            } else {
                username = getString(localCursor, "usercode");
            }
            if (TextUtils.isEmpty(username)) {
                username = this.context.getResources().getString(R.string.unkown);
            }
            localChatMemberModel.setUsername(username);
            localChatMemberModel.setSex(getInt(localCursor, "sex"));
            localChatMemberModel.setLocalAlbum(getString(localCursor, "localalbum"));
            localChatMemberModel.setAlbum(getString(localCursor, "album"));
            localArrayList.add(localChatMemberModel);
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Same query over im_fgroup_member, matched on its chatid column.
     */
    public ArrayList<ChatMemberModel> loadFixGroupMember(String chatid) {
        ArrayList localArrayList = new ArrayList();
        String sql = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_fgroup_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.chatid=? group by a.userid order by rank_id desc,pinyin";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userID = getInt(localCursor, "userid");

            ChatMemberModel localChatMemberModel = new ChatMemberModel();
            localChatMemberModel.setChatid(chatid);
            localChatMemberModel.setUserid(userID);

            String username;
            if (lang == 0) {
                username = getString(localCursor, "username");
            } else if (getString(localCursor, "username_en") != null && getString(localCursor, "username_en").length() > 0) {
                username = getString(localCursor, "username_en");
            } else {
                username = getString(localCursor, "usercode");
            }
            if (TextUtils.isEmpty(username)) {
                username = this.context.getResources().getString(R.string.unkown);
            }
            localChatMemberModel.setUsername(username);
            localChatMemberModel.setSex(getInt(localCursor, "sex"));
            localChatMemberModel.setLocalAlbum(getString(localCursor, "localalbum"));
            localChatMemberModel.setAlbum(getString(localCursor, "album"));
            localArrayList.add(localChatMemberModel);
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Like loadChatMember but ordered by rank only.
     */
    public ArrayList<ChatMemberModel> loadChatMemberByLevel(String chatid) {
        ArrayList localArrayList = new ArrayList();
        String sql = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_chat_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.chatid=? group by a.userid order by rank_id desc ";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userID = getInt(localCursor, "userid");

            ChatMemberModel localChatMemberModel = new ChatMemberModel();
            localChatMemberModel.setChatid(chatid);
            localChatMemberModel.setUserid(userID);

            String username;
            if (lang == 0) {
                username = getString(localCursor, "username");
            } else if (getString(localCursor, "username_en") != null && getString(localCursor, "username_en").length() > 0) {
                username = getString(localCursor, "username_en");
            } else {
                username = getString(localCursor, "usercode");
            }
            if (TextUtils.isEmpty(username)) {
                username = this.context.getResources().getString(R.string.unkown);
            }
            localChatMemberModel.setUsername(username);
            localChatMemberModel.setSex(getInt(localCursor, "sex"));
            localChatMemberModel.setLocalAlbum(getString(localCursor, "localalbum"));
            localChatMemberModel.setAlbum(getString(localCursor, "album"));
            localArrayList.add(localChatMemberModel);
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Appends the ids of chat members who have not left (dimission 0) and have an im_user row.
     */
    public void loadChatMemberID(String chatid, ArrayList<Integer> userIds) {
        String sql = "select * from im_chat_member as a,im_user as b where a.userid=b.user_id and a.chatid=? and b.dimission=0";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        while (localCursor.moveToNext()) {
            userIds.add(Integer.valueOf(getInt(localCursor, "userid")));
        }
        localCursor.close();
    }

    /**
     * Same for im_fgroup_member, keyed by groupid.
     */
    public void loadFixChatMemberID(String chatid, ArrayList<Integer> userIds) {
        String sql = "select * from im_fgroup_member as a,im_user as b where a.userid=b.user_id and a.groupid=? and b.dimission=0";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        while (localCursor.moveToNext()) {
            userIds.add(Integer.valueOf(getInt(localCursor, "userid")));
        }
        localCursor.close();
    }

    /**
     * All member ids from im_chat_member with no join, including members without an im_user row.
     * The count is logged.
     */
    public ArrayList<Integer> getChatMembers(String chatid) {
        ArrayList arrayList = new ArrayList();
        String sql = "select * from im_chat_member where chatid=?";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        while (localCursor.moveToNext()) {
            arrayList.add(Integer.valueOf(getInt(localCursor, "userid")));
        }
        Log.i("ChatDAO", "userids==" + arrayList.size());
        localCursor.close();
        return arrayList;
    }

    /**
     * Members of a group from im_cgroup_member ordered by pinyin, with login state from
     * ECloudApp.getUserLogintype and the same name fallback as loadChatMember.
     */
    public void loadVGroupMember(String chatid, ArrayList<ChatMemberModel> members) {
        String sql = "select userid,username,sex,localalbum,username_en,usercode from im_cgroup_member,im_user where userid = user_id and groupid=? order by pinyin";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userid = localCursor.getInt(localCursor.getColumnIndex("userid"));
            String username = localCursor.getString(localCursor.getColumnIndex("username"));
            String username_en = localCursor.getString(localCursor.getColumnIndex("username_en"));
            String usercode = localCursor.getString(localCursor.getColumnIndex("usercode"));
            int sex = localCursor.getInt(localCursor.getColumnIndex("sex"));
            String localAlbum = localCursor.getString(localCursor.getColumnIndex("localalbum"));

            ChatMemberModel localChatMemberModel = new ChatMemberModel();
            localChatMemberModel.setUserid(userid);
            if (lang == 0) {
                localChatMemberModel.setUsername(username);
            } else if (username_en != null && username_en.length() > 0) {
                localChatMemberModel.setUsername(username_en);
            } else {
                localChatMemberModel.setUsername(usercode);
            }
            if (TextUtils.isEmpty(localChatMemberModel.getUsername())) {
                localChatMemberModel.setUsername(this.context.getResources().getString(R.string.unkown));
            }
            localChatMemberModel.setSex(sex);
            int localLogintype = ECloudApp.getInstance().getUserLogintype(userid);
            localChatMemberModel.setLocalAlbum(localAlbum);
            localChatMemberModel.setState(localLogintype);
            members.add(localChatMemberModel);
        }
        localCursor.close();
    }

    /**
     * Members from im_fgroup_member by groupid, with login state. The rank and department join
     * match loadChatMember.
     */
    public void loadFGroupMember(String chatid, List<ChatMemberModel> members) {
        String sql = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_fgroup_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.groupid=? group by a.userid order by rank_id desc,pinyin";
        String[] selectionArgs = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery(localSQLiteDatabase, sql, selectionArgs);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userid = localCursor.getInt(localCursor.getColumnIndex("userid"));
            String username = localCursor.getString(localCursor.getColumnIndex("username"));
            String username_en = localCursor.getString(localCursor.getColumnIndex("username_en"));
            String usercode = localCursor.getString(localCursor.getColumnIndex("usercode"));
            int sex = localCursor.getInt(localCursor.getColumnIndex("sex"));
            String localAlbum = localCursor.getString(localCursor.getColumnIndex("localalbum"));
            int localLogintype = ECloudApp.getInstance().getUserLogintype(userid);

            ChatMemberModel localChatMemberModel = new ChatMemberModel();
            localChatMemberModel.setUserid(userid);
            if (lang == 0) {
                localChatMemberModel.setUsername(username);
            } else if (username_en != null && username_en.length() > 0) {
                localChatMemberModel.setUsername(username_en);
            } else {
                localChatMemberModel.setUsername(usercode);
            }
            if (TextUtils.isEmpty(localChatMemberModel.getUsername())) {
                localChatMemberModel.setUsername(this.context.getResources().getString(R.string.unkown));
            }
            localChatMemberModel.setSex(sex);
            localChatMemberModel.setLocalAlbum(localAlbum);
            localChatMemberModel.setState(localLogintype);
            members.add(localChatMemberModel);
        }
        localCursor.close();
    }

    /**
     * Adds the chat's member ids to the caller's set; duplicates collapse in the set.
     */
    public void loadChatMemberId(String chatid, HashSet<Integer> hashSet) {
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        String[] columns = this.ChatMembercolumns;
        String[] selectionArgs = { chatid };
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.query("im_chat_member", columns, "chatid = ?", selectionArgs, null, null, "username desc");
        } else {
            localCursor = NBSSQLiteInstrumentation.query(localSQLiteDatabase, "im_chat_member", columns, "chatid = ?", selectionArgs, null, null, "username desc");
        }
        while (localCursor.moveToNext()) {
            hashSet.add(getInt(localCursor, "userid"));
        }
        localCursor.close();
    }

    /**
     * Marks a group in im_cgroup as deleted. The row is kept.
     */
    public void updateVGroup2Delete(String chatid) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("isdeleted", Integer.valueOf(1));
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        String[] whereArgs = { chatid };
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localSQLiteDatabase.update("im_cgroup", localContentValues, "groupid=?", whereArgs);
        } else {
            NBSSQLiteInstrumentation.update(localSQLiteDatabase, "im_cgroup", localContentValues, "groupid=?", whereArgs);
        }
    }

    /**
     * Hides a chat by storing hide_status 1. Returns whether a row was inserted.
     */
    public boolean savePreferences(String cid) {
        long id;
        ContentValues values = new ContentValues();
        values.put("chatid", cid);
        values.put("hide_status", Integer.valueOf(1));
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        if (db instanceof SQLiteDatabase) {
            id = NBSSQLiteInstrumentation.insert(db, "ecloud_preferences", null, values);
        } else {
            id = db.insert("ecloud_preferences", null, values);
        }
        if (id > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unhides by deleting the preference row. True when a row was removed.
     */
    public boolean removePreferences(String cid) {
        long id;
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = cid;
        if (db instanceof SQLiteDatabase) {
            id = NBSSQLiteInstrumentation.delete(db, "ecloud_preferences", "chatid=?", strArr);
        } else {
            id = db.delete("ecloud_preferences", "chatid=?", strArr);
        }
        if (id > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the chat has no preference row.
     */
    public int getHideStatus(String cid) {
        int status = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = cid;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from ecloud_preferences where chatid = ?", strArr);
        } else {
            cursor = db.rawQuery("select * from ecloud_preferences where chatid = ?", strArr);
        }
        if (cursor.moveToFirst()) {
            status = getInt(cursor, "hide_status");
        }
        cursor.close();
        return status;
    }

    /**
     * The first row's _id for a msg_id, or 0 when none.
     */
    public int getIdFromMsgID(long msgID) {
        int _id = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = "" + msgID;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select _id from im_chat_content where msg_id = ?", strArr);
        } else {
            cursor = db.rawQuery("select _id from im_chat_content where msg_id = ?", strArr);
        }
        if (cursor.moveToFirst()) {
            _id = getInt(cursor, "_id");
        }
        cursor.close();
        return _id;
    }

    /**
     * Source msg id recorded on a message, or 0 when the row is missing.
     */
    public long getSrcMsgIdFromID(int id) {
        long mid = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] strArr = new String[1];
        strArr[0] = "" + id;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select yhwy_src_msg_id from im_chat_content where _id = ?", strArr);
        } else {
            cursor = db.rawQuery("select yhwy_src_msg_id from im_chat_content where _id = ?", strArr);
        }
        if (cursor.moveToFirst()) {
            mid = getLong(cursor, "yhwy_src_msg_id");
        }
        cursor.close();
        return mid;
    }

    /**
     * Loads every stored hide status into the caller's map. A later row overwrites an earlier one
     * for the same chat id.
     */
    public void getHideStatus(HashMap<String, Integer> preferenceMap) {
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from ecloud_preferences", null);
        } else {
            cursor = db.rawQuery("select * from ecloud_preferences", null);
        }
        while (cursor.moveToNext()) {
            preferenceMap.put(getString(cursor, "chatid"), Integer.valueOf(getInt(cursor, "hide_status")));
        }
        cursor.close();
    }

    /**
     * Sex from im_user, or 0 when the user is unknown.
     */
    public int getContactSex(String uid) {
        int sex = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] columns = new String[]{"sex"};
        String[] conditionValues = new String[1];
        conditionValues[0] = uid;
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, "im_user", columns, "user_id=?", conditionValues, null, null, null);
        } else {
            cursor = db.query("im_user", columns, "user_id=?", conditionValues, null, null, null);
        }
        if (cursor.moveToFirst()) {
            sex = getInt(cursor, "sex");
        }
        cursor.close();
        return sex;
    }

    /**
     * Lookup by column name. getColumnIndex returns -1 for a column absent from the cursor, and
     * the get call then throws, so every name passed must be in the query's result.
     */
    public String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Same contract as getString.
     */
    public int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * Same contract, for 64-bit values such as msg_id.
     */
    public long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    /**
     * Stores a broadcast for the recipient under the sender's employee name and notifies
     * broadcast/.
     */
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
            NBSSQLiteInstrumentation.insert(db, "im_broadcast", null, values);
        } else {
            db.insert("im_broadcast", null, values);
        }
        this.context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "broadcast/"), null);
    }

    /**
     * True when a broadcast with the same recipient, time, title, content and sender name already
     * exists.
     */
    public boolean getBroadCastIsExist(int senderUserID, int sendtime, int ecloudUserId, String title, String content) {
        String usersName = OrganizationDAO.getInstance().getEmployeeName(senderUserID);
        Cursor cursor = null;
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(ecloudUserId), String.valueOf(sendtime), title, content, usersName};
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_broadcast where recver =? and sendtime =? and title =? and content =? and sender =? ", params);
        } else {
            cursor = db.rawQuery("select * from im_broadcast where recver =? and sendtime =? and title =? and content =? and sender =? ", params);
        }
        cursor.moveToFirst();
        if (cursor == null || cursor.getCount() < 1) {
            return false;
        }
        return true;
    }

    /**
     * Deletes one broadcast by _id.
     */
    public void deleteBroadcast(int id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(id)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_broadcast", "_id=?", params);
        } else {
            db.delete("im_broadcast", "_id=?", params);
        }
    }

    /**
     * Deletes every broadcast received by the user.
     */
    public void deleteBroadcasts(int ecloudUserId) {
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(ecloudUserId)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "im_broadcast", "recverid=?", params);
        } else {
            db.delete("im_broadcast", "recverid=?", params);
        }
    }

    /**
     * Pages the user's broadcasts newest first. The second argument is the page size and the third
     * the page index, so 20 and 2 skip 40 rows.
     */
    public void loadBroadcasts(int ecloudUserId, int page, int offset, ArrayList<Broadcast> broadcastlist) {
        String sql = String.format("select _id,sendtime,title,content,url,sender from im_broadcast where recverid=%d order by sendtime desc limit %d offset %d", new Object[]{Integer.valueOf(ecloudUserId), Integer.valueOf(page), Integer.valueOf(page * offset)});
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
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

    /**
     * senderId is matched against recverid and the string against sender. Paging works as in the
     * form above.
     */
    public void loadBroadcasts(int senderId, String ecloudUserId, int page, int offset, ArrayList<Broadcast> broadcastlist) {
        String sql = String.format("select _id,sender,sendtime,title,content,url from im_broadcast where recverid=%d and sender=? order by sendtime desc limit %d offset %d", new Object[]{Integer.valueOf(senderId), Integer.valueOf(page), Integer.valueOf(page * offset)});
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{ecloudUserId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, params);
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

    /**
     * The newest newCount broadcasts from one sender, oldest first. Ids already in messageids are
     * skipped, and new ones are added to it.
     */
    public void loadNewBroadcasts(int ecloudUserId, String senderName, ArrayList<Broadcast> messagelist, int newCount, HashSet<Integer> messageids) {
        String sql = "select * from (select * from im_broadcast where recverid=? and sender=? ";
        sql = sql + " order by sendtime desc,_id desc ";
        sql = (sql + " limit " + newCount + " offset 0) ") + " b order by sendtime asc,_id asc";
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor = null;
        String[] params = new String[]{String.valueOf(ecloudUserId), senderName};
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, params);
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

    /**
     * Up to 20 broadcasts from one sender older than updateTime, or the newest 20 when it is 0,
     * oldest first, deduplicated through messageids.
     */
    public void loadBroadcasts(int ecloudUserId, String senderName, int updateTime, ArrayList<Broadcast> messagelist, HashSet<Integer> messageids) {
        String sql = "select * from (select * from ";
        sql = updateTime > 0 ? (sql + "(select * from im_broadcast where recverid=? and sender=? " + " and sendtime < " + updateTime) : sql + "(select * from im_broadcast where recverid=? and sender=? ";
        sql = sql + "  order by sendtime desc,_id desc) a limit 20 offset 0)  b order by sendtime asc, _id asc";
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor = null;
        String[] params = new String[]{String.valueOf(ecloudUserId), senderName};
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, params);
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

    /**
     * Counts all of the user's broadcasts, read or not.
     */
    public int getBroadcastCount(int ecloudUserId) {
        String sql = "select count(*) from im_broadcast where recverid=" + ecloudUserId;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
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

    /**
     * Returns an empty Broadcast when the id is not found.
     */
    public Broadcast getBroadcast(long UniqueID) {
        Broadcast broadcast = new Broadcast();
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{String.valueOf(UniqueID)};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select _id,sender,sendtime,title,content from im_broadcast where _id=? order by sendtime desc", params);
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

    /**
     * Same value as getUnreadCount.
     */
    public int getNewMessageCount(String chatid, int ecloudUserId) {
        int count = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{chatid, String.valueOf(ecloudUserId)};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select newcount from im_chat where chatid=? and userid=?", params);
        } else {
            cursor = db.rawQuery("select newcount from im_chat where chatid=? and userid=?", params);
        }
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Unread broadcast count, or 0 on error.
     */
    public int getNewBroadcastCount(int ecloudUserId) {
        int newcount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
            String[] params = new String[]{String.valueOf(ecloudUserId)};
            if (db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, "select count(*) from im_broadcast where recverid=? and read_flag=0", params);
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

    /**
     * Marks all of the user's broadcasts read and zeroes newcount on their chattype 8 chats.
     */
    public void updateBroadcastRead(int ecloudUserId) {
        this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj")
                .execSQL("update im_broadcast set read_flag=1 where recverid=? and read_flag=0", new String[]{String.valueOf(ecloudUserId)});
        this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj")
                .execSQL("update im_chat set newcount=0 where userid=? and chattype=8", new String[]{String.valueOf(ecloudUserId)});
    }

    /**
     * Zeroes newcount on one chat and notifies read/<chatid>, also through the message resolver
     * below API 16.
     */
    public void updateBroadcastListRead(String chatid, int userId) {
        SQLiteDatabase db = this.helper.getWritableDatabase("csair_ecloud_longfor2014_zhj");
        ContentValues values = new ContentValues();
        values.clear();
        values.put("newcount", Integer.valueOf(0));
        String[] params = new String[]{chatid, String.valueOf(userId)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, "im_chat", values, "chatid=? and userid=?", params);
        } else {
            db.update("im_chat", values, "chatid=? and userid=?", params);
        }
        this.context.getContentResolver().notifyChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatid), null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ECloudApp.i().getMessageContentResolver().notifyMessageChange(Uri.withAppendedPath(Chat.CONTENT_URI, "read/" + chatid));
        }
    }

    /**
     * Number of member rows. The loop assigns getCount, so no rows give 0.
     */
    public int getChatMemberCount(String chatId) {
        int s = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{chatId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, "im_chat_member", null, "chatid = ?", params, null, null, null);
        } else {
            cursor = db.query("im_chat_member", null, "chatid = ?", params, null, null, null);
        }
        while (cursor.moveToNext()) {
            s = cursor.getCount();
        }
        cursor.close();
        return s;
    }

    /**
     * The last matching row wins, or null when none.
     */
    public String getChatIdByMsgId(long msgId) {
        String chatId = null;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{"" + msgId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select chatid from im_chat_content where msg_id = ?", params);
        } else {
            cursor = db.rawQuery("select chatid from im_chat_content where msg_id = ?", params);
        }
        while (cursor.moveToNext()) {
            chatId = getString(cursor, "chatid");
        }
        cursor.close();
        return chatId;
    }

    /**
     * The last matching row wins, or 0 when none.
     */
    public int getIdByMsgId(long msgId) {
        int _id = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{"" + msgId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select _id from im_chat_content where msg_id = ?", params);
        } else {
            cursor = db.rawQuery("select _id from im_chat_content where msg_id = ?", params);
        }
        while (cursor.moveToNext()) {
            _id = getInt(cursor, "_id");
        }
        cursor.close();
        return _id;
    }

    /**
     * Member names, each followed by "、", so two members give "A、B、". Callers cut the final
     * separator. No members give "".
     */
    public String getChatMemberName(String chatId) {
        StringBuffer members = new StringBuffer();
        SQLiteDatabase db = this.helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
        String[] params = new String[]{chatId};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select username from im_chat_member where chatid = ?", params);
        } else {
            cursor = db.rawQuery("select username from im_chat_member where chatid = ?", params);
        }
        while (cursor.moveToNext()) {
            members.append(getString(cursor, "username")).append("、");
        }
        cursor.close();
        return members.toString();
    }

    /**
     * Member ids widened to long.
     */
    public void getChatMemberUserid(String chatid, ArrayList<Long> result)
    {
        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String sql = "select userid from im_chat_member where chatid = ?";
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[]{
                    chatid
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{
                    chatid
            });
        }
        while (c.moveToNext())
        {
            result.add((long)this.getInt(c,"userid"));
        }
        c.close();
    }

    /**
     * @param prevDate 上一条消息的时间
     * @param currentDate 当前消息时间
     * @return 当前消息的发送时间据上一条消息时间过去了3分，刚返回当前信息发送时间，否则返回空字串
     */
    public static String getFristDate(int prevDate, int currentDate){
        // prev 0 always gives a label. With prev 1000, current 1200 gives a label (gap 200) and
        // 1150 gives "". Times are seconds and are multiplied by 1000 for Date.
        if(prevDate==0 || currentDate-prevDate>180){
            Date time = new Date(((long)currentDate)*1000);
            return sdf.format(time);
        }
        return "";
    }

    /**
     * @param prevDate 上一条消息的时间
     * @param currentDate 当前消息时间
     * @return 当前消息的发送时间据上一条消息时间过去了3分，刚返回当前信息发送时间，否则返回空字串
     */
    public static String getLastDate(int prevDate, int currentDate){
        // Same rule and format as getFristDate.
        if(prevDate==0 || currentDate-prevDate>180){
            Date time = new Date(((long)currentDate)*1000);
            return sdf.format(time);
        }
        return "";
    }

    /**
     * @param prevDate 上一条消息的时间
     * @param currentDate 当前消息时间
     * @return 上一条消息时间比当前消息晚3分钟以上，则返回当前信息发送时间，否则返回空字串
     */
    public static String getHistoryLastDate(int prevDate, int currentDate){
        // Reversed gap for lists running backwards in time: prev 1000 with current 800 gives a
        // label, while current 900 does not.
        if(prevDate==0 || prevDate-currentDate>180){
            Date time = new Date(((long)currentDate)*1000);
            return sdf.format(time);
        }
        return "";
    }
    /**
     * REPLACE INTO deletes any row that conflicts on a unique constraint before inserting.
     */
    public void saveGroupTimespan(String groupId, int timespan)
    {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "replace into group_timespan(group_id,timespan) values(?,?)";
        db.execSQL(sql, new Object[] {
                groupId, timespan
        });
    }

    /**
     * Returns 0 when there is no row.
     */
    public int getGroupTimespan(String groupId)
    {
        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String sql = "select timespan from group_timespan where group_id=?";
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[] {
                    groupId
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery(db,sql,new String[] {
                    groupId
            });
        }
        int result = 0;
        if (c.moveToNext())
        {
            result = c.getInt(0);
        }
        c.close();
        return result;
    }

    /**
     * An empty or null id clears the whole table.
     */
    public void DeleteGroupTimespan(String groupId)
    {
        if (TextUtils.isEmpty(groupId))
        {
            SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");

            String sql = "delete from group_timespan";
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL(sql);
            }else {
                NBSSQLiteInstrumentation.execSQL(db,sql);
            }
        }
        else
        {
            SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            String sql = "delete from group_timespan where group_id=?";
            db.execSQL(sql, new String[] {
                    groupId
            });
        }
    }

    /**
     * Creator id of the chat, or 0.
     */
    public int getYhwySenderId(String chatId)
    {
        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String sql = "select creatorid from im_chat where chatid=?";
        int result = 0;
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[] {
                    chatId
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery(db,sql,new String[] {
                    chatId
            });
        }

        if (c.moveToNext())
        {
            result = c.getInt(0);
        }
        c.close();
        return result;
    }

    /**
     * Same paging as loadChatContents but 15 rows per call. The start time is concatenated into
     * the SQL.
     */
    public void loadYhwyChatContent(String chatId, int myUserId, int lastChatTime,ArrayList<ChatContentModel> result, HashSet<Integer> loadedIds)
    {
        String sql = null;
        if (lastChatTime > 0)
        {

            sql = "select * from (select * from (select * from im_chat_content where chatid=? and ownerid=?  and chattime < "+(lastChatTime);
        }
        else
        {
            sql = "select * from (select * from (select * from im_chat_content where chatid=? and ownerid=? ";
        }
        sql += "  order by chattime desc,_id desc) a limit 15 offset 0)  b order by chattime asc, _id asc";
        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[] {
                    chatId,String.valueOf(myUserId)
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery(db,sql,new String[] {
                    chatId,String.valueOf(myUserId)
            });
        }
        ChatContentModel ccm = null;
        OrganizationDAO oragnizationDAO = OrganizationDAO.getInstance();
        int lastDate = 0;
        while (c.moveToNext())
        {
            ccm = new ChatContentModel();
            int _id = this.getInt(c, "_id");
            // Rows already loaded are skipped and not counted for labels.
            if (!loadedIds.contains(_id))
            {
                loadedIds.add(_id);
                ccm.setId(_id);
                ccm.setMsgid(this.getLong(c,"msg_id"));
                ccm.setChatid(this.getString(c, "chatid"));
                ccm.setUserid(this.getInt(c, "userid"));
                ccm.setContent(this.getString(c, "content"));
                ccm.setContenttype(this.getInt(c,"contenttype"));
                int chatTime = this.getInt(c, "chattime");
                ccm.setChattime(chatTime);
                ccm.setChatdate(getFristDate(lastDate, chatTime));
                ccm.setAttachment(this.getString(c, "attachment"));
                ccm.setAttachmentName(this.getString(c, "attachment_name"));
                ccm.setAttachmentUrl(this.getString(c, "attachment_url"));
                ccm.setAttachmentSize(this.getInt(c,"attachment_size"));
                ccm.setReadflag(this.getInt(c,"readflag"));
                if(ccm.getAttachment()!=null) ccm.setAttachment(ccm.getAttachment().replace("/acme_ecloud/", "/CTX/"));

                int sendflag = this.getInt(c, "sendflag");
                if(sendflag==1){
                    ccm.setSendflag(2);
                }else {
                    ccm.setSendflag(sendflag);
                }
                UserShortInfo user = oragnizationDAO.getUserShortInfo(ccm.getUserid());
                if(user==null){
                    ccm.setUsername(context.getResources().getString(R.string.unkown));
                    ccm.setUserSex(1);
                }else {
                    ccm.setUsername(user.getUsername());
                    ccm.setUserSex(user.getSex());
                }

                ccm.setListenflag(this.getInt(c, "listenflag"));
                ccm.setMsgid(this.getLong(c,"msg_id"));
                ccm.setReceipt(this.getInt(c, "receipt"));
                ccm.setFromToFlag(this.getInt(c,"fromToFlag"));
                ccm.setMsgType(this.getInt(c,"msg_type"));
                ccm.setYhbyReadTag(this.getInt(c,"yhby_read_tag"));
                if(ccm.getFromToFlag()==2){
                    int allYhbyMember = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(ccm.getMsgid()));
                    ccm.setYhbyCount(YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(ccm.getMsgid()), 1)+"/"+allYhbyMember);
                }
                result.add(ccm);
                if(chatTime-lastDate>180){
                    lastDate = chatTime;
                }
            }
        }
        c.close();
    }


    // 将创建超过3天的 chattype=7 会话迁移到以创建者id为chatid的会话中
    public void migrateYHWY()
    {
        // Reads every chattype 7 chat first, then processes them one at a time.
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "select  *  from im_chat where chattype=7";
        Cursor cYhwy;
        if (!(db instanceof SQLiteDatabase))
        {
            cYhwy = db.rawQuery(sql, null);
        }
        else
        {
            cYhwy = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        }
        ArrayList<ChatModel> chatsWithYhwy = new ArrayList<ChatModel>();

        ChatModel cm;
        while (cYhwy.moveToNext())
        {
            cm = new ChatModel();

            cm.setChatid(this.getString(cYhwy, "chatid"));
            cm.setSubject(this.getString(cYhwy, "subject"));
            cm.setChattype(this.getInt(cYhwy, "chattype"));
            cm.setCreatorid(this.getInt(cYhwy, "creatorid"));
            cm.setContent(this.getString(cYhwy, "content"));
            cm.setContenttype(this.getInt(cYhwy, "contenttype"));
            cm.setChattime(this.getInt(cYhwy, "chattime"));
            cm.setUserid(this.getInt(cYhwy, "userid"));
            cm.setUnReadCount(this.getInt(cYhwy, "newcount"));
            cm.setCreateTime(this.getInt(cYhwy, "create_time"));

            chatsWithYhwy.add(cm);
        }
        cYhwy.close();
        // Estimate of server time in milliseconds: the last server time times 1000 plus the
        // elapsed realtime since it was recorded. Server time 1000 s and 500 ms elapsed give
        // 1,000,500.
        long current = ECloudApp.getInstance().getServerCurrentTime() * 1000L
                + (SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime());

        for (ChatModel chat: chatsWithYhwy)
        {
            long createTime = chat.getCreateTime() * 1000L;
            String chatId = chat.getChatid();
            // A chat without create_time falls back to its oldest message's time.
            if (createTime == 0)
            {
                String sqlForCreateTime = "select chattime from im_chat_content where chatid=? order by chattime asc, _id asc";
                Cursor c;
                if(!(db instanceof SQLiteDatabase)){
                    c = db.rawQuery(sqlForCreateTime, new String[] {
                            chatId
                    });
                }else {
                    c = NBSSQLiteInstrumentation.rawQuery(db,sqlForCreateTime,new String[] {
                            chatId
                    });
                }
                if (c.moveToNext())
                {
                    createTime = c.getInt(0) * 1000L;
                }
                c.close();
            }
            // Older than three days (259,200,000 ms): its messages move to the chat keyed by the
            // creator id.
            if (current - createTime > 3 * 24 * 60 * 60 * 1000L)
            {
                db.execSQL("update im_chat_content set chatid=? where chatid=?", new Object[] {
                        chat.getCreatorid(), chatId	});

                String sqlForSyht = "select chattime,deleted from im_chat where userid=? and chatid=?";
                Cursor cSyht;
                if(!(db instanceof SQLiteDatabase)){
                    cSyht = db.rawQuery(sqlForSyht, new String[] {
                            String.valueOf(chat.getUserid()), String.valueOf(chat.getCreatorid())
                    });
                }else {
                    cSyht = NBSSQLiteInstrumentation.rawQuery(db,sqlForSyht,new String[] {
                            String.valueOf(chat.getUserid()), String.valueOf(chat.getCreatorid())
                    });
                }
                // If the owner already has a chat with the creator, merge into it and delete the
                // old row.
                if (cSyht.moveToNext())
                {
                    int syhtTime = cSyht.getInt(0);
                    int syhtDeleted = cSyht.getInt(1);
                    // An older target gets the summary, deleted cleared and unread added: 2 plus 3
                    // gives 5. Otherwise only unread is added, or only deleted is cleared.
                    if (syhtTime < chat.getChattime())
                    {
                        db.execSQL(
                                "update im_chat set deleted=0,  content=?, contenttype=?,chattime=?,newcount=newcount+? where chatid=?  and userid=? and chattime<?",
                                new Object[] {
                                        chat.getContent(), chat.getContenttype(), chat.getChattime(),chat.getUnReadCount(), chat.getCreatorid(), chat.getUserid(), chat.getChattime()});
                    }
                    else if(chat.getUnReadCount()>0)
                    {
                        db.execSQL("update im_chat set  newcount=newcount+?,deleted=0  where chatid=?  and userid=?", new Object[] {
                                chat.getUnReadCount(), chat.getCreatorid(), chat.getUserid()
                        });
                    }
                    else if(syhtDeleted!=0)
                    {
                        db.execSQL("update im_chat set  deleted=0  where chatid=?  and userid=?", new Object[] {
                                chat.getCreatorid(), chat.getUserid()
                        });
                    }
                    db.execSQL("delete from im_chat where chatid=?  and userid=? ", new Object[] {
                            chat.getChatid(), chat.getUserid()
                    });
                }
                else
                {
                    // With no target chat, the row itself is renamed to the creator id and becomes
                    // chattype 0.
                    db.execSQL("update im_chat set chatid=?,chattype=? where chatid=?", new Object[] {
                            chat.getCreatorid(),
                            0,
                            chat.getChatid()
                    });
                }
                cSyht.close();
            }
            else
            {
                db.execSQL("update im_chat set create_time=? where chatid=?", new Object[] {
                        createTime, chatId
                });
            }
        }
    }

    /**
     * Single-chat version. Returns true when the chat is not chattype 7 or was migrated, false
     * when it is three days old or younger. It skips the message-time fallback and does not add
     * unread counts.
     */
    public boolean migrateYHWY(String chatId)
    {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "select  *  from im_chat where chatid=? and chattype=7";
        Cursor cYhwy;
        if (!(db instanceof SQLiteDatabase))
        {
            cYhwy = db.rawQuery(sql, new String[] {
                    chatId
            });
        }
        else
        {
            cYhwy = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[] {
                    chatId
            });
        }

        ChatModel cm = null;
        if (cYhwy.moveToNext())
        {
            cm = new ChatModel();

            cm.setChatid(this.getString(cYhwy, "chatid"));
            cm.setSubject(this.getString(cYhwy, "subject"));
            cm.setChattype(this.getInt(cYhwy, "chattype"));
            cm.setCreatorid(this.getInt(cYhwy, "creatorid"));
            cm.setContent(this.getString(cYhwy, "content"));
            cm.setContenttype(this.getInt(cYhwy, "contenttype"));
            cm.setChattime(this.getInt(cYhwy, "chattime"));
            cm.setUserid(this.getInt(cYhwy, "userid"));
            cm.setUnReadCount(this.getInt(cYhwy, "newcount"));
            cm.setCreateTime(this.getInt(cYhwy, "create_time"));
        }
        cYhwy.close();

        if (cm == null)
        {
            return true;
        }
        long current = ECloudApp.getInstance().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime());
        long createTime = cm.getCreateTime() * 1000L;
        chatId = cm.getChatid();
        if (current - createTime > 3 * 24 * 60 * 60 * 1000L)
        {
            db.execSQL("update im_chat_content set chatid=? where chatid=?", new Object[] {
                    cm.getCreatorid(), chatId	});

            String sqlForSyht = "select chattime,deleted from im_chat where userid=? and chatid=?";
            Cursor cSyht;
            if(!(db instanceof SQLiteDatabase)){
                cSyht = db.rawQuery(sqlForSyht, new String[] {
                        String.valueOf(cm.getUserid()), String.valueOf(cm.getCreatorid())
                });
            }else {
                cSyht = NBSSQLiteInstrumentation.rawQuery(db,sqlForSyht,new String[] {
                        String.valueOf(cm.getUserid()), String.valueOf(cm.getCreatorid())
                });
            }
            if (cSyht.moveToNext())
            {
                int syhtTime = cSyht.getInt(0);
                int syhtDeleted = cSyht.getInt(1);
                if (syhtTime < cm.getChattime())
                {
                    db.execSQL(
                            "update im_chat set deleted=0,  content=?, contenttype=?,chattime=? where chatid=?  and userid=? and chattime<?",
                            new Object[] {
                                    cm.getContent(), cm.getContenttype(), cm.getChattime(), cm.getCreatorid(), cm.getUserid(), cm.getChattime()});
                }
                else if(syhtDeleted!=0)
                {
                    db.execSQL("update im_chat set  deleted=0  where chatid=?  and userid=?", new Object[] {
                            cm.getCreatorid(), cm.getUserid()
                    });
                }
                db.execSQL("delete from im_chat where chatid=?  and userid=? ", new Object[] {
                        cm.getChatid(), cm.getUserid()
                });
            }
            else
            {
                db.execSQL("update im_chat set chatid=?,chattype=? where chatid=?", new Object[] {
                        cm.getCreatorid(),
                        0,
                        cm.getChatid()
                });
            }
            cSyht.close();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 查找包含特定成员的群组的id
     */
    public String findChatGroupID(int[] members){

        // Searches groups the user created (creatorid equals userid, chattype 1), newest first,
        // for one whose member rows match members. Returns its id or "".
        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String chat_group_id = "";
        String sql = "select chatid from im_chat where chattype = ? and creatorid = userid order by chattime desc";
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[]{
                    String.valueOf(1)
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery(db,sql,new String[]{
                    String.valueOf(1)
            });
        }
        int i,j=0;
        int len = members.length;
        while (c.moveToNext()){
            String temp_chat_group_id = c.getString(c.getColumnIndex("chatid"));
            if(!"".equals(temp_chat_group_id.trim())){  // 根据群组id查找成员
                SQLiteDatabase db_member = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
                Cursor c_member;
                String sql_member = "select userid from im_chat_member where chatid = ?";
                if(!(db_member instanceof SQLiteDatabase)){
                    c_member = db_member.rawQuery(sql_member, new String[]{temp_chat_group_id});
                }else {
                    c_member = NBSSQLiteInstrumentation.rawQuery(db_member,sql_member,new String[]{temp_chat_group_id});
                }
                i = 0;
                j = 0;
                while (c_member.moveToNext()){
                    int member = getInt(c_member,"userid");
                    // i is not reset between rows, so each row is searched for from the last match
                    // on. With members {1,2,3} and rows 1, 2, 3, the matches fall at i 0, 1, 2 and
                    // j ends at 3.
                    for(;i<len;i++){
                        if(member==members[i]) break;
                    }
                    if(i>=len) break;
                    j++;
                    if(j>len) break;
                }
                c_member.close();
                // A group is chosen when the scan ended with i inside the array and exactly len
                // rows matched.
                if(i<len && j==len){
                    chat_group_id = temp_chat_group_id;
                    break;
                }else {
                    continue;
                }
            }else {
                continue;
            }
        }
        c.close();
        return chat_group_id;
    }

    /**
     * 0 gives the month-day pattern; any other value gives month/day/year. Both add HH:mm.
     */
    public static void setDateFormat(int datetype){
        if(datetype==0){
            sdf = new SimpleDateFormat("M月d日  HH:mm");
        }else {
            sdf = new SimpleDateFormat("M/d/y  HH:mm");
        }
    }


    /**
     * All file messages (contenttype 4) with fromToFlag 1 for the owner, newest first.
     */
    public List<ChatContentModel> getFiles(int myUserId){
        List<ChatContentModel> list = new ArrayList<ChatContentModel>();

        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String sql = "select * from im_chat_content where ownerid = ? and contenttype = 4 and fromToFlag=1 order by chattime desc";
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[] {
                    String.valueOf(myUserId)
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery(db,sql,new String[] {
                    String.valueOf(myUserId)
            });
        }

        ChatContentModel ccm = null;
        OrganizationDAO oragnizationDAO = OrganizationDAO.getInstance();
        while (c.moveToNext())
        {
            ccm = new ChatContentModel();

            ccm.setId(this.getInt(c, "_id"));
            ccm.setMsgid(this.getLong(c,"msg_id"));
            ccm.setChatid(this.getString(c, "chatid"));
            ccm.setUserid(this.getInt(c, "userid"));
            ccm.setContent(this.getString(c, "content"));
            ccm.setContenttype(this.getInt(c,"contenttype"));
            ccm.setChattime(this.getInt(c, "chattime"));

            ccm.setAttachment(this.getString(c, "attachment"));
            ccm.setAttachmentName(this.getString(c, "attachment_name"));
            ccm.setAttachmentUrl(this.getString(c, "attachment_url"));
            ccm.setAttachmentSize(this.getInt(c,"attachment_size"));
            ccm.setReadflag(this.getInt(c,"readflag"));
            ccm.setSendflag(this.getInt(c, "sendflag"));
            ccm.setReceipt(this.getInt(c, "receipt"));
            ccm.setMsgid(this.getLong(c,"msg_id"));
            ccm.setListenflag(this.getInt(c, "listenflag"));
            ccm.setFromToFlag(this.getInt(c,"fromToFlag"));
            ccm.setYhbyReadTag(this.getInt(c,"yhby_read_tag"));
            ccm.setMsgType(this.getInt(c,"msg_type"));
            ccm.setIsthumbnail(this.getInt(c,"isthumbnail"));
            if(ccm.getAttachment()!=null) ccm.setAttachment(ccm.getAttachment().replace("/acme_ecloud/", "/CTX/"));
            if(ccm.getFromToFlag()==2){
                int allYhbyMember = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(ccm.getMsgid()));
                ccm.setYhbyCount(YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(ccm.getMsgid()), 1)+"/"+allYhbyMember);
            }
            UserShortInfo user = oragnizationDAO.getUserShortInfo(ccm.getUserid());
            if(user==null){
                ccm.setUsername(context.getResources().getString(R.string.unkown));
                ccm.setUserSex(1);
            }else {
                ccm.setUsername(user.getUsername());
                ccm.setUserSex(user.getSex());
            }
            list.add(ccm);
        }
        c.close();
        return list;
    }

    /**
     * Inserts an im_file row. download_flag is stored as 1 or 0.
     */
    public void saveChatFile(final ChatFileModel chat) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("ownerid", chat.getOwnerid());
        values.put("chatid", chat.getChatid());
        values.put("msg_id", chat.getMessageid());
        values.put("senderid", chat.getSenderid());
        values.put("sendtime", chat.getSenderTime());
        values.put("file_path", chat.getFilePath());
        values.put("file_name", chat.getFileName());
        values.put("file_url", chat.getFileUrl());
        values.put("file_size", chat.getFileSize());
        values.put("file_load_size", chat.getFileLoadSize());
        values.put("download_flag", chat.isDownload() ? Integer.valueOf(1) : Integer.valueOf(0));
        values.put("expire_flag", chat.getExpireFlag());
        if (!(db instanceof SQLiteDatabase)) {
            db.insert("im_file", null, values);
        } else {
            NBSSQLiteInstrumentation.insert(db, "im_file", null, values);
        }
    }

    /**
     * 删除同一文件的旧记录后重新插入
     * @param chat 文件记录
     */
    public void updateChateFile(final ChatFileModel chat)
    {
        // Replaces any rows with the same owner, URL and msg id.
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        boolean isnstrumented = (db instanceof SQLiteDatabase);
        String where = "ownerid = ? and file_url=? and msg_id = ?";
        String[] whereArgs = new String[] {chat.getOwnerid() + "", chat.getFileUrl(), chat.getMessageid() + "" };
        if (!isnstrumented)                       db.delete("im_file", where, whereArgs);
        else                                           NBSSQLiteInstrumentation.delete(db, "im_file", where, whereArgs);

        ContentValues values = new ContentValues();
        values.put("ownerid", chat.getOwnerid());
        values.put("chatid", chat.getChatid());
        values.put("msg_id", chat.getMessageid());
        values.put("senderid", chat.getSenderid());
        values.put("sendtime", chat.getSenderTime());
        values.put("file_path", chat.getFilePath());
        values.put("file_name", chat.getFileName());
        values.put("file_url", chat.getFileUrl());
        values.put("file_size", chat.getFileSize());
        values.put("file_load_size", chat.getFileLoadSize());
        values.put("download_flag", chat.isDownload() ? Integer.valueOf(1) : Integer.valueOf(0));
        values.put("expire_flag", chat.getExpireFlag());
        if (!isnstrumented)                                            db.insert("im_file", null, values);
        else                                           NBSSQLiteInstrumentation.insert(db, "im_file", null, values);
    }

    /**
     * All file records, newest first, skipping those whose message was withdrawn. Each check runs
     * one extra query per row.
     */
    public ArrayList<ChatFileModel> loadChatFile(int ownerId) {
        ArrayList<ChatFileModel> ret = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "ownerid = ? order by sendtime desc";   //排序条件
        String[] whereArgs = new String[] { String.valueOf(ownerId) };
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_file", null, sql, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(db, "im_file", null, sql, whereArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            ChatFileModel chat = new ChatFileModel();
            chat.setOwnerid(ownerId);
            chat.setId(getInt(cursor, "_id"));
            chat.setChatid(getString(cursor, "chatid"));
            long msg_id = getLong(cursor, "msg_id");
            if(getFileRevoke(msg_id))                 continue;   //跳过已撤回的文件消息
            chat.setMessageid(msg_id);
            chat.setSenderid(getInt(cursor, "senderid"));
            chat.setSenderTime(getInt(cursor, "sendtime"));
            chat.setFilePath(getString(cursor, "file_path"));
            chat.setFileName(getString(cursor, "file_name"));
            chat.setFileUrl(getString(cursor, "file_url"));
            chat.setFileSize(getInt(cursor, "file_size"));
            chat.setFileLoadSize(getInt(cursor, "file_load_size"));
            chat.setDownload(getInt(cursor, "download_flag") == 1);
            chat.setExpireFlag(getInt(cursor, "expire_flag"));
            ret.add(chat);
        }
        cursor.close();
        return ret;
    }

    /**
     * 按msg_id查询im_chat_content表，最后一条记录的msg_type为50(撤回)时返回true
     * @param msglong 消息id
     * @return 是否已撤回
     */
    public boolean getFileRevoke(long msglong)
    {
        boolean revoke=false;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql="select msg_type from im_chat_content where msg_id = ?";
        String[] whereArgs = new String[] { String.valueOf(msglong) };    //msg_id
        Cursor cursor;
        if(!(db instanceof  SQLiteDatabase))
        {
            cursor=db.rawQuery(sql,whereArgs);
        }else {
            cursor=NBSSQLiteInstrumentation.rawQuery(db,sql,whereArgs);
        }
        while (cursor.moveToNext())
        {
            int tag=getInt(cursor,"msg_type");
            revoke = (tag==50);
        }
        cursor.close();
        return revoke;
    }

    /**
     * SQLite's LIMIT a,b skips a rows and returns b, so offset 20 and limit 10 return rows 21 to
     * 30. Withdrawn files are not filtered here.
     */
    public ArrayList<ChatFileModel> loadChatFile(int ownerId, int offset, int limit) {
        ArrayList<ChatFileModel> ret = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

        Cursor cursor;
        String[] whereArgs = new String[] { String.valueOf(ownerId), String.valueOf(offset), String.valueOf(limit) };
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from im_file where ownerid = ? order by sendtime desc limit ?,? ", whereArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select * from im_file where ownerid = ? order by sendtime desc limit ?,? ", whereArgs);
        }
        while (cursor.moveToNext()) {
            ChatFileModel chat = new ChatFileModel();
            chat.setOwnerid(ownerId);
            chat.setId(getInt(cursor, "_id"));
            chat.setChatid(getString(cursor, "chatid"));
            chat.setMessageid(getLong(cursor, "msg_id"));
            chat.setSenderid(getInt(cursor, "senderid"));
            chat.setSenderTime(getInt(cursor, "sendtime"));
            chat.setFilePath(getString(cursor, "file_path"));
            chat.setFileName(getString(cursor, "file_name"));
            chat.setFileUrl(getString(cursor, "file_url"));
            chat.setFileSize(getInt(cursor, "file_size"));
            chat.setFileLoadSize(getInt(cursor, "file_load_size"));
            chat.setDownload(getInt(cursor, "download_flag") == 1);
            chat.setExpireFlag(getInt(cursor, "expire_flag"));
            ret.add(chat);
        }
        cursor.close();
        return ret;
    }

    /**
     * Counts every file record of the owner.
     */
    public int getChatFileTotal(int ownerId) {
        int total = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        Cursor cursor;
        String[] whereArgs = new String[] { String.valueOf(ownerId) };
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select count(*) as total from im_file where ownerid = ? ", whereArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select count(*) as total from im_file where ownerid = ? ", whereArgs);
        }
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex("total"));
        }
        cursor.close();
        return total;
    }

    /**
     * Deletes one im_file row by _id through execSQL.
     */
    public void deleteChatFile(int id) {
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "delete from im_file where _id = ?";
        Object[] args = new Object[] { Integer.valueOf(id) };
        db.execSQL(sql, args);
    }

    /**
     * True when the first row has a non-zero deleted value. A missing row gives false.
     */
    public boolean isDeletedChat(String chatId, int userId) {
        boolean ret = false;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "chatid = ? and userid = ?";
        String[] whereArgs = new String[] { chatId, String.valueOf(userId) };
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat", null, sql, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(db, "im_chat", null, sql, whereArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            int deleted = getInt(cursor, "deleted");
            ret = deleted != 0;
            break;
        }
        cursor.close();
        return ret;
    }

    /**
     * userid must parse as an int, or NumberFormatException is thrown before anything is written.
     */
    public void markAllRead(String userid) {
        updateBroadcastRead(Integer.parseInt(userid));
        updateAllMessageRead(Integer.parseInt(userid));
    }

    /**
     * True only when exactly one message row has this chat id, for any owner. Zero or several rows
     * give false.
     */
    public boolean isNotExistChatContent(String chat_id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String[] whereArgs = new String[] { String.valueOf(chat_id) };
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select msg_id from im_chat_content where chatid=?",whereArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db,"select msg_id from im_chat_content where chatid=?",whereArgs);
        }

        int count = cursor.getCount();
        cursor.close();
        return count == 1;
    }

    /**
     * Sum of app_unreadcount over light_app. An error leaves the sum read so far.
     */
    public int getAllUnread() {
        int unreadcount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.rawQuery("select app_unreadcount from light_app", null);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(db,
                        "select app_unreadcount from light_app", null);
            }
            while (cursor.moveToNext()) {
                unreadcount = unreadcount + cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        return unreadcount;
    }

    /**
     * Lowers newcount by 2 on every row of the chat, to 0 below 2: 5 becomes 3 and 1 becomes 0.
     */
    public void upDateChatMessageCount(String id) {
        int newcount = 0;
        int surplus = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery("select newcount from im_chat where chatid = ?",
                    new String[]{id});
        }else{
            cursor = NBSSQLiteInstrumentation.rawQuery(db,
                    "select newcount from im_chat where chatid = ?",
                    new String[]{id});
        }
        System.out.println("2撤回=============>>>>>>>>>>>>>>>>>>>>>>>>");
        while (cursor.moveToNext()) {
            System.out.println("3撤回=============>>>>>>>>>>>>>>>>>>>>>>>>"+newcount);
            newcount = getInt(cursor, "newcount");
        }
        if(newcount >= 2){
            surplus = newcount - 2;
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("newcount", surplus);
        SQLiteDatabase mdb = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String mwhereClause = "chatid = ? ";
        String[] mwhereArgs = new String[] { id };
        if(!(mdb instanceof SQLiteDatabase)){
            mdb.update("im_chat", values, mwhereClause, mwhereArgs);
        }else{
            NBSSQLiteInstrumentation.update(mdb,
                    "im_chat",
                    values,
                    mwhereClause ,
                    mwhereArgs);
        }
    }

    /**
     * Updates every favourite row with this msg_id.
     */
    public void updateFilePath(String msgid, String accessoryPath, int isThumbnail) {
        ContentValues values = new ContentValues();
        values.put("filepath", accessoryPath);
        values.put("isthumbnail", Integer.valueOf(isThumbnail));
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String whereClause = "msg_id = ?";
        String[] whereArgs = new String[] { msgid };
        if(!(db instanceof SQLiteDatabase)){
            db.update("im_chat_collection", values, whereClause, whereArgs);
        }else{
            NBSSQLiteInstrumentation.update(db,
                    "im_chat_collection",
                    values,
                    whereClause ,
                    whereArgs);
        }
    }

    /**
     * Updates the path and message text by msg_id.
     */
    public void updateLongContentFilePath(String msgId, String longContentPath, String text) {
        ContentValues values = new ContentValues();
        values.put("filepath", longContentPath);
        values.put("message", text);
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String whereClause = "msg_id = ?";
        String[] whereArgs = new String[] { msgId };
        if(!(db instanceof SQLiteDatabase)){
            db.update("im_chat_collection", values, whereClause, whereArgs);
        }else{
            NBSSQLiteInstrumentation.update(db,
                    "im_chat_collection",
                    values,
                    whereClause,
                    whereArgs);
        }
    }

    /**
     * Deletes one favourite by _id.
     */
    public void deleteCollectionContent(int _id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String whereClause = "_id = ?";
        String[] whereArgs = new String[] { String.valueOf(_id) };
        if(!(db instanceof SQLiteDatabase)){
            db.delete("im_chat_collection", whereClause, whereArgs);
        }else{
            NBSSQLiteInstrumentation.delete(db,
                    "im_chat_collection",
                    whereClause,
                    whereArgs);
        }
    }

    /**
     * Deletes every favourite with this msg_id.
     */
    public void deleteCollectionContent(long msg_id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String whereClause = "msg_id = ?";
        String[] whereArgs = new String[] { String.valueOf(msg_id) };
        if(!(db instanceof SQLiteDatabase)){
            db.delete("im_chat_collection", whereClause, whereArgs);
        }else{
            NBSSQLiteInstrumentation.delete(db,
                    "im_chat_collection",
                    whereClause,
                    whereArgs);
        }
    }
    /**
     * Inserts a synced favourite with updatetype 1 and thumbnail 1. A null message is stored as ""
     * and also set on the model.
     */
    public void saveSyncCollectionContent(ChatFavoriteModel model, int userid) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("updatetime", model.getUpdatetime() + "");
        values.put("updatetype", 1);
        values.put("serder", Integer.valueOf(model.getSerder()));
        values.put("isgroup", Integer.valueOf(model.getIsgroup()));
        values.put("groupid", model.getGroupid());
        values.put("msg_id", model.getMsg_id());
        values.put("sendtime", model.getSendtime());
        values.put("filename", model.getFileName());
        values.put("filelen", model.getFilelen());
        values.put("filepath", model.getFileattachment());
        values.put("fileurl", model.getFileurl());
        if (model.getMessage() == null) {
            model.setMessage("");
        }
        values.put("message", model.getMessage());
        values.put("isthumbnail", 1);
        values.put("content", model.getContent());
        values.put("msgsize", model.getMsg_size());
        values.put("msgtype", model.getMsg_type());
        if(!(db instanceof SQLiteDatabase)){
            db.insert("im_chat_collection", null, values);
        }else{
            NBSSQLiteInstrumentation.insert(db,
                    "im_chat_collection",
                    null,
                    values);
        }
    }

    /**
     * Favourite by _id with sender info, or null.
     */
    public ChatFavoriteModel getCollectionContentModel(int _id) {
        ChatFavoriteModel ret = null;
        OrganizationDAO service = OrganizationDAO.getInstance();
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "_id = ?";
        String[] whereArgs = new String[] { String.valueOf(_id) };
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.query("im_chat_collection", null, sql, whereArgs, null, null, null);
        }else{
            cursor = NBSSQLiteInstrumentation.query(db,
                    "im_chat_collection",
                    null,
                    sql,
                    whereArgs,
                    null,
                    null,
                    null);
        }
        if (cursor.moveToFirst()) {
            ret = new ChatFavoriteModel();
            ret.setId(getInt(cursor, "_id"));
            ret.setUserid(getInt(cursor, "userid"));
            ret.setUpdatetime(getInt(cursor, "updatetime"));
            ret.setUpdatetype(getInt(cursor, "updatetype"));
            ret.setSerder(getInt(cursor, "serder"));
            ret.setIsgroup(getInt(cursor, "isgroup"));
            ret.setGroupid(getString(cursor, "groupid"));
            ret.setMsg_id(getLong(cursor, "msg_id"));
            ret.setSendtime(getString(cursor, "sendtime"));
            ret.setFileName(getString(cursor, "filename"));
            ret.setFilelen(getString(cursor, "filelen"));
            ret.setFileattachment(getString(cursor, "filepath"));
            ret.setFileurl(getString(cursor, "fileurl"));
            ret.setMessage(getString(cursor, "message"));
            ret.setContent(getString(cursor, "content"));
            ret.setMsg_size(getInt(cursor, "msgsize"));
            ret.setMsg_type(getInt(cursor, "msgtype"));
            ret.setMsg_type(getInt(cursor, "msgtype"));
            ret.setIsthumbnail(getInt(cursor, "isthumbnail"));
            UserShortInfo user = service.getUserShortInfo(ret.getSerder());
            if(user==null){
                ret.setUsername(context.getResources().
                        getString(R.string.unkown));
                ret.setUserSex(1);
            }else{
                ret.setUsername(user.getUsername());
                ret.setUserSex(user.getSex());
            }
            if (ret.getFileattachment() != null) {
                String newPath = ret.getFileattachment().replace("/old_storage/", "/CTX/");
                ret.setFileattachment(newPath);
            }
        }
        cursor.close();
        return ret;
    }

    /**
     * type 10 counts all of the user's favourites, and only then is the key filter applied. Type 4
     * also counts msgtype 3.
     */
    public int getChatCollectionTotalCount(int merId, LoadCollectionChatContent.HistoryModel chatFileModel) {
        int type = chatFileModel.type;
        String key = chatFileModel.queryParam;
        String sql;
        if(type==10){
            sql="select count(*) from im_chat_collection where userid="+merId;
        }else if(type==4){
            sql="select count(*) from im_chat_collection where msgtype="+type+" or msgtype=3 and userid="+merId;
        }else{
            sql="select count(*) from im_chat_collection where msgtype="+type+" and userid="+merId;
        }
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(key) && type==10) {
            whereArgs = new String[]{"%" + key.trim() + "%"};
            sql = sql + " and message like ?";
        }
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
            cursor= db.rawQuery(sql, whereArgs);
        }else{
            cursor= NBSSQLiteInstrumentation.rawQuery(db,
                    sql,
                    whereArgs);
        }
        int total = 0;
        if (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        return total;
    }


	// 分页获取收藏消息
	public void loadCollectionChatContent(int readed, int unreaded, LoadCollectionChatContent.HistoryModel model, List<ChatFavoriteModel> List, int selfId, int viewsize){
		// readed is the page size and unreaded the page index: 20 and 2 give limit 20 offset 40.
		// type 10 lists all; type 4 also includes 3.
		int type = model.type;
		String keyword = model.queryParam;
		String sql = "select * from im_chat_collection where ";
			if(type == 10) {
				sql += "userid="+selfId;

			} else if(type == 4) {
				// 类型4同时查询类型3
				sql += "(msgtype="+type + " or msgtype=3) and userid="+selfId;
			} else {
				sql += "msgtype="+type + " and userid="+selfId;
			}

		String[] args = null;
		if (!TextUtils.isEmpty(keyword)) {
			sql += " and message like ?";
			keyword = keyword.trim();
			args = new String[1];
			args[0] = "%" + keyword + "%";
		}
			sql += " order by updatetime desc limit ";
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
	 * True when the user has favourited this msg id.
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
		// Stores favourites of a message: one row per image, with fileurl being the name without
		// its extension, plus one row for the message. Returns the image row ids, or null when
		// there are no images.
		int[] ids = null;
		// 会话不存在时先创建会话
		if (!existChat(msg.getChatid(), msg.getSelfid())) {
			// createChat receives selfId as its type argument.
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
				values.put("updatetime", (int) (System.currentTimeMillis() / 1000) + "");
				values.put("updatetype", 1);
				values.put("serder", msg.getUserid());
				// A non-zero grouptime marks the favourite as coming from a group.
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
				// "p1.jpg" gives "p1". A name without a dot throws.
				String url = imgName.substring(0, startIndex);
				values.put("fileurl", url);
				values.put("msgtype", msg.getContenttype());
				values.put("isthumbnail", msg.getIsthumbnail());


				if(!(db instanceof SQLiteDatabase)){
					ret = db.insert("im_chat_collection", null, values);
				} else {
					ret = NBSSQLiteInstrumentation.insert(db, "im_chat_collection", null, values);
				}

				if (ret > 0) {
					ids[i] = (int) ret;
					i++;
				}
			}
		}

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
			NBSSQLiteInstrumentation.insert(db, "im_chat_collection", null, values);
		}

		return ids;
	}

	// 获取收藏的最新更新时间
	public int getCollectionMaxTime(int userid) {
		// updatetime of the first row in descending order, or 0 when none.
		int max = 0;
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		String sql = "select * from im_chat_collection where userid= ? order by updatetime desc";
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(userid)});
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
		// The message column of the first matching row, or null.
		String audio_txt_id = null;
		String sql = "select audio_txt_id,message from voice_to_text where msg_id = ?";
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{msg_id});
		if (cursor.moveToNext()) {
			audio_txt_id = getString(cursor, "message");
		}
		if (cursor != null) {
			cursor.close();
		}
		return audio_txt_id;
	}
	/**
	 * Inserts a cached voice-to-text result.
	 */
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
			NBSSQLiteInstrumentation.insert(db, table,null, values);
		}
	}


	// 公告处理
	public void updateBroadCastChat(String chatid, String title, int chattime,
			String content, int selfid) {
		// An existing row gets the text and time, and newcount set to the unread broadcast count.
		// A new row starts at 1 and gets a localized subject.
		boolean exist = existChat(chatid, selfid);
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");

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
				NBSSQLiteInstrumentation.update(db, "im_chat", values, "chatid=? and userid=?", whereArgs);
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
			// Chat id "104" gets group_type 6 and the notice label; other ids get chattype 8 and
			// the broadcast label.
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
				NBSSQLiteInstrumentation.insert(db, "im_chat", null, values);
			}

			chats.add(chatid);
		}
	}

	public void loadReminds(int selfid, int limit, int offset,
			ArrayList<Broadcast> broadcastList) {
		// Broadcasts whose sender column is "104", paged with limit and limit times offset.
		String sql = "select _id,sender,sendtime,title from im_broadcast where recverid=? and sender=? order by sendtime desc limit "
				+ limit + " offset " + (limit * offset);
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		String[] args = new String[2];
		args[0] = String.valueOf(selfid);
		args[1] = "104";
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
		while (cursor.moveToNext()) {
			Broadcast model = new Broadcast();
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
		// Unread broadcasts from sender "104".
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

	/**
	 * Changes a message's content and type by msg_id. Mirrors them into the summary when the
	 * message is the chat's latest, then sends an app broadcast carrying the id and content.
	 */
	public void updetaChatMessageType(long msgid, String content, int contenttype) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("contenttype", contenttype);
		SQLiteDatabase db = helper.getWritableDatabase("<db-password>");
		if(!(db instanceof SQLiteDatabase)){
			db.update("im_chat_content", values, "msg_id = ?",
					new String[] { String.valueOf(msgid) });
		} else {
			NBSSQLiteInstrumentation.update(db, "im_chat_content", values, "msg_id = ?",
					new String[]{String.valueOf(msgid)});
		}
		// chatid and chattime come from the last matching message, lastChattime from the last
		// im_chat row.
		String chatid = "";
		int chattime = 0;
		int lastChattime = 0;
		db = helper.getWritableDatabase("<db-password>");
		if(!(db instanceof SQLiteDatabase)){
			Cursor cursor = db.rawQuery(
					"select chatid, chattime from im_chat_content where msg_id=?",
					new String[] { String.valueOf(msgid) });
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
			Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db,"select chatid, chattime from im_chat_content where msg_id=?",
					new String[] { String.valueOf(msgid) });
			while (cursor.moveToNext()) {
				chatid = getString(cursor, "chatid");
				chattime = getInt(cursor, "chattime");
			}
			if (cursor != null)
				cursor.close();
			cursor = NBSSQLiteInstrumentation.rawQuery(db, "select chattime from im_chat where chatid=?",
					new String[]{chatid});
			while (cursor.moveToNext()) {
				lastChattime = getInt(cursor, "chattime");
			}
			if (cursor != null)
				cursor.close();
		}
		// 该消息是会话的最后一条消息时，同步更新会话内容
		if (chattime == lastChattime) {
			// Equal times mean the summary is showing this message.
			values = new ContentValues();
			values.put("content", content);
			values.put("contenttype", contenttype);
			db = helper.getWritableDatabase("<db-password>");
			if(!(db instanceof SQLiteDatabase)){
				db.update("im_chat", values, "chatid = ?", new String[] { chatid });
			} else {
				NBSSQLiteInstrumentation.update(db, "im_chat", values, "chatid = ?",
						new String[]{chatid});
			}
		}

		Intent gintent = new Intent("com.wanda.ecloud.im.action_file_update_to_cloud");
		gintent.putExtra("updatemsgid", msgid);
		gintent.putExtra("updatecontnt", content);
		context.sendBroadcast(gintent);
	}

	/**
	 * Group chats (chattype 1) as DeptElement entries of type -3, each with the chat id as its
	 * string id. An error returns the list built so far.
	 */
	public List<DeptElement> getDiscussions(int selfId) {
		List<DeptElement> list = new ArrayList<DeptElement>();
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = null;
		try {
			String[] whereArgs = { String.valueOf(selfId),
					String.valueOf(1) };

			if(!(db instanceof SQLiteDatabase)){
				cursor = db.query("im_chat", null,
						"userid=? and chattype=?", whereArgs, null, null, null);
			} else {
				cursor = NBSSQLiteInstrumentation.query(db, "im_chat", null,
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


	/**
	 * Same idea, but excludes group_type 4 and passes 1 as the fourth argument.
	 */
	public List<DeptElement> loadGroupChat(int selfId){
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
		// True when the id exists in im_fgroup.
		String sql = "select groupid from im_fgroup where groupid=?";
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{groupid});
		boolean exist = cursor.moveToNext();
		cursor.close();
		return exist;
	}

	/**
	 * 更新群成员的权限
	 */
	public void updateFGroupManager(String groupid, int userid, int usetType) {
		// Sets usertype for one member.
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
			NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
		}
	}

	/**
	 * 设置群聊创建者
	 */
	public void updateGroupCreator(String groupId, int creator) {
		// Sets creatorid on every row with this chat id.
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
			NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
		}
	}

	/**
	 * 获取群组的创建者
	 */
	public int getGroupCreated(String groupId) {
		// The last matching row wins, or 0 when none.
		int creator = 0;
		String sql = "select creatorid from im_chat where chatid=? ";
		SQLiteDatabase db = helper.getReadableDatabase("<db-password>");
		Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(groupId)});
		while (cursor.moveToNext()) {
			creator = getInt(cursor, "creatorid");
		}
		if (cursor != null) {
			cursor.close();
		}
		return creator;
	}
}
