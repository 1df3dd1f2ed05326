/*
 * Manages the server contact table through ORMLite. It can add rows, clear the table, list rows
 * sorted by szm then letters, and delete rows whose status is "LOCAL". addContractLocal copies
 * rows from the contact_local table with one raw insert-select, skipping any local contact already
 * present in contact_server. Every method catches SQLException and logs it, leaving the table
 * unchanged or returning an empty list.
 */
package com.cydelix.db.dao;

import android.content.Context;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanContactServer;
import com.cydelix.net.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器联系人数据库访问对象
 */
public class DaoContactServer {

    public static final String tag = "DaoContactServer";

    private static DaoContactServer instance = null;

    /**
     * Stored from the first getInstance call only and not read by any method here.
     */
    private Context mContext = null;
    private Dao<BeanContactServer, Integer> mContactServerDao = null;

    private DaoContactServer(Context context){
        mContext = context;
        try {
            mContactServerDao = TangSdkApp.getDbManager().getContractServerDao();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    public static DaoContactServer getInstance(Context context){
        if (instance == null){
            synchronized (DaoContactServer.class){
                instance = new DaoContactServer(context);
            }
        }
        return instance;
    }

    /**
     * 新增单条服务器联系人数据
     * @param contact
     */
    public void addContactServer(BeanContactServer contact){
        try {
            mContactServerDao.createOrUpdate(contact);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 清空服务器联系人数据
     */
    public void clearContactLocal(){
        try {
            TableUtils.clearTable(mContactServerDao.getConnectionSource(), BeanContactServer.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 获取服务器上联系人数据
     * @return
     */
    public List<BeanContactServer> getContactServers(){
        List<BeanContactServer> list = new ArrayList<>();
        try {
            QueryBuilder<BeanContactServer, Integer> builder = mContactServerDao.queryBuilder();
            // Same ordering as the local contact listing: szm ascending, then letters ascending.
            builder.orderBy("szm", true);
            builder.orderBy("letters", true);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return list;
    }

    /**
     * 删除服务器联系人表中状态为LOCAL的数据
     */
    public void deleteContactLocal(){
        try {
            DeleteBuilder<BeanContactServer, Integer> builder = mContactServerDao.deleteBuilder();
            // Matches only rows whose status column equals the exact string "LOCAL".
            builder.where().eq("status", "LOCAL");
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 将本地联系人表中的数据复制到服务器联系人表。
     * 姓名、电话、邮箱、公司都相同的联系人视为已存在，不再复制。
     */
    public void addContractLocal(){
        // A local row counts as existing when name, phone, email and company all match. ifnull
        // maps null to an empty string, so a local row (name "A", phone null) matches a server row
        // (name "A", phone ""). Only local rows with no match (s.id is null) are inserted,
        // carrying their id, cId and status unchanged.
        try {
            // 将联系人表中数据复制到服务器联系人表中(只复制不相同的部分)
            mContactServerDao.executeRawNoArgs("insert into contact_server(id,cId,name,nameAbb,phone,email,letters,company,szm,userId,avatar,rawDataId,status) "
                    + "select l.id,l.cId,l.name,l.nameAbb,l.phone,l.email,l.letters,l.company,l.szm,l.userId,l.avatar,l.rawDataId,l.status from "
                    + "contact_local l "
                    + "left join contact_server s "
                    + "on ifnull(s.name,\"\")=ifnull(l.name,\"\") and ifnull(s.phone,\"\")=ifnull(l.phone,\"\") and ifnull(s.email,\"\")=ifnull(l.email,\"\") and ifnull(s.company,\"\")=ifnull(l.company,\"\") "
                    + "where s.id is null");
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }
}
