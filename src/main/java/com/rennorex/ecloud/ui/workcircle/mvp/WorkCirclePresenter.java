/*
 * Drives the work-circle feed screen. Each action reads the current user id and name, or the list
 * time bounds, from the view. It fills a request bean, passes it to the model with a callback, and
 * forwards the outcome to a matching view method. Banner loading uses an Observable from the
 * model, while every other call uses OnDataCallBack. Integer results act as status codes: 0 marks
 * success for praise and delete calls, and for a new comment any value above -1 becomes the
 * comment's id. Most entry points stop early when no view is attached or the user id is 0.
 */
package com.rennorex.ecloud.ui.workcircle.mvp;

import android.text.TextUtils;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.im.friendCircle.bean.CircleDeleteCommentModel;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.communication.model.FriendCircleQueryModel;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.WorkCircleContract;
import com.rennorex.ecloud.ui.workcircle.mvp.model.WorkCircleModel;
import com.rennorex.utils.ValidUtils;

import java.util.List;

public class WorkCirclePresenter extends BasePresenter<WorkCircleContract.Module, WorkCircleContract.View>
        implements WorkCircleContract.Presenter {

    /**
     * Supplies the model reached through getModel(); each call builds a new WorkCircleModel.
     */
    @Override
    protected WorkCircleContract.Module createModel() {
        return new WorkCircleModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadBanner() {
        if (!isViewAttached()) return;
        // Asks the model for 3 banners and subscribes only to the emitted list, which goes
        // straight to updateBannerList.
        getModel().requestBanner(3)
                .subscribe(movies -> getView().updateBannerList(movies));
    }

    @Override
    public void loadData(int tag, final int loadType) {
        if (!isViewAttached()) return;
        // Both bounds start at 0. With loadType 1 only the upper bound is set, to the view's first
        // time. With loadType 2 only the lower bound is set: for example, getLastTime() of 1500
        // gives from=1500, to=0. Any other type sends 0 for both.
        int fromTime = 0;
        int toTime = 0;
        if (loadType == 1) {
            toTime = getView().getFirstTime();
        } else if (loadType == 2) {
            fromTime = getView().getLastTime();
        }
        FriendCircleQueryModel queryModel = new FriendCircleQueryModel();
        queryModel.setFrom(fromTime);
        queryModel.setTo(toTime);

        getModel().loadData(queryModel, new OnDataCallBack<List<CircleItemModel>>() {
            @Override
            public void onSuccess(List<CircleItemModel> data) {
                // A list that ValidUtils.isValid rejects is reported through onEmpty with the
                // caller's tag. Otherwise loadType is passed back with the data, so the view can
                // tell which kind of load produced it.
                if (ValidUtils.isValid(data)) {
                    getView().updateListData(loadType, data);
                } else {
                    getView().onEmpty(tag);
                }
            }

            @Override
            public void onFailed(String msg) {
                getView().onError(tag, msg);
            }
        });
    }

    @Override
    public void loadEmoFace() {
        if (!isViewAttached()) return;
        // Only success reaches the view; a failed emoji load makes no view call.
        getModel().loadEmoFace(new OnDataCallBack<List<EmoModel>>() {
            @Override
            public void onSuccess(List<EmoModel> data) {
                getView().emoFaceList(data);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    public void addComment(int tag, Long workZoomId, String content, final CommentConfig config) {
        // A null config ends the call, because its commentType, replyUser and circlePosition are
        // all read below.
        if (!isViewAttached() || config == null) return;

        // Despite its name, pos holds the current user id. An id of 0 or an empty user name stops
        // the request before any model is built.
        final int pos = getView().getCurUserId();
        final String name = getView().getUserName();
        if (pos == 0 || TextUtils.isEmpty(name)) {
            return;
        }
        final CircleCommentModel model = new CircleCommentModel();
        model.setWorkzoomid(workZoomId);
        model.setPnuserid(pos);
        model.setPnusername(name);
        model.setPnuserimg("");
        model.setContent(content);
        // A public comment gets target id 0. A reply stores the replied user's id and name. Any
        // other type leaves both fields unset.
        if (config.commentType == CommentConfig.Type.PUBLIC) {
            model.setTopinglunid(0);
        } else if (config.commentType == CommentConfig.Type.REPLY) {
            model.setTopinglunid(Integer.valueOf(config.replyUser.getId()));
            model.setTopinglunuser(config.replyUser.getName());
        }
        getModel().addComment(model, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Any result above -1, including 0, is stored as the comment's id before the model
                // is shown at config.circlePosition. A result of -1 or lower goes to onEmpty with
                // the tag.
                if (result > -1) {
                    model.setPinglunid(result);
                    getView().updateAddComment(config.circlePosition, model);
                } else {
                    getView().onEmpty(tag);
                }
            }

            @Override
            public void onFailed(String msg) {
                getView().onError(tag, msg);
            }
        });
    }

    @Override
    public void deleteComment(final int circlePosition, final int commentPos, long workZoomId) {
        if (!isViewAttached()) return;
        int userId = getView().getCurUserId();
        // No delete request is built when the current user id is 0.
        if (userId == 0) return;

        CircleDeleteCommentModel model = new CircleDeleteCommentModel();
        model.setWorkzoomid(workZoomId);
        model.setPinglunid(commentPos);
        model.setPinglunuserid(userId);
        getModel().deleteComment(model, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Status 0 means the comment was deleted; the view gets that flag plus both
                // positions. A failed request makes no view call.
                getView().updateDeleteComment(0 == data, circlePosition, commentPos);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    public void praises(boolean isAdd, long workZoomId, final int circlePosition) {
        // Both a user id and a non-empty name are required; without them no praise request is
        // made.
        int userId = getView().getCurUserId();
        String userName = getView().getUserName();
        if (userId == 0 || TextUtils.isEmpty(userName)) return;

        CirclePraiseModel model = new CirclePraiseModel();
        model.setWorkzoomid(workZoomId);
        model.setZanuserid(userId);
        model.setZanusername(userName);
        model.setZanuserimg("");

        // isAdd picks add or delete for the same bean. The delete path also sets zanid to 0.
        if (isAdd) {
            getModel().addPraises(model, new OnDataCallBack<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    // Only status 0 updates the row at circlePosition; other codes and failures
                    // leave the view unchanged.
                    if (data == 0) getView().updateAddPraises(circlePosition);
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        } else {
            model.setZanid(0L);
            getModel().deletePraises(model, new OnDataCallBack<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    if (data == 0) getView().updateDeletePraises(circlePosition);
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        }
    }

    @Override
    public void deleteCircle(long workZoomId, final int position) {
        if (!isViewAttached()) return;
        CircleContentModel model = new CircleContentModel();
        model.setWorkzoomid(workZoomId);
        // The publisher id is taken from the view as it is, with no 0 check.
        model.setPubuserid(getView().getCurUserId());
        getModel().deleteCircle(model, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Status 0 means the post was deleted. A failed request also reports false, so
                // both callbacks answer the view for this action.
                getView().deleteCircleResult(0 == data, position);
            }

            @Override
            public void onFailed(String msg) {
                getView().deleteCircleResult(false, position);
            }
        });
    }

}
