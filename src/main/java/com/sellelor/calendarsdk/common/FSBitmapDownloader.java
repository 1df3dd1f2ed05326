/*
 * Fetches image bytes over HTTP and can write them to a file; download calls getFromHttp and
 * returns 0 for a saved file or -1 otherwise. Before reading the body, getFromHttp checks in order
 * the HTTP status, the X-Tang-Result header, and the declared length against the inherited
 * mMaxFileSize. Failures are routed to handleHttpErrorCode or handleFSErrorCode. A 404 or an
 * oversized body also calls updateHttpTriedTimes(url, 3, false), and every failure yields null.
 */
package com.sellelor.calendarsdk.common;

import android.text.TextUtils;
import android.util.Log;

import com.sellelor.calendarsdk.third.afinal.bitmap.download.SimpleDownloader;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 位图下载器
 * 从服务器地址获取位图数据, 返回码统一处理
 */
@NBSInstrumented
public class FSBitmapDownloader extends SimpleDownloader implements FSDownloader {

    private static final String TAG = "FSBitmapDownloader";

    @Override
    public int download(String urlString, String outPath) {
        // Null from getFromHttp stands for every kind of failure, so download cannot tell them
        // apart and returns -1 for each.
        byte[] bytes = getFromHttp(urlString);
        if (null != bytes) {
            boolean result = FileUtil.saveFile(bytes, outPath);
            LogUtil.i(TAG, "download->saveResult: %b", result);
            return result ? 0 : -1;
        }
        return -1;
    }

    @Override
    protected byte[] getFromHttp(String url) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "getFromHttp->Invalid param of urlString:" + url);
            return null;
        }

        HttpURLConnection connection = null;
        FlushedInputStream inputStream = null;
        try {
        	connection = (HttpURLConnection) NBSInstrumentation.openConnection((new URL(url)).openConnection());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int responseCode = connection.getResponseCode();
            // 先判断HTTP返回码
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return handleHttpErrorCode(url, connection, responseCode);
            }

            // 判断文件服务自定义返回码
            int fsErrorCode = connection.getHeaderFieldInt("X-Tang-Result", 0);
            if (fsErrorCode != 0) {
                return handleFSErrorCode(url, connection);
            }

            // 判断图片大小是否OK
            if (connection.getContentLength() > mMaxFileSize) {
                updateHttpTriedTimes(url, 3, false);
                return null;
            }

            // getContentLength returns -1 when the length is unknown, so such responses pass the
            // size check above and are read in full here.
            inputStream = new FlushedInputStream(new BufferedInputStream(connection.getInputStream(), 8 * 1024));
            ByteArrayOutputStream content = new ByteArrayOutputStream();

            int current;
            // Reads one byte per call; the 8 KB BufferedInputStream beneath serves most of these
            // from its buffer.
            while ((current = inputStream.read()) != -1) {
                content.write(current);
            }

            return content.toByteArray();
        } catch (IOException e) {
            // Asks for the status again so a 404 still updates the tried count.
            // handleHttpErrorCode returns null, so this path returns null. The log below runs only
            // when there is no connection or the second status call also fails.
            try {
                if (connection != null) {
                    return handleHttpErrorCode(url, connection, connection.getResponseCode());
                }
            } catch (IOException e2) {
                Log.e(TAG, "GetResponseCode Error - " + url + " : " + e);
            }

            Log.e(TAG, "Error in downloadBitmap - " + url + " : " + e);
        } finally {
            // Also runs after the returns above; the connection is disconnected before the stream
            // is closed, and a close failure is ignored.
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException ignoredException) {
                }
            }
        }
        return null;
    }

    /**
     * 处理HTTP协议返回码
     * @param urlString url地址
     * @param connection HttpURLConnection实例
     * @param responseCode 响应码
     * @return 始终为null
     */
    private byte[] handleHttpErrorCode(String urlString, HttpURLConnection connection, int responseCode) {
        LogUtil.i(TAG, "handleHttpErrorCode->download bitmap error, code = "
                + responseCode + ", urlString = " + urlString);
        // Only a 404 is recorded through updateHttpTriedTimes, and other codes are just logged.
        // Null is returned in every case, and getFromHttp passes it on.
        switch (responseCode) {
            case 404:
                updateHttpTriedTimes(urlString, 3, false);
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * 处理文件服务自定义返回码
     * @param urlString url地址
     * @param connection HttpURLConnection实例
     * @return 从新地址获取的数据，失败时为null
     */
    private byte[] handleFSErrorCode(String urlString, HttpURLConnection connection) {
        int errorCode = connection.getHeaderFieldInt("X-Tang-Error-Code", 0);
        LogUtil.i(TAG, "handleFSErrorCode->errorCode = %d", errorCode);
        // Code 18 leads to a fresh getFromHttp call on the URL from X-Tang-New-URL, with all the
        // same checks, and that call's result becomes this call's result. A missing header or any
        // other code gives null.
        switch (errorCode) {
            case 18: // 文件已迁移，从新地址重新获取
                String newUrl = connection.getHeaderField("X-Tang-New-URL");
                LogUtil.i(TAG, "handleFSErrorCode->newUrl = %s", newUrl);
                if (newUrl != null) {
                    return getFromHttp(newUrl);
                }
                LogUtil.w(TAG, "handleFSErrorCode->newUrl is null");
                break;
            default:
                break;
        }

        return null;
    }
}
