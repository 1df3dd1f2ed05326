/*
 * Mutable holder of a job's workid, workname and updatetype, stored as given; workid has the same
 * name and int type as UserDept.workid.
 */
package com.rennorex.communication.model;

/**
 * A job (In0120).
 */
public class UserWork {
    private int workid;
    private String workname;
    private int updatetype;

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public String getWorkname() {
        return workname;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

}
