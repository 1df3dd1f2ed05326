package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.model.UserDept;
import com.rennorex.communication.utils.DBLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 组织数据库操作
 */
@NBSInstrumented
public final class OrganizationDAO {
    /**
     * Both fields are set once per instance from the application object, and helper is the shared
     * DatabaseHelper instance.
     */
    private Context mContext = ECloudApp.i();

    private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);

    /**
     * @param employees 变更的人员
     * @Method: updateEmployees
     * @Description: 更新
     */
    public void updateEmployees(ArrayList<ChangeEmployee> employees) {
        // updateType 3 drops the user from im_favorite. Type 2 sets im_user.initialize to 2 for
        // anyone but the logged-in user. Other types are ignored. All of it runs in one
        // transaction: any exception, including a null list or null login info, rolls back every
        // change and is only printed.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        try {
            db.beginTransaction();
            int mySelfId = ECloudApp.i().getLoginInfo().getUserid();
            for (ChangeEmployee item : employees) {
                if (item.getUpdateType() == 3) {//删除了人员
                    db.execSQL("delete from im_favorite where user_id=?", new Object[]{item.getUserid()});
                } else if (item.getUpdateType() == 2 && item.getUserid() != mySelfId) {//更新了人员
                    db.execSQL("update im_user set initialize = 2 where user_id =?", new Object[]{item.getUserid()});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @method: loadAlbumList
     * @description: 获取头像列表
     */
    public void loadAlbumList(ArrayList<Integer> ids) {
        // Appends to ids without clearing it first. Users whose ALBUMUPDATETIME is 0 are left out.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select user_id from im_user where ALBUMUPDATETIME != 0";
        Cursor cursor;
        // Every database call in this class follows this pattern. When db is a SQLiteDatabase the
        // call goes through NBSSQLiteInstrumentation; otherwise the plain method is used.
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
        } else {
            cursor = db.rawQuery(sql, null);
        }
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
    }

    public void updateAlbumList(HashMap<Integer, Integer> userids, int servertime) {
        // userids maps user id to change type. Every entry gets seralbumupdatetime = servertime,
        // and type 3 also sets thumbnail to 0. E.g. {101:3, 102:1} with servertime 1000 clears
        // 101's thumbnail and stamps both users with 1000. One transaction: an exception rolls
        // back all entries and is only printed.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        //更新头像信息
        try {
            db.beginTransaction();
            Set<Map.Entry<Integer, Integer>> entrys = userids.entrySet();

            int userid;
            int type;
            for (Map.Entry<Integer, Integer> entry : entrys) {
                userid = entry.getKey();
                type = entry.getValue();

                if (type == 3) {//删除头像   thumbnail，需要更新为0
                    db.execSQL("update im_user set thumbnail = 0, seralbumupdatetime = ? where user_id =?", new Object[]{servertime, userid});
                } else {
                    db.execSQL("update im_user set seralbumupdatetime = ? where user_id =?", new Object[]{servertime, userid});
                    Log.i("OrganizationDAO", "头像更新===userid:" + userid + "-----changeType:" + type
                            + "-----time=" + servertime);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @param userdepts
     * @Method: saveUserDepts
     * @Description: 保存人员科室关系
     */
    public void saveUserDepts(ArrayList<UserDept> userdepts) {
        // updatetype 1 adds or overwrites the (deptid, user_id) link through replace into; every
        // other value deletes it. Statements are built as text with the ids formatted by %d, so
        // only usercode needs quoting.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        db.beginTransaction();
        String sql;
        for (UserDept userdept : userdepts) {
            if (userdept.getUpdatetype() == 1) {
                // 人员科室关系（修改，增加）
                String usercode = userdept.getUsercode();
                // 转义单引号，避免拼接SQL出错
                if (usercode != null) {
                    // Doubling quotes keeps the SQL literal intact, e.g. a'b is written as 'a''b'.
                    // A null usercode is formatted by %s as the text null inside quotes, not as
                    // SQL NULL.
                    usercode = usercode.replace("'", "''");
                }
                sql = String
                        .format("replace into im_dept_user(deptid,user_id,usercode) values(%d,%d,'%s')",
                                userdept.getDeptid(), userdept.getUserid(),
                                usercode);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                } else {
                    db.execSQL(sql);
                }
            } else {
                // 删除
                sql = String.format("delete from im_dept_user where deptid=%d and user_id=%d", userdept.getDeptid(), userdept.getUserid());
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                } else {
                    db.execSQL(sql);
                }
            }
        }
        // All rows commit together here.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //											个人讨论组
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 保存公共组信息
     *
     * @param userId    用户id
     * @param commonGid 公共组id
     * @param grouoName 组名
     */
    public void saveCommongroup(int userId, String commonGid, String grouoName) {
        // Inserts only when no im_cgroup row matches the trimmed commonGid and userId, so repeat
        // calls change nothing. The insert stores commonGid as given. grouptag is always 1 for
        // rows added here.
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] selectionArgs = new String[]{commonGid.trim(), String.valueOf(userId)};

        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);
        } else {
            cursor = db.query("im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);
        }
        int number = cursor.getCount();
        cursor.close();
        if (number > 0)
            return;
        db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("groupid", commonGid);
        values.put("groupname", grouoName);
        values.put("userid", userId);
        values.put("grouptag", 1);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_cgroup", "groupid", values);
        } else {
            db.insert("im_cgroup", "groupid", values);
        }

    }

    /**
     * 添加群人员
     *
     * @param commonGid
     * @param memberId
     */
    public void addCGroupMember(String commonGid, int memberId) {
        // No existence check is made before inserting. groupid holds the string passed in, while
        // updateVGroup fills the same column with an im_cgroup row id.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("groupid", commonGid);
        values.put("userid", memberId);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_cgroup_member",
                    "groupid", values);
        } else {
            db.insert("im_cgroup_member", "groupid", values);
        }

    }

    /**
     * 删除群组人员
     *
     * @param groupId
     * @param userId
     */
    public void deleteCGroupMember(String groupId, int userId) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] selectionArgs = new String[]{groupId, String.valueOf(userId)};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_cgroup_member",
                    "groupid = ? and userid = ?", selectionArgs);
        } else {
            db.delete("im_cgroup_member",
                    "groupid = ? and userid = ?", selectionArgs);
        }
    }

    /**
     * 获取公共组表的ID
     *
     * @param groupId    组id
     * @param myselfUser 自己
     */
    public String getCGroupIndexID(String groupId, int myselfUser) {
        System.out.println("groupid=" + groupId + "=======userid=" + myselfUser);
        // Returns the _id of the last matching row, or an empty string when none match. A null
        // groupId throws on trim.
        String groupIndexID = "";
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String[] selectionArgs = new String[]{groupId.trim(), String.valueOf(myselfUser)};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);

        } else {
            cursor = db.query("im_cgroup", null, "groupid=? and userid=?",
                    selectionArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            groupIndexID = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return groupIndexID;
    }

    /**
     * 更新公共组 组名
     *
     * @param userid
     * @param commonGroupId
     * @param commonGroupName
     */
    public boolean updateCommonGroupName(int userid, String commonGroupId, String commonGroupName) {

        // Observers of Contact.Contacts.CONTENT_URI are notified only when at least one row
        // changed, and the return value reports the same.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("groupname", commonGroupName);

        String[] selectionArgs = new String[]{commonGroupId.trim(), String.valueOf(userid)};
        long ret;
        if (db instanceof SQLiteDatabase) {
            ret = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_cgroup", values, "groupid=? and userid=?",
                    selectionArgs);
        } else {
            ret = db.update("im_cgroup", values, "groupid=? and userid=?",
                    selectionArgs);
        }
        if (ret > 0) {
            mContext.getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI, null);
            return true;

        }

        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //											固定组
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建固定组
     *
     * @param creatorId                 创建者id
     * @param groupId                   群组id
     * @param groupName                 群组名称
     * @param groupNotice               群组公告
     * @param creatTime                 创建时间
     * @param totalMember               群人员总数
     * @param userList
     */
    public void createFixedGroup(int creatorId, String groupId, String groupName, String groupNotice, int creatTime, int totalMember, ArrayList<HashMap<String, Integer>> userList) {
        // Recreates the group from scratch. The group row and every member row are deleted first,
        // so a repeated call replaces rather than duplicates. No transaction is used, so each
        // statement commits on its own. A map in userList without "userid" or "usertype" throws
        // NullPointerException on unboxing after the group row is already written.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        //先删除组

        String[] selectionArgs = new String[]{groupId};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup", "groupid=?",
                    selectionArgs);
        } else {
            db.delete("im_fgroup", "groupid=?",
                    selectionArgs);
        }

        String[] selectionArgs1 = new String[]{groupId};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup_member",
                    "groupid=?",
                    selectionArgs1);
        } else {
            db.delete("im_fgroup_member",
                    "groupid=?",
                    selectionArgs1);
        }
        ContentValues values = new ContentValues();// 群（用户id，群id，组名称，名称改变者id，名称改变时间，
        // 公告，公告改变者id，公告改变时间,时间，总人数）
        values.put("createrid", creatorId);
        values.put("groupid", groupId);
        values.put("groupname", groupName);
        // On creation the name and the notice are both attributed to the creator at creatTime.
        values.put("namechangeid", creatorId);
        values.put("namechangetime", creatTime);
        values.put("groupnotice", groupNotice);
        values.put("noticechangeid", creatorId);
        values.put("noticechangetime", creatTime);
        values.put("grouptime", creatTime);
        values.put("groupusernumber", totalMember);
        //先增加一条群记录
        long index;
        if (db instanceof SQLiteDatabase) {
            index = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_fgroup", null, values);
        } else {
            index = db.insert("im_fgroup", null, values);
        }
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        Log.i("OrganizationDAO", "createFixedGroup插入记录=" + index);
        values.clear();
        HashMap<String, Integer> userMap;
        int userid;
        int usertype;

        //增加多天群成员人员,有可能重复
        for (Iterator<HashMap<String, Integer>> iterator = userList.iterator(); iterator.hasNext(); ) {
            userMap = iterator.next();
            userid = userMap.get("userid");
            usertype = userMap.get("usertype");

            // All members were deleted above, yet this per-user delete still matters: userList may
            // repeat a user, and the delete keeps one row with the last usertype.
            String[] selectionArgs2 = new String[]{groupId, String.valueOf(userid)};
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup_member",
                        "groupid=? and userid=?",
                        selectionArgs2);
            } else {
                db.delete("im_fgroup_member",
                        "groupid=? and userid=?",
                        selectionArgs2);
            }
            values.put("groupid", groupId);
            values.put("userid", userid);
            values.put("usertype", usertype);
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_fgroup_member", null, values);
            } else {
                db.insert("im_fgroup_member", null, values);
            }

            values.clear();
        }
    }

    /**
     * 创建Super固定组
     *
     * @param creatorId                 创建者id
     * @param groupId                   群组id
     * @param groupName                 群组名称
     * @param groupNotice               群组公告
     * @param creatTime                 创建时间
     * @param totalMember               群人员总数
     * @param userList
     */
    public void createSuperFixedGroup(int creatorId, String groupId, String groupName, String groupNotice, int creatTime, int totalMember, ArrayList<HashMap<String, Integer>> userList, int currentNum, int partNum) {

        // The group row and all its members are wiped and rewritten only on the first call for a
        // groupId in this process, tracked in ECloudApp's superGroupList. Later calls for the same
        // group only add member batches, so earlier batches survive. currentNum and partNum are
        // not read here.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        //先删除组
        if (!ECloudApp.i().superGroupList.contains(groupId)) {
            try {
                db.beginTransaction();
                String[] selectionArgs = new String[]{groupId};
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup", "groupid=?",
                            selectionArgs);
                } else {
                    db.delete("im_fgroup", "groupid=?",
                            selectionArgs);
                }

                String[] selectionArgs1 = new String[]{groupId};
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup_member",
                            "groupid=?",
                            selectionArgs1);
                } else {
                    db.delete("im_fgroup_member",
                            "groupid=?",
                            selectionArgs1);
                }

                ContentValues values = new ContentValues();// 群（用户id，群id，组名称，名称改变者id，名称改变时间，
                // 公告，公告改变者id，公告改变时间,时间，总人数）
                values.put("createrid", creatorId);
                values.put("groupid", groupId);
                values.put("groupname", groupName);
                values.put("namechangeid", creatorId);
                values.put("namechangetime", creatTime);
                values.put("groupnotice", groupNotice);
                values.put("noticechangeid", creatorId);
                values.put("noticechangetime", creatTime);
                values.put("grouptime", creatTime);
                values.put("groupusernumber", totalMember);

                //先增加一条群记录
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_fgroup", null, values);
                } else {
                    db.insert("im_fgroup", null, values);
                }
                values.clear();
                DBLog.writeLoseMesage("OrganizationDAO createSuperFixedGroup() delete group");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // The id is recorded even when the reset transaction above rolled back, so a failed
            // reset is not retried by a later call in this process.
            ECloudApp.i().superGroupList.add(groupId);
        }

        HashMap<String, Integer> userMap;
        int userid;
        int usertype;


        // 增加多天群成员人员,有可能重复
        DBLog.writeLoseMesage("OrganizationDAO createSuperFixedGroup() groupName:" + groupName + ", total member:" + totalMember + ", userList size:" + userList.size());
        ContentValues values = new ContentValues();
        try {
            // Members go in a second transaction of their own. Any exception rolls back this whole
            // batch and is only printed, not rethrown.
            db.beginTransaction();
            for (Iterator<HashMap<String, Integer>> iterator = userList.iterator(); iterator.hasNext(); ) {
                userMap = iterator.next();
                userid = userMap.get("userid");
                usertype = userMap.get("usertype");
                // Deleting the pair first keeps a single row per member even when userList names
                // the same user twice.
                String[] selectionArgs2 = new String[]{groupId, userid + ""};
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup_member",
                            "groupid=? and userid = ?",
                            selectionArgs2);
                } else {
                    db.delete("im_fgroup_member",
                            "groupid=? and userid = ?",
                            selectionArgs2);
                }

                values.put("groupid", groupId);
                values.put("userid", userid);
                values.put("usertype", usertype);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_fgroup_member", null, values);
                } else {
                    db.insert("im_fgroup_member", null, values);
                }
                values.clear();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 解散固定组
     *
     * @param changetype
     * @param changeid   解散者id
     * @param groupID    群id
     */
    public void deleteFixedGroup(int changetype, int changeid, String groupID) {
        // Only the im_fgroup row is removed; im_fgroup_member rows for the group stay. changetype
        // and changeid are not read.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        String[] selectionArgs = new String[]{groupID};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup", "groupid=?",
                    selectionArgs);
        } else {
            db.delete("im_fgroup", "groupid=?",
                    selectionArgs);
        }
    }

    /**
     * 更新固定组条件
     *
     * @param changeId   修改者id
     * @param changeTime 修改时间
     * @param groupID    群id
     * @param groupName  群名称
     * @param groupNotice 群公告
     */
    public void updateFixedGroup(int changeId, int changeTime, String groupID, String groupName, String groupNotice) {
        // Only one field set changes per call. A non-null groupName wins and groupNotice is then
        // ignored. With both null, values stays empty and Android's update throws
        // IllegalArgumentException.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues values = new ContentValues();
        if (groupName != null) {
            values.put("groupname", groupName);
            values.put("namechangeid", changeId);
            values.put("namechangetime", changeTime);
        } else if (groupNotice != null) {
            values.put("groupnotice", groupNotice);
            values.put("noticechangeid", changeId);
            values.put("noticechangetime", changeTime);
        }

        String[] selectionArgs = new String[]{groupID};
        long ret;
        if (db instanceof SQLiteDatabase) {
            ret = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_fgroup", values, "groupid=?",
                    selectionArgs);
        } else {
            ret = db.update("im_fgroup", values, "groupid=?",
                    selectionArgs);
        }

        Log.i("OrganizationDAO", "updateFixedGroup更新固定组=" + ret);
    }

    /**
     * 改变人员
     *
     * @param changeId   修改者
     * @param changeTime 修改时间
     * @param changeType 0添加人员，1删除人员，2变更人员角色
     * @param groupID    群id
     * @param userGroupJ
     * @param userlist
     */
    public void changeFixedGroupMember(int changeId, int changeTime, int changeType, String groupID, int userGroupJ, ArrayList<HashMap<String, Integer>> userlist) {
        // changeType 0 adds members, replacing any existing row for the user. 1 removes them and 2
        // changes usertype. Any other value does nothing. changeId, changeTime and userGroupJ are
        // not read.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        ContentValues values = new ContentValues();
        switch (changeType) {
            case 0:// 添加人员
                //增加多天群成员人员,有可能重复
                HashMap<String, Integer> userMap;
                int userid;
                int usertype;
                long index;
                for (Iterator<HashMap<String, Integer>> iterator = userlist.iterator(); iterator.hasNext(); ) {
                    userMap = iterator.next();
                    userid = userMap.get("userid");
                    usertype = userMap.get("usertype");
                    // Delete before insert so a user already in the group, or listed twice, ends
                    // up with exactly one row.
                    String[] selectionArgs = new String[]{groupID, String.valueOf(userid)};
                    if (db instanceof SQLiteDatabase) {
                        NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    } else {
                        db.delete("im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    }
                    values.put("groupid", groupID);
                    values.put("userid", userid);
                    values.put("usertype", usertype);

                    if (db instanceof SQLiteDatabase) {
                        index = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_fgroup_member", null, values);
                    } else {
                        index = db.insert("im_fgroup_member", null, values);
                    }
                    Log.i("OrganizationDAO", "changeFixedGroupMember插入成员记录=" + index);
                    values.clear();
                }
                break;
            case 1:// 删除人员
                for (Iterator<HashMap<String, Integer>> iterator = userlist.iterator(); iterator.hasNext(); ) {
                    HashMap<String, Integer> userMap2 = iterator.next();
                    int user = userMap2.get("userid");
                    String[] selectionArgs = new String[]{groupID, String.valueOf(user)};
                    int ret;

                    if (db instanceof SQLiteDatabase) {
                        ret = NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    } else {
                        ret = db.delete("im_fgroup_member",
                                "groupid=? and userid=?",
                                selectionArgs);
                    }
                    Log.i("OrganizationDAO", "changeFixedGroupMember删除成员记录=" + ret);
                }
                break;
            case 2:// 修改成员角色
                HashMap<String, Integer> userMap2;
                int userId;
                int type;
                for (Iterator<HashMap<String, Integer>> iterator = userlist.iterator(); iterator.hasNext(); ) {
                    userMap2 = iterator.next();
                    userId = userMap2.get("userid");
                    type = userMap2.get("usertype");
                    // The update only touches existing member rows. A user not in the group gives
                    // ret 0 and no row is added. groupid and userid are rewritten with the same
                    // values they are matched on.
                    values.put("groupid", groupID);
                    values.put("userid", userId);
                    values.put("usertype", type);

                    String[] selectionArgs = new String[]{groupID, String.valueOf(userId)};

                    long ret;
                    if (db instanceof SQLiteDatabase) {
                        ret = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_fgroup_member", values,
                                "groupid=? and userid=?",
                                selectionArgs);
                    } else {
                        ret = db.update("im_fgroup_member", values,
                                "groupid=? and userid=?",
                                selectionArgs);
                    }

                    Log.i("OrganizationDAO", "changeFixedGroupMember更新成员记录=" + ret);
                    values.clear();
                }
                break;
        }
    }

    /**
     * 更新人员组
     *
     * @param createId    创建者
     * @param vgroup_Id   组ID
     * @param groupName   群名称
     * @param  addMembers 添加人员
     */
    public void updateVGroup(int createId, String vgroup_Id, String groupName, int[] addMembers) {

        // The caller's own im_cgroup row is always deleted first. It is re-created only when
        // addMembers is non-empty, so null or empty leaves no row for createId and this group.
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");

        String[] selectionArgs = new String[]{vgroup_Id, String.valueOf(createId)};

        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_cgroup", "groupid=? and userid=?",
                    selectionArgs);
        } else {
            db.delete("im_cgroup", "groupid=? and userid=?",
                    selectionArgs);
        }
        if (addMembers != null && addMembers.length > 0) {
            long indexId;
            ContentValues values = new ContentValues();

            values.put("groupid", vgroup_Id);
            values.put("groupname", groupName);
            values.put("userid", createId);
            if (db instanceof SQLiteDatabase) {
                indexId = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_cgroup", "groupid", values);
            } else {
                indexId = db.insert("im_cgroup", "groupid", values);
            }
            values.clear();

            // Keeps the chat subject in im_chat in step with the new group name; the chat is
            // looked up by the group id.
            values.put("subject", groupName);
            String where = "chatid=?";
            String[] whereValue = {vgroup_Id};
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_chat", values, where, whereValue);
            } else {
                db.update("im_chat", values, where, whereValue);
            }
            values.clear();

            // Member rows are keyed by the new row's _id, not by vgroup_Id. Existing
            // im_cgroup_member rows are not touched here.
            for (int memberId : addMembers) {
                values.put("groupid", indexId);// 外键关联im_cgroup的记录id
                values.put("userid", memberId);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "im_cgroup_member", "groupid", values);
                } else {
                    db.insert("im_cgroup_member", "groupid", values);
                }
                values.clear();
            }

        }


    }
}
