/*
 * Owns the app's single SQLite database. A lazily created helper opens it and, on first creation,
 * runs the create statement of every table in the static registry. geDatabaseWritable takes a
 * read-write lock's write lock before returning the database. closeDataBase must follow each use
 * to close the database and release the lock, as TBBase.dbWrite and dbRead do in their finally
 * blocks. A new table takes effect only once its TBBase subclass is added in the static block.
 */
package com.rennorex.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennorex.base.BaseApplication;
import com.rennorex.config.GlobalConstant;
import com.rennorex.db.TBBannerJson;
import com.rennorex.db.TBContactJson;
import com.rennorex.db.TBNewsJson;
import com.rennorex.db.TBNewsMorePath;
import com.rennorex.db.TBNewsTabJson;
import com.rennorex.db.TBRecentlyApp;
import com.rennorex.utils.LogU;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@NBSInstrumented
public class AppDBHelper extends SQLiteOpenHelper {

    // 数据库名
    private static final String DB_NAME = GlobalConstant.DB.APP_DB_NAME;
    // 数据库版本号
    private static final int DB_VERSION = 1;

    // 所有的表格
    private static List<TBBase> dbTableList = new ArrayList<>();

    private static AppDBHelper helper = null;
    /**
     * A single lock is shared by every caller of the database helpers in this package.
     */
    private static final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    private AppDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static {
        // 添加表
        dbTableList.add(new TBNewsTabJson());
        dbTableList.add(new TBBannerJson());
        dbTableList.add(new TBNewsMorePath());
        dbTableList.add(new TBContactJson());
        dbTableList.add(new TBNewsJson());
        dbTableList.add(new TBRecentlyApp());
    }

    /**
     * The helper is built with the application context on the first call, and later calls return
     * that same instance.
     */
    public static AppDBHelper getInstance() {
        if (helper == null) {
            helper = new AppDBHelper(BaseApplication.getApplication());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, so each
        // create statement runs once for a new database.
        createAllTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createAllTable(SQLiteDatabase db) {
        for (TBBase table : dbTableList) {
            LogU.e("createAllTable :" + table.getCreateSQL());
            String createSQL = table.getCreateSQL();
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL(createSQL);
            }else{
                NBSSQLiteInstrumentation.execSQL(db,createSQL);
            }
        }
    }

    /**
     * Each registered table is dropped with its plain DROP TABLE statement, so execSQL throws if
     * any of these tables is already gone.
     */
    public void dropAllTable(SQLiteDatabase db) {
        for(TBBase table : dbTableList) {
            String deleteSQL = table.getDeleteSQL();
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL(deleteSQL);
            }else{
                NBSSQLiteInstrumentation.execSQL(db,deleteSQL);
            }
        }
    }

    public SQLiteDatabase geDatabaseWritable() {
        // The write lock is held from here until closeDataBase. Another thread calling this blocks
        // until then; the same thread can lock again because the lock is reentrant.
        mLock.writeLock().lock();
        return helper.getWritableDatabase();
    }

    public static void closeDataBase(SQLiteDatabase db) {
        // isWriteLocked is true while any thread holds the write lock; in that case the database
        // is closed and one hold of the write lock is released.
        if (mLock.isWriteLocked()) {
            try {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLock.writeLock().unlock();
        } else {
            // Otherwise one read hold is released, and the database is closed only when at most
            // one reader remains, so other readers keep it open.
            if (mLock.getReadLockCount() <= 1 && db != null) {
                try {
                    if (db.isOpen()) {
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLock.readLock().unlock();
        }
    }
}
