/*
 * Mutable holder of a rank id, its name and an int updatetype, all stored as given; rankid has the
 * same name and type as the rankid in UserDept.
 */
package com.rennorex.communication.model;

/**
 * A rank (In0118).
 */
public class UserRank {
    private int rankid;
    private String rankname;
    private int updatetype;

    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

}
