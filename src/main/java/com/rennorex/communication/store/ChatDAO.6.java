package com.rennorex.communication.store;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.UserShortInfo;
import com.rennorex.communication.utils.L;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public final class ChatDAO {
    /**
     * The context and database helper are taken from the application singleton when each ChatDAO
     * is constructed.
     */
    private Context context = ECloudApp.i();
    private DatabaseHelper helper = DatabaseHelper.getInstance(context);

    /**
     * Appends non-deleted chats of userId to the caller's list: pinned chats first, at most 100.
     * Type-4 groups and chattype -1 rows are excluded.
     */
    public void loadRecentChat(int userId, String searchString, List<ChatModel> list) {
        String sql = "select * from im_chat where userid=" + userId;
        String[] selectionArgs = null;
        if (TextUtils.isEmpty(searchString)) {
            sql += " and deleted=0 ";
        } else {
            // Wraps the trimmed term in % so the LIKE matches it anywhere in the subject. It is
            // bound as an argument rather than concatenated into the SQL.
            searchString = "%" + searchString.trim() + "%";
            sql += " and deleted=0 and subject like ?";
            selectionArgs = new String[]{searchString};
        }
        // With a search term, results are ordered by chattype before chattime, so each chat type
        // forms its own block under the pinned chats. Either way, the result is capped at 100
        // rows.
        if (searchString.length() != 0)
            sql += " and  chattype != -1 and group_type != 4  order by is_top desc, chattype asc, chattime desc limit 100 offset 0";
        else
            sql += " and  chattype != -1 and group_type != 4  order by is_top desc, chattime desc limit 100 offset 0";
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        // When db is a SQLiteDatabase, the query goes through the NBS instrumentation wrapper. The
        // same pattern appears at every database call in this class.
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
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
            if (chatModel.getChattype() == 0) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                // In any language other than 0, the stored subject is replaced by the username
                // from the organization directory, when one is found.
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    // For a single chat, chatid must parse as an int user id. A non-numeric chatid
                    // throws NumberFormatException here and aborts the whole load.
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            } else if (chatModel.getChattype() == 7) {
                // Only type-7 chats copy userid onto the model. Their sex comes from the creator
                // rather than from chatid.
                chatModel.setUserid(getInt(cursor, "userid"));
                chatModel.setSex(getContactSex(String.valueOf(chatModel.getCreatorid())));
            }
            chatModel.setUnReadCount(getInt(cursor, "newcount"));
            chatModel.setGrouptype(getInt(cursor, "group_type"));
            // A type-1 chat in group type 3 with no subject takes its title from its members'
            // names.
            if (chatModel.getChattype() == 1 && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        // getChatMemberName returned a non-empty string here, so length - 1 is at
                        // least 0. The last character is dropped; for example, a name of length 8
                        // keeps its first 7 characters.
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
            list.add(chatModel);
        }
        cursor.close();
    }


    /**
     * Pins a chat. The update matches on chatid alone, so every im_chat row with that chatid is
     * pinned, whichever userid owns it.
     */
    public void setTop(String chatId) {
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
        ContentValues values = new ContentValues();
        values.put("is_top", 1);
        String whereClause = "chatid=?";
        String[] whereArgs = {chatId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", values, whereClause,
                    whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", values, whereClause,
                    whereArgs);
        }
    }

    /**
     * Unpins a chat. Like setTop, it matches on chatid only.
     */
    public void removeTop(String chatId) {
        SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
        ContentValues values = new ContentValues();
        values.put("is_top", 0);
        String whereClause = "chatid=?";
        String[] whereArgs = {chatId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_chat", values, whereClause,
                    whereArgs);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", values, whereClause,
                    whereArgs);
        }
    }

    /**
     * Finds chats of userId that have a member whose username contains searchKey, newest first, at
     * most 100. Chats already in the list are skipped, so this can be chained after other searches
     * without adding duplicates.
     */
    public void searchConversation(int userId, String searchKey, List<ChatModel> list) {
        String sql = "select * from im_chat_member a , im_chat b where a.chatid = b.chatid and b.userid=? and a.username like ?  and  b.chattype != -1 and b.group_type != 4  order by  b.chattime desc limit 100 offset 0";
        String[] selectionArgs = {String.valueOf(userId),
                "%" + searchKey + "%"};

        L.test("sql=" + sql);
        Gson gson = new Gson();
        L.test("selectionArgs=" + (!(gson instanceof Gson) ? gson.toJson(selectionArgs)
                : NBSGsonInstrumentation.toJson((Gson) gson, selectionArgs)));

        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            String chatid = getString(cursor, "chatid");
            boolean isGone = false;

            // A linear scan of the list for each row. The first search that added a chat keeps its
            // content line.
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
            if (chatModel.getChattype() == 1
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            }
            // The model is added before its content is set. Because the list holds the same
            // object, the content still appears in the list.
            list.add(chatModel);
            // Content is shown as the includeMember label followed by ":" and the matching
            // member's username.
            chatModel.setContent(context.getResources().getString(
                    R.string.includeMember)
                    + ":" + getString(cursor, "username"));
        }
        cursor.close();
    }

    /**
     * Finds chats of userId whose stored messages contain searchKey. The same userId is bound to
     * both a.ownerid and b.userid.
     */
    public void searchConversationContent(int userId, String searchKey, List<ChatModel> list) {
        // GROUP BY b.chatid yields one row per chat. The content shown comes from whichever
        // grouped row SQLite returns.
        String sql = "select a.content,a.chattime,a.contenttype,b.chatid,b.subject,b.chattype,b.creatorid,b.create_time from im_chat_content a , im_chat b where a.ownerid = ? and b.userid=? and a.content like ? and a.chatid = b.chatid and  b.chattype != -1 and b.group_type != 4 group by b.chatid order by b.chattype asc, a.chattime desc limit 100 offset 0";
        String[] selectionArgs = {String.valueOf(userId),
                String.valueOf(userId),
                "%" + searchKey + "%"};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            String chatid = getString(cursor, "chatid");
            boolean isGone = false;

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
            if (chatModel.getChattype() == 1
                    && chatModel.getGrouptype() == 3) {
                if (TextUtils.isEmpty(chatModel.getSubject())) {
                    String name = getChatMemberName(chatModel.getChatid());
                    if (!TextUtils.isEmpty(name)) {
                        name = name.substring(0, name.length() - 1);
                        chatModel.setSubject(name);
                    }
                }
            } else if (chatModel.getChattype() == 0) { // 如果是单聊，则还是查询性别
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }
            list.add(chatModel);
            // Content here is the matching message text itself, not a member label.
            chatModel.setContent(getString(cursor, "content"));
        }
        cursor.close();
    }

    /**
     * Finds chats whose user code contains searchKey. A non-single chat matches through its
     * members; a single chat matches through chatid equal to the user's user_id.
     */
    public void searchConversationByUsercode(int userId, String searchKey, List<ChatModel> list) {
        // searchKey is lowercased before matching. The SQL itself has no userid condition, so
        // ownership is checked per row below.
        searchKey = searchKey.toLowerCase();
        String sql = "select distinct a.* from im_chat a, im_chat_member b, im_user c where ((a.chattype != 0" + " and a.chatid = b.chatid and c.user_id = b.userid and c.usercode like ?) or (a.chattype = 0 and a.chatid = c.user_id and c.usercode like ?)" + ");";
        String[] selectionArgs = {"%" + searchKey + "%", "%" + searchKey + "%"};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);

        // Seeds the set with chats already in the list. Adding each new chatid to it as well keeps
        // every chat to at most one entry.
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
            // Rows owned by other users are dropped here, because the query returns chats for all
            // userids.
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
            if (chatModel.getChattype() == 1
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
            // Content is the includeMember label followed by ":" and the chat's own content
            // column.
            chatModel.setContent(context.getResources().getString(
                    R.string.includeMember)
                    + ":" + getString(cursor, "content"));
        }
        cursor.close();
    }

    // 新群
    public void loadRecentChat(int userId, ArrayList<ChatModel> list) {
        // group_type is fixed to 3 by the WHERE clause, so ordering by it first has no effect; the
        // order is effectively by chattime.
        String sql = "select * from im_chat where userid=?  and chattype != -1 and group_type = 3 order by group_type asc,chattime desc limit 50 offset 0";
        String[] selectionArgs = {String.valueOf(userId)};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            // 如果是单聊，则还是查询性别
            if (chatModel.getChattype() == 0) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }
            // 判读是否为新群
            if (chatModel.getChattype() == 1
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

    /**
     * Same as the 50-row overload but returns up to 100 rows. It differs from that overload only
     * in argument order.
     */
    public void loadRecentChat(ArrayList<ChatModel> list, int userId) {
        String sql = "select * from im_chat where userid=?  and chattype != -1 and group_type = 3 order by  chattime desc  limit 100 offset 0";
        String[] selectionArgs = {String.valueOf(userId)};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            ChatModel chatModel = new ChatModel();
            chatModel.setChatid(getString(cursor, "chatid"));
            chatModel.setSubject(getString(cursor, "subject"));
            chatModel.setChattype(getInt(cursor, "chattype"));
            // 如果是单聊，则还是查询性别
            if (chatModel.getChattype() == 0) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }
            // 判读是否为新群
            if (chatModel.getChattype() == 1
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

    /**
     * Returns the chat of userId with chatId, or null when no such row exists.
     */
    public ChatModel loadChat(int userId, String chatId) {
        String sql = "select * from im_chat where userid=?  and chatid = ?";
        String[] selectionArgs = {String.valueOf(userId), chatId};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);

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
            if (chatModel.getChattype() == 0) {
                chatModel.setSex(getContactSex(chatModel.getChatid()));
                if (ECloudApp.i().GetCurrnetLang() != 0) {
                    UserShortInfo userShortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(chatModel.getChatid()));
                    if (userShortInfo != null) {
                        chatModel.setSubject(userShortInfo.getUsername());
                    }
                }
            }

            // 判读是否为新群
            if (chatModel.getChattype() == 1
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
            // Only when the chat exists, createTime is overwritten with the chattime of its
            // earliest message for this owner (ascending order, first row). It stays unchanged if
            // the chat has no messages.
            sql = "select * from im_chat_content where chatid = ?  and ownerid=? order by chattime asc";
            selectionArgs = new String[]{chatId, String.valueOf(userId)};
            db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
            cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
            if (cursor.moveToNext()) {
                chatModel.setCreateTime(getInt(cursor, "chattime"));
            }
            cursor.close();
        }
        return chatModel;
    }

    /**
     * Fills content, contenttype and chattime with the latest message of the chat.
     */
    private void getLastChatRecord(ChatModel chatModel) {
        // An aggregate without GROUP BY always returns one row in SQLite, even when no message
        // matches. The bare columns come from the row holding max(chattime).
        String sql = "select chatid,username,content,contenttype,max(chattime) chattime from im_chat_content left join im_user  on userid = user_id where chatid=?";
        String[] selectionArgs = {chatModel.getChatid()};
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
        // Because one row is always returned, this branch runs even for a chat with no messages.
        // In that case content becomes "".
        if (cursor.moveToFirst()) {

            int contenttype = cursor.getInt(cursor
                    .getColumnIndex("contenttype"));
            int chattime = cursor.getInt(cursor
                    .getColumnIndex("chattime"));
            String name = cursor.getString(cursor.getColumnIndex("username"));
            // A non-empty name gets a ":" suffix. An empty name adds nothing, so content is not
            // prefixed with a stray colon.
            name = TextUtils.isEmpty(name) ? "" : name + ":";
            String content = cursor
                    .getString(cursor.getColumnIndex("content"));
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            chatModel.setContenttype(contenttype);
            chatModel.setChattime(chattime);
            // Only non-single chats show the sender's name before the message. Single chats show
            // the bare content.
            if (chatModel.getChattype() != 0) {
                chatModel.setContent(name
                        + content);
            } else {
                chatModel.setContent(content);
            }
        }
        cursor.close();

    }

    /**
     * Adds to userIds the user ids of the latest 100 single-chat partners of userId whose im_user
     * row has initialize = 2.
     */
    public void getNeedUpdateUser(int userId , HashSet<Integer> userIds){

        //个人所属的userid,chat个人,聊天对象
        // 所有个人为 initialite==2 的记录
        String sql = "select chatid from im_chat where userid=" + userId
                + " and chattype =0 order by chattime desc limit 100 offset 0";
        SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, null) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);

        // The set removes repeated chatids, so each partner is looked up once.
        HashSet<String> hashSet = new HashSet<String>();
        while (cursor.moveToNext()) {
            String chatid = getString(cursor, "chatid");
            hashSet.add(chatid);
        }
        cursor.close();

        // Runs one query per distinct chatid. A chatid with no matching im_user row adds nothing.
        for(String chatid2:hashSet){

            SQLiteDatabase db2 = helper.getReadableDatabase("YOUR_DB_PASSWORD");
            String[] selectionArgs = {chatid2};
            Cursor cursor2 = !(db2 instanceof SQLiteDatabase) ? db2.rawQuery("select user_id from im_user  where user_id=?  and initialize =2", selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db2, "select user_id from im_user  where user_id=?  and initialize =2", selectionArgs);
            if(cursor2.moveToFirst()) {
                userIds.add(cursor2.getInt(cursor2.getColumnIndex("user_id")));
            }
            cursor2.close();

        }

    }

}
