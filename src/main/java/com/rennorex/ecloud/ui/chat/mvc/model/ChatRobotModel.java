/*
 * Wraps each chat-service backend call in an RxJava Observable so that callers get results on the
 * Android main thread. Most methods follow one pattern. Inside Observable.create, a request object
 * is built with a success listener that forwards to onNext and an error listener that forwards to
 * onError, and the request is handed to VolleyProxy.enqueue. subscribeOn(io) runs that setup off
 * the main thread, and observeOn(mainThread) moves delivery back to it. getVoiceToken instead
 * calls OkHttp directly and writes the token to shared preferences. isArtificialService writes its
 * result into the ECloudApp and BaseApplication singletons rather than emitting it.
 */
package com.rennorex.ecloud.ui.chat.mvc.model;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rennorex.base.BaseApplication;
import com.rennorex.communication.ECloudApp;
import com.rennorex.config.Dictionaries;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotInfo;
import com.rennorex.ecloud.ui.chat.bean.QuickReply;
import com.rennorex.ecloud.ui.chat.bean.WelcomeInfo;
import com.rennorex.ecloud.ui.chat.mvc.model.request.ArtificialRealIdRequestBase;
import com.rennorex.ecloud.ui.chat.mvc.model.request.EndArtificialConversationRequestBase;
import com.rennorex.ecloud.ui.chat.mvc.model.request.EvaluationArtificialServiceRequest;
import com.rennorex.ecloud.ui.chat.mvc.model.request.ITEvaluateRequest;
import com.rennorex.ecloud.ui.chat.mvc.model.request.QuickReplyRequest;
import com.rennorex.ecloud.ui.chat.mvc.model.request.RobotListRequestBase;
import com.rennorex.ecloud.ui.chat.mvc.model.request.RobotWelcomeInfoRequest;
import com.rennorex.ecloud.ui.chat.mvc.model.request.SwitchServiceRequest;
import com.rennorex.ecloud.ui.chat.mvc.model.request.ToArtificialServiceRequestBase;
import com.rennorex.ecloud.ui.chat.mvc.model.request.VoiceTranscriptionRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds no fields, so every call builds a fresh request and no state carries over between calls on
 * one instance.
 */
public class ChatRobotModel {

