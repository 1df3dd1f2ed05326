/*
 * Runs a background thread that idles until a reconnect is requested. It then repeatedly checks
 * the network and calls the service's reconnectIfNecessary with growing delays until a login
 * response, a cancel, a give-up or a stop ends the pass. The notify methods and run share the
 * isConnecting and isRunning flags and hand off through wait and notify on one lock object. Along
 * the way it broadcasts stop-login and disconnect intents and updates the app's connect and
 * network state when a first login stalls or retries run long.
 */
package com.rennorex.communication.communication;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;


public class ScheduleReconnect extends Thread {

    /**
     * Obtained from the service at construction and used only by isNetworkAvailable.
     */
    private ConnectivityManager mConnMan;
    /**
     * isRunning is set at the start of run and cleared by stopSchedule. isConnecting is set by
     * notifyConnect and cleared by notifyConnected, by notifyCancelConnect or by the offline
     * give-up path in run.
     */
    private boolean isRunning;
    private boolean isConnecting;
    /**
     * run holds this monitor for a whole reconnect pass and releases it only inside lock.wait.
     * Callers of the notify methods therefore block while run is in Thread.sleep or in
     * reconnectIfNecessary.
     */
    private Object lock = new Object();
    private CommunicationService communicationService;
    /**
     * Set once the stop-login broadcast has gone out and never reset in this class, so that
     * broadcast is sent at most once per instance.
     */
    private boolean isShowStop=false;

