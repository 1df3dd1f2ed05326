/*
 * Requests one page of organization structure data (function 130) in a fixed 63-byte frame. After
 * the header and user id come a one-byte department count and a 40-byte block holding up to ten
 * 4-byte department ids, zero-padded. Two timestamps follow, then one byte each for the login
 * device type and the page number.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0130.java 
  * @Description: 获取所有组织机构信息请求(分页)
 */
public final class Out0130 extends OutgoingMessage {

    private static final int MAXNUM_USERIN_DEPT = 10;
    private int userid;// 用户id
    private int loginType;// 登陆设备类型
    private int deptNum;// 银行id和部门对应id的一一关系
    private int[] deptIds;// 部门id
    private int specialTmeStamp;// 特殊部门时间戳,为了处理集团观察者和组织机构树同时展示的情况
    private int whiteTimeStamp;// 黑名单时间戳
    private int pageSeq;// 上传的是第几块数据，0开始

    /**
     * 构造函数
     * 
     * @param userid
     *            用户id
     * @param loginType
     *            登陆设备类型
     * @param deptIds
     *            部门id
     * @param specialTmeStamp
     *            特殊部门时间戳,为了处理集团观察者和组织机构树同时展示的情况
     * @param whiteTimeStamp
     *            黑名单时间戳
     * @param pageSeq
     *            上传的是第几块数据，0开始
     */
    public Out0130(int userid, int loginType, int[] deptIds, int specialTmeStamp, int whiteTimeStamp,
            int pageSeq) {
        this.userid = userid;
        this.loginType = loginType;
        // deptNum is taken from the array length at construction, so a null array throws
        // NullPointerException here.
        this.deptNum = deptIds.length;
        this.deptIds = deptIds;
        this.specialTmeStamp = specialTmeStamp;
        this.whiteTimeStamp = whiteTimeStamp;
        this.pageSeq = pageSeq;
        // The header (8), user id (4), count (1), ids (40), two timestamps (8), login type (1) and
        // page (1) add up to 63 bytes, that is 4 + 59.
        this.length = 4 + 59;
        this.functionNo = 130;
    }

    @Override
    public byte[] encode() {

        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(this.length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(this.functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(this.transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        intToBytes4(userid, temp);
        System.arraycopy(temp, 0, content, 8, 4);

        // 部门对应数量，取低位1字节
        temp = new byte[2];
        intToBytes2(this.deptNum, temp);
        // Only temp[1] of the two bytes that intToBytes2 writes is sent; login type and page
        // number below are narrowed to one byte the same way.
        System.arraycopy(temp, 1, content, 12, 1);

        // 40 bytes hold 10 ids, unused slots stay zero, and more than 10 ids make the arraycopy in
        // the loop throw. For example, 3 ids fill bytes 13 to 24 of content and leave 25 to 52
        // zero.
        int nums = 40;
        temp = new byte[nums];
        int i = 0;
        byte[] tmp = new byte[4];
        for (int index = 0; index < deptNum; index++) {
            intToBytes4(deptIds[index], tmp);
            System.arraycopy(tmp, 0, temp, i, 4);
            i += 4;
        }
        System.arraycopy(temp, 0, content, 12 + 1, nums);

        temp = new byte[4];
        intToBytes4(this.specialTmeStamp, temp);
        // The offsets follow from the id block ending at byte 52: the special timestamp starts at
        // 53 and the blacklist timestamp at 57.
        System.arraycopy(temp, 0, content, 53, 4);

        intToBytes4(this.whiteTimeStamp, temp);
        System.arraycopy(temp, 0, content, 57, 4);

        // 登陆设备类型，1字节
        temp = new byte[2];
        intToBytes2(this.loginType, temp);
        System.arraycopy(temp, 1, content, 61, 1);

        temp = new byte[2];

        intToBytes2(this.pageSeq, temp);
        System.arraycopy(temp, 1, content, 62, 1);

        return content;
    }

}
