/*
 * Its one method receives success, code, message and data together in a BaseResp.
 */
package com.cydelix.sdk;

/** Receives the result of an SDK call. */
public interface TangCallback<T> {
    void onCallback(BaseResp<T> resp);
}
