/*
 * Builds POST requests to the host in Net.host. Each public method starts a builder, adds headers
 * that mark a JSON call and name the action and message type, then serializes its bean with Gson
 * and attaches it. The same JSON goes out both as the body and, Base64-encoded, in a data header.
 * Callers get a built Request and send it themselves.
 */
package com.rennorex.communication.http.request;

import com.google.gson.Gson;
import com.rennorex.communication.http.request.bean.request.QueryPositionBean;
import com.rennorex.communication.http.request.bean.request.UploadLoginInfoBean;
import com.rennorex.net.Request;
import com.rennorex.utils.encrypt.Encrypt;

public class RequestFactory {

    /**
     * Custom header names the server reads. HEADER_METHOD_JSON is a header value, not a header
     * name.
     */
    public static final String HEADER_AUTH = "xservice-auth";
    public static final String HEADER_ACTION = "xservice-action";
    public static final String HEADER_DATA = "xservice-dat";
    public static final String HEADER_METHOD = "xservice-method";
    public static final String HEADER_METHOD_JSON = "json";
    public static final String HEADER_MSG = "xservice-msg";


    /***
     * 创建上传日志请求的参数
     */
    public static Request uploadLoginInfoRequest(UploadLoginInfoBean uploadLoginInfo) {
        Request.Builder builder = builder(false);
        // The action names the operation and the msg names the request type, in lower and upper
        // camel case.
        addApi(builder, "equipmentLogHandleReq", "EquipmentLogHandleReq");

        Gson gson = new Gson();
        String uploadLonginString = gson.toJson(uploadLoginInfo);
        addBody(builder, uploadLonginString);
        return builder.build();
    }

    /***
     * 创建查询位置的请求的参数
     */
    public static Request queryPositionRequest(QueryPositionBean queryPositionBean) {
        Request.Builder builder = builder(false);
        addApi(builder, "usrQueryPositionByUidReq", "UsrQueryPositionByUidReq");

        Gson gson = new Gson();
        String queryPositionString = gson.toJson(queryPositionBean);
        addBody(builder, queryPositionString);
        return builder.build();
    }

    private static Request.Builder builder() {
        // Both public factories call builder(false) directly, so this no-argument overload is not
        // on their path.
        return builder(true);
    }

    private static Request.Builder builder(boolean auth) {
        return new Request.Builder()
                .post()
                .url(Net.host);
    }

    /**
     * Must run before build(). It only adds headers and leaves the method and URL set by
     * builder().
     */
    private static void addApi(Request.Builder builder, String action, String msg) {
        builder.addHeader(HEADER_METHOD, HEADER_METHOD_JSON)
                .addHeader(HEADER_ACTION, action)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader(HEADER_MSG, msg);
    }

    private static void addBody(Request.Builder builder, String body) {
        // Base64 of the JSON goes into xservice-dat and the raw JSON into the body, so both carry
        // the same content.
        builder.addHeader(HEADER_DATA, Encrypt.base64(body))
                .body(body);
    }
}
