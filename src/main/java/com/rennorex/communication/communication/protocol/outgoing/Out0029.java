/*
 * Encodes a variable-length user-info update: the common header, the user id in bytes 8-11, the
 * type in byte 12, the message byte count in byte 13 and the message bytes from offset 14; it also
 * reports transaction-id support.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 功能号: 0x0029
 * <p/>
 * 跟新用户信息
 */
public final class Out0029 extends OutgoingMessage {

	private final int userid;
	private final int type;
	private final String message;

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public Out0029(int userid, int type, String message) {
		super();
		this.userid = userid;
		this.type = type;
		this.message = message;
		functionNo = 29;
	}

	@Override
	public byte[] encode() {
		// A null message is encoded as the four characters "null"; e.g. message "hi" gives 2
		// bytes, so the length is 16 and the text sits at 14-15.
		byte[] pathtemp = String.valueOf(message).getBytes();
		this.length = pathtemp.length + 14;
		content = new byte[this.length];
		byte[] lentemp = new byte[4];
		intToBytes2(this.length, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);
		intToBytes2(functionNo, lentemp);
		System.arraycopy(lentemp, 0, content, 2, 2);
		intToBytes4(transactionId, lentemp);
		System.arraycopy(lentemp, 0, content, 4, 4);
		intToBytes4(userid, lentemp);
		System.arraycopy(lentemp, 0, content, 8, 4);

		int index = 12;
		lentemp = new byte[1];
		lentemp[0] = (byte) type;
		System.arraycopy(lentemp, 0, content, index, lentemp.length);

		index = index + 1;
		lentemp[0] = (byte) pathtemp.length;
		System.arraycopy(lentemp, 0, content, index, lentemp.length);

		index = index + 1;
		System.arraycopy(pathtemp, 0, content, index, pathtemp.length);

		return content;
	}

	@Override
	public boolean isSupportTransactionId() {
		return true;
	}
}
