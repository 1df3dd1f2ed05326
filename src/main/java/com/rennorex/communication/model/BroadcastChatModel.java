/*
 * Mutable record for a broadcast chat entry: chat id, subject, content, send time, sender list as
 * text, user id, content type, reply count and an int _id; it only stores and returns values.
 */
package com.rennorex.communication.model;

public final class BroadcastChatModel {
	private String chatid;	
	private String subject;	
	private String content;	
	private int sendTime;
	/**
	 * Senders are kept as one String, while userid is a single int.
	 */
	private String sendUsers;
	private int userid;
	private int contentType;
	private int replyCount;
	
	/**
	 * Separate from chatid: an int key with its own accessors, 0 until set.
	 */
	private int _id;
	
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSendTime() {
		return sendTime;
	}

	public void setSendTime(int sendTime) {
		this.sendTime = sendTime;
	}

	public String getSendUsers() {
		return sendUsers;
	}

	public void setSendUsers(String sendUsers) {
		this.sendUsers = sendUsers;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
}
