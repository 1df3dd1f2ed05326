/*
 * Encodes a record from a ChatFavoriteModel into one packet whose shape depends on the update type
 * read from the model. For type 3 the body is a count followed by 8-byte message IDs. For any
 * other type the body is a single record whose tail is chosen by msg_type: text for 0; for 7,
 * reserved bytes, file length, name, URL and a 50-byte note; otherwise file length, name and URL.
 * encode() first fixes the total length, allocates content, writes the shared header, then fills
 * the branch body.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;

public class Out0208 extends OutgoingMessage {
    private int userID;
    private ChatFavoriteModel model;
    private int terminal;
    private int operateType;
    private int totalNum;
    private int curNum;
    private long[] ddwMsgID;
    private int wNum;
    private int companyID = 0;

    /**
     * model must not be null because its update type is read here. ddwMsgID may be null, which
     * leaves totalNum and curNum at zero, but encode() needs it non-null when the update type is
     * 3.
     */
    public Out0208(int companyID, int userID, int wNum, ChatFavoriteModel model, long[] ddwMsgID) {
        super();
        functionNo = 208;
        this.userID = userID;
        this.wNum = wNum;
        this.ddwMsgID = ddwMsgID;
        this.model = model;
        operateType = model.getUpdatetype();
        terminal = 1;
        this.companyID = companyID;
        if (ddwMsgID != null) {
            this.totalNum = ddwMsgID.length;
            this.curNum = ddwMsgID.length;
        }


    }

    @Override
    public byte[] encode() {
        byte[] buffer;
        // 22 header bytes plus the 2-byte count: where the first message ID starts in type 3
        // packets.
        int offset = 24;
        // The message plus a trailing NUL, in the platform default charset; it is built for every
        // update type, so getMessage() is read even for type 3.
        byte[] contenbuffer = (model.getMessage() + "\0").getBytes();// 内容编码在一起
        int contentlen = contenbuffer.length;
        if (operateType != 3) { // 计算包体长度
            if (model.getMsg_type() == 0) {
                // 76 fixed bytes, 10 reserved bytes and the text with its NUL, so "ok" gives 76 +
                // 10 + 3 = 89.
                length = 76 + 10 + contentlen;
            }else if (model.getMsg_type() == 7){
                // 76 + 10 reserved + 4 file length + 301 name + 41 URL + 50 note = 482.
                length = 482;
            }else length = 422;
        } else if (operateType == 3) {
            // Two IDs give 24 + 16 = 40 bytes.
            length = offset + 8 * ddwMsgID.length;
        }

        content = new byte[length];

        buffer = new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, 0, 2);
        intToBytes2(functionNo, buffer); // 协议号
        System.arraycopy(buffer, 0, content, 2, 2);
        intToBytes4(transactionId, buffer); // 包序号
        System.arraycopy(buffer, 0, content, 4, 4);
        intToBytes4(companyID, buffer);
        System.arraycopy(buffer, 0, content, 8, 4);
        intToBytes4(userID, buffer); // 员工id
        System.arraycopy(buffer, 0, content, 12, 4);
        System.arraycopy(new byte[]{(byte) terminal}, 0, content, 16, 1);
        System.arraycopy(new byte[]{(byte) operateType}, 0, content, 17, 1);// 操作类型
        // Bytes 18-19 and 20-21 both carry the same full packet length.
        intToBytes2(length, buffer); // 总长度
        System.arraycopy(buffer, 0, content, 18, 2);

        intToBytes2(length, buffer); // 当前包收藏包长度
        System.arraycopy(buffer, 0, content, 20, 2);

        if (operateType != 3) { // 请求类型
            intToBytes4(model.getId(), buffer); // id
            System.arraycopy(buffer, 0, content, 22, 4);

            intToBytes4(userID, buffer); // userid
            System.arraycopy(buffer, 0, content, 26, 4);

            intToBytes4(model.getUpdatetime(), buffer); // 更新时间
            System.arraycopy(buffer, 0, content, 30, 4);

            // The update type appears again inside the record, after the copy at offset 17.
            System.arraycopy(new byte[]{(byte) model.getUpdatetype()}, 0, content, 34, 1); // 操作类型

            intToBytes4(model.getSerder(), buffer); // 发送者id
            System.arraycopy(buffer, 0, content, 35, 4);

            System.arraycopy(new byte[]{(byte) model.getIsgroup()}, 0, content, 39, 1); // 是否群组
            buffer = ByteBufferUtils.longToBytes8(Long.valueOf(model.getGroupid()));
            System.arraycopy(buffer, 0, content, 40, 8); // 会话id

            // Bytes 48-59, between the group ID and the message ID, are not written and stay zero.
            buffer = ByteBufferUtils.longToBytes8(Long.valueOf(model.getMsg_id()));
            System.arraycopy(buffer, 0, content, 60, 8); // 消息id

            buffer = new byte[4];
            intToBytes4(Integer.valueOf(model.getSendtime()), buffer); // 发送时间
            System.arraycopy(buffer, 0, content, 68, 4);

            buffer = new byte[2];
            intToBytes2(model.getMsg_type(), buffer); // 文件类型
            System.arraycopy(buffer, 0, content, 72, 2);

            // The record length field at 74 also holds the whole packet length.
            intToBytes2(length, buffer); // 长度
            System.arraycopy(buffer, 0, content, 74, 2);

            if (model.getMsg_type() == 0) {// //文件类型
                offset = 76;
                buffer = new byte[10];
                System.arraycopy(buffer, 0, content, offset, buffer.length);// 保留信息。。10个字节
                offset += buffer.length;
                System.arraycopy(contenbuffer, 0, content, offset, contenbuffer.length);
                offset += contenbuffer.length;
            } else if (model.getMsg_type() == 7) {//视频
                offset = 76;
                buffer = new byte[10];
                System.arraycopy(buffer, 0, content, offset, buffer.length);// 保留信息。。10个字节
                offset += buffer.length;
                buffer = new byte[4];
                intToBytes4(Integer.valueOf(model.getFilelen()), buffer); // 文件长度
                System.arraycopy(buffer, 0, content, offset, 4);
                offset += 4;
                byte[] temp = model.getFileName().getBytes();
                byte[] filenamebuf = new byte[301];
                // The name goes into a zero-filled 301-byte slot; a name longer than 301 bytes
                // makes arraycopy throw IndexOutOfBoundsException.
                System.arraycopy(temp, 0, filenamebuf, 0, temp.length);

                System.arraycopy(filenamebuf, 0, content, offset, filenamebuf.length);
                offset += filenamebuf.length;

                // The URL slot spans 391-431, so a URL longer than 41 bytes is cut to fit before
                // the note at 432.
                byte[] urlbuf = model.getFileurl().getBytes();
                System.arraycopy(urlbuf, 0,
                        content, offset, Math.min(urlbuf.length, 432 - offset));

                // Offset jumps to 432 whatever the URL length, so a short URL leaves zeros before
                // the note.
                offset = 432;
                byte[] bytes = new byte[50];//发送备注
                // Copies at most 15 bytes of the message plus its NUL.
                System.arraycopy(contenbuffer, 0, bytes, 0, Math.min(contenbuffer.length, 15));
                // The 50-byte note ends exactly at 482, the end of the packet.
                System.arraycopy(bytes, 0, content, offset, bytes.length);
            } else {
                // No reserved bytes here: the file length starts directly at 76, and the 301-byte
                // name slot follows at 80.
                offset = 76;
                buffer = new byte[4];
                intToBytes4(Integer.valueOf(model.getFilelen()), buffer); // 文件长度
                System.arraycopy(buffer, 0, content, offset, 4);
                offset += 4;
                byte[] temp = model.getFileName().getBytes();
                byte[] filenamebuf = new byte[301];
                System.arraycopy(temp, 0, filenamebuf, 0, temp.length);

                System.arraycopy(filenamebuf, 0, content, offset, filenamebuf.length);
                offset += filenamebuf.length;

                //fileurl文件路径
                byte[] urlbuf = model.getFileurl().getBytes();
                // The URL starts at 381 and is cut to the 41 bytes left before 422.
                System.arraycopy(urlbuf, 0,
                        content, offset, Math.min(urlbuf.length, content.length - offset));
            }
        } else if (operateType == 3) {
            // The count at 22-23 comes from wNum, not from the array length.
            buffer = new byte[2];
            offset = 22;
            intToBytes2(wNum, buffer);// 包总数
            System.arraycopy(buffer, 0, content, offset, buffer.length);
            offset += buffer.length;

            for (int i = 0; i < ddwMsgID.length; i++) {
                buffer = ByteBufferUtils.longToBytes8(ddwMsgID[i]);// 消息id
                System.arraycopy(buffer, 0, content, offset, buffer.length);
                offset += buffer.length;
            }
        }
        // Logs the model's message ID for every update type, including 3.
        Log.i("Out00208", String.format("发送messageid=%s", Long.valueOf(model.getMsg_id())));

        return content;
    }
}
