/*
 * Decodes the reply to a schedule deletion: a 4-byte result at bytes 0-3 and a 20-byte schedule id
 * at bytes 4-23. messageReceived reports both to onDeleteSchedule and then writes an info log
 * entry.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * !============
 * !== 日程删除返回
 * !============
 */

public final class In0110 extends IncomingMessage {
    // 返回结果
    private int result = 0;
    //日程记录编号
    private String schedule_id = "";


    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        eCloudMessenger.onDeleteSchedule(result,this.schedule_id);
        Log.i("SocketSession","返回删除应答");
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        int offect = 0;
        int len = 4;
        // 返回结果
        byte[] result = new byte[len];
        System.arraycopy(this.body, offect, result, 0, result.length);
        this.result = this.bytes4ToInt(result);
        offect += result.length;

        //日程记录编号
        len = 20;
        byte[] schdule_id = new byte[len];
        System.arraycopy(this.body, offect, schdule_id, 0, schdule_id.length);
        // trim() drops the zero padding of the fixed-width id. The field starts as an empty
        // string, so it is not null even before decode runs.
        this.schedule_id = new String(schdule_id).trim();
        offect += schdule_id.length;
    }
}
