/*
 * Decodes a paged user–department download reply and hands the resulting list to the messenger.
 * decode walks this.body with a running offset. It reads a 2-byte plength and a 1-byte type, then,
 * unless type is 1, a 4-byte result. On result 0 it goes on to a page header followed by
 * variable-length records, each turned into a UserDept. messageReceived then passes the list to
 * onUserDeptDownload with a first-page flag, so decode must have run before it.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.UserDept;

import java.util.ArrayList;

/**
 * 用户部门下载应答
 *
 */
public final class In0044 extends IncomingMessage {
    private int result;
    private int type;
    private int currPage;
    private int plength;
    private int currNum;
    /**
     * Null when type is 1, because decode returns before creating it; an empty list when result is
     * non-zero.
     */
    private ArrayList<UserDept> userDepts;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger messenger = session.getMessenger();
        // currPage keeps its default 0 whenever no page header was decoded, so a type 1 reply or a
        // non-zero result is also reported as the initial page.
        boolean isInit = this.currPage == 0;

        messenger.onUserDeptDownload(userDepts, isInit);
    }

    @Override
    public void decode(byte[] data) {
        super.decode(data);
        int offset = 0;
        // Scratch buffer reused for every 2-byte field read below.
        byte[] concernId = new byte[2];
        // Scratch buffer reused for every 4-byte field, both in the body and inside each record.
        byte[] intTemp = new byte[4];

        System.arraycopy(this.body, offset, concernId, 0, concernId.length);
        this.plength = bytes2ToInt(concernId);

        offset += concernId.length;

        this.type = this.body[offset];

        offset += 1;
        // type 为 1 时不再解析后续数据
        if (this.type == 1) {
            // Leaves result and currPage at 0 and userDepts null for messageReceived.
            return;
        }

        System.arraycopy(this.body, offset, intTemp, 0, intTemp.length);
        this.result = bytes4ToInt(intTemp);

        offset += intTemp.length;

        // Created before the result check, so a failed reply still delivers an empty list rather
        // than null.
        this.userDepts = new ArrayList<UserDept>();

        if (this.result == 0) {
            // 当前页码
            System.arraycopy(this.body, offset, concernId, 0, concernId.length);
            this.currPage = bytes2ToInt(concernId);

            offset += concernId.length;
            // 当前页码项数
            System.arraycopy(this.body, offset, concernId, 0, concernId.length);
            this.currNum = bytes2ToInt(concernId);

            offset += concernId.length;
            // 当前页码项后面信息总长度
            System.arraycopy(this.body, offset, intTemp, 0, intTemp.length);
            // The total length is four ASCII decimal digits, not a binary int: the text " 240"
            // trims to "240" and parses to 240. Non-numeric text throws NumberFormatException out
            // of decode.
            int lenTotla = Integer.parseInt(new String(intTemp).trim());

            offset += intTemp.length;

            byte[] temp = new byte[lenTotla];

            // Copies only the record area, so the per-record offsets below start from zero.
            System.arraycopy(this.body, offset, temp, 0, temp.length);
            // From here on, offset indexes temp, not this.body.
            offset = 0;

            for (int i = 0; i < this.currNum; i++) {

                System.arraycopy(temp, offset, concernId, 0, concernId.length);

                offset += concernId.length;
                // 每条信息长度
                int len = bytes2ToInt(concernId) - 2;
                // The 2-byte record length counts its own 2 bytes, so a value of 60 leaves a
                // 58-byte payload in cahttemp; the outer offset then jumps to the next record
                // regardless of how much of the payload is parsed.
                byte[] cahttemp = new byte[len];
                System.arraycopy(temp, offset, cahttemp, 0, cahttemp.length);
                offset += cahttemp.length;
                // 部门ID
                System.arraycopy(cahttemp, 0, intTemp, 0, intTemp.length);
                int deptid = bytes4ToInt(intTemp);

                int startoffset = intTemp.length;
                // 人员ID
                System.arraycopy(cahttemp, startoffset, intTemp, 0, intTemp.length);
                int userid = bytes4ToInt(intTemp);

                startoffset += intTemp.length;

                byte[] temptemp = new byte[2];
                // 登陆帐号长度
                System.arraycopy(cahttemp, startoffset, temptemp, 0, temptemp.length);
                // The login-account length is two ASCII digits, so "12" gives a 12-byte account.
                // The name lengths below use three digits instead.
                byte[] logintemp = new byte[Integer.parseInt(new String(temptemp).trim())];

                startoffset += temptemp.length;

                System.arraycopy(cahttemp, startoffset, logintemp, 0, logintemp.length);
                // 登陆帐号
                String usercode = new String(logintemp).trim();

                startoffset += logintemp.length;

                temptemp = new byte[3];
                // 姓名长度
                System.arraycopy(cahttemp, startoffset, temptemp, 0, temptemp.length);
                byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                startoffset += temptemp.length;

                System.arraycopy(cahttemp, startoffset, temptemp2, 0, temptemp2.length);
                // 姓名
                String username = new String(temptemp2).trim();

                startoffset += temptemp2.length;

                // Reuses temptemp, still 3 bytes long from the name length, for the three-digit
                // English-name length.
                System.arraycopy(cahttemp, startoffset, temptemp, 0, temptemp.length);
                // 英文姓名长度
                temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                startoffset += temptemp.length;

                System.arraycopy(cahttemp, startoffset, temptemp2, 0, temptemp2.length);
                // 英文姓名
                String usernameen = new String(temptemp2).trim();

                startoffset += temptemp2.length;

                // The avatar path is a fixed 7-byte field. The same buffer is then reused for the
                // 1- and 2-byte fields that follow, so only its leading bytes are overwritten each
                // time.
                byte[] temptemp3 = new byte[7];
                // 头像路径
                System.arraycopy(cahttemp, startoffset, temptemp3, 0, temptemp3.length);
                String logourl = new String(temptemp3).trim();

                startoffset += temptemp3.length;

                System.arraycopy(cahttemp, startoffset, temptemp3, 0, 1);
                // 性别
                int sex = temptemp3[0] - 48;

                startoffset += 1;

                System.arraycopy(cahttemp, startoffset, temptemp3, 0, 2);
                // 排序号
                int sort = bytes2ToInt(temptemp3);

                startoffset += 2;

                System.arraycopy(cahttemp, startoffset, temptemp3, 0, 1);
                // 职称
                int rankid = ((temptemp3[0] & 0xFF) - 48);

                startoffset += 1;

                System.arraycopy(cahttemp, startoffset, temptemp3, 0, 1);
                // 工作类型
                int workid = temptemp3[0] - 48;

                startoffset += 1;

                System.arraycopy(cahttemp, startoffset, temptemp3, 0, 2);
                // 区域
                int areaid = bytes2ToInt(temptemp3);

                startoffset += 2;

                System.arraycopy(cahttemp, startoffset, intTemp, 0, intTemp.length);
                // 最后更新时间
                int UpdateTime = bytes4ToInt(intTemp);

                startoffset += intTemp.length;

                // 更新类型
                System.arraycopy(cahttemp, startoffset, temptemp3, 0, 1);
                int updatetype = temptemp3[0] - 48;

                // Each record becomes one UserDept, appended in the order it appears on the wire.
                UserDept userDept = new UserDept();
                userDept.setUserid(userid);
                userDept.setDeptid(deptid);
                userDept.setUsercode(usercode);
                userDept.setUpdatetype(updatetype);
                userDept.setUpdateTime(UpdateTime);
                userDept.setLogourl(logourl);
                userDept.setSex(sex);
                userDept.setSort(sort);
                userDept.setUsername(username);
                userDept.setUsernameEn(usernameen);
                userDept.setRankid(rankid);
                userDept.setWorkid(workid);
                userDept.setAreaid(areaid);

                this.userDepts.add(userDept);

            }
        }
    }
}
