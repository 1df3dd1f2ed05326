/*
 * Groups one CircleContentModel with its praise and comment lists and an expand flag.
 * isAlreadyFavort and getCurUserFavortId both scan praiseList in order for the first entry whose
 * zanuserid equals the given user id; the first reports whether a match exists, the second returns
 * that entry's zanid.
 */
package com.rennorex.communication.model;

import java.io.Serializable;
import java.util.List;

public class CircleItemModel implements Serializable {

    private CircleContentModel contentModel;

    private List<CirclePraiseModel> praiseList;

    private List<CircleCommentModel> commentList;

    private boolean isExpand;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(final boolean expand) {
        isExpand = expand;
    }

    public CircleContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(final CircleContentModel contentModel) {
        this.contentModel = contentModel;
    }

    public List<CirclePraiseModel> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(final List<CirclePraiseModel> praiseList) {
        this.praiseList = praiseList;
    }

    public List<CircleCommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(final List<CircleCommentModel> commentList) {
        this.commentList = commentList;
    }

    /**
     * A null or empty praiseList gives false without looping; the comparison unboxes zanuserid, so
     * an entry with a null zanuserid throws NullPointerException when it is reached.
     */
    public boolean isAlreadyFavort(int userid) {

        if (praiseList != null && praiseList.size() > 0) {

            for (CirclePraiseModel model : praiseList) {

                if (userid == model.getZanuserid()) {

                    return true;

                }

            }

        }

        return false;

    }

    /**
     * Returns 0 both when praiseList is null or empty and when nothing matches; a null zanid on
     * the matching entry throws when unboxed to long.
     */
    public long getCurUserFavortId(int userid) {

        if (praiseList != null && praiseList.size() > 0) {

            for (CirclePraiseModel model : praiseList) {

                if (userid == model.getZanuserid()) {

                    return model.getZanid();

                }

            }

        }

        return 0;

    }

}
