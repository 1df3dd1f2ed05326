/*
 * Gives DBOpenHelper, through TDBase, the statement that creates platform_chat and the drop
 * statement built by getDefaultDropSQL.
 */
package com.rennorex.communication.store.expand;

/**
 * Table platform_chat of the expand database (聊天信息表), created by DBOpenHelper.
 */
public class TDPlatformChat extends TDBase {
	private static final String DB_NAME = "platform_chat";

	@Override
	String getCreateSQL() {
		// IF NOT EXISTS lets this run on a database that already has the table; every integer
		// column except _id is NOT NULL with default 0.
		return "CREATE TABLE IF NOT EXISTS " + DB_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER NOT NULL DEFAULT 0, userid INTEGER NOT NULL DEFAULT 0, content TEXT, msgtype VARCHAR(20), chattime INTEGER NOT NULL DEFAULT 0, fromtoflag INTEGER NOT NULL DEFAULT 0, newflag INTEGER NOT NULL DEFAULT 0, status INTEGER NOT NULL DEFAULT 0, attachsize INTEGER NOT NULL DEFAULT 0)";
	}

	@Override
	String getDeleteSQL() {
		return getDefaultDropSQL(DB_NAME);
	}
}
