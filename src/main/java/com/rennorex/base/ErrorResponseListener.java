/*
 * Passes a Volley request failure into an RxJava emitter as onError, which ends the stream with
 * the VolleyError itself.
 */
package com.rennorex.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.reactivex.ObservableEmitter;

final class ErrorResponseListener implements Response.ErrorListener {

    private final ObservableEmitter emitter;

    private ErrorResponseListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    static Response.ErrorListener create(ObservableEmitter emitter) {
        return new ErrorResponseListener(emitter);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        emitter.onError(error);
    }


}
