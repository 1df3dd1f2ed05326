/*
 * Handles one page of a large group's member list: decode reads a fixed header and the page's
 * member records, and messageReceived decides whether to deliver the page to
 * onSuperFixedGroupCreated. Per-group counters are shared through the ECloudApp singleton.
 * superGroupSize records the group's total, and superGroupReceivedSize adds up the member counts
 * of the pages delivered so far. Further pages for a group over 300 members are dropped once the
 * two match, and such groups are accepted only while isSuperRequsted is true.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;

import java.util.ArrayList;
import java.util.HashMap;

public class In0188 extends IncomingMessage {

	private int creatId; // 创建者
	private String groupId; // 固定组ID
	private String groupName; // 固定组名称
	private String groupNotice; // 固定组简介
	private int creatTime; // 创建时间
	private int totalPage; // 总页数
	private int currentPage; // 当前页
	private int totalNum; // 固定组总人数
	private int currentNum; // 当前页人数
	private ArrayList<HashMap<String, Integer>> userList;

	@Override
	public void messageReceived(ECloudSession session) {
		DBLog.writeLoseMesage("In0188 0");
		// 超过300人的固定组：未请求过时忽略，已全部收到时忽略
		if(!ECloudApp.i().isSuperRequsted && totalNum>300 ){
			DBLog.writeLoseMesage("In0188 1");
			return;
		 }else{
			 DBLog.writeLoseMesage("In0188 2");
			if(totalNum>300 && ECloudApp.i().superGroupSize.containsKey(groupId) && ECloudApp.i().superGroupReceivedSize.containsKey(groupId)){
				DBLog.writeLoseMesage("In0188 3");
				// Example: totalNum 500 with pages of 200, 200 and 100 brings received to 200, 400
				// and then 500; any later page finds 500 == 500 and returns without delivering.
				if(ECloudApp.i().superGroupSize.get(groupId).intValue() == ECloudApp.i().superGroupReceivedSize.get(groupId).intValue()){
					DBLog.writeLoseMesage("In0188 4");
					return;
				}
			}
		 }
		
		DBLog.writeLoseMesage("In0188 5");
		// The total is stored before the received count is updated, so later pages can compare the
		// two; it overwrites any earlier total for this group.
		ECloudApp.i().superGroupSize.put(groupId, totalNum);
		
		DBLog.writeLoseMesage("In0188 6");
		int received = 0;
		if(ECloudApp.i().superGroupReceivedSize.containsKey(groupId)){
			received = ECloudApp.i().superGroupReceivedSize.get(groupId);
		}
		DBLog.writeLoseMesage("In0188 7");
		// The sum adds the header's currentNum, not userList.size(), so a page cut short by the
		// loop still counts in full.
		ECloudApp.i().superGroupReceivedSize.put(groupId, received+currentNum);
		
		DBLog.writeLoseMesage("In0188 8");
		ECloudMessenger m = session.getMessenger();
		L.test("In0188 received:"+"groupName " + groupName + ",totalPage " + totalPage + ",currentPage " + currentPage + ",totalNum " + totalNum +",currentNum "+currentNum +",userList.size()="+userList.size());
		DBLog.writeLoseMesage("In0188 received:"+"groupName " + groupName + ",totalPage " + totalPage + ",currentPage " + currentPage + ",totalNum " + totalNum +",currentNum "+currentNum );
		m.onSuperFixedGroupCreated(creatId, groupId, groupName, groupNotice,
				creatTime, totalNum, userList, totalPage, currentPage);
		
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);
		byte[] array4 = new byte[4];
		byte[] array2 = new byte[2];
		byte[] array20 = new byte[20]; // 20
		byte[] array120 = new byte[120]; // 120
		byte[] array50 = new byte[50]; // 50
		int arrayOffset = 0;
		int copyOffset = 0;
		int readLen;
		/*--------------------------body解析Start----------------------------*/

		// 创建者
		readLen = array4.length;
		// The header starts at offset 0: a 4-byte creator id, a 20-byte group id, a 120-byte name,
		// a 50-byte notice and a 4-byte creation time, then four 2-byte counts. Member records
		// therefore start at offset 206 (198 + 8).
		System.arraycopy(body, arrayOffset, array4, copyOffset, readLen);
		arrayOffset += readLen;
		creatId = bytes4ToInt(array4);

		// 固定组ID
		readLen = array20.length;
		System.arraycopy(body, arrayOffset, array20, copyOffset, readLen);

		arrayOffset += readLen;
		// Text fields use the default charset and are trimmed, which strips NUL padding and spaces
		// at both ends.
		groupId = new String(array20).trim();
		// 固定组名称
		readLen = array120.length;
		System.arraycopy(body, arrayOffset, array120, copyOffset, readLen);
		arrayOffset += readLen;
		groupName = new String(array120).trim();

		// 固定组简介
		readLen = array50.length;
		System.arraycopy(body, arrayOffset, array50, copyOffset, readLen);
		arrayOffset += readLen;
		groupNotice = new String(array50).trim();

		// 创建时间
		readLen = array4.length;
		System.arraycopy(body, arrayOffset, array4, copyOffset, readLen);
		arrayOffset += readLen;
		creatTime = bytes4ToInt(array4);

		// 总页数
		readLen = array2.length;
		System.arraycopy(body, arrayOffset, array2, copyOffset, readLen);
		arrayOffset += readLen;
		totalPage = bytes2ToInt(array2);

		// 当前页
		readLen = array2.length;
		System.arraycopy(body, arrayOffset, array2, copyOffset, readLen);
		arrayOffset += readLen;
		currentPage = bytes2ToInt(array2);

		// 总人数
		readLen = array2.length;
		System.arraycopy(body, arrayOffset, array2, copyOffset, readLen);
		arrayOffset += readLen;
		totalNum = bytes2ToInt(array2);

		// 当前页人数
		readLen = array2.length;
		System.arraycopy(body, arrayOffset, array2, copyOffset, readLen);
		arrayOffset += readLen;
		currentNum = bytes2ToInt(array2);

		/*--------------------------body解析End----------------------------*/
		L.test("In0188---------creatId=" + creatId + ",groupId="
				+ groupId + ",groupName=" + groupName + ",creatTime="
				+ creatTime);
		userList = new ArrayList<HashMap<String, Integer>>();
		for (int i = 0; i < currentNum; i++) {
			// Each record is 5 bytes, and the loop stops once fewer remain, so userList can be
			// shorter than currentNum.
			if (arrayOffset + array4.length + 1 > body.length) {
				break;
			}
			int user_id;
			int user_type;
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			// 成员ID
			readLen = array4.length;
			System.arraycopy(body, arrayOffset, array4, copyOffset, readLen);
			arrayOffset += readLen;
			user_id = bytes4ToInt(array4);

			// 权限
			readLen = 1;
			// The permission byte is signed and widened to int.
			user_type = body[arrayOffset];
			arrayOffset += readLen;

			L.test("In0188--------userid=" + user_id + ",usertype="
					+ user_type + ",用户数量=" + i);

			// Maps use the keys "userid" and "usertype", the same shape as other member lists
			// passed to the messenger.
			map.put("userid", user_id);
			map.put("usertype", user_type);
			userList.add(map);
		}
	}
}
