/*
 * Mutable bean that mirrors one stored @-mention or receipt row, with a getter and setter for each
 * column and no checks on any value.
 */
package com.rennorex.communication.model;

/**
 * A row of im_atme_receipt: an @-mention or a receipt message.
 */
public class AtMeAndReceiptModel {
    /**
     * A String, while sendID and userID are ints, so a chat id can't be compared with a user id
     * without a conversion.
     */
    private String chatID;
    private int chatTime;
    private int chatType;
    private String content;
    /**
     * A long; storing it in an int would cut off ids beyond the int range.
     */
    private long msgID;
    /**
     * readFlag, like chatType and type, is a plain int; this class accepts any value, so only the
     * code that writes and reads the rows gives the numbers meaning.
     */
    private int readFlag;
    private int sendID;
    /**
     * sendName and title stay null until set.
     */
    private String sendName;
    private String title;
    private int type;
    private int userID;

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public int getChatTime() {
        return chatTime;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getSendID() {
        return sendID;
    }

    public void setSendID(int sendID) {
        this.sendID = sendID;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

}
