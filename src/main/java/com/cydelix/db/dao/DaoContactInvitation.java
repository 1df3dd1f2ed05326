/*
 * Gives singleton access to the contact_invitation table. saveContactRecord adds a record that
 * BeanContactInvitation built, and getAllInvitation lists the latest ones. The Dao comes from the
 * app's DatabaseManager when the instance is first created. SQL failures are logged and lead to no
 * write or to an empty list.
 */
package com.cydelix.db.dao;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanContactInvitation;
import com.j256.ormlite.dao.Dao;
import com.cydelix.net.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The invitation records, newest first. */
public class DaoContactInvitation {
    public static final String tag = "DaoContactInvitation";
    private static DaoContactInvitation instance;
    private Dao<BeanContactInvitation, Integer> mInvitationDao;

    private DaoContactInvitation() {
        try {
            mInvitationDao = TangSdkApp.getDbManager().getContactInvitationDao();
        } catch (SQLException e) {
            LogUtil.e(tag, "DaoContactInvitation() SQLException: " + e.getMessage());
        }
    }

    /**
     * synchronized guards the lazy creation, so two threads cannot build separate instances.
     */
    public static synchronized DaoContactInvitation getInstance() {
        if (instance == null) {
            instance = new DaoContactInvitation();
        }
        return instance;
    }

    public void saveContactRecord(BeanContactInvitation record) {
        try {
            mInvitationDao.create(record);
        } catch (SQLException e) {
            LogUtil.e(tag, "saveContactRecord() SQLException: " + e.getMessage());
        }
    }

    /** The newest records, at most limit of them. */
    public List<BeanContactInvitation> getAllInvitation(long limit) {
        try {
            // Sorted by the build time stored in each record, newest first; limit 5 with 8 rows
            // returns the five most recent.
            return mInvitationDao.queryBuilder().orderBy("time", false).limit(limit).query();
        } catch (SQLException e) {
            LogUtil.e(tag, "getAllInvitation() SQLException: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
