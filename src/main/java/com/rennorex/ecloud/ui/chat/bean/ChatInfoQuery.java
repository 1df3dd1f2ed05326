/*
 * All four fields are final and set only in the constructor, and the getters return them
 * unchanged. A query therefore cannot change after it is built.
 */
package com.rennorex.ecloud.ui.chat.bean;

/**
 * What the chat info and group screens ask about: the chat, its type and the signed-in user.
 */
public class ChatInfoQuery {

    private final String chatId;
    private final int userId;
    private final int chatType;
    private final String userCode;

    public ChatInfoQuery(String chatId, int userId, int chatType, String userCode) {
        this.chatId = chatId;
        this.userId = userId;
        this.chatType = chatType;
        this.userCode = userCode;
    }

    public String getChatId() {
        return chatId;
    }

    public int getUserId() {
        return userId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getUserCode() {
        return userCode;
    }
}
