/*
 * Carries one chat message as a mutable bean: sender, receiver, group and network ids, a message
 * id, type and text, a send time, optional file name, size and URL, flags for offline and receipt,
 * and counters that number messages within a batch or an offline stream. Every field is read and
 * written through its own getter and setter with no validation, so the object only stores values
 * that other code fills in and reads back.
 */
package com.rennorex.communication.model;

public class ChatMessage {
    private int senderId = 0; //发送方ID
    private int receiverId = 0;//接收方ID
    /**
     * groupId starts as an empty string while message, filename and url start as null, so callers
     * must handle both forms of no value depending on the field.
     */
    private String groupId = ""; //组ID
    private int netId = 0; //组网ID
    /**
     * A long, unlike the int ids around it, and of the same type as messageid in ChatFileModel.
     */
    private long messageId = 0; //消息ID
    /**
     * An int rather than a boolean; no value range is enforced here.
     */
    private int groupFlag = 0; //是否组播
    private int messageType = 0; //消息类型
    private String message; //消息内容
    /**
     * An int time value, the same type as senderTime in ChatFileModel and chattime in ChatModel.
     */
    private int sendtime = 0; //发送时间
    private int filesize = 0;
    private String filename;
    private String url;
    /**
     * Defaults to 0 and, like receipt, is kept as an int flag with no range check.
     */
    private int offline = 0;
    private int receipt = 0;//需不需要回执  0：不需要，1：需要
    /**
     * msgtotal and the three counters after it have no initializer, so they start at 0 like any
     * int field.
     */
    private int msgtotal;//一次大会议总消息数
    /**
     * Each sequence field is stored independently of its total; nothing keeps msgseq within
     * msgtotal or offlinemsgseq within offlinemsgtotal.
     */
    private int msgseq;//当前消息的序号
    private int offlinemsgtotal;//一次离线消息流的总消息数
    private int offlinemsgseq;//当前消息序号
    private int grouptime;//同步组信息的时间戳
    private int callreply;//多人编辑文档
    /**
     * A second long message id besides messageId; with no initializer it starts at 0, and its
     * setter, unlike the others here, does not mark its parameter final.
     */
    private long scrMessageId;
    public int getSenderId() {
        return senderId;
    }

    /**
     * The final parameters only stop reassignment inside each setter; they change nothing for the
     * caller.
     */
    public void setSenderId(final int senderId) {
        this.senderId = senderId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(final int receiverId) {
        this.receiverId = receiverId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public int getNetId() {
        return netId;
    }

    public void setNetId(final int netId) {
        this.netId = netId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(final long messageId) {
        this.messageId = messageId;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(final int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(final int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public int getSendtime() {
        return sendtime;
    }

    public void setSendtime(final int sendtime) {
        this.sendtime = sendtime;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(final int filesize) {
        this.filesize = filesize;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(final int offline) {
        this.offline = offline;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(final int receipt) {
        this.receipt = receipt;
    }

    public int getMsgtotal() {
        return msgtotal;
    }

    public void setMsgtotal(final int msgtotal) {
        this.msgtotal = msgtotal;
    }

    public int getMsgseq() {
        return msgseq;
    }

    public void setMsgseq(final int msgseq) {
        this.msgseq = msgseq;
    }

    public int getOfflinemsgtotal() {
        return offlinemsgtotal;
    }

    public void setOfflinemsgtotal(final int offlinemsgtotal) {
        this.offlinemsgtotal = offlinemsgtotal;
    }

    public int getOfflinemsgseq() {
        return offlinemsgseq;
    }

    public void setOfflinemsgseq(final int offlinemsgseq) {
        this.offlinemsgseq = offlinemsgseq;
    }

    public int getGrouptime() {
        return grouptime;
    }

    public void setGrouptime(final int grouptime) {
        this.grouptime = grouptime;
    }

    public int getCallreply() {
        return callreply;
    }

    public void setCallreply(final int callreply) {
        this.callreply = callreply;
    }

    public long getScrMessageId() {
        return scrMessageId;
    }

    public void setScrMessageId(long scrMessageId) {
        this.scrMessageId = scrMessageId;
    }
}
