/*
 * Row of the platform chat list whose fields are all set through setters, while only pid has a
 * getter, so pid is the one value other code can read back through this class.
 */
package com.rennorex.communication.ec.model;

/**
 * A platform chat in the list of platform chats.
 */
public class PlatformChatList {
    private int pid;
    private String name;
    private String iconPath;
    private String content;
    private int chattime;
    private int newscount;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChattime(int chattime) {
        this.chattime = chattime;
    }

    public void setNewscount(int newscount) {
        this.newscount = newscount;
    }

}
