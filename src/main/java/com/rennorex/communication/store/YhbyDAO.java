/*
 * Tracks who has replied to a message (便语) in a group chat, using the chat_reader table as the
 * roster for each message. saveYhbyMember seeds it with one read_flag 0 row for each chat member
 * other than the sender. updateReadFlag later sets a member's row to 1 and stores a time. The
 * getReadMember overloads and the count methods read the roster back by flag. Other methods read
 * or set the message type, receipt and read time in im_chat and im_chat_content. saveYhbyMember
 * must run for a msgid before updateReadFlag can change anything, because the update only touches
 * existing rows.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.utils.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 已回便语DAO
 */
@NBSInstrumented
public class YhbyDAO {

    private DatabaseHelper helper;
    private Context context = ECloudApp.getInstance();

    public YhbyDAO() {
        helper = DatabaseHelper.getInstance(context);
    }

    public static YhbyDAO getInstance() {
        // The instance is created lazily through the holder class on the first call. The public
        // constructor still allows separate instances to be made.
        return YhbyDAOHolder.INSTANCE;
    }

    private static class YhbyDAOHolder {
        private static final YhbyDAO INSTANCE = new YhbyDAO();
    }

    /**
     * 记录已经、未回、待回的便语群成员
     */
    public void saveYhbyMember(String chatId, int userId, String msgid) {
        L.test("saveYhbyMember");
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");

        Cursor cursor = db.rawQuery("select * from im_chat_member where chatid = ?", new String[]{chatId});

        ContentValues values = new ContentValues();

        // This is the fallback for a chat with no local member rows. It treats chatId as a group
        // id and joins group members with user and department rows. Grouping by userid makes a
        // user who is in several departments appear once, ordered by rank_id descending and then
        // pinyin.
        if (cursor.getCount() == 0) {
            //本地会话成员为空时，改从群成员表查询
            cursor.close();
            db = helper.getReadableDatabase("db_password_placeholder");
            cursor = db.rawQuery("select a.userid,b.username,b.sex,b.localalbum,b.album,c.rank_id,b.username_en,b.usercode from im_fgroup_member as a , im_user as b ,im_dept_user as c  " +
                    "where a.userid=b.user_id and a.userid=c.user_id and a.groupid=? group by a.userid order by rank_id desc,pinyin", new String[]{chatId});
        }

        while (cursor.moveToNext()) {
            values.clear();
            int memberId = getInt(cursor, "userid");
            //判断该用户是否已回了该消息，如果未回，则为未回名单
            db = helper.getReadableDatabase("db_password_placeholder");
            // Loads every msg_id already recorded for this member and compares them in Java. Any
            // existing row for msgid, whatever its read_flag, marks the member as present, so
            // calling saveYhbyMember twice for one message adds no duplicates.
            Cursor readCursor = db.rawQuery("select msg_id from chat_reader where userid = ?", new String[]{String.valueOf(memberId)});

            boolean chatRead = false;//false表示未回,true记录为已回，记录人员是已回名单
            while (readCursor.moveToNext()) {
                if (getString(readCursor, "msg_id").equals(msgid)) {
                    chatRead = true;
                    break;
                }
            }

            readCursor.close();

            // Example: with sender 7 and members 7, 8 and 9, where 8 already has a row for msgid,
            // only 9 gets a new row.
            if (chatRead || (memberId == userId)) {
                //已经回复的 或 自己 不添加到阅回记录中
                continue;
            }
            // Both the im_chat_member query and the fallback query must supply a username column,
            // because it is read from whichever cursor is active.
            String memberName = getString(cursor, "username");

            values.put("msg_id", msgid);
            values.put("userid", memberId);
            values.put("username", memberName);
            // New rows always start at read_flag 0 (not replied); updateReadFlag is what later
            // sets them to 1.
            values.put("read_flag", 0);

            db = helper.getWritableDatabase("db_password_placeholder");
            db.insert("chat_reader", null, values);
        }
        cursor.close();
    }

    /**
     * 标记成员已读并记录已读时间
     */
    public void updateReadFlag(String msgid, int userId, int read_flag) {
        // read_flag is set to 1 whatever the arguments are, and the third argument, read_flag, is
        // stored as read_time. If no chat_reader row exists for this msgid and userId, nothing
        // changes.
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        values.put("read_time", read_flag);
        SQLiteDatabase db = helper.getWritableDatabase("db_password_placeholder");
        db.update("chat_reader", values, "msg_id = ? and userid = ?", new String[]{msgid, String.valueOf(userId)});
    }

