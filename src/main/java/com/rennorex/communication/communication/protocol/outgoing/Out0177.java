/*
 * Requests the latest app-center content (function 177) for a list of entry ids. The frame has a
 * 21-byte fixed part: header, user id, company id, fixed login type, request type, edit type and a
 * 2-byte id count. One 4-byte id per entry follows, so the frame size depends on the list.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
  * @Title: Out0177.java 
  * @Description: 获取应用中心本次更新内容
 */
public class Out0177 extends OutgoingMessage {
    private int userid;
    private int companyid;
    private int requestType;// 请求类型。0：表示定时请求，1：表示进入应用中心的获取操作
    private int editType;// 数据类型。0：表示获取开通入口的应用；1：表示获取待更新信息的入口
    private int[] idList;// 入口编号数组。

    /**
     * 构造函数
     */

    public Out0177(int userid, int companyid, int requestType, int editType,
            int[] idList) {

        this.userid = userid;
        this.companyid = companyid;
        this.requestType = requestType;
        this.editType = editType;
        this.idList = idList;
        this.functionNo = 177;

    }

    @Override
    public byte[] encode() {
        // The frame is 21 fixed bytes plus 4 per id, so 3 ids give 33 bytes. A null idList throws
        // NullPointerException here.
        length = idList.length * 4 + 18 + 3;
        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);

        intToBytes4(userid, temp);
        System.arraycopy(temp, 0, content, 8, 4);

        intToBytes4(companyid, temp);
        System.arraycopy(temp, 0, content, 12, 4);
        content[16] = (byte) 1; //登录类型，固定传1

        // Both type fields are cast to byte, so only their low 8 bits are sent; the documented
        // values are 0 and 1.
        content[17] = (byte) requestType;
        content[18] = (byte) editType;

        temp = new byte[2];
        intToBytes2(idList.length, temp);
        System.arraycopy(temp, 0, content, 19, 2);

        // Ids start at offset 21, right after the 2-byte count at bytes 19 and 20.
        int index = 18 + 3;
        temp = new byte[4];
        for (int i = 0; i < idList.length; i++) {
            intToBytes4(idList[i], temp);
            System.arraycopy(temp, 0, content, index, 4);
            index += 4;
        }
        return content;
    }

}
