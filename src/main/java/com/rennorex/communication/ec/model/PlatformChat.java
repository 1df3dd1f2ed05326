/*
 * Mutable holder for one stored platform message: setters fill every field, but only id, msgType
 * and the attachment list can be read back through this class.
 */
package com.rennorex.communication.ec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of a platform (public account) chat, a row of platform_chat.
 */
public class PlatformChat {
    private int id;
    private int userid;
    private int pid;
    private String msgType;
    private int chattime;
    private int fromToflag;
    private String content;
    private int attachSize;
    private int newflag;
    private int status;
    /**
     * Created empty with each instance and never replaced, so getChatAttachs never returns null,
     * and the returned list is the field itself, so changes made through it stay in this object.
     */
    private List<ChatAttachment> chatAttachs = new ArrayList<ChatAttachment>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setChattime(int chattime) {
        this.chattime = chattime;
    }

    public void setFromToflag(int fromToflag) {
        this.fromToflag = fromToflag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAttachSize(int attachSize) {
        this.attachSize = attachSize;
    }

    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ChatAttachment> getChatAttachs() {
        return chatAttachs;
    }

}
