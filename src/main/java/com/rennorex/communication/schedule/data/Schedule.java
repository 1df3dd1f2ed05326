/*
 * Constants for reading schedule rows from a content provider: the provider URI and the column
 * names of its rows.
 */
package com.rennorex.communication.schedule.data;

import android.net.Uri;

public class Schedule {
	
	/**
	 * Provider URI for schedule rows under the authority com.rennorex.ecloud.im. The column names
	 * below belong to these rows.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.rennorex.ecloud.im/schedule");
	
	/**
	 * _ID uses the "_id" name that Android's cursor adapters expect as the row key. Several stored
	 * names differ from their constant names, such as "starttime" and "readflag".
	 */
	public interface ScheduleColumns {
		public static final String _ID = "_id";
		public static final String SCHEDULE_ID = "schedule_id";
		public static final String TYPE = "type";
		public static final String TITLE = "title";
		public static final String CONTENT = "content";
		public static final String START_TIME = "starttime";
		public static final String END_TIME = "endtime";
		public static final String CREATOR_ID = "creator_id"; 
		public static final String CREATOR_NAME = "creator_name";
		public static final String SELF_ID = "self_id";
		public static final String READ_FLAG = "readflag";
		public static final String CHATID = "chatid";
	}

}
