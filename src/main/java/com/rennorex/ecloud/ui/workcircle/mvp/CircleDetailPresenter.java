/*
 * Presenter for one work circle post's detail screen. Each action checks the current user, builds
 * a request model, sends it through WorkCircleOperationModel and turns the Integer result code
 * into a view update. Deletes and praises treat 0 as success, while addComment treats any value
 * above -1 as the new comment's id. start only loads the emoticon list, and several failure
 * callbacks are empty, so the view hears nothing when those requests fail.
 */
package com.rennorex.ecloud.ui.workcircle.mvp;

import android.text.TextUtils;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.im.friendCircle.bean.CircleDeleteCommentModel;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.WorkCircleOperationContract;
import com.rennorex.ecloud.ui.workcircle.mvp.model.WorkCircleOperationModel;

import java.util.List;

public class CircleDetailPresenter extends BasePresenter<WorkCircleOperationContract.Model, WorkCircleOperationContract.View> implements WorkCircleOperationContract.Presenter {

    @Override
    protected WorkCircleOperationContract.Model createModel() {
        return new WorkCircleOperationModel();
    }

    @Override
    public void start() {
        loadEmoFace();
    }

    @Override
    public void deleteCircle(long workZoomId, final int position) {
        // Returns without sending a request when no view is attached, because the callbacks call
        // getView() directly.
        if (!isViewAttached()) {
            return;
        }
        CircleContentModel deleteModel = new CircleContentModel();
        deleteModel.setWorkzoomid(workZoomId);
        deleteModel.setPubuserid(getView().getCurUserId());
        getModel().deleteCircle(deleteModel, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Any nonzero result code, like a request failure, is reported as a failed delete
                // for the same list position.
                if (data == 0) {
                    getView().deleteCircleResult(true, position);
                } else {
                    getView().deleteCircleResult(false, position);
                }
            }

            @Override
            public void onFailed(String message) {
                getView().deleteCircleResult(false, position);
            }
        });
    }

    @Override
    public void loadEmoFace() {
        if (!isViewAttached()) {
            return;
        }
        getModel().loadEmoFace(new OnDataCallBack<List<EmoModel>>() {
            @Override
            public void onSuccess(List<EmoModel> data) {
                getView().emoFaceList(data);
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void addComment(final int tag, Long workZoomId, String content, final CommentConfig config) {
       // config supplies circlePosition for the later view update, so a null config sends nothing.
       if (!isViewAttached() || config == null){
           return;
       }
        int curUserId = getView().getCurUserId();
        String  userName = getView().getUserName();
        // A user id of 0 or an empty user name drops the request without any view callback.
        if (curUserId == 0 || TextUtils.isEmpty(userName)) {
            return;
        }
        CircleCommentModel model = new CircleCommentModel();
        model.setWorkzoomid(workZoomId);
        model.setPnuserid(curUserId);
        model.setPnusername(userName);
        model.setPnuserimg("");
        model.setContent(content);
        // PUBLIC comments use top-level id 0. REPLY comments take the reply user's id, parsed with
        // Integer.valueOf, and that user's name, so replyUser must be set for replies. A null
        // commentType sets neither field.
        if (config.commentType == CommentConfig.Type.PUBLIC) {
            model.setTopinglunid(0);
        } else if (config.commentType == CommentConfig.Type.REPLY) {
            model.setTopinglunid(Integer.valueOf(config.replyUser.getId()));
            model.setTopinglunuser(config.replyUser.getName());
        }
        getModel().addComment(model, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Example: a result of 57 is stored as the comment id, and the model goes to the
                // view for post circlePosition. A result of -1 or below reports empty for the
                // caller's tag.
                if (result > -1) {
                    model.setPinglunid(result);
                    getView().updateAddComment(config.circlePosition,model);
                } else {
                    getView().onEmpty(tag);
                }
            }

            @Override
            public void onFailed(String message) {
                getView().onError(tag, message);
            }
        });
    }

    @Override
    public void deleteComment(final int circlePosition, final int commentId, long workZoomId) {
        // Only a nonzero user id is required here; that id is sent as pinglunuserid alongside the
        // comment id.
        int curUserId = getView().getCurUserId();
        if (curUserId == 0){
            return;
        }
        CircleDeleteCommentModel model = new CircleDeleteCommentModel();
        model.setWorkzoomid(workZoomId);
        model.setPinglunid(commentId);
        model.setPinglunuserid(curUserId);
        getModel().deleteComment(model, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Result 0 is reported as a successful delete. The view gets circlePosition and
                // commentId so it can find the comment.
                getView().updateDeleteComment(result == 0 ? true : false,circlePosition,commentId);
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void praises(boolean add, long workZoomId, final int circlePosition) {
        int curUserId = getView().getCurUserId();
        String  userName = getView().getUserName();
        if (curUserId == 0 || TextUtils.isEmpty(userName)) {
            return;
        }
        CirclePraiseModel model = new CirclePraiseModel();
        model.setWorkzoomid(workZoomId);
        model.setZanuserid(curUserId);
        model.setZanusername(userName);
        model.setZanuserimg("");
        // add picks addPraises. Otherwise the same model, with zanid set to 0, goes to
        // deletePraises. In both cases the view is updated only on result 0.
        if (add) {
            getModel().addPraises(model, new OnDataCallBack<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    if (result == 0) {
                        getView().updateAddPraises(circlePosition);
                    }
                }

                @Override
                public void onFailed(String message) {

                }
            });
        } else {
            model.setZanid(0L);
            getModel().deletePraises(model, new OnDataCallBack<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    if (result == 0) {
                        getView().updateDeletePraises(circlePosition);
                    }
                }

                @Override
                public void onFailed(String message) {

                }
            });
        }
    }
}
