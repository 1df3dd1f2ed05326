/*
 * Encodes a fixed 32-byte frame for function number 89 with the same user id and 20-byte group id
 * layout as frame 87, but without a trailing byte.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * 协议号：0089
 *
 */
public class Out0089 extends OutgoingMessage {

    private final int userid;
    private final String groupid;

    public Out0089(int userid, String groupid) {
        this.userid = userid;
        this.groupid = groupid;
        functionNo = 89;
    }

    @Override
    public byte[] encode() {
        length = 32;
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

        // Bytes after the id stay zero up to offset 31; an id longer than 20 bytes makes the copy
        // run past the frame and throw.
        byte[] tempGroupId = groupid.getBytes();
        System.arraycopy(tempGroupId, 0, content, 12, tempGroupId.length);
        return content;
    }
}
