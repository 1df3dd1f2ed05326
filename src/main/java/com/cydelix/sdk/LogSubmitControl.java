/*
 * Packs the SDK's log directory into a timestamped zip and uploads it for a user, then sends a
 * feedback record built from the upload response plus the caller's description. The steps form a
 * fixed chain: zip into a temp directory under the log path, multipart upload through
 * HttpMethods.uploadlog, and the feedback call only after the upload succeeds. The result reaches
 * the stored TangCallback as true after feedback succeeds, or as false with the failing step's
 * message.
 */
package com.cydelix.sdk;

import android.os.Build;
import android.text.TextUtils;

import com.cydelix.TangSdkApp;
import com.cydelix.core.util.DateUtil;
import com.cydelix.http.biz.req.FeedbackReq;
import com.cydelix.http.biz.resp.UploadlogResp;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.utils.LogUtil;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.cydelix.tangmeeting.util.Util;

import java.io.File;
import java.util.Date;

public class LogSubmitControl<T> {

    /**
     * Result sink for logSubmit, set once in the constructor.
     */
    private TangCallback<T> mCallback;

    public LogSubmitControl(TangCallback<T> mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * descs is attached only to the feedback request, which is sent only after a successful
     * upload.
     */
    public void logSubmit(final String userId, final String descs) {
        if (!TextUtils.isEmpty(userId)) {

            // This client description string is only written to the log here; it is not part of
            // the upload.
            String from = "clientType:Android  SDKVersion:" + SDKConfig.SDK_VERSION + " from:";
            from += TangSdkApp.getAppContext().getPackageName();
            from += Build.MANUFACTURER + ", model:" + Build.MODEL + ", sdk:" + Build.VERSION.SDK_INT;
            LogUtil.i("LEOXU", from);
            final String logPath = ConferenceContext.getInstance().getLogPath();
            // logPath is concatenated directly, so it must end with a separator for these to be
            // subdirectories, e.g. "/data/x/" gives "/data/x/log" and "/data/x/temp".
            String logDir = logPath + "log";
            String tempDir = logPath + "temp";
            File temp = new File(tempDir);
            // mkdir creates only the last level, so the log path directory itself must already
            // exist; its result is not checked.
            if (!temp.exists()) {
                temp.mkdir();
            }
            // Names have one-second resolution, so two submissions in the same second target the
            // same zip path.
            String zipName = tempDir + File.separator + DateUtil.getDateTime("yyyy_MM_dd_HH_mm_ss", new Date()) + ".zip";
            boolean result = Util.zipLogFiles(logDir, zipName);
            // Falls through to the "zip log files failed" report both when zipping returns false
            // and when the zip file is absent afterwards.
            if (result) {
                File logZipFile = new File(zipName);
                if (logZipFile.exists()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("application/zip"),
                            logZipFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("logfile", logZipFile.getName(), requestFile);
                    // Asynchronous: logSubmit returns right after scheduling the upload, and the
                    // callback fires later from the subscriber.
                    HttpMethods.getInstance().uploadlog(userId, SDKConfig.SDK_VERSION, body, new BaseSubscriber<UploadlogResp>() {
                        @Override
                        public void onSuccess(UploadlogResp uploadResp) {
                            // The feedback request is built from the upload response, tying the
                            // description to the uploaded log.
                            FeedbackReq req = new FeedbackReq();
                            req.setFeedbackReq(uploadResp);
                            req.setDescription(descs);
                            HttpMethods.getInstance().feedback(req, new BaseSubscriber<String>() {
                                @Override
                                public void onSuccess(String o) {
                                    if (mCallback != null) {
                                        BaseResp<T> resp = new BaseResp();
                                        resp.setReturn(true);
                                        mCallback.onCallback(resp);
                                    }
                                }

                                @Override
                                public void onFailed(int code, String message, Object object) {
                                    if (mCallback != null) {
                                        BaseResp<T> resp = new BaseResp();
                                        // The feedback failure code is dropped; 0 is passed along
                                        // with the server message.
                                        resp.setReturn(false, 0, message);
                                        mCallback.onCallback(resp);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String message, Object object) {
                            if (mCallback != null) {
                                BaseResp<T> resp = new BaseResp();
                                // An upload failure ends the chain here, so no feedback request is
                                // sent.
                                resp.setReturn(false, 0, message);
                                mCallback.onCallback(resp);
                            }
                        }
                    });
                    // Returning here skips the zip-failure report below.
                    return;
                }
            }
            if (mCallback != null) {
                BaseResp<T> resp = new BaseResp();
                resp.setReturn(false, 0, "zip log files failed");
                mCallback.onCallback(resp);
            }
        } else {
            // An empty or null userId is reported without zipping or uploading anything.
            BaseResp<T> resp = new BaseResp();
            resp.setReturn(false, 0, "userId must input");
            mCallback.onCallback(resp);
        }
    }
}