    /**
     * 尚未记录已读时间时写入已读时间
     */
    public void updateReadTime(String msgid, int userId, int read_flag) {
        // getYhbyReadTime yields 0 both when no row exists and when readtime is still 0, so the
        // first nonzero time written is kept. For example, after a call with 500, a later call
        // with 600 sees 500 and writes nothing.
        if (getYhbyReadTime(msgid, userId) == 0) {
            ContentValues values = new ContentValues();
            values.put("readtime", read_flag);
            SQLiteDatabase db = helper.getWritableDatabase("db_password_placeholder");
            db.update("im_chat_content", values, "msg_id = ? and userid = ?", new String[]{msgid, String.valueOf(userId)});
        }

    }

    /**
     * 便语状态更新
     */
    public void updateYhbyStatus(String chatId, int userId, int msgType) {
        ContentValues values = new ContentValues();
        values.put("msg_type", msgType);
        SQLiteDatabase db = helper.getWritableDatabase("db_password_placeholder");
        // Writes msg_type on the im_chat rows for this chat and user; getChatMsgType reads the
        // same column back.
        db.update("im_chat", values, "chatid=? and userid=?", new String[]{chatId, String.valueOf(userId)});
    }

    public int getChatMsgType(String chatId, int userId) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        Cursor cursor = db.rawQuery("select msg_type from im_chat where chatid=? and userid=?", new String[]{chatId, String.valueOf(userId)});
        // Returns 0 when the chat has no im_chat row for this user.
        int msgType = 0;
        if (cursor.moveToFirst()) {
            msgType = cursor.getInt(0);
        }
        cursor.close();
        return msgType;
    }

    /**
     * 获取会话中最新一条消息的回执标志，无记录时为0
     */
    public int getChatReceipt(String msgId, int toUserId) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        // The msgId argument is matched against chatid. Ordering by chattime descending makes the
        // first row the newest message, and its receipt value is returned.
        Cursor cursor = db.rawQuery("select * from im_chat_content where chatid=? and userid=? order by chattime desc", new String[]{msgId, String.valueOf(toUserId)});
        int receipt = 0;
        if (cursor.moveToNext()) {
            receipt = getInt(cursor, "receipt");
        }
        cursor.close();
        return receipt;
    }

    /**
     * 获取便语接收人（包括已回便语的群成员）
     *
     * @param read_flag 0:代表未回的群成员名单 1：代表已回的群成员名单
     */
    public ArrayList<ChatMemberModel> getReadMember(String msgid, int read_flag) {
        ArrayList<ChatMemberModel> members = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        // The left join keeps chat_reader rows that have no matching im_user row. Their username
        // is null and is replaced by the R.string.unkown text below. Rows are sorted by pinyin.
        Cursor cursor = db.rawQuery("select a.userid,read_time,b.username,sex,localalbum,album from chat_reader a left join im_user b on userid=user_id where msg_id=? and read_flag = ? order by pinyin", new String[]{msgid, String.valueOf(read_flag)});
        while (cursor.moveToNext()) {
            ChatMemberModel member = new ChatMemberModel();
            member.setUserid(getInt(cursor, "userid"));
            String userName = getString(cursor, "username");
            if (TextUtils.isEmpty(userName))
                userName = context.getResources().getString(R.string.unkown);
            member.setUsername(userName);
            member.setSex(getInt(cursor, "sex"));
            member.setLocalAlbum(getString(cursor, "localalbum"));
            member.setAlbum(getString(cursor, "album"));
            member.setTime(getInt(cursor, "read_time"));
            members.add(member);
        }

        cursor.close();
        return members;
    }

    /**
     * 获取便语接收人（包括已回便语的未离职群成员）
     *
     * @param read_flag 0:代表未回的群成员名单 1：代表已回的群成员名单
     */
    public ArrayList<ChatMemberModel> getReadMember(String msgid, int read_flag, String chatId) {
        ArrayList<ChatMemberModel> members = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        // Adds dimission = 0 to the filter and also skips anyone that ChatDAO.getQuitPerson
        // reports, so members are excluded both by that column and by that check. chatId takes no
        // part in the query.
        Cursor cursor = db.rawQuery("select a.userid,read_time,b.username,sex,localalbum,album from chat_reader a left join im_user b on userid=user_id where msg_id=? and read_flag = ? and dimission = 0 order by pinyin", new String[]{msgid, String.valueOf(read_flag)});
        while (cursor.moveToNext()) {
            if (ChatDAO.getInstance().getQuitPerson(getInt(cursor, "userid"))) {
                continue;
            }
            ChatMemberModel member = new ChatMemberModel();
            member.setUserid(getInt(cursor, "userid"));
            String userName = getString(cursor, "username");
            if (TextUtils.isEmpty(userName))
                userName = context.getResources().getString(R.string.unkown);
            member.setUsername(userName);
            member.setSex(getInt(cursor, "sex"));
            member.setLocalAlbum(getString(cursor, "localalbum"));
            member.setAlbum(getString(cursor, "album"));
            member.setTime(getInt(cursor, "read_time"));
            members.add(member);
        }
        cursor.close();
        return members;
    }

    /**
     * 筛选阅回名单，只保留会话成员列表中的成员
     *
     * @param chatType 2和1对应两种会话成员列表
     */
    public ArrayList<ChatMemberModel> getReadMember(String msgId, int readFlag, String chatId, int chatType) {
        ArrayList<ChatMemberModel> members = new ArrayList<>();
        ArrayList<Integer> userids = new ArrayList<>();
        // chatType picks where member ids come from: 2 loads fixed-chat members and 1 loads
        // ordinary chat members. Any other value leaves userids empty, so contains never matches
        // and the method returns an empty list.
        if (chatType == 2) {
            ChatDAO.getInstance().loadFixChatMemberID(chatId, userids);
        } else if (chatType == 1) {
            ChatDAO.getInstance().loadChatMemberID(chatId, userids);
        }
        L.test("getReadMember-----msgid=" + msgId + ",readFlag=" + readFlag + ",chatid=" + chatId + ",userids.size()=" + userids.size());
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        Cursor cursor = db.rawQuery("select a.userid,read_time,b.username,sex,localalbum,album from chat_reader a left join im_user b on userid=user_id where msg_id=? and read_flag = ? and dimission = 0 order by pinyin", new String[]{msgId, String.valueOf(readFlag)});
        while (cursor.moveToNext()) {
            if (ChatDAO.getInstance().getQuitPerson(getInt(cursor, "userid"))) {
                continue;
            }
            // Only readers still in the chat's member list are kept. For example, a reader removed
            // from the chat after msgId was sent is filtered out, even though their chat_reader
            // row remains.
            if (userids.contains(getInt(cursor, "userid"))) {
                ChatMemberModel member = new ChatMemberModel();
                member.setUserid(getInt(cursor, "userid"));
                String userName = getString(cursor, "username");
                if (TextUtils.isEmpty(userName))
                    userName = context.getResources().getString(R.string.unkown);
                member.setUsername(userName);
                member.setSex(getInt(cursor, "sex"));
                member.setLocalAlbum(getString(cursor, "localalbum"));
                member.setAlbum(getString(cursor, "album"));
                member.setTime(getInt(cursor, "read_time"));
                members.add(member);
            }
        }
        cursor.close();
        return members;
    }

    /**
     * 获取接收人数
     */
    public int getAllYhbyMember(String msgid) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        // Counts every roster row for the message regardless of read_flag, which covers everyone
        // saveYhbyMember recorded.
        Cursor cursor = db.rawQuery("select count(*) from chat_reader where msg_id = ?", new String[]{msgid});
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * 根据已回与否，获取已经（未）回的名单人数
     */
    public int getYhbyMemberByReadCount(String msgid, int read_flag) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        // This class writes only flags 0 and 1, so for rows it wrote, the two per-flag counts add
        // up to getAllYhbyMember for the same msgid.
        Cursor cursor = db.rawQuery("select count(*) from chat_reader where msg_id = ? and read_flag = ?", new String[]{msgid, String.valueOf(read_flag)});
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * 已阅时间
     */
    public int getYhbyReadTime(String msgid, int userid) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        // Reads im_chat_content.readtime, the column that updateReadTime writes. It returns 0 when
        // no row matches, which updateReadTime treats as not yet set.
        Cursor cursor = db.rawQuery("select readtime from im_chat_content where msg_id=? and userid=?",
                new String[]{msgid, String.valueOf(userid)});
        int readTime = 0;
        if (cursor.moveToFirst()) {
            readTime = cursor.getInt(0);
        }
        cursor.close();
        return readTime;
    }

    /**
     * getColumnIndex yields -1 for a column the query did not select, so callers must pass a name
     * present in their SQL result.
     */
    public String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    public long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
}
