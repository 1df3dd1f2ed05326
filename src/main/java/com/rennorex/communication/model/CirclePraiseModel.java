/*
 * Holds one praise record: zanid, workzoomid, zanuserid, zanusername, zanuserimg and zantime, all
 * boxed numbers or strings that start as null. CircleItemModel searches its list of these by
 * zanuserid and reads zanid from the match.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

public class CirclePraiseModel implements Serializable {

    private Long zanid;

    private Long workzoomid;

    /**
     * CircleItemModel compares this with an int user id, so every entry in a searched praiseList
     * must have it set.
     */
    private Integer zanuserid;

    private String zanusername;

    private String zanuserimg;

    private Integer zantime;


    public Long getZanid() {
        return zanid;
    }

    public void setZanid(final Long zanid) {
        this.zanid = zanid;
    }

    public Long getWorkzoomid() {
        return workzoomid;
    }

    public void setWorkzoomid(final Long workzoomid) {
        this.workzoomid = workzoomid;
    }

    public Integer getZanuserid() {
        return zanuserid;
    }

    public void setZanuserid(final Integer zanuserid) {
        this.zanuserid = zanuserid;
    }

    public String getZanusername() {
        return zanusername;
    }

    public void setZanusername(final String zanusername) {
        this.zanusername = zanusername;
    }

    public String getZanuserimg() {
        return zanuserimg;
    }

    public void setZanuserimg(final String zanuserimg) {
        this.zanuserimg = zanuserimg;
    }

    public Integer getZantime() {
        return zantime;
    }

    public void setZantime(final Integer zantime) {
        this.zantime = zantime;
    }
}
