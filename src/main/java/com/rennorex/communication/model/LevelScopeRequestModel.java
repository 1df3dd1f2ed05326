/*
 * Carries the parameters of a level-scope request: a level, terminal, user id, a Long t and an
 * mdkey string. Each is boxed and stays null until it is set. It has the same terminal, userid, t
 * and mdkey fields as DBRequestModel but is a separate class with no shared parent.
 */
package com.rennorex.communication.model;

/**
 * description:请求mdm权限管理
 */
public class LevelScopeRequestModel {
    private Integer level;
    private Integer terminal;
    private Long userid;
    private Long t;
    private String mdkey;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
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
