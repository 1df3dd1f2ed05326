/*
 * Reads a 4-byte result and an 8-byte message id from offsets 0 and 4 and passes both to
 * onBroadcastMessageSend. The id is read even when result reports a failure.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * <p/>
 * 服务器发送给发起广播消息的结果
 */
public class In0070 extends IncomingMessage {
	private int result;
	private long messageid;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onBroadcastMessageSend(result, messageid);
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
		messageid = ByteBufferUtils.bytes8ToLong(int8Bytes);

	}
}
