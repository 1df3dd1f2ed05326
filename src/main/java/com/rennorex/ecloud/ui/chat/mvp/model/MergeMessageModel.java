/*
 * Wraps two merged-forward network requests as RxJava Observables for the chat presenter: one
 * downloads a merged message body for a given token, the other fetches auth credentials. Each
 * Observable enqueues its Volley request through VolleyProxy when it is subscribed, routes the
 * success listener to onNext and the error listener to onError, subscribes on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.rennorex.ecloud.ui.chat.mvp.model;

import com.google.gson.Gson;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgBody;
import com.rennorex.ecloud.ui.chat.mvp.contract.MergeMessageContract;
import com.rennorex.ecloud.ui.chat.mvp.model.request.AuthRequest;
import com.rennorex.ecloud.ui.chat.mvp.model.request.DownloadMergeMsgRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MergeMessageModel implements MergeMessageContract.Model {


    @Override
    public Observable<MergeMsgBody> getMergeMsgContent(String content) {
        // The request is built and enqueued only when a subscriber subscribes, because create
        // defers the lambda; each new subscription sends a new request.
        return Observable.<MergeMsgBody>create(emitter -> {
            Map<String, String> map = new HashMap<>();
            // The content argument is sent under the key "token", so input "abc" serialises to the
            // body {"token":"abc"}.
            map.put("token", content);
            VolleyProxy.enqueue(DownloadMergeMsgRequest.newInstance(NBSGsonInstrumentation.toJson(new Gson(), map),
                    emitter::onNext, emitter::onError));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getAuthToken() {
        // The value emitted here is the raw response string; AuthRequest's parseResponse also
        // stores the secret and token on the application while parsing.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(AuthRequest.newInstance(emitter::onNext,
                emitter::onError))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
