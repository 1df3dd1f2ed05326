/*
 * Sends the SDK's HTTP requests over HttpURLConnection and reports each outcome as a JSONObject
 * carrying an integer "code". sendCommonRequest and sendAPICommonRequest first check the request
 * and the network. They then get an opened, configured connection from sendRequestForConnection,
 * which writes any POST body through doOutput. The response is read through readResponse and
 * readInputStream, and the resulting JSON goes to processResponse. Timeouts, retry exceptions and
 * session-timeout codes loop back through retrySendRequest, which strips the session parameters
 * and re-enters sendCommonRequest until the request's canRetry refuses. downloadFile is a separate
 * GET path that streams the body into a local file.
 */
package com.sellelor.calendarsdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.mq.UCSSLSocketFactory;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC请求网络操作类
 */
@NBSInstrumented
public class UCConnection
{
    private static final String TAG = "UCConnection";

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and JVM
     * class initialisation makes that happen once even across threads.
     */
    private static class InstanceHolder
    {
        private static UCConnection instance = new UCConnection(MyApplication.getInstance().getContext());
    }

    /**
     * The context argument is not kept; the methods fetch the application context themselves at
     * call time.
     */
    private UCConnection(Context ctx)
    {
    }

    /**
     * 获取单例对象
     * @return 单例
     */
    public static UCConnection getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * 发送带公共参数的请求
     * @param request 请求对象
     * @return 响应json
     */
    public JSONObject sendCommonRequest(UCRequest request)
    {
        // With isSessionRequest true, user_id and session_id are added before sending. Failures
        // map to codes: null request 101, no network 170, bad URL or method 102, unknown host 180,
        // JSON error 174, other errors 171, and -1 when no connection came back.
        if (null == request)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid param of request null");
            return getSimpleResponseJson(101);
        }

