/*
 * Wraps the ORMLite DAO for local contacts. The DAO is fetched once from the app's database
 * manager when the single shared instance is built. On top of it the class offers insert, count,
 * clear, sorted listing, keyword search, paging and conversion to the general contact type. Every
 * database call catches SQLException, logs it and falls back to an empty list, a zero count or no
 * change, so callers never see the failure. isNeedSyncData stays true while the table is empty,
 * which tells callers to fill it through addContactLocal.
 */
package com.cydelix.db.dao;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanContact;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.net.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * LOCAL联系人数据库访问对象
 */
public class DaoContactLocal {

    public static final String tag = "DaoContactLocal";

    private static DaoContactLocal instance = null;

    /**
     * Set once in the constructor; it stays null if fetching the DAO threw.
     */
    private Dao<BeanContactLocal, Integer> mContactLoaclDao = null;

    private DaoContactLocal(){
        try {
            mContactLoaclDao = TangSdkApp.getDbManager().getContractLocalDao();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static DaoContactLocal getInstance(){
        if (instance == null){
            synchronized (DaoContactLocal.class){
                instance = new DaoContactLocal();
            }
        }
        return instance;
    }

    /**
     * 新增单条数据LOCAL联系人数据
     * @param local
     */
    public void addContactLocal(BeanContactLocal local){
        try {
            // createOrUpdate inserts the row, or updates the stored row when one with the same id
            // already exists.
            mContactLoaclDao.createOrUpdate(local);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * LOCAL联系人数据库是否需要进行同步
     * 只要contact_local表为空就需要
     * @return
     */
    public boolean isNeedSyncData(){
        long count = 0;
        try {
            count = mContactLoaclDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        // If countOf throws, count stays 0, so a read failure is also reported as needing a sync.
        return count == 0;
    }

    /**
     * 清空LOCAL联系人数据
     */
    public void clearContactLocal(){
        try {
            // Deletes every row but keeps the table itself, so isNeedSyncData returns true
            // afterwards.
            TableUtils.clearTable(mContactLoaclDao.getConnectionSource(), BeanContactLocal.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 获取所有LOCAL联系人数据
     * @return
     */
    public List<BeanContactLocal> getAllContact(){
        List<BeanContactLocal> list = new ArrayList<>();
        try {
            QueryBuilder<BeanContactLocal, Integer> builder = mContactLoaclDao.queryBuilder();
            // Sorts by szm ascending and breaks ties by letters ascending.
            builder.orderBy("szm", true);
            builder.orderBy("letters", true);
            // On failure the empty list created above is returned instead of null.
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return list;
    }

    /**
     * 模糊查询关键字，一般搜索是已经在内存中已经加载了所有数据。此方案只能作为查询单个关键字，没有缓存内存的情况下使用
     * @param key
     * @return
     */
    public List<BeanContactLocal> searchKeyWord(final String key){
        List<BeanContactLocal> list = new ArrayList<>();
        try {
            QueryBuilder<BeanContactLocal, Integer> builder = mContactLoaclDao.queryBuilder();
            // Matches rows whose name, phone or letters contain the key anywhere; for example key
            // "13" matches phone "0131234". The key goes into the pattern unchanged, so a % or _
            // inside it acts as a LIKE wildcard.
            builder.where().like("name","%"+key+"%").or().like("phone", "%"+key+"%").or().like("letters", "%"+key+"%");
            // Returns at most 10 rows and sets no ordering, so which 10 depends on the database.
            builder.limit(10L);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return list;
    }

    /**
     * 将本地联系人类型转换成所有联系人类型
     * @param list
     * @return
     */
    public List<BeanContact> localToBeanContact(List<BeanContactLocal> list){
        // Keeps the input order; a null list throws when the loop starts.
        List<BeanContact> result = new LinkedList<>();

        for (BeanContactLocal local : list){
            result.add(local.toBeanContact());
        }

        return result;
    }

    /**
     * 分页查询
     * @param start
     * @param limit
     * @return
     */
    public List<BeanContactLocal> getContactsByPage(long start, long limit){
        List<BeanContactLocal> list = new ArrayList<>();
        try {
            QueryBuilder<BeanContactLocal, Integer> builder = mContactLoaclDao.queryBuilder();
            // No orderBy is set, so pages follow the database's return order; for example start 20
            // and limit 10 yields rows 21 to 30 of that order.
            builder.limit(limit);
            builder.offset(start);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(tag, e.getMessage());
        }
        return list;
    }
}
