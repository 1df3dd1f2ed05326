/*
 * Holds code, more, from and to values plus lists of CircleContentModel, CirclePraiseModel and
 * CircleCommentModel under workzoom, zan and pinglun. It has the same shape as CircleMineRespModel
 * plus the from field, and is a plain mutable bean that is not Serializable.
 */
package com.rennorex.communication.model;

import java.util.List;

public class CircleRequestModel {

    private Integer code;

    private Integer more;

    /**
     * from and to are boxed Integers that may be null; nothing here checks that from is not
     * greater than to.
     */
    private Integer from;

    private Integer to;

    /**
     * The list setters keep the caller's list object, so later changes to that list are seen
     * through the getters.
     */
    private List<CircleContentModel> workzoom;

    private List<CirclePraiseModel> zan;

    private List<CircleCommentModel> pinglun;

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public Integer getMore() {
        return more;
    }

    public void setMore(final Integer more) {
        this.more = more;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(final Integer from) {
        this.from = from;
    }

    public Integer getTo() {
        return to;
    }

    public void setTo(final Integer to) {
        this.to = to;
    }

    public List<CircleContentModel> getWorkzoom() {
        return workzoom;
    }

    public void setWorkzoom(final List<CircleContentModel> workzoom) {
        this.workzoom = workzoom;
    }

    public List<CirclePraiseModel> getZan() {
        return zan;
    }

    public void setZan(final List<CirclePraiseModel> zan) {
        this.zan = zan;
    }

    public List<CircleCommentModel> getPinglun() {
        return pinglun;
    }

    public void setPinglun(final List<CircleCommentModel> pinglun) {
        this.pinglun = pinglun;
    }
}
