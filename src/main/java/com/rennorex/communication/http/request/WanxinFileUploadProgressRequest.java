/*
 * Asks the server once per call how far a session's file has got on its way to the cloud drive.
 * Results go to two handlers: handler gets the outcome codes and progress values, and handlerTimer
 * gets message 0 when polling should stop. getUploadProgress signs each request with the current
 * seconds timestamp and an mdkey, then enqueues it. count keeps growing across calls on one
 * instance, so the poller must reuse the same object for the 50-reply cap to apply.
 */
package com.rennorex.communication.http.request;

import android.os.Handler;
import android.os.Message;

import com.rennorex.communication.Const;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.WXFileUploadProgressModel;
import com.rennorex.communication.utils.DBLog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WanxinFileUploadProgressRequest {

    private long timestamp;
    /**
     * What values sent to handler. The progress message also carries the percentage in arg1.
     */
    public static int CLOUD_FILE_UPLOAD_SUCCESS = 0;
    public static int CLOUD_FILE_UPLOAD_FAIL = 1;
    public static int CLOUD_FILE_UPLOAD_PROGRESS = 3;

    private String sessionId;
    private String mdkey;
    private Handler handler;
    /**
     * Counts replies that were still in progress. It is never reset, so it spans the instance's
     * whole life.
     */
    private int count;
    private Handler handlerTimer;
    private int terminal;
    private int userid;

    public WanxinFileUploadProgressRequest(Handler handlerTimer, Handler handler, String sessionId) {
        this.handlerTimer = handlerTimer;
        this.handler = handler;
        this.sessionId = sessionId;
    }


    public void getUploadProgress() {
        this.terminal = 1;
        this.userid = ECloudApp.i().getLoginInfo().getUserid();
        // Recomputed on each poll, so every request carries a fresh t and a fresh mdkey.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.mdkey = Const.getWXmd5(ECloudApp.i().getLoginInfo().getUserid(), String.valueOf(timestamp));


        JSONObject jObj = new JSONObject();
        try {
            jObj.put("sessionId", sessionId);
            jObj.put("terminal", terminal);
            jObj.put("userid", userid);
            jObj.put("t", timestamp);
            jObj.put("mdkey", mdkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String body = jObj.toString();
        DBLog.lnLog("4.获取万信服务器上传文件到云盘服务器的进度请求json:" + body);

        RetrofitManager.getInstance(3).requestFileUploadProgress(body).enqueue(new Callback<WXFileUploadProgressModel>() {

                    @Override
                    public void onResponse(Call<WXFileUploadProgressModel> call, Response<WXFileUploadProgressModel> response) {
                        // A missing body is logged only. No stop message goes to handlerTimer, so
                        // polling carries on.
                        if (response.body() == null) {
                            DBLog.write_CloudFile_Mesage("4.获取万信服务器上传文件进度失败（请求失败））,请求参数" + body);
                            return;
                        }
                        if (response.body().getStatus() == 0) {
                            int progress = response.body().getResult().getProgress();
                            // 100 means finished and -1 means failed. Both end polling through
                            // handlerTimer after telling handler.
                            if (progress == 100) {
                                handler.sendEmptyMessage(CLOUD_FILE_UPLOAD_SUCCESS);
                                handlerTimer.sendEmptyMessage(0);
                            } else if (progress == -1) {
                                handler.sendEmptyMessage(CLOUD_FILE_UPLOAD_FAIL);
                                handlerTimer.sendEmptyMessage(0);
                            } else {
                                count++;
                                // stop polling after too many progress queries
                                if (count > 50) {
                                    handlerTimer.sendEmptyMessage(0);
                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = CLOUD_FILE_UPLOAD_PROGRESS;
                                    msg.arg1 = progress;
                                    handler.sendMessage(msg);
                                }

                            }
                            // Runs for every status-0 reply, including the done, failed and capped
                            // cases.
                            DBLog.lnLog("4.上传进度：" + progress);
                        } else {
                            // A non-zero status stops polling and sends FAIL with the server's
                            // message in msg.obj.
                            handlerTimer.sendEmptyMessage(0);
                            Message msg = handler.obtainMessage();
                            msg.what = CLOUD_FILE_UPLOAD_FAIL;
                            msg.obj = response.body().getMessage();
                            handler.sendMessage(msg);
                            DBLog.lnLog("4.获取万信服务器上传文件进度失败：" + response.body().getMessage());
                            DBLog.write_CloudFile_Mesage("4.获取万信服务器上传文件进度失败,请求参数" + body);
                        }
                    }

                    @Override
                    public void onFailure(Call<WXFileUploadProgressModel> call, Throwable t) {
                        // Request failure is logged only. handlerTimer gets no stop signal and
                        // handler gets no message.
                        DBLog.write_CloudFile_Mesage("4.获取万信服务器上传文件进度失败（请求失败））,请求参数" + body);

                    }
                });
    }

}
