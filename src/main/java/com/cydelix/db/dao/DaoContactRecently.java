/*
 * Keeps a per-user list of recent contacts in an ORMLite table. Adding a contact first deletes
 * every stored row with the same name, phone and email, then stamps the row with the current login
 * user id and saves it, so the newest entry replaces older duplicates. Reading filters on that
 * same user id, puts the highest gid first and returns no more than five rows. Database errors are
 * logged and swallowed.
 */
package com.cydelix.db.dao;

import android.content.Context;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanContactRecently;
import com.cydelix.net.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.cydelix.tangmeeting.state.LoginContext;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人数据库访问对象
 */
public class DaoContactRecently {

    public static final String tag = "DaoContactRecently";

    private static DaoContactRecently instance = null;

    /**
     * Taken from the first getInstance call; contexts passed on later calls are ignored, and no
     * method here reads it.
     */
    private Context mContext = null;
    private Dao<BeanContactRecently, Integer> mContactRecentlyDao = null;

    private DaoContactRecently(Context context){
        mContext = context;
        try {
            mContactRecentlyDao = TangSdkApp.getDbManager().getContactRecentlyDao();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    public static DaoContactRecently getInstance(Context context){
        if (instance == null){
            synchronized (DaoContactRecently.class){
                instance = new DaoContactRecently(context);
            }
        }
        return instance;
    }

    /**
     * 新增单条最近联系人数据
     * @param recently
     */
    public void addContactRecently(BeanContactRecently recently){
        // A null contact is ignored without any database access.
        if (recently == null){
            return;
        }

        try {
            DeleteBuilder<BeanContactRecently, Integer> builder = mContactRecentlyDao.deleteBuilder();
            Where<BeanContactRecently, Integer> where = builder.where();
            // Chains name AND phone AND email. eqOrNull turns a null field into IS NULL because "=
            // NULL" never matches in SQL, which lets a contact with no email still find its
            // earlier copies.
            eqOrNull(where, "name", recently.getName());
            eqOrNull(where.and(), "phone", recently.getPhone());
            eqOrNull(where.and(), "email", recently.getEmail());
            // The condition does not include cId, so matching rows are removed whichever user
            // saved them.
            builder.delete();
            // Stores the user id as a string; for example user 42 becomes "42", the same form
            // getAllContactRecently filters on.
            recently.setcId(""+LoginContext.getInstance().getLoginUserId());
            mContactRecentlyDao.createOrUpdate(recently);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * Appends exactly one condition to where; callers join several conditions by passing
     * where.and().
     */
    private static void eqOrNull(Where<BeanContactRecently, Integer> where, String column, Object value) throws SQLException {
        if (value == null) {
            where.isNull(column);
        } else {
            where.eq(column, value);
        }
    }

    /**
     * 清空最近联系人数据表
     */
    public void clearContactRecently(){
        try {
            TableUtils.clearTable(mContactRecentlyDao.getConnectionSource(), BeanContactRecently.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 获取当前登录用户的最近联系人(最多5条)
     * @return
     */
    public List<BeanContactRecently> getAllContactRecently(){
        String cId = ""+LoginContext.getInstance().getLoginUserId();
        List<BeanContactRecently> list = new ArrayList<>();
        try {
            QueryBuilder<BeanContactRecently, Integer> builder = mContactRecentlyDao.queryBuilder();
            builder.where().eq("cId", cId);
            // Highest gid first.
            builder.orderBy("gid", false);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        // With five or more rows this returns the first five as a view over the query result; with
        // fewer it returns the whole list, which may be empty.
        if (list.size()>4)
            return list.subList(0,5);
        else
            return list;
    }
}
