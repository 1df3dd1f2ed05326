/*
 * Wraps a single HttpURLConnection behind a step-by-step, status-code API. Callers are expected to
 * call the methods in this order: connect, which only stores scheme, host and port, then
 * openRequest, then writeData and closeRequest for request bodies, then getResponseHeader and
 * readData, and finally disconnect. The connection and both streams are instance fields shared
 * across these calls, so each object handles one request at a time. Methods report failure with
 * return codes instead of exceptions.
 */
package com.sellelor.calendarsdk.file;

import android.text.TextUtils;

import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Operation of WEB API
 */
@NBSInstrumented
public class HttpFuncHelper {
    private static final String TAG = HttpFuncHelper.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static final String HEADER_RESPONSE_CODE = "Status-Code";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";

    private HttpURLConnection conn;
    private DataOutputStream outStream;
    private BufferedInputStream inStream;

    private String scheme = "http";
    private String serverHost;
    private int serverPort;

    public static HttpFuncHelper newInstance() {
        LogUtil.d(TAG, "newInstance->");
        return new HttpFuncHelper();
    }

    public long init() {
        LogUtil.d(TAG, "init->");
        return 0L;
    }

    public long connect(String scheme, String serverHost, int port) {
        LogUtil.i(TAG, "connect->start scheme = %s, serverHost = %s, port = %d", scheme, serverHost, port);
        if (!TextUtils.isEmpty(scheme)) {
            // An empty or null scheme leaves the current scheme unchanged, which is "http" unless
            // an earlier call set another value.
            this.scheme = scheme;
        }
        this.serverHost = serverHost;
        this.serverPort = port;

        LogUtil.i(TAG, "connect->end");
        return 0;
    }

    public long openRequest(String path, String method,
                            List<NameValuePair> requestProperty) {
        // The return code stays 11 for a malformed URL or a bad method, becomes 33 for any other
        // exception, and is 0 on success.
        long retValue = 11;
        String serverURL = scheme + "://" + serverHost + ((serverPort > 0) ? (":" + serverPort) : "") + path;
        LogUtil.i(TAG, "openRequest->start serverURL = %s", serverURL);
        try {
            URL url = new URL(serverURL);
            conn = (HttpURLConnection) NBSInstrumentation
                            .openConnection(url
                                            .openConnection());
            conn.setReadTimeout(20000);
            conn.setUseCaches(false);
            conn.setRequestMethod(method);

            // Headers must be set before conn.connect() below. HttpURLConnection rejects request
            // properties once the connection is open.
            setRequestHeader(requestProperty);

            if ("GET".equals(method)) {
                conn.connect();
            } else if ("POST".equals(method)) {
                conn.setDoInput(true);
                conn.setDoOutput(true);
            }

            LogUtil.i(TAG, "openRequest-> success, serverURL = %s, method = %s", serverURL, method);
            retValue = 0;
        } catch (MalformedURLException e) {
            LogUtil.w(TAG, "openRequest->create URL instance error, the pattern of url(%s) not valid!", serverURL);
        } catch (ProtocolException e) {
            LogUtil.w(TAG, "openRequest->set Request Method error", e);
        } catch (Exception e) {
            LogUtil.w(TAG, "openRequest->openConnection error", e);
            retValue = 33;
        }

        LogUtil.i(TAG, "openRequest->end, errorCode = %d", retValue);
        return retValue;
    }

    public long writeData(byte[] buffer, int length) {
        int errorCode = 1;
        LogUtil.i(TAG, "writeData->start, dataLength = %d", length);
        try {
            if (outStream == null) {
                // The output stream is created on the first write and reused by later calls until
                // closeRequest or disconnect clears it. Each call writes the first length bytes of
                // buffer and returns 0, or 1 on any exception.
                outStream = new DataOutputStream(conn.getOutputStream());
            }

            outStream.write(buffer, 0, length);

            LogUtil.d(TAG, "writeData->write data. dataLength = %d", length);

            errorCode = 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "writeData->exception:", e);
        }

