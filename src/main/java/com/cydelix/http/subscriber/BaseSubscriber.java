/*
 * Adapts an RxJava Subscriber of BaseResponse to two callbacks, so each reply ends in exactly one
 * call to onSuccess or onFailed. The status messages come from HttpErrorCode.
 */
package com.cydelix.http.subscriber;

import com.cydelix.http.biz.resp.BaseResponse;
import com.cydelix.net.http.HttpErrorCode;
import com.cydelix.net.utils.LogUtil;

import rx.Subscriber;

/**
 * Hands a server reply to onSuccess with its result when the status is 0, else to onFailed with
 * the status, its message and the result. A request that fails to reach the server reports 1001.
 */
public abstract class BaseSubscriber<T> extends Subscriber<BaseResponse<T>> {
    public static final int NETWORK_ERROR = 1001;

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message, Object data);

    /**
     * Nothing to do here, because every outcome is already reported by onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("BaseSubscriber", "request failed: " + e);
        // The exception is only logged; callers see 1001 with no data.
        onFailed(NETWORK_ERROR, HttpErrorCode.getCodeMessage(NETWORK_ERROR), null);
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // A null reply is treated like a failed request.
        if (response == null) {
            onFailed(NETWORK_ERROR, HttpErrorCode.getCodeMessage(NETWORK_ERROR), null);
        } else if (HttpErrorCode.isSuccess(response.getStatus())) {
            // On success only the result is passed, and it may be null.
            onSuccess(response.getResult());
        } else {
            onFailed(response.getStatus(), HttpErrorCode.getCodeMessage(response.getStatus()), response.getResult());
        }
    }
}
