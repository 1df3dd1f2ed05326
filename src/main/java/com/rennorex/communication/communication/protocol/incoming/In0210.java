/*
 * Decodes a favorites download packet, which carries either a list of message IDs or one full
 * favorite record, depending on the operation type in the header. The common header holds company
 * ID, user ID, terminal and operation type, then 2-byte total and current counts at offsets 10 and
 * 12. Operation type 3 fills wNum and ddwMsgID; any other type fills the ChatFavoriteModel, whose
 * layout after offset 68 depends on the message type. messageReceived passes the model, wNum and
 * ddwMsgID to collectionNotice.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;

import java.util.HashMap;

/**
 * <h1>收藏数据下载应答</h1> <b>Handling message</b> [服务 -> 手机]
 */
public class In0210 extends IncomingMessage {

    private int companyID;
    private int userID;
    private int terminal;
    private int operateType;
    private int totalNum;
    private int curNum;

    private HashMap<String, String> images = new HashMap<String, String>();
    private long messageid;
    private String content = "";
    private ChatFavoriteModel model = new ChatFavoriteModel();
    private String content1 = "";

    /**
     * Set only for operation type 3; in the record branch wNum stays 0 and ddwMsgID stays null
     * when they are passed to collectionNotice.
     */
    private int wNum;
    private long[] ddwMsgID;

