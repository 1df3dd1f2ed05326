/*
 * Encodes a pull request into one packet: a company ID, a user ID, a one-byte pull type and a list
 * of int IDs, growing by four bytes per ID. The constructor only stores the values. encode() sizes
 * the array, then writes the 8-byte header and each field at a fixed offset, with the IDs
 * following from offset 20.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class Out0182 extends OutgoingMessage {
    private int companyID;
    private int userID;
    private int pullType;//拉取类型
    private int[] idList;

    public Out0182(int companyID, int userID, int pullType, int[] idList) {
        super();
        functionNo = 182;
        this.companyID = companyID;
        this.userID = userID;
        this.pullType = pullType;
        this.idList = idList;
    }

    @Override
    public byte[] encode() {
        // The fixed part is 20 bytes plus four per ID, so three IDs give 32 bytes; idList must not
        // be null.
        length = 20 + 4 * idList.length;
        content = new byte[length];
        byte[] buffer = new byte[4];
        intToBytes2(length, buffer); // 长度
        System.arraycopy(buffer, 0, content, 0, 2);
        intToBytes2(functionNo, buffer); //协议号
        System.arraycopy(buffer, 0, content, 2, 2);
        intToBytes4(transactionId, buffer); //包序号
        System.arraycopy(buffer, 0, content, 4, 4);
        intToBytes4(companyID, buffer); //公司ID
        System.arraycopy(buffer, 0, content, 8, 4);
        content[12] = 1; //设备类型：1表示安卓

        intToBytes4(userID, buffer); //员工ID
        System.arraycopy(buffer, 0, content, 13, 4);
        // The cast keeps only the low eight bits of pullType.
        content[17] = (byte) pullType; //拉取类型
        // The count field is only two bytes wide.
        intToBytes2(idList.length, buffer); //个数（ID数组个数）
        System.arraycopy(buffer, 0, content, 18, 2);

        int index = 20;
        for (int i = 0; i < idList.length; i++) {
            intToBytes4(idList[i], buffer); //ID数组
            System.arraycopy(buffer, 0, content, index, 4);
            index += 4;
        }
        return content;
    }
}
