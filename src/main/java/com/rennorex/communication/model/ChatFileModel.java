/*
 * Holds one file attachment tied to a chat message: the owner, chat, message and sender ids, the
 * file's local path, name and URL, its total size and how much of it has been moved so far, and
 * flags for download, expiry and selection. Plain getters and setters read and write the fields
 * without checks. toChatContentModel copies most of these values into a new chat content model and
 * passes this record to that model's setFileModel.
 */
package com.rennorex.communication.model;

/**
 * 文件model
 */
public class ChatFileModel {

    private int id;
    private int ownerid; // 消息的发送者或者接收者
    /**
     * The string fields here start as empty strings, not null, but the setters store whatever they
     * receive, null included.
     */
    private String chatid = ""; // 所属的聊天id
    private long messageid; // MsgID
    private int senderid; // 发送者id
    /**
     * Kept as an int and passed unchanged to setChattime, so it uses the same unit as the chat
     * model's chat time.
     */
    private int senderTime; // 发送时间
    private String filePath = ""; // 文件所在路径
    private String fileName = ""; // 文件名
    private String fileUrl = ""; // 文件url，不论是发送还是接收，都填写文件url，与聊天中保持对应
    /**
     * An int, so the largest size it can hold is 2147483647; setFileSize accepts any int, negative
     * values included.
     */
    private int fileSize = 0; // 文件大小
    /**
     * Set from outside as the transfer moves on; nothing here keeps it between 0 and fileSize, so
     * that range is up to the caller.
     */
    private int fileLoadSize = 0; // 已下载或者已上传的文件大小
    private boolean isDownload; // 是否已下载
    private int expireFlag = 0;//是否过期
    private int contenttype = 0;
    private boolean select;//是否被选中

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerid(int ownerid) {
        this.ownerid = ownerid;
    }

    public int getOwnerid() {
        return ownerid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getChatid() {
        return chatid;
    }

    public void setMessageid(long messageid) {
        this.messageid = messageid;
    }

    public long getMessageid() {
        return messageid;
    }

    public void setSenderid(int senderid) {
        this.senderid = senderid;
    }

    public int getSenderid() {
        return senderid;
    }

    public void setSenderTime(int senderTime) {
        this.senderTime = senderTime;
    }

    public int getSenderTime() {
        return senderTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileLoadSize(int fileLoadSize) {
        this.fileLoadSize = fileLoadSize;
    }

    public int getFileLoadSize() {
        return fileLoadSize;
    }

    /**
     * The boolean getter is isDownload and the setter is setDownload, so bean tools that derive
     * names from accessors see a property called download, not isDownload.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setExpireFlag(int expireFlag) {
        this.expireFlag = expireFlag;
    }

    public int getExpireFlag() {
        return expireFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 文件model转为聊天model
     */
    public ChatContentModel toChatContentModel() {
        // Builds a chat content model from this file record. The attachment size comes from
        // fileSize, the full size of the file, not from fileLoadSize. The id, contenttype,
        // expireFlag and select fields are not carried over.
        ChatContentModel cContentModel = new ChatContentModel();
        // ownerid goes to selfid and senderid goes to userid, so the content model's self id is
        // the record owner and its user id is the sender.
        cContentModel.setSelfid(ownerid);
        cContentModel.setChatid(chatid);
        cContentModel.setMsgid(messageid);
        cContentModel.setUserid(senderid);
        cContentModel.setChattime(senderTime);
        cContentModel.setAttachment(filePath);
        cContentModel.setAttachmentName(fileName);
        cContentModel.setAttachmentUrl(fileUrl);
        cContentModel.setAttachmentSize(fileSize);
        cContentModel.setDownload(isDownload);
        // Hands over this record itself; no copy is made in this method, so later changes to this
        // object are made on the same instance the content model was given.
        cContentModel.setFileModel(this);
        return cContentModel;
    }
}
