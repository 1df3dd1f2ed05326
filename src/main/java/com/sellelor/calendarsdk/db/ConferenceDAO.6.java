package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import com.sellelor.calendarsdk.entity.ConfAddress;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议本地存储操作类
 */
@NBSInstrumented
public class ConferenceDAO {
	private static final String TAG;

	protected DBHelper dbHelper;

	/**
	 * 取本地会议最大更新时间
	 */
	public static String MAX_LOCAL_UPDATE_TIME_SQL;

	/**
	 * Methods synchronize on this DAO, so per instance only one of them opens and closes a
	 * database handle at a time.
	 */
	public synchronized ReturnMessage getMaxLocalUpdateTime() {
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, MAX_LOCAL_UPDATE_TIME_SQL, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						ret.errorCode = 0;
						String updTime = cursor.getString(0);
						// A null or empty maximum yields 0L instead of an error. A non-numeric
						// value makes Long.valueOf throw, which ends in errorCode -1.
						if (VerifyUtil.isNull(updTime)) {
							ret.body = 0L;
						} else {
							ret.body = Long.valueOf(updTime);
						}
						return ret;
					}
				}

				// Reached when the cursor is null or has no first row.
				ret.errorCode = -1;
			} else {
				ret.errorCode = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, " getMaxLocalUpdateTime-> db Exception. %s", new Object[]{e.toString()});
			ret.errorCode = -1;
		} finally {
			// The cursor is closed before the database handle it reads from.
			if (null != cursor) {
				cursor.close();
			}

			if (null != db) {
				dbHelper.close(db);
			}

		}

		return ret;
	}

	public static String EXIST_CONF_DATE_SQL;

	public synchronized ReturnMessage queyExsistConfDates(int type, long begin, long end) {
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				// The six values bind to the query's placeholders in order, with begin, end and
				// type given twice. Reordering them, or changing the placeholders in
				// EXIST_CONF_DATE_SQL, silently changes the result, and a count mismatch makes
				// rawQuery throw.
				String [] whereArgs = {String.valueOf(begin),String.valueOf(end),String.valueOf(type),String.valueOf(begin),String.valueOf(end),String.valueOf(type)};
				cursor = NBSSQLiteInstrumentation.rawQuery(db, EXIST_CONF_DATE_SQL, whereArgs);
				if (null != cursor) {
					List<String> list = new ArrayList<String>();
					// On an empty result isAfterLast is true at once, so an empty list is returned
					// with errorCode 0.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						String dateString = cursor.getString(0);
						if(!VerifyUtil.isNull(dateString))
							list.add(dateString);
						cursor.moveToNext();
					}
					ret.errorCode = 0;
					ret.body = list;
					return ret;
				}
				ret.errorCode = -1;
			} else {
				ret.errorCode = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, " getMaxLocalUpdateTime-> db Exception. %s", new Object[]{e.toString()});
			ret.errorCode = -1;
		} finally {
			if (null != cursor) {
				cursor.close();
			}

			if (null != db) {
				dbHelper.close(db);
			}

		}
		return ret;
	}

	/**
	 * 查询历史地址，按公司内和外部分组
	 */
	public synchronized ReturnMessage queryHistoryAddrList(){

		// Newest first. Each group keeps this order because rows are split in cursor order.
		String orderBy = String.format("%s DESC", new Object[]{"updTime"});
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {

			db = dbHelper.getReadableDatabase();

			if ((null != db) && (dbHelper.isDBNotLock(db))) {
				String[] fields = HISTORY_ADDRESS_QUERY_COLUMNS;
				cursor = NBSSQLiteInstrumentation.query(db, "conf_address_used", fields,
						null, null, null, null, orderBy);
				// An empty table gives errorCode 157, not two empty lists.
				if ((null != cursor) && (cursor.moveToFirst())) {
					Map<String, List<ConfAddress>> map = new HashMap<String, List<ConfAddress>>();
					List<ConfAddress> inCompany = new ArrayList<>();
					List<ConfAddress> outside = new ArrayList<>();
					do {
						ConfAddress confAddress = createHistoryAddressFromCursor(cursor);
						if(confAddress.isOutsideType()){
							outside.add(confAddress);
						}else {
							inCompany.add(confAddress);
						}
					} while (cursor.moveToNext());

					ret.errorCode = 0;
					map.put("in_company", inCompany);
					map.put("outside", outside);
					ret.body = map;
				} else {
					LogUtil.d(TAG, "queryHistoryAddrList->cursor access error");
					ret.errorCode = 157;
				}
			} else {
				LogUtil.w(TAG, "queryHistoryAddrList->db is null or locked");
				ret.errorCode = 155;
			}
		} catch (IllegalStateException e) {
			ret.errorCode = 150;
			LogUtil.e(TAG, "queryHistoryAddrList->IllegalStateException=>%s",new Object[] {e.toString()});
		} catch (Exception e) {
			LogUtil.e(TAG, "queryHistoryAddrList->exception!%s", new Object[] {e.toString()});
			ret.errorCode = 156;
		} finally {
			if (null != cursor)
				cursor.close();
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	public synchronized ReturnMessage saveHistoryAddress(ConfAddress address){
		ReturnMessage ret = new ReturnMessage();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				ContentValues values = new ContentValues();
				values.put("address",address.address);
				values.put("type",Integer.valueOf(address.type));
				values.put("name", address.name);
				values.put("latitude", Double.valueOf(address.latitude));
				values.put("longitude",Double.valueOf(address.longitude));
				values.put("updTime", Long.valueOf(address.updTime));
				values.put("usedcount", Integer.valueOf(address.usedCount));
				// With CONFLICT_IGNORE, a row that breaks a constraint is skipped and the insert
				// returns -1 instead of throwing. A duplicate therefore comes back as errorCode
				// -1, not 154.
				long id = NBSSQLiteInstrumentation.insertWithOnConflict(db,
						"conf_address_used", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				if (id > 0){
					ret.errorCode = 0;
				} else {
					ret.errorCode = -1;
				}
			} else {
				ret.errorCode = 155;
			}
		} catch (SQLiteConstraintException e) {
			ret.errorCode = 154;
			LogUtil.e(TAG, "saveOrUpdateHistoryAddress-> constraint exception:", e);
		} catch(SQLiteFullException e) {
			ret.errorCode = 151;
			LogUtil.e(TAG, "saveOrUpdateHistoryAddress-> sqlite full exception: %s", new Object[] {e.getMessage()});
		} catch (IllegalStateException e) {
			ret.errorCode = 150;
			LogUtil.w(TAG, "saveOrUpdateHistoryAddress -> IllegalStateException=>%s", e.toString());
		} catch (Exception e) {
			ret.errorCode = 156;
			LogUtil.e(TAG, "saveOrUpdateHistoryAddress-> db exception: %s", new Object[] {e.getMessage()});
		}finally{
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	/**
	 * description:通过共同主键name,addr查询一条数据
	 * */
	public synchronized ReturnMessage queryUsedLocationByUnionKey(String name,String addr){
		ReturnMessage ret = new ReturnMessage();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		StringBuffer where = new StringBuffer();
		List<String> whereArgs = new ArrayList<String>();
		where.append("name = ? ");
		// String.valueOf turns a null name into the text "null", so a null name matches rows whose
		// name is that text.
		whereArgs.add(String.valueOf(name));
		// When addr is null or empty, only the name is matched. No order is given, so any one of
		// the matching rows may be returned.
		if(!VerifyUtil.isNull(addr)){
			where.append(" AND ");
			where.append("address = ?");
			whereArgs.add(addr);
		}
		try {
			db = dbHelper.getReadableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				String[] fields = HISTORY_ADDRESS_QUERY_COLUMNS;
				cursor = NBSSQLiteInstrumentation.query(db, "conf_address_used", fields,
						where.toString(), whereArgs.toArray(new String[whereArgs.size()]), null, null, null);
				if (null == cursor) {
					ret.errorCode = 157;
					LogUtil.w(TAG, "queryUsedLocationByUnionKey->cursor is null or move to first failure");
					return ret;
				}
				// Success means only that the query ran. If no row matches, body stays null with
				// errorCode 0.
				ret.errorCode = 0;
				if (cursor.moveToFirst()) {
					 ConfAddress confAddress = createHistoryAddressFromCursor(cursor);
					if (confAddress != null) {
						ret.body = confAddress;
					}
				}
			} else {
				ret.errorCode = 155;
				ret.errorMessage = "queryUsedLocationByUnionKey db is null.";
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.w(TAG, "queryUsedLocationByUnionKey->exception.%s",new Object[]{e.toString()});
			ret.errorCode = 156;
			ret.errorMessage = e.getMessage();
		} finally {
			if (null != cursor){
				cursor.close();
			}
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	public synchronized ReturnMessage updateHistoryAddressById(long id, int usedCount){
		ReturnMessage ret = new ReturnMessage();
		SQLiteDatabase db = null;
		StringBuffer where = new StringBuffer();
		where.append(" id = " + id);

		try {
			db = dbHelper.getWritableDatabase();
			if (null != db && dbHelper.isDBNotLock(db)) {
				ContentValues values = new ContentValues();
				values.put("usedcount", Integer.valueOf(usedCount));
				// Stamping the current time moves this address to the front of
				// queryHistoryAddrList, which sorts by updTime descending.
				values.put("updTime", Long.valueOf(DateUtil.getNowTimestamp()));

				int result = NBSSQLiteInstrumentation.update(db, "conf_address_used", values, where.toString(), null);

				// update returns 0 when no row has this id, and that still counts as success.
				if(result >= 0){
					ret.errorCode = 0;
				}else{
					LogUtil.e(TAG, "updateHistoryAddressById->update lead info failure");
					ret.errorCode = -1;
				}
			} else {
				ret.errorCode = 155;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "updateHistoryAddressById-> db exception: %s", new Object[] {e.getMessage()});
			ret.errorCode = 156;
		} finally {
			if (null != db) {
				dbHelper.close(db);
			}
		}
		return ret;
	}

	private static final String[] HISTORY_ADDRESS_QUERY_COLUMNS;
	/**
	 * Indexes 0 to 7 must follow the order of HISTORY_ADDRESS_QUERY_COLUMNS. Both history queries
	 * read rows through this method, so reordering that array breaks both.
	 */
	private ConfAddress createHistoryAddressFromCursor(Cursor cursor) {
		ConfAddress confAddress = new ConfAddress();
		confAddress.id = cursor.getLong(0);
		confAddress.type = cursor.getInt(1);
		confAddress.name = cursor.getString(2);
		confAddress.address = cursor.getString(3);
		confAddress.latitude = cursor.getDouble(4);
		confAddress.longitude = cursor.getDouble(5);
		confAddress.updTime = cursor.getLong(6);
		confAddress.usedCount = cursor.getInt(7);
		return confAddress;
	}
}
