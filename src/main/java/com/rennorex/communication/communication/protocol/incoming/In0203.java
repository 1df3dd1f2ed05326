/*
 * Parses a virtual group notice packet whose body has a fixed-offset header, one group's settings
 * and three 255-byte prompt strings, then a list of 4-byte member IDs starting at offset 814.
 * decode fills a VirtualGroupBaseInfo with the settings and wraps it, together with the member
 * list, in a VirtualGroupInfo. messageReceived later hands that object plus the paging counters to
 * the session's messenger, so decode must run first.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.VirtualGroupBaseInfo;
import com.rennorex.communication.model.VirtualGroupInfo;
import com.rennorex.communication.utils.L;

import java.util.ArrayList;

public class In0203 extends IncomingMessage {

    private int cTerminalType;
    private int dwCompID;
    private int dwUserID;
    private int wTotalNum;
    private int wCurNum;
    private VirtualGroupBaseInfo virtualGroupBaseInfo;
    private VirtualGroupInfo virtualGroupInfo;

    @Override
    public void messageReceived(ECloudSession session) {
        // The base info is not passed on its own; it reaches the messenger inside
        // virtualGroupInfo, which decode linked to it.
        session.getMessenger().virtualGroupNotice(cTerminalType, dwCompID,
                dwUserID, wTotalNum, wCurNum, virtualGroupInfo);
    }

    @Override
    public void decode(byte[] data) {
        L.test("request========>>>In0203");
        super.decode(data);
        // char cTerminalType; // 终端类型
        byte[] _cTerminalType = new byte[1];
        System.arraycopy(body, 0, _cTerminalType, 0, 1);
        // Read as a signed Java byte, so a value above 127 ends up as a negative int.
        cTerminalType = body[0];

        // DWORD dwCompID; // 商户ID
        byte[] _dwCompID = new byte[4];
        System.arraycopy(body, 1, _dwCompID, 0, 4);
        dwCompID = bytes4ToInt(_dwCompID);

        // DWORD dwUserID;
        byte[] _dwUserID = new byte[4];
        System.arraycopy(body, 5, _dwUserID, 0, 4);
        dwUserID = bytes4ToInt(_dwUserID);

        // WORD wTotalNum; // 虚拟群组总个数
        byte[] _wTotalNum = new byte[2];
        System.arraycopy(body, 9, _wTotalNum, 0, 2);
        wTotalNum = bytes2ToInt(_wTotalNum);

        // WORD wCurNum; // 本次包含虚拟群组个数
        byte[] _wCurNum = new byte[2];
        System.arraycopy(body, 11, _wCurNum, 0, 2);
        wCurNum = bytes2ToInt(_wCurNum);

        // Offsets 0 to 12 hold the packet header; from 13 on, the body describes one group.
        virtualGroupBaseInfo = new VirtualGroupBaseInfo();
        // DWORD dwMainUserID; 群主ID
        byte[] _dwMainUserID = new byte[4];
        System.arraycopy(body, 13, _dwMainUserID, 0, 4);
        virtualGroupBaseInfo.setDwMainUserID(bytes4ToInt(_dwMainUserID));
        // This changes shared application state during decode, before messageReceived runs: each
        // decoded packet appends the owner ID to ECloudApp's virtualGroupList, and no check is
        // made here for an ID already present.
        ECloudApp.i().virtualGroupList.add(Integer.valueOf(bytes4ToInt(_dwMainUserID)));

        byte[] _groupId = new byte[20];
        System.arraycopy(body, 17, _groupId, 0, 20);
        // Fixed-width text field: String(byte[]) decodes with the platform default charset, and
        // trim() drops the zero-byte padding as well as spaces because it strips every char up to
        // U+0020.
        String groupId = new String(_groupId).trim();
        // strGroupID;GUID 虚拟群组ID
        virtualGroupBaseInfo.setStrGroupID(groupId);

        // DWORD dwGroupTime;群成员修改时间
        byte[] _dwGroupTime = new byte[4];
        System.arraycopy(body, 37, _dwGroupTime, 0, 4);
        int groupTime = bytes4ToInt(_dwGroupTime);
        virtualGroupBaseInfo.setDwGroupTime(groupTime);

        // char cUpdateType; //更新方式(0：完全更新 1：增量更新)
        byte[] _cUpdateType = new byte[1];
        System.arraycopy(body, 41, _cUpdateType, 0, 1);
        byte cUpdateType = _cUpdateType[0];
        virtualGroupBaseInfo.setcUpdateType(cUpdateType);
        // WORD wMemberNum; //成员个数
        byte[] _wMemberNum = new byte[2];
        System.arraycopy(body, 42, _wMemberNum, 0, 2);
        int wMemberNum = bytes2ToInt(_wMemberNum);
        virtualGroupBaseInfo.setwMemberNum(wMemberNum);
        // WORD wSingleSvcNum; //单服务上限
        byte[] _wSingleSvcNum = new byte[2];
        System.arraycopy(body, 44, _wSingleSvcNum, 0, 2);
        int wSingleSvcNum = bytes2ToInt(_wSingleSvcNum);
        virtualGroupBaseInfo.setwSingleSvcNum(wSingleSvcNum);
        // WORD wTimeoutMinute; //超时时间
        byte[] _wTimeoutMinute = new byte[2];
        System.arraycopy(body, 46, _wTimeoutMinute, 0, 2);
        int wTimeoutMinute = bytes2ToInt(_wTimeoutMinute);
        virtualGroupBaseInfo.setwTimeoutMinute(wTimeoutMinute);
        // char cDisplaysUsercode; //是否显示群用户ID (0：不显示 1：显示）
        byte[] _cDisplaysUsercode = new byte[1];
        System.arraycopy(body, 48, _cDisplaysUsercode, 0, 1);
        byte cDisplaysUsercode = _cDisplaysUsercode[0];
        virtualGroupBaseInfo.setcDisplaysUsercode(cDisplaysUsercode);
        // The three prompts occupy bytes 49 to 303, 304 to 558 and 559 to 813, which is why the
        // member list begins at 49 + 3 × 255 = 814.
        byte[] _strWaiting = new byte[255]; // 排队提示
        System.arraycopy(body, 49, _strWaiting, 0, 255);
        String waiting = new String(_strWaiting).trim();
        virtualGroupBaseInfo.setStrWaiting(waiting);
        byte[] _strHangup = new byte[255]; // 挂机提示
        System.arraycopy(body, 304, _strHangup, 0, 255);
        String hangup = new String(_strHangup).trim();
        virtualGroupBaseInfo.setStrHangup(hangup);
        byte[] _strOncall = new byte[255]; // 应答提示
        System.arraycopy(body, 559, _strOncall, 0, 255);
        String oncall = new String(_strOncall).trim();
        virtualGroupBaseInfo.setStrOncall(oncall);

        virtualGroupInfo = new VirtualGroupInfo();
        ArrayList<Integer> memberList = new ArrayList<Integer>();
        int pos = 814;
        // Reads at most wMemberNum IDs and stops early when fewer than 4 bytes remain; for
        // example, an 822-byte body with wMemberNum 5 yields only the IDs at 814 and 818, so
        // memberList can be shorter than the declared count.
        for (int i = 0; i < wMemberNum && pos + 4 <= body.length; i++) {
            byte[] user = new byte[4];
            System.arraycopy(body, pos, user, 0, user.length);
            memberList.add(bytes4ToInt(user));
            pos = pos + 4;
        }

        virtualGroupInfo.setMemberList(memberList);
        virtualGroupInfo.setBaseInfo(virtualGroupBaseInfo);
    }
}
