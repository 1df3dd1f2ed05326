/*
 * Extends the shared circle-operation contract with what the feed needs: banners, returned by the
 * model as an RxJava Observable, and list loading bounded by time. The view supplies its first and
 * last item times so the presenter can build the query window.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.contract;

import com.rennorex.bean.Banner;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.FriendCircleQueryModel;
import com.rennorex.ecloud.common.OnDataCallBack;

import io.reactivex.Observable;

import java.util.List;

public interface WorkCircleContract {

    interface View extends WorkCircleOperationContract.View {
        void updateBannerList(List<Banner> bannerList);

        // 根据起始时间获取列表数据
        int getFirstTime();

        int getLastTime();

        // 刷新列表数据
        void updateListData(int dataType, List<CircleItemModel> listData);

    }

    interface Presenter extends WorkCircleOperationContract.Presenter {
        void loadBanner();

        /**
         * In WorkCirclePresenter, dataType 1 uses getFirstTime as the upper bound and 2 uses
         * getLastTime as the lower bound.
         */
        void loadData(int tag, int dataType);
    }

    interface Module extends WorkCircleOperationContract.Model {
        Observable<List<Banner>> requestBanner(int num);

        void loadData(FriendCircleQueryModel model, OnDataCallBack<List<CircleItemModel>> callBack);
    }
}
