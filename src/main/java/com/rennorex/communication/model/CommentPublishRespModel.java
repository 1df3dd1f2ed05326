/*
 * Holds a code and a pinglunid, both boxed Integers that stay null until set.
 */
package com.rennorex.communication.model;

public class CommentPublishRespModel {

    private Integer code;

    /**
     * The same Integer type as pinglunid in CircleCommentModel, so it can be stored there without
     * conversion.
     */
    private Integer pinglunid;

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public Integer getPinglunid() {
        return pinglunid;
    }

    public void setPinglunid(final Integer pinglunid) {
        this.pinglunid = pinglunid;
    }
}
