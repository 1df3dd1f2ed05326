/*
 * Request holder for a paged query that identifies the user by usercode and userid, along with
 * pageNo, pageSize, terminal, t and mdkey. Every field is a boxed type or a string and starts
 * null, so a field left unset stays null rather than 0.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 */

public class NewRequestModel {
    private String usercode;
    /**
     * Integer rather than int, so "not set" (null) stays distinct from 0; unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer pageNo;//": 1,
    private Integer pageSize;//": 10,
    private Integer terminal; //": "1",
    private Long userid;
    private Long t;
    private String mdkey;//": "初始化时从现有的中改成空，服务器会返回值"

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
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
