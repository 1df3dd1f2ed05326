/*
 * Mutable holder of one employee's department row, where userid and deptid pair the employee with
 * a department. rankid and workid share their names and int type with UserRank.rankid and
 * UserWork.workid. Every setter stores its argument unchanged.
 */
package com.rennorex.communication.model;

/**
 * An employee in a department (In0044).
 */
public class UserDept {
    private int userid;
    private int deptid;
    private String usercode;
    private String username;
    private String usernameEn;
    private String logourl;
    private int sex;
    /**
     * A plain int that defaults to 0; this class does not order anything by it.
     */
    private int sort;
    private int rankid;
    private int workid;
    private int areaid;
    /**
     * phone has a getter but no setter, so it stays null unless filled reflectively.
     */
    private String phone;
    private int updatetype;
    /**
     * updateTime has a setter but no getter, while updatetype, a separate field, has both; the two
     * names differ only in case.
     */
    private int updateTime;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernameEn() {
        return usernameEn;
    }

    public void setUsernameEn(String usernameEn) {
        this.usernameEn = usernameEn;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getPhone() {
        return phone;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

}
