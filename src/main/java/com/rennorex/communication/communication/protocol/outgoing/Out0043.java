/*
 * Encodes a fixed 21-byte request under function number 43 whose layout matches Out0037 and
 * Out0041: header, user id at 8-11, enterprise id at 12-15, a constant 1 at 16 and the timestamp
 * at 17-20.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号: 0×0043
 * <p/>
 * 获取指定企业提交的新用户的更新时间戳。
 * 
 */
public final class Out0043 extends OutgoingMessage {

	/**
	 * 登陆的用户userid
	 */
	private final int userid;

	/**
	 * 当前登陆的企业id
	 */
	private final int enterpriseid;

	/**
	 * 时间戳
	 */
	private final int timestamp;

	public Out0043(final int userid, final int enterpriseid, final int timestamp) {
		this.userid = userid;
		this.enterpriseid = enterpriseid;
		this.timestamp = timestamp;
		functionNo = 43;
	}

	@Override
	public byte[] encode() {
		this.length = 21;
		content = new byte[this.length];
		// One 4-byte scratch array is reused for every int; each intToBytes call refills it, so
		// each copy must follow its own conversion.
		byte[] lentemp = new byte[4];

		intToBytes2(this.length, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);
		intToBytes2(functionNo, lentemp);
		System.arraycopy(lentemp, 0, content, 2, 2);
		intToBytes4(transactionId, lentemp);
		System.arraycopy(lentemp, 0, content, 4, 4);
		intToBytes4(userid, lentemp);
		System.arraycopy(lentemp, 0, content, 8, 4);
		intToBytes4(enterpriseid, lentemp);
		System.arraycopy(lentemp, 0, content, 12, 4);

		byte[] temp = new byte[1];
		temp[0] = (byte) 1;

		System.arraycopy(temp, 0, content, 16, 1);
		intToBytes4(timestamp, lentemp);
		System.arraycopy(lentemp, 0, content, 17, 4);
		return content;
	}
}
