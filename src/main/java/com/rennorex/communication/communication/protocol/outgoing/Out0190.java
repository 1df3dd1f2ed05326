/*
 * Builds a fixed 22-byte packet: header, company ID at 8, user ID at 12, device type 1 at 16,
 * operation type 0 at 17 and a seconds timestamp at 18. The constructor logs the two IDs, and the
 * timestamp is taken at encode time rather than construction time.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.L;

public class Out0190 extends OutgoingMessage {
    private int companyID;
    private int userID;

    public Out0190(int companyID, int userID) {
        super();
        functionNo = 190;
        this.companyID = companyID;
        this.userID = userID;
        L.test("Out0190--companyID="+companyID+",userID="+userID);
    }

    @Override
    public byte[] encode() {
        length = 22;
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
        content[16] = 1; //设备类型，1表示安卓
        content[17] = 0; //操作类型

        // Current Unix time in seconds, cast to int; each encode() call stamps a fresh time, so
        // encoding the same object twice can give different bytes.
        int time = (int)(System.currentTimeMillis() / 1000);
        intToBytes4(time, buffer); //时间戳
        System.arraycopy(buffer, 0, content, 18, 4);
        return content;
    }
}
