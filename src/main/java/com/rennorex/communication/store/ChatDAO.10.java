package com.rennorex.communication.store;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public final class ChatDAO {
    /**
     * This one formatter is shared by all static date helpers; setDateFormat replaces it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("M月d日  HH:mm");
    private Context context = ECloudApp.getInstance();

    private DatabaseHelper helper = DatabaseHelper.getInstance(context);

    /**
     * Appends to result without clearing it; userid values are read as int and widened to long.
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
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, new String[]{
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
        if(prevDate==0 || currentDate-prevDate>180){
            // Times are in seconds. The cast to long comes before * 1000, because an int product
            // of present-day second values would overflow.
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
        if(prevDate==0 || prevDate-currentDate>180){
            Date time = new Date(((long)currentDate)*1000);
            return sdf.format(time);
        }
        return "";
    }
    public void saveGroupTimespan(String groupId, int timespan)
    {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "replace into group_timespan(group_id,timespan) values(?,?)";
        db.execSQL(sql, new Object[] {
                groupId, timespan
        });
    }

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
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,sql,new String[] {
                    groupId
            });
        }
        // 0 is returned when the group has no stored timespan.
        int result = 0;
        if (c.moveToNext())
        {
            result = c.getInt(0);
        }
        c.close();
        return result;
    }

    public void DeleteGroupTimespan(String groupId)
    {
        // A null or empty id clears every stored timespan, not a single one.
        if (TextUtils.isEmpty(groupId))
        {
            SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");

            String sql = "delete from group_timespan";
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL(sql);
            }else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db,sql);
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

    public int getYhwySenderId(String chatId)
    {
        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String sql = "select creatorid from im_chat where chatid=?";
        // 0 is returned when the chat does not exist.
        int result = 0;
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[] {
                    chatId
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,sql,new String[] {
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

    public void loadYhwyChatContent(String chatId, int myUserId, int lastChatTime,ArrayList<ChatContentModel> result, HashSet<Integer> loadedIds)
    {
        String sql = null;
        if (lastChatTime > 0)
        {

            // The inner query takes the 15 newest rows older than lastChatTime, with _id as
            // tie-breaker for equal times. The outer query puts them back in ascending order for
            // display. A lastChatTime of 0 or less loads the latest page.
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
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sql,new String[] {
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
            // loadedIds carries ids across pages, so a row already shown is skipped. A skipped row
            // also does not move lastDate.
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
                // Rewrites the stored path prefix; attachments without a path are left null.
                if(ccm.getAttachment()!=null) ccm.setAttachment(ccm.getAttachment().replace("/acme_ecloud/", "/CTX/"));

                int sendflag = this.getInt(c, "sendflag");
                // A stored sendflag of 1 is reported as 2; every other value passes through
                // unchanged.
                if(sendflag==1){
                    ccm.setSendflag(2);
                }else {
                    ccm.setSendflag(sendflag);
                }
                UserShortInfo user = oragnizationDAO.getUserShortInfo(ccm.getUserid());
                // A sender missing from the organisation data gets the localized unknown name and
                // sex 1.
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
                // fromToFlag 2 messages carry a "read/total" count, e.g. "3/10".
                if(ccm.getFromToFlag()==2){
                    int allYhbyMember = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(ccm.getMsgid()));
                    ccm.setYhbyCount(YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(ccm.getMsgid()), 1)+"/"+allYhbyMember);
                }
                result.add(ccm);
                // lastDate tracks the last message that got a time header, not the previous
                // message. With messages at 1000, 1100, 1200 and 1300, headers appear at 1000 and
                // 1200, because 1200 is 200 s after 1000.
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
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "select  *  from im_chat where chattype=7";
        Cursor cYhwy;
        if (!(db instanceof SQLiteDatabase))
        {
            cYhwy = db.rawQuery(sql, null);
        }
        else
        {
            cYhwy = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, null);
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
        // Estimated server time in milliseconds: the server clock in seconds at last sync, plus
        // the monotonic time since then. For example, server time 1,000,000 s and 5,000 ms elapsed
        // give 1,000,005,000 ms.
        long current = ECloudApp.getInstance().getServerCurrentTime() * 1000L
                + (SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime());

        for (ChatModel chat: chatsWithYhwy)
        {
            long createTime = chat.getCreateTime() * 1000L;
            String chatId = chat.getChatid();
            // A create_time of 0 means it was never recorded; the earliest message time of the
            // chat stands in for it.
            if (createTime == 0)
            {
                String sqlForCreateTime = "select chattime from im_chat_content where chatid=? order by chattime asc, _id asc";
                Cursor c;
                if(!(db instanceof SQLiteDatabase)){
                    c = db.rawQuery(sqlForCreateTime, new String[] {
                            chatId
                    });
                }else {
                    c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sqlForCreateTime,new String[] {
                            chatId
                    });
                }
                if (c.moveToNext())
                {
                    createTime = c.getInt(0);
                }
                c.close();
            }
            // Three days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. Only chats older than that
            // are merged into the creator's one-to-one chat; younger ones stay as they are.
            if (current - createTime > 3 * 24 * 60 * 60 * 1000L)
            {
                // Messages are re-keyed to the creator id before the session row is handled, so
                // they land in the one-to-one chat whichever branch follows.
                db.execSQL("update im_chat_content set chatid=? where chatid=?", new Object[] {
                        chat.getCreatorid(), chatId	});

                // Looks for an existing one-to-one session of this user whose chatid is the
                // creator id.
                String sqlForSyht = "select chattime,deleted from im_chat where userid=? and chatid=?";
                Cursor cSyht;
                if(!(db instanceof SQLiteDatabase)){
                    cSyht = db.rawQuery(sqlForSyht, new String[] {
                            String.valueOf(chat.getUserid()), String.valueOf(chat.getCreatorid())
                    });
                }else {
                    cSyht = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sqlForSyht,new String[] {
                            String.valueOf(chat.getUserid()), String.valueOf(chat.getCreatorid())
                    });
                }
                if (cSyht.moveToNext())
                {
                    int syhtTime = cSyht.getInt(0);
                    int syhtDeleted = cSyht.getInt(1);
                    // The preview and time are taken over only when the chattype 7 session is
                    // newer. The chattime<? clause repeats that guard in SQL. Unread counts are
                    // added rather than replaced, so none are lost.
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
                    // Once its state is merged, the chattype 7 row is removed so the user sees a
                    // single session.
                    db.execSQL("delete from im_chat where chatid=?  and userid=? ", new Object[] {
                            chat.getChatid(), chat.getUserid()
                    });
                }
                else
                {
                    // With no one-to-one session yet, the chattype 7 row itself becomes that
                    // session: it is renamed to the creator id and set to chattype 0.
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
     * Returns true when there is nothing to migrate or the chat was migrated, and false when it is
     * three days old or younger. Unlike the bulk version, this one has no fallback for a missing
     * create_time and does not add unread counts.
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
            cYhwy = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, new String[] {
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
        // A stored create_time of 0 gives 0 here, so such a chat always counts as older than three
        // days and is migrated.
        long createTime = cm.getCreateTime() * 1000L;
        // From here the id stored in the row is used, not the argument.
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
                cSyht = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sqlForSyht,new String[] {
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

        SQLiteDatabase db = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor c;
        String chat_group_id = "";
        String sql = "select chatid from im_chat where chattype = ? and creatorid = userid order by chattime desc";
        if(!(db instanceof SQLiteDatabase)){
            c = db.rawQuery(sql, new String[]{
                    String.valueOf(1)
            });
        }else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sql,new String[]{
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
                    c_member = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db_member,sql_member,new String[]{temp_chat_group_id});
                }
                // i stays where the previous member matched. So each member row must be found at
                // or after the position of the one before it in members.
                i = 0;
                j = 0;
                while (c_member.moveToNext()){
                    int member = getInt(c_member,"userid");
                    for(;i<len;i++){
                        if(member==members[i]) break;
                    }
                    if(i>=len) break;
                    j++;
                    if(j>len) break;
                }
                c_member.close();
                // The group matches only when every member row was found and there are exactly
                // members.length rows. An empty array therefore never matches.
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
     * datetype 0 selects the month/day pattern used at start-up; any other value selects M/d/y.
     */
    public static void setDateFormat(int datetype){
        if(datetype==0){
            sdf = new SimpleDateFormat("M月d日  HH:mm");
        }else {
            sdf = new SimpleDateFormat("M/d/y  HH:mm");
        }
    }


    /**
     * Loads the user's file messages (contenttype 4, fromToFlag 1), newest first. Unlike the chat
     * loader, sendflag is kept raw and no date header is set.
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
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sql,new String[] {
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

}
