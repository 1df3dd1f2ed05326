/*
 * Decodes a reply body into a numeric result and a group id, then passes both to the session's
 * messenger through onScreenGroup when the message is received.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0087;

public class In0088 extends IncomingMessage {

    private int result;
    private String groupid;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();

        Out0087 out0087 = (Out0087) this.getOutgoingMessage();

        eCloudMessenger.onScreenGroup(this.result, this.groupid);
    }

    @Override
    public void decode(byte[] body) {
        // Fields are read from this.body rather than the parameter, and the body needs at least 22
        // bytes or arraycopy throws IndexOutOfBoundsException.
        super.decode(body);
        int offect = 0;
        int len = 2;

        byte[] res = new byte[len];
        System.arraycopy(this.body, offect, res, 0, res.length);
        this.result = this.bytes2ToInt(res);
        offect += res.length;

        len = 20;
        byte[] groupidBt = new byte[len];
        System.arraycopy(this.body, offect, groupidBt, 0, groupidBt.length);
        // Bytes 2 to 21 decode with the platform default charset, and trim removes leading and
        // trailing NUL or space padding.
        this.groupid = new String(groupidBt).trim();
        offect += groupidBt.length;
    }
}
