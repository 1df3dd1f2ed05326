/*
 * Sends the result of a terminal wipe operation (function 133) in a 22-byte frame. The frame holds
 * the header, the 8-byte message id, the user id, and a 2-byte return code where 0 means normal
 * and 1 abnormal.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0133.java 
  * @Description: 终端擦除相关
 */
public final class Out0133 extends OutgoingMessage {
    private long messageid;
    private int userid;
    private int retcode;// 0 正常行为，1为异常行为

    /**
     * 构造函数
     * 
     * @param messageid
     *            消息ID
     * @param userid
     *            操作用户
     * @param retcode
     *            正常和异常标志 0为用户删除成功，1为删除用户失败
     */
    public Out0133(long messageid, int userid, int retcode) {
        this.messageid = messageid;
        this.userid = userid;
        this.retcode = retcode;
        this.length = 4 + 18;
        this.functionNo = 133;
    }

    @Override
    public byte[] encode() {

        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(this.length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(this.functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(this.transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        // temp is replaced by the array returned from longToBytes8 and then reused as scratch for
        // the user id below. Only its first four bytes are copied from there.
        temp = ByteBufferUtils.longToBytes8(messageid);
        System.arraycopy(temp, 0, content, 8, 8);

        intToBytes4(userid, temp);
        System.arraycopy(temp, 0, content, 16, 4);

        // 返回码，2字节
        temp = new byte[2];
        // Bytes 20 and 21 end the frame, which matches length 4 + 18 = 22.
        intToBytes2(this.retcode, temp);
        System.arraycopy(temp, 0, content, 20, 2);
        return content;
    }

}
