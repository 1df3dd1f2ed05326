/*
 * Holds one chat message as a mutable record: ids, sender, text, time, read and send flags,
 * attachment fields, display state and an optional file model. Two converters copy its fields into
 * a fresh ChatFileModel, one from the plain attachment fields and one from a cloud-file
 * description parsed out of content. The file_id value is reachable through two getter and setter
 * pairs that share one field. It is Serializable and Cloneable, and clone makes a shallow copy
 * that shares the images map and the file model with the original.
 */
package com.rennorex.communication.model;

import com.rennorex.communication.utils.ChatCloudFile2Json;

import java.io.Serializable;
import java.util.HashMap;

public class ChatContentModel implements Serializable, Cloneable {
    private int id;
    /**
     * Both ids start at 0, so an unset message id reads as 0, not null.
     */
    private long msgid = 0;
    private long srcMsgid = 0;
    private String chatid;
    private int userid;
    /**
     * Starts as an empty string, so getContent is non-null unless setContent(null) is called;
     * message below works the same way.
     */
    private String content = "";
    private int contenttype;
    /**
     * chattime is an int, and it is what both converters copy into the file model's sender time.
     */
    private int chattime;
    /**
     * Kept as a String separately from the int chattime; neither converter reads it.
     */
    private String chatdate;
    /** 已读时间 **/
    private int readtime;
    private String attachment;
    private String attachmentName;
    private String attachmentUrl;
    /**
     * An int, copied as-is to the file model's size by toChatFileModel.
     */
    private int attachmentSize;
    /** 已读标记 **/
    private int readflag;
    /** 发送成功标记 **/
    private int sendflag;

    private String username;
    private int userSex;
    /**
     * selfid becomes the owner id and userid the sender id in both converters.
     */
    private int selfid;

    private int fromToFlag = 0; // 是否显示发送人
    private String imageAttachment;

    private int receipt = 0; // 回执
    private boolean isDownload;
    private int listenflag;
    private int isthumbnail = 0; // 是缩图还是原图
    private int msgType = 0; // 消息类型

    private String yhbyCount;

    private int yhbyReadTag = 0; // 是否已经阅读

    private String chatContent;
    private int grouptime;

    private String message = "";   //字体数据
    
    private boolean isaite;
    
    /**
     * The map is stored and returned by reference, and clone shares it, so edits through any
     * holder show in all.
     */
    private HashMap<String, String> images;
    
   private boolean select = false;
   
   private ChatFileModel fileModel;
   
   /**
    * Read and written by both getFileid/setFileid and getFile_id/setFile_id.
    */
   private long file_id = 0;
   //二维码内容
   private String qrcodeContent;

    /**
     * Prints every field except isaite and qrcodeContent; fileModel and images appear through
     * their own toString.
     */
    @Override
    public String toString() {
        return "ChatContentModel [id=" + id + ", msgid=" + msgid + ", srcMsgid="
                + srcMsgid + ", chatid=" + chatid + ", userid=" + userid
                + ", content=" + content + ", contenttype=" + contenttype
                + ", chattime=" + chattime + ", chatdate=" + chatdate
                + ", readtime=" + readtime + ", attachment=" + attachment
                + ", attachmentName=" + attachmentName + ", attachmentUrl="
                + attachmentUrl + ", attachmentSize=" + attachmentSize
                + ", readflag=" + readflag + ", sendflag=" + sendflag
                + ", username=" + username + ", userSex=" + userSex
                + ", selfid=" + selfid + ", receipt=" + receipt
                + ", listenflag=" + listenflag + ", isDownload=" + isDownload
                + ", isthumbnail=" + isthumbnail + ", imageAttachment=" + imageAttachment
                + ", fromToFlag=" + fromToFlag + ", msgType=" + msgType
                + ", yhbyCount=" + yhbyCount + ", yhbyReadTag=" + yhbyReadTag
                + ", chatContent=" + chatContent + ", grouptime=" + grouptime+",message="+message
                +",select="+select+", file_id=" + file_id + 
                ", fileModel="+fileModel+ ", images=" + images + "]";
    }

    /**
     * Boolean flag with an is-prefixed getter, giving the doubled name isIsaite.
     */
    public boolean isIsaite() {
		return isaite;
	}

	public void setIsaite(boolean isaite) {
		this.isaite = isaite;
	}

	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Alias pair for file_id; same value as getFile_id and setFile_id.
     */
    public long getFileid() {
		return file_id;
	}

	public void setFileid(long fileid) {
		this.file_id = fileid;
	}
	
	public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public long getSrcMsgid() {
        return srcMsgid;
    }

