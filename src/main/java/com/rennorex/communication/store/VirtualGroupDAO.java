/*
 * Reads and writes virtual-group rows in the local database through a shared DatabaseHelper.
 * saveVirtualGroup appends a row to virtual_member_list, and saveVirtualGroupMemberList inserts,
 * or else updates, the per-user row in virtual_group_text. The getters read single text columns
 * back from those tables. Every method opens the database itself with the same passphrase, so
 * calls need no set order. getInstance hands out null while the app's isLoginAndWait flag is set,
 * so callers must check the result for null.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 模拟群数据库
 */
@NBSInstrumented
public final class VirtualGroupDAO {

    private DatabaseHelper helper;
    /**
     * Assigned before the constructor body runs, so DatabaseHelper.getInstance below already
     * receives the application context.
     */
    private Context context = ECloudApp.getInstance();

    private VirtualGroupDAO() {
        helper = DatabaseHelper.getInstance(context);
    }

    public static VirtualGroupDAO getInstance() {
        // Returns null, not the instance, whenever ECloudApp reports isLoginAndWait. The singleton
        // is created only on the first call that passes this check, when the JVM initialises
        // ChatDAOHolder.
        return ECloudApp.getInstance().isLoginAndWait ? null : ChatDAOHolder.INSTANCE;
    }

    private static class ChatDAOHolder {
        private static final VirtualGroupDAO INSTANCE = new VirtualGroupDAO();
    }

    public void saveVirtualGroup(long virtualGroupId, int userId, int virtualGroupState, int updateType, int updateTime) {
        SQLiteDatabase db = helper.getWritableDatabase("db_password_placeholder");
        ContentValues values = new ContentValues();
        values.put("groupid", virtualGroupId);
        values.put("userid", userId);
        values.put("svc_status", virtualGroupState);
        values.put("update_type", updateType);
        values.put("update_time", updateTime);
        // The row id returned by insert is not checked here, so a rejected row gets no update
        // fallback, unlike in saveVirtualGroupMemberList.
        db.insert("virtual_member_list", null, values);
    }

    /**
     * 保存模拟群成员列表，插入失败时按main_userid更新
     */
    public void saveVirtualGroupMemberList(int userId, long virtualGroupId, int updateVersion, int maxConSvccount, int timeOut, String waitingPrompt, String oncallPrompt, String hangupOncallPrompt) {
        SQLiteDatabase db = helper.getWritableDatabase("db_password_placeholder");
        ContentValues values = new ContentValues();
        values.put("main_userid", userId);
        values.put("groupid", virtualGroupId);
        values.put("member_num", updateVersion);
        values.put("single_svc_num", maxConSvccount);
        values.put("timeout_minute", timeOut);
        values.put("waiting_prompt", waitingPrompt);
        values.put("oncall_prompt", oncallPrompt);
        values.put("real_code", maxConSvccount);
        values.put("update_time", timeOut);
        values.put("hangup_prompt", hangupOncallPrompt);
        long code;
        // SQLiteDatabase.insert returns the new row id or -1 on failure, so code <= 0 leads to the
        // update below. For example, if the insert for main_userid 42 fails, the same values
        // overwrite the existing rows whose main_userid is 42.
        code = db.insert("virtual_group_text", null, values);
        Log.e("VirtualGroupDAO", "saveVirtualGroupMemberList: " + code);
        if (code <= 0) {
            db.update("virtual_group_text", values, "main_userid=?", new String[]{String.valueOf(userId)});
        }
    }

    /**
     * 获取模拟群基本信息
     */
    public String getVirtualGroup(String virtualGroupInfo) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        Cursor cursor = db.rawQuery("select * from virtual_group_text", null);
        String message = null;
        // Only the first row of the whole table is read, with no filter, and the method argument
        // takes no part in the query. Null comes back when the table is empty.
        if (cursor.moveToNext()) {
            message = getString(cursor, "message");
        }
        cursor.close();
        return message;
    }

    /**
     * 获取模拟群等待文本
     *
     * @param userId
     */
    public String getVirtualGroupWaitingStr(String userId) {
        String query = "select waiting_prompt from virtual_group_text where main_userid = ?";
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});
        String userIdStr = null;

        // Every matching row is visited and each one overwrites the previous value, so when one
        // main_userid has several rows the last row returned wins. Null means no row matched.
        while (cursor != null && cursor.moveToNext()) {
            userIdStr = getString(cursor, "waiting_prompt");
        }
        cursor.close();
        return userIdStr;
    }

    /**
     * 根据userid获取模拟群groupid
     *
     * @param userId
     */
    public String getVirtualGroupIdByUserId(String userId) {
        String query = "select groupid from virtual_group_text where main_userid = ?";
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});
        String userIdStr = null;

        // This uses the same last-row-wins loop as getVirtualGroupWaitingStr. The groupid column
        // is read as text, so a stored number comes back as its decimal string.
        while (cursor != null && cursor.moveToNext()) {
            userIdStr = getString(cursor, "groupid");
        }
        cursor.close();
        return userIdStr;
    }

    /**
     * 获取模拟群成员列表
     */
    public String getVirtualGroupMemberList(String virtualGroupMemberList) {
        SQLiteDatabase db = helper.getReadableDatabase("db_password_placeholder");
        Cursor cursor = db.rawQuery("select * from virtual_member_list", null);
        String message = null;
        // Like getVirtualGroup, this returns the message column of the first virtual_member_list
        // row, or null when the table is empty.
        if (cursor.moveToNext()) {
            message = getString(cursor, "message");
        }
        cursor.close();
        return message;
    }


    /**
     * getColumnIndex returns -1 for a column the query did not select, so columnName must match a
     * column in the caller's SQL result.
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
