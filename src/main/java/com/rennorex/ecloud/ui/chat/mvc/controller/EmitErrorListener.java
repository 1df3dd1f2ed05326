/*
 * Adapts a Volley error callback to an RxJava emitter, so a failed request ends the Observable
 * with its VolleyError; instances come only from the static create factory.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.reactivex.ObservableEmitter;

final class EmitErrorListener implements Response.ErrorListener {

    private final ObservableEmitter emitter;

    private EmitErrorListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    static Response.ErrorListener create(ObservableEmitter emitter) {
        return new EmitErrorListener(emitter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // After onError the emitter ignores any later onNext.
        emitter.onError(error);
    }
}
