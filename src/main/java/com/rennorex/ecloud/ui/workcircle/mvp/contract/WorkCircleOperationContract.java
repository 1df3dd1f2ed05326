/*
 * Holds the actions shared by circle screens: praising, commenting, loading emoji and deleting
 * posts. The view supplies the acting user's id and name and receives row updates keyed by list
 * positions. The model sends request beans and reports an Integer status or id through
 * OnDataCallBack, and the presenter turns those numbers into view updates.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.im.friendCircle.bean.CircleDeleteCommentModel;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;

import java.util.List;

public interface WorkCircleOperationContract {
    interface View  extends IBaseView{
        /**
         * In WorkCirclePresenter, an id of 0 blocks adding comments, deleting comments and
         * praising.
         */
        int getCurUserId();

        String getUserName();

        void emoFaceList(List<EmoModel> emoModelList);

        void updateAddPraises(int position);

        void updateDeletePraises(int position);

        void updateAddComment(int position, CircleCommentModel commentBean);

        /**
         * isDeleteFlag is true when the model returned status 0. The two positions are echoed back
         * exactly as the presenter received them.
         */
        void updateDeleteComment(boolean isDeleteFlag,int circlePosition,int commentPos);

        void deleteCircleResult(boolean isSuccess,int position);
    }

    interface Presenter {
        void loadEmoFace();

        void praises(boolean isAdd, long workZoomId, int circlePosition);

        /**
         * config decides whether the comment is public or a reply, and at which row it appears.
         * dataType is handed back to onEmpty or onError.
         */
        void addComment(int dataType,Long workZoomId,String content,CommentConfig config);

        void deleteComment(int circlePosition,int commentPos,long workZoomId);

        void deleteCircle(long workZoomId,int position);
    }

    interface Model extends IBaseModel{

        void loadEmoFace(OnDataCallBack<List<EmoModel>> callBack);

        /**
         * WorkCirclePresenter treats a result above -1 as the new comment's id.
         */
        void addComment(CircleCommentModel model, OnDataCallBack<Integer> callBack);

        void deleteComment(CircleDeleteCommentModel model, OnDataCallBack<Integer> callBack);

        void addPraises(CirclePraiseModel model, OnDataCallBack<Integer> callBack);

        /**
         * When sent by WorkCirclePresenter, the bean carries zanid 0 and the same circle and user
         * fields as an add.
         */
        void deletePraises(CirclePraiseModel model, OnDataCallBack<Integer> callBack);

        void deleteCircle(CircleContentModel model, OnDataCallBack<Integer> callBack);
    }
}
