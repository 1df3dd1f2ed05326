/*
 * Decodes a notice that a message was read and forwards sender, receiver, message id, message type
 * and read time to onMessageReadNotice. The body has no result field and no length checks, so it
 * must hold at least 21 bytes: 4 + 4 + 8 for the ids, 1 for the type and 4 for the time.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public final class In0075 extends IncomingMessage {
	private int senderid;
	private int recverid;
	private long msgid;
	private int msgType;
	private int readtime;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onMessageReadNotice(senderid, recverid, msgid, msgType, readtime);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];

		int offset = 0;

		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		senderid = bytes4ToInt(int4Bytes);

		offset += 4;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		recverid = bytes4ToInt(int4Bytes);

		offset += 4;
		byte[] int8Bytes = new byte[8];
		System.arraycopy(body, offset, int8Bytes, 0, 8);
		msgid = ByteBufferUtils.bytes8ToLong(int8Bytes);

		offset += 8;
		byte[] byteBytes = new byte[1];
		System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
		// The byte is sign-extended into the int, so values 0x80 to 0xFF arrive as negatives.
		msgType = byteBytes[0];

		offset += 1;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		readtime = bytes4ToInt(int4Bytes);
	}
}
