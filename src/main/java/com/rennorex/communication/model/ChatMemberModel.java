/*
 * Mutable holder for one chat member, tied to its chat only by the chatid String it stores. Every
 * setter stores its argument unchanged, and localAlbum has a setter but no getter.
 */
package com.rennorex.communication.model;

/**
 * A member of a chat group.
 */
public class ChatMemberModel {
    private String chatid;
    private int userid;
    private String username;
    private int sex;
    private String album;
    private String localAlbum;
    /**
     * A boxed Integer, unlike the other numbers, so it is null until set. getState passes that
     * null on, and unboxing it into an int throws NullPointerException.
     */
    private Integer state;
    private int itemtype;
    /**
     * An int that stays 0 until setTime is called.
     */
    private int time;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setLocalAlbum(String localAlbum) {
        this.localAlbum = localAlbum;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
