package com.rennorex.communication.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import opensource.jpinyin.PinyinHelper;

@NBSInstrumented
public final class OrganizationDAO {
    private DatabaseHelper helper = DatabaseHelper.getInstance(mContext);

    /**
     * Returns an empty string when the user has no row; a null column comes back as null.
     */
    public String getUserLocalAlbum(String userid) {
        String album = "";
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        final String sql = "select localalbum from im_user where user_id=?";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, new String[]{userid});
        if (mCur.moveToFirst()) {
            album = mCur.getString(0);
        }
        mCur.close();
        return album;
    }

    /**
     * Only updates an existing row; nothing is inserted when the user is missing, which is logged
     * as a failure.
     */
    public void saveSerAlbumUpdateTime(int userid, int time) {
        ContentValues values = new ContentValues();
        values.put("seralbumupdatetime", time);
        SQLiteDatabase dbWrite = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        if (0 < NBSSQLiteInstrumentation.update(dbWrite, "im_user", values, "user_id=?", new String[]{String.valueOf(userid)})) {
            Log.i("OrganizationDAO", "成功保存服务器时间戳" + time);
        } else {
            Log.i("OrganizationDAO", "保存服务器时间戳失败" + time);
        }
    }

    /**
     * Returns 0 when the user has no row.
     */
    public int getUserAlbumThumbnail(int userid) {
        int thumbnail = 0;
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, "select thumbnail from im_user where user_id=?", new String[]{String.valueOf(userid)});
        if (mCur.moveToFirst()) {
            thumbnail = mCur.getInt(0);
        }
        mCur.close();
        return thumbnail;
    }

    /**
     * Returns an empty string when the user has no row; a null column comes back as null.
     */
    public String getUserRemoteAlbum(String userid) {
        String album = "";
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, "select album from im_user where user_id=?", new String[]{userid});
        if (mCur.moveToFirst()) {
            album = mCur.getString(0);
        }
        mCur.close();
        return album;
    }


    /**
     * Updates the stored user when a row exists, otherwise inserts one with the same fields plus
     * user_id.
     */
    public void updateEmployee(Employee employee) {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String sql = "select  username from im_user where user_id=" + employee.getUserid();
        Cursor c = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        if (c.moveToFirst()) {
            c.getString(0);
            ContentValues cv = new ContentValues();
            cv.put("username", employee.getUsername());
            cv.put("enterpriseid", employee.getEnterpriseid());
            cv.put("email", employee.getEmail());
            cv.put("usercode", employee.getUsercode());
            cv.put("tel", employee.getTel());
            cv.put("phone", employee.getPhone());
            cv.put("position", employee.getPosition());
            cv.put("sign", employee.getSign());
            cv.put("album", employee.getAlbum());
            cv.put("seralbumupdatetime", employee.getAlbumUpdateTime());
            cv.put("sex", employee.getSex());
            cv.put("housetel", employee.getHometel());
            cv.put("emergencytel", employee.getEmergencytel());
            cv.put("initialize", employee.getInitialize());
            cv.put("username_en", employee.getUsernameEn());
            cv.put("fax", employee.getFax());
            cv.put("address", employee.getAddress());
            SQLiteDatabase dbWrite = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            NBSSQLiteInstrumentation.update(dbWrite, "im_user", cv, "user_id=?", new String[]{String.valueOf(employee.getUserid())});

        } else {
            ContentValues cv = new ContentValues();
            cv.put("user_id", employee.getUserid());
            cv.put("username", employee.getUsername());
            cv.put("enterpriseid", employee.getEnterpriseid());
            cv.put("email", employee.getEmail());
            cv.put("usercode", employee.getUsercode());
            cv.put("tel", employee.getTel());
            cv.put("phone", employee.getPhone());
            cv.put("position", employee.getPosition());
            cv.put("sign", employee.getSign());
            cv.put("album", employee.getAlbum());
            cv.put("seralbumupdatetime", employee.getAlbumUpdateTime());
            cv.put("sex", employee.getSex());
            cv.put("housetel", employee.getHometel());
            cv.put("emergencytel", employee.getEmergencytel());
            cv.put("initialize", employee.getInitialize());
            cv.put("username_en", employee.getUsernameEn());
            cv.put("fax", employee.getFax());
            cv.put("address", employee.getAddress());
            SQLiteDatabase dbWrite = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            NBSSQLiteInstrumentation.insert(dbWrite, "im_user", null, cv);

        }
        // Also renames chats with chattype 0 whose chatid is this user's id, so their subject
        // follows the new username.
        helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER").execSQL("update im_chat set  subject=? where chattype=0 and chatid=?",
                new String[]{String.valueOf(employee.getUsername()), String.valueOf(employee.getUserid())});
        c.close();
    }


    /**
     * Applies a list of user changes inside one transaction; pinyin is stored lower-cased for
     * searching.
     */
    public void saveEmployees(List<UserShortInfo> list, int enterpriseid, int mySelf,
                              int useid, PinyinHelper pinyin) {
        SQLiteDatabase db = this.helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        try {
            db.beginTransaction();
            // Carried over between users: an unchanged name reuses the last computed value
            String pinyinUse = "";
            for (UserShortInfo user : list) {
                int type = user.getUpdatetype();
                // The current user keeps every stored column; only the pinyin is refreshed.
                if (mySelf == user.getUserid()) {
                    if (pinyin == null) pinyin = new PinyinHelper();
                    pinyinUse = pinyin.getPinYin(user.getUsername());
                    db.execSQL("update im_user set pinyin=? where user_id=?", new Object[]{pinyinUse.toLowerCase(), user.getUserid()});
                } else if (type == 3 && useid > 0) {
                    String sql = String.format("delete from im_favorite where user_id=%d", user.getUserid());
                    NBSSQLiteInstrumentation.execSQL(db,sql);
                    sql = String.format("delete from im_user where user_id=%d", user.getUserid());
                    NBSSQLiteInstrumentation.execSQL(db,sql);
                } else if (type == 2 && useid > 0) {
                    String username = "";
                    String usercode = "";
                    String tel = "";
                    String phone = "";
                    String email = "";
                    String sign = "";
                    String album = "";
                    String position = "";
                    String localAlbum = "";
                    String housetel = "";
                    String emergencytel = "";
                    String sql = "select usercode,tel,phone,email,sign,album,position,localalbum,housetel,emergencytel,username from im_user where user_id=?";
                    Cursor c = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{String.valueOf(user.getUserid())});
                    if (c.moveToFirst()) {
                        usercode = c.getString(0);
                        tel = c.getString(1);
                        phone = c.getString(2);
                        email = c.getString(3);
                        sign = c.getString(4);
                        album = c.getString(5);
                        position = c.getString(6);
                        localAlbum = c.getString(7);
                        housetel = c.getString(8);
                        emergencytel = c.getString(9);
                        username = c.getString(10);
                    }
                    c.close();
                    // Pinyin is recomputed only when the name differs from the stored one.
                    if(!username.equals(user.getUsername())){
                        if (pinyin == null) pinyin = new PinyinHelper();
                        pinyinUse = pinyin.getPinYin(user.getUsername());
                    }
                    // Columns read above are written back, so locally held values such as
                    // localalbum survive the replace; if no row existed they are written as empty
                    // strings.
                    sql = "replace into im_user(user_id,username,enterpriseid,sex,usercode,tel,phone,email,sign,album,position,localalbum,pinyin,housetel,emergencytel) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{user.getUserid(), user.getUsername(),
                            enterpriseid, user.getSex(), usercode, tel, phone, email, sign, album, position, localAlbum, pinyinUse.toLowerCase(), housetel, emergencytel});
                }else{
                    if (pinyin == null) pinyin = new PinyinHelper();
                    pinyinUse = pinyin.getPinYin(user.getUsername());
                    // When this replaces an existing row, columns not listed here lose their old
                    // values.
                    String sql = "replace into im_user(user_id,username,enterpriseid,sex,pinyin) values(?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{user.getUserid(), user.getUsername(),
                            enterpriseid, user.getSex(), pinyinUse.toLowerCase()});
                }
            }
            // Any exception skips this, so endTransaction rolls back the whole batch and no user
            // in the list is saved.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    public void updateUserCode() {
        SQLiteDatabase db = helper.getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        // Fills only empty or null usercodes from im_dept_user; if none is found it stays null,
        // and if several differ, the first row returned is used.
        NBSSQLiteInstrumentation.execSQL(db,"update im_user  set usercode = (select distinct usercode from im_dept_user where im_user.user_id = user_id) where usercode='' or usercode is null");
    }

    /**
     * True only when the user's row exists and initialize is 0; a missing row gives false.
     */
    public boolean isUpdateUserInfo(int mySelf) {
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        final String sql = "select initialize from im_user where user_id=?";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, new String[]{String.valueOf(mySelf)});
        boolean flag = false;
        if (mCur.moveToFirst()) {
            int initialize = mCur.getInt(0);
            Log.i("OrganizationDAO", "initialize=" + initialize);
            if (initialize == 0) {
                flag = true;
            }
        }
        mCur.close();
        return flag;
    }

    /**
     * Each filter is a comma-separated list of ids; an empty filter adds no condition.
     */
    public ArrayList<UserShortInfo> searchContacts(String ranks, String works, String regions) {
        ArrayList<UserShortInfo> items = new ArrayList<UserShortInfo>();
        List<String> args = new ArrayList<String>();
        String sql = "select distinct  b.user_id, username,sex from im_dept_user a,im_user b  where a.user_id=b.user_id";
        if (!TextUtils.isEmpty(ranks)) {
            // The rank filter replaces the base query; work and region filters are then appended
            // with "and", so args stay in the same order as the placeholders.
            sql = "select distinct  b.user_id, username,sex from im_dept_user a,im_user b  where a.user_id=b.user_id and rank_id in(" + inPlaceholders(ranks, args) + ")";
        }
        if (!TextUtils.isEmpty(works)) {
            sql += " and work_id in(" + inPlaceholders(works, args) + ")";
        }
        if (!TextUtils.isEmpty(regions)) {
            sql += " and region_id in(" + inPlaceholders(regions, args) + ")";
        }
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, args.isEmpty() ? null : args.toArray(new String[args.size()]));
        while (mCur.moveToNext()) {
            int userid = mCur.getInt(0);
            String userName = mCur.getString(1);
            int sex = mCur.getInt(2);
            items.add(new UserShortInfo(userid, userName, sex, 0));
        }
        mCur.close();
        return items;
    }

    /**
     * Turns "3, 5,,7" into "?,?,?" and appends "3", "5", "7" to args; blank entries are skipped.
     */
    private static String inPlaceholders(String values, List<String> args) {
        StringBuilder sb = new StringBuilder();
        for (String value : values.split(",")) {
            String item = value.trim();
            if (item.length() == 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append('?');
            args.add(item);
        }
        return sb.toString();
    }

    /**
     * Start-of-name matches come first, then name-inside matches whose deptid is not already in
     * deptinfo2.
     */
    public void searchdept(String str, int enterpriseid, ArrayList<DeptInfo> deptinfo2) {
        SearchDeptWithPrefix(str, enterpriseid, deptinfo2, "");
        ArrayList<DeptInfo> deptinfo1 = new ArrayList<DeptInfo>();
        // "%_" requires at least one character before str, so only matches past the start are
        // returned here.
        SearchDeptWithPrefix(str, enterpriseid, deptinfo1, "%_");
        int count = deptinfo2.size();
        int sem_count = deptinfo1.size();
        int i, j;
        for (i = 0; i < sem_count; i++) {
            for (j = 0; j < count; j++)
                if (deptinfo1.get(i).getDeptid() == deptinfo2.get(j).getDeptid()) {
                    break;
                }
            if (j == count) {
                deptinfo2.add(deptinfo1.get(i));
            }
        }
    }


    public void searchmember(int enterpriseid, String str, ArrayList<DeptElement> deptelement2) {
        // Matches at the start first, then matches further inside, up to 100 in all
        ArrayList<DeptElement> deptelement1 = new ArrayList<DeptElement>();
        int result = SearchMemberWithPrefix(enterpriseid, str, deptelement1, "", 100);
        ArrayList<DeptElement> deptelement3 = new ArrayList<DeptElement>();
        // The second pass gets only what the first left of the 100; when the first filled all 100,
        // it returns 0 without querying.
        SearchMemberWithPrefix(enterpriseid, str, deptelement3, "%_", 100 - result);
        int count = deptelement1.size();
        int sem_count = deptelement3.size();
        int i, j;
        for (i = 0; i < sem_count; i++) {
            for (j = 0; j < count; j++){
                if (deptelement3.get(i).getId() == deptelement1.get(j).getId()) {
                    break;
                }
            }
            if (j == count) {
                deptelement1.add(deptelement3.get(i));
            }
        }
        // Members already in deptelement2 are kept and not added twice; ids are compared, not
        // objects.
        count = deptelement1.size();
        sem_count = deptelement2.size();
        for (i = 0; i < count; i++) {
            for (j = 0; j < sem_count; j++){
                if (deptelement1.get(i).getId() == deptelement2.get(j).getId()) {
                    break;
                }
            }
            if (j == sem_count) {
                deptelement2.add(deptelement1.get(i));
            }
        }
    }

    /**
     * Searches im_user for members whose fields start with str (strPre "") or contain it past the
     * first character (strPre "%_"); " Li " with "%_" becomes "%_li%". Hidden members (hide_type
     * 1) are skipped, and any enterpriseid other than 1, 3 or 4 returns 0 without querying.
     */
    public int SearchMemberWithPrefix(int enterpriseid, String str, ArrayList<DeptElement> deptelement, String strPre, int MaxNum) {
        if (MaxNum <= 0) return 0;
        String strTemp = str.toLowerCase().trim();
        String usercodeSelecion = strPre + strTemp + "%";
        String userNameSelection = strPre + strTemp + "%";
        String userNameENSelection = strPre + strTemp + "%";
        String pinyinSelection = strPre + strTemp + "%";

        String sql = "select user_id,username,sex,usercode,hide_type,username_en,usercode,phone from im_user where 1=1 and hide_type<>1";
        // Enterprise 1 matches the English name column; 3 and 4 match username instead.
        if (enterpriseid == 1) {
            sql += " and (usercode like ? or username_en like ? or pinyin like ? or phone like ? )";
        } else if (enterpriseid == 3) {
            sql += " and (usercode like ? or  username like ? or pinyin like ? or phone like ? )";
        } else if (enterpriseid == 4) {
            sql += " and (usercode like ? or  username like ? or pinyin like ? or phone like ? )";
        } else {
            return 0;
        }
        sql += "  order by usercode";
        sql += "  limit " + MaxNum;
        String[] param = new String[4];
        param[0] = usercodeSelecion;
        param[1] = userNameSelection;
        param[2] = userNameENSelection;
        param[3] = pinyinSelection;
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, param);
        int lang = ECloudApp.getInstance().GetCurrnetLang();
        int nCount = 0;
        while (mCur.moveToNext()) {
            int userid = mCur.getInt(0);
            String userName = mCur.getString(1);
            int sex = mCur.getInt(2);
            int hideType = mCur.getInt(4);
            String userNameEN = mCur.getString(5);
            String name;
            // With a non-default language the English name is shown; when it is empty the usercode
            // is shown instead.
            if (lang != 0) {
                if (userNameEN == null || userNameEN.length() <= 0) {
                    userName = mCur.getString(6);
                    name = userName;
                } else
                    name = userNameEN;
            } else
                name = userName;
            DeptElement item = new DeptElement(userid, name, 1, 0, null);
            item.setSex(sex);
            item.setHideType(hideType);
            String sqldept = "select deptid from im_dept_user where user_id = ?";
            Cursor mCurTemp = NBSSQLiteInstrumentation.rawQuery(helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER"), sqldept, new String[]{String.valueOf(userid)});
            int deptid = 0;
            // Only the first department row is used when a member belongs to several.
            if (mCurTemp.moveToNext()) {
                deptid = mCurTemp.getInt(0);
            }
            mCurTemp.close();
            // Only members whose department exists are listed
            sqldept = "select deptname from im_dept where deptid = ?";
            mCurTemp = NBSSQLiteInstrumentation.rawQuery(helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER"), sqldept, new String[]{String.valueOf(deptid)});
            if (mCurTemp.moveToNext()) {
                deptelement.add(item);
            }
            mCurTemp.close();
            // nCount counts every row read, including members left out for lacking a department,
            // so the caller's remaining limit shrinks by rows read, not rows added.
            nCount++;
        }

        mCur.close();
        return nCount;
    }

    public void SearchDeptWithPrefix(String str, int enterpriseid, ArrayList<DeptInfo> deptinfo, String strPre) {
        // The term is trimmed but not lower-cased.
        String usercodeSelecion = strPre + str.trim() + "%";
        String[] arg = new String[1];
        arg[0] = usercodeSelecion;
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        // Only departments whose hide_type is not 0 are returned, ordered by sequence, then
        // parent.
        String sql = "select deptid,deptname,parentid,tel from im_dept where deptname like ?  and hide_type <>0 and enterpriseid=" + enterpriseid + " order by  sequence,parentid";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, arg);
        while (mCur.moveToNext()) {
            int deptid = mCur.getInt(0);
            String deptName = mCur.getString(1);
            int parentid = mCur.getInt(2);
            String tel = mCur.getString(3);

            DeptInfo user = new DeptInfo();
            user.setDeptid(deptid);
            user.setDeptname(deptName);
            user.setParentid(parentid);
            user.setDeptphone(tel);
            deptinfo.add(user);
        }
        mCur.close();
    }

    /**
     * True when at least one row has this user_id.
     */
    public boolean isExitUser(int userid) {
        SQLiteDatabase mDatabase = helper.getReadableDatabase("DATABASE_KEY_PLACEHOLDER");
        final String sql = "select count(*) from im_user where user_id=?";
        Cursor mCur = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, new String[]{String.valueOf(userid)});
        int count = 0;
        if (mCur.moveToFirst()) {
            count = mCur.getInt(0);
        }
        mCur.close();
        return count == 0 ? false : true;
    }
}
