/*
 * Gives DBOpenHelper the create and drop statements of platform_content and, through the static
 * getIndexSQL, an index on it.
 */
package com.rennorex.communication.store.expand;

/**
 * Table platform_content of the expand database (公告信息表), created by DBOpenHelper.
 */
public class TDPlatformContent extends TDBase {
	private static final String DB_NAME = "platform_content";

	@Override
	String getCreateSQL() {
		return "CREATE TABLE IF NOT EXISTS " + DB_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER NOT NULL DEFAULT 0, content TEXT, chattime INTEGER NOT NULL DEFAULT 0)";
	}

	@Override
	String getDeleteSQL() {
		return getDefaultDropSQL(DB_NAME);
	}

	static String getIndexSQL() {
		// Without IF NOT EXISTS this fails when the index already exists, so it may run only once
		// per database.
		return "CREATE INDEX " + DB_NAME + "_index ON " + DB_NAME + "(pid, chattime)";
	}
}
