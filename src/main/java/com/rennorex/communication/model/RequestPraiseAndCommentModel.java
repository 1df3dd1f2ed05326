/*
 * Request holding two boxed Long values, workzoomid and from. Both start null, so a field left
 * unset stays null rather than 0.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 * <p>
 * 赞和评论的请求
 */

public class RequestPraiseAndCommentModel {

    private Long workzoomid;//消息id
    private Long from;//消息id之后的，业务不需关注，defaul不需要改

    public Long getWorkzoomid() {
        return workzoomid;
    }

    public void setWorkzoomid(Long workzoomid) {
        this.workzoomid = workzoomid;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }
}
