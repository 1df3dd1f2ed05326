/*
 * Mutable request bean holding only terminal, userid, t and mdkey; each is a wrapper type left
 * null until set, and the class performs no checks or derivation.
 */
package com.rennorex.communication.model;

public class AppRequestModel {
    private Integer terminal;
    private Long userid;
    private Long t;
    private String mdkey;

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
