/*
 * Handles HMS push callbacks. A new token is stored under hwtoken and announced by local
 * broadcast, pass-through messages are decoded and logged, and a tapped notification is cancelled
 * by its id.
 */
package com.rennorex.communication.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.rennorex.communication.R;
import com.rennorex.communication.utils.DBLog;

/**
 * 华为推送 回调广播
 */

public class HuaweiReceiver extends com.huawei.hms.support.api.push.PushReceiver {
    public static final String TAG = "HuaweiReceiver";
    private SharedPreferences mPrefs;

    /**
     * 接收Token回调
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // Assumes the bundle is not null.
        Log.i(TAG , "belongId为:" + bundle.getString("belongId"));
        Log.i(TAG , "Token为:" + token);
        DBLog.writeLoseMesage(TAG+" Token为:" + token);
        mPrefs = context.getSharedPreferences(context.getResources().getString(R.string.packagename) , Context.MODE_PRIVATE);
        // commit writes synchronously, so the token is stored before the broadcast goes out.
        mPrefs.edit().putString("hwtoken" , token).commit();
        Intent intent = new Intent();
        intent.setAction("com.wanda.ecloud.im.huaweitoken");
        intent.putExtra("type", 1);
        intent.putExtra("token", token);
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get type 1 and the token.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 接收透传信息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try{
            // Payload bytes are decoded as UTF-8 and only logged; a decoding error is printed and
            // ignored.
            String content = new String(bytes , "UTF-8");
            Log.i(TAG , "收到PUSH透传消息,消息内容为:" + content);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Push连接状态
     */
    @Override
    public void onPushState(Context context, boolean connected) {
        Log.i("TAG" , "Push连接状态为:" + connected);
    }

    /**
     * 参数event取值为：
     * 1. NOTIFICATION_OPENED：表示通知栏消息被点击
     * 2. NOTIFICATION_CLICK_BTN：表示通知栏消息中的按钮被点击
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            // 0 is used when the id is missing, and then no notification is cancelled.
            int notifyId = extras.getInt("pushNotifyId" , 0);
            Log.i(TAG , "收到通知栏消息点击事件,notifyId:" + notifyId);
            if(0 != notifyId){
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(notifyId);
            }
        }
        extras.getString("pushMsg");
        super.onEvent(context , event , extras);


    }
}
