/*
 * Decodes a group member-change notice, writes a DBLog line, then hands the fields and the member
 * list to onFixedGroupMemberChange. decode must run before messageReceived. The layout is a 4-byte
 * modiftId, a 4-byte modiftTime, a 1-byte operType, a 20-byte groupId and a 2-byte userNum,
 * followed by userNum records of a 4-byte user id and a 1-byte user type.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.DBLog;

import java.util.ArrayList;
import java.util.HashMap;

public class In0149 extends IncomingMessage {

	private int modiftId;
	private int modiftTime;
	private int operType;
	private String groupId;
	private int userNum;
	private ArrayList<HashMap<String, Integer>> userList;

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger m = session.getMessenger();
		DBLog.writeLoseMesage("In0149 固定组成员变化通知 groupId:" + groupId
				+ ", userNum" + userNum);
		m.onFixedGroupMemberChange(modiftId, modiftTime, operType, groupId,
				userNum, userList);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);

		byte[] modiftIdArray = new byte[4];
		int arrayOffset = 0;
		int copyOffset = 0;
		int readLen = modiftIdArray.length;
		System.arraycopy(body, arrayOffset, modiftIdArray, copyOffset, readLen);
		arrayOffset += readLen;
		modiftId = bytes4ToInt(modiftIdArray);
		Log.i("In0149", "modiftId=" + modiftId);

		byte[] modiftTimeArray = new byte[4];
		readLen = modiftTimeArray.length;
		System.arraycopy(body, arrayOffset, modiftTimeArray, copyOffset, readLen);
		arrayOffset += readLen;
		modiftTime = bytes4ToInt(modiftTimeArray);
		Log.i("In0149", "modiftTime=" + modiftTime);

		// operType is one signed byte widened to int, so bytes 0x80 and above come out negative.
		operType = body[arrayOffset];
		arrayOffset += 1;
		Log.i("In0149", "operType=" + operType);

		byte[] groupIdArray = new byte[20];
		readLen = groupIdArray.length;
		System.arraycopy(body, arrayOffset, groupIdArray, copyOffset, readLen);
		groupId = new String(groupIdArray).trim();
		arrayOffset += readLen;
		Log.i("In0149", "groupId=" + groupId);

		byte[] userNumArray = new byte[2];
		readLen = userNumArray.length;
		System.arraycopy(body, arrayOffset, userNumArray, copyOffset, readLen);
		arrayOffset += readLen;
		// userNum sits at offsets 29..30, so member records start at offset 31.
		userNum = bytes2ToInt(userNumArray);
		Log.i("In0149", "userNum=" + userNum);

		userList = new ArrayList<HashMap<String, Integer>>();
		// Each record is 5 bytes, and the loop stops once fewer than 5 remain, so userList can be
		// shorter than userNum, which is still passed on unchanged. Example: userNum 3 with 12
		// bytes after offset 31 gives two entries and leaves 2 bytes unread.
		for (int i = 0; i < userNum; i++) {
			if (arrayOffset + 5 > body.length) {
				break;
			}
			Log.i("In0149", "用户数量=" + i);
			int user_id;
			int user_type;
			// Each member gets its own map with the exact keys "userid" and "usertype", which
			// readers of userList look up.
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			byte[] userIdArray = new byte[4];
			readLen = userIdArray.length;
			System.arraycopy(body, arrayOffset, userIdArray, copyOffset, readLen);
			user_id = bytes4ToInt(userIdArray);
			arrayOffset += readLen;
			Log.i("In0149", "userid=" + user_id);

			// The user type is a signed byte widened to int.
			user_type = body[arrayOffset];
			arrayOffset += 1;
			Log.i("In0149", "usertype=" + user_type);

			map.put("userid", user_id);
			map.put("usertype", user_type);
			userList.add(map);
		}
	}
}
