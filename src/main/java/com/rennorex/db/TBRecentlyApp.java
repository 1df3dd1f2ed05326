/*
 * Records which apps each user opened and when, in a table named after this class with one row per
 * user and app pair. saveAppId stamps the current time and replaces that pair's row through
 * dbWrite, so opening an app again moves it up the list instead of adding a duplicate. queryAppId
 * wraps a dbRead query in an RxJava Observable. The query runs on the io scheduler, and the ids
 * are delivered on the Android main thread, most recently saved first.
 */
package com.rennorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.db.base.TBBase;
import com.rennorex.utils.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用应用保存的字段
 */
@NBSInstrumented
public class TBRecentlyApp extends TBBase {

    interface Column {
        String TAB_NAME = TBRecentlyApp.class.getSimpleName();

        String USER_ID = "userid";
        String APP_ID = "app_id";
        String TIME = "time";
    }

    @Override
    protected String getCreateSQL() {
        // The primary key is userid and app_id, so saving an app id replaces only that user's
        // row of the app, refreshing its time.
        String sql = "CREATE TABLE IF NOT EXISTS %s(%s INTEGER NOT NULL DEFAULT 0, %s INTEGER  NOT NULL DEFAULT -1, %s VARCHAR(100) NOT NULL DEFAULT NULL, PRIMARY KEY(%s, %s))";
        // The six format slots are filled in order: the table name, the three columns, then userid
        // and app_id again for the composite key.
        return String.format(sql,
                Column.TAB_NAME,
                Column.USER_ID,
                Column.APP_ID,
                Column.TIME,
                Column.USER_ID,
                Column.APP_ID);
    }

    @Override
    protected String getDeleteSQL() {
        return getDefaultDropSQL(TBRecentlyApp.Column.TAB_NAME);
    }

    /**
     * 保存用户的常用应用到数据库中
     * @param userId 用户ID
     * @param appId 应用ID
     */
    public static void saveAppId(int userId, int appId) {
        dbWrite(db -> {
            ContentValues values = new ContentValues();
            values.put(Column.USER_ID, userId);
            values.put(Column.APP_ID, appId);
            // queryAppId sorts by this column, so refreshing it here is what moves the app to the
            // front of the list.
            values.put(Column.TIME, DateUtils.getCurrentTimeStamp());
            String tableName = Column.TAB_NAME;
            // A SQLiteDatabase goes through the NBSSQLiteInstrumentation wrapper; otherwise
            // insertWithOnConflict is called on db itself.
            if(!(db instanceof SQLiteDatabase)){
                db.insertWithOnConflict(
                        tableName,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }else{
                NBSSQLiteInstrumentation.insertWithOnConflict(db,
                        tableName,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /**
     * 根据用户ID查询常用应用ID
     * @param userId 用户ID
     * @return 应用ID数组，按实际使用时间降序
     */
    public static Observable<List<Integer>> queryAppId(int userId) {
        // The query runs on each subscription, on an io thread. A successful read emits one list;
        // if the query throws, dbRead catches the exception, so the subscriber gets neither the
        // list nor onError.
        return Observable.create((ObservableOnSubscribe<List<Integer>>) emitter -> dbRead(db -> {
            ArrayList<Integer> appIds = new ArrayList<>();
            String tableName = Column.TAB_NAME;
            String[] columns = {Column.APP_ID};
            String selection = String.format("%s=? ", Column.USER_ID);
            String[] selectionArgs = {String.valueOf(userId)};
            String groupBy = null;
            String having = null;
            // Sorting by time descending puts the app saved most recently first, matching the
            // order the javadoc promises.
            String orderBy = String.format("%s DESC", Column.TIME);

            Cursor cursor = null;
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query(
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        groupBy,
                        having,
                        orderBy);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db,
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        groupBy,
                        having,
                        orderBy);
            }
            while (cursor.moveToNext()) {
                appIds.add(cursor.getInt(0));
            }
            // The list is emitted before the cursor is handed back for closing, and it is empty
            // when the user has no saved apps.
            emitter.onNext(appIds);
            return cursor;
        })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
