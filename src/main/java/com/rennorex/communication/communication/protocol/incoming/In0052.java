/*
 * Decodes the reply to a discussion-group edit and reports it through onGroupEdit. The result and
 * group ID are always read. The new name and modification time are read only on result 0, so on
 * failure groupname stays null and moditime stays 0.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.L;

/**
 * 讨论组编辑应答消息
 */
public final class In0052 extends IncomingMessage {
    private int result;
    private String groupid;
    private String groupname;
    private int moditime;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger messenger = session.getMessenger();
        messenger.onGroupEdit(result, groupid, groupname, moditime);
    }

    @Override
    public void decode(byte[] data) {
        super.decode(data);
        int offset = 0;
        byte[] temp = new byte[4];

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        this.result = bytes4ToInt(temp);

        offset += temp.length;

        byte[] temptemp = new byte[20];

        System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
        // 讨论组ID
        this.groupid = new String(temptemp).trim();

        offset += temptemp.length;

        L.test("In0052------result=" + result);

        if (this.result == 0) {

            // One byte between the ID and the name is skipped unread. This puts the name at offset
            // 25 and the modification time at 146.
            offset += 1;

            temptemp = new byte[121];

            System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
            // 讨论组名称
            this.groupname = new String(temptemp).trim();
            offset += temptemp.length;

            temp = new byte[4];

            System.arraycopy(this.body, offset, temp, 0, temp.length);
            // 修改时间
            this.moditime = bytes4ToInt(temp);
        }
    }

}
