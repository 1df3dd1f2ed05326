/*
 * Mutable holder of one region's id, name, parentid and updatetype, all stored as given. parentid
 * is never checked against any regionid, so a region can name itself or a region that does not
 * exist.
 */
package com.rennorex.communication.model;

/**
 * A region (In0122).
 */
public class UserRegion {
    private int regionid;
    private String regionname;
    private int parentid;
    private int updatetype;

    public int getRegionid() {
        return regionid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

}
