/*
 * Requests app-center entry information (function 175) in a 22-byte frame. The frame holds the
 * header, user id, company id, a fixed login type of 1 at byte 16, the data-type byte at 17 and a
 * timestamp at 18 to 21.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0175.java 
  * @Description: 获取应用中心入口信息
 */
public class Out0175 extends OutgoingMessage {
    private int userid;
    private int companyid;
    private int type;// 数据类型。0 表示获取开通入口的应用;
    // 1
    // 表示获取待更新入口
    private int timestamp;

    /**
     * 构造函数
     */
    public Out0175(int userid, int companyid, int type, int timestamp) {
        this.userid = userid;
        this.companyid = companyid;
        this.type = type;
        this.timestamp = timestamp;
        functionNo = 175;
    }

    @Override
    public byte[] encode() {
        // Computing length here on each call means the header and the buffer size always agree: 8
        // header bytes, two ids, two single bytes and a timestamp give 22.
        length = 4 + 18;
        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        intToBytes4(userid, temp);
        System.arraycopy(temp, 0, content, 8, 4);

        intToBytes4(companyid, temp);
        System.arraycopy(temp, 0, content, 12, 4);

        content[16] = (byte) 1; //登录类型传固定值
        // type is cast to byte, so only its low 8 bits are sent; the documented values are 0 and
        // 1.
        content[17] = (byte) type;

        intToBytes4(timestamp, temp);
        System.arraycopy(temp, 0, content, 18, 4);
        return content;
    }

}
