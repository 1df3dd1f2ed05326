/*
 * Stores search-history rows through an ORMLite DAO held by a lazily created singleton, and caps
 * how many rows each type keeps. saveData is the main entry point: it stamps the current time,
 * then looks for a row with the same type and text. If one exists it updates that row in place;
 * otherwise it inserts a new row, and insert then trims the type back to its cap. SQL failures are
 * logged and swallowed, so callers get empty lists, zero counts or no change instead of
 * exceptions.
 */
package com.cydelix.db.dao;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanSearchHistory;
import com.cydelix.net.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询记录
 */
public class DaoSearchHistory {

	private static DaoSearchHistory instance;
	public static final String tag = "DaoSearchHistory";
	/**
	 * Only type 0 is mapped here, and getMaxSaveCount falls back to the same 8 for any other type,
	 * so every type is capped at 8.
	 */
	private static Map<Integer, Integer> maxCountMap = new HashMap<Integer, Integer>();
	private Dao<BeanSearchHistory, Integer> mSearchHistoryDao = null;
	private DaoSearchHistory() {
		try {
			mSearchHistoryDao = TangSdkApp.getDbManager().getSearchHistoryDao();
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.e(tag, "DaoSearchHistory() SQLException: " + e.getMessage());
		}
	}
	
	public static DaoSearchHistory getInstance() {
		if (instance == null) {
			instance = new DaoSearchHistory();
		}
		return instance;
	}

	static {
		// init max count for each view type
		maxCountMap.put(0, 8);
	}

	public int getMaxSaveCount(int type) {
		return maxCountMap.containsKey(type) ? maxCountMap.get(type) : 8;
	}

	
	public void insert(BeanSearchHistory info) {
		try {
			mSearchHistoryDao.createOrUpdate(info);

			// Trimming runs only after the write. For example, with max 8 a ninth row gives a
			// count of 9 > 8, so the row at index 8 of the newest-first list is deleted.
			int max = getMaxSaveCount(info.getType());
			long count = getCountByType(info.getType());
			if (count > max) {
				deleteOldestRecord(info.getType(), max);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.e(tag, "insert() SQLException: " + e.getMessage());
		}
	}

	// records are ordered newest first, so everything from index max on is removed
	private void deleteOldestRecord(int type, int max) {
		List<BeanSearchHistory> list = selectAll(type);
		int size = list.size();
		// The loop stops at the first failed delete, and the remaining surplus rows stay until a
		// later insert trims again.
		for (int i = max; i < size; i++) {
			try {
				mSearchHistoryDao.delete(list.get(i));
			} catch (SQLException e) {
				LogUtil.e(tag, "deleteOldestRecord: SQLException " + e.getMessage());
				break;
			}
		}
	}

	
	public List<BeanSearchHistory> select(int type, String data, String orderBy) {
		List<BeanSearchHistory> list = new ArrayList<BeanSearchHistory>();
		try {
			QueryBuilder<BeanSearchHistory, Integer> queryBuilder = mSearchHistoryDao.queryBuilder();
			queryBuilder.where().eq("type", type);

			// The text filter is added only for non-null, non-empty data; otherwise every row of
			// the type matches.
			if (data != null && data.length() > 0) {
				queryBuilder.where().eq("type", type).and().eq("search_data", data);
			}

			if (orderBy != null) {
				// orderBy goes in as raw SQL, for example "last_time desc" from selectAll.
				queryBuilder.orderByRaw(orderBy);
			}
			list = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.e(tag, "select() SQLException: " + e.getMessage());
		}
		return list;
	}

	
	public List<BeanSearchHistory> selectAll(int type) {
		// last_time is stored as a zero-padded "yyyy-MM-dd HH:mm:ss" string, so descending string
		// order is also newest-first time order, which deleteOldestRecord depends on.
		return select(type, null, "last_time desc");
	}

	
	public void clearAll(int type) {
		DeleteBuilder<BeanSearchHistory, Integer> deleteBuilder = mSearchHistoryDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("type", type);
			mSearchHistoryDao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.e(tag, "clearAll() SQLException: " + e.getMessage());
		}
	}

	
	public long getCountByType(int type) {
		long nCount = 0;
		try {
			QueryBuilder<BeanSearchHistory, Integer> queryBuilder = mSearchHistoryDao.queryBuilder();
			queryBuilder.setCountOf(true);
			queryBuilder.where().eq("type", type);
			nCount = mSearchHistoryDao.countOf(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.e(tag, "getCountByType() SQLException: " + e.getMessage());
		}
		return nCount;
	}
	public void saveData(int type,String name){
		 BeanSearchHistory search=new  BeanSearchHistory();
	     SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		search.setLastTime(dateFormat.format(new Date()));
		search.setSearchData(name);
		search.setType(type);
		List<BeanSearchHistory> list=select(type,name, null);
		if(list.size()>0)//更新内容
		{
			
			// Reusing the matched row's id makes update overwrite that row and refresh its
			// last_time, moving it to the front. The row count does not change, so no cap check is
			// needed here.
			search.setId(list.get(0).getId());
			try {
				mSearchHistoryDao.update(search);
			} catch (SQLException e) {
				e.printStackTrace();
				LogUtil.e(tag, "saveData()update SQLException: " + e.getMessage());
			}
		}
		else
		{
			
			insert(search);
		}
		
	}
	
}
