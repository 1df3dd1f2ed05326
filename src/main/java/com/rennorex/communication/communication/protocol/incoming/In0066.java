/*
 * Decodes one page of users' online states into a map from user id to UserStatus and passes it,
 * with the page number, to onEmployeeStateGet. When result is non-zero, the map stays empty and
 * currentPage stays 0.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.UserStatus;

import java.util.HashMap;

public final class In0066 extends IncomingMessage {
	private int currentPage;
	private HashMap<Integer, UserStatus> userState = new HashMap<Integer, UserStatus>();

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onEmployeeStateGet(userState, currentPage);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];

		System.arraycopy(body, 0, int4Bytes, 0, 4);
		int result = bytes4ToInt(int4Bytes);

		if (result == 0) {
			System.arraycopy(body, 4, int4Bytes, 0, 2);
			currentPage = bytes2ToInt(int4Bytes);

			System.arraycopy(body, 6, int4Bytes, 0, 2);
			// Each record takes 6 bytes after the 8-byte header: a 4-byte id, a 1-byte online type
			// and a 1-byte login type. The count is capped by the whole records present, so a
			// 26-byte body allows (26 - 8) / 6 = 3.
			int count = Math.min(bytes2ToInt(int4Bytes), (body.length - 8) / 6);

			int offset = 8;
			for (int index = 0; index < count; index++) {
				System.arraycopy(body, offset, int4Bytes, 0, 4);
				int userid = bytes4ToInt(int4Bytes);

				offset += 4;
				System.arraycopy(body, offset, int4Bytes, 0, 1);
				byte onlinetype = int4Bytes[0];

				UserStatus status = new UserStatus();
				status.setOnLinetype(onlinetype);

				offset += 1;
				System.arraycopy(body, offset, int4Bytes, 0, 1);
				status.setLogintype(int4Bytes[0]);

				// A repeated user id overwrites the earlier entry, so the map can hold fewer
				// entries than count.
				userState.put(userid, status);

				offset += 1;
			}
		}
	}
}
