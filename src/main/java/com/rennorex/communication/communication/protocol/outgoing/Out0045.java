/*
 * Encodes a fixed 16-byte album update carrying the user id and the updatealbum value, and reports
 * transaction-id support by returning true from isSupportTransactionId.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * <p/>
 * 功能号:
 * <p/>
 * 0x0045 更新相册
 * 
 */
public final class Out0045 extends OutgoingMessage {
	private final int userid;
	private final int updatealbum;

	public Out0045(int userid, int updatealbum) {
		super();
		this.userid = userid;
		this.updatealbum = updatealbum;
		functionNo = 45;
	}

	public int getUpdatealbum() {
		return updatealbum;
	}

	@Override
	public byte[] encode() {
		// 16 = 8-byte header + 4-byte user id + 4-byte updatealbum.
		this.length = 16;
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
		// updatealbum is written as a full 4-byte int at 12-15, not a single byte, so any int
		// value fits.
		intToBytes4(updatealbum, lentemp);
		System.arraycopy(lentemp, 0, content, 12, 4);
		return content;
	}

	/**
	 * Out0029 overrides this the same way; the other messages here leave it to OutgoingMessage.
	 */
	@Override
	public boolean isSupportTransactionId() {
		return true;
	}

}
