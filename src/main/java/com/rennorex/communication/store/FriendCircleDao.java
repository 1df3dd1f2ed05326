/*
 * Keeps a circle feed in SQLite: posts in work_zoom, praises in zoom_zan, comments in
 * zoom_pin_lun, and the time ranges already loaded in zoom_time_period. The class is a lazily
 * built singleton that shares one DatabaseHelper. Each read runs a raw query and copies rows into
 * model objects through getString, getInt and getLong, and loading posts also pulls each post's
 * praises and comments. Each save fills ContentValues, inserts it and logs a failure. The
 * time-range methods work together: resetFromTo and resetFrom look up neighbouring ranges and then
 * merge them into one row.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.utils.DBLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 朋友圈 数据库
 */
@NBSInstrumented
public class FriendCircleDao {
	/**
	 * Application-wide context, taken when the singleton is first built and used only to obtain
	 * the shared helper.
	 */
	private Context context = ECloudApp.getInstance();
	/**
	 * Every query and insert in this class opens its database through this one helper.
	 */
	private DatabaseHelper helper = DatabaseHelper.getInstance(context);

	private FriendCircleDao() {
	}

	/**
	 * Holder idiom: INSTANCE is created only when getInstance first reads it, and the JVM's class
	 * initialisation makes that creation happen once.
	 */
	private static class FriendCircleHolder {
         private static final FriendCircleDao INSTANCE = new FriendCircleDao();
    }

     /**
      * Returns null while the app's isLoginAndWait flag is set, so every caller must check for
      * null before using the result.
      */
     public static FriendCircleDao getInstance() {
    	 if(ECloudApp.getInstance().isLoginAndWait) {
    		 return null;
    	 }
    	 return FriendCircleHolder.INSTANCE;
     }
	
