package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.im.collection.LoadCollectionChatContent;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;

@NBSInstrumented
public final class ChatDAO {
    private Context context = ECloudApp.getInstance();
    private DatabaseHelper helper = DatabaseHelper.getInstance(context);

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
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_file", null, values);
        }
    }

    /**
     * 删除同一文件的旧记录后重新插入
     * @param chat 文件记录
     */
    public void updateChateFile(final ChatFileModel chat)
    {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        boolean isnstrumented = (db instanceof SQLiteDatabase);
        String where = "ownerid = ? and file_url=? and msg_id = ?";
        String[] whereArgs = new String[] {chat.getOwnerid() + "", chat.getFileUrl(), chat.getMessageid() + "" };
        if (!isnstrumented)                       db.delete("im_file", where, whereArgs);
        else                                           NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_file", where, whereArgs);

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
        else                                           NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_file", null, values);
    }

    public ArrayList<ChatFileModel> loadChatFile(int ownerId) {
        ArrayList<ChatFileModel> ret = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "ownerid = ? order by sendtime desc";   //排序条件
        String[] whereArgs = new String[] { String.valueOf(ownerId) };
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_file", null, sql, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_file", null, sql, whereArgs, null, null, null);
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
            cursor=NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,sql,whereArgs);
        }
        while (cursor.moveToNext())
        {
            int tag=getInt(cursor,"msg_type");
            revoke = (tag==50);
        }
        cursor.close();
        return revoke;
    }

    public ArrayList<ChatFileModel> loadChatFile(int ownerId, int offset, int limit) {
        ArrayList<ChatFileModel> ret = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");

        Cursor cursor;
        String[] whereArgs = new String[] { String.valueOf(ownerId), String.valueOf(offset), String.valueOf(limit) };
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from im_file where ownerid = ? order by sendtime desc limit ?,? ", whereArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from im_file where ownerid = ? order by sendtime desc limit ?,? ", whereArgs);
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

    public int getChatFileTotal(int ownerId) {
        int total = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        Cursor cursor;
        String[] whereArgs = new String[] { String.valueOf(ownerId) };
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select count(*) as total from im_file where ownerid = ? ", whereArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select count(*) as total from im_file where ownerid = ? ", whereArgs);
        }
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex("total"));
        }
        cursor.close();
        return total;
    }

    public void deleteChatFile(int id) {
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "delete from im_file where _id = ?";
        Object[] args = new Object[] { Integer.valueOf(id) };
        db.execSQL(sql, args);
    }

    public boolean isDeletedChat(String chatId, int userId) {
        boolean ret = false;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String sql = "chatid = ? and userid = ?";
        String[] whereArgs = new String[] { chatId, String.valueOf(userId) };
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("im_chat", null, sql, whereArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_chat", null, sql, whereArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            int deleted = getInt(cursor, "deleted");
            ret = deleted != 0;
            break;
        }
        cursor.close();
        return ret;
    }

    public void markAllRead(String userid) {
        updateBroadcastRead(Integer.parseInt(userid));
        updateAllMessageRead(Integer.parseInt(userid));
    }

    public boolean isNotExistChatContent(String chat_id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String[] whereArgs = new String[] { String.valueOf(chat_id) };
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select msg_id from im_chat_content where chatid=?",whereArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,"select msg_id from im_chat_content where chatid=?",whereArgs);
        }

        int count = cursor.getCount();
        cursor.close();
        return count == 1;
    }

    public int getAllUnread() {
        int unreadcount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.rawQuery("select app_unreadcount from light_app", null);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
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

    public void upDateChatMessageCount(String id) {
        int newcount = 0;
        int surplus = 0;
        SQLiteDatabase db = this.helper.getReadableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery("select newcount from im_chat where chatid = ?",
                    new String[]{id});
        }else{
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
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
            NBSSQLiteInstrumentation.update((SQLiteDatabase) mdb,
                    "im_chat",
                    values,
                    mwhereClause ,
                    mwhereArgs);
        }
    }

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
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db,
                    "im_chat_collection",
                    values,
                    whereClause ,
                    whereArgs);
        }
    }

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
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db,
                    "im_chat_collection",
                    values,
                    whereClause,
                    whereArgs);
        }
    }

    public void deleteCollectionContent(int _id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String whereClause = "_id = ?";
        String[] whereArgs = new String[] { String.valueOf(_id) };
        if(!(db instanceof SQLiteDatabase)){
            db.delete("im_chat_collection", whereClause, whereArgs);
        }else{
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db,
                    "im_chat_collection",
                    whereClause,
                    whereArgs);
        }
    }

    public void deleteCollectionContent(long msg_id) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
        String whereClause = "msg_id = ?";
        String[] whereArgs = new String[] { String.valueOf(msg_id) };
        if(!(db instanceof SQLiteDatabase)){
            db.delete("im_chat_collection", whereClause, whereArgs);
        }else{
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db,
                    "im_chat_collection",
                    whereClause,
                    whereArgs);
        }
    }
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
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db,
                    "im_chat_collection",
                    null,
                    values);
        }
    }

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
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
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
            cursor= NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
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

}
