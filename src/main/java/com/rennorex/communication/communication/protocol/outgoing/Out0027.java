/*
 * Encodes a fixed 12-byte request of the common header, carrying length 12, function number 27 and
 * the transaction id, followed by the user id in bytes 8-11.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 功能号: 0x0027
 * <p/>
 * 版本检查
 * 
 */
public final class Out0027 extends OutgoingMessage {
	private final int mUserID;

	public Out0027(int userID) {
		super();
		this.mUserID = userID;
		functionNo = 27;
	}

	@Override
	public byte[] encode() {
		length = 12;
		// A fresh array is made on each call, so content holds the latest encoding.
		content = new byte[length];
		byte[] lentemp = new byte[4];
		intToBytes2(length, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);
		intToBytes2(functionNo, lentemp);
		System.arraycopy(lentemp, 0, content, 2, 2);
		intToBytes4(transactionId, lentemp);
		System.arraycopy(lentemp, 0, content, 4, 4);
		intToBytes4(mUserID, lentemp);
		System.arraycopy(lentemp, 0, content, 8, 4);
		return content;
	}
}
