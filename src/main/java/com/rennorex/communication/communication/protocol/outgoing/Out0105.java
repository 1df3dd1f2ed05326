/*
 * Requests the details of one schedule (function 105): the 8-byte header followed by the schedule
 * id, zero-padded into a 20-byte slot.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0105.java 
  * @Description: 日程详情
 */
public final class Out0105 extends OutgoingMessage {

    private final String scheduleId;// 日程id，char[20]，不足末尾补0

    /**
     * 构造函数
     * 
     * @param scheduleId
     *            日程id
     */
    public Out0105(String scheduleId) {
        this.scheduleId = scheduleId;
        this.functionNo = 105;
    }

    @Override
    public byte[] encode() {

        // The declared length is 32, but the header and id fill only bytes 0 to 27, so the last
        // four bytes of content stay zero.
        this.length = 4 + 8 + 20;
        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(this.length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(this.functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(this.transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        temp = new byte[20];
        // An id longer than 20 bytes in the default charset makes the arraycopy below throw.
        byte[] tmp = this.scheduleId.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 8, 20);

        return content;
    }

}
