/*
 * Turns each received broadcast into a single connection-state value and hands it to one optional
 * listener. The state comes from UCACClient when the network is available and is 0 otherwise.
 */
package com.sellelor.calendarsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;

// ucac状态改变广播接收者
public class ConnectionStateChangedReceiver extends BroadcastReceiver {
  private static final String TAG = ConnectionStateChangedReceiver.class.getSimpleName();
  private OnConnectionStateChangeListener listener;  // ucac状态改变监听器

  public void setOnStateChangeListener(OnConnectionStateChangeListener l) {
    listener = l;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.d(TAG, "onReceive-> action = %s", intent.getAction());

    // 网络不可用时视为断开状态
    int state = 0;
    if (NetworkUtil.isNetworkAvailable(context))
      state = UCACClient.getChannelState();

    if (null != listener) {
      listener.onStateChange(state);
    }
  }

  public interface OnConnectionStateChangeListener {
    /**
     * 回调方法
     *
     * @param state
     */
    void onStateChange(int state);
  }
}
