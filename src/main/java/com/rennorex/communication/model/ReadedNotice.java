/*
 * Plain holder for a timestamp, a chat type and a chat ID string. No setter checks its value, so
 * chatType can hold values other than 1 and 2.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 * 本地的消息已读
 * <p>
 * 记录type 和 chatid 避免 群和好友的唯一值重复
 */

public class ReadedNotice {
    private int timestamp;
    private int chatType;//1 私聊，2 群聊
    private String chatID;
    public void setTimestamp(int value){this.timestamp = value;}
    public int getTimestamp(){return this.timestamp;}
    public void setChatType(int value){this.chatType = value;}
    public int getChatType(){return this.chatType;}
    public void setChatID(String value){this.chatID = value;}
    public String getChatID(){return this.chatID;}
}