        LogUtil.i(TAG, "writeData->end, errorCode = %d", errorCode);
        return errorCode;
    }

    public long closeRequest() {
        LogUtil.i(TAG, "closeRequest->start");
        if (outStream != null) {
            try {
                outStream.close();
            } catch (Exception e) {

            }
            outStream = null;
        }
        // Closing the output stream ends the request body. The connection stays open so the
        // response can still be read.
        System.gc();

        LogUtil.i(TAG, "closeRequest->end");
        return 0;
    }

    public String getResponseHeader(String headerName) {
        LogUtil.i(TAG, "getResponseHeader->start key = %s", headerName);
        String value = "";
        // "Status-Code" and "Content-Length" are answered from the connection's parsed values
        // instead of raw headers. A failed status read gives "0", and an unknown length gives
        // "-1". Other names come from getHeaderField and can be null.
        if (HEADER_RESPONSE_CODE.equals(headerName)) {
            value = String.valueOf(getResponseCode());
        } else if (HEADER_CONTENT_LENGTH.equals(headerName)) {
            value = String.valueOf(getContentLength());
        } else {
            value = conn.getHeaderField(headerName);
        }
        LogUtil.i(TAG, "getResponseHeader->end key = %s, value = %s", headerName, value);
        return value;
    }

    public int readData(byte[] buffer, int length) {
        LogUtil.i(TAG, "readData->start dataLength = %d", length);

        int result = -1;

        try {
            if (inStream == null) {
                inStream = new BufferedInputStream(conn.getInputStream());
            }

            int dataLength = 0;
            int readLen = 0;
            // Keeps reading until length bytes fill the buffer or the stream ends. For example,
            // with length 4096 and reads of 1000 then 3096, it returns 4096. If the stream ends
            // after 1000 bytes, it returns 1000, and 0 means end of stream. The method returns -1
            // only on an exception.
            do {
                int left = length - dataLength;
                readLen = inStream.read(buffer, dataLength, left);
                if (readLen != -1) {
                    LogUtil.d(TAG, "readData->process len = %d, left = %d", readLen, left);
                    dataLength += readLen;
                } else {
                    break;
                }
            } while (dataLength != length);

            if (readLen == -1 && dataLength == 0) {
                dataLength = 0;
            }
            LogUtil.d(TAG, "readData->success, readlength = %d", dataLength);
            result = dataLength;
        } catch (Exception e) {
            LogUtil.e(TAG, "readData->exception: ", e);
        }

        LogUtil.i(TAG, "readData->end read length = %d", result);
        return result;
    }

    public long disconnect() {
        LogUtil.i(TAG, "disconnect->start");
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "disconnect->inStream exception: %s", e.getMessage());
            } finally {
                // Each field is cleared in finally, so a failed close still lets the next request
                // create fresh streams.
                inStream = null;
            }
        }
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "disconnect->outStream exception: %s", e.getMessage());
            } finally {
                outStream = null;
            }
        }
        if (conn != null) {
            conn.disconnect();
            conn = null;
        }
        System.gc();

        LogUtil.i(TAG, "disconnect->end");
        return 0L;
    }

    public long unInit() {
        LogUtil.d(TAG, "unInit");
        return 0L;
    }

    private int getResponseCode() {
        // Stays 0 if reading the status throws an IOException.
        int responseCode = 0;

        try {
            responseCode = conn.getResponseCode();
            LogUtil.d(TAG, "getResponseCode->responseCode = %d", responseCode);
        } catch (IOException e) {
            LogUtil.e(TAG, "getResponseCode->exception", e);
        }

        return responseCode;
    }

    private int getContentLength() {
        return conn.getContentLength();
    }

    private void setRequestHeader(List<NameValuePair> requestProperty) {
        if (requestProperty != null) {
            for (NameValuePair pair : requestProperty) {
                // A Content-Length entry is not sent as a header. It switches the connection to
                // fixed-length streaming with the parsed size, and an unparsable value gives 0.
                // Entries with empty names are skipped.
                if (HEADER_CONTENT_LENGTH.equals(pair.getName())) {
                    int fixLen = StringUtil.parseStringToInt(pair.getValue(), 0);
                    conn.setFixedLengthStreamingMode(fixLen);
                    LogUtil.i(TAG, "setRequestHeader->fixed length = %d", fixLen);
                } else if (!TextUtils.isEmpty(pair.getName())) {
                    conn.setRequestProperty(pair.getName(), pair.getValue());
                    LogUtil.i(TAG, "setRequestHeader->name = %s, value = %s", pair.getName(), pair.getValue());
                }
            }
        }
    }

    /**
     * Joins pairs as name=value separated by '&' with no URL encoding, dropping the trailing '&'.
     * For example, (a,1),(b,2) gives a=1&b=2. A null or empty list returns null.
     */
    public static String getRequestParamStr(List<NameValuePair> requestData) {
        if (requestData != null && requestData.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (NameValuePair pair : requestData) {
                sb.append(pair.getName()).append("=").append(pair.getValue());
                sb.append('&');
            }
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

}
