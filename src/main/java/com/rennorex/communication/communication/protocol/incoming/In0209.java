/*
 * Decodes the reply to a favorites change: the same header of result, company ID, user ID and
 * terminal type as the sync reply, plus a one-byte operation type at offset 13. It reports the
 * result, user ID and operation type to the messenger's collectionModResponse.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * <h1>收藏修改应答</h1> <b>Handling message</b> [服务 -> 手机]
 */
public class In0209 extends IncomingMessage {

    private int result;
    private int companyID;
    private int userID;
    private int terminal;

    private int operateType;

    @Override
    public void decode(byte[] data) {
        super.decode(data);

        byte[] data4 = new byte[4];
        System.arraycopy(body, 0, data4, 0, 4);
        this.result = bytes4ToInt(data4);

        System.arraycopy(body, 4, data4, 0, 4);
        this.companyID = bytes4ToInt(data4);

        System.arraycopy(body, 8, data4, 0, 4);
        this.userID = bytes4ToInt(data4);

        this.terminal = body[12];

        // Signed byte read; a value above 127 becomes negative.
        this.operateType = body[13];
    }

    @Override
    public void messageReceived(ECloudSession session) {
        session.getMessenger().collectionModResponse(this.result, this.userID, this.operateType);
    }

}
