/*
 * Encodes a fixed 29-byte frame for function number 64: the common header, a sender id, an 8-byte
 * message id, a net id, a time in seconds computed when encode runs, and a final byte set to 1.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import android.os.SystemClock;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号 0064
 */
final public class Out0064 extends OutgoingMessage {

	private final int senderid;
	private final long messageid;
	private final int netid;

	public Out0064(int senderid, long messageid, int netid) {

		this.senderid = senderid;
		this.messageid = messageid;
		this.netid = netid;

		functionNo = 64;
	}

	@Override
	public byte[] encode() {

		// 29 = 8 header + 4 sender + 8 message id + 4 net id + 4 time + 1 trailing byte.
		length = 29;
		content = new byte[length];

		byte[] temp2 = new byte[4];
		intToBytes2(length, temp2);
		System.arraycopy(temp2, 0, content, 0, 2);

		intToBytes2(functionNo, temp2);
		System.arraycopy(temp2, 0, content, 2, 2);

		intToBytes4(transactionId, temp2);
		System.arraycopy(temp2, 0, content, 4, 4);

		intToBytes4(senderid, temp2);
		System.arraycopy(temp2, 0, content, 8, 4);

		byte[] messageid = ByteBufferUtils.longToBytes8(this.messageid);
		System.arraycopy(messageid, 0, content, 12, 8);

		intToBytes4(netid, temp2);
		System.arraycopy(temp2, 0, content, 20, 4);

		// 服务器当前时间加上本地经过的时间（秒）
		long offlineMessageEndTime =(ECloudApp.i().getServerCurrentTime()*1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime()))/1000L;
		// The cast keeps the low 32 bits. For example, a server time of 1000 s plus 2500 ms
		// elapsed gives (1000000 + 2500) / 1000 = 1002.
		intToBytes4((int)offlineMessageEndTime, temp2);
		System.arraycopy(temp2, 0, content, 24, 4);

		// Fills the last byte, offset 28, with the constant 1.
		content[28] = 1;
		return content;
	}
}
