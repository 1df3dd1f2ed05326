/*
 * Encodes a fixed 13-byte frame for function number 85: the common header, the user id at offset
 * 8, and a final byte at offset 12 that is always 1.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号：0085
 *
 */
public class Out0085 extends OutgoingMessage {
    private int mUserId;
    public Out0085(int userId) {
        mUserId = userId;
    functionNo=85;
    }

    @Override
    public byte[] encode() {
        length = 13;
        content = new byte[length];

        byte[] temp2 = new byte[4];
        intToBytes2(length, temp2);
        System.arraycopy(temp2, 0, content, 0, 2);

        intToBytes2(functionNo, temp2);
        System.arraycopy(temp2, 0, content, 2, 2);

        intToBytes4(transactionId, temp2);
        System.arraycopy(temp2, 0, content, 4, 4);

        intToBytes4(mUserId, temp2);
        System.arraycopy(temp2, 0, content, 8, 4);

        // The constant 1 is the only content after the user id and does not depend on any input.
        content[12] = 1;
        return content;
    }
}