    public void setSrcMsgid(long srcMsgid) {
        this.srcMsgid = srcMsgid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getChattime() {
        return chattime;
    }

    public void setChattime(int chattime) {
        this.chattime = chattime;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getReadflag() {
        return readflag;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSelfid() {
        return selfid;
    }

    public void setSelfid(int selfid) {
        this.selfid = selfid;
    }

    public int getSendflag() {
        return sendflag;
    }

    public void setSendflag(int sendflag) {
        this.sendflag = sendflag;
    }

    public String getChatdate() {
        return chatdate;
    }

    public void setChatdate(String chatdate) {
        this.chatdate = chatdate;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public int getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(int attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    /**
     * This flag is copied to the download state of the file model by both converters.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public int getListenflag() {
        return listenflag;
    }

    public void setListenflag(int listenflag) {
        this.listenflag = listenflag;
    }

    public int getIsthumbnail() {
        return isthumbnail;
    }

    public void setIsthumbnail(int isthumbnail) {
        this.isthumbnail = isthumbnail;
    }

    public String getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(String imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public int getFromToFlag() {
        return fromToFlag;
    }

    public void setFromToFlag(int fromToFlag) {
        this.fromToFlag = fromToFlag;
    }

    public HashMap<String, String> getImages() {
        return images;
    }

    public void setImages(HashMap<String, String> images) {
        this.images = images;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getYhbyCount() {
        return yhbyCount;
    }

    public void setYhbyCount(String yhbyCount) {
        this.yhbyCount = yhbyCount;
    }

    public int getYhbyReadTag() {
        return yhbyReadTag;
    }

    public void setYhbyReadTag(int yhbyReadTag) {
        this.yhbyReadTag = yhbyReadTag;
    }
    
    public void setMessage(String message) {
    	this.message = message;
    }
    
    public String getMessage() {
    	return message;
    }
    
    public int getReadtime() {
		return readtime;
	}
    
    public void setReadtime(int readtime) {
		this.readtime = readtime;
	}

	public String getChatContent() {
        return chatContent;
    }

    /**
     * The parameter is named content but it sets chatContent; the content field is left untouched.
     */
    public void setChatContent(String content) {
        chatContent = content;
    }

    public int getGrouptime() {
        return grouptime;
    }

    public void setGrouptime(int grouptime) {
        this.grouptime = grouptime;
    }

   /**
    * Defaults to false; it is only a stored flag and appears in toString.
    */
   public boolean isSelect() {
       return select;
   }

   public void setSelect(boolean select) {
       this.select = select;
   }
    
   public ChatFileModel getFileModel() {
	return fileModel;
}

public void setFileModel(ChatFileModel fileModel) {
	this.fileModel = fileModel;
}

/**
 * Builds a new ChatFileModel from the plain attachment fields: attachment becomes the file path,
 * attachmentName the name, attachmentUrl the url and attachmentSize the size, with ids, time and
 * download state copied; contenttype is not carried over.
 */
public ChatFileModel toChatFileModel() {
	ChatFileModel cfModel = new ChatFileModel();
	cfModel.setOwnerid(selfid);
	cfModel.setChatid(chatid);
	cfModel.setMessageid(msgid);
	cfModel.setSenderid(userid);
	cfModel.setSenderTime(chattime);
	cfModel.setFilePath(attachment);
	cfModel.setFileName(attachmentName);
	cfModel.setFileUrl(attachmentUrl);
	cfModel.setFileSize(attachmentSize);
	cfModel.setDownload(isDownload);
    return cfModel;
}

/**
 * Builds a file model for a cloud-file message: name and size come from the model
 * ChatCloudFile2Json parses out of content, the url is the raw content string itself, attachment
 * is still the path, and, unlike toChatFileModel, contenttype is copied too.
 */
public ChatFileModel toChatCloudFileModel() {
	ChatFileModel cfModel = new ChatFileModel();
	ChatCloudFileModel ccfModel = new ChatCloudFileModel();
	// Content must hold a cloud-file description the parser understands, because the filename and
	// size below are read straight from its result.
	ccfModel = ChatCloudFile2Json.getCloudFileModel(content);
	cfModel.setOwnerid(selfid);
	cfModel.setChatid(chatid);
	cfModel.setMessageid(msgid);
	cfModel.setSenderid(userid);
	cfModel.setSenderTime(chattime);
	cfModel.setFilePath(attachment);
	cfModel.setFileName(ccfModel.getFilename());
	// Here the url is the whole content string, not attachmentUrl, so a reader sees the same text
	// the name and size were parsed from.
	cfModel.setFileUrl(content);
	cfModel.setFileSize(ccfModel.getFilesize());
	cfModel.setDownload(isDownload);
	cfModel.setContenttype(contenttype);
    return cfModel;
}

public long getFile_id() {
		return file_id;
	}

	public void setFile_id(long file_id) {
		this.file_id = file_id;
	}

	public String getQrcodeContent() {
		return qrcodeContent;
	}

	public void setQrcodeContent(String qrcodeContent) {
		this.qrcodeContent = qrcodeContent;
	}

	/**
	 * Shallow field-by-field copy from Object.clone; the images map, fileModel and strings are
	 * shared with the original, and since the class is Cloneable the declared exception is not
	 * thrown here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