    /**
     * Asks whether the user is in a human-agent session and records the answer in application-wide
     * state through ECloudApp and BaseApplication; the error listener only logs.
     */
    public Observable<Boolean> isArtificialService(String loginId, String userId) {
        return Observable
                .<Boolean>create(
                        emitter -> VolleyProxy.enqueue(
                                ArtificialRealIdRequestBase.newInstance(loginId, userId,

                                        response -> {
                                            LogU.e("查询是否人工客服 设置客服ID：" + response);
                                            // Only a numeric response is passed to
                                            // Integer.valueOf. For example, "12" sets the chat
                                            // service id to 12, while a non-numeric body leaves
                                            // the stored id as it was.
                                            if(Utils.isNumber(response)){
                                                ECloudApp.i().serChatServiceId(
                                                        Integer.valueOf(response));
                                            }
                                            // The flag is false only for exactly "0". So "12"
                                            // gives true, "0" gives false, and an empty or
                                            // non-numeric body also gives true.
                                            BaseApplication.getApplication().setArtificial(!TextUtils.equals("0", response));

                                        }, error -> LogU.e("查询是否人工客服报错：" + error.getMessage()))
                        )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WelcomeInfo> getWelcomeInfo(String loginId, String userId) {
        return Observable
                .<WelcomeInfo>create(emitter -> {
                    // The cast gives the lambda a target type, so the response arrives typed as
                    // WelcomeInfo before onNext. The variable is declared raw, so it can be passed
                    // to the request factory as is.
                    Response.Listener listener = (Response.Listener<WelcomeInfo>) response -> emitter.onNext(response);

                    // A Volley error goes to onError, which ends the stream for the subscriber;
                    // success only calls onNext and never completes the stream.
                    VolleyProxy.enqueue(
                            RobotWelcomeInfoRequest.newInstance(loginId, userId,
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Asks the backend to hand the conversation to a human agent and emits the server's reply
     * string unparsed, so the subscriber must interpret it.
     */
    public Observable<String> toArtificialService(String loginId, String userId) {
        return Observable
                .<String>create(emitter -> {
                    Response.Listener listener = (Response.Listener<String>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            ToArtificialServiceRequestBase.newInstance(loginId, userId,
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends no user identifiers and emits the whole robot list as a single item.
     */
    public Observable<List<ChatRobotInfo>> getRobotInfo() {
        return Observable
                .<List<ChatRobotInfo>>create(emitter -> {
                    Response.Listener listener = (Response.Listener<List<ChatRobotInfo>>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            RobotListRequestBase.newInstance(
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * roomId names the human-agent conversation to close; it is sent alongside the same loginId
     * and userId the other calls use.
     */
    public Observable<String> endArtificialConversation(String loginId, String userId, String roomId) {
        return Observable
                .<String>create(emitter -> {
                    Response.Listener listener = (Response.Listener<String>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            EndArtificialConversationRequestBase.newInstance(loginId, userId, roomId,
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same listener-to-emitter bridge as the other String calls, emitting one reply per
     * request or an error.
     */
    public Observable<String> sendSwitchService(String loginId, String userId) {
        return Observable
                .<String>create(emitter -> {
                    Response.Listener listener = (Response.Listener<String>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            SwitchServiceRequest.newInstance(loginId, userId,
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Requests the evaluation step for the human-agent service and passes the raw reply string
     * through.
     */
    public Observable<String> evaluationArtificialService(String loginId, String userId) {
        return Observable
                .<String>create(emitter -> {
                    Response.Listener listener = (Response.Listener<String>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            EvaluationArtificialServiceRequest.newInstance(loginId, userId,
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other calls, this one takes a rating level, free text and an
     * ITEvaluateRequestModel, all passed straight to ITEvaluateRequest.
     */
    public Observable<String> evaluationITService(int levelId, String evaluateContent, ITEvaluateRequestModel model) {
        return Observable
                .<String>create(emitter -> {
                    Response.Listener listener = (Response.Listener<String>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            ITEvaluateRequest.newInstance(levelId, evaluateContent, model, listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches an access token with a client-credentials GET, saves it with a time value, and emits
     * it. Any failure becomes onError.
     */
    public Observable<String> getVoiceToken() {
        return Observable
                .<String>create(subscriber -> {
                    String tokenUrl = "http://openapi.baidu.com/oauth/2.0/token";
                    String url = String.format("%s?grant_type=client_credentials&client_id=%s&client_secret=%s", tokenUrl, "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY");
                    LogU.e("URL:    " + tokenUrl);
                    // Creates a new OkHttpClient on every call; the request is a plain GET
                    // carrying the query string built above.
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    final Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    Call call = mOkHttpClient.newCall(request);
                    // enqueue runs the HTTP call on OkHttp's own threads, so the callbacks below
                    // run there and not on the io scheduler; observeOn still moves emissions to
                    // the main thread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogU.e(e.getMessage());
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            // Both strings start empty, so an unreadable result fails the isValid
                            // check and falls through to the error below.
                            String result = "";
                            String token = "";
                            // The body is consumed once as a string; a second read of the same
                            // response would not return it again.
                            result =response.body().string();
                            LogU.e("百度Token响应");
                            if(ValidUtils.isValid(result)){
                                token= JsonUtils.jsonToString(result,"access_token");
                                if(ValidUtils.isValid(token)){
                                    //保存Token到SP
                                    SharedPreferences sharedPreferences  =  ECloudApp.i().getSharedPreferences(Dictionaries.PACKAGE_NAME,Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor =  sharedPreferences.edit();
                                    editor.putString("baidu_token", token);
                                    // The stored time is DateUtils.getCurrentTimeStamp() divided
                                    // by 100 using integer division, so any code reading
                                    // "baidu_token_time" must compare it on the same scale.
                                    editor.putLong("baidu_token_time",(DateUtils.getCurrentTimeStamp()/100));
                                    editor.apply();
                                    // The return skips the fallback error below, so each response
                                    // ends in exactly one of onNext or onError.
                                    subscriber.onNext(token);
                                    return;
                                }
                            }
                            // An invalid body, or one whose access_token field is missing or
                            // invalid, ends in a NetworkErrorException with an empty message.
                            subscriber.onError(new NetworkErrorException(""));
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the voice data, its size and the caller-supplied token, and emits the list of strings
     * that VoiceTranscriptionRequest delivers.
     */
    public Observable<List<String>> voiceTranscription(String currentToken,String voiceString,int voiceSize) {
        return Observable
                .<List<String>>create(emitter -> {
                    Response.Listener listener = (Response.Listener<List<String>>) response -> emitter.onNext(response);

                    VolleyProxy.enqueue(
                            VoiceTranscriptionRequest.newInstance(currentToken,voiceString,voiceSize,
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no parameters from here and emits the single QuickReply object that QuickReplyRequest
     * delivers.
     */
    public Observable<QuickReply> getQuickReplyList() {
        return Observable
                .<QuickReply>create(emitter -> {
                    Response.Listener listener = (Response.Listener<QuickReply>) response -> emitter.onNext(response);
                    VolleyProxy.enqueue(
                            QuickReplyRequest.newInstance(
                                    listener,
                                    error -> emitter.onError(error))
                    );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
