/*
 * Decodes the reply that carries one employee's detailed profile and reports it to the messenger.
 * decode reads a 4-byte result and, on success, another 4-byte field, the user ID, two skipped
 * bytes and a 32-bit presence mask. Each set mask bit, from bit 0 upward, means its field comes
 * next in the body, so offset advances only over fields that were actually sent. messageReceived
 * then calls onEmployeeInfoDownload with the result and the Employee, which is null when result is
 * non-zero. Every field must therefore be read in exact bit order; reordering any block shifts all
 * later offsets.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.model.Employee;

/**
 * 取职工详细资料应答消息
 */
public final class In0046 extends IncomingMessage {
    private int result;
    /**
     * Stays null unless result is 0.
     */
    private Employee employee;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger messenger = session.getMessenger();
        // The outgoing message matched to this reply, if any; the cast below assumes it is an
        // Out0045.
        OutgoingMessage msg = this.getOutgoingMessage();

        if (msg != null) {
            ((Out0045) msg).getUpdatealbum();
        }
        // The second argument passed here is always 0.
        messenger.onEmployeeInfoDownload(result, 0, employee);
        Log.i("In0046", String.format("收到详细资料应答result=%d", result));
    }

    @Override
    public void decode(byte[] data) {
        super.decode(data);
        // Reused for every 4-byte field in the body.
        byte[] temp = new byte[4];
        int offset = 0;

        System.arraycopy(this.body, offset, temp, 0, temp.length);
        // Only a result of 0 leads to any further decoding; any other value leaves employee null.
        this.result = bytes4ToInt(temp);

        offset += temp.length;

        if (this.result == 0) {
            System.arraycopy(this.body, offset, temp, 0, temp.length);
            bytes4ToInt(temp);

            // Steps over that 4-byte field so the user ID is read next.
            offset += temp.length;

            if (this.result == 0) {

                employee = new Employee();

                // 个人ID
                System.arraycopy(this.body, offset, temp, 0, temp.length);
                int userid = bytes4ToInt(temp);

                offset += temp.length;

                employee.setUserid(userid);

                // Skips 2 bytes between the user ID and the mask without reading them.
                offset += 2;

                System.arraycopy(this.body, offset, temp, 0, temp.length);
                // Bit n of mark says whether field n is present. For example, mark 0x6 (bits 1 and
                // 2) means only the name and English name follow, so the department skip and all
                // later blocks are passed over.
                int mark = bytes4ToInt(temp);

                offset += 4;

                // A present department occupies 4 bytes and is skipped, not stored.
                offset += (1 == ((mark >> 0) & 1)) ? 4 : 0; // 部门

                byte[] temptemp;

                // Bit 1: name, preceded by a three-digit ASCII length.
                if (1 == ((mark >> 1) & 1)) {
                    temptemp = new byte[3];
                    // 姓名长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    // For example, the text " 12" trims to "12" and a 12-byte name follows;
                    // non-numeric length text throws NumberFormatException out of decode.
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 姓名
                    String username = new String(temptemp2).trim();
                    employee.setUsername(username);

                    offset += temptemp2.length;
                }

                // Bit 2: English name, with the same three-digit length prefix.
                if (1 == ((mark >> 2) & 1)) {
                    temptemp = new byte[3];
                    // 英文姓名长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 英文姓名
                    String usernameen = new String(temptemp2).trim();
                    employee.setUsernameEn(usernameen);

                    offset += temptemp2.length;
                }

                // Bit 3: login account, with a two-digit length prefix, so at most 99 bytes.
                if (1 == ((mark >> 3) & 1)) {
                    temptemp = new byte[2];
                    // 登陆帐号
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 登陆帐号
                    String usercode = new String(temptemp2).trim();
                    employee.setUsercode(usercode);

                    offset += temptemp2.length;
                }

                // Bit 4: sex as a single ASCII digit.
                if (1 == ((mark >> 4) & 1)) {
                    // 性别
                    int sex = this.body[offset] - 48;
                    employee.setSex(sex);
                    offset += 1;
                }

                // Bit 5: address, the only field with a four-digit length prefix, so up to 9999
                // bytes.
                if (1 == ((mark >> 5) & 1)) {
                    temptemp = new byte[4];
                    // 通信地址
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 通信地址
                    String address = new String(temptemp2).trim();
                    employee.setAddress(address);

                    offset += temptemp2.length;
                }

                // Bit 6: position, with a three-digit length prefix.
                if (1 == ((mark >> 6) & 1)) {
                    temptemp = new byte[3];
                    // 职务长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 职务
                    String position = new String(temptemp2).trim();
                    employee.setPosition(position);

                    offset += temptemp2.length;
                }

                // Bits 7 to 11 (phone, mobile, email, postcode, fax) all use a two-digit length
                // prefix, so each is at most 99 bytes.
                if (1 == ((mark >> 7) & 1)) {
                    temptemp = new byte[2];
                    // 电话长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 电话
                    String tel = new String(temptemp2).trim();
                    employee.setTel(tel);

                    offset += temptemp2.length;
                }

                if (1 == ((mark >> 8) & 1)) {
                    temptemp = new byte[2];
                    // 手机长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 手机
                    String phone = new String(temptemp2).trim();
                    employee.setPhone(phone);

                    offset += temptemp2.length;
                }

                if (1 == ((mark >> 9) & 1)) {
                    temptemp = new byte[2];
                    // 邮箱长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 邮箱
                    String email = new String(temptemp2).trim();
                    employee.setEmail(email);

                    offset += temptemp2.length;
                }

                if (1 == ((mark >> 10) & 1)) {
                    temptemp = new byte[2];
                    // 邮编长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 邮编
                    String postcode = new String(temptemp2).trim();
                    employee.setPostcode(postcode);

                    offset += temptemp2.length;
                }

                if (1 == ((mark >> 11) & 1)) {
                    temptemp = new byte[2];
                    // 传真长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    byte[] temptemp2 = new byte[Integer.parseInt(new String(temptemp).trim())];

                    offset += temptemp.length;

                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // 传真
                    String fax = new String(temptemp2).trim();
                    employee.setFax(fax);

                    offset += temptemp2.length;
                }

                // Bit 12: update time as a 4-byte binary int, decoded by bytes4ToInt rather than
                // parsed as text.
                if (1 == ((mark >> 12) & 1)) {
                    System.arraycopy(this.body, offset, temp, 0, temp.length);
                    // UpdateTime
                    int UpdateTime = bytes4ToInt(temp);
                    employee.setUpdateTime(UpdateTime);

                    offset += 4;
                }

                // Bit 13: update type, one ASCII digit converted the same way as sex.
                if (1 == ((mark >> 13) & 1)) {
                    // 更新类型
                    int updatetype = this.body[offset] - 48;
                    employee.setUpdateType(updatetype);
                    offset += 1;
                }

                // Bits 14, 15 and 16 mark fields of 4, 4 and 51 bytes that are stepped over
                // without being stored.
                if (1 == ((mark >> 14) & 1)) {
                    offset += 4;
                }

                if (1 == ((mark >> 15) & 1)) {
                    offset += 4;
                }

                if (1 == ((mark >> 16) & 1)) {
                    offset += 51;
                }

                if (1 == ((mark >> 17) & 1)) {
                    // Bit 17: a fixed 7-byte album field; trim drops surrounding whitespace and
                    // zero bytes.
                    byte[] album = new byte[7];
                    System.arraycopy(this.body, offset, album, 0, album.length);
                    String albumstr = new String(album).trim();
                    employee.setAlbum(albumstr);
                    offset += 7;
                }

                // Bit 18: album update time, a 4-byte binary int.
                if (1 == ((mark >> 18) & 1)) {
                    System.arraycopy(this.body, offset, temp, 0, temp.length);
                    // AlbumUpdateTime
                    int altime = bytes4ToInt(temp);
                    employee.setAlbumUpdateTime(altime);

                    offset += 4;
                }

                // Bit 19: personal signature, with a two-digit length prefix.
                if (1 == ((mark >> 19) & 1)) {
                    temptemp = new byte[2];
                    // 个人签名长度
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    String lengthstr = new String(temptemp).trim();

                    int length = 0;

                    // Unlike the earlier text fields, a blank length does not throw; the signature
                    // is simply left unset.
                    if (lengthstr.length() != 0) {
                        try {
                            length = Integer.parseInt(lengthstr);

                            offset += temptemp.length;

                            byte[] temptemp2 = new byte[length];
                            System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                            // 个人签名
                            String sign = new String(temptemp2).trim();
                            employee.setSign(sign);

                            offset += temptemp2.length;
                        } catch (Exception e) {
                            e.printStackTrace();
                            employee.setSign(lengthstr);
                            return;
                        }
                    }
                }

                if (1 == ((mark >> 20) & 1)) {
                    temptemp = new byte[2];
                    // HomeTel
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    String lengthstr = new String(temptemp).trim();

                    // A blank two-digit length reads as 0, so the home phone becomes an empty
                    // string and only the 2 prefix bytes are consumed.
                    int length = lengthstr.length() == 0 ? 0
                            : Integer.parseInt(lengthstr);

                    offset += temptemp.length;

                    byte[] temptemp2 = new byte[length];
                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // HomeTel
                    String HomeTel = new String(temptemp2).trim();
                    employee.setHometel(HomeTel);

                    offset += temptemp2.length;
                }

                // Bit 21: emergency phone, handled exactly like the home phone, including a blank
                // length meaning 0.
                if (1 == ((mark >> 21) & 1)) {
                    temptemp = new byte[2];
                    // EmergencyTel
                    System.arraycopy(this.body, offset, temptemp, 0, temptemp.length);
                    String lengthstr = new String(temptemp).trim();

                    int length = lengthstr.length() == 0 ? 0
                            : Integer.parseInt(lengthstr);

                    offset += temptemp.length;

                    byte[] temptemp2 = new byte[length];
                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    // EmergencyTel
                    String EmergencyTel = new String(temptemp2).trim();
                    employee.setEmergencytel(EmergencyTel);

                    offset += temptemp2.length;
                }

                if (1 == ((mark >> 22) & 1)) {
                    // 消息同步类型
                    byte MsgSynType = this.body[offset];
                    employee.setMsgSynType(MsgSynType);
                    offset += 1;
                }

                if (1 == ((mark >> 23) & 1)) {
                    // 用户类型
                    byte UserType = this.body[offset];
                    employee.setUserType(UserType);
                    offset += 1;
                }

                if (1 == ((mark >> 24) & 1)) {
                    // 是否禁用
                    byte IsForbidden = this.body[offset];
                    employee.setIsForbidden(IsForbidden);
                    offset += 1;
                }

                // Bit 25: birth date as a 4-byte binary int.
                if (1 == ((mark >> 25) & 1)) {
                    // 生日
                    byte temptemp2[] = new byte[4];
                    System.arraycopy(this.body, offset, temptemp2, 0, temptemp2.length);
                    int Birth = bytes4ToInt(temptemp2);
                    employee.setBirth(Birth);
                    offset += 4;
                }

                // Bit 26 marks a 4-byte field that is decoded but not stored.
                if (1 == ((mark >> 26) & 1)) {
                    System.arraycopy(this.body, offset, temp, 0, temp.length);
                    bytes4ToInt(temp);
                    offset += 4;
                }

                if (1 == ((mark >> 27) & 1)) {
                    bytes4ToInt(temp);
                    offset += 1;
                }

                if (1 == ((mark >> 28) & 1)) {
                    // 在线状态
                    byte online = this.body[offset];
                    employee.setOnlineStatus(online);
                    offset += 1;
                }

                // Bit 29 is the last field read, so the offset is not advanced after it.
                if (1 == ((mark >> 29) & 1)) {
                    // 登录类型
                    byte regtype = this.body[offset];
                    employee.setLoginType(regtype);
                }
            }
        }

    }
}
