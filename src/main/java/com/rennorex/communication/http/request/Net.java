/*
 * Wraps NetManager's string replies in RxJava Observables that decode a common Response envelope
 * and emit its dat part as the requested type. init hands a context to NetManager and records the
 * host. enqueue runs the request on the io scheduler and delivers results on the Android main
 * thread. Two helpers remove the xservice headers and the ts body field from copies of the request
 * data.
 */
package com.rennorex.communication.http.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.rennorex.communication.http.request.bean.response.Response;
import com.rennorex.communication.utils.L;
import com.rennorex.net.NetException;
import com.rennorex.net.NetManager;
import com.rennorex.net.Request;
import com.rennorex.utils.ValidUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述：String-based net
 */
public class Net {

    public static void init(@NonNull Context context, @NonNull String host) {
        NetManager.inst.init(context);
        Net.host = host;
    }

    public static <T> Observable<T> enqueue(@NonNull Request request, @NonNull Class<T> clz) {
        // Nothing is sent until a subscriber arrives, and each new subscription sends the request
        // again.
        return Observable.create((ObservableOnSubscribe<T>) emitter -> {
            L.test("uploadLoginInfo----request=" + new Gson().toJson(request));
            NetManager.enqueue(request, String.class).subscribe(
                    s -> {
                        try {
                            L.test("net data: '" + s + "'");
                            // A malformed JSON reply raises JsonSyntaxException from the Gson
                            // parse, and the catch below turns it into onError instead of letting
                            // it escape.
                            handleResult(emitter, s, clz);
                        } catch (JsonSyntaxException e) {
                            emitter.onError(e);
                        }
                    },
                    emitter::onError);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static String host;
    /* 处理请求头 */
    private static Map<String, String> preHandleHeader(Map<String, String> oriHeader) {
        // A map that is not valid is returned as is; otherwise a copy is edited, so the caller's
        // map keeps both entries.
        Map<String, String> header = oriHeader;
        if (ValidUtils.isValid(oriHeader)) {
            header = new HashMap<>(oriHeader);
            header.remove("xservice-dat");
            header.remove("xservice-auth");
        }
        return header;
    }
	/* 处理请求body */
    private static String preHandleBody(String oriBody) {
        String body = oriBody;
        // The quoted key is matched as text first, so only bodies that seem to carry ts are
        // parsed. Example: {"ts":5,"a":1} becomes {"a":1}.
        if (ValidUtils.isValid(oriBody) && oriBody.contains(RequestConstant.PARAM_VERSION)) {
            JsonObject jo = new Gson().fromJson(oriBody, JsonObject.class);
            jo.remove(RequestConstant.VERSION);
            body = jo.toString();
        }
        return body;
    }

    private static <T> boolean handleResult(ObservableEmitter<T> emitter, String result, Class<T> clz) {
        Gson gson = new Gson();
        // Empty replies fail before any parsing.
        if (!ValidUtils.isValid(result)) {
            emitter.onError(new NetException("response failed:\n" + result));
            return false;
        }
        Response response = gson.fromJson(result, Response.class);
        if (response.isValid()) {
            // For any class but String, dat is decoded into clz. For String, the raw dat JSON text
            // is emitted, or "" when dat is not valid.
            if (!String.class.equals(clz)) {
                JsonObject dat = response.getDat();
                T beant = gson.fromJson(dat, clz);
                emitter.onNext(beant);
            } else if (ValidUtils.isValid(response.getDat())) {
                emitter.onNext((T) response.getDat().toString());
            } else {
                emitter.onNext((T) "");
            }
        } else {
            // An envelope that fails isValid becomes an error that carries the whole reply text.
            emitter.onError(new NetException("response failed:\n" + result));
            return false;
        }
        return true;
    }

}
