/*
 * Opens the current user's SQLite database and keeps one helper for the whole process. getInstance
 * takes the database name from the global params, falls back to the last user's name on first use,
 * and replaces the helper when the global name changes. The DAOs open a connection per call, wait
 * on isDBNotLock and pass it back to close, which only records it; recycle or finalize closes the
 * recorded handle. onCreate and onUpgrade only log, so no tables are created here.
 */
package com.sellelor.calendarsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    /**
     * The last handle passed to close(SQLiteDatabase), closed later by recycle or finalize.
     */
    private SQLiteDatabase db;
    /**
     * The name the helper was opened with; getInstance compares it with the current user's name.
     */
    public String dbName;

    private DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        dbName = name;
        LogUtil.i(TAG, "Constructor->create dbHelper, dbName = %s, dbVersion = %d", name, version);
    }

    private static DBHelper instance;

    /**
     * Locking the class keeps two threads from building or swapping the instance at once. After
     * the first build, a null global name leaves the existing helper in place.
     */
    public static DBHelper getInstance(Context context) {
        synchronized( DBHelper.class) {
            if (instance == null) {
                String userDBName =  MyApplication.getInstance().getGlobalParams().getAsString("global_user_dbname");

                if(TextUtils.isEmpty(userDBName)) {
                    userDBName = UserInfo.getUserDBName(PreferenceMgr.getLastUserKey(context));
                    LogUtil.w(TAG, "getInstance->userDbName not exist, will use lastUser dbName: %s", userDBName);
                }

                String path = context.getDatabasePath(userDBName).getAbsolutePath();
                FileUtil.fileExists(path);
                instance = new DBHelper(context, userDBName, 1);
            } else {
                //当前用户与db中的用户不同，close
                String userDBName =  MyApplication.getInstance().getGlobalParams().getAsString("global_user_dbname");
                if (userDBName != null && !userDBName.equals(instance.dbName)) {
                    LogUtil.i(TAG, "getInstance->the instance is not current user's db: %s ，create new one : %s", instance.dbName, userDBName);
                    // Closes the previous user's recorded handle and helper before the new helper
                    // is built.
                    recycle();
                    instance = new DBHelper(context, userDBName, 1);
                }
            }
            return instance;
        }
    }

    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "onCreate");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i(TAG, "onUpgrade->oldVersion = %d, new Version = %d", oldVersion, newVersion);
    }

    public boolean isDBNotLock(SQLiteDatabase db) {
        // Polls every 10 ms while another thread holds the lock. An interrupt is only printed and
        // the wait goes on, so true comes back only once the lock is free.
        while (db.isDbLockedByOtherThreads()) {
            Log.w("dblock", "db is locked by other threads!");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public String toString(){
        return getDatabaseName();
    }

    public SQLiteDatabase getWritableDatabase(){
        return super.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase(){
        return super.getReadableDatabase();
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onDowngrade->old version = %d, newVersion = %d", oldVersion, newVersion);
    }

    public void close(SQLiteDatabase db){
        // Leaves the handle open and only remembers it; each call overwrites the previous one.
        this.db = db;
    }

    public static boolean isNull(){
        return null == instance;
    }

    @Override
    protected void finalize() throws Throwable {
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {

            }
        }
        super.finalize();
    }

    /**
     * Clearing instance makes the next getInstance build a fresh helper.
     */
    public static void recycle(){
        if(instance != null){
            if(instance.db != null) {
                instance.db.close();
            }
            instance.close();
            instance = null;
        }
        LogUtil.i(TAG, "recycle->close db");
    }
}
