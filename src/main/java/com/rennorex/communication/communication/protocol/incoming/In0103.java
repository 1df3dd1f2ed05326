/*
 * Decodes the reply to a schedule creation and forwards the result, schedule id and operType to
 * onCreateSchedule.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * !==============
 * !== 创建日程
 * !==============
 */

public final class In0103 extends IncomingMessage {
    // 返回结果
    private int result = 0;
    //日程记录编号
    private String schdule_id;
    //保留
    private int operType;


    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        eCloudMessenger.onCreateSchedule(result, schdule_id, operType);
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        int offect = 0;
        // Wire order differs from field order: the result is at bytes 0-3, the one-byte operType
        // at byte 4 and the 20-byte schedule id at bytes 5-24, 25 bytes in all.
        int len = 4;
        // 返回结果
        byte[] result = new byte[len];
        System.arraycopy(this.body, offect, result, 0, result.length);
        this.result = this.bytes4ToInt(result);
        offect += result.length;

        //保留
        len = 1;
        byte[] operType = new byte[len];
        System.arraycopy(this.body, offect, operType, 0, operType.length);
        // operType is stored from a signed byte, so values above 127 become negative.
        this.operType = operType[0];
        offect += operType.length;

        //日程记录编号
        len = 20;
        byte[] schdule_id = new byte[len];
        System.arraycopy(this.body, offect, schdule_id, 0, schdule_id.length);
        // trim() removes the trailing zero padding of the fixed 20-byte id.
        this.schdule_id = new String(schdule_id).trim();
        offect += schdule_id.length;
    }
}
