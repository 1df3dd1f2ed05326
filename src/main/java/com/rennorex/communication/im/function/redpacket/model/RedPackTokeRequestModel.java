/*
 * Mutable request bean pairing a param string with terminal, userid, t and mdkey values; each
 * field is a reference type left null until set, and no method checks or derives any value.
 */
package com.rennorex.communication.im.function.redpacket.model;

public class RedPackTokeRequestModel {
    private String param;
    private Integer terminal;
    private Long userid;
    private Long t;
    private String mdkey;

    /**
     * Returned exactly as set; null if setParam was never called.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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
