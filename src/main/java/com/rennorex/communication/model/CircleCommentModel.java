/*
 * Holds one comment record as boxed numbers and strings: workzoomid, a field name also used in
 * CircleContentModel and CirclePraiseModel, plus pinglunid, topinglunid, topinglunuser, the pnuser
 * fields, content and pingluntime. It is the element type of the comment lists in CircleItemModel,
 * CircleMineRespModel, CircleRequestModel and CircleUpdateResponseModel.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields breaks reading copies serialized before the change.
 */
public class CircleCommentModel implements Serializable {

    /**
     * The Long and Integer fields start as null, so unboxing a getter result such as
     * getPinglunid() into an int throws NullPointerException until a value is set.
     */
    private Long workzoomid;

    private String topinglunuser;

    private Integer pinglunid;

    private Integer topinglunid;

    private Integer pnuserid;

    private String pnusername;

    private String pnuserimg;

    private String content;

    /**
     * Kept as a String, while zantime in CirclePraiseModel and pubtime in CircleContentModel are
     * Integers.
     */
    private String pingluntime;

    public String getTopinglunuser() {
        return topinglunuser;
    }

    public void setTopinglunuser(final String topinglunuser) {
        this.topinglunuser = topinglunuser;
    }

    public Integer getPinglunid() {
        return pinglunid;
    }

    public void setPinglunid(final Integer pinglunid) {
        this.pinglunid = pinglunid;
    }

    public Long getWorkzoomid() {
        return workzoomid;
    }

    public void setWorkzoomid(final Long workzoomid) {
        this.workzoomid = workzoomid;
    }

    public Integer getTopinglunid() {
        return topinglunid;
    }

    public void setTopinglunid(final Integer topinglunid) {
        this.topinglunid = topinglunid;
    }

    public Integer getPnuserid() {
        return pnuserid;
    }

    public void setPnuserid(final Integer pnuserid) {
        this.pnuserid = pnuserid;
    }

    public String getPnusername() {
        return pnusername;
    }

    public void setPnusername(final String pnusername) {
        this.pnusername = pnusername;
    }

    public String getPnuserimg() {
        return pnuserimg;
    }

    public void setPnuserimg(final String pnuserimg) {
        this.pnuserimg = pnuserimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getPingluntime() {
        return pingluntime;
    }

    public void setPingluntime(final String pingluntime) {
        this.pingluntime = pingluntime;
    }
}
