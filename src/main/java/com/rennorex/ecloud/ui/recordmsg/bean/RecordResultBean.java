/*
 * Holds one message record returned by the record query, as one element of the list that
 * RecordMsgRequest.parseResponse builds with JsonUtils.jsonToList. The fields keep the values
 * exactly as parsed, and the setters store whatever they are given without checks or conversion.
 * Numeric and text types are mixed: the source user id is an int while the destination user id is
 * a String, and the times are kept as text. Callers comparing or sorting these values must convert
 * them themselves.
 */
package com.rennorex.ecloud.ui.recordmsg.bean;

public class RecordResultBean {

    private String id;
    /**
     * The source user id is an int, while destuserid below is a String, so comparing the two needs
     * an explicit conversion.
     */
    private int srcuserid;
    private String destuserid;
    private String groupid;
    private String isgroup;
    /**
     * This message id is a long, unlike id, which is kept as text.
     */
    private long srcmsgid;
    private int msgtype;
    private String msgsize;
    /**
     * This is stored as a 32-bit int and is not formatted or interpreted anywhere in this class.
     */
    private int sendtime;
    private String message;
    /**
     * The file length is an int, so values are limited to the int range.
     */
    private int filelen;
    private String fileurl;
    private String batchtotal;
    private String batchserial;
    private String terminaltype;
    /**
     * This is an int flag whose meaning is not interpreted here.
     */
    private int receipt;
    private String allreply;
    private String allmsgid;
    /**
     * Insert and update times are kept as raw strings; nothing here parses them into dates.
     */
    private String insertTime;
    private String updateTime;
    private String msgpcflag;
    private String msgmbflag;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSrcuserid() {
        return srcuserid;
    }

    public void setSrcuserid(int srcuserid) {
        this.srcuserid = srcuserid;
    }

    public String getDestuserid() {
        return destuserid;
    }

    public void setDestuserid(String destuserid) {
        this.destuserid = destuserid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public long getSrcmsgid() {
        return srcmsgid;
    }

    public void setSrcmsgid(long srcmsgid) {
        this.srcmsgid = srcmsgid;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgsize() {
        return msgsize;
    }

    public void setMsgsize(String msgsize) {
        this.msgsize = msgsize;
    }

    public int getSendtime() {
        return sendtime;
    }

    public void setSendtime(int sendtime) {
        this.sendtime = sendtime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFilelen() {
        return filelen;
    }

    public void setFilelen(int filelen) {
        this.filelen = filelen;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getBatchtotal() {
        return batchtotal;
    }

    public void setBatchtotal(String batchtotal) {
        this.batchtotal = batchtotal;
    }

    public String getBatchserial() {
        return batchserial;
    }

    public void setBatchserial(String batchserial) {
        this.batchserial = batchserial;
    }

    public String getTerminaltype() {
        return terminaltype;
    }

    public void setTerminaltype(String terminaltype) {
        this.terminaltype = terminaltype;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public String getAllreply() {
        return allreply;
    }

    public void setAllreply(String allreply) {
        this.allreply = allreply;
    }

    public String getAllmsgid() {
        return allmsgid;
    }

    public void setAllmsgid(String allmsgid) {
        this.allmsgid = allmsgid;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMsgpcflag() {
        return msgpcflag;
    }

    public void setMsgpcflag(String msgpcflag) {
        this.msgpcflag = msgpcflag;
    }

    public String getMsgmbflag() {
        return msgmbflag;
    }

    public void setMsgmbflag(String msgmbflag) {
        this.msgmbflag = msgmbflag;
    }
    /**
     * Every value is wrapped in single quotes, including the numeric ones (for example
     * srcuserid='5'), unlike RecordRequestBean.toString. Null text fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "RecordResultBean{" +
                "id='" + id + '\'' +
                ", srcuserid='" + srcuserid + '\'' +
                ", destuserid='" + destuserid + '\'' +
                ", groupid='" + groupid + '\'' +
                ", isgroup='" + isgroup + '\'' +
                ", srcmsgid='" + srcmsgid + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", msgsize='" + msgsize + '\'' +
                ", sendtime='" + sendtime + '\'' +
                ", message='" + message + '\'' +
                ", filelen='" + filelen + '\'' +
                ", fileurl='" + fileurl + '\'' +
                ", batchtotal='" + batchtotal + '\'' +
                ", batchserial='" + batchserial + '\'' +
                ", terminaltype='" + terminaltype + '\'' +
                ", receipt='" + receipt + '\'' +
                ", allreply='" + allreply + '\'' +
                ", allmsgid='" + allmsgid + '\'' +
                ", insertTime='" + insertTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", msgpcflag='" + msgpcflag + '\'' +
                ", msgmbflag='" + msgmbflag + '\'' +
                '}';
    }

}
