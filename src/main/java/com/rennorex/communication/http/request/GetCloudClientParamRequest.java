/*
 * Fetches a cloud-file client id and secret from the cloud file middle host. getParam builds a
 * JSON route from the logged-in user id and the current time in seconds, then sends it
 * asynchronously through Retrofit. On a reply with status 0 it stores the pair in the instance
 * fields and passes it to the optional listener. Non-zero status, an empty body or a transport
 * failure is only logged, and the listener is not called.
 */
package com.rennorex.communication.http.request;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rennorex.communication.Const;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.HostType;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.CloudClientParamModel;
import com.rennorex.communication.utils.DBLog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des: 获取云盘请求参数的
 */
public class GetCloudClientParamRequest {

    public interface GetCloudClientParamListener {
        /**
         * Called only when the reply has a body with status 0, on whichever thread Retrofit
         * delivers its callbacks.
         */
        void onSuccess(String clientId, String clientSecret);
    }

    //请求参数
    private String clientId = "YOUR_CLOUD_CLIENT_ID";
    /**
     * These keep their initial values until a successful reply overwrites both.
     */
    private String clientSecret = "YOUR_CLOUD_CLIENT_SECRET";

    private Context context;

    public GetCloudClientParamRequest(Context context) {
        this.context = context;
    }

    public void getParam(@Nullable final GetCloudClientParamListener listener) {
        int userid = ECloudApp.i().getLoginInfo().getUserid();
        // Integer division drops the milliseconds, so 1234567 ms gives t = 1234.
        long utcStamp = System.currentTimeMillis() / 1000;
        // The key uses the same seconds value that is sent as "t", so both must come from this one
        // utcStamp.
        String mdkey = Const.getWXmd5(userid, String.valueOf(utcStamp));
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("terminal", 1);
            jsonobj.put("userid", userid);
            jsonobj.put("t", utcStamp);
            jsonobj.put("mdkey", mdkey);
        } catch (JSONException e) {
            // If a put throws, the route still carries whichever fields were added before it.
            e.printStackTrace();
        }
        String route = jsonobj.toString();
        Call<CloudClientParamModel> call = RetrofitManager.getInstance(HostType.CLOUD_FILE_MIDDLE).requestCloudClientParam(route);
        call.enqueue(new Callback<CloudClientParamModel>() {
            @Override
            public void onResponse(Call<CloudClientParamModel> call, Response<CloudClientParamModel> response) {
                // Retrofit gives a null body for non-2xx responses, which leads to the else branch
                // and a log of "null".
                if (response.body() != null) {
                    DBLog.lnLog("请求云盘信息result：" + response.body().toString());
                    if (response.body().getStatus() == 0) {
                        clientId = response.body().getResult().getClient_id();
                        clientSecret = response.body().getResult().getClient_secret();
                        if (listener != null) listener.onSuccess(clientId, clientSecret);
                    } else
                        DBLog.write_CloudFile_Mesage("请求云盘参数返回失败信息：" + response.body().getMessage() + "   请求参数：" + route);
                } else {
                    DBLog.lnLog("请求云盘信息result：" + String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<CloudClientParamModel> call, Throwable t) {
                // Both the console log and the cloud-file log record the error message.
                DBLog.lnLog("请求云盘参数出错" + t.getMessage());
                DBLog.write_CloudFile_Mesage("请求云盘参数出错" + t.getMessage());
            }
        });
    }
}
