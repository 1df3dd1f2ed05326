/*
 * Supplies the data for editing a work-circle post: uploading the chosen images and publishing the
 * finished post. Uploads run on a newly started thread that passes each path in turn to one
 * CirclePhotoUpLoad, which reports back through a listener. Publishing goes through an enqueued
 * Retrofit call. Both methods report only through the given OnDataCallBack and do nothing at all
 * when it is null.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.model;

import android.content.Context;

import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CirclePublishRespModel;
import com.rennorex.communication.model.PhotoInfos;
import com.rennorex.communication.utils.CirclePhotoUpLoad;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.CircleEditContract;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleEditModel implements CircleEditContract.Model {
    @Override
    public void uploadImg(final Context context, final List<String> imgPath, final OnDataCallBack<PhotoInfos> callBack) {
        if (callBack == null) return;

        // Uploads run on a new thread, so this method returns before any file is sent, and every
        // result arrives only through the listener below.
        new Thread() {
            @Override
            public void run() {
                CirclePhotoUpLoad upLoad = new CirclePhotoUpLoad(new CirclePhotoUpLoad.UploadListener() {
                    @Override
                    public void onSuccess(String filePath) {
                        // Each successful file produces its own PhotoInfos, with filePath stored
                        // as both the nail and src values, so callBack.onSuccess can fire once per
                        // uploaded file: up to three times for three paths.
                        PhotoInfos infos = new PhotoInfos();
                        infos.setNail(filePath);
                        infos.setSrc(filePath);
                        callBack.onSuccess(infos);
                    }

                    @Override
                    public void onError() {
                        // A failure carries an empty message, so the caller cannot tell which file
                        // failed.
                        callBack.onFailed("");
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onTransferred(int percent) {

                    }
                }, context);


                // One uploader is shared by all paths, and upLoadFile is called in list order; an
                // empty list still starts the thread but produces no callback.
                for (String path : imgPath) {
                    upLoad.upLoadFile(context, path);
                }

            }
        }.start();

    }

    @Override
    public void publishMessage(CircleContentModel model, final OnDataCallBack<Integer> callBack) {
        if (callBack == null) return;
        Call<CirclePublishRespModel> call = RetrofitManager.getInstance(2).publishFriendCircle(model);
        call.enqueue(new Callback<CirclePublishRespModel>() {
            @Override
            public void onResponse(Call<CirclePublishRespModel> call, Response<CirclePublishRespModel> response) {
                CirclePublishRespModel body = response.body();
                // A post counts as published only when the body is non-null and has code 0. A
                // non-zero code or an empty body both go to onFailed with an empty message, while
                // a transport error passes on the throwable's message.
                if (body != null && body.getCode() == 0) {
                    callBack.onSuccess(body.getCode());
                } else {
                    callBack.onFailed("");
                }
            }

            @Override
            public void onFailure(Call<CirclePublishRespModel> call, Throwable t) {
                callBack.onFailed(t.getMessage());
            }
        });
    }
}
