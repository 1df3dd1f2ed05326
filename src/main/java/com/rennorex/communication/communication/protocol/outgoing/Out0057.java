/*
 * Encodes a request to add members to a group, sized by the member list: header, user id, 20-byte
 * group id, a type byte, the timestamp, a 2-byte member count and four bytes per member.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号: 0×0057
 * <p/>
 * 群组添加用户
 * 
 */
public final class Out0057 extends OutgoingMessage {
	/** 当前登录人的用户id */
	private final int userid;
	/** 群组id */
	private final String groupid;
	private final int type;
	private final int[] users;
	/** 时间戳 */
	private final int createtime;

	public Out0057(int userid, String groupid, int type, int createtime, int[] users) {
		super();
		this.userid = userid;
		this.groupid = groupid;
		this.type = type;
		this.users = users;
		this.createtime = createtime;
		functionNo = 57;
	}

	@Override
	public byte[] encode() {
		// Local length is the member count, shadowing the message length; e.g. 2 members give 39 +
		// 2 * 4 = 47 bytes, with the type at 32, time at 33-36, count at 37-38 and members at
		// 39-46.
		int length = users.length;
		this.length = 39 + length * 4;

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
		System.arraycopy(groupid.getBytes(), 0, gid, 0, groupid.getBytes().length);
		System.arraycopy(gid, 0, content, 12, 20);

		int step = 32;
		byte[] temp = new byte[1];
		temp[0] = (byte) type;
		System.arraycopy(temp, 0, content, step, 1);

		// 时间戳
		step = step + 1;
		lentemp = new byte[4];
		intToBytes4(createtime, lentemp);
		System.arraycopy(lentemp, 0, content, step, 4);

		step = step + 4;
		// A new 2-byte scratch array holds the count; lentemp is then replaced again by a 4-byte
		// one for the members.
		lentemp = new byte[2];
		intToBytes2(length, lentemp);
		// 人员个数
		System.arraycopy(lentemp, 0, content, step, 2);
		// 成员列表
		step = step + 2;

		lentemp = new byte[4];
		for (int i = 0; i < length; i++) {
			intToBytes4(users[i], lentemp);
			System.arraycopy(lentemp, 0, content, step, 4);
			step = step + 4;
		}

		return content;
	}

}
