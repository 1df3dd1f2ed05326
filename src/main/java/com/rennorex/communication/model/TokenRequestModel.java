/*
 * Request holder with the same usercode, terminal, userid, t and mdkey fields as NewRequestModel,
 * without paging and with a password string added. All fields are boxed types or strings and start
 * null.
 */
package com.rennorex.communication.model;

public class TokenRequestModel {

    private String usercode;
    private Integer terminal; //": "1",
    private Long userid;
    private Long t;
    private String mdkey;//": "初始化时从现有的中改成空，服务器会返回值"
    /**
     * Kept as given. toString is not overridden, so printing the object shows only the class name
     * and hash, not this value.
     */
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
