/*
 * Contract for a pluggable HTTP client: enqueue sends a Request asynchronously and reports either
 * a value of type clazz or a NetException through callbacks; shared header and timeout constants
 * sit alongside.
 */
package com.rennorex.net.proxy;

import android.support.annotation.NonNull;

import com.rennorex.net.NetException;
import com.rennorex.net.Request;
import com.rennorex.utils.action.IAction1;

public interface INetProxy {
    String CONTENT_TYPE = "Content-Type";

    String MEDIA_TYPE_URL_ENCODE = "application/x-www-form-urlencoded; charset=utf-8";
    String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    int TIME_OUT = 10;

    <T> void enqueue(Request request, IAction1<T> onSuccess, IAction1<NetException> onFailed, @NonNull Class<T> clazz);
}
