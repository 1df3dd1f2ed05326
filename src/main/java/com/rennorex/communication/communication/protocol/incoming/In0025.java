/*
 * Decodes a user status notification into a map keyed by user ID and hands the whole map to the
 * messenger. The body starts with a 2-byte item count, then a 4-character ASCII decimal length of
 * the item block. Fixed 6-byte items follow: a 4-byte user ID and two 1-byte ASCII digits.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.UserStatus;

import java.util.HashMap;

/**
 * 用户状态信息通知
 */
public final class In0025 extends IncomingMessage {

    private HashMap<Integer, UserStatus> userState = new HashMap<Integer, UserStatus>();

    @Override
    public void messageReceived(final ECloudSession session) {
        session.getMessenger().onUserStatusNotice(this.userState);
    }

    @Override
    public void decode(final byte[] data) {
        super.decode(data);

        byte[] by = new byte[4];
        System.arraycopy(this.body, 0, by, 0, 2);
        int itemNum = bytes2ToInt(by);

        int pos = 0;
        System.arraycopy(this.body, pos + 2, by, 0, 4);
        // The block length is decimal text, e.g. "  18" parses to 18 for three items; a
        // non-numeric field throws NumberFormatException.
        int itemLen = Integer.valueOf(new String(by).trim());

        byte[] uba = new byte[itemLen];
        System.arraycopy(this.body, 6, uba, 0, itemLen);

        pos = 0;
        for (int i = 0; i < itemNum; i++) {
            System.arraycopy(uba, pos, by, 0, 4);
            int userID = bytes4ToInt(by);
            pos += 4;

            System.arraycopy(uba, pos, by, 0, 1);
            // Each status is one ASCII digit; subtracting 48 turns '1' (49) into 1.
            int onLinetype = by[0] - 48;
            pos += 1;

            System.arraycopy(uba, pos, by, 0, 1);
            int loginType = by[0] - 48;
            pos += 1;

            UserStatus uss = new UserStatus();
            uss.setOnLinetype(onLinetype);
            uss.setLogintype(loginType);
            // A repeated user ID overwrites the earlier entry, so the last item wins.
            userState.put(userID, uss);
        }
    }
}
