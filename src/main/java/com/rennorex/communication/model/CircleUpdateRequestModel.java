/*
 * Holds two lists of RequestPraiseAndCommentModel, zan and pinglun, using one element type for
 * both kinds of record.
 */
package com.rennorex.communication.model;

import java.util.List;

public class CircleUpdateRequestModel {

    /**
     * Package-private, unlike the private fields of the other models, so classes in this package
     * can use them without the accessors.
     */
    List<RequestPraiseAndCommentModel> zan;
    List<RequestPraiseAndCommentModel> pinglun;

    public List<RequestPraiseAndCommentModel> getZan() {
        return zan;
    }

    public void setZan(final List<RequestPraiseAndCommentModel> zan) {
        this.zan = zan;
    }

    public List<RequestPraiseAndCommentModel> getPinglun() {
        return pinglun;
    }

    public void setPinglun(final List<RequestPraiseAndCommentModel> pinglun) {
        this.pinglun = pinglun;
    }
}
