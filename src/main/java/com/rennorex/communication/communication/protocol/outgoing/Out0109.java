/*
 * Encodes a request to delete a schedule (function 109), 52 bytes in all. After the 8-byte header
 * come the creator's user id and two 20-byte zero-padded slots for the schedule id and the group
 * id.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0109.java 
  * @Description: 删除日程
 */
public final class Out0109 extends OutgoingMessage {

    private final int creatorId;// 创建者用户id
    private final String scheduleId;// 日程id
    private final String groupId;// 群组id

    /**
     * 构造函数
     * 
     * @param creatorId
     * @param scheduleId
     * @param groupId
     */
    public Out0109(int creatorId, String scheduleId, String groupId) {
        this.creatorId = creatorId;
        this.scheduleId = scheduleId;
        this.groupId = groupId;
        this.functionNo = 109;
    }

    @Override
    public byte[] encode() {

        // 4 + 4 covers the header, 4 the creator id and 20 + 20 the two ids, so the fields start
        // at offsets 0, 8, 12 and 32.
        this.length = 4 + 4 + 4 + 20 + 20;
        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(this.length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(this.functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(this.transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        intToBytes4(this.creatorId, temp);
        System.arraycopy(temp, 0, content, 8, 4);

        temp = new byte[20];
        // Each id must fit its 20-byte slot in the default charset. A longer value makes arraycopy
        // throw, and a null id throws NullPointerException.
        byte[] tmp = this.scheduleId.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 12, 20);

        temp = new byte[20];
        tmp = this.groupId.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 32, 20);

        return content;
    }

}
