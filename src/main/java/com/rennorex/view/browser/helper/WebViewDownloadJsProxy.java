/*
 * Exposes a JavaScript-callable method that downloads an attachment and opens it with OpenFile
 * when done. While the download runs it shows a notification keyed by the URL. A static flag
 * shared by all instances allows one download at a time, and calls made during a download are
 * dropped without feedback. The download is done by DownloadUtils, and its callbacks clear the
 * flag and post the result to the activity's UI thread.
 */
package com.rennorex.view.browser.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RemoteViews;

import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.net.download.DownloadUtils;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;

/**
 * Function: WebView中点击下载对应的类
 */
public class WebViewDownloadJsProxy {
    //正在下载的标示
    private static boolean downloading;
    private Activity activity;
    private String ssoCookie;

    public WebViewDownloadJsProxy(Activity activity, String cookie) {
        this.activity = activity;
        this.ssoCookie = cookie;
    }

    /**
     * 带上url所属域名的cookie下载附件，下载完成后打开
     */
    @JavascriptInterface
    public void openAttachmentWebView(final String url, String userAgent, String contentDisposition) {
        // Called from page JavaScript. Once storage permission is granted, it downloads url with
        // the WebView's cookies for url's own host into THIRD_APP_FILE and then opens the file.
        PermissionsUtils.checkStorage(activity).subscribe(aBoolean -> {
            // If permission is denied, nothing happens and the flag is left unchanged.
            if (aBoolean) {
                // The flag is static, so a download started from any instance blocks this one.
                if (downloading) {
                    return;
                }
                downloading = true;

                //计算文件名
                final String fileName = FileUtils.getLinkFileName(url);

                String notifyText = String.format("正在下载 %s...", fileName);

                //构建通知
                final android.app.NotificationManager notificationManager = (android.app.NotificationManager) ECloudApp.i().getSystemService(Context.NOTIFICATION_SERVICE);
                // getSystemService can return null. The download still runs, just without a
                // notification.
                if (notificationManager != null) {
                    Notification notification = new Notification.Builder(ECloudApp.i())
                            .setSmallIcon(R.drawable.notify_newmessage)
                            .setWhen(System.currentTimeMillis())
                            .setTicker(notifyText)
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(ECloudApp.i(), 0, new Intent(Long.toString(System.currentTimeMillis())), PendingIntent.FLAG_UPDATE_CURRENT))
                            .setContent(new RemoteViews(ECloudApp.i().getPackageName(), R.layout.apk_download_view))
                            .build();

                    // The custom layout shows only the text; its progress view is hidden and
                    // onDownloading never updates it.
                    notification.contentView.setTextViewText(R.id.content_view_text1, notifyText);
                    notification.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
                    // url.hashCode() is the notification id, so the cancel call on success removes
                    // this same notification. Two URLs with the same hash share one id.
                    notificationManager.notify(url.hashCode(), notification);
                }


                // Only the cookies the WebView holds for url's own host go with it, as in WebViewDownloadListener.
                String urlCookie = CookieManager.getInstance().getCookie(url);
                // A null cookie is passed as an empty string.
                DownloadUtils.get().download(url, FileHelper.THIRD_APP_FILE, fileName, urlCookie == null ? "" : urlCookie, new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Cleared before the activity check so that a closed page does not leave
                        // later downloads blocked.
                        downloading = false;
                        // When the activity is gone, the cancel, toast and open steps are all
                        // skipped.
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                LogU.e("下载的文件地址为：" + file.getAbsolutePath());
                                if (notificationManager != null) {
                                    notificationManager.cancel(url.hashCode());
                                }
                                String filePath;
                                // Falls back to the download folder plus the computed name when
                                // the returned file has no usable path.
                                if (ValidUtils.isValid(file.getPath())) {
                                    filePath = file.getPath();
                                } else {
                                    filePath = FileHelper.THIRD_APP_FILE + fileName;
                                }
                                ToastUtils.show(ECloudApp.i(), "下载成功，文件存放在\n" + filePath);
                                downloading = false;
                                OpenFile.openFileByPath(filePath, activity);
                            });
                        }
                    }

                    // Progress updates are ignored.
                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // Cleared outside the activity check for the same reason as on success.
                        downloading = false;
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                DBLog.writeLoseMesage("下载错误");
                                downloading = false;
                                ToastUtils.show(ECloudApp.i(), "下载失败:" + e.getMessage());
                            });
                        }
                    }
                });
            }
        });
    }

    public String getName() {
        return "webview";
    }
}
