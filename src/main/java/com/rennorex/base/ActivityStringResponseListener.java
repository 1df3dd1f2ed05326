/*
 * Bridges a Volley string request into an RxJava stream by pushing each successful response body
 * to the emitter as onNext. The static create method is the only way to build one.
 */
package com.rennorex.base;

import com.android.volley.Response;

import io.reactivex.ObservableEmitter;

final class ActivityStringResponseListener implements Response.Listener<String>

{
    private final ObservableEmitter emitter;

    private ActivityStringResponseListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    static Response.Listener<String> create(ObservableEmitter emitter) {
        return new ActivityStringResponseListener(emitter);
    }


    /**
     * No onComplete is sent here, so the stream stays open after a response arrives.
     */
    @Override
    public void onResponse(String response) {
        emitter.onNext(response);
    }


}
