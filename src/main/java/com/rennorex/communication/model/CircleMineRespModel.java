/*
 * Holds a response: a code, the more and to values, and lists of CircleContentModel,
 * CirclePraiseModel and CircleCommentModel under workzoom, zan and pinglun. It has the same fields
 * as CircleRequestModel except from, and is not Serializable.
 */
package com.rennorex.communication.model;

import java.util.List;

public class CircleMineRespModel {

    /**
     * A boxed Integer that is null until set, so comparing getCode() with an int unboxes it and
     * throws on null.
     */
    private Integer code;

    private Integer more;

    private Integer to;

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
