/*
 * Keeps push message records through ORMLite. It adds or updates a record, looks up the stored
 * local id from a push message id (used when marking a message as read), and clears the table with
 * a raw delete. Database errors are only printed to the stack trace.
 */
package com.cydelix.db.dao;

import android.content.Context;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanPushMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

/**
 * 推送消息表数据库访问对象
 */
public class DaoPushMessage {

    private static DaoPushMessage instance = null;

    /**
     * Stored from the first getInstance call only and not read by any method here.
     */
    private Context mContext = null;
    private Dao<BeanPushMessage, Integer> mPushMsgDao = null;

    private DaoPushMessage(Context context){
        mContext = context;
        try {
            mPushMsgDao = TangSdkApp.getDbManager().getPushMessageDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DaoPushMessage getInstance(Context context){
        if (instance == null){
            synchronized (DaoPushMessage.class){
                instance = new DaoPushMessage(context);
            }
        }
        return instance;
    }

    /**
     * 往数据库里面添加一条推送消息记录
     * @param pushMessage
     */
    public void addPushMessage(BeanPushMessage pushMessage){
        try {
            // Inserts the message, or updates the stored row with the same id.
            mPushMsgDao.createOrUpdate(pushMessage);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过推送消息ID，获取保存下来的本地ID
     * 一般用于消息设置成已读的使用
     * @param mid
     * @return
     */
    public String getMessageByMid(String mid){
        // Starts as "" and stays that way when no row matches or the query fails; otherwise it
        // becomes the id as a string, for example 7 becomes "7".
        String pid = "";
        try {
            QueryBuilder<BeanPushMessage, Integer> builder = mPushMsgDao.queryBuilder();
            // Filters on the MsgID column and takes only the first match.
            builder.where().eq("MsgID",mid);
            BeanPushMessage message = builder.queryForFirst();
            if (message != null){
                pid = message.getId()+"";
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return pid;
    }

    /**
     * 清空推送消息表中消息的记录
     */
    public void clearPushMessage(){
        try {
            // A raw delete with no condition removes every row from the named table.
            mPushMsgDao.executeRawNoArgs("delete from PushMessageTable111");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
