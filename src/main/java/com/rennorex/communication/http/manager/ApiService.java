/*
 * Retrofit interface whose methods each return an unexecuted Call. RetrofitManager builds one
 * implementation per host type, so the relative paths here resolve against whichever host the
 * caller picked, and bodies are converted by the Gson converter it registers. The grouping
 * comments name the host each block is meant for; calling a method on a service built for another
 * host sends the request to that host instead.
 */
package com.rennorex.communication.http.manager;

import com.rennorex.communication.im.friendCircle.bean.CircleDeleteCommentModel;
import com.rennorex.communication.im.friendCircle.bean.MineCircleQueryModel;
import com.rennorex.communication.im.function.meeting.model.BeeUidRequestModel;
import com.rennorex.communication.im.function.meeting.model.BeeUidResModel;
import com.rennorex.communication.im.function.meeting.model.MeetingTokenRequestModel;
import com.rennorex.communication.im.function.meeting.model.MeetingTokenResModel;
import com.rennorex.communication.model.AdvRequestModel;
import com.rennorex.communication.model.AdvResModel;
import com.rennorex.communication.model.AppRequestModel;
import com.rennorex.communication.model.AppResModel;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.CirclePublishRespModel;
import com.rennorex.communication.model.CircleRequestModel;
import com.rennorex.communication.model.CloudClientParamModel;
import com.rennorex.communication.model.CloudFileResp;
import com.rennorex.communication.model.CommentPublishRespModel;
import com.rennorex.communication.model.ConfeResp;
import com.rennorex.communication.model.FriendCircleQueryModel;
import com.rennorex.communication.model.LevelScopeRequestModel;
import com.rennorex.communication.model.LevelScopeResModel;
import com.rennorex.communication.model.ResponseModel;
import com.rennorex.communication.model.ResumePermissionResModel;
import com.rennorex.communication.model.ScanRequestModel;
import com.rennorex.communication.model.TokenRequestModel;
import com.rennorex.communication.model.TokenResModel;
import com.rennorex.communication.model.WXFileUploadProgressModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The REST calls of all hosts (see HostType); each is a JSON POST relative to its host's base
 * address (Api.getHost).
 */
public interface ApiService {
    // HOME_REST
    @POST("advert/list")
    Call<AdvResModel> requestAdList(@Body AdvRequestModel model);

    /**
     * The paths have no leading slash, so Retrofit appends them to the base address's path instead
     * of replacing that path.
     */
    @POST("app/list")
    Call<AppResModel> requestAppList(@Body AppRequestModel model);

    @POST("oa/token")
    Call<TokenResModel> requestToken(@Body TokenRequestModel model);

    @POST("rank/levelscope")
    Call<LevelScopeResModel> requestLevelScope(@Body LevelScopeRequestModel model);

    // FRIEND_CIRCLE_QUERY
    @POST("friendcircle/query")
    Call<CircleRequestModel> queryFriendCircle(@Body FriendCircleQueryModel model);

    /**
     * Shares CircleRequestModel as its reply type with the full circle query; only the request
     * body, MineCircleQueryModel, differs.
     */
    @POST("friendcircle/mine")
    Call<CircleRequestModel> queryMineCircle(@Body MineCircleQueryModel model);

    @POST("friendcircle/publish")
    Call<CirclePublishRespModel> publishFriendCircle(@Body CircleContentModel model);

    /**
     * Delete reuses the publish body, CircleContentModel, and the publish reply type.
     */
    @POST("friendcircle/delete")
    Call<CirclePublishRespModel> deleteFriendCircle(@Body CircleContentModel model);

    @POST("friendcircle/praise")
    Call<CirclePublishRespModel> praiseFriendCircle(@Body CirclePraiseModel model);

    /**
     * Cancel takes the same CirclePraiseModel body as praise, so the two calls differ only in
     * path.
     */
    @POST("friendcircle/praise/cancel")
    Call<CirclePublishRespModel> cancelPraiseFriendCircle(@Body CirclePraiseModel model);

    /**
     * Unlike the other circle writes, commenting answers with CommentPublishRespModel rather than
     * CirclePublishRespModel.
     */
    @POST("friendcircle/comment")
    Call<CommentPublishRespModel> commentFriendCircle(@Body CircleCommentModel model);

    /**
     * Comment deletion has its own body type, CircleDeleteCommentModel, but shares the publish
     * reply type.
     */
    @POST("friendcircle/comment/delete")
    Call<CirclePublishRespModel> deleteCommentFriendCircle(@Body CircleDeleteCommentModel model);

    // CLOUD_FILE_MIDDLE
    @POST("cloud/clientparam")
    Call<CloudClientParamModel> requestCloudClientParam(@Body String route);

    /**
     * The cloud calls take a plain String body; the only converter registered is Gson's, so the
     * string is sent as an encoded JSON string value, quoted and escaped, rather than as raw JSON
     * text.
     */
    @POST("cloud/fileinfo")
    Call<CloudFileResp> requestCloudFIleInfo(@Body String json);

    @POST("cloud/progress")
    Call<WXFileUploadProgressModel> requestFileUploadProgress(@Body String body);

    @POST("cloud/cancel")
    Call<ConfeResp> CancelFileUploadApi(@Body String body);

    // MEETING_MIDDLE
    @POST("token")
    Call<MeetingTokenResModel> requestMeetingToken(@Body MeetingTokenRequestModel model);

    /**
     * Like the token call, this path has no prefix, so it sits directly under the meeting host's
     * base address.
     */
    @POST("beeuid")
    Call<BeeUidResModel> requestBeeUid(@Body BeeUidRequestModel model);

    // SCAN_REST
    @POST("resume/permission")
    Call<ResponseModel<String>> requestResumePermission(@Body ResumePermissionResModel model);

    /**
     * Both scan calls answer with the generic ResponseModel<String>, so their reply payload is a
     * single string.
     */
    @POST("scan/uploadScanResult")
    Call<ResponseModel<String>> uploadScanResult(@Body ScanRequestModel model);
}
