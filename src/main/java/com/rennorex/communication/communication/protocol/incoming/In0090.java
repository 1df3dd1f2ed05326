/*
 * Decodes a quit-group reply of 22 bytes: a 2-byte result code followed by a 20-byte group id.
 * messageReceived passes both to the messenger's onQuitGroup.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 退出群组功能应答
 */
public class In0090 extends IncomingMessage {

    private int result;
    //群组编号
    private String groupid;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        eCloudMessenger.onQuitGroup(this.result, this.groupid);

    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        int offect = 0;
        int len;


        len = 2;
        byte[] result = new byte[len];
        System.arraycopy(this.body, offect, result, 0, result.length);
        this.result = this.bytes2ToInt(result);
        offect += result.length;


        len = 20;
        byte[] groupidBt = new byte[len];
        System.arraycopy(this.body, offect, groupidBt, 0, groupidBt.length);
        // The group id field is fixed at 20 bytes. trim() drops the trailing zero padding as well
        // as spaces, since it removes every character up to U+0020.
        this.groupid = new String(groupidBt).trim();
        offect += groupidBt.length;
    }
}
