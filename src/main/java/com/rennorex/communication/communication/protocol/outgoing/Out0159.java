/*
 * Sends the user id, company id and work-status timestamp (function 159) in a 21-byte frame. The
 * timestamp sits at bytes 17 to 20, after the header, the ids at 8 and 12, and a fixed login-type
 * byte of 1 at 16. encode recomputes length on every call instead of taking it from the
 * constructor.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class Out0159 extends OutgoingMessage {
    private final int mUserid;
    private final int menterpriseid;
    private final int mDtimestamp;

    /**
     * 构造函数
     *
     * @param mUserid 用户id
     * @param menterpriseid 公司id
     * @param mDtimestamp 工作状态时间戳
     */
    public Out0159(int mUserid, int menterpriseid, int mDtimestamp) {
        this.mUserid = mUserid;
        this.menterpriseid = menterpriseid;
        this.mDtimestamp = mDtimestamp;
        this.functionNo = 159;
    }

    @Override
    public byte[] encode() {
        // 4 + 17 is 21: 8 header bytes, two 4-byte ids, one login byte and a 4-byte timestamp.
        this.length = 4 + 17;
        content = new byte[length];
        byte[] temp = new byte[4];
        intToBytes2(this.length, temp);
        System.arraycopy(temp, 0, content, 0, 2);
        intToBytes2(this.functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);
        intToBytes4(this.transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);
        intToBytes4(mUserid, temp);
        System.arraycopy(temp, 0, content, 8, 4);
        intToBytes4(menterpriseid, temp);
        System.arraycopy(temp, 0, content, 12, 4);
        byte[] b = new byte[1];
        b[0] = (byte) 1; // 登陆类型 ，1 PC  0 其他
        System.arraycopy(b, 0, content, 16, 1);
        intToBytes4(mDtimestamp, temp);
        System.arraycopy(temp, 0, content, 17, 4);
        return content;
    }

}
