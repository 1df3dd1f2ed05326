/*
 * Mutable holder for one virtual group's settings: host user ID, group ID, creation timestamp,
 * state code, member and non-member counts, no-response timeout, host-display flag and three audio
 * file names. Each of the eleven fields has one plain getter and setter with no validation.
 * toString renders all of them as a single line of text.
 */
package com.rennorex.communication.model;

public class VirtualGroupBaseInfo {
    private int dwMainUserID;				//虚拟组主持人ID
    private String strGroupID;			//虚拟组ID
    private int dwGroupTime;				//创建虚拟组时的时戳
    private int cUpdateType;				//虚拟组的状态(0-空闲状态，1-忙绿态，2-呼出状态，3-被呼状态)
    private int wMemberNum;				//虚拟组成员数
    private int wSingleSvcNum;			//非虚拟组成员数
    private int wTimeoutMinute;			//呼叫虚拟组无响应超时时间(分钟)
    private int cDisplaysUsercode;		//是否显示虚拟组主持人(0-不显示, 1-显示)
    private String strWaiting;				//排队语音文件名
    private String strHangup;				//会议中挂断文件名
    private String strOncall;				//接听时放音文件名

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not. A null string prints
        // as 'null', so for a group ID of "g1" and an unset waiting file the text contains
        // strGroupID='g1' and strWaiting='null'.
        return "VirtualGroupBaseInfo{" +
                "dwMainUserID=" + dwMainUserID +
                ", strGroupID='" + strGroupID + '\'' +
                ", dwGroupTime=" + dwGroupTime +
                ", cUpdateType=" + cUpdateType +
                ", wMemberNum=" + wMemberNum +
                ", wSingleSvcNum=" + wSingleSvcNum +
                ", wTimeoutMinute=" + wTimeoutMinute +
                ", cDisplaysUsercode=" + cDisplaysUsercode +
                ", strWaiting='" + strWaiting + '\'' +
                ", strHangup='" + strHangup + '\'' +
                ", strOncall='" + strOncall + '\'' +
                '}';
    }

    public int getDwMainUserID() {
        return dwMainUserID;
    }

    public void setDwMainUserID(int dwMainUserID) {
        this.dwMainUserID = dwMainUserID;
    }

    public String getStrGroupID() {
        return strGroupID;
    }

    public void setStrGroupID(String strGroupID) {
        this.strGroupID = strGroupID;
    }

    public int getDwGroupTime() {
        return dwGroupTime;
    }

    public void setDwGroupTime(int dwGroupTime) {
        this.dwGroupTime = dwGroupTime;
    }

    public int getcUpdateType() {
        return cUpdateType;
    }

    /**
     * Any int is stored as given. Codes outside the 0–3 range listed on the field are neither
     * rejected nor clamped.
     */
    public void setcUpdateType(int cUpdateType) {
        this.cUpdateType = cUpdateType;
    }

    public int getwMemberNum() {
        return wMemberNum;
    }

    /**
     * Setting this count does not touch any member list; callers keep the two in step themselves.
     */
    public void setwMemberNum(int wMemberNum) {
        this.wMemberNum = wMemberNum;
    }

    public int getwSingleSvcNum() {
        return wSingleSvcNum;
    }

    public void setwSingleSvcNum(int wSingleSvcNum) {
        this.wSingleSvcNum = wSingleSvcNum;
    }

    public int getwTimeoutMinute() {
        return wTimeoutMinute;
    }

    public void setwTimeoutMinute(int wTimeoutMinute) {
        this.wTimeoutMinute = wTimeoutMinute;
    }

    public int getcDisplaysUsercode() {
        return cDisplaysUsercode;
    }

    /**
     * Any int is stored; values other than 0 and 1 are kept unchanged.
     */
    public void setcDisplaysUsercode(int cDisplaysUsercode) {
        this.cDisplaysUsercode = cDisplaysUsercode;
    }

    public String getStrWaiting() {
        return strWaiting;
    }

    public void setStrWaiting(String strWaiting) {
        this.strWaiting = strWaiting;
    }

    public String getStrHangup() {
        return strHangup;
    }

    public void setStrHangup(String strHangup) {
        this.strHangup = strHangup;
    }

    public String getStrOncall() {
        return strOncall;
    }

    public void setStrOncall(String strOncall) {
        this.strOncall = strOncall;
    }
}
