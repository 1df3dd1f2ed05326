/*
 * Encodes a fixed 16-byte frame for function number 81. It holds the common header, a user id at
 * offset 8 and a caller-supplied int timestamp at offset 12.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号：0081
 */
public class Out0081 extends OutgoingMessage {
    private final int userid;
    /**
     * Written exactly as passed; nothing here converts it or checks its unit.
     */
    private final int timestamp;

    public Out0081( int userid,int timestamp){
        this.userid=userid;
        this.timestamp=timestamp;
        this.functionNo=81;
    }

    @Override
    public byte[] encode() {
        length = 16;
        content = new byte[length];

        byte[] temp2 = new byte[4];
        intToBytes2(length, temp2);
        System.arraycopy(temp2, 0, content, 0, 2);

        intToBytes2(functionNo, temp2);
        System.arraycopy(temp2, 0, content, 2, 2);

        intToBytes4(transactionId, temp2);
        System.arraycopy(temp2, 0, content, 4, 4);

        intToBytes4(userid, temp2);
        System.arraycopy(temp2, 0, content, 8, 4);

        intToBytes4(timestamp, temp2);
        System.arraycopy(temp2, 0, content, 12, 4);

        return content;
    }

}
