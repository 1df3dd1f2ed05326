/*
 * Decodes a fixed-offset reply and hands result, group id, type, change time and member ids to
 * onGroupMemberEdit. result and groupid are read every time, and the remaining fields only when
 * result is 0. On a non-zero result, users stays null and type and moditime stay 0.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * <p/>
 * 服务器返回添加或移除群成员结果。
 */
public final class In0058 extends IncomingMessage {
	private int result;
	private String groupid;
	private int type;
	private int moditime;
	private int[] users;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onGroupMemberEdit(result, groupid, type, moditime, users);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] intBytes = new byte[4];

		// parse
		int offset = 0;
		System.arraycopy(body, offset, intBytes, 0, intBytes.length);
		this.result = bytes4ToInt(intBytes);

		offset += intBytes.length;
		byte[] groupIdBytes = new byte[20];
		System.arraycopy(body, offset, groupIdBytes, 0, groupIdBytes.length);
		this.groupid = (new String(groupIdBytes)).trim();

		if (this.result == 0) {
			offset += groupIdBytes.length;
			byte[] byteBytes = new byte[1];
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			// The byte is sign-extended into the int, so values 0x80 to 0xFF arrive as negatives;
			// for example, 0xFF becomes -1.
			this.type = byteBytes[0];

			offset += byteBytes.length;
			byte[] int4Bytes = new byte[4];
			System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
			this.moditime = bytes4ToInt(int4Bytes);

			offset += int4Bytes.length;
			byte[] int2Bytes = new byte[2];
			System.arraycopy(body, offset, int2Bytes, 0, int2Bytes.length);
			// The member count starts at offset 29 (4 + 20 + 1 + 4) and is capped by the whole ids
			// that fit. A 43-byte body allows (43 - 29 - 2) / 4 = 3 ids whatever count is
			// declared.
			int numUsers = Math.min(bytes2ToInt(int2Bytes),
					(body.length - offset - int2Bytes.length) / int4Bytes.length);

			offset += int2Bytes.length;
			this.users = new int[numUsers];
			for (int i = 0; i < numUsers; i++) {
				System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
				this.users[i] = bytes4ToInt(int4Bytes);

				offset += int4Bytes.length;
			}
		}
	}
}
