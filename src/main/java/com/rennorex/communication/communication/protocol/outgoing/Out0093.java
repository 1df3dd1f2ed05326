/*
 * Encodes a fixed 306-byte frame for function number 93 from a user id, a type byte, a value
 * string, and lists of contact ids and group ids. Null lists count as empty, so their count byte
 * is 0 and their area stays zero. The layout is: header, type at 12, value length at 13, value
 * bytes from 14, contact count at 64, up to ten 4-byte contact ids at 65 to 104, group count at
 * 105, and 20-byte group slots from 106 to the end.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

import java.util.ArrayList;

/**
 * 协议号：0093
 *
 */
public class Out0093 extends OutgoingMessage {
    private final int userid;
    private final int type;
    private final String value;
    private final ArrayList<Integer> contacts;
    private final ArrayList<String> groups;

    public Out0093(int userid, int type, String value, ArrayList<Integer> contacts, ArrayList<String> groups) {
        this.userid = userid;
        this.type = type;
        this.value = value;
        this.contacts = contacts;
        this.groups = groups;
        functionNo = 93;
    }

    @Override
    public byte[] encode() {
        // Starting at 0 lets a null list encode as a zero count without touching the list.
        int contactSize = 0;
        int groupsSize = 0;
        if (contacts != null) {
            contactSize = contacts.size();
        }
        if (groups != null) {
            groupsSize = groups.size();
        }

        byte[] valueBytes = value.getBytes();
        int valueLen = valueBytes.length;
        length = 306;
        content = new byte[length];

        byte[] temp2 = new byte[4];
        intToBytes2(length, temp2);
        System.arraycopy(temp2, 0, content, 0, 2);

        intToBytes2(functionNo, temp2);
        System.arraycopy(temp2, 0, content, 2, 2);

        intToBytes4(transactionId, temp2);
        System.arraycopy(temp2, 0, content, 4, 4);

        intToBytes4(userid, temp2);
        System.arraycopy(temp2, 0, content, 8, 4);

        byte[] typeBuff = new byte[1];
        typeBuff[0] = (byte) type;
        System.arraycopy(typeBuff, 0, content, 12, 1);

        byte[] valueLenBuff = new byte[1];
        // Only the low 8 bits of the value length are kept. The value area runs from 14 to 63, so
        // a value over 50 bytes would overlap the contact count written at 64.
        valueLenBuff[0] = (byte) valueLen;
        System.arraycopy(valueLenBuff, 0, content, 13, 1);

        System.arraycopy(valueBytes, 0, content, 14, valueBytes.length);

        byte[] contactSizeBuff = new byte[1];
        contactSizeBuff[0] = (byte) contactSize;
        System.arraycopy(contactSizeBuff, 0, content, 64, 1);

        // This 40-byte buffer holds ten ids; an eleventh contact makes the copy throw.
        byte[] tempContacts = new byte[40];
        if (contactSize > 0) {
            int index = 0;
            for (Integer contact : contacts) {
                intToBytes4(contact.intValue(), temp2);
                System.arraycopy(temp2, 0, tempContacts, index, 4);
                index += 4;
            }
        }
        System.arraycopy(tempContacts, 0, content, 65, tempContacts.length);

        int offset = 65 + tempContacts.length;
        byte[] groupsizeBuff = new byte[1];
        groupsizeBuff[0] = (byte) groupsSize;
        System.arraycopy(groupsizeBuff, 0, content, offset, 1);

        offset += 1;
        if (groupsSize > 0) {
            // offset advances by 20 for each group whatever its byte length, so shorter ids are
            // zero-padded. The second group starts at 126, and the slots up to 305 fit ten groups.
            for (String group : groups) {
                byte[] groupBuff = group.getBytes();
                System.arraycopy(groupBuff, 0, content, offset, groupBuff.length);
                offset += 20;
            }
        }
        return content;
    }
}
