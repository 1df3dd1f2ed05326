package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ChatModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// Chat, chat member and group member queries and updates against the local database.
@NBSInstrumented
public final class ChatDAO {
    private Context context = ECloudApp.getInstance();
    private DatabaseHelper helper = DatabaseHelper.getInstance(context);
    /**
     * Caches only chat IDs found to exist, keyed by chat ID alone. A hit returns true for any
     * ownerID without querying, and a miss always goes to the database. This class only ever adds
     * entries.
     */
    private HashSet<String> chats = new HashSet<>();

    /**
     * Column list for loadChatMemberId, which reads "userid" from it, so that column must stay.
     */
    private String[] ChatMembercolumns = { "_id", "chatid", "userid", "username" };

    public void openChat(String chatID, int ownerID) {
        ContentValues localContentValues = new ContentValues();
        // Clearing the deleted flag restores a chat that was hidden for this owner.
        localContentValues.put("deleted", Integer.valueOf(0));
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        String arrayOfString[] = { chatID, String.valueOf(ownerID) };
        // Every non-null handle takes the instrumented branch, which runs the same update through
        // the monitoring wrapper. The same pattern repeats for each database call in this class.
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localSQLiteDatabase.update("im_chat", localContentValues, "chatid = ? and userid = ?", arrayOfString);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) localSQLiteDatabase, "im_chat", localContentValues, "chatid = ? and userid = ?", arrayOfString);
        }
        // Observers of the chat list URI are told to reload so the reopened chat reappears.
        // deleteAllChatContent sends no such notification.
        this.context.getContentResolver().notifyChange(Chat.CONTENT_URI, null);
    }

    public void deleteAllChatContent(String chatID, int ownerID) {
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        // im_chat_content keys the owner as ownerid, while im_chat keys it as userid. The same
        // ownerID fills both.
        String[] arrayOfString1 = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_content", "chatid= ? and ownerid=?", arrayOfString1);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) localSQLiteDatabase1, "im_chat_content", "chatid= ? and ownerid=?", arrayOfString1);
        }
        // The message rows are removed first, then the chat's preview text is blanked so the list
        // shows no stale last message.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("content", "");
        SQLiteDatabase localSQLiteDatabase2 = this.helper.getWritableDatabase("db_password_placeholder");
        String[] arrayOfString2 = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase2 instanceof SQLiteDatabase)) {
            localSQLiteDatabase2.update("im_chat", localContentValues, "chatid=? and userid = ?", arrayOfString2);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) localSQLiteDatabase2, "im_chat", localContentValues, "chatid=? and userid = ?", arrayOfString2);
        }
        // At-me and receipt records are cleared by chat ID only, whatever the owner.
        AtMeAndReceiptDao.getInstance().deleteAtMeAndReceiptByChatID(chatID);
    }

    public boolean existChat(String chatID, int ownerID) {
        // The cache is checked before the database, so a chat already seen returns true here even
        // if its row is later deleted by other code.
        if (this.chats.contains(chatID)) {
            return true;
        }
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        String arrayOfString[] = { chatID, String.valueOf(ownerID) };
        String str = "select subject from im_chat where chatid = ? and userid=?";
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }
        boolean flag;
        if (localCursor.getCount() > 0) {
            // Only positive results are cached, so a chat created after a miss is still found on
            // the next call.
            this.chats.add(chatID);
            flag = true;
        } else {
            flag = false;
        }
        localCursor.close();
        return flag;
    }

    public ChatModel getChat(String chatID, int ownerID) {
        String[] arrayOfString = { chatID, String.valueOf(ownerID) };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        String str = "select * from im_chat where chatid = ? and userid=?";
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }

        ChatModel localChatModel = null;
        // Returns null when no row matches; only the first matching row is read.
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
            // This check is separate from the chain below. A type 0 chat takes the sex looked up
            // by its chat ID, and types 7 and 1 never match it.
            if (chattype == 0) {
                localChatModel.setSex(getContactSex(localChatModel.getChatid()));
            }
            if (chattype == 7) {
                int creatorid = localChatModel.getCreatorid();
                localChatModel.setSex(getContactSex(String.valueOf(creatorid)));
            } else if ((chattype == 1) && (localChatModel.getGrouptype() == 3)
                    && (TextUtils.isEmpty(localChatModel.getSubject()))) {
                // Unnamed group: build the subject from member names, dropping the trailing separator
                String subject = getChatMemberName(localChatModel.getChatid());
                // Skipped when empty, because substring(0, -1) on an empty string would throw. For
                // example, "A,B," becomes "A,B".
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
        // The existing row is deleted before inserting, so repeated adds leave one row per chat
        // and user and refresh the stored username.
        String[] arrayOfString = { chatID, String.valueOf(userID) };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_member", "chatid=? and userid=?", arrayOfString);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) localSQLiteDatabase1, "im_chat_member", "chatid=? and userid=?", arrayOfString);
        }
        SQLiteDatabase localSQLiteDatabase2 = this.helper.getWritableDatabase("db_password_placeholder");
        if (!(localSQLiteDatabase2 instanceof SQLiteDatabase)) {
            localSQLiteDatabase2.insert("im_chat_member", null, localContentValues);
        } else {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) localSQLiteDatabase2, "im_chat_member", null, localContentValues);
        }
    }

    public void removeChatMember(String chatID, int ownerID) {
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        // The ownerID argument is matched against the member's userid, so this removes that one
        // member only.
        String arrayOfString1[] = { chatID, String.valueOf(ownerID) };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_member", "chatid=? and userid=?", arrayOfString1);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) localSQLiteDatabase1, "im_chat_member", "chatid=? and userid=?", arrayOfString1);
        }
    }

    public void removeChatMember(String chatID) {
        SQLiteDatabase localSQLiteDatabase1 = this.helper.getWritableDatabase("db_password_placeholder");
        // Removes every member row of the chat.
        String arrayOfString1[] = { chatID };
        if (!(localSQLiteDatabase1 instanceof SQLiteDatabase)) {
            localSQLiteDatabase1.delete("im_chat_member", "chatid=?", arrayOfString1);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) localSQLiteDatabase1, "im_chat_member", "chatid=?", arrayOfString1);
        }
    }

    public ArrayList<ChatMemberModel> loadChatMember(String chatid) {
        ArrayList localArrayList = new ArrayList();
        // Inner joins drop members missing from im_user or im_dept_user. Grouping by userid
        // collapses users who appear in several department rows into one entry. The result is
        // ordered by rank_id descending, then pinyin.
        String str = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_chat_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.chatid=? group by a.userid order by rank_id desc,pinyin";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userID = getInt(localCursor, "userid");

            ChatMemberModel localChatMemberModel = new ChatMemberModel();
            localChatMemberModel.setChatid(chatid);
            localChatMemberModel.setUserid(userID);

            String username;
            // Language 0 uses username. Any other language prefers a non-empty username_en and
            // falls back to usercode. An empty result becomes the "unknown" string.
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

    public ArrayList<ChatMemberModel> loadFixGroupMember(String chatid) {
        ArrayList localArrayList = new ArrayList();
        // Same as loadChatMember, but against im_fgroup_member matched on a.chatid.
        String str = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_fgroup_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.chatid=? group by a.userid order by rank_id desc,pinyin";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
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

    public ArrayList<ChatMemberModel> loadChatMemberByLevel(String chatid) {
        ArrayList localArrayList = new ArrayList();
        // No pinyin tiebreak, so members with equal rank_id come back in no fixed order.
        String str = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_chat_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.chatid=? group by a.userid order by rank_id desc ";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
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

    public void loadChatMemberID(String chatid, ArrayList<Integer> paramArrayList) {
        // Appends to the caller's list without clearing it. Users whose dimission is not 0, or who
        // are missing from im_user, are left out.
        String str = "select * from im_chat_member as a,im_user as b where a.userid=b.user_id and a.chatid=? and b.dimission=0";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }
        while (localCursor.moveToNext()) {
            paramArrayList.add(Integer.valueOf(getInt(localCursor, "userid")));
        }
        localCursor.close();
    }

    public void loadFixChatMemberID(String chatid, ArrayList<Integer> paramArrayList) {
        // Matches im_fgroup_member on groupid. The list is appended to, and only users with
        // dimission 0 are added.
        String str = "select * from im_fgroup_member as a,im_user as b where a.userid=b.user_id and a.groupid=? and b.dimission=0";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }
        while (localCursor.moveToNext()) {
            paramArrayList.add(Integer.valueOf(getInt(localCursor, "userid")));
        }
        localCursor.close();
    }

    public ArrayList<Integer> getChatMembers(String chatid) {
        ArrayList arrayList = new ArrayList();
        // Reads im_chat_member alone, so unlike loadChatMemberID this includes dismissed users and
        // users absent from im_user.
        String str = "select * from im_chat_member where chatid=?";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }
        while (localCursor.moveToNext()) {
            arrayList.add(Integer.valueOf(getInt(localCursor, "userid")));
        }
        Log.i("ChatDAO", "userids==" + arrayList.size());
        localCursor.close();
        return arrayList;
    }

    public void loadVGroupMember(String chatid, ArrayList<ChatMemberModel> paramArrayList) {
        // Appends to the caller's list. Rows are not grouped and are ordered by pinyin only; album
        // is not read, while login state is set from each user's login type.
        String str = "select userid,username,sex,localalbum,username_en,usercode from im_cgroup_member,im_user where userid = user_id and groupid=? order by pinyin";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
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
            paramArrayList.add(localChatMemberModel);
        }
        localCursor.close();
    }

    public void loadFGroupMember(String chatid, List<ChatMemberModel> paramArrayList) {
        // Appends to the caller's list. This follows the loadFixGroupMember query matched on
        // groupid and adds each user's login state, but does not set album.
        String str = "select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_fgroup_member as a , im_user as b ,im_dept_user as c  where a.userid=b.user_id and a.userid=c.user_id and a.groupid=? group by a.userid order by rank_id desc,pinyin";
        String[] arrayOfString = { chatid };
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.rawQuery(str, arrayOfString);
        } else {
            localCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) localSQLiteDatabase, str, arrayOfString);
        }
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        while (localCursor.moveToNext()) {
            int userid = localCursor.getInt(localCursor.getColumnIndex("userid"));
            String username = localCursor.getString(localCursor.getColumnIndex("username"));
            String username_en = localCursor.getString(localCursor.getColumnIndex("username_en"));
            String usercode = localCursor.getString(localCursor.getColumnIndex("usercode"));
            int sex = localCursor.getInt(localCursor.getColumnIndex("sex"));
            String str1 = localCursor.getString(localCursor.getColumnIndex("localalbum"));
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
            localChatMemberModel.setLocalAlbum(str1);
            localChatMemberModel.setState(localLogintype);
            paramArrayList.add(localChatMemberModel);
        }
        localCursor.close();
    }

    /**
     * Adds into the caller's set, so duplicate user IDs collapse. The "username desc" ordering has
     * no effect on the set.
     */
    public void loadChatMemberId(String chatid, HashSet<Integer> hashSet) {
        SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase("db_password_placeholder");
        String[] columns = this.ChatMembercolumns;
        String[] arrayOfString = { chatid };
        Cursor localCursor;
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localCursor = localSQLiteDatabase.query("im_chat_member", columns, "chatid = ?", arrayOfString, null, null, "username desc");
        } else {
            localCursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) localSQLiteDatabase, "im_chat_member", columns, "chatid = ?", arrayOfString, null, null, "username desc");
        }
        while (localCursor.moveToNext()) {
            hashSet.add(getInt(localCursor, "userid"));
        }
        localCursor.close();
    }

    public void updateVGroup2Delete(String chatid) {
        ContentValues localContentValues = new ContentValues();
        // This is a soft delete: the group row is flagged with isdeleted = 1 and kept, and its
        // member rows are not touched.
        localContentValues.put("isdeleted", Integer.valueOf(1));
        SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase("db_password_placeholder");
        String[] arrayOfString = { chatid };
        if (!(localSQLiteDatabase instanceof SQLiteDatabase)) {
            localSQLiteDatabase.update("im_cgroup", localContentValues, "groupid=?", arrayOfString);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) localSQLiteDatabase, "im_cgroup", localContentValues, "groupid=?", arrayOfString);
        }
    }
}
