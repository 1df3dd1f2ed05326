/*
 * Decodes a reply about a sent read receipt: result, sender id, receiver id and an 8-byte message
 * id at offsets 0, 4, 8 and 12. Only result and msgid reach onMessageReadSend; senderid and
 * recverid are decoded but kept only in fields. Every field is read regardless of result, so the
 * body must hold at least 20 bytes.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public final class In0074 extends IncomingMessage {
	private int result;
	private int senderid;
	private int recverid;
	private long msgid;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onMessageReadSend(result, msgid);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];

		int offset = 0;

		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		result = bytes4ToInt(int4Bytes);

		offset += 4;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		senderid = bytes4ToInt(int4Bytes);

		offset += 4;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		recverid = bytes4ToInt(int4Bytes);

		offset += 4;
		byte[] int8Bytes = new byte[8];
		System.arraycopy(body, offset, int8Bytes, 0, 8);
		msgid = ByteBufferUtils.bytes8ToLong(int8Bytes);
	}
}
