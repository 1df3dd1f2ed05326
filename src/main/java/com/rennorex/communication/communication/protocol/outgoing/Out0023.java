/*
 * Encodes a fixed 15-byte request: the common header (length, function number 23, transaction id),
 * the user id in bytes 8-11 and three single bytes 3, 1, 1; status is kept only for getStatus and
 * is not written.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

import java.util.Arrays;

/**
 * 功能号: 0x0023
 * <p/>
 * 获取用户信息请求
 * 
 */
public final class Out0023 extends OutgoingMessage {
	private final int status;
	private final int userid;

	public int getStatus() {
		return status;
	}

	public Out0023(int status, int userid) {
		super();
		this.status = status;
		this.userid = userid;
		functionNo = 23;
	}

	@Override
	public byte[] encode() {
		// Prints markers and the encoded bytes to standard output on each call.
		System.out.println("1content=============>>>>>");
		this.length = 15;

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
		content[12] = 3;// 类型
		content[13] = 1;// id个数
		content[14] = (byte) 1;// id
		System.out.println("2content=============>>>>>" + Arrays.toString(content));
		return content;
	}

}