    public ScheduleReconnect(CommunicationService communicationService) {
        super();
        this.communicationService = communicationService;
        mConnMan = (ConnectivityManager) communicationService
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void run() {
        // Set here rather than in the constructor, so a stopSchedule call made before the thread
        // starts is overridden.
        isRunning = true;
        while (isRunning) {
            L.test("ScheduleReconnect等待接收重连计划");
            DBLog.writeLoseMesage("ScheduleReconnect:等待接收重连计划");
            synchronized (lock) {
                try {
                    // The loop re-waits after spurious wakeups. An interrupt is only printed and
                    // falls through to the isRunning check below.
                    while (!isConnecting && isRunning) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isRunning) {
                    // k counts passes that found no network and is not reset when the network
                    // returns. num counts reconnect attempts and picks the delay before each one.
                    int k = 0;
                    int num = 1;
                    while (this.isConnecting && isRunning) {
                        if (!this.isNetworkAvailable()) {
                            DBLog.writeLoseMesage("ScheduleReconnect:暂时无网络连接，取消本次重连");
                            // Up to five no-network passes each sleep 5 s, about 25 s in all, and
                            // the sixth takes the else branch and gives up. A first login ends the
                            // loop sooner, through the cancel below.
                            if (k < 5) {
                                k++;

                                try {
                                    // Unlike lock.wait, Thread.sleep keeps the monitor, so no
                                    // notify call can get in during these 5 s.
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                L.test("ScheduleReconnect暂时无网络连接，取消本次重连");
                                // Calling notifyCancelConnect from this thread re-enters the held
                                // monitor and clears isConnecting, which ends the inner loop after
                                // this pass.
                                if ((ECloudApp.i().isFirstLogin) && (!isShowStop)) {
                                    this.notifyCancelConnect();
                                    L.test("ScheduleReconnect停止登录---ACTION_STOP_LOGIN");
                                    isShowStop = true;
                                    Intent stoplgIntent = new Intent("com.rennorex.communication.stop.login");
                                    communicationService.sendBroadcast(stoplgIntent);
                                }
                            } else
                                {
                                // Clearing isConnecting makes the inner loop exit, and run goes
                                // back to waiting for the next notifyConnect.
                                this.isConnecting = false;
                                ECloudApp.i().setConnect(false);
                                ECloudApp.i().setNoNetwork(true);
                                ECloudApp.i().clearUserLogintype();
                                Intent intent = new Intent("com.wanda.ecloud.im.disconnect");
                                communicationService.sendBroadcast(intent);
                                communicationService.out0069Queue.clear();
                            }
                        } else {
                            // The network came back after an offline give-up, so the flag is
                            // cleared and the same disconnect action is broadcast again.
                            if(ECloudApp.i().isNoNetwork()) {
                                ECloudApp.i().setNoNetwork(false);
                                Intent intent = new Intent(
                                        "com.wanda.ecloud.im.disconnect");
                                communicationService.sendBroadcast(intent);
                            }
                            L.test("ScheduleReconnect接收到重连计划，10秒后执行重连");
                            DBLog.writeLoseMesage("ScheduleReconnect:接收到重连计划，10秒后执行重连");
                            // Delay before attempt num: attempt 1 goes at once, attempt 2 waits 5
                            // s, and attempts 3 and later wait 10 s each. lock.wait releases the
                            // monitor, so notifyConnected, notifyCancelConnect or stopSchedule can
                            // cut a delay short.
                            if (num > 5) {
                                try {
                                    lock.wait(10000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (num > 1) {
                                    try {
                                        if (num < 3) {
                                                lock.wait(5000L);
                                            L.test("ScheduleReconnect未登录成功过提示用户重登");
                                            // The cancel here clears isConnecting, but this pass
                                            // still goes on to the reconnect below, because the
                                            // loop condition is checked only at the top.
                                            if ((ECloudApp.i().isFirstLogin) && (!isShowStop)) {
                                                this.notifyCancelConnect();
                                                L.test("ScheduleReconnect停止登录---ACTION_STOP_LOGIN");
                                                isShowStop = true;
                                                Intent stoplgIntent = new Intent("com.rennorex.communication.stop.login");
                                                communicationService.sendBroadcast(stoplgIntent);
                                            }

                                        } else {
                                            lock.wait(10000L);
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Reached once, just before the sixth attempt. The disconnected state
                            // is published and the queue cleared, yet that attempt still runs and
                            // later retries keep coming every 10 s.
                            if (num == 6) {
                                ECloudApp.i().setConnect(false);
                                ECloudApp.i().clearUserLogintype();
                                Intent intent = new Intent("com.wanda.ecloud.im.disconnect");
                                communicationService.sendBroadcast(intent);
                                communicationService.out0069Queue.clear();
                            }
                            if (isRunning) {
                                L.test("ScheduleReconnect--开始执行重连");
                                DBLog.writeLoseMesage("ScheduleReconnect:开始执行重连");
                                // A true result leads to a 30 s wait for the login answer.
                                // notifyConnected ends that wait early and also clears
                                // isConnecting, so the loop stops at its next check.
                                boolean isLogin = communicationService.reconnectIfNecessary();
                                DBLog.writeLoseMesage("ScheduleReconnect:isLogin:"+isLogin);
                                if(isLogin) {
                                    L.test("ScheduleReconnect-已经完成重连，等待接收登录应答");
                                    DBLog.writeLoseMesage("ScheduleReconnect:已经完成重连，等待接收登录应答");
                                    try {
                                        this.lock.wait(30000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(isRunning) {
                                    num++;
                                }
                            } else {
                                // isRunning is false here, so leaving the inner loop also ends the
                                // outer one.
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }
    /**
     * isConnecting is read without the lock, so a request arriving during an active pass is only
     * logged. Otherwise the flag is set and run wakes from its idle wait.
     */
    public void notifyConnect() {
        if (isConnecting) {
            L.test("ScheduleReconnect正在重连");
            DBLog.writeLoseMesage("notifyConnect() 正在重连");
        } else {
            synchronized (lock) {
                this.isConnecting = true;
                lock.notify();
            }
        }
    }

    /**
     * Acts only during an active pass. The notify wakes run from a delay or from the 30 s login
     * wait, and the loop then ends at its next condition check.
     */
    public void notifyConnected() {

        if (isConnecting) {
            L.test("ScheduleReconnect--收到登录应答");
            DBLog.writeLoseMesage("ScheduleReconnect:收到登录应答");
            synchronized (lock) {
                this.isConnecting = false;
                lock.notify();
            }
        }
    }

    /**
     * Same hand-off as notifyConnected, with a different log line. run also calls it on its own
     * thread, which works because the monitor is reentrant.
     */
    public void notifyCancelConnect() {
        if (isConnecting) {
            Log.i("ScheduleReconnect", "取消重连");
            DBLog.writeLoseMesage("ScheduleReconnect:取消重连");
            synchronized (lock) {
                this.isConnecting = false;
                lock.notify();
            }
        }
    }

    /**
     * Wakes run from any lock.wait. If run is sleeping or inside reconnectIfNecessary, this call
     * blocks until run reaches a wait or leaves the synchronized block.
     */
    public void stopSchedule() {
        synchronized (lock) {
            isRunning = false;
            lock.notify();
        }
    }

    /**
     * Read without the lock. It reports whether a reconnect pass has been requested and not yet
     * cleared.
     */
    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * A null active network and an active network that is not connected both count as unavailable.
     * Each outcome is also written to DBLog.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo info = mConnMan.getActiveNetworkInfo();
        if (info == null) {
            DBLog.writeLoseMesage("isNetworkAvailable()  无网络");
            return false;
        }
        if (info.isConnected()) {
            DBLog.writeLoseMesage("isNetworkAvailable()  有网络有连接");
            return true;
        } else {
            DBLog.writeLoseMesage("isNetworkAvailable()  有网络但无连接");
            return false;
        }
    }
}
