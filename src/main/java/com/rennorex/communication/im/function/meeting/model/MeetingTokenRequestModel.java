/*
 * Mutable request bean pairing a usercode string with terminal, userid, t and mdkey values; it has
 * no logic, and every field stays null until its setter runs, since each is a reference type.
 */
package com.rennorex.communication.im.function.meeting.model;

public class MeetingTokenRequestModel {
    private String usercode;
    private Integer terminal;
    private Long userid;
    private Long t;
    private String mdkey;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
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
