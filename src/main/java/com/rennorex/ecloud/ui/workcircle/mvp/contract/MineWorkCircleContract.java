/*
 * Declares the roles for a single user's own work-circle page. The view supplies the user id and
 * shows that user's name, album bitmap and posts. The model returns an Employee, a Bitmap and a
 * post list through callbacks.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.contract;

import android.content.Context;
import android.graphics.Bitmap;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.im.friendCircle.bean.MineCircleQueryModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.ecloud.common.OnDataCallBack;

import java.util.List;

public interface MineWorkCircleContract {
    interface View extends IBaseView {
        int getUserId();

        void updateUserName(String content);

        void updateUserAlbum(Bitmap data);

        /**
         * state is passed along with the list so the view can decide how to apply it.
         */
        void updateLoadData(int state, List<CircleItemModel> data);
    }

    interface Presenter{
        void loadName();
        void loadAlbum();
        /**
         * Paging uses a single fromTime value instead of the from/to pair used by the feed query.
         */
        void loadData(int fromTime);
    }

    interface Model extends IBaseModel {
        void loadName(int userId, OnDataCallBack<Employee> callBack);

        void loadAlbum(Context context, int userId, OnDataCallBack<Bitmap> callBack);

        void loadData(MineCircleQueryModel model, OnDataCallBack<List<CircleItemModel>> callBack);
    }
}
