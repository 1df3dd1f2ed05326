/*
 * Queries the configured master server for version and upgrade data. initService opens a TCP
 * socket, sends an Out0009 request with the app version and login name, reads a length-prefixed
 * reply and decodes it into an In0010. The decoded upgrade fields are then pushed into ECloudApp.
 * The socket is opened and closed inside each initService call, and the getters read the last
 * decoded reply object, so initService must run before any of them. One lazily created instance is
 * shared through getInstance, and its buffers and socket fields are reused across calls without
 * any locking.
 */
package com.rennorex.communication.communication.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.protocol.incoming.In0010;
import com.rennorex.communication.communication.protocol.outgoing.Out0009;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ECloudMessengerFactory {
    private static String TAG = "ECloudMessengerFactory";
    private static String httpHeader = "req";
    private final String Content_Length = "Content-Length: ";
    /**
     * Body buffer for the reply. initService rejects any declared body longer than its 2000 bytes.
     */
    private final byte[] _packet = new byte[2000];
    private InputStream input = null;
    private OutputStream output = null;
    private Socket socketClient = null;
    private In0010 upgradeInfoResponse;
    private byte[] packetContent;
    private final int bufferLength = 512;
    /**
     * Scratch buffer for recvBytes. Each read fills at most 512 bytes here before they are copied
     * into the caller's array.
     */
    private final byte[] buffer = new byte[bufferLength];
    /**
     * Set only by fliteHttpHeader.
     */
    private int headerLen = 0, contentLen = 0;
    /**
     * Optional override set by setUser. When it is null or empty, initService uses the stored
     * login name.
     */
    private String username;

    private ECloudMessengerFactory() {

    }

    /**
     * Holder-class idiom: INSTANCE is built when MessengerFactoryHolder is first loaded, which the
     * JVM does once and thread-safely on the first getInstance call.
     */
    public static ECloudMessengerFactory getInstance() {
        return MessengerFactoryHolder.INSTANCE;
    }

    public boolean initService(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String serviceIp = ProfileManager.profile().getMasterDomain();
        String servicePort = ProfileManager.profile().getMasterPort();
        boolean bRet = false;
        // Replaced on every call, so after a failed attempt the getters read this undecoded object
        // rather than an older reply.
        upgradeInfoResponse = new In0010();
        try {
            // At most two attempts. The loop ends on the first attempt whose socket opens and
            // whose request is written.
            int i = 0, count = 2;
            while (i < count) {
                if (this.openSocketChannel(serviceIp, Integer.valueOf(servicePort))) {
                    ECloudApp.i().getOptVersion();

                    String user = username;
                    if (user == null || user.length() == 0)
                        user = ECloudApp.i().getLoginInfo().getLoginName();

                    Out0009 out = new Out0009(ECloudApp.i()
                            .getCurrentVersion(), new String(user.getBytes("UTF-8")));
                    byte[] content = out.encode();

                    // 发送消息
                    output.write(content);

                    // Reply framing is a two-byte big-endian length that counts itself, followed
                    // by the body. For bytes 0x01 0x2C the prefix is 300, so 298 body bytes are
                    // read.
                    byte[] lsb = new byte[2];
                    int nRet = recvBytes(2, lsb);
                    if (nRet == 2) {
                        int len = ((lsb[0] & 0xff) << 8 | (lsb[1] & 0xff)) - 2;
                        // Rejects negative lengths, which come from a prefix of 0 or 1, and
                        // lengths beyond _packet's size.
                        if (len >= 0 && len <= _packet.length) {
                            nRet = recvBytes(len, _packet);
                        } else {
                            DBLog.writeLoseMesage(TAG + "initService invalid packet length:" + len);
                            nRet = -1;
                        }
                        // Decodes only when the whole body arrived. A short read leaves
                        // ECloudApp's upgrade settings untouched.
                        if (len >= 0 && nRet == len) {
                            upgradeInfoResponse.decode(this._packet);
                            ECloudApp.i()
                                    .setOptVersion(upgradeInfoResponse.latestVersion);
                            ECloudApp.i().setOptVersionURL(
                                    upgradeInfoResponse.versionURL);
                            ECloudApp.i().setOptVersionDesc(
                                    upgradeInfoResponse.versionDesc);
                            // upgradeType 1 sets the need-upgrade flag and 3 sets the has-upgrade
                            // flag. Any other value sets both to false.
                            ECloudApp.i().setNeedUpgrade(
                                    upgradeInfoResponse.upgradeType == 1);
                            ECloudApp.i().setHasUpgrade(
                                    upgradeInfoResponse.upgradeType == 3);
                        }
                    }
                    // Success means the socket opened and the request was written. A missing or
                    // malformed reply does not make it false.
                    bRet = true;
                }
                SharedPreferences preferences = ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename),
                        Context.MODE_PRIVATE);
                if (bRet) {
                    // Records the index of the successful attempt, 0 or 1, both in preferences and
                    // in ECloudApp.
                    preferences.edit().putInt("current_domain_index", i).commit();
                    ECloudApp.i().SetCurrentDomain(i);
                    break;
                } else {
                    // Re-reads the master domain before the next attempt. The port from the first
                    // read is reused.
                    serviceIp = ProfileManager.profile().getMasterDomain();
                    i++;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric port or a failed write, ends all attempts. bRet
            // then stays false unless it had already been set.
            e.printStackTrace();
        } finally {
            try {
                // Runs on every exit path, so each call closes the socket it opened.
                this.closeSocketChannel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bRet;
    }

    private boolean openSocketChannel(String serviceIP, int servicePort) {
        try {
            InetSocketAddress sockaddr = new InetSocketAddress(serviceIP, servicePort);
            socketClient = new Socket();
            // The connection waits up to 30 seconds. The 10-second read timeout below makes a
            // stalled read in recvBytes throw instead of blocking.
            socketClient.connect(sockaddr, 30000);
            socketClient.setKeepAlive(true);
            socketClient.setReceiveBufferSize(64 * 1024);
            socketClient.setTcpNoDelay(true);
            socketClient.setSoLinger(true, 5);
            socketClient.setSoTimeout(10000);
            input = socketClient.getInputStream();
            output = socketClient.getOutputStream();
            DBLog.writeLoseMesage(TAG + "openSocketChannel serviceip:" + serviceIP);
            DBLog.writeLoseMesage(TAG + "openSocketChannel serviceport:" + servicePort);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DBLog.writeLoseMesage(TAG + "Exception:" + e.getMessage());
            return false;
        }
    }

    private void closeSocketChannel() {
        // If opening failed and the streams are null, the resulting exception is caught here and
        // printed.
        try {
            input.close();
            output.close();
            socketClient.close();
            socketClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 接收指定大小的字节流
    private int recvBytes(int nSize, byte[] tlv) throws IOException {
        // Reads in chunks of at most 512 bytes and copies each into tlv at the running offset; for
        // 1000 bytes that is 512 then 488. tlv must have room for nSize bytes.
        int nRecvSize = 0; // 已收到数据大小
        int rtn, size;
        try {
            while (nSize > 0) {
                rtn = input.read(
                        buffer,
                        0,
                        Math.min(bufferLength, nSize));
                // 没有可读数据，连接已关闭
                if (rtn == -1) {
                    // At end of stream the count drops by one and the loop stops, so the result is
                    // below nSize and the caller's size comparison fails.
                    nRecvSize += rtn;
                    break;
                }

                // 复制到输出缓冲区
                System.arraycopy(buffer, 0, tlv, nRecvSize, rtn);

                nRecvSize += rtn;
                nSize -= rtn;
            }
        } catch (Throwable t) {
            // Rethrows unchanged, so read timeouts and I/O errors reach initService's catch block.
            throw t;
        }
        return nRecvSize;
    }

    // 解析http头
    private void fliteHttpHeader(byte[] tlv) {
        // Decodes with the platform default charset and resets both lengths before parsing.
        String str = new String(tlv);
        headerLen = contentLen = 0;

        int nEndPos = str.indexOf("\r\n\r\n");
        if (nEndPos > 0) {
            // The header length includes the blank-line terminator. For "HTTP/1.1 200
            // OK\r\nContent-Length: 42\r\n\r\n" the terminator is found at 35, so headerLen is 39
            // and contentLen is 42.
            headerLen = nEndPos + 4;
            String header = str.substring(0, nEndPos);
            int length = header.indexOf(Content_Length);
            contentLen = Integer.valueOf(header.substring(
                    (length + Content_Length.length())).toString());
        } else {
            L.test(TAG + "Http Header解析失败");
        }
    }

    /**
     * Every getter reads upgradeInfoResponse, which is null until initService first runs, so an
     * earlier call throws NullPointerException.
     */
    public int getNeedUpgrade() {
        return upgradeInfoResponse.upgradeType;
    }

    public String getUpgradeVer() {
        return upgradeInfoResponse.latestVersion;
    }

    public String getUpgradeUrl() {
        return upgradeInfoResponse.versionURL;
    }

    public String getServiceip() {
        return upgradeInfoResponse.serverIP;
    }

    public int getServiceport() {
        return upgradeInfoResponse.serverPort;
    }

    public int getAccessResult() {
        return upgradeInfoResponse.result;
    }

    /**
     * Takes effect on the next initService call.
     */
    public void setUser(String username) {
        this.username = username;
    }

    private static class MessengerFactoryHolder {
        private static final ECloudMessengerFactory INSTANCE = new ECloudMessengerFactory();
    }
}
