/*
 * Holds one circle entry as a Serializable bean: workzoomid, the pubuser fields, and pubtitle,
 * pubtype, publink, publinkimg, pubtime and pubimgmov. CircleItemModel pairs one of these with its
 * praise and comment lists, and CircleMineRespModel and CircleRequestModel carry lists of them
 * under workzoom.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

public class CircleContentModel implements Serializable {

    /**
     * All fields are boxed or strings and start as null, so unboxing getWorkzoomid(),
     * getPubuserid(), getPubtype() or getPubtime() throws until they are set.
     */
    private Long workzoomid;

    private Integer pubuserid;

    private String pubuserdept;

    private String pubusername;

    private String pubuserimg;

    private String pubtitle;

    private Integer pubtype;

    private String publink;

    private String publinkimg;

    private Integer pubtime;

    /**
     * A single String here, whereas CircleContentModelRep keeps the same name as a List of
     * PhotoInfos, so moving data between the two needs a conversion.
     */
    private String pubimgmov;

    /**
     * The accessors capitalize the U (getPubUserdept) unlike the field pubuserdept, so bean tools
     * that derive names from accessors see pubUserdept, which differs from the field name.
     */
    public String getPubUserdept() {
        return pubuserdept;
    }

    public void setPubUserdept(final String pubuserdept) {
        this.pubuserdept = pubuserdept;
    }

    public Long getWorkzoomid() {
        return workzoomid;
    }

    public void setWorkzoomid(final Long workzoomid) {
        this.workzoomid = workzoomid;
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

    public Integer getPubtime() {
        return pubtime;
    }

    public void setPubtime(final Integer pubtime) {
        this.pubtime = pubtime;
    }

    public String getPubimgmov() {
        return pubimgmov;
    }

    public void setPubimgmov(final String pubimgmov) {
        this.pubimgmov = pubimgmov;
    }
}
