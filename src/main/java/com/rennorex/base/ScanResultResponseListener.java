/*
 * Bridges a Volley request whose response is already parsed into a ScanResultBean, pushing each
 * result to the emitter as onNext. The static create method is the only way to build one.
 */
package com.rennorex.base;

import com.android.volley.Response;
import com.rennorex.bean.ScanResultBean;

import io.reactivex.ObservableEmitter;

final class ScanResultResponseListener implements Response.Listener<ScanResultBean> {

    private final ObservableEmitter emitter;

    private ScanResultResponseListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    static Response.Listener<ScanResultBean> create(ObservableEmitter emitter) {
        return new ScanResultResponseListener(emitter);
    }

    /**
     * No onComplete is sent here, so the stream stays open after a response arrives.
     */
    @Override
    public void onResponse(ScanResultBean response) {
        emitter.onNext(response);
    }


}
