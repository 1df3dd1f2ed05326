/*
 * Decodes a notice that a discussion group was created. It uses the same fixed layout as the
 * creation reply, but with the creator's ID in place of the result and no conditional part.
 * messageReceived chooses which messenger callback receives the decoded fields based on the group
 * ID prefix.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 讨论组创建通知消息
 * <p/>
 * 报文体格式如下：
 * <table>
 * <tr>
 * <th>域</th>
 * <th>长度（字节数）</th>
 * <th>备注</th>
 * </tr>
 * <tr>
 * <td>创建人ID</td>
 * <td>4</td>
 * <td></td>
 * </tr>
 * <tr>
 * <td>讨论组ID</td>
 * <td>20</td>
 * <td></td>
 * </tr>
 * <tr>
 * <td>讨论组名称</td>
 * <td>121</td>
 * <td></td>
 * </tr>
 * <tr>
 * <td>创建时间</td>
 * <td>4</td>
 * <td></td>
 * </tr>
 * <tr>
 * <td>成员个数</td>
 * <td>2</td>
 * <td></td>
 * </tr>
 * <tr>
 * <td>成员列表</td>
 * <td>4*成员个数</td>
 * <td></td>
 * </tr>
 * </table>
 */
public final class In0049 extends IncomingMessage {
    private int userid;
    private String groupid;
    private String groupname;
    private int createtime;
    private int[] users;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger messenger = session.getMessenger();

        // decode must run first or groupid is null here. IDs beginning with "g" go to the
        // platform-group callback; all others, including an empty ID, go to the ordinary group
        // callback.
        if (this.groupid.startsWith("g")) {
            messenger.onPlatGroupCreateNotice(userid, groupid, groupname,
                    createtime, users);
        } else {
            messenger.onGroupCreateNotice(userid, groupid, groupname,
                    createtime, users);
        }
    }

    @Override
    public void decode(byte[] data) {
        super.decode(data);
        int offset = 0;
        byte[] temp = new byte[4];

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        this.userid = bytes4ToInt(temp);

        offset += temp.length;

        byte[] temptemp = new byte[20];

        System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
        // 讨论组ID
        this.groupid = new String(temptemp).trim();

        offset += temptemp.length;

        temptemp = new byte[121];

        System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
        // 讨论组名称
        this.groupname = new String(temptemp).trim();

        offset += temptemp.length;

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        // 创建时间
        this.createtime = bytes4ToInt(temp);

        offset += temp.length;

        temptemp = new byte[2];

        System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
        // 成员个数
        int usernum = bytes2ToInt(temptemp);

        // Members start at offset 4+20+121+4+2 = 151; with 2 members, bytes 151 to 158 are read as
        // two IDs.
        this.users = new int[usernum];

        offset += temptemp.length;

        temp = new byte[4];

        for (int i = 0; i < usernum; i++) {

            System.arraycopy(this.body, offset, temp, 0, temp.length);

            // 成员ID
            this.users[i] = bytes4ToInt(temp);

            offset += temp.length;
        }

    }
}
