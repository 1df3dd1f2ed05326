/*
 * Requests the latest group data (function 119) in a fixed 21-byte frame. The frame holds the
 * header, user id, company id, a login-type byte set to 1 in the constructor, and the timestamp
 * the caller passes.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0119.java 
  * @Description: 获取最新分组信息
 */
public class Out0119 extends OutgoingMessage {
    private int userid;
    private int companyid;
    private int logintype;
    private int timestamp;

    /**
     * 构造函数
     * 
     * @param timestamp
     *            时间戳 ,不是最后一页时填写0xffffffff
     *            
     */
    public Out0119(int userid, int companyid, int timestamp) {
        functionNo = 119;
        length = 21;
        logintype = 1;
        this.userid = userid;
        this.companyid = companyid;
        this.timestamp = timestamp;
    }

    @Override
    public byte[] encode() {

        // length is fixed at 21 in the constructor, so every frame has the same size whatever the
        // arguments.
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
        byte[] b = new byte[1];

        // logintype is assigned only in the constructor, so this byte is 1; the timestamp then
        // fills the last four bytes, 17 to 20.
        b[0] = (byte) logintype; // 登陆类型 ，1 PC 2 手机 3 平板
        System.arraycopy(b, 0, content, 16, 1);

        intToBytes4(timestamp, temp);
        System.arraycopy(temp, 0, content, 17, 4);

        return content;
    }

}
