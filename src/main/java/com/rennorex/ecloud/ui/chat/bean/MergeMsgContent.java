/*
 * Every field has both a getter and a setter, so the object can be filled one field at a time and
 * read back the same way.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * One message of a merged record. msgType is "text", "image", "audio", "video", "file",
 * "location", "mergeMsg", "linkMsg" ...; msg holds its JSON; ts is the send time in seconds.
 */
public class MergeMsgContent extends BaseBean {

    private int sendId;
    private String sendName;
    private String msgId;
    /**
     * Seconds in an int. Multiply by 1000L to get milliseconds, for example ts 1,000,000 becomes
     * 1,000,000,000 ms.
     */
    private int ts;
    private String msgType;
    /**
     * This is a JSON string nested inside the outer object, so it needs a second parse of its own
     * after the outer one.
     */
    private String msg;

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
