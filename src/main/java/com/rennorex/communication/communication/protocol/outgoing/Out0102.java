/*
 * Encodes a schedule record with its member user ids (function 102) as a fixed binary layout. The
 * frame holds an 8-byte header, the creator id, and zero-padded fixed-width slots for schedule id,
 * title, content and group id. Start and end times, a one-byte type and operation type, a 2-byte
 * user count and one 4-byte id per user follow. The frame grows by 4 bytes per user, and the class
 * reports that it supports a transaction id.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public final class Out0102 extends OutgoingMessage {
    private final int creator_id;
    private String schedule_id = "";
    private String schedule_title;
    private String schedule_content;
    private String groupid;
    private int starttime;
    private int endtime;
    private int type;
    private int operType;
    private int[] users;
    private int user_num;

    /**
     * 构造函数
     */
    public Out0102(int creator_id, String schedule_id, String schedule_title,
                   String schedule_content, String groupid, int starttime, int endtime, int type,
                   int operType, int[] users) {
        this.functionNo = 102;
        this.creator_id = creator_id;
        this.schedule_id = schedule_id;
        this.schedule_title = schedule_title;
        this.schedule_content = schedule_content;
        this.groupid = groupid;
        this.starttime = starttime;
        this.endtime = endtime;
        this.type = type;
        this.operType = operType;
        this.users = users;
        // The user count is fixed at construction from users.length, so a null array throws
        // NullPointerException here.
        user_num = users.length;
    }

    @Override
    public byte[] encode() {

        // The fixed fields take 426 bytes, ending with the 2-byte user count at offset 424, and
        // each user adds 4. With 3 users, length is 438.
        this.length = 4 + user_num * 4 + 422;

        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(this.length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(this.functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(this.transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        intToBytes4(this.creator_id, temp);
        System.arraycopy(temp, 0, content, 8, 4);

        // Each string is copied into a zeroed buffer of its slot width, so shorter values are
        // zero-padded. A value whose default-charset bytes exceed the width (20 here, 61 and 301
        // below) makes System.arraycopy throw IndexOutOfBoundsException.
        temp = new byte[20];
        byte[] tmp = schedule_id.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 12, 20);

        // 预留61字节
        temp = new byte[61];
        tmp = this.schedule_title.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 32, temp.length);

        // 预留301字节
        temp = new byte[301];
        tmp = this.schedule_content.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 93, temp.length);

        temp = new byte[20];
        tmp = this.groupid.getBytes();
        System.arraycopy(tmp, 0, temp, 0, tmp.length);
        System.arraycopy(temp, 0, content, 394, 20);

        temp = new byte[4];
        intToBytes4(this.starttime, temp);
        System.arraycopy(temp, 0, content, 414, 4);

        intToBytes4(this.endtime, temp);
        System.arraycopy(temp, 0, content, 418, 4);

        // type and operType are cast to byte, so only their low 8 bits are sent.
        temp = new byte[1];
        temp[0] = (byte) this.type;
        System.arraycopy(temp, 0, content, 422, 1);

        temp[0] = (byte) this.operType;
        System.arraycopy(temp, 0, content, 423, 1);

        int len = 2;
        temp = new byte[len];
        intToBytes2(this.user_num, temp);
        System.arraycopy(temp, 0, content, 424, len);

        // User ids start right after the count at offset 426, which matches the length computed
        // above.
        int index = 426;
        temp = new byte[4];
        for (int i = 0; i < users.length; i++) {
            intToBytes4(users[i], temp);
            System.arraycopy(temp, 0, content, index, 4);
            index += 4;
        }
        return content;
    }

    @Override
    public boolean isSupportTransactionId() {
        return true;
    }

}
