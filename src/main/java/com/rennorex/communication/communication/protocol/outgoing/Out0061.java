/*
 * Builds the binary frame for function number 61 from one sender's message. The constructors take
 * the ids, content type, text, send time and the flag and type bytes. The setters add the
 * receiver, group id and file details, and must run before encode, because encode reads the fields
 * only when it is called. encode picks the body size from content_type and writes every field at a
 * fixed offset into a new array. Types 0, 9 and 50 carry text after 10 zero bytes; type 7 and all
 * other types carry file size, name and url, and type 7 also carries a 50-byte text area.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.L;

/**
 * 协议号 0061 发送消息
 */
final public class Out0061 extends OutgoingMessage {

    private final int sender_id;
    /**
     * Stays 0 unless setReceiver is called; encode writes it as-is at offset 12.
     */
    private int receiver_id = 0;
    /**
     * encode copies these bytes into a zero-filled 20-byte area at offset 16. The empty default
     * leaves that area all zero, and an id longer than 20 bytes makes the copy into dst throw.
     */
    private String group_id = "";
    private int group_flag;
    private final int content_type;//消息类型
    private final String message;//消息体
    private final int sendtime;
    private final int localmsgid;
    private final int msg_type;

    public int getReceipt() {
        return receipt;
    }

    /**
     * Keeps 0 when the nine-argument constructor is used; encode writes only its low 8 bits, at
     * offset 46.
     */
    private int receipt = 0;

    private final long message_id;
    private final long srcMessageId;

    /**
     * The three file fields are read only for content types other than 0, 9 and 50, and for those
     * types filename and url must be set or getBytes fails on null.
     */
    private int filesize; //文件大小
    private String filename; //文件名称
    private String url; //文件地址

    public Out0061(int senderid, long messageid, int contenttype, String message, int sendtime, int group_flag, int localmsgid, int msg_type, int receipt, long srcMessageId) {
        L.test("out0061---senderid="+senderid+",messageid="+messageid+",contenttype="+contenttype);
        functionNo = 61;
        sender_id = senderid;
        message_id = messageid;
        content_type = contenttype;
        this.message = message;
        this.sendtime = sendtime;
        this.group_flag = group_flag;
        this.localmsgid = localmsgid;
        this.msg_type = msg_type;
        this.receipt = receipt;
        this.srcMessageId = srcMessageId;
    }

    /**
     * Matches the ten-argument constructor except that receipt keeps its default of 0.
     */
    public Out0061(int senderid, long messageid, int contenttype, String message, int sendtime, int group_flag, int localmsgid, int msg_type, long srcMessageId) {
        L.test("out0061---senderid="+senderid+",messageid="+messageid+",contenttype="+contenttype);
        functionNo = 61;
        sender_id = senderid;
        message_id = messageid;
        content_type = contenttype;
        this.message = message;
        this.sendtime = sendtime;
        this.group_flag = group_flag;
        this.localmsgid = localmsgid;
        this.msg_type = msg_type;
        this.srcMessageId = srcMessageId;

    }
    public void setFilesize(int filesize){
        this.filesize=filesize;
    }

    public void setFilename(String filename){
        this.filename=filename;
    }
    public void setUrl(String url){
        this.url=url;
    }
    public void setGroupID(String group_id) {
        this.group_id = group_id;
    }

    public long getMessage_id() {
        return message_id;
    }

    public void setReceiver(int receiverId) {
        this.receiver_id = receiverId;
    }

    public int getGroupFlag()
    {
        return group_flag;
    }

    public String getGroupId()
    {
        return group_id;
    }
    public int getLocalmsgid(){
        return localmsgid;
    }

    public int getMsg_type() {
        return msg_type;
    }

