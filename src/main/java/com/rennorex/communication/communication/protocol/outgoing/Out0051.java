/*
 * Encodes a fixed 158-byte group-edit request: header, user id at 8-11, group id zero-padded in
 * 12-31, a zero byte at 32, group name zero-padded in 33-153 and the modification time at 154-157.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号: 0×0051
 * <p/>
 * 修改组信息
 * 
 */
public final class Out0051 extends OutgoingMessage {

	private final int userid;
	private final String groupid;
	private final String groupname;
	private final int moditime;

	public Out0051(int userid, String groupid, String groupname, int moditime) {
		super();
		this.userid = userid;
		this.groupid = groupid;
		this.groupname = groupname;
		this.moditime = moditime;
		functionNo = 51;
	}

	@Override
	public byte[] encode() {
		this.length = 158;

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

		byte[] gid = new byte[20];
		// groupid is encoded twice by getBytes; its byte length must not exceed 20, and the group
		// name's must not exceed 121, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(groupid.getBytes(), 0, gid, 0, groupid.getBytes().length);
		System.arraycopy(gid, 0, content, 12, 20);

		byte[] remarkid = new byte[1];
		remarkid[0] = (byte) 0;
		// Unlike Out0047, this extra byte shifts the name one place, so the name slot starts at 33
		// and the time at 154.
		System.arraycopy(remarkid, 0, content, 32, 1);

		byte[] groupname1 = new byte[121];
		System.arraycopy(groupname.getBytes(), 0, groupname1, 0, groupname
				.getBytes().length);
		System.arraycopy(groupname1, 0, content, 33, 121);

		int currenttime = moditime;

		byte[] time = new byte[4];
		intToBytes4(currenttime, time);
		System.arraycopy(time, 0, content, 154, 4);

		return content;
	}

}
