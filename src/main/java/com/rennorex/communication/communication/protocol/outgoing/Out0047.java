/*
 * Encodes a group-creation request whose size grows with the member list: header, creator id,
 * group id in a 20-byte zero-padded slot, group name in a 121-byte slot, creation time, a 2-byte
 * member count and then four bytes per member.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.L;

/**
 * <p/>
 *  发送:创建群组[47] 
 */
public final class Out0047 extends OutgoingMessage {
    private final int userid;
	private final String groupid;
	private final String groupname;
	private final int createtime;
	private final int[] users;

    public Out0047(int userid, String groupid, String groupname, int createtime, int[] users) {
        this.userid = userid;
        this.groupid = groupid;
        this.groupname = groupname;
        this.createtime = createtime;
        this.users = users;
        functionNo = 47;
        L.test("userid="+userid+"---groupid=" + groupid + "---groupname=" + groupname);
    }
    @Override
	public byte[] encode() {
		int step = 0;
		// This local length is the member count and shadows the message length field; e.g. 3
		// members give 159 + 3 * 4 = 171 bytes with members at 159-170.
		int length = users.length;
		this.length =  159 + length * 4;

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
		byte[] temp = groupid.getBytes();
		// Copying into the fixed 20-byte slot requires groupid to encode to at most 20 bytes, or
		// arraycopy throws IndexOutOfBoundsException; the group name has the same rule for 121
		// bytes.
		System.arraycopy(temp, 0, gid, 0, temp.length);
		System.arraycopy(gid, 0, content, 12, 20);

		byte[] gname = new byte[121];
		temp = groupname.getBytes();
		System.arraycopy(temp, 0, gname, 0, temp.length);
		System.arraycopy(gname, 0, content, 32, gname.length);

		int currenttime = createtime;

		byte[] time = new byte[4];
        intToBytes4(currenttime, time);

        System.arraycopy(time, 0, content, 153, 4);

		step = 157;
		lentemp = new byte[2];
		// Only the member count goes here, not the message size.
		intToBytes2(length, lentemp);
		// 人员个数
		System.arraycopy(lentemp, 0, content, step, 2);
		// 成员列表
		step = 159;

        byte[] intBytes = new byte[4];
        for (int index = 0; index < length; ++index) {
            intToBytes4(users[index], intBytes);
            System.arraycopy(intBytes, 0, content, step, 4);
	        step += 4;
		}
		L.test("out0047---------------end");
		return content;
	}

}
