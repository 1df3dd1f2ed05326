/*
 * Encodes the same fixed 21-byte layout as Out0037 under function number 41: header, user id at
 * 8-11, enterprise id at 12-15, the logintype byte at 16 and the cache timestamp at 17-20.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号:
 * <p/>
 * 0x0041 获取同事列表
 * 
 */
public class Out0041 extends OutgoingMessage {

	/**
	 * 登陆的用户id
	 */
	private final int userid;

	/**
	 * 企业id
	 */
	private final int enterpriseid;

	/**
	 * Cached timestamp passed in as cacheTimestamp; written as the last four bytes.
	 */
	private final int utimestamp;

	/**
	 * 客户端登陆方式
	 */
	private final int logintype = 1;

	public Out0041(int userId, int enterpriseId, int cacheTimestamp) {
		this.userid = userId;
		this.enterpriseid = enterpriseId;
		this.utimestamp = cacheTimestamp;
		functionNo = 41;
	}

	@Override
	public byte[] encode() {
		this.length = 21;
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

		intToBytes4(enterpriseid, lentemp);
		System.arraycopy(lentemp, 0, content, 12, 4);

		byte[] temp = new byte[1];
		// logintype is fixed at 1, so byte 16 never varies between instances.
		temp[0] = (byte) logintype;

		System.arraycopy(temp, 0, content, 16, 1);

		intToBytes4(utimestamp, lentemp);
		System.arraycopy(lentemp, 0, content, 17, 4);

		return content;
	}
}
