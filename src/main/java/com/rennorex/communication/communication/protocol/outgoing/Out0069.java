/*
 * Builds the frame for function number 69, one message sent to several receivers. The constructor
 * takes the receivers as a JSON array of objects with id and type keys, and setFileValue supplies
 * file size, name and url for non-text content. encode writes a 638-byte fixed part: header, a
 * 500-byte receiver table, count, ids, send time, type bytes, a zeroed 100-byte area and the body
 * length. The body follows at 638. In every branch the frame is 642 + body size, so its last 4
 * bytes stay zero.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.OutgoingMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议号 0069 发送多人聊天消息
 *
 */
final public class Out0069 extends OutgoingMessage {

    private final int userid;
    private long message_id;
    private long scrMessageId;
    /**
     * Written as given at offset 512; it is not compared with the number of entries in
     * reciversJson.
     */
    private int reciverNum; //接收者的个数

    /**
     * Each entry takes 5 bytes in the 500-byte table, so a 101st entry would run past the table
     * and throw.
     */
    private JSONArray reciversJson; //接收者对象的JSONArr
    private int sendTime;
    private int contentType;
    private int msgType;
    private String message;
    private int filesize;
    private String filename;
    private String url;

    public long getScrMessageId() {
        return scrMessageId;
    }

    public Out0069(int userid, JSONArray  reciversJson,int reciverNum, long message_id,int time,int contentType,int msgType,long scrMessageId,String  message) {
        this.functionNo = 69;
        this.userid = userid;
        this.reciversJson = reciversJson;
        this.reciverNum = reciverNum;
        this.message_id = message_id;
        this.sendTime = time;
        this.contentType = contentType;
        this.msgType = msgType;
        this.scrMessageId = scrMessageId;
        this.message = message;
    }

    /**
     * Must be called before encode for any contentType other than 0, since those branches call
     * getBytes on filename and url.
     */
    public void setFileValue(int filesize, String fileName, String url) {
        this.filesize = filesize;
        this.filename = fileName;
        this.url = url;
    }

    @Override
    public byte[] encode() {
        int temp = 0;
        byte[] messagesrc = message.getBytes();
        temp = messagesrc.length;
        // For example, 10 text bytes give a frame length of 652 and a body length of 10.
        if(contentType==0){
            length=642 + temp;
        }else if(contentType==7) {
            // 162 = 4 size + 101 name + 7 for the url + 50 text. Longer text is cut to 50 bytes.
            length=642 + 162;
            temp = 162;
        }else {
            // 112 = 4 size + 101 name + 7 url area, the type 7 layout without its 50-byte text.
            length=642 + 112;
            temp=112;
        }
        content = new byte[length];
        byte[] temp2 = new byte[4];
        intToBytes2(length, temp2);
        System.arraycopy(temp2, 0, content, 0, 2);

        intToBytes2(functionNo, temp2);
        System.arraycopy(temp2, 0, content, 2, 2);

        intToBytes4(transactionId, temp2);
        System.arraycopy(temp2, 0, content, 4, 4);

        intToBytes4(userid, temp2);
        System.arraycopy(temp2, 0, content, 8, 4);

        byte[] finalMessageReciver=new byte [500];//要发送的接受人的json数组
        JSONObject reciver = null;
        int reciverId;
        int reciverType;
        int index = 0;
        // Packs each receiver as a 4-byte id followed by a 1-byte type. A JSONException from a
        // missing key is printed and that entry is skipped without advancing index, so later
        // receivers close the gap.
        for (int i = 0; i < reciversJson.length(); i++) {
            try {
                reciver = (JSONObject) reciversJson.get(i);
                reciverId = reciver.getInt("id");
                reciverType = reciver.getInt("type");
                intToBytes4(reciverId, temp2);
                System.arraycopy(temp2, 0, finalMessageReciver, index, 4);
                index += 4;
                byte[] groupflag = new byte[1];
                groupflag[0] = (byte)reciverType;
                System.arraycopy(groupflag, 0, finalMessageReciver, index, 1);
                index +=1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The whole table is copied to offsets 12 to 511, and unused slots stay zero.
        System.arraycopy(finalMessageReciver, 0, content, 12, finalMessageReciver.length);

        intToBytes2(reciverNum, temp2);
        System.arraycopy(temp2, 0, content, 512, 2);

        byte[] messageidByteArray = ByteBufferUtils.longToBytes8(message_id);
        System.arraycopy(messageidByteArray, 0, content, 514, 8);

        intToBytes4(sendTime, temp2);
        System.arraycopy(temp2, 0, content, 522, 4);

        byte[] contenttype = new byte[1];
        contenttype[0] = (byte) contentType;
        System.arraycopy(contenttype, 0, content, 526, 1);

        byte[] msgTypeBuffer = new byte[1];
        msgTypeBuffer[0]=(byte)msgType;
        System.arraycopy(msgTypeBuffer, 0, content, 527, 1);

        byte[] scrMessageIdBuffer = ByteBufferUtils.longToBytes8(scrMessageId);
        System.arraycopy(scrMessageIdBuffer, 0, content, 528, 8);

        // Offsets 536 to 635 stay zero, because a fresh zero array is copied into them.
        byte[] groupName = new byte[100];
        System.arraycopy(groupName, 0, content, 536, groupName.length);

        // Body length at 636: the text byte count for type 0, otherwise 162 or 112.
        intToBytes2(temp,temp2); //消息内容长度
        System.arraycopy(temp2, 0, content, 636, 2);

        if (contentType == 0) {
            System.arraycopy(messagesrc, 0, content, 638, messagesrc.length);
        }
        else if(contentType == 7)
        {

            intToBytes4(filesize, temp2);
            System.arraycopy(temp2, 0, content, 638, 4);

            byte[] filenametest=new byte[101];
            // A longer file name is cut to 101 bytes. A null filename, or a url under 6 bytes,
            // makes encode throw.
            byte[] filenameBuffer=filename.getBytes();
            System.arraycopy(filenameBuffer, 0, filenametest, 0, Math.min(filenameBuffer.length, filenametest.length));

            System.arraycopy(filenametest, 0, content, 642, filenametest.length);

            byte[] urlBuffer=url.getBytes();
            // Six url bytes go at 743 to 748, byte 749 stays zero, and the text area starts at
            // 750.
            System.arraycopy(urlBuffer, 0, content, 642 + filenametest.length, 6);

            byte[] messagesrctest=new byte[50];
            System.arraycopy(messagesrc, 0, messagesrctest, 0, Math.min(messagesrc.length, messagesrctest.length));

            // The text occupies 750 to 799, and 800 to 803 remain zero.
            System.arraycopy(messagesrctest, 0, content, 642+filenametest.length+7, messagesrctest.length);

        }
        else {
            // Other types use the same size, name and url layout with no text, ending at 749 with
            // 750 to 753 zero.
            intToBytes4(filesize, temp2);
            System.arraycopy(temp2, 0, content, 638, 4);

            byte[] filenametest=new byte[101];
            byte[] filenameBuffer=filename.getBytes();
            System.arraycopy(filenameBuffer, 0, filenametest, 0, Math.min(filenameBuffer.length, filenametest.length));

            System.arraycopy(filenametest, 0, content, 642, filenametest.length);

            byte[] urlBuffer=url.getBytes();
            System.arraycopy(urlBuffer, 0, content, 642 + filenametest.length, 6);
        }
        return content;
    }
}