	/**
	 * 获取工作圈最新部分显示通知
	 *@param list
	 *@param pubTime
	 *@param workZoomIdCache 缓存 已有的工作圈 id，去重
	 */
	public void loadNewWorkZoom(ArrayList<CircleContentModel> list, long pubTime, HashSet<Long> workZoomIdCache) {
		// Takes up to the five newest rows published after pubTime, newest first. Rows whose id is
		// already cached are skipped, so fewer than five may be added.
		String sql = "select * from work_zoom where pub_time > ? order by pub_time desc limit 5 offset 0";
		// pubTime is passed as a bound string argument rather than being joined into the SQL text.
		String[] args = {"" + pubTime};
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		// Both branches run the same query; the wrapper call is taken whenever db is a
		// SQLiteDatabase.
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, args) : db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Long id = getLong(cursor, "work_zoom_id");
			// The caller's set is changed here, so a later call that is given the same set will
			// skip these posts too.
			if (!workZoomIdCache.contains(id)) { //去重
				workZoomIdCache.add(id);
				CircleContentModel model = new CircleContentModel();
				model.setWorkzoomid(id);
				model.setPubuserid(getInt(cursor, "pub_user_id"));
				model.setPubusername(getString(cursor, "pub_user_name"));
				model.setPubuserimg(getString(cursor, "pub_user_image"));
				model.setPubtitle(getString(cursor, "pub_title"));
				model.setPubtype(getInt(cursor, "pub_type"));
				model.setPublink(getString(cursor, "pub_link"));
				model.setPublinkimg(getString(cursor, "pub_link_img"));
				// pub_time is read as an int, so stored times are expected to fit in 32 bits.
				model.setPubtime(getInt(cursor, "pub_time"));
				list.add(model);
			}
		}
		cursor.close();
	}
	
	public void loadRecentWorkZoom(ArrayList<CircleContentModel> list) {
	}
	
	public void loadWorkZoom(int pubTime, CircleContentModel model) {
	}
	
	/**
	 * 获取n条数据库记录
	 *@param pubTime
	 *@param list
	 *@param workZoomIdCache
	 */
	public void loadWorkZoom(long pubTime, ArrayList<CircleItemModel> list, HashSet<Long> workZoomIdCache) {
			// Pages backwards: up to five posts strictly older than pubTime, newest first. pubTime
			// is cast to int before it is joined into the SQL text. For example, pubTime 1000 with
			// stored times 1200, 990, 980 yields 990 then 980.
			String sql = "select * from work_zoom where pub_time < " + (int) pubTime
			+ " order by pub_time desc limit 5 offset 0";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, null) : db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Long id = getLong(cursor, "work_zoom_id");
			// Only posts whose id is not yet in workZoomIdCache are built. Each of them is then
			// added to the cache, so a post seen on an earlier page is not returned again.
			if (!workZoomIdCache.contains(id)) { //去重
				workZoomIdCache.add(id);
				CircleContentModel circleContentModel = new CircleContentModel();
				CircleItemModel circleItemModel = new CircleItemModel();
				
				ArrayList<CirclePraiseModel> mPraiseModels = new ArrayList<CirclePraiseModel>();
				ArrayList<CircleCommentModel> CircleCommentModels = new ArrayList<CircleCommentModel>();
				
				circleContentModel.setWorkzoomid(id);
				circleContentModel.setPubuserid(getInt(cursor, "pub_user_id"));
				circleContentModel.setPubusername(getString(cursor, "pub_user_name"));
				circleContentModel.setPubuserimg(getString(cursor, "pub_user_image"));
				circleContentModel.setPubtitle(getString(cursor, "pub_title"));
				circleContentModel.setPubtype(getInt(cursor, "pub_type"));
				circleContentModel.setPublink(getString(cursor, "pub_link"));
				circleContentModel.setPublinkimg(getString(cursor, "pub_link_img"));
				circleContentModel.setPubtime(getInt(cursor, "pub_time"));
				// The item holds the post, then its praise list, then its comment list. Both lists
				// are set even when empty, so neither is left null.
				circleItemModel.setContentModel(circleContentModel);
				
				//点赞
				sql = "select * from zoom_zan where work_zoom_id = " + id.intValue() + " order by zan_tiem desc";
				db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
				Cursor praiseCursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, null) : db.rawQuery(sql, null);
				while (praiseCursor.moveToNext()) {
					CirclePraiseModel zanModel = new CirclePraiseModel();
					zanModel.setZanid(getLong(praiseCursor, "zan_id"));
					zanModel.setWorkzoomid(getLong(praiseCursor, "work_zoom_id"));
					zanModel.setZanuserid(getInt(praiseCursor, "zan_user_id"));
					zanModel.setZanusername(getString(praiseCursor, "zan_user_name"));
					zanModel.setZanuserimg(getString(praiseCursor, "zan_user_img"));
					// zan_tiem is the column name used by this table, both here and in savePraise.
					zanModel.setZantime(getInt(praiseCursor, "zan_tiem"));
					
					mPraiseModels.add(zanModel);
				}
				praiseCursor.close();
				circleItemModel.setPraiseList(mPraiseModels);
				//评论
				sql = "select * from zoom_pin_lun where work_zoom_id = " + id.intValue() + " order by pn_time desc";
				db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
				Cursor commentCursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, null) : db.rawQuery(sql, null);
				while (commentCursor.moveToNext()) {
					CircleCommentModel plModel = new CircleCommentModel();
					plModel.setPinglunid(getInt(commentCursor, "pin_lun_id"));
					plModel.setWorkzoomid(getLong(commentCursor, "work_zoom_id"));
					plModel.setPnuserid(getInt(commentCursor, "pn_user_id"));
					plModel.setPnusername(getString(commentCursor, "pn_user_name"));
					plModel.setPnuserimg(getString(commentCursor, "pn_user_img"));
					plModel.setTopinglunid(getInt(commentCursor, "to_pin_lun_id"));
					plModel.setTopinglunuser(getString(commentCursor, "to_pin_lun_user"));
					plModel.setContent(getString(commentCursor, "pn_content"));
					// Comment time is handled as a string, both here and in saveComment, unlike
					// the int times of posts and praises.
					plModel.setPingluntime(getString(commentCursor, "pn_time"));
					
					CircleCommentModels.add(plModel);
				}
				commentCursor.close();
				circleItemModel.setCommentList(CircleCommentModels);
				
				list.add(circleItemModel);
			}
		}
		cursor.close();
	}

	
	/**
	 * 功能描述: 发动态内容保存到数据库
	 * 
	 * @param model
	 * @return
	 */
	public long saveWorkZoomContent(CircleContentModel model) {
		// Inserts one post row, keeping the caller's work_zoom_id as the key instead of letting
		// the database assign one.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("work_zoom_id", model.getWorkzoomid());
		cv.put("pub_user_id", model.getPubuserid());
		cv.put("pub_user_name", model.getPubusername());
		cv.put("pub_link", model.getPublink());
		cv.put("pub_link_img", model.getPublinkimg());
		cv.put("pub_title", model.getPubtitle());
		cv.put("pub_type", model.getPubtype());
		cv.put("pub_time", model.getPubtime());
		long result = -1;
		if (db instanceof SQLiteDatabase) {
			result =  NBSSQLiteInstrumentation.insert(db, "work_zoom", null, cv);
		} else {
		result = db.insert("work_zoom", null, cv);
		}
		// SQLiteDatabase.insert returns the new row id, or -1 on error. A result of 0 is also
		// treated as a failure here.
		if (result <= 0) {
			Log.i("FriendCircleDao", "园圈内容入库失败 ,发布者id=" + model.getPubuserid() + ",内容 ：" + model.getPubtitle());
			// Failures go both to logcat and to DBLog's lost-message record. The caller still
			// receives the raw result.
			DBLog.writeLoseMesage( "园圈内容入库失败 ,msgid=" + model.getPubuserid() + ",内容 ：" + model.getPubtitle());
		}
		return result;
	}
	
	
	/**
	 * 功能描述: 点赞保存到数据库
	 * 
	 * @param model
	 * @return
	 */
	public long savePraise(CirclePraiseModel model) {
		// Praise rows reference their post through work_zoom_id, which is what loadWorkZoom later
		// queries by.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("zan_id", model.getZanid());
		cv.put("work_zoom_id", model.getWorkzoomid());
		cv.put("zan_user_id", model.getZanuserid());
		cv.put("zan_user_name", model.getZanusername());
		cv.put("zan_user_img", model.getZanuserimg());
		cv.put("zan_tiem", model.getZantime());
		String insert = "zoom_zan";
		long result  = -1;
		if (db instanceof SQLiteDatabase) {
			result =  NBSSQLiteInstrumentation.insert(db, insert, null, cv);
		} else {
			result = db.insert(insert, null, cv);
		}
		if (result <= 0) {
			Log.i("FriendCircleDao", "点赞内容入库失败 ,发布者id=" + model.getZanid() + ",内容 ：" + model.getZanusername());
			DBLog.writeLoseMesage( "点赞内容入库失败 ,msgid=" + model.getZanid() + ",内容 ：" + model.getZanusername());
		}
		return result;
	}

	/**
	 * 功能描述: 评论保存到数据库
	 * 
	 * @param model
	 * @return
	 */
	public long saveComment(CircleCommentModel model) {
		// Reply fields to_pin_lun_id and to_pin_lun_user are stored as given, so a comment with no
		// target keeps whatever values the model holds.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("pin_lun_id", model.getPinglunid());
		cv.put("work_zoom_id", model.getWorkzoomid());
		cv.put("to_pin_lun_id", model.getTopinglunid());
		cv.put("to_pin_lun_user", model.getTopinglunuser());
		cv.put("pn_user_id", model.getPnuserid());
		cv.put("pn_user_name", model.getPnusername());
		cv.put("pn_user_img", model.getPnuserimg());
		cv.put("pn_content", model.getContent());
		cv.put("pn_time", model.getPingluntime());
		String insert = "zoom_pin_lun";
		long result = -1;
		if (db instanceof SQLiteDatabase) {
			result =  NBSSQLiteInstrumentation.insert(db, insert, null, cv);
		} else {
			result = db.insert(insert, null, cv);
		}
		if (result <= 0) {
			Log.i("FriendCircleDao", "评论内容入库失败 ,发布者id=" + model.getPinglunid() + ",内容 ：" + model.getContent());
			DBLog.writeLoseMesage( "评论内容入库失败 ,msgid=" + model.getPinglunid() + ",内容 ：" + model.getContent());
		}
		return result;
	}

	/**
	 * 记录已加载的时间范围
	 * @param from
	 * @param to
	 * @return
	 */
	public long insertTimePeriod(int from, int to) {
		// Adds a raw [from, to] row. Merging with neighbours is done by resetFromTo and resetFrom,
		// not here.
		SQLiteDatabase db = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		ContentValues cv = new ContentValues();
		cv.put("_from", from);
		cv.put("_to", to);
		String insert = "zoom_time_period";
		long result  = -1;
		if (db instanceof SQLiteDatabase) {
			result = NBSSQLiteInstrumentation.insert(db, insert, null, cv);
		} else {
			result = db.insert(insert, null, cv);
		}
		if (result <= 0) {
			Log.i("FriendCircleDao", "园圈时间段入库失败 ,from=" + from + ",to ：" + to);
			DBLog.writeLoseMesage( "园圈时间段入库失败 ,from=" + from + ",to ：" + to);
		}
		return result;
	}

	/**
	 * 查询数据库中最大结束时间
	 * @return
	 */
	public int getLocalMaxToTime() {
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		// After the descending sort, the first row holds the largest _to. Returns 0 when the table
		// is empty.
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, "select _to from zoom_time_period order by _to desc", null) :  db.rawQuery("select _to from zoom_time_period order by _to desc",null);
		int max = 0;
		if (cursor.moveToFirst()) {
			max = getInt(cursor, "_to");
		}
		cursor.close();
		return max;
	}

	/**
	 * 查询数据库中所有起始时间，按降序
	 * @return
	 */
	public List<String> getLocalFromListTime() {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, "select _from from zoom_time_period order by _from desc", null) : db.rawQuery("select _from from zoom_time_period order by _from desc",null);
		while (cursor.moveToNext()) {
			// Each _from is returned as its decimal string, largest first. For example, rows with
			// _from 300 and 100 give ["300", "100"].
			String max = getInt(cursor, "_from") + "";
			result.add(max);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * 查询数据库中所有结束时间，按降序
	 * @return
	 */
	public List<String> getLocalToListTime() {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, "select _to from zoom_time_period order by _to desc", null) : db.rawQuery("select _to from zoom_time_period order by _to desc",null);
		while (cursor.moveToNext()) {
			String max = getInt(cursor, "_to") + "";
			result.add(max);
		}
		cursor.close();
		return result;
	}

	/**
	 * Finds the range that ends exactly at `to` and returns its _from, taking the largest if
	 * several match. Returns 0 when no range matches, so a stored _from of 0 cannot be told apart
	 * from "none".
	 */
	public int getFromBasisTo(int to) {
		String sql = "select _from from zoom_time_period where _to = " + to + " order by _from desc";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, null) : db.rawQuery(sql,null);
		int min = 0;
		if (cursor.moveToFirst()) {
			min = getInt(cursor, "_from");
		}
		cursor.close();
		return min;
	}
	
	/**
	 * Mirror of getFromBasisTo: returns the _to of a range starting exactly at `from` (largest if
	 * several), or 0 if none.
	 */
	public int getToBasisFrom(int from) {
		String sql = "select _to from zoom_time_period where _from = " + from + " order by _to desc";
		SQLiteDatabase db = helper.getReadableDatabase("YOUR_DB_PASSWORD");
		Cursor cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, sql, null) :db.rawQuery(sql,null);
		int max = 0;
		if (cursor.moveToFirst()) {
			max = getInt(cursor, "_to");
		}
		cursor.close();
		return max;
	}

	
	/**
	 * 更新 记录
	 * @param from
	 * @param to
	 */
	public void resetFromTo(int from, int to) {
		// realFrom is the start of a stored range ending where the new one begins, and realTo is
		// the end of a stored range starting where the new one ends. For example, with [100,200]
		// and [300,400] stored, resetFromTo(200,300) finds 100 and 400.
		int realFrom = getFromBasisTo(from);
		int realTo = getToBasisFrom(to);
		
		//删除单点数据
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		if (sqLiteDatabase instanceof SQLiteDatabase) {
			// Removes the right neighbour, the range starting at `to`. It must run after the
			// lookups above, which read it.
			NBSSQLiteInstrumentation.delete(sqLiteDatabase, "zoom_time_period", "_from = ? ", new String[] { String.valueOf(to) });
		} else {
	sqLiteDatabase.delete("zoom_time_period", "_from = ? ", new String[] { String.valueOf(to) });
		}
		
		//删除单点数据
		sqLiteDatabase = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		if (sqLiteDatabase instanceof SQLiteDatabase) {
			// Removes the left neighbour, the range ending at `from`. In the example, [100,200]
			// and [300,400] are gone at this point.
			NBSSQLiteInstrumentation.delete(sqLiteDatabase, "zoom_time_period", "_to = ? ", new String[] { String.valueOf(from) });
		} else {
			sqLiteDatabase.delete("zoom_time_period", "_to = ? ", new String[] { String.valueOf(from) });
		}
		
		// If no neighbour was found, the new range is stored as given. Otherwise it is widened on
		// each side that has a neighbour, giving [100,400] in the example, or [100,300] if only
		// the left neighbour existed.
		if (realFrom == 0 && realTo == 0) {
			insertTimePeriod(from, to);
		} else {
			insertTimePeriod(realFrom == 0 ? from : realFrom, realTo == 0 ? to : realTo);
		}
	}
	/**
	 * One-sided merge: only a range starting at `to` is joined. For example, with [300,400]
	 * stored, resetFrom(200,300) deletes that row and inserts [200,400]; with nothing stored it
	 * inserts [200,300].
	 */
	public void resetFrom(int from, int to) {
		int realTo = getToBasisFrom(to);
		//删除单点数据
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase("YOUR_DB_PASSWORD");
		if (sqLiteDatabase instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.delete(sqLiteDatabase, "zoom_time_period", "_from = ? ", new String[] { String.valueOf(to) });
		} else {
			sqLiteDatabase.delete("zoom_time_period", "_from = ? ", new String[] { String.valueOf(to) });
		}
		insertTimePeriod(from, realTo == 0 ? to : realTo);
	}
	
	
	public int getLastDate(int number, int offset) {
		return 0;
	}
	
	/**
	 * 根据游标获取指定字段的String值
	 * 
	 * @param cursor
	 * @param columnname
	 * @return
	 */
	public String getString(Cursor cursor, String columnname) {
		// Column lookup is by name on every call, so the cursor must come from a query that
		// selects that column.
		return cursor.getString(cursor.getColumnIndex(columnname));
	}

	/**
	 * 根据游标获取指定字段的int值
	 * 
	 * @param cursor
	 * @param columnname
	 * @return
	 */
	public int getInt(Cursor cursor, String columnname) {
		// Used for ids, types and times alike, so stored values are read as 32-bit ints.
		return cursor.getInt(cursor.getColumnIndex(columnname));
	}
	
	/**
	 * 根据游标获取指定字段的long  id 值
	 * 
	 * @param cursor
	 * @param columnname
	 * @return
	 */
	public long getLong(Cursor cursor, String columnname) {
		// Used for post and praise ids, which are kept as 64-bit values.
		return cursor.getLong(cursor.getColumnIndex(columnname));
	}

}
