/*
 * Feeds the main work-circle screen with the friend-circle post list and the banner list. It
 * inherits the comment, praise, delete and emoji operations from WorkCircleOperationModel. Posts
 * come through an enqueued Retrofit call and are converted by WorkCircleHelper. Banners come
 * through a Volley request wrapped in an RxJava Observable that subscribes on the io scheduler and
 * delivers on the Android main thread.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.model;

import android.annotation.SuppressLint;

import com.rennorex.bean.Banner;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CircleRequestModel;
import com.rennorex.communication.model.FriendCircleQueryModel;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.helper.WorkCircleHelper;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.WorkCircleContract;
import com.rennorex.net.request.BannerRequest;
import com.rennorex.net.volley.VolleyProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("StaticFieldLeak")
public class WorkCircleModel extends WorkCircleOperationModel implements WorkCircleContract.Module {
    @Override
    public void loadData(FriendCircleQueryModel model, final OnDataCallBack<List<CircleItemModel>> callBack) {
        if (callBack == null) return;
        Call<CircleRequestModel> call = RetrofitManager.getInstance(2).queryFriendCircle(model);
        call.enqueue(new Callback<CircleRequestModel>() {
            @Override
            public void onResponse(Call<CircleRequestModel> call, Response<CircleRequestModel> response) {
                CircleRequestModel responseModel = response.body();
                // This follows the same convention as the personal list. Code 0 goes to
                // WorkCircleHelper, a non-zero code or a missing body is reported as success with
                // null, and only transport errors call onFailed.
                if (responseModel != null && responseModel.getCode() == 0) {
                    WorkCircleHelper.handleWorkCircleData(responseModel, callBack);
                } else {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<CircleRequestModel> call, Throwable t) {
                callBack.onFailed(t.getMessage());
            }
        });
    }

    @Override
    public Observable<List<Banner>> requestBanner(int key) {
        // Both outcomes of the banner request go through onNext: the loaded list on success and an
        // empty list on error, so a failed request shows up as no banners rather than as an error.
        // onComplete is never called here, so the stream stays open after its single item.
        return Observable.<List<Banner>>create(e -> VolleyProxy.enqueue(BannerRequest.newInstance(key, e::onNext, error -> e.onNext(new ArrayList<>()))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
