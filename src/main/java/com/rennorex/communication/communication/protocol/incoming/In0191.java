/*
 * Decodes a page of robot entries, adds each one to the shared ECloudApp.i().robotList and records
 * a status for it through setUserStatus. On receipt, it sends an Out0045 request for every robot
 * in that shared list unless the SharedPreferences flag RobotInfoDone is already set. The flag is
 * set once the current page reaches the total page count, so later messages send nothing.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.model.RobotUser;
import com.rennorex.communication.model.UserStatus;
import com.rennorex.communication.utils.L;

/**
 * 机器人列表信息
 */
public class In0191 extends IncomingMessage {

	public static int MAX_ROBOTGREETINGS_NUM=300;//机器人问候语最大长度

	private int totalPage;                          //总页数
	private int currentPage;                        //当前页
	private int currentNum;                         //当前页包含的数据量

	public In0191(){

	}

		
	@Override
	public void messageReceived(ECloudSession session) {
		SharedPreferences sharedPre = ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename),
				Context.MODE_PRIVATE);
		// The loop goes over the whole shared robotList, so robots decoded from earlier pages are
		// requested again for each page that arrives before the flag is set.
		Boolean hasSync = sharedPre.getBoolean("RobotInfoDone", false);
		if(hasSync) return;	//请求过了，就不再请求了
		for(RobotUser robot: ECloudApp.i().robotList){
			Out0045 out0045 = new Out0045(robot.getUserId(), 1);
			session.getMessenger().send(out0045);
		}
		// Example: with totalPage 3, pages 1 and 2 leave the flag unset, while page 3 or any
		// higher number sets it; a totalPage of 0 sets it on the first message.
		if (currentPage >= totalPage) {
			sharedPre.edit().putBoolean("RobotInfoDone", true).commit();
		}
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);

		RobotUser robot;

		// The three counts sit at offsets 14, 16 and 18, robot records start at 20, and bytes
		// before 14 are not read.
		int offset = 14;
		int readLen = 2;
		byte[] byteArray = new byte[4];
		System.arraycopy(body, offset, byteArray, 0, readLen);
		offset += readLen;
		totalPage = bytes2ToInt(byteArray);
		System.arraycopy(body, offset, byteArray, 0, readLen);
		offset += readLen;
		currentPage = bytes2ToInt(byteArray);
		System.arraycopy(body, offset, byteArray, 0, readLen);
		offset += readLen;
		currentNum = bytes2ToInt(byteArray);

		for(int nIndex = 0; nIndex < currentNum; nIndex++){
			// Each record is 4 + 4 + 1 + 300 = 309 bytes, and the loop stops when a full record no
			// longer fits, so fewer than currentNum robots may be added.
			if (offset + 4 + 4 + 1 + MAX_ROBOTGREETINGS_NUM > body.length) {
				break;
			}
			robot = new RobotUser();
			readLen = 4;
			System.arraycopy(body, offset, byteArray, 0, readLen);
			offset += readLen;
			robot.setUserId(bytes4ToInt(byteArray));
			System.arraycopy(body, offset, byteArray, 0, readLen);
			offset += readLen;
			robot.setAttribute(bytes4ToInt(byteArray));
			
			// The user type comes from a single signed byte.
			robot.setUserType(body[offset]);
			offset += 1;
			
			byte [] strArray = new byte[MAX_ROBOTGREETINGS_NUM];
			readLen = MAX_ROBOTGREETINGS_NUM;
			System.arraycopy(body, offset, strArray, 0, readLen);
			offset += readLen;
			// The greeting is a fixed 300-byte field, decoded with the default charset and trimmed
			// of padding.
			robot.setGreetingStr(new String(strArray).trim());
			
			ECloudApp.i().robotList.add(robot);
			L.test("In0191-----------robot.getUserId()="+robot.getUserId()+"robot="+new Gson().toJson(robot));
			// Each decoded robot gets a status with login type 1 and online type 1 during decode,
			// before messageReceived sends any request.
			UserStatus userStatus = new UserStatus();
			userStatus.setLogintype(1);
			userStatus.setOnLinetype(1);
			ECloudApp.i().setUserStatus(robot.getUserId(),userStatus);
		}
	}
}
