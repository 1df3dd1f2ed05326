/*
 * Mutable request bean carrying an Integer type with terminal, userid, t and mdkey values; no
 * method validates or derives anything, so each field is null until its setter is called.
 */
package com.rennorex.communication.model;

public class AdvRequestModel {
    private Integer type;

    private Integer terminal;

    private Long userid;

    private Long t;

    private String mdkey;

    /**
     * Unboxing this to int throws a NullPointerException while it is still null.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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
