/*
 * Encodes a fixed 20-byte packet for function 201: the header, then company ID at 8, user ID at 12
 * and the caller's timestamp at 16. The call is logged on each encode, and no device-type byte is
 * written.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import android.util.Log;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class Out0201 extends OutgoingMessage {
    private int userID;
    private int timeStamp;
    private int companyID;

    /**
     * Arguments are only stored; all byte layout happens in encode().
     */
    public Out0201(int companyID, int userID, int timeStamp) {
        super();
        functionNo = 201;
        this.userID = userID;
        this.timeStamp = timeStamp;
        this.companyID = companyID;
    }

    @Override
    public byte[] encode() {
        // Logged with an empty tag on every encode() call.
        Log.i("", "request========>>>Out0201");
        // 20 bytes, ending exactly after the timestamp at offsets 16-19.
        length = 20;
        content = new byte[length];
        byte[] buffer = new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, 0, 2);
        intToBytes2(functionNo, buffer); //协议号
        System.arraycopy(buffer, 0, content, 2, 2);
        intToBytes4(transactionId, buffer); //包序号
        System.arraycopy(buffer, 0, content, 4, 4);

        intToBytes4(companyID, buffer); //公司ID
        System.arraycopy(buffer, 0, content, 8, 4);

        intToBytes4(userID, buffer); //员工ID
        System.arraycopy(buffer, 0, content, 12, 4);

        intToBytes4(timeStamp, buffer); //时间戳
        System.arraycopy(buffer, 0, content, 16, 4);

        return content;
    }
}
