/*
 * Encodes a packet carrying the device's IMEI and push token for the user logged in when the
 * object is built. The constructor reads the user ID from the app's login info and derives a
 * mobile-type byte from the manufacturer. encode() sizes the packet as a 14-byte header plus a
 * 128-byte slot for each non-empty string, then writes them in order, IMEI first.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import android.os.Build;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;

public class Out0232 extends OutgoingMessage {
    private static final int TYPE_LENGTH = 50;
    private final int terminal = 1;// 手机
    private int mobileType = 0; // 移动设备的类型，默认 0，华为为 1，小米为 2
    private String imei;
    private int userid;
    private String deviceToken;

    /**
     * @param imei        手机唯一码
     * @param deviceToken 推送的devicetoken
     */
    public Out0232(String imei, String deviceToken) {
        super();
        this.imei = imei;
        this.deviceToken = deviceToken;
        functionNo = 232;
        userid = ECloudApp.i().getLoginInfo().getUserid();
        // Matching ignores case; any other manufacturer keeps 0.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            mobileType = 1;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            mobileType = 2;
        }
        L.test("Out0232-----mobileType=" + mobileType + ",deviceToken=" + deviceToken + ",imei=" + imei);
    }

    @Override
    public byte[] encode() {

        length = 14; // 包头的长度
        if (!TextUtils.isEmpty(imei))
            length += TYPE_LENGTH * 2 + 28; // IMEI

        if (!TextUtils.isEmpty(deviceToken))
            length += TYPE_LENGTH * 2 + 28; // 推送的TOKEN

        content = new byte[length];
        int offset = 0;
        byte[] buffer = new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, offset, 2);
        offset += 2;
        intToBytes2(functionNo, buffer); // 协议号
        System.arraycopy(buffer, 0, content, offset, 2);
        offset += 2;
        intToBytes4(transactionId, buffer); // 包序号
        System.arraycopy(buffer, 0, content, offset, 4);
        offset += 4;
        intToBytes4(userid, buffer); // 员工id
        System.arraycopy(buffer, 0, content, offset, 4);
        offset += 4;
        // terminal is a final int constant, so it fits into a byte without a cast.
        buffer[0] = terminal; // 终端类型
        System.arraycopy(buffer, 0, content, offset, 1);
        offset += 1;
        buffer[0] = (byte) mobileType; // 移动设备的类型
        System.arraycopy(buffer, 0, content, offset, 1);
        offset += 1;
        if (!TextUtils.isEmpty(imei)) { // 将IMEI的值添加进去
            byte[] bytes = imei.getBytes();
            // The string must encode to at most 128 bytes; shorter ones leave zero padding in the
            // slot.
            System.arraycopy(bytes, 0, content, offset, bytes.length);
            offset += TYPE_LENGTH * 2 + 28;
            L.test("out232, imei="+imei);
            DBLog.writeLoseMesage("out232, imei="+imei);
        }

        if (!TextUtils.isEmpty(deviceToken)) { // 将deviceToken值添加进去
            byte[] bytes = deviceToken.getBytes();
            // Lands at 14 when there is no IMEI, otherwise at 142.
            System.arraycopy(bytes, 0, content, offset, bytes.length);
            L.test("out232, deviceToken="+deviceToken);
            DBLog.writeLoseMesage("out232, deviceToken="+deviceToken);
        }
        return content;
    }
}
