/*
 * Builds a full-sync request (function 106) with the user and enterprise ids. For each of
 * departments, department-user links and users it adds a one-byte full-or-incremental flag and the
 * timestamp of the previous sync. encode writes a fixed 33-byte frame, and the getters return the
 * three flags passed to the constructor.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

/**
 * @Title: Out0106.java
 * @Description: 大同步请求
 */
public class Out0106 extends OutgoingMessage {
    private final int mUserid;
    private final int menterpriseid;
    private int typeDept;
    private int typeDeptUser;
    private int typeUser;
    private int timeDept;

    private int timeDeptUser;

    private int timeUser;

    /**
     * 构造函数
     *
     * @param typeDept 部门类型 1为全量同步，0为增量同步
     * @param typeDeptUser 部门人员对应类型 1为全量同步，0为增量同步
     * @param typeUser 人员类型 1为全量同步，0为增量同步
     * @param timeDept 部门同步时间戳，从上次同步后去取
     * @param timeDeptUser 部门人员关系表中的，从上次同步后去取
     * @param timeUser 人员信息表中的，从上次同步后去取
     */
    public Out0106(int mUserid, int menterpriseid, int typeDept, int typeDeptUser, int typeUser,
            int timeDept, int timeDeptUser, int timeUser) {
        this.mUserid = mUserid;
        this.menterpriseid = menterpriseid;
        this.typeDept = typeDept;
        this.typeDeptUser = typeDeptUser;
        this.typeUser = typeUser;
        this.timeDept = timeDept;
        this.timeDeptUser = timeDeptUser;
        this.timeUser = timeUser;
        functionNo = 106;
    }

    public int getTypeDept() {
        return typeDept;
    }

    public int getTypeDeptUser() {
        return typeDeptUser;
    }

    public int getTypeUser() {
        return typeUser;
    }

    @Override
    public byte[] encode() {

        // Layout: 8-byte header, user id at 8, enterprise id at 12, login type at 16, a reserved
        // byte at 17, and the three flags at 18 to 20. The three 4-byte timestamps sit at 21, 25
        // and 29, ending exactly at byte 33.
        length = 4 + 29;
        content = new byte[length];

        byte[] temp = new byte[4];
        intToBytes2(length, temp);
        System.arraycopy(temp, 0, content, 0, 2);

        intToBytes2(functionNo, temp);
        System.arraycopy(temp, 0, content, 2, 2);

        intToBytes4(transactionId, temp);
        System.arraycopy(temp, 0, content, 4, 4);
        // The same 4-byte temp is reused for every integer, so each field must be copied out
        // before temp is filled again.
        intToBytes4(mUserid, temp);
        System.arraycopy(temp, 0, content, 8, 4);

        intToBytes4(menterpriseid, temp);
        System.arraycopy(temp, 0, content, 12, 4);

        byte[] b = new byte[1];
        b[0] = (byte) 1; // 登陆类型 ，1 PC   0 其他
        System.arraycopy(b, 0, content, 16, 1);
        content[17] = 0; // 备用
        // The flags are cast to byte, so only their low 8 bits are sent; the documented values 0
        // and 1 pass through unchanged.
        content[18] = (byte) typeDept;
        content[19] = (byte) typeDeptUser;
        content[20] = (byte) typeUser;

        intToBytes4(timeDept, temp);
        System.arraycopy(temp, 0, content, 21, 4);

        intToBytes4(timeDeptUser, temp);
        System.arraycopy(temp, 0, content, 25, 4);

        intToBytes4(timeUser, temp);
        System.arraycopy(temp, 0, content, 29, 4);

        return content;
    }

}
