/*
 * Pairs an employee's int userid with an int updateType, both stored as given, with no check on
 * which updateType values are allowed.
 */
package com.rennorex.communication.model;

/**
 * An employee whose data changed (In0042).
 */
public class ChangeEmployee {
    private int userid;
    private int updateType;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

}
