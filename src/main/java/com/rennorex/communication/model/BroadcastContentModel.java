/*
 * Plain mutable holder for one broadcast. Every field has a getter and a setter that store and
 * return the value unchanged, with no checks, so null, zero or negative values are kept as given.
 * Numbers are int, so sizes and times above Integer.MAX_VALUE cannot be held here.
 */
package com.rennorex.communication.model;

/**
 * A sent broadcast with its attachment and receivers.
 */
public class BroadcastContentModel {
    /**
     * An int, separate from the String broadcast_id; nothing in this class ties the two together.
     */
    private int _id;
    private String broadcast_id;
    private String chatid;
    private int userid;
    private int chattime;
    private String content;
    private int contentType;
    private String attachment;
    private String attachmentName;
    /**
     * Stored as an int, so a size above Integer.MAX_VALUE cannot be held here, unlike
     * CloudFileResp.Result, which uses long.
     */
    private int attachmentSize;
    private String attachmentUrl;
    /**
     * Stored apart from recivers and never recomputed when recivers changes, so callers must set
     * both together.
     */
    private int reciverCount;
    /**
     * One String for all receivers rather than a list; its format is whatever the setting code
     * chooses.
     */
    private String recivers;
    /**
     * Set only from outside; this class does not count replies itself.
     */
    private int replyCount;
    private int sendFlag;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getBroadcast_id() {
        return broadcast_id;
    }

    public void setBroadcast_id(String broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getChattime() {
        return chattime;
    }

    public void setChattime(int chattime) {
        this.chattime = chattime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public int getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(int attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public int getReciverCount() {
        return reciverCount;
    }

    public void setReciverCount(int reciverCount) {
        this.reciverCount = reciverCount;
    }

    public String getRecivers() {
        return recivers;
    }

    public void setRecivers(String recivers) {
        this.recivers = recivers;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

}
