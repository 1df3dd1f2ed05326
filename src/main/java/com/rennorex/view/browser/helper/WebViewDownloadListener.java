/*
 * Handles WebView download requests by queueing them in the system DownloadManager with the page's
 * cookies. The file is saved into the public "CTX" folder under a name taken from
 * Content-Disposition, and it is opened once that download completes. APK URLs are instead handed
 * straight to an ACTION_VIEW intent. Each queued download registers its own broadcast receiver on
 * the application context. The receiver waits for its own download id, removes itself, checks the
 * final status, and then opens the file with OpenFile.openFile, which looks in the same CTX
 * folder. Any exception during setup is caught and only printed.
 */
package com.rennorex.view.browser.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.net.download.DownloadUtils;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewDownloadListener implements DownloadListener {
    private String fileName;
    private Activity context;
    private String currentCookie;

    public WebViewDownloadListener(Activity activity, String cookie) {
        this.context = activity;
        this.currentCookie = cookie;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // The Request constructor throws IllegalArgumentException for schemes other than http
            // or https; the catch at the end handles it.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Carries the WebView's cookies for the download URL's own host so downloads that need a login are authorised.
            String urlCookie = CookieManager.getInstance().getCookie(url);
            if (ValidUtils.isValid(urlCookie)) {
                request.addRequestHeader("Cookie", urlCookie);
            }
            request.setVisibleInDownloadsUi(true);  //在系统下载界面中可见
            // The system notification stays visible during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //允许WiFi和移动网络下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Lets the media scanner index the finished file.
            request.allowScanningByMediaScanner();

            //apk交给系统处理
            if (url.endsWith(".apk") || url.endsWith(".APK") && ValidUtils.isValid(contentDisposition)) {
                // The URL goes to whichever app handles ACTION_VIEW for it, without the cookie
                // header added above.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                return;
            }

            if (ValidUtils.isValid(fileName)) {
                fileName = "";
            }

            // The field is overwritten on every download; the receiver keeps its own copy.
            fileName = parseFileName(url, contentDisposition);

            // This path matches the request's destination: the public "CTX" folder at the external
            // storage root. Removing an older file with the same name first lets the new download
            // take that name.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CTX/", fileName);
            if (file.exists()) {
                file.delete();
            }

            request.setTitle("下载附件:" + fileName);
            request.setDestinationInExternalPublicDir("CTX", fileName);
            // If the service is null, nothing is queued and no toast is shown.
            final DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (mDownloadManager != null) {
                final long downloadId = mDownloadManager.enqueue(request);  //自动开始下载
                final String downloadName = fileName;
                // The application context is used both to register and to unregister the receiver;
                // the two calls must use the same context object.
                final Context appContext = context.getApplicationContext();
                ToastUtils.show(context, "开始下载附件...");
                // The receiver acts only on this request's download-complete broadcast, unregisters
                // itself, and opens this request's file only when the download succeeded.
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);  //注册广播接收者，监听下载状态
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Every DownloadManager completion in the system reaches this receiver.
                        // Completions for other ids are ignored, and the receiver stays
                        // registered.
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                            return;
                        }
                        // Unregistered before the status check, so failed downloads also release
                        // the receiver.
                        appContext.unregisterReceiver(this);
                        if (!isDownloadSuccessful(mDownloadManager, downloadId)) {
                            return;
                        }
                        LogU.e("打开文件：" + downloadName);

                        // The file is opened only while the activity that started the download is
                        // still alive.
                        if (ValidUtils.isValid(downloadName) && WebViewDownloadListener.this.context != null
                                && !WebViewDownloadListener.this.context.isDestroyed()
                                && !WebViewDownloadListener.this.context.isFinishing()) {
                            OpenFile.openFile(downloadName, WebViewDownloadListener.this.context);
                        }
                    }
                };
                appContext.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the single row for this id. A null cursor or an empty result gives false, and the
     * cursor is closed in every case.
     */
    private static boolean isDownloadSuccessful(DownloadManager manager, long id) {
        Cursor c = manager.query(new DownloadManager.Query().setFilterById(id));
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            c.close();
        }
    }

    /**
     * Builds a name from contentDisposition. Example: 'attachment; filename="a%20b.pdf"' gives
     * '"a%20b.pdf"123' after the millis are appended, then '"a b.pdf"123' after decoding, then "a
     * b.pdf" once the text between the quotes is kept. A null contentDisposition gets a generated
     * name.
     */
    private String parseFileName(String url, String fileData) {
        String filename;
        // Adding 9 skips past "filename=" (eight letters and '='), so the name starts at the
        // value.
        if (fileData != null && fileData.indexOf("filename") + 9 < fileData.length()) {
            // The millis go after the header value. For a quoted value they end up outside the
            // closing quote and are dropped by the quote step; for an unquoted value they stay in
            // the name.
            filename = fileData.substring(fileData.indexOf("filename") + 9) + System.currentTimeMillis();
        } else {
            filename = "file_" + System.currentTimeMillis();
        }
        LogU.e("下载文件文件名生成:" + filename);

        String urlEncode = null;
        try {
            // Decodes %xx escapes and turns '+' into a space. A malformed escape throws
            // IllegalArgumentException, which is not caught here and ends in onDownloadStart's
            // catch.
            urlEncode = URLDecoder.decode(filename, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (urlEncode == null) {
            urlEncode = "file_" + String.valueOf(System.currentTimeMillis());
        }

        // Keeps only the text between the first and the last double quote.
        if (urlEncode.contains("\"")) {
            urlEncode = urlEncode.substring(urlEncode.indexOf("\"") + 1,
                    urlEncode.lastIndexOf("\""));
        }
        // getName drops any directory part, so "../x/a.pdf" becomes "a.pdf" and the file stays
        // inside CTX.
        urlEncode = new File(urlEncode).getName();
        // An empty name, ".", or ".." would not be a usable file name, so a generated one replaces
        // it.
        if (urlEncode.isEmpty() || ".".equals(urlEncode) || "..".equals(urlEncode)) {
            urlEncode = "file_" + String.valueOf(System.currentTimeMillis());
        }
        // When the name fails the suffix check, the suffix taken from the URL is appended.
        if (!FileUtils.checkFileNameSuffix(context, urlEncode)) {
            urlEncode += FileUtils.getFileNameSuffix(url);
        }

        return urlEncode;
    }
}
