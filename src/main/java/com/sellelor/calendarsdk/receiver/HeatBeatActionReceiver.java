/*
 * Handles the periodic heartbeat broadcast and ignores any other action. When the network is up,
 * it restarts the push channel if its state is 0, or otherwise sends a heartbeat message over it.
 */
package com.sellelor.calendarsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.mq.msgsender.MessageDeliver;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;

/**
 * 描述 ucac启动连接广播接收者
 */

public class HeatBeatActionReceiver extends BroadcastReceiver {
  private final static String TAG = "HeartBeatActionReceiver";
  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.i(TAG, "receive broadcast :" + intent.getAction() + "ucac state :" + UCACClient.getChannelState());
    if ("com.sellelor.uc.action.heartbeat".equals(intent.getAction())) {
      if (!NetworkUtil.isNetworkAvailable(context)) {
        LogUtil.i(TAG, "onReceive->network unavailable, cancel this time task");
        // Returning here drops this round only; the next heartbeat broadcast runs the same checks
        // again.
        return;
      }

      // 通道断开时重新连接，否则发送心跳
      if (0 == UCACClient.getChannelState()) {
        UCACClient.startUCAC();
      } else {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,TAG);
        // A partial wake lock keeps the CPU running while the heartbeat is sent. The 5000 ms
        // timeout releases it on its own, so no release call follows.
        wakeLock.acquire(5 * 1000);
        MessageDeliver.sendHeatMessage();
      }
    }
  }
}
