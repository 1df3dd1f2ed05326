/*
 * Opens the meeting module's SQLite database through OrmLite and creates one table for each bean
 * class listed in TABLES. The DAO getters hand out OrmLite Dao objects, keyed by Integer, for each
 * bean; the Dao singletons fetch theirs here. Tables are created in onCreate, and onUpgrade runs
 * it again, so a version bump adds any missing tables but leaves existing tables and their columns
 * as they are.
 */
package com.cydelix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydelix.db.bean.BeanChatMessage;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.bean.BeanContactRecently;
import com.cydelix.db.bean.BeanContactServer;
import com.cydelix.db.bean.BeanInvitationDepartment;
import com.cydelix.db.bean.BeanLoginData;
import com.cydelix.db.bean.BeanPushMessage;
import com.cydelix.db.bean.BeanSearchHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** The meeting module's database: one table per bean, created on first use. */
public class DatabaseManager extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "gnet_meeting.db";
    /**
     * Raising this makes OrmLite call onUpgrade on a database that already exists.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Every bean that needs a table must be listed here; a Dao for a class not listed would point
     * at a table that onCreate never made.
     */
    private static final Class<?>[] TABLES = {BeanChatMessage.class, BeanContactInvitation.class, BeanContactLocal.class,
            BeanContactRecently.class, BeanContactServer.class, BeanInvitationDepartment.class, BeanLoginData.class,
            BeanPushMessage.class, BeanSearchHistory.class};

    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists lets the same loop serve both first creation and upgrades
                // without failing on tables that already exist.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failed table creation is rethrown unchecked
            // and leaves the helper through the open call.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // This is no migration: columns added to an existing bean are not added to its table by
        // this call.
        onCreate(database, connectionSource);
    }

    /**
     * getDao goes through OrmLite's DaoManager, which caches one Dao per class, so repeated calls
     * reuse it.
     */
    public Dao<BeanChatMessage, Integer> getChatMessageDao() throws SQLException {
        return getDao(BeanChatMessage.class);
    }

    public Dao<BeanContactInvitation, Integer> getContactInvitationDao() throws SQLException {
        return getDao(BeanContactInvitation.class);
    }

    public Dao<BeanContactLocal, Integer> getContractLocalDao() throws SQLException {
        return getDao(BeanContactLocal.class);
    }

    public Dao<BeanContactRecently, Integer> getContactRecentlyDao() throws SQLException {
        return getDao(BeanContactRecently.class);
    }

    public Dao<BeanContactServer, Integer> getContractServerDao() throws SQLException {
        return getDao(BeanContactServer.class);
    }

    public Dao<BeanInvitationDepartment, Integer> getInvitationDepartment() throws SQLException {
        return getDao(BeanInvitationDepartment.class);
    }

    public Dao<BeanLoginData, Integer> getLoginDataDao() throws SQLException {
        return getDao(BeanLoginData.class);
    }

    public Dao<BeanPushMessage, Integer> getPushMessageDao() throws SQLException {
        return getDao(BeanPushMessage.class);
    }

    public Dao<BeanSearchHistory, Integer> getSearchHistoryDao() throws SQLException {
        return getDao(BeanSearchHistory.class);
    }
}
