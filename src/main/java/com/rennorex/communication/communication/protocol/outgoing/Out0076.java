/*
 * Encodes a fixed 20-byte frame for function number 76: the common 8-byte header, then sender id,
 * receiver id and message id, 4 bytes each.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号 0076
 */
final public class Out0076 extends OutgoingMessage {

	private final int senderid;
    private final int recverid;
    /**
     * Here the message id is an int written in 4 bytes, unlike the 8-byte message ids in frames
     * 61, 64, 69 and 73.
     */
    private final int msgid;

	public Out0076(int senderid, int recverid, int messageid) {

		this.senderid = senderid;
        this.recverid=recverid;
        this.msgid= messageid;

		functionNo = 76;
	}

	@Override
	public byte[] encode() {

		length = 20;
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

        intToBytes4(msgid, temp2);
        System.arraycopy(temp2, 0, content, 16, 4);

        return content;
	}

}
