/*
 * Adapts a Volley success callback to an RxJava emitter, pushing each response into the Observable
 * as an Integer.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import com.android.volley.Response;

import io.reactivex.ObservableEmitter;

final class EmitIntegerListener implements Response.Listener {

    private final ObservableEmitter emitter;

    private EmitIntegerListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    static Response.Listener create(ObservableEmitter emitter) {
        return new EmitIntegerListener(emitter);
    }

    @Override
    public void onResponse(Object o) {
        // The response must be an Integer; any other type makes this cast throw
        // ClassCastException.
        emitter.onNext((Integer) o);
    }
}
