/*
 * Drives the screen that shows a merged forwarded message. start() makes sure merge-message
 * credentials exist, fetching an auth token through the model when the app lacks a valid token or
 * secret. It then loads the content for the view's token and passes it to refreshPage. Tapping an
 * item calls downloadFile, which opens a file already on disk or queues a download on the
 * MergeMsgDownLoad created in start(). The downloader reports back through onComplete and onError,
 * which open the result or show a failure toast.
 */
package com.rennorex.ecloud.ui.chat.mvp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rennorex.base.BaseApplication;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgContent;
import com.rennorex.ecloud.ui.chat.helper.MergeMsgDownLoad;
import com.rennorex.ecloud.ui.chat.mvp.contract.MergeMessageContract;
import com.rennorex.ecloud.ui.chat.mvp.model.MergeMessageModel;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.ImagePagerActivity;
import com.rennorex.view.browser.helper.OpenFile;

import java.io.File;
import java.io.IOException;

public class MergeMessagePresenter extends BasePresenter<MergeMessageModel, MergeMessageContract.View>
        implements MergeMessageContract.Presenter, MergeMsgDownLoad.ContentDownloadListener {

    /**
     * Application object, assigned in start(); it holds the login info and the merge-message token
     * and secret.
     */
    private BaseApplication app;
    /**
     * Downloader owned by this presenter from start() until detachView(); queuing a new download
     * needs it to be set.
     */
    private MergeMsgDownLoad contentDownLoad;

    @Override
    public void detachView() {
        super.detachView();
        if (contentDownLoad != null) {
            contentDownLoad.stopDownload();
        }
        contentDownLoad = null;
    }

    @Override
    protected MergeMessageModel createModel() {
        return new MergeMessageModel();
    }

    @Override
    public void start() {
        app = BaseApplication.getApplication();

        contentDownLoad = new MergeMsgDownLoad(getContext(), app.getLoginInfo());
        contentDownLoad.setDownloadListener(this);
        contentDownLoad.startDownload();

        showLoading();
        // Both the token and the secret must pass ValidUtils; if either fails, a fresh auth token
        // is requested first and content is loaded only when that succeeds.
        if (ValidUtils.isValid(app.getMergeMsgToken()) && ValidUtils.isValid(app.getMergeMsgSecret())) {
            getMerMsgContent();
        } else {
            getModel().getAuthToken()
                    .subscribe(s -> {
                        getMerMsgContent();
                        LogU.e("鉴权成功");
                    }, e -> {
                        dismissLoading();
                        LogU.e("鉴权失败：" + e.getMessage());
                        ToastUtils.show(getContext(), "获取合并转发消息失败");
                    });
        }
    }

    /**
     * Sends the view's token as the request argument. A body that ValidUtils rejects gets the same
     * failure toast as a request error, and refreshPage is not called.
     */
    private void getMerMsgContent() {
        getModel().getMergeMsgContent(getView().getToken())
                .subscribe(body -> {
                    dismissLoading();
                    if (ValidUtils.isValid(body)) {
                        getView().refreshPage(body);
                    } else {
                        LogU.e("获取合并转发消息失败，返回为空了");
                        ToastUtils.show(getContext(), "获取合并转发消息失败");
                    }
                },e -> {
                    dismissLoading();
                    LogU.e("获取合并转发消息失败，" + e.getMessage());
                    ToastUtils.show(getContext(), "获取合并转发消息失败");
                });
    }

    /**
     * The checks run in order: storage mounted, then free size not below 2, then only a model with
     * no local attachment path is queued. isDownLoading keeps the same model from being queued
     * twice, so repeated taps during a download do nothing. The context must be an Activity, and
     * the loading indicator and toast are posted to its UI thread.
     */
    private void downloadChatContent(ChatContentModel model) {
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(getContext(), "SD卡未装载");
        } else if (FileHelper.getSDFreeSize() < 2) {
            ToastUtils.show(getContext(), "SD卡空间不足");
        } else if (TextUtils.isEmpty(model.getAttachment())) {
            if (!contentDownLoad.isDownLoading(model)) {
                ((Activity) getContext()).runOnUiThread(() -> {
                    showLoading();
                    ToastUtils.show(getContext(), "开始下载...");
                });

                contentDownLoad.addDownload(model);
            }
        }
    }

    @Override
    public void downloadFile(MergeMsgContent content) {
        ChatContentModel chatContentModel = new ChatContentModel();
        chatContentModel.setMsgid(ValidUtils.isValid(content.getMsgId()) ? Long.valueOf(content.getMsgId()) : -1);
        chatContentModel.setChatid("99999999");
        if (TextUtils.equals(content.getMsgType(), "image") || TextUtils.equals(content.getMsgType(), "textimage")) {
            String imageName = JsonUtils.jsonToString(content.getMsg(), "url");
            // Image folder path formatted from the login user code and the fixed chat id; the file
            // is saved as the JSON "url" value plus ".png".
            File dir = new File(String.format(FileHelper.ECLOUD_IMAGE, ECloudApp.i().getLoginInfo().getUsercode(), "99999999"));
            File file = new File(dir, imageName + ".png");
            if (!isInsideDir(dir, file)) {
                ToastUtils.show(getContext(), "下载失败！");
                return;
            }
            if (file.exists()) {
                ImagePagerActivity.actionStart(getContext(), file.getAbsolutePath());
                return;
            }
            chatContentModel.setAttachmentName(imageName);
            chatContentModel.setAttachmentUrl(imageName);
            // Content type 1 makes onComplete open the image viewer; the "url" value serves as
            // both the attachment name and the URL.
            chatContentModel.setContenttype(1);
            chatContentModel.setIsthumbnail(0);
        } else {
            String name = JsonUtils.jsonToString(content.getMsg(), "fileName");
            if (TextUtils.equals(content.getMsgType(), "video")) {
                File dir = new File(String.format(FileHelper.ECLOUD_VIDEO, ECloudApp.i().getLoginInfo().getUsercode(),
                        "99999999"));
                File file = new File(dir, name);
                if (!isInsideDir(dir, file)) {
                    ToastUtils.show(getContext(), "下载失败！");
                    return;
                }
                if (file.exists()) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(Uri.fromFile(file), "video/*");
                    getContext().startActivity(it);
                    return;
                }
                chatContentModel.setContenttype(3);
            } else {
                // Generic files use a folder formatted with the user code only, not the chat id.
                File dir = new File(String.format(FileHelper.ECLOUD_FILE, ECloudApp.i().getLoginInfo().getUsercode()));
                File file = new File(dir, name);
                if (!isInsideDir(dir, file)) {
                    ToastUtils.show(getContext(), "下载失败！");
                    return;
                }
                if (file.exists()) {
                    OpenFile.openFileByPath(file.getAbsolutePath(), getContext());
                    return;
                }
            }
            chatContentModel.setAttachmentName(name);
            // The download URL comes from the JSON "fileKey", while the local name comes from
            // "fileName".
            chatContentModel.setAttachmentUrl(JsonUtils.jsonToString(content.getMsg(), "fileKey"));
        }

        downloadChatContent(chatContentModel);
    }

    @Override
    public void onComplete(ChatContentModel model) {
        ((Activity)getContext()).runOnUiThread(() -> {
            dismissLoading();
            ToastUtils.show(getContext(), "下载完成");
        });

        if (model.getContenttype() == 1) {
            ImagePagerActivity.actionStart(getContext(), model.getAttachment());
        } else if (model.getContenttype() == 3) {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.fromFile(new File(model.getAttachment())), "video/*");
            getContext().startActivity(it);
        } else {
            OpenFile.openFileByPath(model.getAttachment(), getContext());
        }
    }

    @Override
    public void onError(ChatContentModel model) {
        dismissLoading();
        ((Activity)getContext()).runOnUiThread(() -> ToastUtils.show(getContext(), "下载失败！"));
    }

    @Override
    public void onTransferred(int percent, ChatContentModel model) {
    }

    /**
     * Compares canonical paths, which resolve "." and "..". Example: dir /d and name "../x.png"
     * give /x.png, which does not start with "/d/", so the result is false. The separator is
     * appended so /d2/x is not accepted under /d. An IOException also gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
