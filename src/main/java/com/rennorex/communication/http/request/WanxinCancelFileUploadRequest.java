/*
 * Sends a one-shot request telling the server to stop uploading the file for a given session.
 * cancelFileUplaod reads the logged-in user ID and takes the current time in seconds. It derives
 * an mdkey from the ID and time with Const.getWXmd5, then packs these with the session ID into a
 * JSON body. It sends that body asynchronously through RetrofitManager.getInstance(3). The outcome
 * is only written to the log; nothing is returned or posted back to the caller.
 */
package com.rennorex.communication.http.request;

import android.os.Handler;

import com.rennorex.communication.Const;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.ConfeResp;
import com.rennorex.communication.utils.DBLog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WanxinCancelFileUploadRequest {

    private long timestamp;
    /**
     * Always sent as 1.
     */
    private int terminal = 1;
    private String sessionId;
    private String mdkey;
    private Handler handler;
    private long userid;

    public WanxinCancelFileUploadRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 取消文件上传
     */
    public void cancelFileUplaod() {
        userid = ECloudApp.i().getLoginInfo().getUserid();

        // Seconds, not milliseconds. The same value goes into "t" and into the mdkey, so the two
        // stay matched.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.mdkey = Const.getWXmd5(ECloudApp.i().getLoginInfo().getUserid(), timestamp + "");

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("sessionId", sessionId);
            jObj.put("terminal", terminal);
            jObj.put("t", timestamp);
            jObj.put("mdkey", mdkey);
            jObj.put("userid", userid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Final so the callbacks below can include it in failure logs.
        final String body = jObj.toString();
        RetrofitManager.getInstance(3).CancelFileUploadApi(body).enqueue(new Callback<ConfeResp>() {

                    @Override
                    public void onResponse(Call<ConfeResp> call, Response<ConfeResp> response) {
                        // Retrofit leaves body() null for non-2xx responses, so this branch logs
                        // the HTTP code instead of a status.
                        if (response.body() == null) {
                            DBLog.write_CloudFile_Mesage("取消文件上传失败:HTTP " + response.code() + "取消参数:" + body);
                        } else if (response.body().getStatus() == 0) {
                            DBLog.lnLog("取消文件上传成功");
                        } else {
                            DBLog.lnLog("取消文件上传失败:" + response.body().getMessage());
                            DBLog.write_CloudFile_Mesage("取消文件上传失败:" + response.body().getMessage() + "取消参数:" + body);
                        }
                    }

                    @Override
                    public void onFailure(Call<ConfeResp> call, Throwable t) {
                        // Network or parsing failure: logged with the request body only, with no
                        // retry.
                        DBLog.write_CloudFile_Mesage("取消文件上传失败:请求失败       取消参数:" + body);

                    }

                });

    }


}
