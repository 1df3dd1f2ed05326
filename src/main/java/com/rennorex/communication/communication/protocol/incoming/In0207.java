/*
 * Decodes the reply to a favorites sync request: a 4-byte result, company ID and user ID, a
 * one-byte terminal type and a 2-byte total count at fixed offsets 0 to 14. It forwards the
 * result, user ID and total to the messenger's collectionSyncResponse.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * <h1>收藏同步应答</h1> <b>Handling message</b> [服务 -> 手机]
 */
public class In0207 extends IncomingMessage {

    private int result;
    private int companyID;
    private int userID;
    private int terminal;
    private int totalNum;

    @Override
    public void decode(byte[] data) {
        super.decode(data);

        byte[] data4 = new byte[4];
        System.arraycopy(body, 0, data4, 0, 4);
        this.result = bytes4ToInt(data4);

        // data4 is reused for every 4-byte field; each arraycopy overwrites all four bytes, so no
        // value leaks into the next field.
        System.arraycopy(body, 4, data4, 0, 4);
        this.companyID = bytes4ToInt(data4);

        System.arraycopy(body, 8, data4, 0, 4);
        this.userID = bytes4ToInt(data4);

        this.terminal = body[12];

        byte[] data2 = new byte[2];
        System.arraycopy(body, 13, data2, 0, 2);
        this.totalNum = bytes2ToInt(data2);
    }

    @Override
    public void messageReceived(ECloudSession session) {
        session.getMessenger().collectionSyncResponse(this.result, this.userID, this.totalNum);
    }

}
