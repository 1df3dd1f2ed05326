/*
 * Decodes a friend-status reply into a map from user id to UserStatus and hands that map to
 * onUserStatusNotice. The body has four 2-byte counts (offline, online, away and mobile), followed
 * by the 4-byte user ids of each group in that same order.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.UserStatus;
import com.rennorex.communication.utils.L;

import java.util.HashMap;

/**
 * 好友列表状态功能应答
 */
public class In0107 extends IncomingMessage {
    private int offlineNum;                 //离线人数
    private int[] offlineList;              //离线人数编号
    private int onlineNum;                  //在线人数
    private int[] onlineList;               //在线人数编号
    private int leaveNum;                   //离开在线人数
    private int[] leaveList;                //离开在线人数编号
    private int mobileOnlineNum;            //手机在线人数
    private int[] mobileOnlineList;         //手机在线人数编号
    private HashMap<Integer, UserStatus> userState = new HashMap<Integer, UserStatus>();  //用户在线类型记录

    @Override
    public void messageReceived(ECloudSession session) {
        session.getMessenger().onUserStatusNotice(userState);
    }

    /**
     * This decode does not call super.decode; it reads the body parameter directly rather than
     * this.body.
     */
    @Override
    public void decode(byte[] body) {
        L.test("IncomingMessage" + String.format("收到消息功能-type-号：%d", 107));
        int offect = 0;
        int len = 4;
        byte[] offlineNum = new byte[len];
        // Each count occupies two bytes: offline at 0-1, online at 2-3, away at 4-5 and mobile at
        // 6-7. The first id therefore starts at offset 8.
        System.arraycopy(body, offect, offlineNum, 0, 2);
        this.offlineNum = this.bytes2ToInt(offlineNum);
        // A count of zero leaves its array null, so the matching loop below is skipped and
        // consumes no bytes.
        if (this.offlineNum > 0) {
            this.offlineList = new int[this.offlineNum];
        }
        offect += 2;

        len = 4;
        byte[] onlineNum = new byte[len];
        System.arraycopy(body, offect, onlineNum, 0, 2);
        this.onlineNum = this.bytes2ToInt(onlineNum);
        if (this.onlineNum > 0) {
            this.onlineList = new int[this.onlineNum];
        }
        offect += 2;

        len = 4;
        // The onlineNum buffer is reused for the away and mobile counts, and only its first two
        // bytes are overwritten each time.
        System.arraycopy(body, offect, onlineNum, 0, 2);
        this.leaveNum = this.bytes2ToInt(onlineNum);
        if (this.leaveNum > 0) {
            this.leaveList = new int[this.leaveNum];
        }
        offect += 2;

        len = 4;
        System.arraycopy(body, offect, onlineNum, 0, 2);
        this.mobileOnlineNum = this.bytes2ToInt(onlineNum);
        if (this.mobileOnlineNum > 0) {
            this.mobileOnlineList = new int[this.mobileOnlineNum];
        }
        offect += 2;


        len = 4;
        // Ids are consumed strictly group by group. For example, with one offline and two online
        // users the ids sit at offsets 8, 12 and 16, and the body needs 20 bytes.
        if (this.offlineList != null) {
            byte[] userId = new byte[4];
            for (int i = 0; i < this.offlineList.length; i++) {
                System.arraycopy(body, offect, userId, 0, userId.length);
                this.offlineList[i] = this.bytes4ToInt(userId);
                offect += userId.length;
                UserStatus us = new UserStatus();
                // Offline users get online type 0 and login type 0. Online users get 1 and 3, away
                // users 2 and 3, and mobile users 1 and 1.
                us.setOnLinetype(0);
                us.setLogintype(0);
                // A user id that appears in more than one group keeps the entry from the later
                // group. So mobile wins over away, away over online, and online over offline.
                userState.put(this.offlineList[i], us);
            }
        }
        if (this.onlineList != null) {
            byte[] userId = new byte[4];
            for (int i = 0; i < this.onlineList.length; i++) {
                System.arraycopy(body, offect, userId, 0, userId.length);
                this.onlineList[i] = this.bytes4ToInt(userId);
                offect += userId.length;
                UserStatus us = new UserStatus();
                us.setOnLinetype(1);
                us.setLogintype(3);
                userState.put(this.onlineList[i], us);
            }
        }
        if (this.leaveList != null) {
            byte[] userId = new byte[4];
            for (int i = 0; i < this.leaveList.length; i++) {
                System.arraycopy(body, offect, userId, 0, userId.length);
                this.leaveList[i] = this.bytes4ToInt(userId);
                offect += userId.length;
                UserStatus us = new UserStatus();
                us.setOnLinetype(2);
                us.setLogintype(3);
                userState.put(this.leaveList[i], us);
            }
        }
        if (this.mobileOnlineList != null) {
            byte[] userId = new byte[4];
            for (int i = 0; i < this.mobileOnlineList.length; i++) {
                System.arraycopy(body, offect, userId, 0, userId.length);
                this.mobileOnlineList[i] = this.bytes4ToInt(userId);
                offect += userId.length;
                UserStatus us = new UserStatus();
                us.setOnLinetype(1);
                us.setLogintype(1);
                userState.put(this.mobileOnlineList[i], us);
            }
        }
    }
}
