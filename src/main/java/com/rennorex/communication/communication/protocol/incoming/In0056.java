/*
 * Decodes a reply carrying a group's details and member ids, then passes them to the messenger's
 * onGroupInfoGet callback. decode must run before messageReceived, because the callback reads the
 * fields that decode fills. When the leading result is non-zero, only result is set and every
 * other field keeps its default (0 or null).
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public final class In0056 extends IncomingMessage {
	private int result;
	private int userid;
	private String groupid;
	private String groupname;
	private int moditime;
	private int[] users;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onGroupInfoGet(result, userid, groupid, groupname, moditime, users);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];

		int offset = 0;

		// body is filled by super.decode. The fields sit at fixed offsets from its start: result
		// at 0, userid at 4, groupid at 8 (20 bytes) and the group name at 28 (121 bytes).
		System.arraycopy(body, offset, int4Bytes, 0, 4);

		result = bytes4ToInt(int4Bytes);
		//获取成功。

		if (result == 0) {
			offset += int4Bytes.length;
			System.arraycopy(body, offset, int4Bytes, 0, 4);
			userid = bytes4ToInt(int4Bytes);

			offset += int4Bytes.length;
			byte[] groupidBytes = new byte[20];
			System.arraycopy(body, offset, groupidBytes, 0, groupidBytes.length);
			groupid = new String(groupidBytes).trim();

			offset += groupidBytes.length;
			byte[] groupnameBytes = new byte[121];
			System.arraycopy(body, offset, groupnameBytes, 0, groupnameBytes.length);
			groupname = new String(groupnameBytes).trim();

			// skips another 121-byte field after the group name
			offset += groupnameBytes.length + 121;
			// moditime sits at offset 270 (28 + 121 + 121), the 2-byte member count at 274 and the
			// member ids from 276.
			System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
			moditime = bytes4ToInt(int4Bytes);

			offset += 4;
			System.arraycopy(body, offset, int4Bytes, 0, 2);
			// The declared count is capped by how many whole 4-byte ids fit after the 2-byte count
			// field. For example, a declared 10 with 24 bytes left gives 6 users, so the loop
			// never reads past the body.
			int count = Math.min(bytes2ToInt(int4Bytes), (body.length - offset - 2) / 4);
			users = new int[count];

			offset += 2;
			for (int i = 0; i < count; i++) {
				System.arraycopy(body, offset, int4Bytes, 0, 4);
				users[i] = bytes4ToInt(int4Bytes);
				offset += 4;
			}
		}

	}
}
