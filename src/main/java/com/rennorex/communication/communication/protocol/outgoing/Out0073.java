/*
 * Encodes a fixed 29-byte frame for function number 73. It holds the common header, sender and
 * receiver ids, an 8-byte message id, a one-byte message type and a 4-byte time value.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号 0073 发送消息阅读时间
 */
final public class Out0073 extends OutgoingMessage {

	private final int senderid;
    private final int recverid;
    private final long msgid;
    private final int readtime;
    private final int msgType;
	public Out0073(int senderid, int recverid, long messageid, int  time, int msgtype) {

		this.senderid = senderid;
        this.recverid=recverid;
        this.msgid= messageid;
        this.readtime=time;
        this.msgType = msgtype;

		functionNo = 73;
	}

	@Override
	public byte[] encode() {

		// 29 = 8 header + 4 sender + 4 receiver + 8 message id + 1 type + 4 time.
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

        intToBytes4(recverid, temp2);
        System.arraycopy(temp2, 0, content, 12, 4);

        byte[] messageidBye = ByteBufferUtils.longToBytes8(msgid);
        System.arraycopy(messageidBye, 0, content, 16, 8);

        // Only the low 8 bits of msgType are kept. Because this byte comes first, the time starts
        // at the unaligned offset 25.
        byte[] msgTypeBuffer = new byte[1];
        msgTypeBuffer[0] = (byte) msgType;
        System.arraycopy(msgTypeBuffer, 0, content, 24, 1);

        intToBytes4(readtime, temp2);
        System.arraycopy(temp2, 0, content, 25, 4);

		return content;
	}

}
