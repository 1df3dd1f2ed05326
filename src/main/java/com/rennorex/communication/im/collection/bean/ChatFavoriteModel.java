/*
 * Mutable bean for one favourited message with a getter and setter for most fields. A few fields
 * can only be written (userSex, listenflag) or only read (fromToFlag), and select is a plain
 * boolean that starts false and changes only through setSelect.
 */
package com.rennorex.communication.im.collection.bean;

/**
 * A collected (favourite) chat message.
 */
public class ChatFavoriteModel {
    private int id;
    /**
     * A long, while the row id is an int, so message ids beyond the int range fit here but not in
     * id.
     */
    private long msg_id;
    private int userid;
    private String username;
    private int userSex;
    private int serder;
    private String groupid;
    private int isgroup;
    private int msg_type;
    private int msg_size;
    private String content;
    private String message;
    private String fileName;
    private String fileattachment;
    /**
     * Kept as a String, not a number, so any size arithmetic must parse it first and cope with
     * null or non-numeric text.
     */
    private String filelen;
    private String fileurl;
    private int isthumbnail;
    /**
     * sendtime is a String while updatetime below is an int, so the two times can't be compared
     * without a conversion.
     */
    private String sendtime;
    private int updatetime;
    private int updatetype;
    /**
     * Has a getter but no setter, so it stays 0 unless something fills it by reflection, such as
     * Gson.
     */
    private int fromToFlag;
    /**
     * listenflag, like userSex, has a setter but no getter, so a value written here can't be read
     * back through this class.
     */
    private int listenflag;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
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

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getSerder() {
        return serder;
    }

    public void setSerder(int serder) {
        this.serder = serder;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getMsg_size() {
        return msg_size;
    }

    public void setMsg_size(int msg_size) {
        this.msg_size = msg_size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileattachment() {
        return fileattachment;
    }

    public void setFileattachment(String fileattachment) {
        this.fileattachment = fileattachment;
    }

    public String getFilelen() {
        return filelen;
    }

    public void setFilelen(String filelen) {
        this.filelen = filelen;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public int getIsthumbnail() {
        return isthumbnail;
    }

    public void setIsthumbnail(int isthumbnail) {
        this.isthumbnail = isthumbnail;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public int getFromToFlag() {
        return fromToFlag;
    }

    public void setListenflag(int listenflag) {
        this.listenflag = listenflag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
