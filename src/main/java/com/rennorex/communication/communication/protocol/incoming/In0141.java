/*
 * Decodes a fixed-group rename notice and passes the modifier id, time, group id and new name to
 * the messenger's onFxedGroupNameChange. The body is 78 fixed bytes: a 4-byte id, a 4-byte time, a
 * 20-byte group id and a 50-byte name. Each text field is trimmed of padding, and every field is
 * logged under the tag In0141 as it is decoded.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public class In0141 extends IncomingMessage {
	private int modiftId;
	private String groupId;
	private String groupName;
	private int modiftTime;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onFxedGroupNameChange(modiftId, modiftTime, groupId, groupName);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offset = 0;

		byte[] szModiftId = new byte[4];
		System.arraycopy(this.body, offset, szModiftId, 0, szModiftId.length);
		modiftId = bytes4ToInt(szModiftId);
		offset += szModiftId.length;
		Log.i("In0141", "modiftId=" + modiftId);

		byte[] szModiftTime = new byte[4];
		System.arraycopy(this.body, offset, szModiftTime, 0, szModiftTime.length);
		modiftTime = bytes4ToInt(szModiftTime);
		offset += szModiftTime.length;
		Log.i("In0141", "modiftTime=" + modiftTime);

		byte[] szGroupId = new byte[20];
		System.arraycopy(this.body, offset, szGroupId, 0, szGroupId.length);
		groupId = new String(szGroupId).trim();
		offset += szGroupId.length;
		Log.i("In0141", "groupId=" + groupId);

		byte[] szGroupName = new byte[50];
		System.arraycopy(this.body, offset, szGroupName, 0, szGroupName.length);
		// The name fills a 50-byte slot. A shorter name arrives padded, and trim removes that
		// padding, NUL bytes included.
		groupName = new String(szGroupName).trim();
		offset += szGroupName.length;
		Log.i("In0141", "groupName=" + groupName);
	}
}
