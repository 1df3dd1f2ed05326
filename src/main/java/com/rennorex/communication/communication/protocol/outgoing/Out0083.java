/*
 * Encodes a 12-byte frame for function number 83 whose only payload is the device clock in whole
 * seconds, read each time encode runs.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号：0083 发送本地当前时间
 *
 */
public class Out0083 extends OutgoingMessage {
    public Out0083() {
        functionNo = 83;
    }

    @Override
    public byte[] encode() {
        length = 12;
        content = new byte[length];

        byte[] temp2 = new byte[4];
        intToBytes2(length, temp2);
        System.arraycopy(temp2, 0, content, 0, 2);

        intToBytes2(functionNo, temp2);
        System.arraycopy(temp2, 0, content, 2, 2);

        intToBytes4(transactionId, temp2);
        System.arraycopy(temp2, 0, content, 4, 4);

        // Dividing the milliseconds by 1000 drops the fraction, so 1500 ms becomes 1. The cast
        // then keeps the low 32 bits.
        intToBytes4((int) (System.currentTimeMillis() / 1000), temp2);
        System.arraycopy(temp2, 0, content, 8, 4);

        return content;
    }
}
