/*
 * Gives DBOpenHelper the create and drop statements of platform_user, keyed by pid.
 */
package com.rennorex.communication.store.expand;

/**
 * Table platform_user of the expand database (个人信息表), created by DBOpenHelper.
 */
public class TDPlatformUser extends TDBase {
	private static final String DB_NAME = "platform_user";

	@Override
	String getCreateSQL() {
		// INTEGER PRIMARY KEY makes pid the rowid, so inserting a second row with the same pid
		// fails.
		return "CREATE TABLE IF NOT EXISTS " + DB_NAME + "(pid INTEGER PRIMARY KEY, name VARCHAR(50), iconpath TEXT)";
	}

	@Override
	String getDeleteSQL() {
		return getDefaultDropSQL(DB_NAME);
	}
}
