/*
 * Keeps one long-lived HTTPS stream that receives server messages and sends outgoing messages in
 * batches, each on its own background thread. MessageRecvTask opens a GET stream, reads one JSON
 * message per line, Base64-decodes and inflates each data payload, and passes it to
 * MessageProcessor. MessageDeliverTask queues buffers from sendMsg, frames and deflates up to five
 * per POST, and reports per-message results through onMessageSend. startUCAC and releaseUCAC
 * create and stop both tasks under a shared lock. The receive task drives channelState through
 * updateChannelState, and that state decides whether sendMsg accepts work.
 */
package com.sellelor.calendarsdk.mq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Base64;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.TripRemindMgr;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.mq.msgprocessor.MessageProcessor;
import com.sellelor.calendarsdk.mq.msgsender.MessageDeliver;
import com.sellelor.calendarsdk.msgmgr.MessageSender;
import com.sellelor.calendarsdk.msgmgr.SessionMgr;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.util.TimerUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static, so there is at most one receive task and one deliver task at a time; a
 * stopped task is never restarted, and startUCAC replaces it with a new instance.
 */
public class UCACClient {
    private static MessageDeliverTask deliverTask = null;
    private static MessageRecvTask recvTask = null;
    /**
     * Connection state: 1 while the receive task is connecting, 2 while its stream is open, and 0
     * after the stream ends, on failure, or on release. sendMsg queues messages only while the
     * state is 2.
     */
    private static volatile int channelState = 0;                       // 当前UCAS的连接状态
    /**
     * Set each time the state becomes 0 and cleared only by reset(). When it is non-zero, the next
     * move to state 2 counts as a reconnect.
     */
    private static volatile long syncOfflineStartTime = 0;          // 最后一次离线时间
    private static volatile long syncOnlineStartTime = 0;           // 最后一次上线时间

    private static final String TAG = "UCACClient";
    /**
     * Guards the start-and-swap of recvTask and deliverTask so that concurrent startUCAC and
     * releaseUCAC calls do not start duplicate threads.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * ucas连接主线程
     */
    @NBSInstrumented
    static class MessageRecvTask implements Runnable {
        /**
         * Read by the task's own thread between loop steps and lines, and set from other threads
         * by stop(). Once true it stays true.
         */
        private volatile boolean stopFlag = false;
        /**
         * Failed connect attempts since the last success. Above 10 the task gives up. startUCAC
         * resets it when it finds the task still running.
         */
        private volatile int retrys = 0;
        /**
         * Monitor for the back-off wait between attempts, so that stop() can cut the wait short.
         */
        private final Object reTryLock = new Object();
        /**
         * Set by connect() only when it returns 0, and then consumed and nulled by
         * receiveMessage(). Only the task's own thread touches it.
         */
        private HttpsURLConnection conn;

        // 停止消息接收
        public void stop() {
            // Setting the flag before the notify means a task woken from its retry wait sees the
            // flag and leaves the loop.
            stopFlag = true;
            notifyContinue();
        }

        public boolean isStoped() {
            return stopFlag;
        }

        /**
         * Lets a running task that is in back-off start its retry budget over when startUCAC is
         * called again.
         */
        public void resetRetrys() {
            retrys = 0;
        }

