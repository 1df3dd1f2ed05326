/*
 * Encodes a fixed 16-byte frame for function number 65. The common 8-byte header of length,
 * function number and transaction id comes first, then the user id at offset 8 and the second id,
 * stored as compid, at offset 12.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号 0065
 *
 */
final public class Out0065 extends OutgoingMessage {


    private final int userid;
    private final int compid;

    public Out0065(int userId, int id) {
        this.userid = userId;
        this.compid = id;

        functionNo = 65;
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

        intToBytes4(compid, temp2);
        System.arraycopy(temp2, 0, content, 12, 4);
        return content;
    }
}
