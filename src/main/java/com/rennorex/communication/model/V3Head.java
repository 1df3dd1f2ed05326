/*
 * Holds the header fields of one message: destination id, type and terminal, source id and type,
 * message id, version, command number, time, group id and an offline flag. Each field has a plain
 * setter and getter with no checks. toString prints all eleven fields in the order they are
 * declared.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 * 报头
 */
public class V3Head {
    private int dstID;//目的用户
    /**
     * The only long field, so message ids above Integer.MAX_VALUE fit here, which no int field in
     * this class can hold.
     */
    private long dwMsgID;//消息标识，为了消息的回执
    private int dstterminal;//目的端
    private int nVer;//版本号
    private int cmd;//命令号
    private int time;//时戳
    private int srcType;//源类型，讨论组中，用于区分是用户发起的，还是群发起的
    private int srcID;
    private int dstType;
    private String aszGroupID; //讨论组的ID
    private int offline;
    public int getDstID() {
        return dstID;
    }

    public void setDstID(int dstID) {
        this.dstID = dstID;
    }

    public long getDwMsgID() {
        return dwMsgID;
    }

    public void setDwMsgID(long dwMsgID) {
        this.dwMsgID = dwMsgID;
    }

    public int getDstterminal() {
        return dstterminal;
    }

    public void setDstterminal(int dstterminal) {
        this.dstterminal = dstterminal;
    }

    public int getnVer() {
        return nVer;
    }

    public void setnVer(int nVer) {
        this.nVer = nVer;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public int getSrcID() {
        return srcID;
    }

    public void setSrcID(int srcID) {
        this.srcID = srcID;
    }

    public int getDstType() {
        return dstType;
    }

    public void setDstType(int dstType) {
        this.dstType = dstType;
    }

    public String getAszGroupID() {
        return aszGroupID;
    }

    public void setAszGroupID(String aszGroupID) {
        this.aszGroupID = aszGroupID;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    @Override
    public String toString() {
        // aszGroupID and offline are both wrapped in single quotes even though offline is an int,
        // and a null group id prints as the text null. Example: a fresh instance prints
        // V3Head{dstID=0, dwMsgID=0, dstterminal=0, nVer=0, cmd=0, time=0, srcType=0, srcID=0,
        // dstType=0, aszGroupID='null', offline='0'}.
        return "V3Head{" +
                "dstID=" + dstID +
                ", dwMsgID=" + dwMsgID +
                ", dstterminal=" + dstterminal +
                ", nVer=" + nVer +
                ", cmd=" + cmd +
                ", time=" + time +
                ", srcType=" + srcType +
                ", srcID=" + srcID +
                ", dstType=" + dstType +
                ", aszGroupID='" + aszGroupID + '\'' +
                ", offline='" + offline + '\'' +
                '}';
    }
}
