/*
 * Declares an outgoing message whose encode returns null and which sets no fields.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号:
 * <p/>
 * 0x0050 发送用户-好友架构
 * 
 */
public final class Out0050 extends OutgoingMessage {

	@Override
	public byte[] encode() {
		return null;
	}

}
