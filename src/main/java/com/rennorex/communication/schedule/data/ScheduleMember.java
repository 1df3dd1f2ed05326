/*
 * Column names for schedule member rows. Each row links a user ID and name to a schedule through
 * the same schedule_id name Schedule uses.
 */
package com.rennorex.communication.schedule.data;

public class ScheduleMember {

	public interface ScheduleMemberColumns {
		public static final String _ID = "_id";
		public static final String SCHEDULE_ID = "schedule_id";
		public static final String USER_ID = "userid";
		public static final String USER_NAME = "username";
	}
}
