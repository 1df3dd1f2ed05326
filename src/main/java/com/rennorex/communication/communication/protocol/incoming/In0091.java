/*
 * Decodes a notice that a user left a group: a 4-byte user id at bytes 0-3, a 4-byte time in
 * seconds at bytes 4-7 and a 20-byte zero-padded group id at bytes 8-27. After decode,
 * messageReceived forwards the three values, in that order, to onQuitGroupNotice.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 群组退群应答
 */
public class In0091 extends IncomingMessage {

    //离开群组用户编号
    private int userid;
    //群组退群时间（从1970年1月1日开始到现在的秒数）
    private int createtime;
    //群组编号（不足位数，后补0）
    private String groupid;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        eCloudMessenger.onQuitGroupNotice(this.userid, this.createtime, this.groupid);

    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        int offect = 0;
        int len = 4;
        //离开群组用户编号
        byte[] userid = new byte[len];
        System.arraycopy(this.body, offect, userid, 0, userid.length);
        this.userid = this.bytes4ToInt(userid);
        offect += userid.length;

        //群组退群时间（从1970年1月1日开始到现在的秒数
        len = 4;
        byte[] createtime = new byte[len];
        System.arraycopy(this.body, offect, createtime, 0, createtime.length);
        this.createtime = this.bytes4ToInt(createtime);
        offect += createtime.length;

        len = 20;
        //群组编号（不足位数，后补0）
        byte[] groupid = new byte[len];
        System.arraycopy(this.body, offect, groupid, 0, groupid.length);
        // The bytes become text with the platform default charset. trim() then strips the zero
        // padding, because NUL is below U+0020.
        this.groupid = new String(groupid).trim();


    }
}
