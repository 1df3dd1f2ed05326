/*
 * Forwards a message as an XML document behind the same 8-byte header, with function number 100
 * and the caller's transactionId reused as the MsgId element. encode appends the user names,
 * creation time and type, then adds a Content or PicUrl CDATA section chosen by msgtype. It
 * converts the text to bytes and prefixes the length, function number and transaction id.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class Out0100 extends OutgoingMessage {

    private final String fromUser;
    private final String msgtype;
    private final int chattime;
    private final String msg;
    private final String toUser;

    /**
     * 消息转发，以XML格式编码
     *
     * @param toUser
     * @param fromUser
     * @param msgtype
     * @param msg
     * @param chattime
     * @param transactionId
     */
    public Out0100(String toUser, String fromUser, String msgtype, String msg, int chattime,
            int transactionId) {
        this.toUser = toUser;
        this.fromUser = fromUser;
        this.msgtype = msgtype;
        this.msg = msg;
        this.chattime = chattime;
        this.transactionId = transactionId;
        this.functionNo = 100;
    }

    @Override
    public byte[] encode() {
        StringBuilder json = new StringBuilder();

        json.append("<xml>");

        json.append("<ToUserName>");
        json.append(toUser);
        json.append("</ToUserName>");

        json.append("<FromUserName>");
        json.append(fromUser);
        json.append("</FromUserName>");

        json.append("<CreateTime>"); // 消息创建时间 （整型）
        json.append(chattime);
        json.append("</CreateTime>");

        json.append("<MsgType>");
        json.append(msgtype);
        json.append("</MsgType>");

        // Only "text" and "image" add a payload element. Any other msgtype sends the header fields
        // and MsgId with no message body, and a null msgtype throws NullPointerException here.
        if (msgtype.equals("text")) {
            json.append("<Content><![CDATA[");
            json.append(escapeCdata(msg));
            json.append("]]></Content>");
        } else if (msgtype.equals("image")) {
            json.append("<PicUrl><![CDATA[");
            json.append(escapeCdata(msg));
            json.append("]]></PicUrl>");
        }

        json.append("<MsgId>"); // 消息id
        json.append(transactionId);
        json.append("</MsgId>");

        // getBytes() with no argument uses the platform default charset, so for non-ASCII text the
        // byte length written below depends on that charset.
        byte[] data = json.toString().getBytes();
        length = 8 + data.length;
        content = new byte[length];
        byte[] temp = new byte[4];
        intToBytes2(length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        System.arraycopy(data, 0, content, 8, data.length);

        return content;
    }

    // 拆分文本中的"]]>"，防止提前结束CDATA段
    private static String escapeCdata(String text) {
        return text == null ? null : text.replace("]]>", "]]]]><![CDATA[>");
    }

}
