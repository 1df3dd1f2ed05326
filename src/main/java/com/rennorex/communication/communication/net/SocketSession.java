/*
 * Keeps a long-lived TCP connection to a server and runs three threads over it: a sender that
 * drains a queue, a receiver that reads framed packets, and a dispatcher that hands decoded
 * messages on. start opens the socket and then starts all three threads. write only enqueues, and
 * the actual write to the stream happens on the sender thread through a synchronized method. Each
 * frame on the wire is one type byte, then a four-byte total length that counts those five header
 * bytes, then a body that is decrypted, stored or decoded according to the type. close stops the
 * threads, closes the socket and clears isAvailable, which write and sendMessage both check before
 * using the stream.
 */
package com.rennorex.communication.communication.net;

import android.content.SharedPreferences;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.aes.Crypto;
import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.incoming.In0107;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;
import com.sxit.lib.DataProvider;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;

/**
 * net socket 长连接<br>
 * 经典的多线程模式<br>
 * msgSender 发送线程<br>
 * msgReceiver 接收线程<br>
 */
public final class SocketSession extends Session {
    private static final String TAG = "SocketSession";
    // POST / HTTP/1.1\r\nSESSIONID: %s\r\nContent-Length: %d\r\n\r\n
    private static final String httpHeader = "POST / HTTP/1.1\r\nSESSIONID: %s\r\nContent-Length: %d\r\n\r\n";

    /**
     * Created anew on each successful start and set to null by close; while it is null, write logs
     * the message and drops it.
     */
    private MsgSender msgSender;

    private MsgReceiver msgReceiver;
    private String serviceip;
    private int serviceport;
    private Socket socketClient;
    private InputStream input;
    private OutputStream output;
    /**
     * Read in start and sendMessage and written by the receiver thread when a type 99 packet
     * arrives.
     */
    private SharedPreferences mPrefs;

    private DataProvider dataProvider;

    public SocketSession() {
        msgSender = null;
        msgReceiver = null;
        input = null;
        output = null;
        socketClient = null;

    }

    @Override
    public boolean start(String serviceip, int serviceport) {
        dataProvider = new DataProvider();
        // The preferences file name comes from a string resource, and mode 0 is
        // Context.MODE_PRIVATE.
        mPrefs = ECloudApp.i().getSharedPreferences(ECloudApp
                .i().getResources().getString(R.string.packagename), 0x0000);
        DBLog.writeServer(String.format("connect to: %s:%s", serviceip, serviceport));
        boolean userReLogin = mPrefs.getBoolean("userRelogin", true);
        this.serviceip = serviceip;
        this.serviceport = serviceport;
        // 已连接且无需重新登录时重新打开通道
        if (isAvailable && !userReLogin) {
            close();
        }
        if (!isAvailable) {
            // When connecting fails, no thread is started and the caller sees false.
            isAvailable = openSocketChannel();
        }
        if (isAvailable) {
            msgSender = new MsgSender();
            msgSender.start();

            msgReceiver = new MsgReceiver();
            msgReceiver.start();

            msgDispatcher = new MsgDispatcher();
            msgDispatcher.start();
        }

        return isAvailable;
    }

    @Override
    public void close() {
        // 停止发送
        if (msgSender != null) {
            msgSender.stopSend();
        }

        // 停止接收
        if (msgReceiver != null) {
            msgReceiver.stopReceive();
        }

        // 停止处理
        if (msgDispatcher != null) {
            msgDispatcher.stopDispatcher();
        }

        // 关闭通道
        closeSocketChannel();

        // 释放引用
        msgSender = null;
        msgReceiver = null;
        isAvailable = false;
    }

    @Override
    public void write(final OutgoingMessage msg) {
        if (isAvailable) {
            if (msgSender != null) {
                msgSender.sendMessage(msg);
            } else {
                DBLog.writeLoseMesage("SocketSession write(): msgSender=null");
            }
        } else {
            DBLog.writeLoseMesage("SocketSession write(): isAvailable=false");
        }
    }

