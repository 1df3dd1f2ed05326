/*
 * Carries a circle entry without an id or a time: the same fields as CircleContentModel except
 * workzoomid and pubtime, with pubimgmov held as a list of PhotoInfos instead of a String. It is a
 * Serializable bean with only getters and setters.
 */
package com.rennorex.communication.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the PhotoInfos elements of pubimgmov, so that fails if those
 * elements are not Serializable.
 */
public class CircleContentModelRep implements Serializable {

    private Integer pubuserid;

    private String pubuserdept;

    private String pubusername;

    private String pubuserimg;

    private String pubtitle;

    private Integer pubtype;

    private String publink;

    private String publinkimg;

    /**
     * The setter keeps the caller's list object, so changes made to that list later are seen
     * through getPubimgmov; null is stored as given.
     */
    private List<PhotoInfos> pubimgmov;

    /**
     * Same capital-U accessor naming as CircleContentModel, so the derived property name is
     * pubUserdept.
     */
    public String getPubUserdept() {
        return pubuserdept;
    }

    public void setPubUserdept(final String pubuserdept) {
        this.pubuserdept = pubuserdept;
    }

    public Integer getPubuserid() {
        return pubuserid;
    }

    public void setPubuserid(final Integer pubuserid) {
        this.pubuserid = pubuserid;
    }

    public String getPubusername() {
        return pubusername;
    }

    public void setPubusername(final String pubusername) {
        this.pubusername = pubusername;
    }

    public String getPubuserimg() {
        return pubuserimg;
    }

    public void setPubuserimg(final String pubuserimg) {
        this.pubuserimg = pubuserimg;
    }

    public String getPubtitle() {
        return pubtitle;
    }

    public void setPubtitle(final String pubtitle) {
        this.pubtitle = pubtitle;
    }

    public Integer getPubtype() {
        return pubtype;
    }

    public void setPubtype(final Integer pubtype) {
        this.pubtype = pubtype;
    }

    public String getPublink() {
        return publink;
    }

    public void setPublink(final String publink) {
        this.publink = publink;
    }

    public String getPublinkimg() {
        return publinkimg;
    }

    public void setPublinkimg(final String publinkimg) {
        this.publinkimg = publinkimg;
    }

    public List<PhotoInfos> getPubimgmov() {
        return pubimgmov;
    }

    public void setPubimgmov(final List<PhotoInfos> pubimgmov) {
        this.pubimgmov = pubimgmov;
    }
}
