/*
 * Decodes a fixed-group description (creator id, group id, name, notice, creation time and member
 * list), logging every field as it is read. The header is fixed-width, 4+20+50+50+4+2 = 130 bytes.
 * It is followed by userNum member records of 5 bytes each, so a group of 3 members needs a body
 * of at least 145 bytes. The decoded values are kept only in private fields.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class In0135 extends IncomingMessage {
	private int creatId;
	private String groupId;
	private String groupName;
	private String groupNotice;
	private int creatTime;
	private int userNum;
	private ArrayList<HashMap<String, Integer>> userList;

	@Override
	public void messageReceived(ECloudSession session) {
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offset = 0;

		byte[] szCreatId = new byte[4];
		System.arraycopy(this.body, offset, szCreatId, 0, szCreatId.length);
		creatId = bytes4ToInt(szCreatId);
		offset += szCreatId.length;
		Log.i("In0135", "creatId=" + creatId);

		byte[] szGrpIdName = new byte[20];
		System.arraycopy(this.body, offset, szGrpIdName, 0, szGrpIdName.length);
		// Text fields are decoded with the platform default charset. trim then removes padding,
		// including NUL bytes, because it strips every character up to U+0020.
		groupId = new String(szGrpIdName).trim();
		offset += szGrpIdName.length;
		Log.i("In0135", "groupId=" + groupId);

		byte[] szGrpName = new byte[50];
		System.arraycopy(this.body, offset, szGrpName, 0, szGrpName.length);
		groupName = new String(szGrpName).trim();
		offset += szGrpName.length;
		Log.i("In0135", "groupName=" + groupName);

		byte[] szGrpNotice = new byte[50];
		System.arraycopy(this.body, offset, szGrpNotice, 0, szGrpNotice.length);
		groupNotice = new String(szGrpNotice).trim();
		offset += szGrpNotice.length;
		Log.i("In0135", "groupNotice=" + groupNotice);

		byte[] szCreatTime = new byte[4];
		System.arraycopy(this.body, offset, szCreatTime, 0, szCreatTime.length);
		creatTime = bytes4ToInt(szCreatTime);
		offset += szCreatTime.length;
		Log.i("In0135", "creatTime=" + creatTime);

		byte[] szUserNum = new byte[2];
		System.arraycopy(this.body, offset, szUserNum, 0, szUserNum.length);
		userNum = bytes2ToInt(szUserNum);
		offset += szUserNum.length;
		Log.i("In0135", "userNum=" + userNum);

		// A fresh list on each decode, so repeated decodes do not accumulate members.
		userList = new ArrayList<>();
		for (int i = 0; i < userNum; i++) {
			Log.i("In0135", "用户数量=" + i);
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			byte[] szUserId = new byte[4];
			System.arraycopy(this.body, offset, szUserId, 0, szUserId.length);
			int userid = bytes4ToInt(szUserId);
			offset += szUserId.length;
			Log.i("In0135", "userid=" + userid);
			// The user type is one raw byte, not an ASCII digit. The int cast sign-extends it, so
			// 0xFF is stored as -1.
			byte szUserType = this.body[offset];
			offset += 1;
			Log.i("In0135", "usertype=" + szUserType);
			map.put("userid", userid);
			map.put("usertype", (int) szUserType);
			userList.add(map);
		}
	}
}
