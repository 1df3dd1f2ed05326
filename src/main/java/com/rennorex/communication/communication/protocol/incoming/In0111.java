/*
 * Decodes a 44-byte schedule-deletion notice: a 4-byte creator id, a 20-byte schedule id and a
 * 20-byte group id. messageReceived forwards them in that order to onDeleteScheduleNotice.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * !============
 * !== 日程删除通知
 * !============
 */

public final class In0111 extends IncomingMessage {
    //日程创建用户编号
    private int creatorId = 0;
    //日程记录编号
    private String schedule_id = "";
    //所属群组id
    private String groupid;
    /**
     * The values reach the messenger exactly as decoded. Before decode runs, groupid is null,
     * while creatorId is 0 and schedule_id is empty.
     */
    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        eCloudMessenger.onDeleteScheduleNotice(this.creatorId, this.schedule_id,this.groupid);
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        int offect = 0;
        int len = 4;
        // 日程创建用户编号
        byte[] creatorId = new byte[len];
        System.arraycopy(this.body, offect, creatorId, 0, creatorId.length);
        this.creatorId = this.bytes4ToInt(creatorId);
        offect += creatorId.length;

        //日程记录编号
        len = 20;
        // The schedule id occupies bytes 4-23 and the group id bytes 24-43. Both are fixed-width
        // and zero-padded, and both are trimmed after conversion with the default charset.
        byte[] schdule_id = new byte[len];
        System.arraycopy(this.body, offect, schdule_id, 0, schdule_id.length);
        this.schedule_id = new String(schdule_id).trim();
        offect += schdule_id.length;

        //所属群组id
        len = 20;
        byte[] groupid = new byte[len];
        System.arraycopy(this.body, offect, groupid, 0, groupid.length);
        this.groupid = new String(groupid).trim();
        offect += groupid.length;
    }
}