    @Override
    public byte[] encode() {
        // temp is the byte length of the text in the platform default charset, not its char count.
        int temp = 0;
        byte[] messagesrc=message.getBytes();
        temp=messagesrc.length;
        // 346 is the body size for every type except 0, 9 and 7. For example, type 0 with 5 text
        // bytes gives a body of 15 and a frame of 79, since the header is always 64 bytes.
        int paddedMessageLength=346;
        if(content_type==0||content_type==9)
        {
            paddedMessageLength=temp+10;
            length=temp+10+64;
        }
        else if(content_type==7){
            paddedMessageLength=406;
            length=406+64;
        }
        else {
            length=paddedMessageLength+64;
        }
        // Every branch leaves length equal to paddedMessageLength plus 64, so the body-length
        // field at offset 62 always equals the frame length minus the header.
        content = new byte[length];
        byte[] temp2 = new byte[4];

        // Common header: 2-byte total length at 0, 2-byte function number at 2, and 4-byte
        // transaction id at 4, reusing temp2 for each field.
        intToBytes2(length, temp2);
        System.arraycopy(temp2, 0, content, 0, 2);

        intToBytes2(functionNo, temp2);
        System.arraycopy(temp2, 0, content, 2, 2);

        intToBytes4(transactionId, temp2);
        System.arraycopy(temp2, 0, content, 4, 4);

        intToBytes4(sender_id, temp2);
        System.arraycopy(temp2, 0, content, 8, 4);

        intToBytes4(receiver_id, temp2);
        System.arraycopy(temp2, 0, content, 12, 4);

        byte []  src=group_id.getBytes();
        byte [] dst=new byte[20];
        System.arraycopy(src,0,dst,0,src.length );
        System.arraycopy(dst, 0, content, 16, 20);



        byte[] messageid = ByteBufferUtils.longToBytes8(message_id);
        System.arraycopy(messageid, 0, content, 36, 8);

        // Offsets 44 to 47 hold group flag, content type, receipt and msg type as one byte each.
        // Each cast keeps only the low 8 bits, so 300 would go out as 44.
        byte[] groupflag = new byte[1];
        groupflag[0] = (byte)group_flag;
        System.arraycopy(groupflag, 0, content, 44, 1);


        byte[] contenttype = new byte[1];
        contenttype[0]=(byte)content_type;
        System.arraycopy(contenttype, 0, content, 45, 1);

        byte[] receiptBuffer = new byte[1];
        receiptBuffer[0]=(byte)receipt;
        System.arraycopy(receiptBuffer, 0, content, 46, 1);

        byte[] msgTypeBuffer = new byte[1];
        msgTypeBuffer[0]=(byte)msg_type;
        System.arraycopy(msgTypeBuffer, 0, content, 47, 1);

        // The second 8-byte id goes at 48, and the 4-byte send time follows at 56.
        byte[] scrMessageIdBuffer = ByteBufferUtils.longToBytes8(srcMessageId);
        System.arraycopy(scrMessageIdBuffer, 0, content, 48, 8);

        intToBytes4(sendtime, temp2);
        System.arraycopy(temp2, 0, content, 56, 4);

        byte[] bytefilesendfail = new byte[1];

        bytefilesendfail[0]=1;
        System.arraycopy(bytefilesendfail, 0, content, 60, 0);

        byte[] reservedByte = new byte[1];
        reservedByte[0]=1;
        System.arraycopy(reservedByte, 0, content, 61, 0);


        // Body length goes at 62 to 63, and the body starts at offset 64.
        intToBytes2(paddedMessageLength,temp2); //消息内容长度
        System.arraycopy(temp2, 0, content, 62, 2);

        // Text types: offsets 64 to 73 stay zero and the text fills the rest of the frame from 74,
        // ending exactly at length.
        if (content_type == 0||content_type == 9) {

            byte[] finalMessageContent = new byte[10];
            System.arraycopy(finalMessageContent, 0, content, 64, finalMessageContent.length);
            System.arraycopy(messagesrc, 0, content, 74, messagesrc.length);

        }
        else if(content_type == 7){
            // Type 7 body: zeros at 64 to 73, file size at 74, a 301-byte name area at 78 to 378,
            // url from 379, and 50 text bytes at 420 to 469, which is the last byte of the
            // 470-byte frame.
            byte[] information=new byte[10];
            System.arraycopy(information, 0, content, 64, information.length);

            intToBytes4(filesize, temp2);
            System.arraycopy(temp2, 0, content, 74, 4);

            // A file name over 301 bytes makes the copy into filenametest throw.
            byte[] filenametest=new byte[301];
            byte[] filenameBuffer=filename.getBytes();
            System.arraycopy(filenameBuffer, 0, filenametest, 0, filenameBuffer.length);

            System.arraycopy(filenametest, 0, content, 78, filenametest.length);

            byte[] urlBuffer=url.getBytes();


            System.arraycopy(urlBuffer, 0, content, 379, url.length());

            byte[] messagesrctest=new byte[50];
            System.arraycopy(messagesrc, 0, messagesrctest, 0, messagesrc.length);

            System.arraycopy(messagesrctest, 0, content, 420, messagesrctest.length);
        }
        else if(content_type == 50) {
            byte[] finalMessageContent = new byte[10];
            System.arraycopy(finalMessageContent, 0, content, 64, finalMessageContent.length);
            System.arraycopy(messagesrc, 0, content, 74, messagesrc.length);
        }
        else {
            // Other types: file size at 64, a 301-byte name area at 68 to 368, and url from 369,
            // which leaves 41 bytes before the end of the 410-byte frame.
            intToBytes4(filesize, temp2);
            System.arraycopy(temp2, 0, content, 64, 4);


            byte[] filenametest=new byte[301];
            byte[] filenameBuffer=filename.getBytes();
            System.arraycopy(filenameBuffer, 0, filenametest, 0, filenameBuffer.length);

            System.arraycopy(filenametest, 0, content, 68, filenametest.length);

            byte[] urlBuffer=url.getBytes();
            System.arraycopy(urlBuffer, 0, content, 369, url.length());
        }
        // Logs the message id after the frame is complete and before it is returned.
        Log.i("Out0061", String.format("发送messageid=%s", message_id));
        return content;
    }
}
