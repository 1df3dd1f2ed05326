/*
 * Encodes a fixed 32-byte group-info request: the common header with function number 54, the user
 * id at 8-11 and the group id zero-padded into bytes 12-31.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号: 0×0054
 * <p/>
 * 获取群信息
 * 
 */
public final class Out0054 extends OutgoingMessage {
	/**当前登录人的用户id*/
	private final int userid;
	/**群组id*/
	private final String groupid;

	public Out0054(int userid, String groupid) {
		super();
		this.userid = userid;
		this.groupid = groupid;
		functionNo = 54;
	}

	@Override
	public byte[] encode() {
		this.length = 32;
		content = new byte[this.length];
		byte[] lentemp = new byte[4];
		intToBytes2(this.length, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);

		intToBytes2(functionNo, lentemp);
		System.arraycopy(lentemp, 0, content, 2, 2);

		intToBytes4(transactionId, lentemp);
		System.arraycopy(lentemp, 0, content, 4, 4);

		byte[] uid = new byte[4];
		intToBytes4(userid, uid);
		System.arraycopy(uid, 0, content, 8, 4);

		// A group id shorter than 20 bytes leaves the rest zero because the new array starts
		// zeroed; one longer than 20 makes arraycopy throw.
		byte[] gid = new byte[20];
		System.arraycopy(groupid.getBytes(), 0, gid, 0, groupid.getBytes().length);
		System.arraycopy(gid, 0, content, 12, 20);
		return content;
	}
}
