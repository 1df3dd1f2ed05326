/*
 * Encodes a fixed 17-byte packet: the 8-byte header of length, function number 193 and transaction
 * ID, then the user ID at offset 8, the caller's timestamp at 12 and device type 1 in the last
 * byte at 16.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class Out0193 extends OutgoingMessage {
    private int userID;
    private int timeStamp;

    public Out0193(int userID, int timeStamp) {
        super();
        functionNo = 193;
        this.userID = userID;
        this.timeStamp = timeStamp;
    }

    @Override
    public byte[] encode() {
        // 8 header bytes + 4 + 4 + 1 = 17.
        length = 17;
        content = new byte[length];
        byte[] buffer = new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, 0, 2);
        intToBytes2(functionNo, buffer); //协议号
        System.arraycopy(buffer, 0, content, 2, 2);
        intToBytes4(transactionId, buffer); //包序号
        System.arraycopy(buffer, 0, content, 4, 4);
        intToBytes4(userID, buffer); //员工ID
        System.arraycopy(buffer, 0, content, 8, 4);

        intToBytes4(timeStamp, buffer); //时间戳
        System.arraycopy(buffer, 0, content, 12, 4);
        content[16] = 1; //设备类型，1表示安卓

        return content;
    }
}
