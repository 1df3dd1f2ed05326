/*
 * First step of sending an attachment to the cloud drive: asks the server for the file's size and
 * hash, using the attachment URL as localFileToken. getCloudFileInfo fills two models with the
 * same user ID, token and type: CloudFileInfoModel becomes the JSON request, and uploadInfoModel
 * is kept public for later steps. On status 0 the size goes into uploadInfoModel and is posted to
 * the handler as message 13. Otherwise the code checks the SD card and local path, tags the upload
 * as local, and on mobile data asks the user to confirm before calling upoadByLocal. Results reach
 * callers only through the handler and the log.
 */
package com.rennorex.communication.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.rennorex.communication.Const;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.CloudFileResp;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.NotifyUtil;

import java.io.File;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WanxinGetFileInfoRequest {

    /**
     * Both models are replaced on every getCloudFileInfo call, so readers see only the latest
     * request.
     */
    public CloudFileInfoModel model;
    public WanxinUploadCloudFileRequest.CloudFileUploadInfoModel uploadInfoModel;

    public String userid;
    public String t;
    public String mdkey;
    public String localFileToken;
    /**
     * What codes posted to handler when the server cannot supply the file and the local route is
     * tried.
     */
    public int CLOUD_FILE_UPLOAD_SDCARD_NO_FOUND = 6;
    public int CLOUD_FILE_UPLOAD_FILE_NOT_EXIST = 7;
    public int CLOUD_FILE_UPLOAD_YUNPAN_MANAGER = 9;
    public int CLOUD_FILE_UPLOAD_TAG = 11;
    public String attachmentUrl;
    public String fileName;
    private NotifyUtil notifyUtil;
    private Handler handler;
    public int localFileType;
    private String fileLocalPath;

    private String fullPath;
    private int mountId;

    public WanxinGetFileInfoRequest(NotifyUtil notifyUtil, Handler handler, int localFileType, String attachmentUrl, String fileLocalPath, String fileName, int mountId, String fullPath) {
        this.notifyUtil = notifyUtil;
        this.handler = handler;
        this.localFileType = localFileType;
        this.fileLocalPath = fileLocalPath;
        this.attachmentUrl = attachmentUrl;
        this.fileName = fileName;
        this.mountId = mountId;
        this.fullPath = fullPath;
    }

    /**
     * 1.先去获取万信文件hash和大小信息
     */
    public void getCloudFileInfo() {
        model = new CloudFileInfoModel();
        uploadInfoModel = new WanxinUploadCloudFileRequest.CloudFileUploadInfoModel();
        userid = ECloudApp.i().getLoginInfo().getUserid() + "";
        // Seconds as a string. mdkey is derived from this same t, so the two must be computed
        // together.
        t = System.currentTimeMillis() / 1000 + "";
        mdkey = Const.getWXmd5(ECloudApp.i().getLoginInfo().getUserid(), t);
        // The attachment URL is what the server receives as the file's token.
        localFileToken = attachmentUrl;
        model.setTerminal(1);
        model.setUserid(userid);
        model.setLocalFileToken(localFileToken);
        model.setT(t);
        model.setLocalFileType(localFileType);
        model.setMdkey(mdkey);

        Gson gson = new Gson();
        final String json = gson.toJson(model);
        DBLog.lnLog("1.请求中间件文件信息的参数" + json);

        // Filled before the call. The file size is added only if the server answers with status 0.
        uploadInfoModel.setLocalFileToken(localFileToken);
        uploadInfoModel.setLocalFileType(localFileType);
        uploadInfoModel.setFileName(fileName);
        uploadInfoModel.setUserid(userid);
        RetrofitManager.getInstance(3).requestCloudFIleInfo(json).enqueue(new Callback<CloudFileResp>() {

                    @Override
                    public void onResponse(Call<CloudFileResp> call, Response<CloudFileResp> response) {

                        // Non-2xx reply: logged with the HTTP code and request JSON. Nothing is
                        // posted to the handler.
                        if (response.body() == null) {
                            DBLog.lnLog("1.获取万信服务文件信息失败 code:" + response.code());
                            DBLog.write_CloudFile_Mesage("1.获取万信服务文件信息失败 code:" + response.code() + "请求参数：" + json);
                            return;
                        }
                        int status = response.body().getStatus();
                        DBLog.lnLog("1.获取万信服务器文件信息成功返回  result：" + response.body().toString());

                        if (status == 0) {

                            long fileSize = response.body().getResult().getFileSize();
                            uploadInfoModel.setFileSize(fileSize);
                            response.body().getResult().getFileHash();
                            Message msg_1 = handler.obtainMessage();
                            msg_1.what = 13;
                            // arg1 holds an int, so the long size is narrowed here. The full value
                            // stays in uploadInfoModel.
                            msg_1.arg1 = (int) fileSize;
                            handler.sendMessage(msg_1);
                        } else {
                            DBLog.lnLog("1.获取万信服务文件信息失败:" + response.body().getMessage() + "   开始本地上传");
                            DBLog.write_CloudFile_Mesage("1.获取万信服务文件信息失败:" + response.body().getMessage());
                            // The SD card is checked first. Without it, the path check and local
                            // upload are skipped.
                            if (!FileHelper.isSDCardMounted()) {
                                handler.sendEmptyMessage(CLOUD_FILE_UPLOAD_SDCARD_NO_FOUND);
                            } else {
                                // TextUtils.isEmpty treats null and "" alike, so a missing path
                                // posts FILE_NOT_EXIST.
                                if (TextUtils.isEmpty(fileLocalPath)) {
                                    handler.sendEmptyMessage(CLOUD_FILE_UPLOAD_FILE_NOT_EXIST);
                                }
                                else if (!TextUtils.isEmpty(fileLocalPath)) {
                                    // Tags the upload as local (arg1 = 1). It is sent before the
                                    // network check, so it goes out even if the user later cancels
                                    // the dialog.
                                    Message msg = handler.obtainMessage();
                                    msg.what = CLOUD_FILE_UPLOAD_TAG;
                                    msg.arg1 = 1;
                                    handler.sendMessage(msg);
                                    // Only the string "mobile" triggers the data-usage prompt. Any
                                    // other value uploads at once.
                                    if (NetworkUtil.isNetworkAvailable().equals("mobile")) {
                                        long file_len = new File(fileLocalPath).length();
                                        // Integer division truncates to whole KB before the float
                                        // conversion. For example, 1500 bytes gives 1, and
                                        // anything under 1024 bytes gives 0.
                                        float fileSize = file_len / 1024;

                                        // Cancel only closes the dialog. Confirm closes it and
                                        // then starts the local upload.
                                        notifyUtil.showConfirmDialog(String.format("您目前正在使用移动网络， " +
                                                "上传此文件将耗费%s流量，您确认要上传吗？", getFileSize(fileSize)), "取消", "确定",
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        notifyUtil.dismissDialog();
                                                    }
                                                }, new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        notifyUtil.dismissDialog();
                                                        upoadByLocal();
                                                    }
                                                });
                                    } else {
                                        upoadByLocal();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CloudFileResp> call, Throwable e) {
                        // Request failure is logged only. The handler gets nothing and no local
                        // fallback is tried.
                        DBLog.lnLog("1.获取万信服务文件信息失败噜" + e.getMessage());
                        DBLog.write_CloudFile_Mesage("1.获取万信服务文件信息失败(请求失败)" + e.getMessage() + "请求参数：" + json);
                    }
                });
    }

    /**
     * Takes a size in KB. Above 1024 it shows MB to two decimals, so 2048 gives "2.00MB". Exactly
     * 1024 stays in KB as "1024.00KB". "#.00" drops the leading zero, so values under 1 get "0"
     * prepended: 0 formats as ".00" and becomes "0.00KB".
     */
    public String getFileSize(float fileSize) {
        StringBuilder size = new StringBuilder();
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileSize > 1024) {
            size.append(df.format(fileSize / 1024)).append("MB");
        } else if (fileSize < 1) {
            size.append("0").append(df.format(fileSize)).append("KB");
        } else {
            size.append(df.format(fileSize)).append("KB");
        }
        return size.toString();
    }

    public void upoadByLocal() {

    }


    /**
     * Request body for the file-info call. Gson turns its six fields into JSON, with the field
     * names as keys.
     */
    public class CloudFileInfoModel {
        int terminal;
        String userid;
        String t;
        int localFileType;
        String localFileToken;
        String mdkey;

        public int getTerminal() {
            return terminal;
        }

        public void setTerminal(int terminal) {
            this.terminal = terminal;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public int getLocalFileType() {
            return localFileType;
        }

        public void setLocalFileType(int localFileType) {
            this.localFileType = localFileType;
        }

        public String getLocalFileToken() {
            return localFileToken;
        }

        public void setLocalFileToken(String localFileToken) {
            this.localFileToken = localFileToken;
        }

        public String getMdkey() {
            return mdkey;
        }

        public void setMdkey(String mdkey) {
            this.mdkey = mdkey;
        }
    }


}
