/*
 * Maps join replies the same way as BaseSubscriber but over a raw BaseResponse. The result
 * therefore reaches onSuccess and onFailed as a plain Object whose type the receiver must check.
 * It reuses BaseSubscriber.NETWORK_ERROR and logs nothing.
 */
package com.cydelix.http.subscriber;

import com.cydelix.http.biz.resp.BaseResponse;
import com.cydelix.net.http.HttpErrorCode;

import rx.Subscriber;

/**
 * Receives the reply to a join request: its result is the call string on success; on a failure
 * the result carries the details (or, for 52229, the required app version).
 */
public abstract class JoinConferSubscriber extends Subscriber<BaseResponse> {

    public abstract void onSuccess(Object result);

    public abstract void onFailed(int code, String message, Object data);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Any error, whatever its cause, becomes 1001 with no data.
        onFailed(BaseSubscriber.NETWORK_ERROR, HttpErrorCode.getCodeMessage(BaseSubscriber.NETWORK_ERROR), null);
    }

    @Override
    public void onNext(BaseResponse response) {
        if (response == null) {
            onFailed(BaseSubscriber.NETWORK_ERROR, HttpErrorCode.getCodeMessage(BaseSubscriber.NETWORK_ERROR), null);
        } else if (HttpErrorCode.isSuccess(response.getStatus())) {
            onSuccess(response.getResult());
        } else {
            // The failed reply's result is passed on as data, for example the result of a 52229
            // reply.
            onFailed(response.getStatus(), HttpErrorCode.getCodeMessage(response.getStatus()), response.getResult());
        }
    }
}
