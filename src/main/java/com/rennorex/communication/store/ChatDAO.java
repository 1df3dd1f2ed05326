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

/**
 * Process-wide singleton, created lazily through the holder class on first access. Every query
 * runs against the database handle from DatabaseHelper, passing the same password string.
 */
@NBSInstrumented
public final class ChatDAO {
    private static final int DEFAULT_SEEK_TO_SIZE = 5;
    private static final int DEFAULT_TOTAL_SIZE = 10;
    private static final int INTERVAL = 180;
    private static SimpleDateFormat sdf = new SimpleDateFormat("M月d日  HH:mm");
    private String[] ChatMembercolumns = { "_id", "chatid", "userid", "username" };
    private final ECloudApp app;
    private        DatabaseHelper  helper;
    private Context context;
    private HashSet<String> chats = new HashSet<>();
    // 用户名缓存：user_id -> username
    private HashMap<Integer, String> contacts = new HashMap<>();

    /**
     * The JVM initialises the holder only when INSTANCE is first read, so the constructor runs
     * once and without explicit locking.
     */
    private static class ChatDAOHolder {
        private static final ChatDAO INSTANCE = new ChatDAO();
    }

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
            return false;
        }
        SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(userId) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select dimission from im_user where user_id=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
                    "select dimission from im_user where user_id=?", args);
        }
        // When no row exists the user counts as not resigned. Only a value of exactly 1 means
        // resigned, and if several rows match, the last row read wins.
        int dimission = 0;
        while (cursor.moveToNext()) {
            dimission = getInt(cursor, "dimission");
        }
        cursor.close();
        return dimission == 1;
    }

    /**
     * Returns null while the app is in its login-and-wait state, so callers must null-check the
     * result during login.
     */
    public static ChatDAO getInstance() {
        if (ECloudApp.i().isLoginAndWait)
            return null;
        else
            return ChatDAOHolder.INSTANCE;
    }

    public String getUsername(int userId) {
        // Returns "" when the user is unknown. Only found names are cached, so a miss queries
        // again on every call.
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
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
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
        SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(userName) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select user_id  from im_user where username=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
                    "select user_id  from im_user where username=?", args);
        }
        // Returns null when no user has this name, unlike the usercode lookups, which return "".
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
        // Returns "" when no user has this usercode; if several match, the first row wins.
        String userid = "";
        SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(usercode) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select user_id from im_user where usercode=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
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
        // Returns "" when the user id is unknown.
        String usercode = "";
        SQLiteDatabase database = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(userid) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select usercode from im_user where user_id=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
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
        // A message counts as existing only for the given owner; the same msg_id under another
        // owner does not match.
        boolean result = false;
        SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] args = new String[] { String.valueOf(msgId), String.valueOf(me) };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select msg_id from im_chat_content where msg_id=? and ownerid=?", args);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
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
       SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");// 获取数据库的引用
        // Works on a copy so that removing failed messages does not disturb the loop over the
        // input list. The input list is left unchanged.
        List<ChatContentModel> newList= new ArrayList<>(chatContentModelList);
        try {
            // All inserts and summary updates commit together. An exception skips
            // setTransactionSuccessful, so endTransaction rolls everything back.
            database.beginTransaction(); // 手动设置开始事务
            for (ChatContentModel chatContentModel:chatContentModelList){
                int[] tempArry= saveRecordChatContent(type, chatContentModel);
                // A null result means the insert returned no row id; that message is left out of
                // the returned list.
                if (tempArry==null){//入库失败的消息从结果中移除
                    newList.remove(chatContentModel);
                }
            }
            database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction(); // 处理完成
        }
        return newList;
    }

    /**
     * 保存一条消息记录并更新会话摘要
     */
    public int[] saveRecordChatContent(int type, ChatContentModel chatContentModel) {
        int[] imagesId = null;
        String chatId = chatContentModel.getChatid();
        // The chat row is created before the content row, so the later im_chat updates have a row
        // to match.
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
        String content = chatContentModel.getContent();
        UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(ECloudApp.i().getLoginInfo().getUserid());
        String username = userShortInfo!=null?userShortInfo.getUsername().trim():"";
        // Precondition: content must be non-null, or contains throws. The @-check uses the trimmed
        // name from OrganizationDAO, and an unknown user yields "", so "@" alone matches.
        if (content.contains("@"+username) || content.contains(ECloudApp.i().getResources().getString(R.string.to_other_all))){
            values.put("isaite", 1);
        }
        long insertRecId = 0;
        if (!(db instanceof SQLiteDatabase)) {
            insertRecId = db.insert("im_chat_content", null, values);
        } else {
            insertRecId = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values);
        }
        if (insertRecId > 0){
            imagesId = new int[1];
            chatContentModel.setId((int) insertRecId);
            imagesId[0] = (int) insertRecId;
            ContentValues values2 = new ContentValues();

            // Summary text keeps the first 20 characters, so a 25-character message keeps
            // characters 0 to 19. Content that JsonValidator accepts is kept whole, because a cut
            // would break the JSON.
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
                String recMsgUsername = getUsername(chatContentModel.getUserid());
                if (!TextUtils.isEmpty(recMsgUsername)) {
                    v = recMsgUsername + ":" + v;
                }
            }

            //会话不删除
            values2.put("deleted", 0);

            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_chat", values2, "chatid=? and userid=?",
                        new String[] {
                                chatId,
                                String.valueOf(chatContentModel.getSelfid()) });
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", values2,
                        "chatid=? and userid=?",
                        new String[] { chatId, String.valueOf(chatContentModel.getSelfid()) });
            }

            values2.clear();
            values2.put("contenttype", chatContentModel.getContenttype());
            values2.put("content", v);
            values2.put("chattime", chatContentModel.getChattime());

            // The summary columns are rewritten only when this message is at least as new as the
            // cached chat time. The SQL guard chattime<=? also keeps a stored row with a later
            // time unchanged when chatMap has no entry. Both checks keep an older message arriving
            // late from overwriting a newer summary.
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
                            (SQLiteDatabase) db,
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
     * 保存消息（含图片附件）并更新会话摘要，isFix为true时同时更新未读数和创建时间
     */
    public int[] saveChatContent(int type, ChatContentModel chatContentModel,boolean isFix) {
        int[] imagesId = null;
        String chatId = chatContentModel.getChatid();
        boolean isExistChat = existChat(chatId, chatContentModel.getSelfid());
        if (!isExistChat) {
            createChat(type, chatContentModel);
        }

        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        HashMap<String, String> chatImages = chatContentModel.getImages();

        // One content row is inserted per image entry, before the main message row.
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
                // Each image row gets a msg_id derived from the message id: msgid 1000 gives 100
                // for index 0 and 90 for index 1. The index only advances after a successful
                // insert, so a failed insert makes the next image reuse the same divisor.
                values1.put("msg_id", chatContentModel.getMsgid() / (10 + index));
                values1.put("userid", chatContentModel.getUserid());
                values1.put("content", "");
                // 图片消息
                values1.put("contenttype", 1);
                values1.put("attachment", chatContentModel.getAttachment());
                values1.put("attachment_name", file);
                // Stores the file name without its last extension, for example "a.jpg" becomes
                // "a". A name with no '.' makes substring(0, -1) throw
                // StringIndexOutOfBoundsException.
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
                    insertRecId =  NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values1);
                }

                if (insertRecId > 0){
                    imagesId[index++] = (int) insertRecId;
                }
            }
        }

        // A receipt value of 1 is the only value that requests a read receipt.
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
        // This @-check uses the login info's username rather than the OrganizationDAO name used
        // when saving a record. atOrRemind is set only for plain text (contenttype 0) that
        // FunctionConfig.fromJson cannot parse.
        if (content.contains("@"+ECloudApp.i().getLoginInfo().getUsername()) || content.contains(ECloudApp.i().getResources().getString(R.string.to_other_all))){
            values.put("isaite", 1);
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
            insertRecId = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_chat_content", null, values);
        }

        if (insertRecId > 0) {
            // Replaces the array of image row ids, so the caller receives only the id of the main
            // message row.
            imagesId = new int[1];
            chatContentModel.setId((int) insertRecId);
            imagesId[0] = (int) insertRecId;
            ContentValues values2 = new ContentValues();

            // Summary text keeps the first 20 characters, and content that JsonValidator accepts
            // is kept whole. The group-type prefix "name:" is added after the cut, so it does not
            // count toward the 20.
            String v = chatContentModel.getContent();
            if (!TextUtils.isEmpty(v)) {
                if (v.length() > 20) {
                    v = v.substring(0, 20);
                }
            }
            if (JsonValidator.valids(chatContentModel.getContent())) {
                v = chatContentModel.getContent();
            }

            String userName = getUsername(chatContentModel.getUserid());
            // 群聊类会话在摘要前加上发送者名字
            if (type == 1 || type == 2 || type == 4){
                if (!TextUtils.isEmpty(userName)) {
                    v = userName+":"+v;
                }
            }

            // At-me and receipt entries are recorded only when fromToFlag is 1. For non-text
            // messages that need a receipt, the content is replaced before saving. This happens
            // after v was built, so the stored summary is unaffected.
            if (chatContentModel.getFromToFlag() == 1) {
                if(needRemind && chatContentModel.getContenttype() != 0) {
                    chatContentModel.setContent(FunctionConfig.toContent(chatContentModel.getContenttype(), chatContentModel.getContent(), chatContentModel.getAttachmentName()));
                }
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
            if(isFix){
                // 未读消息使未读数加一
                if (chatContentModel.getReadflag() == 0){
                    int unreadCount = getUnreadCount(chatId, chatContentModel.getSelfid());
                    // A negative stored count is clamped first, so -1 becomes 0 and the new count
                    // is 1.
                    unreadCount = unreadCount < 0 ? 0 : unreadCount;
                    int newcount = unreadCount + 1;
                    values2.put("newcount", newcount);
                }
                // create_time takes the group time, and is set only when isFix is true.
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
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", values2,
                        "chatid=? and userid=?",
                        new String[] { chatId, String.valueOf(chatContentModel.getSelfid()) });
            }

            values2.clear();
            values2.put("contenttype", chatContentModel.getContenttype());
            values2.put("content", v);
            values2.put("chattime", chatContentModel.getChattime());

            // The summary columns are rewritten only when this message is at least as new as the
            // cached chat time. The SQL guard chattime<=? also keeps a stored row with a later
            // time unchanged when chatMap has no entry.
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
                            (SQLiteDatabase) db,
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

    public String getContactNameFromPhoneBook(Context context, String phoneNum) {
        String contactName = "";
        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?", new String[] { phoneNum }, null);

        // Returns "" when no contact matches; the first matching row supplies the name.
        if (pCur.moveToFirst()) {
            contactName = pCur.getString(pCur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            pCur.close();
        }

        return contactName;
    }

    public String getContactIdFromPhoneBook(Context context, String phoneNum) {
        String contactid_result = "";
        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phoneNum }, null);

        // Returns "" when no phone row has this number; the first match supplies the contact id.
        if (pCur.moveToFirst()) {
            contactid_result = pCur.getString(pCur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            pCur.close();
        }

        return contactid_result;
    }

}