        @Override
        public void run() {
            // 重试等待时间，每次失败后递增
            int waitTime = 3000;
            // Loops over connect, then receive, then reconnect until stopped. After each failed
            // attempt the wait grows by one second, starting at 3 s.
            while (!stopFlag) {
                // 更新连接状态
                updateConnectionState(1);

                // A partial wake lock keeps the CPU running through the connect attempt and any
                // back-off wait. Every branch below releases it before it loops or exits.
                PowerManager pMan = (PowerManager) MyApplication.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = pMan.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UCACClient");
                wl.acquire();

                // 发起连接请求
                LogUtil.i(TAG, "MessageRecvTask->connecting, curRetry = %d", retrys);
                // Result codes: 0 means connected with HTTP 200, 7 means no network, 9 means no
                // logged-in user, and 16 means any other failure. Codes 7 and 16 both take the
                // retry branch.
                int ret = connect();
                if (ret == 0) {
                    // 成功连接到UCAS
                    wl.release();
                    LogUtil.i(TAG, "MessageRecvTask->connect success, curRetry = %d", retrys);
                    // A successful connect clears the failure count, so a later outage gets the
                    // full ten retries again.
                    retrys = 0;
                    // 更新服务连接状态为可用
                    updateConnectionState(2);

                    // 启动消息接收服务
                    receiveMessage();

                    // 更新连接状态，随后重新连接
                    updateConnectionState(0);
                    waitTime = 3000;
                } else if (ret == 9) {
                    // 需要重新登录
                    wl.release();
                    // 清空ucas state缓存
                    updateConnectionState(0);
                    // 重新执行登录
                    UserMgr.getInstance().executeLoginTask(MyApplication.getInstance().getContext());
                    // The task ends here and sets stopFlag, so the next startUCAC after login
                    // creates a fresh receive task.
                    break;
                } else {
                    // 启动定时重试机制
                    synchronized (reTryLock) {
                        try {
                            // Returns early if stop() notifies, and otherwise after waitTime
                            // milliseconds.
                            reTryLock.wait(waitTime);
                        } catch (Exception e) {
                            LogUtil.i(TAG, "MessageRecvTask startUCAC->interrupt exception when ucac wait for net connect: %s", e.getMessage());
                        }
                    }
                    retrys++;
                    waitTime += 1000;
                    // Example: failures wait 3, 4, …, 13 s. After the 11th failure retrys is 11,
                    // so the task gives up after about 88 s of waiting in total.
                    if (retrys > 10) {
                        wl.release();
                        // ucas服务连接失败
                        updateConnectionState(0);
                        break;
                    } else {
                        wl.release();
                        continue;
                    }
                }
            }
            // Marks the task stopped whatever way the loop ended, so startUCAC's isStoped() check
            // will replace it.
            stopFlag = true;
        }

        /**
         * 唤醒等待线程
         */
        private void notifyContinue() {
            // Wakes only the receive thread, because only that thread waits on reTryLock.
            synchronized (reTryLock) {
                try {
                    reTryLock.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void updateConnectionState(int state) {
            // A stopped task leaves the shared state alone, so it cannot overwrite what
            // releaseUCAC or a newer task has set.
            if (!isStoped()) {
                UCACClient.updateChannelState(state);
            }
        }

        /**
         * 与ucas建立长连接
         */
        private int connect() {
            try {
                // Checked first, so an offline device fails fast without opening a socket.
                if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getContext())) {
                    LogUtil.i(TAG, "MessageRecvTask->network not available, cancel connect task");
                    return 7;
                }

                UserInfo info = MyApplication.getInstance().getUser();
                // A missing or logged-out user returns 9, which sends run() to the login path
                // instead of retrying.
                if (info == null || !info.isLogined()) {
                    LogUtil.e(TAG, "init->not login user info exist");
                    return 9;
                }

                // The scheme, host and optional port come from ucasAddress. getPort() is -1 when
                // no port is given, and then no ":port" is added. The path carries the channel
                // name and token as query parameters.
                Uri addr = Uri.parse(info.ucasAddress);
                String host = addr.getHost();
                String scheme = addr.getScheme();
                int port = addr.getPort();
                String url = "/stream?cname=" + info.channelName + "&token=" + info.token;
                url = scheme + "://" + host + ((port > 0) ? ":" + port : "") + url;
                // The logged URL is cut at "&token=" so the token never reaches the log.
                LogUtil.i(TAG, "connect->ucas url: %s", url.substring(0, url.indexOf("&token=")));

                conn = (HttpsURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
                conn.setConnectTimeout(10000);
                // An 80 s read timeout makes readLine in receiveMessage throw after that long with
                // no data, which ends the session and triggers a reconnect.
                conn.setReadTimeout(80000);
                UCSSLSocketFactory sslFactory = new UCSSLSocketFactory(
                        NetworkUtil.createUCSSLSocketFactory(MyApplication.getInstance().getContext()));
                conn.setSSLSocketFactory(sslFactory);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "text/html; charset=utf-8");
                conn.setRequestProperty("Accept-Encoding", "zip");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setDoInput(true);
                conn.connect();

                int responseCode = conn.getResponseCode();
                // Only HTTP 200 counts as connected. Any other code disconnects, and the method
                // returns 16.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return 0;
                } else {
                    LogUtil.e(TAG, "connect->invalid responseCode : %d", responseCode);
                    conn.disconnect();
                    conn = null;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "MessageRecvTask->openConnection error: %s", e.getMessage());
                if (conn != null) {
                    conn.disconnect();
                    conn = null;
                }
            }
            return 16;
        }

