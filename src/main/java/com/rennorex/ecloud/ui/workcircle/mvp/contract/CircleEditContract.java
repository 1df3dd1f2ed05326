/*
 * Declares the roles for composing a work-circle post. The view gives the author's id and name and
 * receives a publish flag and an emoji list. The model sends post content and uploads images.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.contract;

import android.content.Context;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.communication.model.PhotoInfos;
import com.rennorex.ecloud.common.OnDataCallBack;

import java.util.List;

public interface CircleEditContract {
    interface View extends IBaseView {
        String getUserName();

        int getCurUserId();

        void publishMessageResult(boolean isSuccess);

        void emoFaceList(List<EmoModel> emoModelList);
    }

    interface Presenter {
        void publishWorkZoom(String text, List<String> imgSrcList);

        void loadEmoFace();

        void removeCircleOldFile();
    }

    interface Model extends IBaseModel {
        void publishMessage(final CircleContentModel model, OnDataCallBack<Integer> callBack);

        /**
         * Takes local image paths plus a Context, and returns PhotoInfos through the callback.
         */
        void uploadImg(Context context, List<String> imgSrcList, OnDataCallBack<PhotoInfos> callBack);

    }
}
