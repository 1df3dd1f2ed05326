/*
 * Encodes a packet carrying a user ID, an 8-byte message ID, a terminal byte and the message text,
 * sized to the text's byte length. Once built, the whole packet is logged decoded as UTF-8.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.DBLog;

import java.io.UnsupportedEncodingException;

public class Out0230 extends OutgoingMessage {
    private int terminalType = 1; // 终端类型
    private long msgId;
    private int userId;

    private String message;
    public Out0230(int userId,long msgId, String message) {
        super();
        functionNo=230;
        this.userId=userId;
        this.msgId = msgId;
        this.message=message;
    }

    @Override
    public byte[] encode() {
        // Uses the platform default charset with no terminator appended; message must not be null.
        byte[] msgbuffer=message.getBytes();
        // 31 fixed bytes plus the text, so a 2-byte text gives 33.
        length=21 + 10 + msgbuffer.length;
        content=new byte[length];
        byte[] buffer=new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, 0, 2);

        intToBytes2(functionNo, buffer); //协议号
        System.arraycopy(buffer, 0, content, 2, 2);

        intToBytes4(transactionId, buffer);
        System.arraycopy(buffer, 0, content, 4, 4);

        intToBytes4(userId, buffer);
        System.arraycopy(buffer, 0, content, 8, 4);

        buffer = ByteBufferUtils.longToBytes8(msgId);
        System.arraycopy(buffer, 0, content, 12, buffer.length);
        buffer = new byte[]{(byte) terminalType};
        System.arraycopy(buffer, 0, content, 20, buffer.length);
        // A fresh array is all zeros, so this fills the 10 reserved bytes at 21-30 with zeros.
        buffer=new byte[10];
        System.arraycopy(buffer, 0, content, 21, buffer.length);
        System.arraycopy(msgbuffer, 0, content, 31, msgbuffer.length);
        // A failed decode only prints a stack trace; the packet is still returned.
        try {
            DBLog.lnLog("Out230====>>>content:"+new String(content,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