        // 等待并接收消息
        private void receiveMessage() {
            BufferedReader inStream = null;

            // Guards against being called without a successful connect.
            if (conn == null) {
                LogUtil.w(TAG, "receiveMessage->invalid conn null");
                return;
            }

            try {
                inStream = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                // Each line is one complete JSON message. The flag is checked before each blocking
                // read, so stop() takes effect only after the next line arrives or the read times
                // out.
                while (!stopFlag && (line = inStream.readLine()) != null) {
                    if (stopFlag || procRecvMessage(line)) {
                        continue;
                    }
                    // 消息回调用户处理失败时，断开重连
                    LogUtil.w(TAG, "recvRun->procRecvMessage failure, will disconnect");
                    break;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "MessageRecvTask->run error: %s", e.getMessage());
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        LogUtil.e(TAG, "MessageRecvTask->inStream exception: %s", e.getMessage());
                    }
                }

                // Disconnecting in finally frees the stream on every exit path, so the next
                // connect() starts clean.
                if (conn != null) {
                    conn.disconnect();
                    conn = null;
                }

                LogUtil.save();
            }
        }

        /**
         * 处理收取到的消息
         *
         * @param line 收到的消息
         * @return 处理成功返回true, 否则返回false
         */
        private boolean procRecvMessage(String line) {
            try {
                // Bad JSON or a missing "type" throws into the catch below, and the line is
                // skipped with true returned.
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(line);

                // 获取收到的消息包类型
                String type = jsonObj.getString("type");
                byte[] data = null;
                // Only a "data" message carries a payload. Other types go through with a null
                // payload and a length of 0.
                if (type.compareToIgnoreCase("data") == 0) {
                    // 匹配到收到的消息包类型为data，处理收到的ucas消息
                    String strData = jsonObj.getString("content");
                    data = decodeData(strData);
                    if (data == null) {
                        LogUtil.e(TAG, "procRecvMessage->not found data in ucas msg : %s", line);
                        // The only false return, which makes receiveMessage drop the stream and
                        // reconnect.
                        return false;
                    }
                } else {
                    // 非data数据包待定
                    LogUtil.i(TAG, "procRecvMessage->not data msg from ucas: %s", line);
                }

                // 交给processer处理
                MessageRecv msg = new MessageRecv(data, (data != null ? data.length : 0), type);
                List<MessageRecv> msgs = new ArrayList<>();
                msgs.add(msg);
                MessageProcessor.processMessage(msgs);
            } catch (Exception e) {
                LogUtil.e(TAG, "MessageRecvTask->procRecvMessage error: %s", e.getMessage());
            }
            return true;
        }

        private byte[] decodeData(String data) {
            byte[] resultByte = null;
            byte[] buffer = new byte[1024];
            int n;
            ByteArrayOutputStream out = null;
            InflaterInputStream inflaterStream = null;
            Inflater inflater = null;

            try {
                byte[] srcBytes = Base64.decode(data, Base64.DEFAULT);
                // nowrap=true means the payload is read as raw deflate with no zlib header or
                // checksum.
                inflater = new Inflater(true);
                inflaterStream = new InflaterInputStream(new ByteArrayInputStream(srcBytes), inflater);
                out = new ByteArrayOutputStream();
                // InflaterInputStream.read returns -1 at the end of the data, which ends the loop.
                while ((n = inflaterStream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                resultByte = out.toByteArray();
                inflater.end();
                return resultByte;
            } catch (Exception e) {
                LogUtil.e(TAG, "decodeData->decode error: %s", e.getMessage());
            } finally {
                try {
                    if (inflaterStream != null)
                        inflaterStream.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "decodeData->close stream error: %s", e.getMessage());
                }
            }
            // Reached only after a Base64 or inflate error. The caller treats null as a failed
            // data message.
            return null;
        }
    }


    /**
     * 消息发送线程
     */
    @NBSInstrumented
    static class MessageDeliverTask implements Runnable {
        /**
         * Checked by run() and by send()'s retry loop. stop() sets it and wakes the waiting
         * thread.
         */
        private volatile boolean stopFlag = false;
        /**
         * Static, so every MessageDeliverTask instance shares one lock, even though each instance
         * has its own queue.
         */
        private static Lock sendlock = new ReentrantLock();
        /**
         * The idle wait in run() sleeps on this monitor, and pushMsg and stop() notify it.
         */
        private final Object waiteLock = new Object();
        /**
         * FIFO queue filled by pushMsg on caller threads and drained by getDeliverData on the
         * deliver thread, both under sendlock.
         */
        private List<DeliverMessage> messages = new ArrayList<>();
        /**
         * Built on the first send and then reused for the life of this task instance, so it keeps
         * the user id and token from that moment.
         */
        private String serverURL = null;

        // 停止消息发送
        public void stop() {
            stopFlag = true;
            notifyContinue();
        }

        public boolean isStoped() {
            return stopFlag;
        }

        @Override
        public void run() {
            // 开始发送
            List<MessageDeliverTask.DeliverMessage> deliverMsgs = new ArrayList<>();
            while (!stopFlag) {
                deliverMsgs.clear();
                byte[] deliverData = getDeliverData(deliverMsgs);
                // A null result means nothing is queued. The thread then sleeps up to 5 minutes or
                // until pushMsg or stop() wakes it.
                if (deliverData == null) {
                    synchronized (waiteLock) {
                        try {
                            waiteLock.wait(300000);
                        } catch (InterruptedException e) {
                        }
                    }
                    continue;
                }

                List<MessageAck> succList = new ArrayList<>();
                List<MessageAck> failList = new ArrayList<>();
                // send returns null when both attempts fail or the task is stopped, and an empty
                // string when offline or logged out.
                String ackJson = send(deliverData);
                // On transport failure every message in the batch is reported as failed, with only
                // its msgId set.
                if (ackJson == null) {
                    for (int i = 0; i < deliverMsgs.size(); i++) {
                        int msgId = deliverMsgs.get(i).msgId;
                        failList.add(new MessageAck(0, 0, msgId, 0, 0, 0));
                    }
                    UCACClient.onMessageSend(succList, failList);
                    continue;
                }
                LogUtil.i(TAG, "send->response: %s", ackJson);

                try {
                    JSONObject jsonObj = NBSJSONObjectInstrumentation.init(ackJson);
                    JSONArray jsonSuccList = jsonObj.getJSONArray("success_data");
                    JSONArray jsonFaileList = jsonObj.getJSONArray("failed_data");
                    getResponseList(jsonSuccList, succList);
                    getResponseList(jsonFaileList, failList);
                } catch (Exception e) {
                    LogUtil.e(TAG, "MessageDeliverTask->getResponseList error: %s", e.getMessage());
                } finally {
                    // The ack lists must account for every message sent. Example: ids 10, 11 and
                    // 12 are sent, the parsed success list holds only 10, and the failed list is
                    // empty. Then 1 + 0 ≠ 3, so failList is rebuilt as 11 and 12. An empty
                    // response parses to nothing and marks the whole batch failed the same way.
                    if (succList.size() + failList.size() != deliverMsgs.size()) {
                        LogUtil.e(TAG, "MessageDeliverTask->Response decod error: %s", ackJson);
                        failList.clear();
                        for (int i = 0; i < deliverMsgs.size(); i++) {
                            int msgId = deliverMsgs.get(i).msgId;
                            boolean inSucc = false;
                            for (int j = 0; j < succList.size(); j++) {
                                if (succList.get(j).msgId == msgId) {
                                    inSucc = true;
                                    break;
                                }
                            }

                            if (!inSucc) {
                                failList.add(new MessageAck(0, 0, msgId, 0, 0, 0));
                            }
                        }
                    }
                    // 反馈消息发送HTTP请求结果
                    UCACClient.onMessageSend(succList, failList);
                }
            }
            stopFlag = true;
        }

        /**
         * 向ucas发送消息
         *
         * @param data 要发送的数据
         */
        public void pushMsg(byte[] data, int len, int msgId) {
            // Enqueues under the shared lock, then wakes the deliver thread so a new message does
            // not wait out the 5-minute idle sleep.
            MessageDeliverTask.sendlock.lock();
            messages.add(new MessageDeliverTask.DeliverMessage(data, len, msgId));
            MessageDeliverTask.sendlock.unlock();
            notifyContinue();
        }

        /**
         * 唤醒等待线程
         */
        private void notifyContinue() {
            synchronized (waiteLock) {
                try {
                    waiteLock.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 数据压缩
         */
        private byte[] compressData(byte[] data) {
            byte[] output = null;
            // The default Deflater writes a zlib header and checksum, unlike the raw inflate used
            // on the receive side.
            Deflater compresser = new Deflater();
            ByteArrayOutputStream bos = null;
            try {
                compresser.setLevel(Deflater.BEST_COMPRESSION);
                compresser.setInput(data, 0, data.length);
                compresser.finish();
                byte[] buf = new byte[1024];
                bos = new ByteArrayOutputStream();
                // Because finish() was called, deflate keeps producing output until all input is
                // consumed. Then finished() becomes true.
                while (!compresser.finished()) {
                    int i = compresser.deflate(buf);
                    bos.write(buf, 0, i);
                }
                output = bos.toByteArray();
            } catch (Exception e) {
                LogUtil.e(TAG, "MessageDeliverTask->compressData error: %s", e.getMessage());
                output = null;
            } finally {
                compresser.end();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return output;
        }

        /**
         * data数据合组
         *
         * @param delverMsgs 合组的消息列表
         * @return 压缩后的data数据，无待发送消息时返回null
         */
        private byte[] getDeliverData(List<MessageDeliverTask.DeliverMessage> delverMsgs) {
            byte[] data = null;
            try {
                MessageDeliverTask.sendlock.lock();
                if (messages.size() > 0) {
                    int packageSize = 0;
                    int count = 0;
                    Iterator<MessageDeliverTask.DeliverMessage> it = messages.iterator();
                    // At most five messages per request. The rest stay queued for the next loop
                    // pass in their original order.
                    while (it.hasNext() && count < 5) {
                        count++;
                        MessageDeliverTask.DeliverMessage msg = it.next();
                        delverMsgs.add(msg);
                        // Each frame is a 4-byte length followed by the bytes. Example: buffers of
                        // 3 and 5 bytes need 7 + 9 = 16 bytes.
                        packageSize += msg.buffer.length + 4;   // 4字节的消息长度定义
                        it.remove();
                    }

                    byte[] packages = new byte[packageSize];
                    int offset = 0;
                    for (int i = 0; i < delverMsgs.size(); i++) {
                        MessageDeliverTask.DeliverMessage msg = delverMsgs.get(i);
                        int value = msg.buffer.length;
                        // The length is written least significant byte first. The framing uses
                        // buffer.length, not the length field passed to pushMsg.
                        packages[offset++] = (byte) (value & 0xFF);
                        packages[offset++] = (byte) ((value >> 8) & 0xFF);
                        packages[offset++] = (byte) ((value >> 16) & 0xFF);
                        packages[offset++] = (byte) ((value >> 24) & 0xFF);
                        System.arraycopy(msg.buffer, 0, packages, offset, msg.buffer.length);
                        offset += msg.buffer.length;
                    }
                    // Compression runs while sendlock is still held, so pushMsg callers wait for
                    // it.
                    data = compressData(packages);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "MessageDeliverTask->popDeliverData error: %s", e.getMessage());
                data = null;
            } finally {
                MessageDeliverTask.sendlock.unlock();
            }

            return data;
        }

        /**
         * 调用ucas消息发送http接口
         *
         * @param data 要发送的消息内容
         * @return 服务器返回的内容，重试失败返回null
         */
        private String send(byte[] data) {
            String content = "";
            HttpsURLConnection urlCon = null;
            DataOutputStream outStream = null;
            BufferedReader reader = null;
            // At most two attempts. The logged retry value is the number of attempts still left.
            int tryCount = 2;

            while (!stopFlag && tryCount > 0) {
                tryCount--;
                try {
                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getContext())) {
                        LogUtil.i(TAG, "MessageDeliverTask->network not available, cancel connect task");
                        // Returns an empty string, not null. run() then fails to parse it and
                        // marks the whole batch failed.
                        return "";
                    }

                    // The URL is built from Constants.getClusterServerUrl() plus the user id and
                    // token, and then cached in serverURL.
                    if (serverURL == null) {
                        UserInfo info = MyApplication.getInstance().getUser();
                        if (info == null || !info.isLogined()) {
                            LogUtil.e(TAG, "MessageDeliverTask->not login user info exist");
                            return "";
                        }

                        Uri addr = Uri.parse(Constants.getClusterServerUrl());
                        String host = addr.getHost();
                        String scheme = addr.getScheme();
                        int port = addr.getPort();
                        String url = "/uccserver/uccapi/message/send?user_id=" + info.userID + "&session_id=" + info.token;
                        serverURL = scheme + "://" + host + ((port > 0) ? ":" + port : "") + url;
                    }

                    LogUtil.i(TAG, "send->msg send url: %s, datalength: %d, retry: %d",
                            serverURL.substring(0, serverURL.indexOf("&session_id=")), data.length, tryCount);
                    urlCon = (HttpsURLConnection) NBSInstrumentation.openConnection(new URL(serverURL).openConnection());
                    urlCon.setConnectTimeout(10000);
                    urlCon.setReadTimeout(20000);
                    urlCon.setRequestMethod("POST");
                    urlCon.setRequestProperty("Content-Type", "text/html; charset=utf-8");
                    urlCon.setRequestProperty("Accept-Encoding", "zip");
                    urlCon.setUseCaches(false);
                    urlCon.setDoInput(true);
                    urlCon.setDoOutput(true);
                    outStream = new DataOutputStream(urlCon.getOutputStream());
                    outStream.write(data, 0, data.length);
                    // The output stream is closed before reading the response code so the request
                    // body is fully sent. The null assignment keeps finally from closing it twice.
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            LogUtil.e(TAG, "MessageDeliverTask->outStream close exception: %s", e.getMessage());
                        } finally {
                            outStream = null;
                        }
                    }

                    int responseCode = urlCon.getResponseCode();
                    // Only a 200 response body is returned, read line by line and joined with no
                    // separators. Any other code falls through to the next attempt.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        reader = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            content += line;
                        }
                        return content;
                    }
                    LogUtil.e(TAG, "send->invalid msg send responseCode :%d", responseCode);
                } catch (Exception e) {
                    LogUtil.e(TAG, "MessageDeliverTask->openConnection error: ", e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            LogUtil.e(TAG, "MessageDeliverTask->reader close exception: %s", e.getMessage());
                        } finally {
                            reader = null;
                        }
                    }

                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            LogUtil.e(TAG, "MessageDeliverTask->outStream close exception: %s", e.getMessage());
                        } finally {
                            outStream = null;
                        }
                    }

                    if (urlCon != null) {
                        urlCon.disconnect();
                    }
                }
            }
            // Reached when both attempts fail or stopFlag is set during the retries.
            return null;
        }

        /**
         * 解析jsoncase中的列表
         *
         * @param jsonArray jsoncase对象
         * @param list      保存成功结果的列表
         */
        private void getResponseList(JSONArray jsonArray, List<MessageAck> list) {
            try {
                // The target list is cleared first, so a parse error partway leaves only the
                // entries read before it.
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    MessageAck ack = new MessageAck();
                    // Each field may be a JSON number or a numeric string. If optInt gives -1
                    // (field missing, not numeric, or really -1), getInt either returns -1 or
                    // throws. Otherwise the string form is parsed. A missing field ends the whole
                    // list.
                    ack.code = (item.optInt("code", -1) == -1) ? item.getInt("code") : Integer.parseInt(item.getString("code"));
                    ack.appId = (item.optInt("app_id", -1) == -1) ? item.getInt("app_id") : Integer.parseInt(item.getString("app_id"));
                    ack.msgId = (item.optInt("msg_id", -1) == -1) ? item.getInt("msg_id") : Integer.parseInt(item.getString("msg_id"));
                    ack.conversation = (item.optInt("conversation", -1) == -1) ? item.getInt("conversation") : Integer.parseInt(item.getString("conversation"));
                    ack.seq = (item.optLong("seq", -1) == -1) ? item.getLong("seq") : Long.parseLong(item.getString("seq"));
                    ack.timestamp = (item.optLong("timestamp", -1) == -1) ? item.getLong("timestamp") : Long.parseLong(item.getString("timestamp"));
                    list.add(ack);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "MessageDeliverTask->json decode error: %s", e.getMessage());
            }
        }

        // 需要发送的消息结构
        class DeliverMessage {
            /**
             * Held by reference, so the caller should not change the array after pushMsg.
             */
            public byte[] buffer;
            public int msgId;
            /**
             * Stored but not used when building frames.
             */
            public int length;

            public DeliverMessage(byte[] data, int len, int id) {
                msgId = id;
                buffer = data;
                length = len;
            }
        }
    }

    public static void startUCAC() {
        LogUtil.i(TAG, "startUCAC->start");

        // NetworkUtil.trustAllHosts is called on every start, before either thread is created.
        lock.lock();
        NetworkUtil.trustAllHosts(MyApplication.getInstance().getContext());
        // 启动ucas消息接收线程
        if (recvTask == null || recvTask.isStoped()) {
            recvTask = new MessageRecvTask();
            new Thread(recvTask).start();
            LogUtil.i(TAG, "startUCAC->start recv task");
        } else {
            // A live receive task keeps its thread and only gets a fresh retry budget.
            recvTask.resetRetrys();
        }

        // 启动ucas消息发送线程
        if (deliverTask == null || deliverTask.isStoped()) {
            deliverTask = new MessageDeliverTask();
            new Thread(deliverTask).start();
            LogUtil.i(TAG, "startUCAC->start deliver task");
        }
        lock.unlock();
        LogUtil.i(TAG, "startUCAC->end");
    }

    /**
     * 停止UCAC，回收相关资源
     */
    public static void releaseUCAC() {
        LogUtil.i(TAG, "releaseUCAC->start");

        // State 0 is set before the tasks are stopped. This records the offline time, and the
        // stopped tasks' own later updates are then skipped.
        updateChannelState(0);

        lock.lock();
        // Stopping only sets flags and notifies. The threads end by themselves, and the references
        // are cleared at once so startUCAC builds new tasks.
        if (recvTask != null) {
            recvTask.stop();
            recvTask = null;
        }

        if (deliverTask != null) {
            deliverTask.stop();
            deliverTask = null;
        }
        lock.unlock();

        LogUtil.i(TAG, "releaseUCAC->end");
    }

    public static int getChannelState() {
        return channelState;
    }

    /**
     * Called by the receive thread and by releaseUCAC. It records the state and broadcasts a
     * connection-state intent on every call.
     */
    public static void updateChannelState(final int state) {
        // Locking on the TAG string constant serializes state changes and their side effects
        // between threads.
        synchronized (TAG) {
            channelState = state;
            LogUtil.i(TAG, "updateChannelState->current ucas connection state: %d", state);
            BroadcastUtil.sendBroadcast(new Intent("com.sellelor.uc.action.connState"));

            // When the stream opens, sends Online presence and a heartbeat right away, restarts
            // the heartbeat timer, and records the online time.
            if (channelState == 2) {
                // 发送初次上线 + 心跳
                MessageDeliver.sendStatusMessage(PresenceType.Online, "");
                MessageDeliver.sendHeatMessage();

                // 重启心跳定时器
                Context context = MyApplication.getInstance().getContext();
                TimerUtil.endHeatbeatTask(context);
                TimerUtil.startHeatbeatTask(context);
                syncOnlineStartTime = System.currentTimeMillis();
                ConferenceMgrImpl.getInstance().updateConfLocalUpdateTime();

                //网络断开连接 syncOfflinStartTime>0 该值为最后一次离线的时间,如果>0,说明网络断开过
                if (syncOfflineStartTime > 0) {
                    TripRemindMgr.getInstance().clearRemindInfos();
                    SessionMgr.getInstance().clearSyncFlag();
                    BroadcastUtil.sendBroadcast(new Intent("com.sellelor.uc.action.ucasReconnect"));
                }
            } else if (channelState == 0) {
                // Every move to state 0, including the one in releaseUCAC, records when the
                // channel went offline.
                syncOfflineStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 返回最后一次上线的时间
     *
     * @return 最后一次上线时间
     */
    public static long getLastOnlineTimestamp() {
        return syncOnlineStartTime;
    }

    /**
     * Clears the offline time so the next state-2 transition counts as a first connect, not a
     * reconnect.
     */
    public static void reset() {
        syncOfflineStartTime = 0;
    }

    /**
     * 发送消息接口
     *
     * @param buffer 消息内容
     * @param length 消息长度
     * @param msgId  消息id
     * @return 1 已加入发送队列，-1 ucas未连接
     */
    public static int sendMsg(byte[] buffer, int length, int msgId) {
        // A local copy of deliverTask keeps the checks and pushMsg on one instance even if
        // releaseUCAC nulls the field meanwhile.
        MessageDeliverTask task = deliverTask;
        if (channelState != 2 || task == null || task.isStoped()) {
            // The key puts the login user id in the high 32 bits and msgId in the low bits.
            // Example: user 7 and msgId 5 give 30064771077. The failure is signalled only if
            // MessageSender still tracks that key as sending.
            long key = ((long) MyApplication.getInstance().getLoginUserId() << 32 | msgId);
            if (MessageSender.isMsgSending(key)) {
                LogUtil.w(TAG, "sendMsg->ucas not connected, send failure, msgId = %d", msgId);
                MessageSender.notifyFailTask(key);
            }
            return -1;
        }
        task.pushMsg(buffer, length, msgId);
        return 1;
    }

    /**
     * 消息发送返回结果处理
     *
     * @param succList 发送成功列表
     * @param failList 发送失败列表
     */
    public static void onMessageSend(List<MessageAck> succList, List<MessageAck> failList) {
        // When both lists are null there is nothing to report. The deliver task always passes
        // non-null lists.
        if (succList == null && failList == null)
            return;

        LogUtil.i(TAG, "sendCallBack->receive successList->count = %d, failList->count = %d",
                succList != null ? succList.size() : 0,
                failList != null ? failList.size() : 0);

        // Ack handling runs on the message thread pool, so the deliver thread can go straight on
        // to the next batch.
        AckProcessTask task = new AckProcessTask(succList, failList);
        ThreadPool.executeAsyncTask(task, ThreadPool.MSG_THREAD_POOL);
    }

    public static void processNetworkChange(boolean isNetAvailable, int connType, int connState) {
        // Only availability matters here. A network that comes back restarts both tasks, and a
        // lost network stops them.
        if (isNetAvailable) {
            startUCAC();
        } else {
            releaseUCAC();
        }
    }
}
