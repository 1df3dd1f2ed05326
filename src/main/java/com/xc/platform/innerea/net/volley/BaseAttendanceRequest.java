/*
 * Base for attendance requests. The constructor prefixes the path with the attendance base
 * address, and the final parseResponse hands the raw body to the subclass's handleResponse.
 * Subclasses therefore only parse and cannot replace that step.
 */
package com.xc.platform.innerea.net.volley;

import com.android.volley.Response;
import com.rennorex.config.GlobalConstant;
import com.rennorex.net.volley.base.BaseJsonRequest;

/**
 * 考勤接口请求：JSON 请求体发往考勤服务器（GlobalConstant.Net.ATTENDANCE_BASE + path），
 * 响应原文交给 handleResponse 解析；抛出的 NetException 以其消息作为错误返回。
 */
public abstract class BaseAttendanceRequest<T> extends BaseJsonRequest<T> {

    public BaseAttendanceRequest(int method, String path, String requestBody,
                                 Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, GlobalConstant.Net.ATTENDANCE_BASE + path, requestBody, listener, errorListener);
    }

    protected abstract T handleResponse(String response) throws Exception;

    @Override
    protected final T parseResponse(String response) throws Exception {
        return handleResponse(response);
    }
}
