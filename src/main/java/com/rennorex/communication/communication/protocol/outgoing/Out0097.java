/*
 * Builds a chat message as a JSON object and frames it behind an 8-byte binary header with
 * function number 97. The JSON holds the recipient pid, the sender usercode, the message type, and
 * a nested content object with the sequence and text. encode serializes the JSON to UTF-8, sizes
 * the frame from the result, fills the header, and then copies the body in after it.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

import org.json.JSONObject;

public class Out0097 extends OutgoingMessage {

    private final int sequence;
    private final String usercode;
    private final int pid;
    private final String contentText;
    private final String msgType;

    public Out0097(int sequence, String usercode, int pid, String contentText, String msgType) {
        this.sequence = sequence;
        this.functionNo = 97;
        this.usercode = usercode;
        this.pid = pid;
        this.contentText = contentText;
        this.msgType = msgType;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            json.put("toUser", pid);
            json.put("fromUser", usercode);
            json.put("msgType", msgType);
            content.put("sequence", sequence);
            content.put("text", contentText);
            json.put("content", content);
            // The body length is only known once the JSON is serialized, so the frame length
            // (header plus body) is computed from data here. For example, a 50-byte string gives 8
            // + 50 = 58.
            byte[] data = json.toString().getBytes("utf-8");
            length = 8 + data.length;
            this.content = new byte[length];
            byte[] temp = new byte[4];
            intToBytes2(this.length, temp);
            System.arraycopy(temp, 0, this.content, 0, 2);

            intToBytes2(this.functionNo, temp);
            System.arraycopy(temp, 0, this.content, 2, 2);

            intToBytes4(this.transactionId, temp);
            System.arraycopy(temp, 0, this.content, 4, 4);

            System.arraycopy(data, 0, this.content, 8, data.length);
            return this.content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
