/*
 * Caches the members of each department group for group invitations. addOne stores a fetched
 * contact list under a group id, but only when nothing is stored for that group yet. It writes all
 * rows in one transaction. getContactByDepartment turns the stored rows back into response contact
 * objects, and clearData wipes the table. hasInvitationDepartment decides whether addOne runs: it
 * returns true when the group has no rows, despite what its name suggests.
 */
package com.cydelix.db.dao;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanInvitationDepartment;
import com.cydelix.http.biz.resp.GetAllContactsResp;
import com.cydelix.net.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 部门组成员数据库访问对象
 */
public class DaoInvitationDepartment {

    public static final String TAG = "DaoInvitationDepartment";

    private static DaoInvitationDepartment instance = null;

    private Dao<BeanInvitationDepartment, Integer> mInvitationDepartmentDao = null;

    /**
     * A failure here is only printed, not sent to LogUtil.
     */
    private DaoInvitationDepartment(){
        try {
            mInvitationDepartmentDao = TangSdkApp.getDbManager().getInvitationDepartment();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DaoInvitationDepartment getInstance(){
        if (instance == null) {
            synchronized (DaoInvitationDepartment.class) {
                instance = new DaoInvitationDepartment();
            }
        }
        return instance;
    }

    /**
     * 添加当前部门下的多个部门或人员
     * @param list
     * @param groupId
     */
    public void addOne(final List<GetAllContactsResp.Contacts> list,final String groupId) {
        // Continues only when no rows exist for groupId; a second call for the same group does
        // nothing, even if the list differs.
        if (!hasInvitationDepartment(groupId)){ // 已经存在不再添加
            return;
        }
        try {
            // Runs all writes in one transaction, so either every member is stored or none. Any
            // exception, including a bad id, rolls the batch back and is logged at info level.
            TransactionManager.callInTransaction(TangSdkApp.getDbManager().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    for (GetAllContactsResp.Contacts contacts : list){
                        BeanInvitationDepartment beanInvitationDepartment = new BeanInvitationDepartment();
                        // The contact id must be a numeric string; for example "1024" becomes
                        // 1024, while a non-numeric id throws NumberFormatException and aborts the
                        // whole batch.
                        beanInvitationDepartment.setId(Integer.valueOf(contacts.getId()));
                        beanInvitationDepartment.setGroupId(groupId);
                        beanInvitationDepartment.setPhone(contacts.getPhone());
                        beanInvitationDepartment.setName(contacts.getName());
                        beanInvitationDepartment.setEmail(contacts.getEmail());
                        beanInvitationDepartment.setAvatar(contacts.getAvatar());
                        beanInvitationDepartment.setOrganization(contacts.getOrganization());
                        beanInvitationDepartment.setPosition(contacts.getPosition());
                        mInvitationDepartmentDao.createOrUpdate(beanInvitationDepartment);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtil.i(TAG, e.getMessage());
        }
    }

    /**
     * 根据部门ID查询其成员。 用于群组邀请
     * @param groupId
     * @return
     */
    public List<GetAllContactsResp.Contacts> getContactByDepartment(String groupId) {
        List<BeanInvitationDepartment> beanInvitationDepartments = new ArrayList<>();

        List<GetAllContactsResp.Contacts> list = new ArrayList<>();
        try {
            QueryBuilder<BeanInvitationDepartment, Integer> builder = mInvitationDepartmentDao.queryBuilder();
            // Filters on the group_id column, the same one hasInvitationDepartment uses.
            builder.where().eq("group_id", groupId);
            beanInvitationDepartments = builder.query();

        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
        if (beanInvitationDepartments == null) {
            return null;
        }
        // If the query threw, the list is still the empty one created above, so an empty result is
        // returned.
        for (BeanInvitationDepartment departmentMember : beanInvitationDepartments) {
            GetAllContactsResp.Contacts contact = new GetAllContactsResp.Contacts();
            // Turns the stored integer id back into a string; for example 1024 becomes "1024".
            contact.setId(departmentMember.getId() + "");
            contact.setEmail(departmentMember.getEmail());
            contact.setName(departmentMember.getName());
            contact.setPhone(departmentMember.getPhone());
            contact.setAvatar(departmentMember.getAvatar());
            contact.setOrganization(departmentMember.getOrganization());
            contact.setPosition(departmentMember.getPosition());
            // Every contact read from this table gets from set to 1.
            contact.setFrom(1);
            list.add(contact);
        }
        return list;
    }

    /**
     * 判断当前部门是否还没有保存成员，没有时返回true
     * @param groupId
     * @return
     */
    private boolean hasInvitationDepartment(String groupId){
        List<BeanInvitationDepartment> list = new ArrayList<>();
        boolean flag = false;
        try {
            QueryBuilder<BeanInvitationDepartment, Integer> builder = mInvitationDepartmentDao.queryBuilder();
            builder.where().eq("group_id", groupId);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
        // A failed query also leaves the list empty, so the method returns true and addOne goes
        // ahead.
        if (list.size() <= 0){
            flag = true;
        }
        return flag;
    }

    /**
     * 清空BeanInvitationDepartment里面的所有数据
     */
    public void clearData(){
        try {
            // A delete builder with no where clause removes every row; errors are only printed.
            mInvitationDepartmentDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
