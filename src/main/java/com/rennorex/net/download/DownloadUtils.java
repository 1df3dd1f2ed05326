/*
 * Downloads a URL to a file with OkHttp and reports progress, success or failure to an
 * OnDownloadListener. download builds a GET request whose Cookie header comes from
 * formatDownloadCookie, enqueues it, and in the response callback streams the body into
 * destFileDir/destFileName in 2048-byte chunks. Listener methods run on OkHttp's callback thread,
 * not the caller's. A single lazily created instance shares one OkHttpClient.
 */
package com.rennorex.net.download;

import android.support.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadUtils {
    private final OkHttpClient okHttpClient;

    private static DownloadUtils downloadUtil;

    public static DownloadUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtils();
        }
        return downloadUtil;
    }

    private DownloadUtils() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        // Passes an empty cookie, which formatDownloadCookie returns unchanged because it holds no
        // comma.
        download(url, destFileDir, destFileName, "", listener);
    }

    /**
     * @param url          下载连接
     * @param destFileDir  下载的文件储存目录
     * @param destFileName 下载文件名称
     * @param listener     下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, String cookie, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).addHeader("Cookie", formatDownloadCookie(cookie)).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                // File.delete removes the path only if it is a plain file or an empty directory; a
                // non-empty directory survives, and mkdirs then leaves it as is.
                dir.delete();
                dir.mkdirs();
                File file = new File(dir, destFileName);
                try {
                    is = response.body().byteStream();
                    // The stream is already open here, so on a non-success code the finally block
                    // still closes it after the early return.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed(new IOException("Unexpected response code " + response.code()));
                        return;
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of contentLength written so far; with total 4096, after the
                        // first 2048-byte chunk sum is 2048 and progress is 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception exception);
    }


    /**
     * Turns a JSON-like object string into a Cookie header value: braces are removed, and if a
     * comma remains, each comma-separated part loses its double quotes and gets a trailing
     * semicolon. For example {"a":"1","b":"2"} becomes a:1;b:2; while {"a":"1"}, having no comma,
     * comes back as "a":"1" with its quotes kept. A null argument throws NullPointerException at
     * the first replace.
     */
    @NonNull
    public static String formatDownloadCookie(String encrypt) {
        StringBuilder stringBuilder = new StringBuilder();
        String cookie = encrypt.replace("{", "");
        cookie = cookie.replace("}", "");
        if (!cookie.contains(",")) {
            return cookie;
        }
        String[] cookieStrs = cookie.split(",");
        for (String item : cookieStrs) {
            stringBuilder.append(item.replaceAll("\"", ""));
            stringBuilder.append(";");
        }
        return stringBuilder.toString();
    }

}
