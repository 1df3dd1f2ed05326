/*
 * Decodes the heartbeat reply: the first 4 body bytes become result, and messageReceived forwards
 * it to the messenger's onAlive, so decode must run before dispatch.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 客户端-服务器之间心跳包应答
 */
public final class In0028 extends IncomingMessage {

    /**
     * Stays 0 until decode runs.
     */
    private int result;

    public In0028() {}

    @Override
    public void messageReceived(final ECloudSession session) {
        session.getMessenger().onAlive(this.result);
    }

    @Override
    public void decode(final byte[] data) {
        super.decode(data);

        byte[] tmp = new byte[4];
        System.arraycopy(this.body, 0, tmp, 0, tmp.length);
        this.result = bytes4ToInt(tmp);
    }
}
