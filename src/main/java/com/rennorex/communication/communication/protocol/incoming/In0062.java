/*
 * Decodes the server's acknowledgement of a sent chat message: a 4-byte result followed by an
 * 8-byte message id, both logged and then passed to onChatMessageSent. Both fields are read
 * whatever result says.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.L;

public final class In0062 extends IncomingMessage {
	private int result;
	private long messageid;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onChatMessageSent(result, messageid);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];
		int offset = 0;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		result = bytes4ToInt(int4Bytes);

		offset += int4Bytes.length;
		byte[] int8Bytes = new byte[8];
		System.arraycopy(body, offset, int8Bytes, 0, int8Bytes.length);
		// The id occupies body offsets 4 to 11, directly after result.
		messageid = ByteBufferUtils.bytes8ToLong(int8Bytes);
		L.test("In0062" + String.format("收到发送应答messageid=%s, result=%d", messageid, result));
	}
}
