// Stand-in for the Huawei HMS push SDK 2.x (not served): a plain stand-in with the called members;
// there is no vendor push service on this host, so a client never connects and no token arrives.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    /**
     * Empty in this stub, so no broadcast ever reaches onToken, onPushMsg or onEvent, unlike the
     * SDK's receiver, which dispatches them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
        return false;
    }

    public void onPushState(Context context, boolean connected) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
