/*
 * Decodes a notice that a contact changed one profile attribute. The body holds a 4-byte contact
 * id, a 1-byte attribute type, a 1-byte value length and then the value text. messageReceived
 * passes the three decoded values to onUserInfoEditNotice.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 修改用户个人资料功能上线通知
 */
public class In0095 extends IncomingMessage {
    /**
     * 联系人编号
     */
    private int contactid;
    /**
     * 属性类型
     */
    private int type;
    /**
     * 属性值
     */
    private String value;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();

        eCloudMessenger.onUserInfoEditNotice(contactid, type, value);
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);

        int offect = 0;
        int len = 4;
        byte[] messageType = new byte[len];
        System.arraycopy(this.body, offect, messageType, 0, messageType.length);
        this.contactid = this.bytes4ToInt(messageType);
        offect += messageType.length;

        len = 1;
        messageType = new byte[len];
        System.arraycopy(this.body, offect, messageType, 0, messageType.length);
        // The type is kept as a signed byte, so wire values 128-255 arrive as negative ints.
        this.type = messageType[0];
        offect += messageType.length;

        // 属性值长度
        len = 1;
        byte[] lengthArr = new byte[len];
        System.arraycopy(this.body, offect, lengthArr, 0, lengthArr.length);
        // Masking with 0xFF reads the length as unsigned, so 0xC8 gives 200 rather than -56.
        int length = lengthArr[0] & 0xFF;
        offect += lengthArr.length;
        // A declared length larger than what remains is clamped. With a 10-byte body the value
        // starts at offset 6, so a declared 200 becomes 4 and arraycopy stays in range.
        if (length > this.body.length - offect) {
            length = this.body.length - offect;
        }

        messageType = new byte[length];
        System.arraycopy(this.body, offect, messageType, 0, messageType.length);
        this.value = new String(messageType).trim();
        offect += messageType.length;

    }
}
