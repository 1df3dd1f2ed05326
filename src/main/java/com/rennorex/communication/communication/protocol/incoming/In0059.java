/*
 * Decodes a notice that a group's members changed. It forwards who made the change, the group id,
 * type, time and member ids to onGroupMemberEditNotice. There is no result field, so every field
 * is read unconditionally, and a body shorter than the 31-byte header makes System.arraycopy
 * throw.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public final class In0059 extends IncomingMessage {
	private int userid;
	private String groupid;
	private int type;
	private int createtime;
	private int[] users;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onGroupMemberEditNotice(userid, groupid, type, createtime, users);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];

		int offset = 0;

		System.arraycopy(body, offset, int4Bytes, 0, 4);
		userid = bytes4ToInt(int4Bytes);

		offset += 4;
		byte[] groupidBytes = new byte[20];
		System.arraycopy(body, offset, groupidBytes, 0, groupidBytes.length);
		groupid = new String(groupidBytes).trim();

		offset += groupidBytes.length;
		byte[] typeBytes = new byte[1];
		System.arraycopy(body, offset, typeBytes, 0, 1);
		// The byte is sign-extended into the int, so 0xFF becomes -1.
		type = typeBytes[0];

		offset = offset + typeBytes.length;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		createtime = bytes4ToInt(int4Bytes);

		offset += int4Bytes.length;

		System.arraycopy(body, offset, int4Bytes, 0, 2);
		// The count field starts at offset 29 and the ids at 31. The declared count is capped by
		// the whole 4-byte ids left; for example, 20 bytes after the count field allow 5 users.
		int userCount = Math.min(bytes2ToInt(int4Bytes), (body.length - offset - 2) / 4);
		users = new int[userCount];

		offset += 2;
		for (int i = 0; i < userCount; i++) {
			System.arraycopy(body, offset, int4Bytes, 0, 4);
			users[i] = bytes4ToInt(int4Bytes);
			offset += 4;
		}
	}
}
