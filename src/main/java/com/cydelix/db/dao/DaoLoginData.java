/*
 * Stores one login record per user id through ORMLite. addLoginData deletes any rows with the same
 * userId before saving, which keeps that user's record unique. Lookups by user id or user name
 * return the first match, or null when nothing matches or the query fails. The two update methods
 * each change one column on the rows with a given userId and return true when at least one row
 * changed. All SQLExceptions are logged and swallowed.
 */
package com.cydelix.db.dao;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanLoginData;
import com.cydelix.net.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * 最近登录数据库访问对象
 */
public class DaoLoginData {

    public static final String tag = "DaoLoginData";

    private static DaoLoginData instance = null;

    private Dao<BeanLoginData, Integer> mLoginDataDao = null;

    private DaoLoginData(){
        try {
            mLoginDataDao = TangSdkApp.getDbManager().getLoginDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static DaoLoginData getInstance(){
        if (instance == null){
            synchronized (DaoContactLocal.class){
                instance = new DaoLoginData();
            }
        }
        return instance;
    }

    /**
     * 新增单条LoginData数据
     * @param data
     */
    public void addLoginData(BeanLoginData data){
        try {
            // 删除相同用户的记录
            DeleteBuilder<BeanLoginData, Integer> builder = mLoginDataDao.deleteBuilder();
            // data must be non-null, because getUserId is called on it. The delete removes every
            // earlier row for this user, so one record remains after the save.
            builder.where().eq("userId",data.getUserId());
            builder.delete();

            mLoginDataDao.createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 根据用户ID查询登录数据
     * @param userId
     * @return
     */
    public BeanLoginData getLoginDataByUserId(int userId){
        BeanLoginData data = null;
        try {
            QueryBuilder<BeanLoginData, Integer> builder = mLoginDataDao.queryBuilder();
            builder.where().eq("userId", userId);
            // Returns the first matching row, or null when no row matches or the query throws.
            data = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return data;
    }

    /**
     * 根据用户名查询登录数据
     * @param userName
     * @return
     */
    public BeanLoginData getLoginDataByUserName(String userName){
        BeanLoginData data = null;
        try {
            QueryBuilder<BeanLoginData, Integer> builder = mLoginDataDao.queryBuilder();
            // If several rows share a user name, only the first one returned by the query is used.
            builder.where().eq("userName", userName);
            data = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return data;
    }

    /**
     * 根据用户ID修改登录后获取到的用户头像数据
     * @param userId
     * @param headImage
     * @return
     */
    public boolean updateHeadImageByUserId(int userId, String headImage){
        boolean status = false;
        try {
            UpdateBuilder<BeanLoginData, Integer> builder = mLoginDataDao.updateBuilder();
            builder.where().eq("userId",userId);
            // The head image is written to the icon_url column.
            builder.updateColumnValue("icon_url", headImage);
            // True when one or more rows changed; false when no row has this userId or the update
            // failed.
            status = builder.update() >= 1;
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return status;
    }

    /**
     * 根据用户ID修改登录后获取到的用户名称
     * @param userId
     * @param userName
     * @return
     */
    public boolean updateUserNameByUserId(int userId, String userName){
        boolean status = false;
        try {
            UpdateBuilder<BeanLoginData, Integer> builder = mLoginDataDao.updateBuilder();
            builder.where().eq("userId",userId);
            builder.updateColumnValue("userName", userName);
            // Same rule as the head image update: true only when at least one row's userName
            // changed.
            status = builder.update() >= 1;
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return status;
    }

}
