/*
 * Forwards telephony broadcasts as app broadcasts through BroadcastUtil. An outgoing-call action
 * becomes an outgoing broadcast. Any other action becomes an incoming broadcast, sent after the
 * shared call-state listener is registered with TelephonyManager. That listener then emits an
 * accept broadcast when a call goes off-hook with a known number.
 */
package com.sellelor.calendarsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;

//电话广播状态监听
public class PhoneStateReceiver extends BroadcastReceiver {

    private String TAG = PhoneStateReceiver.class.getSimpleName();
    /**
     * The listener is held as a field, so every registration made in onReceive passes this same
     * instance.
     */
    private PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            LogUtil.d(TAG, "onCallStateChanged->state=%d,incomingNumber=%s", state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //空闲
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //摘机
                    if (!StringUtil.isEmpty(incomingNumber)) {
                        BroadcastUtil.sendAcceptPhoneBroadcast(MyApplication.getInstance().getContext(), incomingNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //响铃
                    break;
                default:
                    break;
            }
        }
    };

    //1.呼出广播
    //2.呼入广播
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The extra is forwarded unchanged in both branches, whether or not the broadcast carries
        // it.
        String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //电话呼出
            BroadcastUtil.sendOutGoingPhoneBroadcast(context, phoneNumber);
        } else {
            //电话呼入
            TelephonyManager mManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            BroadcastUtil.sendIncomingPhoneBroadcast(context, phoneNumber);
        }
    }

}
