/*
 * Carries the parameters of a paged request: user code and id, page number and size, terminal, a
 * Long t, an mdkey string and an array of type codes. Every field is a boxed or reference type
 * with no default, so each stays null until it is set, and its getter passes that null through.
 */
package com.rennorex.communication.model;

public class DBRequestModel {
    private String usercode;
    private Integer pageNo;
    private Integer pageSize;
    private Integer terminal;
    private Long userid;
    private Long t;
    private String mdkey;
    private Integer[] types;




    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    /**
     * getType and setType read and write the field types. The array reference is stored and
     * returned as is, so element changes made after setType show through getType.
     */
    public Integer[] getType() {
        return types;
    }

    public void setType(Integer[] type) {
        this.types = type;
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
