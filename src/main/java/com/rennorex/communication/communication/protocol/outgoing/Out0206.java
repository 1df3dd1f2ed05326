/*
 * Encodes a 25-byte packet for function 206: header, company ID at 8, user ID at 12, a terminal
 * byte at 16 that the constructor fixes at 1, and the caller's timestamp at 17-20. Bytes 21-24 are
 * never written and stay zero from the new array.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class Out0206 extends OutgoingMessage {
    private int userID;
    private int companyID;
    private int timestamps;
    private int terminal;

    /**
     * Parameter order is user ID then company ID, the reverse of their order in the packet.
     */
    public Out0206(int userID, int companyID, int timestamps) {
        super();
        functionNo = 206;
        this.userID = userID;
        this.companyID = companyID;
        this.timestamps = timestamps;
        terminal = 1;
    }

    @Override
    public byte[] encode() {
        length = 25;
        content = new byte[length];
        byte[] buffer = new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, 0, 2);
        intToBytes2(functionNo, buffer); //协议号
        System.arraycopy(buffer, 0, content, 2, 2);
        intToBytes4(transactionId, buffer); //包序号
        System.arraycopy(buffer, 0, content, 4, 4);
        intToBytes4(companyID, buffer); // 公司id
        System.arraycopy(buffer, 0, content, 8, 4);
        intToBytes4(userID, buffer); //员工ID
        System.arraycopy(buffer, 0, content, 12, 4);
        buffer = new byte[]{(byte) terminal};
        System.arraycopy(buffer, 0, content, 16, 1);
        // A four-byte buffer is needed again, since copying four bytes from the one-byte array
        // would throw.
        buffer = new byte[4];
        intToBytes4(timestamps, buffer);
        System.arraycopy(buffer, 0, content, 17, 4);
        return content;
    }
}
