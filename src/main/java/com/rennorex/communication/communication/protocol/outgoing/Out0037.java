/*
 * Encodes a fixed 21-byte colleague-list request: the common header, user id at 8-11, enterprise
 * id at 12-15, a constant 1 at 16 and the timestamp at 17-20.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号:0x0037
 * <p/>
 * 获取同事列表
 * 
 */
public final class Out0037 extends OutgoingMessage {
	private final int mUserid;
	private final int menterpriseid;
	private final int mDtimestamp;

	public Out0037(int userid, int menterpriseid, int dtimestamp) {
		super();
		this.mUserid = userid;
		this.menterpriseid = menterpriseid;
		this.mDtimestamp = dtimestamp;
		functionNo = 37;
	}

	@Override
	public byte[] encode() {
		// 21 = 8 header bytes + 4 user id + 4 enterprise id + 1 flag byte + 4 timestamp, matching
		// the last copy that ends at offset 20.
		this.length = 21;

		content = new byte[this.length];
		byte[] lentemp = new byte[4];
		intToBytes2(this.length, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);
		intToBytes2(functionNo, lentemp);
		System.arraycopy(lentemp, 0, content, 2, 2);
		intToBytes4(transactionId, lentemp);
		System.arraycopy(lentemp, 0, content, 4, 4);
		intToBytes4(mUserid, lentemp);
		System.arraycopy(lentemp, 0, content, 8, 4);
		intToBytes4(menterpriseid, lentemp);
		System.arraycopy(lentemp, 0, content, 12, 4);

		// The flag byte is fixed at 1 here; Out0041 writes the same value from its logintype
		// field.
		byte[] temp = new byte[1];
		temp[0] = (byte) 1;
		System.arraycopy(temp, 0, content, 16, 1);

		intToBytes4(mDtimestamp, lentemp);
		System.arraycopy(lentemp, 0, content, 17, 4);

		return content;
	}
}
