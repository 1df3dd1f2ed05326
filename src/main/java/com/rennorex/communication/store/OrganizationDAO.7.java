package com.rennorex.communication.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.UserRank;
import com.rennorex.communication.model.UserRegion;
import com.rennorex.communication.model.UserWork;
import com.rennorex.communication.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public final class OrganizationDAO {

    private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);

    public ArrayList<UserRank> getRank(int companyid) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select rank_id,rank_name from user_rank where companyid=?";
        // The id is passed as a string because rawQuery binds String arguments only.
        String[] args = {"" + companyid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        ArrayList<UserRank> al = new ArrayList<UserRank>();
        UserRank rank;
        while (c.moveToNext()) {
            rank = new UserRank();
            rank.setRankid(c.getInt(0));
            rank.setRankname(c.getString(1));
            al.add(rank);
        }
        c.close();
        return al;
    }

    public void updateWork(ArrayList<UserWork> al, int companyid) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String currsql = "replace into user_work(work_id,work_name,companyid) values(?,?,?)";
        Object[] bindArgs = new Object[3];
        String sql;
        for (UserWork work : al) {
            // Update type 3 means delete. Any other value upserts through replace into. bindArgs
            // is reused across iterations, which works because every slot is overwritten before
            // each execSQL.
            if (work.getUpdatetype() == 3) {
                // The delete matches on work_id only, not companyid, so it removes that id for
                // every company.
                sql = "delete from user_work where work_id=" + work.getWorkid();
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            } else {
                bindArgs[0] = work.getWorkid();
                bindArgs[1] = work.getWorkname();
                bindArgs[2] = companyid;
                db.execSQL(currsql, bindArgs);
            }
        }
    }

    public ArrayList<UserWork> getWorks(int companyid) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select work_id,work_name from user_work where companyid=?";
        String[] args = {"" + companyid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        ArrayList<UserWork> al = new ArrayList<UserWork>();
        UserWork work;
        while (c.moveToNext()) {
            work = new UserWork();
            work.setWorkid(c.getInt(0));
            work.setWorkname(c.getString(1));
            al.add(work);
        }
        c.close();
        return al;
    }

    public void updateRegion(ArrayList<UserRegion> al, int companyid) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String currsql = "replace into user_region(region_id,region_name,parentid,companyid) values(?,?,?,?)";
        Object[] bindArgs = new Object[4];
        String sql;
        for (UserRegion region : al) {
            if (region.getUpdatetype() == 3) {
                // The delete matches on region_id only, not companyid, so it removes that id for
                // every company.
                sql = "delete from user_region where region_id=" + region.getRegionid();
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            } else {
                bindArgs[0] = region.getRegionid();
                bindArgs[1] = region.getRegionname();
                bindArgs[2] = region.getParentid();
                bindArgs[3] = companyid;
                db.execSQL(currsql, bindArgs);
            }
        }
    }

    public ArrayList<UserRegion> getRegion(int companyId, int parentid) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select region_id,region_name from user_region where parentid=? and companyid=?";
        // The bind values follow placeholder order: parentid first, then companyId.
        String[] args = {"" + parentid, "" + companyId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        ArrayList<UserRegion> al = new ArrayList<UserRegion>();
        UserRegion region;
        while (c.moveToNext()) {
            region = new UserRegion();
            region.setRegionid(c.getInt(0));
            region.setRegionname(c.getString(1));
            al.add(region);
        }
        c.close();
        return al;
    }

    public String getRegionName(int regionid) {
        String region_name = "";
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select region_id,region_name from user_region where region_id=?";
        String[] args = {"" + regionid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        // Returns "" when regionid has no row. Column 1 is region_name because the select lists
        // region_id first.
        if (c.moveToNext()) {
            region_name = c.getString(1);
        }
        c.close();
        return region_name;
    }

    public HashSet<Integer> getUserByRank(int rankId) {
        HashSet<Integer> userids = new HashSet<>();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        // Selects every user whose rank_id is at or below rankId, leaving out rank 0. For example,
        // rankId 3 matches ranks 1, 2 and 3. A user in several departments appears once because
        // the set drops duplicates.
        String sql = "select user_id from im_dept_user where rank_id <= ? and rank_id > 0";
        String[] args = {"" + rankId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        while (c.moveToNext()) {
            userids.add(c.getInt(0));
        }
        c.close();
        return userids;
    }

    public void updateDeptIsShow(int deptId, int isShow) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues cv = new ContentValues();
        cv.put("is_show", isShow);
        String sql = "deptid=?";
        String[] args = {"" + deptId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_dept", cv, sql, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_dept", cv, sql, args);
        }
        // The department row is updated before its users. Users with hide_type 1 are skipped so an
        // explicit hide is not overwritten. Every other user gets hide_type set to the isShow
        // value.
        HashSet<Integer> userids = new HashSet<Integer>();
        getDeptUserId(deptId, userids);
        for (int userid : userids) {
            if (!isUserHidden(userid)) {
                updateDeptUserHideType(userid, isShow);
            }
        }
    }

    public void updateDefaultDeptIsShow(int isShow) {
    }

    public void updateDeptUserHideType(int userId, int isShow) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues cv = new ContentValues();
        cv.put("hide_type", isShow);
        String sql = "user_id=?";
        String[] args = {"" + userId};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("im_user", cv, sql, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_user", cv, sql, args);
        }
    }

    public void updateHideDeptIsShow(ArrayList<DeptInfo> deptlist) {
    }

    public void saveSpecialHideType(int id, int hidetype, int typeId) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "replace into im_special_list_hidetype(special_id,hide_type,id_type) values(?,?,?)";
        // Replace into inserts a row, or overwrites any row that conflicts on a unique key of the
        // table.
        db.execSQL(sql, new Object[]{id, hidetype, typeId});
    }

    public void saveSpecialWhite(int deptid, int whiteid) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "replace into im_special_white_list(special_id,white_id) values(?,?)";
        // Replace into inserts a row, or overwrites any row that conflicts on a unique key of the
        // table.
        db.execSQL(sql, new Object[]{deptid, whiteid});
    }

    public int getSpecialHideType(int specialId) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select * from im_special_list_hidetype where special_id=?";
        String[] args = {"" + specialId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        int hide_type = 0;
        if (c.moveToFirst()) {
            // Because the query uses select *, this positional read depends on the table's column
            // order. Index 2 is read as the hide type here and in getHideTypes. Returns 0 when
            // specialId has no row.
            hide_type = c.getInt(2);
        }
        c.close();
        return hide_type;
    }

    public boolean isInWhiteList(int specialid, int whiteid) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select * from im_special_white_list where special_id=? and white_id=?";
        String[] args = {"" + specialid, "" + whiteid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        // Any matching row, however many, counts as membership.
        int length = c.getCount();
        c.close();
        if (length > 0) {
            return true;
        }
        return false;
    }

    public void deleteSpecialHideType(int specialId) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        int count = 0;
        if (!(db instanceof SQLiteDatabase)) {
            count = db.delete("im_special_list_hidetype", "special_id = ? ", new String[]{specialId + ""});
        } else {
            count = NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_special_list_hidetype", "special_id = ? ", new String[]{specialId + ""});
        }

        // Logs how many rows the delete removed. A count of 0 means specialId had no rows.
        System.out.println("delete special : " + count);
    }

    public void deleteSpecialWhite(int specialId, int whiteId) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        int count = 0;
        if (!(db instanceof SQLiteDatabase)) {
            count = db.delete("im_special_white_list", "special_id=? and white_id=?",
                    new String[]{specialId + "", whiteId + ""});
        } else {
            count = NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "im_special_white_list", "special_id=? and white_id=?",
                    new String[]{specialId + "", whiteId + ""});
        }

        // Logs how many rows the delete removed. A count of 0 means the pair was not listed.
        System.out.println("delete white : " + count);
    }

    public boolean isUserHidden(int userId) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        // Only hide_type 1 counts as hidden. Other nonzero hide types return false.
        String sql = "select user_id from im_user where user_id=? and hide_type=1";
        String[] args = {"" + userId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        // Any matching row, however many, counts as hidden.
        int count = c.getCount();
        c.close();
        if (count > 0) {
            return true;
        }
        return false;
    }

    public void getSpecialUserList(HashMap<Integer, Integer> table) {
        // The caller's map is cleared first, so afterwards it holds exactly the users whose
        // hide_type is currently nonzero.
        table.clear();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor cs;
        if (!(db instanceof SQLiteDatabase)) {
            cs = db.rawQuery(
                    "select user_id,hide_type" + " from im_user where hide_type !=0",
                    null);
        } else {
            cs = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
                    "select user_id,hide_type" + " from im_user where hide_type !=0",
                    null);
        }
        while (cs.moveToNext()) {
            // These reads look columns up by name, unlike the positional reads elsewhere in this
            // class.
            int user_id = cs.getInt(cs.getColumnIndex("user_id"));
            int hide_type = cs.getInt(cs.getColumnIndex("hide_type"));
            table.put(user_id, hide_type);
        }
        cs.close();
    }

    public Map<Integer, Integer> getHideTypes() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        Cursor cs;
        if (!(db instanceof SQLiteDatabase)) {
            cs = db.rawQuery(
                    "select * from im_special_list_hidetype where id_type=0",
                    null);
        } else {
            cs = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,
                    "select * from im_special_list_hidetype where id_type=0",
                    null);
        }
        int id, type;
        while (cs.moveToNext()) {
            // Only rows with id_type 0 are read, with column 1 as the key and column 2 as the
            // value. A later row with the same key overwrites an earlier one.
            id = cs.getInt(1);
            type = cs.getInt(2);
            map.put(id, type);
        }
        cs.close();
        return map;
    }

    public List<Integer> getParentDeptIds(int deptid) {
        List<Integer> deptids = new ArrayList<Integer>();
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select parentid from im_dept where deptid=?";
        String[] args = new String[]{"" + deptid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        // The recursion follows parentid upward and stops only when a deptid has no row in
        // im_dept.
        if (c.moveToFirst()) {
            int parentid = c.getInt(0);
            deptids.addAll(getParentDeptIds(parentid));
        }
        c.close();
        return deptids;
    }

    // 获取部门状态
    public int getDeptHideType(int deptid) {
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select is_show from im_dept where deptid=?";
        String[] args = new String[]{"" + deptid};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        // Returns 0 when the department has no row.
        int res = 0;
        if (c.moveToFirst()) {
            res = c.getInt(0);
        }
        c.close();
        return res;
    }

    /**
     * All three tables are emptied in full, with no filter on companyid.
     */
    public void emptyContacts(int companyid) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_dept");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from im_dept");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_dept_user");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from im_dept_user");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from im_user");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from im_user");
        }
    }

    // 清楚常用联系人表
    public void clearFavorite(int ownerid) {
        helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER")
                .execSQL("delete from im_favorite where ownerid=?", new Object[]{ownerid});
    }

    public void clearDefaultFavorite() {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        if (!(db instanceof SQLiteDatabase)) {
            // Removes only the favorites stored under owner 0.
            db.execSQL("delete from im_favorite where ownerid=0");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from im_favorite where ownerid=0");
        }
    }

    public void clearFavoriteDept(int userid) {
        helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER")
                .execSQL("delete from im_favorite_dept where ownerid=?", new Object[]{userid});
    }

    // 清空密码
    public void clearPwd(int userid) {
        ContentValues cv = new ContentValues();
        // The login row is kept and only its password column is set to an empty string.
        cv.put("password", "");

        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "userid=?";
        String[] args = {"" + userid};
        if (!(db instanceof SQLiteDatabase)) {
            db.update("ecloud_login", cv, sql, args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "ecloud_login", cv, sql, args);
        }
    }

    // 根据userId获取他的职级权限
    public int getRankId(int userId) {
        // Returns -1 when the user has no im_dept_user row. If the user is in several departments,
        // the first row returned is used; the query has no order by, so SQL does not define which
        // row that is.
        int rank_id = -1;
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        String sql = "select rank_id from im_dept_user where user_id= ? ";
        String[] args = {"" + userId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        if (c.moveToFirst()) {
            rank_id = c.getInt(0);
        }
        c.close();
        return rank_id;
    }

    public void updateUserPosition(String userCode, String position) {
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        ContentValues cv = new ContentValues();
        // Nothing is written unless both userCode and position pass ValidUtils.isValid.
        if (ValidUtils.isValid(userCode) && ValidUtils.isValid(position)) {
            cv.put("position", position);

            String sql = "usercode=?";
            String[] args = {userCode + ""};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("im_user", cv, sql, args);
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "im_user", cv, sql, args);
            }
        }
    }

    public String getUserPosition(String userCode) {
        String position = "";
        if (ValidUtils.isValid(userCode)
                && ValidUtils.isValid(position)) {
            SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
            String sql = "select position from im_user where usercode= ? ";
            String[] args = {userCode};
            Cursor c;
            if (!(db instanceof SQLiteDatabase)) {
                c = db.rawQuery(sql, args);
            } else {
                c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
            }
            if (c.moveToFirst()) {
                position = c.getString(0);
            }
            c.close();
            return position;
        } else
            return position;
    }

    public String getShortDeptByUserId(int userId, int deptDeep) {
        String res = "";
        SQLiteDatabase db = helper.getReadableDatabase("DB_PASSWORD_PLACEHOLDER");
        // The join with im_dept drops membership rows whose department has no row in im_dept.
        String sql = "select b.deptid from im_dept_user b, im_dept c where b.deptid = c.deptid and b.user_id=?";
        String[] args = {"" + userId};
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(sql, args);
        } else {
            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }
        if (ECloudApp.i().GetCurrnetLang() == 0) {
            while (c.moveToNext()) {
                // Each department yields one name, and names are joined with ";". For example, two
                // departments give "East/Sales;HQ".
                res += ";" + getDeptName(c.getInt(0), deptDeep);
            }
        } else {
            while (c.moveToNext()) {
                res += ";" + getDeptName(c.getInt(0), deptDeep);
            }
        }
        c.close();
        // Every name was prefixed with ";", so only the first character needs removing. An empty
        // result stays "".
        if (res.length() > 0) {// 去掉开始的；
            res = res.substring(1);
        }
        return res;
    }

    // 组织结构名称，遍历
    public String getDeptName(int id, int deptDeep) {
        String lastName = "";
        DeptInfo dept = getDept(id);
        if (dept != null) {
            lastName = dept.getDeptname();
            for (int i = 0; i < deptDeep; i++) {
                // A parentid of 0 marks the top. The remaining iterations then do nothing because
                // dept no longer changes.
                if (dept.getParentid() != 0) {
                    dept = getDept(dept.getParentid());
                    if (dept != null) {
                        lastName = dept.getDeptname() + "/" + lastName;
                    } else {
                        break;
                    }
                }
            }
        }
        return lastName;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE the first time the holder class is initialized,
     * and class initialization makes that creation thread-safe.
     */
    private static class OrganizationDAOHolder {
        private static final OrganizationDAO INSTANCE = new OrganizationDAO();
    }
}
