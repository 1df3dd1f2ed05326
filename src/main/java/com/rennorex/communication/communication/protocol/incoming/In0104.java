/*
 * Decodes a schedule-creation notice into a ScheduleModel. When handling it, the code first sends
 * an Out0105 carrying that schedule's id back through the messenger, then passes the model to
 * onCreateScheduleNotice. decode must run before messageReceived, because the model it builds is
 * dereferenced there.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0105;
import com.rennorex.communication.model.ScheduleModel;

/**
 * !==============
 * !== 日程创建通知
 * !==============
 */

public final class In0104 extends IncomingMessage {

    private ScheduleModel model;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        // The reply is built from the decoded schedule id and sent before the notice is
        // dispatched.
        final Out0105 out0105 = new Out0105(this.model.getScheduleId());
        eCloudMessenger.send(out0105);
        eCloudMessenger.onCreateScheduleNotice(model);
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        int offect = 0;
        // The body is a fixed 418-byte header followed by the member list. The header holds the
        // creator id at 0-3, schedule id at 4-23, title at 24-84, content at 85-385, group id at
        // 386-405, start at 406-409, end at 410-413, type at 414, operType at 415 and the user
        // count at 416-417.
        int len = 4;
        byte[] temp = new byte[len];
        //创建者编号
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        int creatorId = this.bytes4ToInt(temp);
        offect += temp.length;

        //日程编号
        len = 20;
         // A fresh buffer is allocated for each field because arraycopy copies exactly the
         // buffer's length, and that length sets how many bytes the field takes.
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        String scheduleId = new String(temp).trim();
        offect += temp.length;
        //日程标题
        len = 61;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        String title = new String(temp).trim();
        offect += temp.length;
        //日程内容
        len = 301;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        String context = new String(temp).trim();
        offect += temp.length;
        //与日程相关的群组编号（不足位数，后补 0）
        len = 20;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        String chatid = new String(temp).trim();
        offect += temp.length;
        //日程开始时间戳
        len = 4;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        int starttime = this.bytes4ToInt(temp);
        offect += temp.length;
         //日程结束时间戳
        len = 4;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        int endtime = this.bytes4ToInt(temp);
        offect += temp.length;
        //日程类型
        len = 1;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        // type and operType stay signed bytes, so values above 127 become negative.
        byte type = temp[0];
        offect += temp.length;
        //保留
        len = 1;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        byte operType = temp[0];
        offect += temp.length;

        //日程用户数
        len = 2;
         temp = new byte[len];
        System.arraycopy(this.body, offect, temp, 0, temp.length);
        int userNum = this.bytes2ToInt(temp);
        offect += temp.length;

        // Each member is a 4-byte id starting at offset 418. For example, three users make the
        // body 418 + 3*4 = 430 bytes, and a count of zero gives an empty array with no further
        // reads.
        int[] users = new int[userNum];
        temp = new byte[4];
        for (int i = 0; i < userNum; i++) {
            System.arraycopy(this.body, offect, temp, 0, temp.length);
            users[i] = this.bytes4ToInt(temp);
            offect += temp.length;
        }

        this.model = new ScheduleModel();
        this.model.setCreatorId(creatorId);
        this.model.setScheduleId(scheduleId.trim());
        this.model.setTitle(title);
        this.model.setContent(context);
        this.model.setChatid(chatid.trim());
        this.model.setStarttime(starttime);
        this.model.setEndtime(endtime);
        this.model.setType(type);
        this.model.setUserNum(userNum);
        this.model.setUsers(users);
        this.model.setOperType(operType);

    }
}