        Context context = MyApplication.getInstance().getContext();
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            LogUtil.w(TAG, "sendCommonRequest->network not available");
            return getSimpleResponseJson(170);
        }

        HttpURLConnection connection = null;
        try
        {
            // sendRequestForConnection only disconnects and rethrows, so the exception type
            // reaches the catch blocks below and picks the code.
            connection = sendRequestForConnection(request, true);

            JSONObject responseJson;
            if (connection != null)
            {
                responseJson = readResponse(connection);
                // processResponse may resend the request itself and return that later response
                // instead of this one.
                responseJson = processResponse(responseJson, request);
            }
            else
            {
                responseJson = getSimpleResponseJson(-1);
            }
            return responseJson;
        }
        catch (MalformedURLException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid pattern of url: %s, exception: %s", request.getUrl(), e.getMessage());
            return getSimpleResponseJson(102);
        }
        catch (ProtocolException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid param of method: %s, exception = %s", request.getMethod(), e.getMessage());
            return getSimpleResponseJson(102);
        }
        catch (SocketTimeoutException e)
        {
            // A timeout is resent while canRetry allows it; once canRetry refuses, the caller gets
            // 171, the same code as a generic I/O failure.
            LogUtil.e(TAG, "sendCommonRequest->socket timeout, exception: %s", e.getMessage());
            // 当前请求可以重新发送
            if (request.canRetry())
            {
                // 重新设置公共参数
                return retrySendRequest(request);
            }
            else
            {
                LogUtil.i(TAG, "sendCommonRequest->request resend times too often, can't retry");
                return getSimpleResponseJson(171);
            }

        }
        catch (HttpRetryException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->http retry, exception: %s", e.getMessage());
            if (request.canRetry())
            {
                // 重新设置公共参数
                return retrySendRequest(request);
            }
            else
            {
                LogUtil.i(TAG, "sendCommonRequest->request resend times too often, can't retry");
                return getSimpleResponseJson(171);
            }
        }
        catch (UnknownHostException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->UnknownHostException", e);
            return getSimpleResponseJson(180);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->json exception", e);
            return getSimpleResponseJson(174);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "sendCommonRequest->io exception", e);
            return getSimpleResponseJson(171);
        }
        finally
        {
            // Runs after every return, including one that came back from a retry, so this
            // connection is closed even though the recursive call opened its own.
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }



    /**
     * Same flow as sendCommonRequest but with isSessionRequest false, so no user_id or session_id
     * is added. HttpRetryException and UnknownHostException have no catch of their own here and
     * end up as 171 in the generic handler. A retry from here goes through retrySendRequest and
     * therefore through sendCommonRequest.
     */
    public JSONObject sendAPICommonRequest(UCRequest request)
    {
        if (null == request)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid param of request null");
            return getSimpleResponseJson(101);
        }

        Context context = MyApplication.getInstance().getContext();
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            LogUtil.w(TAG, "sendCommonRequest->network not available");
            return getSimpleResponseJson(170);
        }

        HttpURLConnection connection = null;
        try
        {
            connection = sendRequestForConnection(request, false);

            JSONObject responseJson;
            if (connection != null)
            {
                responseJson = readResponse(connection);
                responseJson = processResponse(responseJson, request);
            }
            else
            {
                responseJson = getSimpleResponseJson(-1);
            }
            return responseJson;
        }
        catch (MalformedURLException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid pattern of url: %s, exception: %s", request.getUrl(), e.getMessage());
            return getSimpleResponseJson(102);
        }
        catch (ProtocolException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid param of method: %s, exception = %s", request.getMethod(), e.getMessage());
            return getSimpleResponseJson(102);
        }
        catch (SocketTimeoutException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->socket timeout, exception: %s", e.getMessage());
            // 当前请求可以重新发送
            if (request.canRetry())
            {
                // 重新设置公共参数
                return retrySendRequest(request);
            }
            else
            {
                LogUtil.i(TAG, "sendCommonRequest->request resend times too often, can't retry");
                return getSimpleResponseJson(171);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->json exception", e);
            return getSimpleResponseJson(174);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "sendCommonRequest->io exception", e);
            return getSimpleResponseJson(171);
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
    /**
     * 发送请求
     * @param request 请求对象
     * @param isSessionRequest 是否添加公共参数
     * @return 连接对象
     */
    public HttpURLConnection sendRequestForConnection(UCRequest request, boolean isSessionRequest) throws Exception
    {
        // Returns null rather than throwing for a null request or no network; both public callers
        // turn a null connection into code -1.
        if (null == request)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid param of request null");
            return null;
        }

        Context context = MyApplication.getInstance().getContext();
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            LogUtil.w(TAG, "sendCommonRequest->network not available");
            return null;
        }

        HttpURLConnection connection = null;
        try
        {
            // 需要添加的公共参数
            if(isSessionRequest)
            {
                // setCommonParams appends without checking for existing entries, which is why
                // retrySendRequest clears the session parameters before calling back in.
                request.setCommonParams();
            }
            LogUtil.i(TAG, "sendCommonRequest->%s", request.toString());

            // The URLConnection passes through an instrumentation wrapper before the cast, and the
            // address comes from the request's own getURL.
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(request.getURL().openConnection());
            doHttpsSet(context, connection);
            connection.setRequestMethod(request.getMethod());
            // The connect timeout is 20 s and the read timeout 30 s; exceeding either surfaces as
            // SocketTimeoutException, which the callers treat as retryable.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Asking for gzip pairs with readInputStream, which unwraps the body when
            // Content-Encoding says gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setDefaultUseCaches(false);
            connection.setDoInput(true);

            // 仅POST请求写出参数
            doOutput(connection, request);
            // At this point only a POST body has been written; readResponse reads the status later
            // through getResponseCode.
            return connection;
        }
        catch (Exception e)
        {
            // The half-built connection is closed and the exception is rethrown unchanged, so the
            // caller can still map it by type.
            LogUtil.e(TAG, "sendCommonRequest->exception", e);
            if (connection != null)
            {
                connection.disconnect();
            }

            throw e;
        }
    }
    private void doHttpsSet(Context context, URLConnection connection)
    {
        // Only HTTPS connections get the custom socket factory; plain HTTP connections keep the
        // platform defaults.
        if (connection instanceof HttpsURLConnection)
        {
            ((HttpsURLConnection) connection).setSSLSocketFactory(new UCSSLSocketFactory(NetworkUtil.createUCSSLSocketFactory(context)));
        }
    }
    /**
     * do output
     * @param connection http connection
     * @param request http request
     * @throws IOException e
     */
    private void doOutput(URLConnection connection, UCRequest request) throws IOException
    {
        // Non-POST requests return before setDoOutput, so they send no body and no Content-Length
        // header.
        if(!request.isPostMethod())
        {
            return;
        }

        connection.setDoOutput(true);

        DataOutputStream outstream = null;
        byte[] content = request.getParameterBytes();
        // Content-Length is taken from the byte array, so a null body is declared as 0 and the
        // write below is skipped.
        connection.setRequestProperty("Content-Length", String.valueOf(content == null ? 0 : content.length));
        // A request that is neither form nor JSON type gets no Content-Type header.
        if (request.isFormParamType())
        {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        }
        else if (request.isJSONParamType())
        {
            connection.setRequestProperty("Content-Type", "application/json");
        }

        try
        {
            outstream = new DataOutputStream(connection.getOutputStream());
            if (content != null)
            {
                outstream.write(content);
            }
            outstream.flush();
        }
        finally
        {
            // Close is attempted even after a failed write; a failure in close is ignored, while
            // the write exception still propagates.
            if (outstream != null)
            {
                try
                {
                    outstream.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * 读取http消息本体
     */
    private JSONObject readResponse(HttpURLConnection connection) throws JSONException, IOException
    {
        JSONObject responseJson;
        String respJsonStr = null;
        // getResponseCode sends the request if it has not gone yet and blocks for the status line;
        // only a 200 status leads to reading the body.
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK)
        {
            try
            {
                // 请求成功,解析json
                InputStream in = connection.getInputStream();
                byte[] contentBytes = readInputStream(in, connection.getContentEncoding());
                respJsonStr = new String(contentBytes, "UTF-8");

                responseJson = NBSJSONObjectInstrumentation.init(respJsonStr);
            }
            catch (JSONException e)
            {
                // A body that is not valid JSON becomes code 174, and any other read or decode
                // failure becomes 173, instead of an exception.
                LogUtil.e(TAG, "parseResponse->json exception, content = %s", respJsonStr);
                responseJson = getSimpleResponseJson(174);
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, "parseResponse->exception", e);
                responseJson = getSimpleResponseJson(173);
            }
        }
        else if(responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
        {
            // 重定向后的url
            responseJson = getSimpleResponseJson(responseCode);
            // For 301 or 302 the code is the HTTP status itself, e.g. 302. The Location header,
            // when present, is added as uc_cluster_url for the caller.
            String location = connection.getHeaderField("Location");
            if(!TextUtils.isEmpty(location))
            {
                responseJson.put("uc_cluster_url", location);
            }
        }
        else
        {
            // Any other status, e.g. 404 or 500, collapses to 178 and the body is not read.
            responseJson = getSimpleResponseJson(178);
        }

        // request_id is empty unless the server's JSON carried one; the simple error objects built
        // here have none.
        String requestId = responseJson.optString("request_id");
        try
        {
            String logString = responseJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(responseJson) : responseJson.toString();
            // The logged text is cut to 10000 characters, and a logging failure is swallowed so it
            // can't change the returned JSON.
            logString = StringUtil.subString(logString, 0, 10000);
            LogUtil.i(TAG, "readResponse->respJson = %s, requestId = %s", logString, requestId);
        }
        catch (Throwable e)
        {
            LogUtil.e(TAG, "readResponse->respJson print error. requestId = %s", requestId);
        }
        return responseJson;
    }

    /**
     * 获取http body
     * @param instream 输入流
     * @param encoding 编码方式
     * @return body
     * @throws Exception 读取失败
     */
    public static byte[] readInputStream(InputStream instream, String encoding) throws Exception
    {
        // Reads the whole stream into memory in 1024-byte chunks. A "gzip" encoding, matched
        // case-insensitively, wraps the stream, so the bytes returned are already decompressed.
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        if (encoding != null && encoding.equalsIgnoreCase("gzip"))
        {
            instream = new GZIPInputStream(instream);
        }

        try
        {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = instream.read(buffer)) != -1)
            {
                outstream.write(buffer, 0, len);
            }
            return outstream.toByteArray();
        }
        finally
        {
            // Closing the possibly gzip-wrapped stream also closes the connection's stream beneath
            // it; close errors are ignored.
            if (instream != null)
            {
                try
                {
                    instream.close();
                }
                catch (Exception e)
                {
                }
            }

            if (outstream != null)
            {
                try
                {
                    outstream.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * 处理响应消息，主要处理session超时的消息，可以重试时自动重登录后重发请求
     * @param srcRespJson 响应消息
     * @param request 请求对象
     * @return json
     */
    private JSONObject processResponse(JSONObject srcRespJson, UCRequest request)
    {
        // 当返回码为10100，但是请求中不包含session_id参数，则返回自定义的session超时错误码
        if (srcRespJson.optInt("code") == 10100)
        {
            // A 10100 becomes 10101 only when the request lacks session_id, e.g. a request sent
            // while no user was logged in. With session_id present, 10100 is returned untouched
            // and no relogin happens.
            if (!request.containsParam("session_id"))
            {
                try
                {
                    srcRespJson.put("code", 10101);
                    LogUtil.i(TAG, "sendCommonRequest->not found session_id param, return session timeout 10101");
                }
                catch (JSONException e)
                {
                    LogUtil.w(TAG, "sendCommonRequest->exception, %s", e.getMessage());
                }
            }
        }

        // The code is read again after the possible rewrite, so both a server-sent 10101 and a
        // rewritten 10100 take the relogin path.
        int errorCode = srcRespJson.optInt("code");

        // 请求参数的sessionID过期，需要重置session参数，自动登录后再次重发该条请求
        if (errorCode == 10101)
        {
            LogUtil.i(TAG, "sendCommonRequest->errorCode="+errorCode);

            //自动登录后重发此请求
            if (!request.getUrl().contains("/user/logout")) {
                // Logout requests are never resent. For other requests, the session-timeout
                // handler attempts an automatic login, and only a true result together with
                // canRetry leads to a resend; otherwise the 10101 response is returned.
                boolean autologinResult = UserMgr.getInstance().processSessionTimeout(MyApplication.getInstance().getContext());
                if (autologinResult && request.canRetry()) {
                    // 重新设置公共参数
                    return retrySendRequest(request);
                } else {
                    LogUtil.i(TAG, "processResponse->request can't retry, autologinResult: %b, resend times: %d", autologinResult, request.getResendTimes());
                }
            }
        }

        return srcRespJson;
    }

    /**
     * 获取简单的错误响应消息
     * @param errorCode 错误码
     * @return json
     */
    private JSONObject getSimpleResponseJson(int errorCode)
    {
        // Builds {"code": errorCode}; result stays null only if put throws, and in that case null
        // is returned.
        JSONObject result = null;
        try
        {
            result = new JSONObject().put("code", errorCode);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "getSimpleRespJson->unthinkable exception!!!!");
        }

        return result;
    }

    /**
     * 重置公共参数重发原来的请求
     * @param request 请求对象
     */
    private JSONObject retrySendRequest(UCRequest request)
    {
        if (request == null)
        {
            return getSimpleResponseJson(101);
        }

        // The resend count is raised before resending, so canRetry sees this attempt when the next
        // failure asks it.
        request.increatResendTimes();
        LogUtil.i(TAG, "retrySendRequest->");
        // 重新设置公共参数
        request.clearSessionParam();
        return sendCommonRequest(request);
    }



    /**
     * 从指定的url地址下载文件
     * @param url 文件url
     * @param localSavePath 本地存放地址
     */
    public JSONObject downloadFile(String url, String localSavePath, final OnTaskFinishListener<Float> finishListener)
    {
        // Unlike the request methods, there is no network check here; every failure becomes a code
        // instead: JSON 174, URL or protocol 102, anything else 171.
        if (url == null || localSavePath == null)
        {
            LogUtil.e(TAG, "downloadFile->invalid param of url = %s, localSavePath = %s", url, localSavePath);
            return getSimpleResponseJson(101);
        }

        LogUtil.i(TAG, "downloadFile->url: %s, localSavePath = %s", url, localSavePath);
        JSONObject responseJson;

        try
        {
            HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            connection.setRequestMethod("GET");
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.connect();

            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                long downloadFileSize;
                // getContentLength returns -1 when the length is unknown, and in that case the
                // progress listener is not used, since progress needs a total.
                final int totalSize = connection.getContentLength();
                if(totalSize > 0 && finishListener != null)
                {
                    downloadFileSize = FileUtil.saveFile(connection.getInputStream(), localSavePath, totalSize, finishListener);
                }
                else
                {
                    downloadFileSize = FileUtil.saveFile(connection.getInputStream(), localSavePath);
                }

                // A save of zero bytes counts as failure (173); success is code 0 plus
                // downloadFileSize.
                if(downloadFileSize > 0)
                {
                    responseJson = getSimpleResponseJson(0);
                    responseJson.put("downloadFileSize", downloadFileSize);
                }
                else
                {
                    responseJson = getSimpleResponseJson(173);
                }
            }
            else
            {
                // Any status other than 200 gives 178 without reading the body.
                responseJson = getSimpleResponseJson(178);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->json exception", e);
            responseJson = getSimpleResponseJson(174);
        }
        catch (MalformedURLException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->invalid pattern of url: %s, \n exception: %s", url, e.getMessage());
            responseJson = getSimpleResponseJson(102);
        }
        catch (ProtocolException e)
        {
            LogUtil.e(TAG, "sendCommonRequest->protocol exception = %s", e.getMessage());
            responseJson = getSimpleResponseJson(102);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "sendCommonRequest->io exception", e);
            responseJson = getSimpleResponseJson(171);
        }

        return responseJson;
    }


}
