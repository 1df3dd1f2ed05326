/*
 * Mutable request bean bundling an array of user ids with terminal, userid, t and mdkey values;
 * every field is a wrapper type left null until set.
 */
package com.rennorex.communication.im.function.meeting.model;

public class BeeUidRequestModel {
    private Long[] userIds;
    private Integer terminal;
    private Long userid;
    private Long t;
    private String mdkey;

    /**
     * Returns the array that was set, not a copy, so later edits to it show through this model.
     */
    public Long[] getUserIds() {
        return userIds;
    }

    public void setUserIds(Long[] userIds) {
        this.userIds = userIds;
    }

    public Integer getTerminal() {
        return terminal;
    }

    public void setTerminal(Integer terminal) {
        this.terminal = terminal;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getT() {
        return t;
    }

    public void setT(Long t) {
        this.t = t;
    }

    public String getMdkey() {
        return mdkey;
    }

    public void setMdkey(String mdkey) {
        this.mdkey = mdkey;
    }
}
