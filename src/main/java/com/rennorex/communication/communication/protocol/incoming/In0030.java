/*
 * Handles the reply to a user info edit. decode stores the 4-byte result, and messageReceived
 * pairs it with the type and message of the Out0029 request this reply answers, taken from
 * getOutgoingMessage.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0029;

public final class In0030 extends IncomingMessage {

    private int result;    // 如果成功，则返回0,否则返回错误码

    public In0030() {
        // empty
    }

    @Override
    public void messageReceived(final ECloudSession session) {
        // If the linked request is another type the cast throws ClassCastException, and if it is
        // null the call to getType fails.
        final Out0029 outgoingMessage = (Out0029) getOutgoingMessage();
        session.getMessenger().onUserInfoEdit(this.result, outgoingMessage.getType(), outgoingMessage.getMessage());
    }

    @Override
    public void decode(final byte[] data) {
        super.decode(data);

        // 4字节  编辑信息结果
        final byte[] b = new byte[4];
        System.arraycopy(this.body, 0, b, 0, b.length);
        this.result = bytes4ToInt(b);
    }
}
