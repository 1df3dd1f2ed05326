/*
 * Defines table manager, which holds one row per message and receiver, and saves a message's
 * header fields and content into it. DBOpenHelper runs the CREATE statement and then getIndexSQL
 * when building the schema, so the index is made only after the table exists. saveMsg copies each
 * V3Head value into its column and inserts with insertOrThrow inside a dbWrite transaction,
 * reporting the outcome through a flag the lambda sets.
 */
package com.rennorex.communication.store.expand;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.model.V3Head;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TDManager extends TDBase {

	@Override
	String getCreateSQL() {
		// The key (msg_id, receiver_id) stores the same message id once per receiver, and a second
		// insert of the same pair violates it. VARCHAR(50) gives the group_id column TEXT affinity
		// in SQLite, which does not enforce the length.
		return "CREATE TABLE IF NOT EXISTS " + Column.DB_NAME + "(" +
			Column.MSG_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.RECEIVER_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.RECEIVER_TYPE + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.SRC_ID + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.SRC_TYPE + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.GROUP_ID + " VARCHAR(50)" + "," +
			Column.CONTENT + " TEXT" + "," +
			Column.TIME + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.TERMINAL + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.OFFLINE + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.CMD + " INTEGER NOT NULL DEFAULT 0" + "," +
			Column.VERSION + " INTEGER NOT NULL DEFAULT 0" + "," +
			"  PRIMARY KEY(" + Column.MSG_ID + "," + Column.RECEIVER_ID + ")" +
			")";
	}

	@Override
	String getDeleteSQL() {
		return getDefaultDropSQL(Column.DB_NAME);
	}

	static String getIndexSQL() {
		// A plain CREATE INDEX fails if the index already exists, so it is run only right after
		// the tables are created; it covers the same two columns as the primary key.
		return "CREATE INDEX " +
			Column.DB_NAME + "_index ON " +
			Column.DB_NAME + "(" +
			Column.MSG_ID + "," +
			Column.RECEIVER_ID +
			")";
	}

	/**
	 * 添加消息在数据表中
	 *
	 * @param head   V3Head
	 * @param content 具体内容
	 * @return 插入成功返回 false，否则返回 true
	 */
	public static boolean saveMsg(V3Head head, String content) {
		// Starts true so that every path that does not reach a successful insert, including a
		// caught exception, returns true.
		boolean[] isSuccess = new boolean[]{true};
		dbWrite(db -> {
			ContentValues cv = new ContentValues();
			cv.put(Column.MSG_ID, head.getDwMsgID());
			cv.put(Column.RECEIVER_ID, head.getDstID());
			cv.put(Column.RECEIVER_TYPE, head.getDstType());
			cv.put(Column.SRC_ID, head.getSrcID());
			cv.put(Column.SRC_TYPE, head.getSrcType());

			cv.put(Column.GROUP_ID, head.getAszGroupID());
			cv.put(Column.CONTENT, content);
			cv.put(Column.TIME, head.getTime());
			cv.put(Column.TERMINAL, head.getDstterminal());
			cv.put(Column.OFFLINE, head.getOffline());
			cv.put(Column.CMD, head.getCmd());
			cv.put(Column.VERSION, head.getnVer());
			long r = -1;
			if (db instanceof SQLiteDatabase){
				// insertOrThrow raises on a key clash instead of returning -1; dbWrite catches it
				// and rolls back, so saving msg 7 for receiver 3 a first time returns false and a
				// second time returns true.
				r = NBSSQLiteInstrumentation.insertOrThrow(db,Column.DB_NAME, null, cv);
			}else {
				r = db.insertOrThrow(Column.DB_NAME, null, cv);
			}
			// An automatically assigned rowid starts at 1, so a completed insert gives r > 0 and
			// flips the flag to false.
			if (r > 0) isSuccess[0] = false;
		});
		return isSuccess[0];
	}


	/**
	 * SQL 表字段
	 */
	interface Column {
		/**
		 * Table name; the other constants are its column names, shared by the CREATE statement,
		 * the index and saveMsg.
		 */
		String DB_NAME = "manager";

		String MSG_ID = "msg_id";                //	消息id
		String RECEIVER_ID = "receiver_id";            // 接收者id 群聊为群id 单聊为接收人id
		String RECEIVER_TYPE = "receiver_type";        // 类型 1-用户/接收人 2-讨论组  3-系统
		String SRC_ID = "src_id";                //  消息来源id 必定为用户id
		String SRC_TYPE = "src_type";                //  消息来源类型 必定为用户类型(1)
		String GROUP_ID = "group_id";                // 群号id
		String CONTENT = "content";
		/**
		 * TIME through VERSION are filled in saveMsg straight from V3Head getters, and all default
		 * to 0 in the schema.
		 */
		String TIME = "time";
		String TERMINAL = "terminal";
		String OFFLINE = "offline";
		String CMD = "cmd";
		String VERSION = "version";
	}

}
