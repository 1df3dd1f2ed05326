/*
 * Decodes a notice that a discussion group was edited and forwards it to onGroupEditNotice. The
 * layout is fixed and unconditional: a 20-byte ID, one skipped byte, a 121-byte name, the editor
 * ID and the modification time. The name, editor ID and time therefore begin at offsets 21, 142
 * and 146, and the body must hold at least 150 bytes.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 讨论组编辑通知消息
 */
public final class In0053 extends IncomingMessage {
    private String groupid;    //长度为20
    private String groupname;   //长度为121
    private int userid;
    private int moditime;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger messenger = session.getMessenger();
        messenger.onGroupEditNotice(groupid, groupname, userid, moditime);
    }

    @Override
    public void decode(byte[] data) {
        super.decode(data);
        int offset = 0;
        byte temp[];

        temp = new byte[20];
        System.arraycopy(this.body, offset, temp, 0, temp.length);
        this.groupid = new String(temp).trim();
        offset += temp.length;

        // Skips one unread byte between the ID and the name, the same gap In0052 skips on success.
        offset += 1;

        temp = new byte[121];

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        // 讨论组名称
        this.groupname = new String(temp).trim();
        offset += temp.length;

        temp = new byte[4];

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        // 修改人ID
        this.userid = bytes4ToInt(temp);
        offset += temp.length;

        temp = new byte[4];

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        // 修改时间
        this.moditime = bytes4ToInt(temp);
    }

}
