/*
 * Base class for multipart/form-data uploads, sent by POST to GlobalConstant.Net.ATTENDANCE_BASE
 * plus a relative path. The constructor stores the form fields, the files and the listener, and
 * logs them under a random request id. When Volley asks for the body, getBody writes every field
 * part, then every file part, then the closing boundary. All parts are separated by a per-instance
 * BOUNDARY, which getBodyContentType also sends. parseNetworkResponse unpacks the
 * code/message/data JSON envelope. Only HTTP 200 with code 0 reaches the subclass's
 * handleResponse; every other outcome becomes a VolleyError.
 */
package com.rennorex.net.upload;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.config.GlobalConstant;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@NBSInstrumented
public abstract class BaseUploadRequest<T> extends Request<T> {
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * The boundary is "---------" followed by a random UUID, fixed per instance, so the body and
     * the Content-Type header always agree.
     */
    private final String BOUNDARY = "---------" + UUID.randomUUID().toString();
    private final String NEW_LINE = "\r\n";
    /**
     * Only exactly 200 counts as success, so any other 2xx status is treated as an error.
     */
    private static final int SUCCESS = 200;


    private Map<String, Object> mParams;
    private Charset mCharSet;
    private List<FileEntity> mFileEntityList;
    private Response.Listener<T> mListener;

    /**
     * The id is a UUID with its hyphens removed (32 hex characters), and it is printed in both the
     * request log and the response log.
     */
    private String requestId;//为日志生成唯一标识符号，配对请求和响应


    public BaseUploadRequest(String url, Map<String, Object> params,
                             List<FileEntity> fileEntities, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        super(Request.Method.POST, GlobalConstant.Net.ATTENDANCE_BASE + url, errorListener);
        this.mParams = params;
        this.mCharSet = Charset.defaultCharset();
        this.mFileEntityList = fileEntities;
        this.mListener = listener;

        requestId = UUID.randomUUID().toString().replaceAll("-", "");
        Gson localGson = new Gson();
        String tostr = !(localGson instanceof Gson) ? localGson.toJson(params) : NBSGsonInstrumentation.toJson(localGson, params);
        // fileEntities must not be null here, because toString is called on it before any null
        // check in multipleFileUp.
        String filesStr = fileEntities.toString();
        Logger.e(String.format("请求ID:%s\nURL:%s%s\n参数:%s,文件参数：%s", requestId, GlobalConstant.Net.ATTENDANCE_BASE, url, tostr, filesStr));
    }

    public BaseUploadRequest(String url, Map<String, Object> params,
                             FileEntity fileEntity, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        // A single file is wrapped in a one-element list, so both constructors share one
        // body-building path.
        this(url, params, addFileToList(fileEntity), listener, errorListener);
    }

    @NonNull
    private static List<FileEntity> addFileToList(FileEntity fileEntity) {
        List<FileEntity> fileEntities = new ArrayList<>();
        fileEntities.add(fileEntity);
        return fileEntities;
    }


    @Override
    protected Response<T> parseNetworkResponse(@NonNull NetworkResponse response) {
        try {
            // The response is always decoded as UTF-8, whatever charset the headers declare.
            String data = new String(response.data, "UTF-8");
            LogU.e(String.format("响应ID:%s\n响应数据：%s", requestId, data));
            if (response.statusCode == SUCCESS) {
                int responseCode = JsonUtils.jsonToInt(data, "code");
                String msg = JsonUtils.jsonToString(data, "message");
                String content = JsonUtils.jsonToString(data, "data");
                if (responseCode == 0) {
                    T result = handleResponse(responseCode, msg, content);
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // The server's message is dropped, and the listener sees only the generic
                    // localized error text.
                    return Response.error(new VolleyError(ECloudApp.i()
                            .getString(R.string.net_work_error_try_later)));
                }
            } else {
                return Response.error(new VolleyError(ECloudApp.i()
                        .getString(R.string.net_work_error_try_later)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from JSON parsing or from handleResponse end up here as a VolleyError
            // carrying the exception message.
            return Response.error(new VolleyError(e.getMessage()));
        }

    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return multipleFileUp();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("getBody error:" + e.getMessage());
        }
        // After an IOException, the body is null and only the log records the failure.
        return null;
    }

    private byte[] multipleFileUp() throws AuthFailureError, IOException {

        if ((mParams == null || mParams.size() <= 0) && (mFileEntityList == null || mFileEntityList.size() <= 0)) {
            // With neither fields nor files, this falls back to Volley's default body, which is
            // built from getParams.
            return super.getBody();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (mParams != null && mParams.size() > 0) {
            paramsFormat(bos);
        }

        if (mFileEntityList != null && mFileEntityList.size() > 0) {
            for (FileEntity fileEntity : mFileEntityList) {
                fileFormat(bos, fileEntity);
            }
        }

        // The closing delimiter is "--" + BOUNDARY + "--\r\n", and it follows the last part.
        bos.write(("--" + BOUNDARY + "--" + NEW_LINE).getBytes(mCharSet));

        return bos.toByteArray();
    }

    /**
     * Writes one file part: a header with the field name and file name, a Content-Type line made
     * of the MIME type and the charset, a blank line, the raw bytes, and a CRLF.
     */
    private void fileFormat(@NonNull ByteArrayOutputStream bos, @NonNull FileEntity fileEntity) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(BOUNDARY).append(NEW_LINE);
        sb.append("Content-Disposition: form-data; name=\"")
                .append(fileEntity.getName()).append("\";")
                .append("filename=\"").append(fileEntity.getFileName()).append("\"")
                .append(NEW_LINE);
        sb.append("Content-Type: ").append(fileEntity.getMime())
                .append(";charset=").append(mCharSet).append(NEW_LINE);
        sb.append(NEW_LINE);

        bos.write(sb.toString().getBytes(mCharSet));
        bos.write(fileEntity.getFileBytes());
        bos.write(NEW_LINE.getBytes(mCharSet));

    }

    /**
     * For field "a" = 1, this writes "--BOUNDARY\r\nContent-Disposition: form-data;
     * name=\"a\"\r\n\r\n1\r\n". A null value is written as the text "null".
     */
    private void paramsFormat(ByteArrayOutputStream bos) {
        StringBuilder sb = new StringBuilder();

        // Parts appear in the map's keySet iteration order, and all of them are written in one
        // call.
        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            sb.append("--").append(BOUNDARY).append(NEW_LINE);
            sb.append("Content-Disposition: form-data; ").append("name=\"")
                    .append(key).append("\"").append(NEW_LINE);
            sb.append(NEW_LINE);
            sb.append(value);
            sb.append(NEW_LINE);
        }
        try {
            bos.write(sb.toString().getBytes(mCharSet));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        // This carries the same BOUNDARY as the body, so the server can split the parts.
        return MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY;
    }

    /**
     * Called only when the envelope code is 0, and its result is delivered to the listener through
     * deliverResponse.
     */
    protected abstract T handleResponse(int code, String msg, String content) throws Exception;
}
