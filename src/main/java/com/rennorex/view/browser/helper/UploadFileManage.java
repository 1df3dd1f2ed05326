/*
 * Uploads a list of local files one at a time, showing a loading dialog, and passes the listener a
 * comma-joined string of the paths the server returns. Callers fill a Builder with paths and a
 * listener, call create with an Activity, then execute. Each successful request starts the next
 * one from its callback, so the counter and buffer belong to one run. The first failure stops the
 * chain and reports only the error.
 */
package com.rennorex.view.browser.helper;

import android.app.Activity;

import com.rennorex.net.NetException;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:h5的文件上传
 */
public class UploadFileManage {
    private static final String TAG = "UploadFileManage";
    private LoadingDialog loadingDialog;
    private Builder builder;
    private int uploadFileCount;
    private StringBuffer successPath;
    private static final String SEPARATOR = ",";

    /**
     * The dialog is built once from the builder's activity and reused for every run of this
     * instance.
     */
    private UploadFileManage(Builder builder) {
        this.builder = builder;
        loadingDialog = new LoadingDialog(builder.activity);
        loadingDialog.setTitleText("文件上传中");
    }

    /**
     * Resets the counter and buffer, so the same instance can be run again after an earlier run
     * finishes. It throws if no builder or no valid path list is present.
     */
    public void execute() {
        if (builder == null) {
            throw new RuntimeException("Builder is null!");
        }
        if (!ValidUtils.isValid(builder.filePath)) {
            throw new RuntimeException("Upload File is null!");
        }
        builder.activity.runOnUiThread(() -> loadingDialog.show());
        uploadFileCount = 0;
        successPath = new StringBuffer();
        upload();
    }

    private void upload() {
        // Base case of the chain. For example, uploads returning "a" and then "b" leave "a,b," in
        // the buffer, and the listener receives "a,b".
        if (uploadFileCount >= builder.filePath.size()) {
            builder.activity.runOnUiThread(() -> {
                loadingDialog.dismiss();
                String result = successPath.toString();
                if (result.endsWith(SEPARATOR)) {
                    result = result.substring(0, result.length() - 1);
                }
                builder.listener.onSuccess(result);
            });
            return;
        }
        // The per-file title appears only for batches. It counts from 1, so the second file shows
        // as 2.
        if (builder.filePath.size() > 1) {
            builder.activity.runOnUiThread(() -> loadingDialog.setTitleText(String.format("正在上传第%s个文件", uploadFileCount + 1)));
        }
        try {
            // Files go strictly in list order because the next request is queued only from the
            // success callback of the previous one.
            VolleyProxy.enqueue(new JsbUploadRequest(builder.filePath.get(uploadFileCount), path -> {
                LogU.e("上传成功：" + path);
                successPath.append(path).append(SEPARATOR);
                //上传完成后继续上传下一个文件
                uploadFileCount++;
                upload();
            }, error -> builder.activity.runOnUiThread(() -> {
                LogU.e("上传文件服务返回错误");
                loadingDialog.dismiss();
                builder.listener.onError(error);
            })));
        } catch (NetException e) {
            LogU.e("上传文件发生了异常");
            e.printStackTrace();
            loadingDialog.dismiss();
            builder.listener.onError(new Throwable("上传文件发生了异常"));
        }

    }

    /**
     * The setters replace the whole path list with the given contents instead of appending to it.
     */
    public static class Builder {
        OnUploadFileListener listener;
        Activity activity;
        List<String> filePath = new ArrayList<>();

        public Builder setFilePath(List<String> filePath) {
            this.filePath.clear();
            this.filePath.addAll(filePath);
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath.clear();
            this.filePath.add(filePath);
            return this;
        }

        public Builder setListener(OnUploadFileListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The activity is set only here, and it is used for the dialog and for every UI-thread
         * post.
         */
        public UploadFileManage create(Activity activity) {
            this.activity = activity;
            return new UploadFileManage(this);
        }
    }

}
