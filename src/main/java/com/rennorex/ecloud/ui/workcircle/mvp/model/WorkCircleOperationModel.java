/*
 * Carries out actions on work-circle posts: adding and deleting comments, praising and cancelling
 * praise, deleting a post, and building the emoji pages for the input panel. Each server action
 * enqueues a Retrofit call and turns the response into an integer for onSuccess, using -1 when the
 * response has no body. Network errors go to onFailed with the throwable's message. The emoji
 * pages are built synchronously from two constant face arrays. WorkCircleModel extends this class,
 * so the main list screen shares these operations.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.model;

import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.im.friendCircle.bean.CircleDeleteCommentModel;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.CirclePublishRespModel;
import com.rennorex.communication.model.CommentPublishRespModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.WorkCircleOperationContract;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkCircleOperationModel implements WorkCircleOperationContract.Model {
    /**
     * On code 0 this yields the new comment's id from getPinglunid. Any other code or an empty
     * body yields -1, so unlike the delete and praise methods, a non-zero server code is not
     * passed on to the caller.
     */
    @Override
    public void addComment(CircleCommentModel model, final OnDataCallBack<Integer> back) {
        if (back == null) return;

        Call<CommentPublishRespModel> call = RetrofitManager.getInstance(2).commentFriendCircle(model);
        call.enqueue(new Callback<CommentPublishRespModel>() {
            @Override
            public void onResponse(Call<CommentPublishRespModel> call, Response<CommentPublishRespModel> response) {
                CommentPublishRespModel commentPublishRespModel = response.body();
                if (commentPublishRespModel != null && commentPublishRespModel.getCode() == 0) {
                    back.onSuccess(commentPublishRespModel.getPinglunid());
                } else {
                    back.onSuccess(-1);
                }
            }

            @Override
            public void onFailure(Call<CommentPublishRespModel> call, Throwable t) {
                back.onFailed(t.getMessage());
            }
        });
    }

    /**
     * The server's code is passed through unchanged, so 0 means success and any other value is the
     * server's own failure code, while -1 stands for an empty body.
     */
    @Override
    public void deleteComment(CircleDeleteCommentModel model, final OnDataCallBack<Integer> back) {
        RetrofitManager.getInstance(2).deleteCommentFriendCircle(model).enqueue(new Callback<CirclePublishRespModel>() {
            @Override
            public void onResponse(Call<CirclePublishRespModel> call, Response<CirclePublishRespModel> response) {
                CirclePublishRespModel commentPublishRespModel = response.body();
                if (commentPublishRespModel != null) {
                    back.onSuccess(commentPublishRespModel.getCode());
                } else {
                    back.onSuccess(-1);
                }
            }

            @Override
            public void onFailure(Call<CirclePublishRespModel> call, Throwable t) {
                back.onFailed(t.getMessage());
            }
        });
    }

    /**
     * The result mapping matches deleteComment: the body's code, or -1 when there is no body.
     */
    @Override
    public void addPraises(CirclePraiseModel model, final OnDataCallBack<Integer> back) {
        RetrofitManager.getInstance(2).praiseFriendCircle(model).enqueue(new Callback<CirclePublishRespModel>() {
            @Override
            public void onResponse(Call<CirclePublishRespModel> call, Response<CirclePublishRespModel> response) {
                CirclePublishRespModel commentPublishRespModel = response.body();
                if (commentPublishRespModel != null) {
                    back.onSuccess(commentPublishRespModel.getCode());
                } else {
                    back.onSuccess(-1);
                }
            }

            @Override
            public void onFailure(Call<CirclePublishRespModel> call, Throwable t) {
                back.onFailed(t.getMessage());
            }
        });
    }

    /**
     * This mirrors addPraises through the cancel-praise endpoint, with the same mapping of code or
     * -1.
     */
    @Override
    public void deletePraises(CirclePraiseModel model, final OnDataCallBack<Integer> back) {
        RetrofitManager.getInstance(2).cancelPraiseFriendCircle(model).enqueue(new Callback<CirclePublishRespModel>() {
            @Override
            public void onResponse(Call<CirclePublishRespModel> call, Response<CirclePublishRespModel> response) {
                CirclePublishRespModel commentPublishRespModel = response.body();
                if (commentPublishRespModel != null) {
                    back.onSuccess(commentPublishRespModel.getCode());
                } else {
                    back.onSuccess(-1);
                }
            }

            @Override
            public void onFailure(Call<CirclePublishRespModel> call, Throwable t) {
                back.onFailed(t.getMessage());
            }
        });
    }

    /**
     * Reports the body's code, or -1 when there is no body, and returns at once if callBack is
     * null.
     */
    @Override
    public void deleteCircle(CircleContentModel model, final OnDataCallBack<Integer> callBack) {
        if (callBack == null) return;
        RetrofitManager.getInstance(2).deleteFriendCircle(model).enqueue(new Callback<CirclePublishRespModel>() {
            @Override
            public void onResponse(Call<CirclePublishRespModel> call, Response<CirclePublishRespModel> response) {
                CirclePublishRespModel body = response.body();
                if (body != null) {
                    callBack.onSuccess(body.getCode());
                } else {
                    callBack.onSuccess(-1);
                }
            }

            @Override
            public void onFailure(Call<CirclePublishRespModel> call, Throwable t) {
                callBack.onFailed(t.getMessage());
            }
        });
    }

    /**
     * Splits the common faces into pages of 25 tagged type 0 and the second face set into pages of
     * 8 tagged type 1. The common pages come first, and all pages are delivered together in one
     * synchronous onSuccess call.
     */
    @Override
    public void loadEmoFace(OnDataCallBack<List<EmoModel>> back) {
        if (back == null) return;
        List<EmoModel> emos = new ArrayList<>();

        List<Integer> cEmo = new ArrayList<>();

        for (int i : ConstantModel.common_face_array) {
            cEmo.add(i);
        }

        int itemCount = 25;
        int faceNum = cEmo.size();
        // The page count is the ceiling of faceNum / itemCount. For example, 60 faces give 60 / 25
        // = 2 with remainder 10, so count becomes 3.
        int count = faceNum / itemCount;

        if (faceNum % itemCount > 0) {
            count++;
        }

        for (int i = 0; i < count; i++) {
            int startIndex = i * itemCount;
            int endIndex = (i + 1) * itemCount;
            List<Integer> emoChild;

            // The last page takes whatever remains, so with 60 faces page index 2 spans indices 50
            // to 60 and holds 10 faces, while every earlier page holds exactly itemCount. An empty
            // array gives count 0 and no pages.
            if (i + 1 == count) {
                // subList returns a view backed by cEmo, so each page shares storage with this
                // local list instead of holding a separate copy.
                emoChild = cEmo.subList(startIndex, cEmo.size());
            } else {
                emoChild = cEmo.subList(startIndex, endIndex);
            }

            EmoModel model = new EmoModel();
            model.setEmos(emoChild);
            model.setEmoType(0);
            emos.add(model);
        }

        List<Integer> bEmo = new ArrayList<>();

        for (int i = 0; i < ConstantModel.niu_face_array.length; i++) {
            bEmo.add(ConstantModel.niu_face_array[i]);
        }

        // The second face set reuses the same counters with a page size of 8. For example, 20
        // faces give two full pages plus one page of 4.
        itemCount = 8;
        faceNum = bEmo.size();
        count = faceNum / itemCount;

        if (faceNum % itemCount > 0) {
            count++;
        }

        for (int i = 0; i < count; i++) {
            int startIndex = i * itemCount;
            int endIndex = (i + 1) * itemCount;
            List<Integer> emoChild;

            if (i + 1 == count) {
                emoChild = bEmo.subList(startIndex, bEmo.size());
            } else {
                emoChild = bEmo.subList(startIndex, endIndex);
            }

            EmoModel model = new EmoModel();
            model.setEmos(emoChild);
            // Type 1 keeps these pages apart from the type-0 common pages in the combined list.
            model.setEmoType(1);

            emos.add(model);
        }
        back.onSuccess(emos);
    }

}