    @Override
    public void decode(byte[] data) {
        super.decode(data);

        byte[] data4 = new byte[4];
        System.arraycopy(body, 0, data4, 0, 4);
        this.companyID = bytes4ToInt(data4);

        System.arraycopy(body, 4, data4, 0, 4);
        this.userID = bytes4ToInt(data4);

        this.terminal = body[8];

        this.operateType = body[9];

        byte[] data2 = new byte[2];
        System.arraycopy(body, 10, data2, 0, 2);
        this.totalNum = bytes2ToInt(data2);

        System.arraycopy(body, 12, data2, 0, 2);
        this.curNum = bytes2ToInt(data2);

        if (this.operateType == 3) {
            System.arraycopy(body, 14, data2, 0, 2);
            // Clamps the declared count to the whole 8-byte IDs that fit after offset 16; e.g. a
            // 40-byte body declaring 10 IDs gives (40 - 16) / 8 = 3.
            this.wNum = Math.max(0, Math.min(bytes2ToInt(data2), (body.length - 16) / 8));

            ddwMsgID = new long[wNum];

            model.setUpdatetype(operateType);
            int pos = 16;
            for (int i = 0; i < wNum; i++) {
                byte[] data8 = new byte[8];
                System.arraycopy(body, pos, data8, 0, data8.length);
                messageid = ByteBufferUtils.bytes8ToLong(data8);
                ddwMsgID[i] = messageid;
                pos += 8;
            }
        } else {
            //对应消息id
            System.arraycopy(body, 14, data4, 0, 4);
            // In this branch userID serves as a scratch value for each field, so after decode it
            // holds the last value read rather than the header's user ID.
            this.userID = bytes4ToInt(data4);
            model.setId(this.userID);

            //收藏的用户的ID
            System.arraycopy(body, 18, data4, 0, 4);
            this.userID = bytes4ToInt(data4);
            model.setUserid(this.userID);

            System.arraycopy(body, 22, data4, 0, 4);
            this.userID = bytes4ToInt(data4);
            model.setUpdatetime(this.userID);

            // Must run before offset 31 is read, because that step overwrites operateType with the
            // group flag.
            model.setUpdatetype(operateType);

            //发送者的id
            System.arraycopy(body, 27, data4, 0, 4);
            this.userID = bytes4ToInt(data4);
            model.setSerder(this.userID);

            //是否是群消息	Int8	拿到这个字段就判断出来是群还是个人消息了
            this.operateType = body[31];
            model.setIsgroup(this.operateType);

            //群ID
            System.arraycopy(body, 32, data4, 0, 4);
            this.userID = bytes4ToInt(data4);
            model.setGroupid(this.userID + "");

            byte[] msgid = new byte[8];
            // Bytes 36 to 51 are not read; the message ID is the 8-byte value at 52.
            System.arraycopy(body, 52, msgid, 0, msgid.length);
            messageid = ByteBufferUtils.bytes8ToLong(msgid);
            Log.i("IncomingMessage", String.format("收到收藏msg_id=%s", messageid));
            model.setMsg_id(messageid);

            //消息的创建时间
            System.arraycopy(body, 60, data4, 0, 4);
            this.userID = bytes4ToInt(data4);
            model.setSendtime(this.userID + "");

            //消息类型
            System.arraycopy(body, 64, data2, 0, 2);
            this.userID = bytes2ToInt(data2);
            model.setMsg_type(this.userID);

            //消息长度
            System.arraycopy(body, 66, data2, 0, 2);
            this.userID = bytes2ToInt(data2);
            model.setMsg_size(this.userID);

            //这里判断是文本信息 还是图片 视频 或者是录音
            if (model.getMsg_type() == 0) {
                //消息体
                byte[] bmsg = new byte[Math.max(0, body.length - 78)];
                if (bmsg.length > 0) {
                    System.arraycopy(body, 78, bmsg, 0, bmsg.length);
                }
                String message = new String(bmsg).trim();
                model.setMessage(message);
            } else if (model.getMsg_type() == 7) //大文件 也是文本
            {
                // Fixed layout from 78: a 4-byte file length, a 301-byte name at 82, a 41-byte URL
                // at 383 and the remaining bytes from 424 as text, so the body must be at least
                // 424 bytes long.
                System.arraycopy(body, 72 + 6, data4, 0, 4);
                int filelen = bytes4ToInt(data4);
                //消息体
                int index = 72 + 10;
                byte[] file_name = new byte[301];
                System.arraycopy(body, index, file_name, 0, file_name.length);
                String fileName = new String(file_name).trim();

                byte[] file_url = new byte[41];
                index += file_name.length;
                System.arraycopy(body, index, file_url, 0, file_url.length);
                String fileUrl = new String(file_url).trim();

                model.setFilelen(filelen + "");
                model.setFileName(fileName);
                model.setFileurl(fileUrl);

                index += file_url.length;
                byte[] bmsg = new byte[body.length - index];
                System.arraycopy(body, index, bmsg, 0, bmsg.length);
                String message = new String(bmsg).trim();
                model.setMessage(message);

            } else if (model.getMsg_type() == 1 || model.getMsg_type() == 2 || model.getMsg_type() == 4 || model.getMsg_type() == 3) {
                //1文件长度
                System.arraycopy(body, 68, data4, 0, 4);
                int filelen = bytes4ToInt(data4);
                int len = 0;
                // The file ID is a zero-terminated string starting at 72; the scan also stops at
                // the end of the body.
                while (72 + len < body.length && body[72 + len] != 0) {
                    len++;
                }

                //2图片的id
                byte[] Chartid = new byte[Math.min(len + 1, body.length - 72)];
                System.arraycopy(body, 72, Chartid, 0, Chartid.length);
                String file_id = new String(Chartid).trim();

                //3图片的url------ 分段后可能有大量的空格-跳过
                int flag = 72 + Chartid.length;
                // Skips the run of zero padding between ID and URL so that the URL scan starts on
                // its first character; without this step urlLen would be 0.
                if (flag < body.length && body[flag] == 0) {
                    int utoLen = 1;
                    while (flag + utoLen < body.length && body[flag + utoLen] == 0) {
                        utoLen += 1;
                    }
                    flag += utoLen;
                }

                int urlLen = 0;
                while (flag + urlLen < body.length && body[flag + urlLen] != 0) {
                    urlLen++;
                }
                byte[] url = new byte[Math.min(urlLen + 1, body.length - flag)];
                System.arraycopy(body, flag, url, 0, url.length);
                String file_url = new String(url).trim();

                model.setFilelen(filelen + "");
                model.setFileName(file_id);
                model.setFileurl(file_url);
            }
        }
    }

    @Override
    public void messageReceived(ECloudSession session) {
        session.getMessenger().collectionNotice(model, wNum, ddwMsgID);
    }

}