    // 打开socket通道 设置环境
    private boolean openSocketChannel() {
        try {
            final String msg = "SocketSession openSocketChannel() " + "serviceip:" + serviceip
                    + " serviceport:" + serviceport;
            DBLog.writeLoseMesage(msg);
            InetSocketAddress address = new InetSocketAddress(serviceip,
                    serviceport);
            socketClient = new Socket();
            // The connect attempt waits at most 15 s. Any failure here or in the option calls
            // below is caught and turns into a false return.
            socketClient.connect(address, 15 * 1000);
            socketClient.setKeepAlive(false);
            socketClient.setReceiveBufferSize(1 * 1024 * 1024);
            socketClient.setTcpNoDelay(true);
            // With linger on, closing the socket blocks for up to 5 s while unsent data is
            // flushed.
            socketClient.setSoLinger(true, 5);
            // A read blocks for at most 15 s. The SocketTimeoutException it then throws lets the
            // receiver loop come round and check isRunning.
            socketClient.setSoTimeout(15 * 1000);

            input = socketClient.getInputStream();
            output = socketClient.getOutputStream();

            return true;
        } catch (Exception e) {
            DBLog.writeLoseMesage("SocketSession openSocketChannel() Exception:"
                    + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    // 关闭socket通道 ,流
    private void closeSocketChannel() {

        try {
            if (socketClient != null) {
                input.close();
                output.close();
                socketClient.close();
                socketClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送消息
    private synchronized void sendMessage(OutgoingMessage msg)
            throws MessageNotSendException {
        L.test("socketSession------sendMessage---");
        try {
            if (isAvailable) {
                byte[] data = msg.encode();
                byte[] tempData = new byte[data.length];
                System.arraycopy(data, 0, tempData, 0, data.length);
                if (msg.getFunctionNo() != 27) {
                    L.test(TAG
                            + String.format("发送消息功能号：%d",
                            msg.getFunctionNo()));
                }

                int len = tempData.length + 20 + 128;

                data = new byte[len];

                // Function 21 is wrapped by Crypto.loginReq, function 182 is framed here without
                // encryption, and every other function goes through Crypto.msgReq. What these
                // calls return is written to the stream as is.
                if (msg.getFunctionNo() == 21) {
                    String rsaa = mPrefs.getString("rsaa", "");
                    String rsab = mPrefs.getString("rsab", "");
                    // 已保存的参数非数字时抛出异常,登录请求不发送
                    Long.valueOf(rsaa).longValue();
                    Long.valueOf(rsab).longValue();
                    data = Crypto.loginReq(tempData);
                } else if (msg.getFunctionNo() == 182) {
                    // 不加密: 1字节类型 + 4字节总长度 + 消息体
                    data = new byte[tempData.length + 5];
                    data[0] = 105;
                    System.arraycopy(ByteBufferUtils.intToBytes4(tempData.length + 5), 0, data, 1, 4);
                    System.arraycopy(tempData, 0, data, 5, tempData.length);
                } else {
                    data = Crypto.msgReq(tempData);
                }

                // If the peer has closed the connection, the failure surfaces here and is reported
                // through the sender thread's exception path, not as a disconnect.
                output.write(data);
                output.flush();

                if (msg.getFunctionNo() == 21) {
                    DBLog.writeLoseMesage("SocketSession sendMessage()：登录请求已发送");
                } else if (msg.getFunctionNo() == 27) {
                    DBLog.writeLoseMesage("SocketSession sendMessage()：心跳请求已发送");
                } else if (msg.getFunctionNo() == 83) {
                    DBLog.writeLoseMesage("SocketSession sendMessage()：时间校验请求已发送");
                }
            } else {
                DBLog.writeLoseMesage("SocketSession: isAvailable=false, "
                        + "发送失败,与服务端失去连接");
                throw new MessageNotSendException("发送失败,与服务端失去连接", msg);
            }
        } catch (Exception ie) {
            ie.printStackTrace();
            DBLog.writeLoseMesage("SocketSession: iException, "
                    + "发送失败,与服务端失去连接" + ie.getMessage());
            throw new MessageNotSendException("发送失败,与服务端失去连接", msg);
        }

    }

    // 发送消息服务线程
    private class MsgSender extends Thread {

        Vector<OutgoingMessage> queue = new Vector<>();
        boolean isRunning = true;

        void stopSend() {
            isRunning = false;
            // The interrupt wakes a thread blocked in queue.wait so run exits; any messages still
            // queued are never sent.
            interrupt();
            L.test("SocketSession消息发送停止");
        }

        @Override
        public void run() {

            while (isRunning) {
                OutgoingMessage msg;
                synchronized (queue) {
                    if (queue.isEmpty()) {

                        try {
                            queue.wait();
                        } catch (InterruptedException ie) {
                            break;
                        }
                    }

                    if (queue.isEmpty()) {

                        break;
                    }
                    msg = queue.remove(0);
                }
                try {
                    // Listeners are told the message was sent before the socket write, so if the
                    // write then fails they get fireExceptionCaught after that notice.
                    fireMessageSent(msg);

                    SocketSession.this.sendMessage(msg);
                } catch (MessageNotSendException mnse) {
                    DBLog.writeLoseMesage("SocketSession 发送异常," + mnse.getMessage());
                    fireExceptionCaught(mnse);
                }
            }
        }

        void sendMessage(OutgoingMessage msg) {
            synchronized (queue) {
                queue.add(msg);
                queue.notifyAll();
            }
        }
    }

    // 接收消息服务线程
    private class MsgReceiver extends Thread {
        private final String Content_Length = "Content-Length: ";
        /**
         * One type byte plus a four-byte big-endian total length.
         */
        private final int MAX_HTTPHEADER = 5;
        private final byte[] _packet;
        private final byte[] _httpHeader;
        private boolean isRunning = true;
        private int headerLen = 0;
        private int contentLen = 0;
        private byte[] packetContent;
        private final int bufferLength = 512;
        private final byte[] buffer = new byte[bufferLength];

        public MsgReceiver() {
            // A body longer than 2500 bytes is never stored; the run loop reads it and throws it
            // away.
            _packet = new byte[2500];
            _httpHeader = new byte[MAX_HTTPHEADER];

        }

        void stopReceive() {
            isRunning = false;
            interrupt();
            L.test("SocketSession消息接收停止");
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    int len = recvBytes(MAX_HTTPHEADER, _httpHeader);
                    if (len == MAX_HTTPHEADER) {

                        byte[] byteType = new byte[1];
                        System.arraycopy(_httpHeader, 0, byteType, 0, byteType.length);
                        byte type = byteType[0];

                        byte[] byteLen = new byte[4];
                        System.arraycopy(_httpHeader, 1, byteLen, 0, 4);
                        contentLen = ByteBufferUtils.bytes4ToInt(byteLen);
                        // The length field counts the header, so a value of 105 leaves a 100-byte
                        // body.
                        contentLen = contentLen - 5;
                        if (contentLen > _packet.length) {
                            L.test(TAG + String.format("数据包长度超出缓冲区,contentLen=%d", contentLen));
                            // The oversized body is still taken off the stream, so the next header
                            // read starts on a frame boundary.
                            skipBytes(contentLen);
                            continue;
                        }
                        // A length field of 5 or less gives zero or a negative count, so no body
                        // is read and the loop goes straight to the next header.
                        if (contentLen > 0) {
                            len = recvBytes(contentLen, _packet);
                            if (len >= contentLen) {
                                L.test(TAG + String.format("进入接收线程,type=%d", type));
                                // 收到完整的数据包
                                byte[] packet = new byte[contentLen];
                                System.arraycopy(_packet, 0, packet, 0, contentLen);
                                byte[] tempPacket = new byte[contentLen + 10];
                                if (type == 102) {
                                    // 解密
                                    tempPacket = Crypto.response(packet);
                                } else if (type == 99) {
                                    // rsaa
                                    // rsab
                                    if (packet.length < 20) {
                                        L.test(TAG + String.format("rsa数据长度不足,contentLen=%d", contentLen));
                                        continue;
                                    }
                                    // Bytes 0 to 9 and 10 to 19 each hold a text value. trim
                                    // removes characters up to and including space from both ends,
                                    // which also strips NUL padding.
                                    byte[] byteA = new byte[10];
                                    System.arraycopy(packet, 0, byteA, 0, byteA.length);
                                    String RSAA = new String(byteA).trim();

                                    byte[] byteB = new byte[10];
                                    System.arraycopy(packet, 10, byteB, 0, byteB.length);
                                    String RSAB = new String(byteB).trim();

                                    SharedPreferences.Editor editor = mPrefs.edit();
                                    editor.putString("rsaa", RSAA);
                                    editor.putString("rsab", RSAB);
                                    // commit writes synchronously, so the values are already
                                    // stored when the next login is built.
                                    editor.commit();

                                } else if (type == 107) {
                                    // Type 107 packets are dropped while the two update times
                                    // differ. Otherwise the body is decoded directly as In0107,
                                    // without decryption or recognizeMessage, and dispatched.
                                    if (ECloudApp.i().getCompanyInfo().dupdatetime_server != ECloudApp
                                            .i()
                                            .getCompanyInfo()
                                            .getdupdatetime()) {
                                        L.test("SocketSessionskip dispacthMsg(in0107)");
                                        continue;
                                    }
                                    In0107 msg = new In0107();
                                    msg.decode(packet);
                                    L.test("SocketSessionbefore dispacthMsg(in0107)");
                                    // 通知应用层有消息到来
                                    msgDispatcher.dispacthMsg(msg);
                                    L.test("SocketSessionafter dispacthMsg(in0107)");
                                    continue;
                                } else {
                                    tempPacket = Crypto.response(packet);
                                }

                                // 解析数据
                                IncomingMessage msg = recognizeMessage(tempPacket);
                                // A null result from recognizeMessage means nothing is dispatched
                                // for this packet.
                                if (msg != null) {
                                    msgDispatcher.dispacthMsg(msg);
                                }

                            } else {
                                L.test(TAG + String.format("接收数据长度不足,contentLen=%d,_packet=%d", contentLen, len));
                            }
                        }
                    }
                } catch (SocketTimeoutException ste) {
                    // 读取超时,继续等待
                } catch (IOException e) {
                    // 多半网络断开. 通知网络有问题
                    DBLog.writeLoseMesage("MsgReceiver:" + e.getMessage());
                    // Only a receiver that was not stopped reports the disconnect. Either way the
                    // loop ends after this pass.
                    if (isRunning)
                        fireDisconnected();

                    isRunning = false;
                    e.printStackTrace();
                } catch (Exception e1) {
                    // 多半网络断开. 通知网络有问题
                    DBLog.writeLoseMesage("MsgReceiver:" + e1.getMessage());
                    if (isRunning)
                        fireDisconnected();

                    isRunning = false;
                    e1.printStackTrace();
                }
            }
        }

        // 流结束(服务端断开)时抛出EOFException, 由接收线程当作断线处理
        private int recvBytes(int len, byte[] packet) throws IOException {
            int beginIndex = 0;
            while (len > 0) {
                int sz = Math.min(bufferLength, len);
                try {
                    sz = input.read(buffer, 0, sz);
                } catch (SocketTimeoutException ste) {
                    // 包头尚未开始读取时才把超时交给上层,否则继续读完当前包
                    if (!isRunning || (packet == _httpHeader && beginIndex == 0)) {
                        throw ste;
                    }
                    continue;
                }
                if (sz == -1) {
                    throw new EOFException("connection closed by server");
                }
                System.arraycopy(buffer, 0, packet, beginIndex, sz);
                beginIndex += sz;
                len -= sz;
            }
            return beginIndex;
        }

        // 读取并丢弃指定长度的数据
        private void skipBytes(int len) throws IOException {
            // Unlike recvBytes, end of stream just stops the skipping. The next header read then
            // meets the same end of stream and throws EOFException.
            while (len > 0) {
                int sz;
                try {
                    sz = input.read(buffer, 0, Math.min(bufferLength, len));
                } catch (SocketTimeoutException ste) {
                    // 超时后继续丢弃当前包的剩余数据
                    if (!isRunning) {
                        throw ste;
                    }
                    continue;
                }
                if (sz == -1) {
                    break;
                }
                len -= sz;
            }
        }

        /**
         * Finds the blank line that ends a text header and parses the number after
         * "Content-Length: ". For "A\r\nContent-Length: 42\r\n\r\n", endIndex is 21, so headerLen
         * becomes 25 and contentLen 42. Without a blank line, both stay 0.
         */
        private void fliteHttpHeader(byte[] _packet) {
            String httpHeader = new String(_packet);
            headerLen = 0;
            contentLen = 0;

            int endIndex = httpHeader.indexOf("\r\n\r\n");
            if (endIndex > 0) {
                headerLen = endIndex + 4;

                String headers = httpHeader.substring(0, endIndex);
                endIndex = headers.indexOf(Content_Length);
                contentLen = Integer.valueOf(headers.substring(endIndex
                        + Content_Length.length()));
            } else {
                L.test(TAG + "Http Header解析失败:" + httpHeader);
            }
        }
    }

    static {
        // Runs when the class is first initialised. If the native library cannot be loaded, class
        // initialisation fails with UnsatisfiedLinkError before any session exists.
        System.loadLibrary("com_sxit_lib_DataProvider");
    }
}
