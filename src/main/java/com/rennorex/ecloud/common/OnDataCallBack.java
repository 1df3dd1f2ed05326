/*
 * Result callback with data on success or an error message on failure.
 */
package com.rennorex.ecloud.common;

public interface OnDataCallBack<T> {
    int SUCCESS_CODE = 0;

    void onSuccess(T t);

    void onFailed(String error);
}
