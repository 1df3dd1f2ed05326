/*
 * Carries a post id together with the result of one comment or praise action. Each constructor
 * sets zoomId plus exactly one payload (a single comment, a single praise, or a praise list) and
 * leaves the other two null, so a reader must check which getter returns non-null to learn the
 * kind of action. The setters can later fill more than one payload.
 */
package com.rennorex.ecloud.ui.workcircle.bean;

import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CirclePraiseModel;

import java.util.List;

/**
 * 圈子评论、点赞操作的数据
 */
public class OperationCircleData {

    /**
     * Boxed Long, so it can be null when callers pass null.
     */
    private Long zoomId;

    private CircleCommentModel commentModel;

    private CirclePraiseModel praiseModel;

    private List<CirclePraiseModel> praiseModels;


    public OperationCircleData(Long zoomId,CircleCommentModel commentModel){
        this.zoomId = zoomId;
        this.commentModel = commentModel;

    }

    public OperationCircleData(Long zoomId,CirclePraiseModel praiseModel) {
        this.zoomId = zoomId;
        this.praiseModel = praiseModel;
    }

    /**
     * List form of praise data; the reference is stored as given.
     */
    public OperationCircleData(Long zoomId, List<CirclePraiseModel> praiseModels) {
        this.zoomId = zoomId;
        this.praiseModels = praiseModels;
    }

    public Long getZoomId() {
        return zoomId;
    }

    public void setZoomId(Long zoomId) {
        this.zoomId = zoomId;
    }

    public CircleCommentModel getCommentModel() {
        return commentModel;
    }

    public void setCommentModel(CircleCommentModel commentModel) {
        this.commentModel = commentModel;
    }

    public CirclePraiseModel getPraiseModel() {
        return praiseModel;
    }

    public void setPraiseModel(CirclePraiseModel praiseModel) {
        this.praiseModel = praiseModel;
    }

    public List<CirclePraiseModel> getPraiseModels() {
        return praiseModels;
    }

    public void setPraiseModels(List<CirclePraiseModel> praiseModels) {
        this.praiseModels = praiseModels;
    }
}
