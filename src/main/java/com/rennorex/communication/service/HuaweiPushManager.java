/*
 * Connects the app to Huawei Mobile Services push through one shared instance. init must be called
 * first: it opens the preferences file and builds and connects the HuaweiApiClient. When the
 * connection succeeds, onConnected enables pass-through messages and requests a push token. The
 * token itself comes back through HuaweiReceiver.onToken, which saves it under hwtoken in the same
 * preferences file. logout clears that saved token, asks HMS to delete it on a background thread
 * and disconnects the client.
 */
package com.rennorex.communication.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushException;
import com.huawei.hms.support.api.push.TokenResult;
import com.rennorex.communication.R;
import com.rennorex.communication.utils.DBLog;

/**
 * 华为推送
 */

public class HuaweiPushManager implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private static final String TAG = "HuaweiPushManager";
    private HuaweiApiClient client;
    /*单例*/
    public static HuaweiPushManager inst = Holder.holder;
    private SharedPreferences mPrefs;
    private Context mContext;

    private static class Holder {
        private static HuaweiPushManager holder = new HuaweiPushManager();
    }

    /**
     * 初始化推送，连接服务器
     */
    public void init(Context context){
        mContext = context;
        // Same preferences file that HuaweiReceiver writes the hwtoken entry into.
        mPrefs = mContext.getSharedPreferences(context.getResources().getString(R.string.packagename) , Context.MODE_PRIVATE);
        client = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        //建立连接
        client.connect();
    }


    @Override
    public void onConnected() {
        Log.i(TAG , "HuaweiApiClient 连接成功");
        DBLog.writeLoseMesage("HuaweiPushManager 连接成功");
        //允许应用接收透传消息
        setReceiveNormalMsg(true);
        //获取Token
        getTokenAsyn();
    }

    /**
     * 异步获取Token
     */
    private void getTokenAsyn() {
        // Without a connection it only reconnects; the next onConnected runs this request again.
        if(!client.isConnected()){
            DBLog.writeLoseMesage("获取token失败，原因：HuaweiApiClient未连接");
            Log.i(TAG , "获取token失败，原因：HuaweiApiClient未连接");
            client.connect();
            return;
        }
        Log.i(TAG , "异步接口获取push token");
        DBLog.writeLoseMesage("异步接口获取push token");
        // The result callback does nothing; the token is delivered and stored by
        // HuaweiReceiver.onToken.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult tokenResult) {

            }
        });
    }

    /**
     * 修改是否接收push消息
     * @param receive true：允许接收push消息，false：禁止接收push消息
     */
    private void setReceiveNormalMsg(boolean receive){
        //未连接时重新连接
        if(!client.isConnected()){
            Log.i(TAG , "设置是否接收push消息失败，原因：HuaweiApiClient未连接");
            DBLog.writeLoseMesage("设置是否接收push消息失败，原因：HuaweiApiClient未连接");
            client.connect();
            return;
        }
        if(receive){
            Log.i(TAG , "允许应用接收push消息");
            DBLog.writeLoseMesage("允许应用接收push消息");
        }else{
            Log.i(TAG , "禁止应用接收push消息");
            DBLog.writeLoseMesage("禁止应用接收push消息");
        }
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client , receive);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG , "HuaweiApiClient 连接断开");
        DBLog.writeLoseMesage("HuaweiApiClient 连接断开");
    }

    /**
     * HuaweiApiClient 连接错误监听
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG , "HuaweiApiClient连接失败，错误码："+connectionResult.getErrorCode());
        DBLog.writeLoseMesage("HuaweiApiClient连接失败，错误码："+connectionResult.getErrorCode());
    }


    /**
     * Requires init to have run, since it uses both the preferences and the client.
     */
    public void logout() {
        deleteToken();
        client.disconnect();
    }

    private void deleteToken()
    {
        final String token = mPrefs.getString("hwtoken","");
        if(!TextUtils.isEmpty(token)){
            // The local entry is removed at once on the caller's thread; only the HMS deletion
            // runs in the background.
            mPrefs.edit().remove("hwtoken").commit();
        }
        // Uses the token captured above. A PushException from HMS is logged and not rethrown.
        new Thread(){
            public void run()
            {
                Log.i(TAG , "删除Token："+token);
                if(!TextUtils.isEmpty(token)) {
                    try{
                        HuaweiPush.HuaweiPushApi.deleteToken(client , token);
                    }catch (PushException e)
                    {
                        Log.i(TAG , "删除Token失败:"+e.getMessage());
                    }

                }
            }
        }.start();
    }

}
