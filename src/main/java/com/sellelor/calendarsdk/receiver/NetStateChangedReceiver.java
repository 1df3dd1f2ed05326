/*
 * Reacts to connectivity broadcasts by working out whether the active network is connected and, if
 * so, which network type it is. That result goes to UCACClient.processNetworkChange together with
 * the previous type read from the app's global parameters, and UCACClient acts on it from there.
 */
package com.sellelor.calendarsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;

public class NetStateChangedReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateChangedReceiver.class.getSimpleName();
    public NetStateChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive->net state changed");
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and processNetworkChanged treats that as
        // disconnected.
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        processNetworkChanged(activeNetworkInfo, context);
    }


    /**
     * 网络状态改变处理
     * @param context
     */
    private void processNetworkChanged(NetworkInfo activeNetInfo, Context context) {
        boolean netChangedOk;
        if (activeNetInfo != null) {
            netChangedOk = activeNetInfo.isConnected();
        } else {
            netChangedOk = false;
        }

        Integer defNetValue = 0;
        // The previous type is only read here, under the key global_net_type; a missing entry
        // becomes 0.
        Integer oldNetType = MyApplication.getInstance().getGlobalParams().getAsInteger("global_net_type");
        int netType = 0;
        if (oldNetType == null) {
            oldNetType = defNetValue;
        }

        // Type and style are probed only when connected, so a disconnect reports netType 0 and a
        // null style. The style feeds only the log line.
        if (netChangedOk) {
            netType = DeviceUtil.checkApn(context);
        }
        String netStyle = null;
        if (netChangedOk) {
            netStyle = NetworkUtil.getNetworkStyle(context);
        }

        LogUtil.i(TAG, "processNetworkChanged->network state = %b, oldNetType = %d, netType = %d. netStyle = %s", netChangedOk, oldNetType, netType, netStyle);

        UCACClient.processNetworkChange(netChangedOk, oldNetType, netType);
    }

}
