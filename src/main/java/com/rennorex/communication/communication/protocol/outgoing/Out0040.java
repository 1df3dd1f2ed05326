/*
 * Declares an outgoing message whose encode returns null instead of a byte array.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号:0x0040 获取组织架构
 * 
 */
public final class Out0040 extends OutgoingMessage {

	@Override
	public byte[] encode() {
		return null;
	}
}
