/*
 * Plain data holder of fourteen properties: two ids, two counts, a timeout, five prompt texts, a
 * code, an update stamp and type, and a members string. It has only getters and setters, with no
 * checks, defaults or derived values.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

public class ChatRobotInfo extends BaseBean {

    private String mainUserid;
    private String groupid;
    /**
     * The int fields memberNum, singleSvcNum, timeoutMinute, realCode and updateType read 0 when
     * never set, so 0 cannot be told apart from a missing value.
     */
    private int memberNum;
    private int singleSvcNum;
    private int timeoutMinute;
    /**
     * The prompt strings are stored and returned unchanged; a prompt that was never set reads as
     * null, so callers must handle null before showing it.
     */
    private String waitingPrompt;
    private String hangupPrompt;
    private String oncallPrompt;
    private int realCode;
    /**
     * updateTime is kept as a String and never parsed here, so any comparison by time needs the
     * caller to parse it.
     */
    private String updateTime;
    private int updateType;
    private String offlinePrompt;
    private String changePrompt;
    /**
     * members is one String rather than a list; splitting it into members is left to the reader,
     * and nothing checks it against memberNum.
     */
    private String members;

    public void setMainUserid(String mainUserid) {
        this.mainUserid = mainUserid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setSingleSvcNum(int singleSvcNum) {
        this.singleSvcNum = singleSvcNum;
    }

    public void setTimeoutMinute(int timeoutMinute) {
        this.timeoutMinute = timeoutMinute;
    }

    public void setWaitingPrompt(String waitingPrompt) {
        this.waitingPrompt = waitingPrompt;
    }

    public void setHangupPrompt(String hangupPrompt) {
        this.hangupPrompt = hangupPrompt;
    }

    public void setOncallPrompt(String oncallPrompt) {
        this.oncallPrompt = oncallPrompt;
    }

    public void setRealCode(int realCode) {
        this.realCode = realCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setOfflinePrompt(String offlinePrompt) {
        this.offlinePrompt = offlinePrompt;
    }

    public void setChangePrompt(String changePrompt) {
        this.changePrompt = changePrompt;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getMainUserid() {
        return mainUserid;
    }

    public String getGroupid() {
        return groupid;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getSingleSvcNum() {
        return singleSvcNum;
    }

    public int getTimeoutMinute() {
        return timeoutMinute;
    }

    public String getWaitingPrompt() {
        return waitingPrompt;
    }

    public String getHangupPrompt() {
        return hangupPrompt;
    }

    public String getOncallPrompt() {
        return oncallPrompt;
    }

    public int getRealCode() {
        return realCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getOfflinePrompt() {
        return offlinePrompt;
    }

    public String getChangePrompt() {
        return changePrompt;
    }

    public String getMembers() {
        return members;
    }

}
