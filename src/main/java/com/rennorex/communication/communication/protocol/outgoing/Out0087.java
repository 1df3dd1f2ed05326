/*
 * Encodes a fixed 33-byte frame for function number 87 from a user id and a group id string. It
 * also overrides isSupportTransactionId to return true.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号：0087
 *
 */
public class Out0087 extends OutgoingMessage {

    private final int userid;
    private final String groupid;

    public Out0087(int userid, String groupid) {
        this.userid = userid;
        this.groupid = groupid;
        functionNo = 87;
    }

    @Override
    public byte[] encode() {
        length = 33;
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

        // The group id area is offsets 12 to 31 and is zero-padded when the id is shorter. Byte 32
        // is written afterwards, so an id should fit in 20 bytes to keep it intact.
        byte[] tempGroupId = groupid.getBytes();
        System.arraycopy(tempGroupId, 0, content, 12, tempGroupId.length);

        // The trailing byte is always 2, and it is what makes this frame one byte longer than
        // frame 89.
        content[32] = 2;
        return content;
    }

    @Override
    public boolean isSupportTransactionId() {
        return true;
    }
}
