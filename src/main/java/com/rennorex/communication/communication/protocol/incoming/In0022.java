/*
 * Parses the login reply and passes the outcome to the messenger. decode walks this.body with a
 * running pos: first a result byte, then on failure only a length-prefixed description. On success
 * it reads a token, two names, the session ID and a long run of fixed-width ids, version
 * timestamps, limits and intervals, and fills them into a new Employee and LoginParam.
 * messageReceived must follow decode; it installs the session ID only when the result is 0 and
 * always calls onLogin, so on failure employee and loginParam are passed as null.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginParam;
import com.rennorex.communication.utils.DBLog;

/**
 * 登录命令应答
 */
public final class In0022 extends IncomingMessage {

	private int mResult;                        // 0表示成功，非0表示失败

	private String mResultDesc;                    // 结果描述

	private int mSessionID;                        // 登录成功,下行服务器分配的 SessionID

	/**
	 * employee and loginParam are created only after a zero result, so both remain null for a
	 * failed login.
	 */
	private Employee employee;                    // 个人信息

	private LoginParam loginParam;                // 登录信息


	@Override
	public void messageReceived(final ECloudSession session) {

		final ECloudMessenger messenger = session.getMessenger();
		if (mResult == 0) {
			// A failed login leaves the messenger's previous session ID untouched.
			messenger.setSessionId(mSessionID);
		}
		messenger.onLogin(mResult, employee, loginParam);
		DBLog.writeLoseMesage("In0022:收到登录应答,Result=" + mResult);
	}

	@Override
	public void decode(final byte[] data) {
		super.decode(data);
		// One 4-byte scratch buffer is reused for every numeric field; 2-byte reads overwrite only
		// its first two bytes before bytes2ToInt.
		final byte[] b = new byte[4];

		int pos = 0;
		mResult = this.body[pos];
		if (mResult != 0) {
			// On failure the byte at offset 1 gives the description length and the text starts at
			// offset 2; decoding stops there, so nothing past the description is read.
			final byte[] tmp = new byte[this.body[1]];
			pos += 2;
			System.arraycopy(this.body, pos, tmp, 0, tmp.length);
			mResultDesc = new String(tmp).trim();

			Log.e("TAG", "登录错误码：" + mResult + ",登录返回结果 : "+mResultDesc);
			return;
		}
		employee = new Employee();
		loginParam = new LoginParam();

		// The success path also starts at offset 2: offset 0 is the result and offset 1 is not
		// read here, so the token length byte sits at offset 2.
		pos += 2;
		final byte[] tmp = new byte[this.body[pos]];
		pos += 1;
		System.arraycopy(this.body, pos, tmp, 0, this.body[pos - 1]);
		employee.setToken(new String(tmp));

		// The token occupies the next length bytes; e.g. a length byte of 32 moves pos from 3 to
		// 35, the length byte of the user name.
		pos += this.body[pos - 1];
		byte[] by = new byte[128];
		// Names keep the length-byte-then-text layout but are read at pos+1 without moving pos
		// first; the zeroed 128-byte buffer plus trim drops the unused tail.
		System.arraycopy(this.body, pos + 1, by, 0, this.body[pos]);
		String name = new String(by).trim();
		employee.setUsername(name);

		// Advancing by length plus one steps over both the length byte and the text.
		pos += this.body[pos] + 1;
		by = new byte[128];
		System.arraycopy(this.body, pos + 1, by, 0, this.body[pos]);
		String nameEn = new String(by).trim();
		employee.setUsernameEn(nameEn);

		// Only fixed-width fields follow, so from here every offset is a constant distance from
		// the end of the English name.
		pos += this.body[pos] + 1;
		// The session ID is held in mSessionID rather than on employee, for messageReceived to
		// pass to the messenger.
		System.arraycopy(this.body, pos, b, 0, b.length);
		mSessionID = bytes4ToInt(b);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int companyId = bytes4ToInt(b);
		employee.setEnterpriseid(companyId);
		loginParam.setCompanyID(companyId);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int useId = bytes4ToInt(b);
		employee.setUserid(useId);

		pos += 4;
		byte sex = this.body[pos];    // 性别
		employee.setSex(sex);

		pos += 1;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int eTime = bytes4ToInt(b);
		loginParam.setEtimestamp(eTime);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int dTime = bytes4ToInt(b);
		loginParam.setDtimestamp(dTime);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int uTime = bytes4ToInt(b);
		loginParam.setUtimestamp(uTime);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int duTime = bytes4ToInt(b);
		loginParam.setDutimestamp(duTime);

		//个人信息版本号
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int selfLinfoTime = bytes4ToInt(b);
		loginParam.setSelfInfoTime(selfLinfoTime);

		//常联系人版本号
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int frequentTimeStamp = bytes4ToInt(b);
		loginParam.freqContactTime = frequentTimeStamp;

		//部门常联系人版本号
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int deptFreTimestamp = bytes4ToInt(b);
		loginParam.freqDeptTime = deptFreTimestamp;

		//联系人关注版本号
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int concernTimestamp = bytes4ToInt(b);
		loginParam.concernUserTime = concernTimestamp;

		//默认常联系人版本号
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int defaultFreqTimestamp = bytes4ToInt(b);
		loginParam.defaultFreqContactTime = defaultFreqTimestamp;

		//获取其它人头像时间；
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int getOtherHeadTime = bytes4ToInt(b);
		loginParam.othersPortraitTime = getOtherHeadTime;

		//个人头像版本号
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int getSelfHeadTime = bytes4ToInt(b);
		loginParam.selfPortraitTime = getSelfHeadTime;

		//更新本地相册最新同步时间，与个人头像版本号同值
		int mUpdateTime = bytes4ToInt(b);
		employee.setAlbumUpdateTime(mUpdateTime);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int vgutimestamp = bytes4ToInt(b);
		loginParam.setVgutimestamp(vgutimestamp);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int ranktimestamp = bytes4ToInt(b);
		loginParam.setRanktimestamp(ranktimestamp);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int protimestamp = bytes4ToInt(b);
		loginParam.setProtimestamp(protimestamp);

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int areatimestamp = bytes4ToInt(b);
		loginParam.setAreatimestamp(areatimestamp);
		// 特殊通道号码组版本
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int specialNumberTimeStamp = bytes4ToInt(b);
		loginParam.setSpecialTimeStamp(specialNumberTimeStamp);

		// 特服记录版本
		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int specialWhiteTime = bytes4ToInt(b);
		loginParam.specialWhiteTime = specialWhiteTime;


		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int servercurrenttime = bytes4ToInt(b);
		loginParam.setServercurrenttime(servercurrenttime);

		// The mask must be read before the attribute block, because each of its bits decides
		// whether the matching attribute entry is kept.
		pos += 4;    // 权限掩码 
		final byte[] zb = new byte[2];
		System.arraycopy(this.body, pos, zb, 0, zb.length);
		int purview = bytes2ToInt(zb);
		loginParam.setPurview(purview);

		pos += zb.length;    // 属性组
		// The attribute block is 80 bytes of ten 8-byte entries, each a 4-byte type followed by a
		// 4-byte value.
		final byte[] pu = new byte[80];
		System.arraycopy(this.body, pos, pu, 0, pu.length);
		final byte[] tmp1 = new byte[8];
		int size = pu.length;
		for (int i = 0; i < 10; i++) {
			System.arraycopy(pu, i * 8, tmp1, 0, tmp1.length);
			System.arraycopy(tmp1, 0, b, 0, 4);
			final int type = bytes4ToInt(b);
			System.arraycopy(tmp1, 4, b, 0, 4);
			final int val = bytes4ToInt(b);
			// pow(2, i) isolates bit i of purview; e.g. purview 5 (binary 101) keeps entries 0 and
			// 2 and skips the other eight, whose bytes are still consumed.
			if ((pow(2, i) & purview) != 0) {
				loginParam.putPurviewAttr(type, val);
			}
		}

		// pos jumps the whole 80-byte block regardless of how many entries were kept.
		pos += pu.length;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int selfInfoDisplay = bytes4ToInt(b);
		employee.selfInfoDisplay = selfInfoDisplay;

		pos += 4;
		System.arraycopy(this.body, pos, b, 0, b.length);
		int selfInfoEdit = bytes4ToInt(b);
		employee.selfInfoEdit = selfInfoEdit;

		// From here 1-byte and 2-byte fields alternate, so each pos step must match the width just
		// read or every later field shifts.
		pos += 4;
		byte cDeptUserLanguageDisplay = this.body[pos];
		loginParam.cDeptUserLanguageDisplay = cDeptUserLanguageDisplay;

		pos += 1;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wGroupMaxMemberNum = bytes2ToInt(b);
		loginParam.wGroupMaxMemberNum = wGroupMaxMemberNum;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wPCMaxSendFileSize = bytes2ToInt(b);
		loginParam.wPCMaxSendFileSize = wPCMaxSendFileSize;

		pos += 2;
		byte cMobileMaxSendFileSize = this.body[pos];
		loginParam.cMobileMaxSendFileSize = cMobileMaxSendFileSize;

		pos += 1;
		byte cPCGetStatusInterval = this.body[pos];
		loginParam.cPCGetStatusInterval = cPCGetStatusInterval;

		pos += 1;
		byte cPCSubscribeInterval = this.body[pos];
		loginParam.cPCSubscribeInterval = cPCSubscribeInterval;

		pos += 1;
		byte cMobileGetStatusInterval = this.body[pos];
		loginParam.cMobileGetStatusInterval = cMobileGetStatusInterval;

		pos += 1;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wPCTempSubscribeMaxNum = bytes2ToInt(b);
		loginParam.wPCTempSubscribeMaxNum = wPCTempSubscribeMaxNum;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wGetStatusMaxNum = bytes2ToInt(b);
		loginParam.wGetStatusMaxNum = wGetStatusMaxNum;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wPCAliveMaxInterval = bytes2ToInt(b);
		loginParam.wPCAliveMaxInterval = wPCAliveMaxInterval;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wMobileAliveMaxInterval = bytes2ToInt(b);
		loginParam.wMobileAliveMaxInterval = wMobileAliveMaxInterval;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wPCSMSMaxLength = bytes2ToInt(b);
		loginParam.wPCSMSMaxLength = wPCSMSMaxLength;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wPCSMSSplitLength = bytes2ToInt(b);
		loginParam.wPCSMSSplitLength = wPCSMSSplitLength;

		pos += 2;
		byte cMobileServiceExpiry = this.body[pos];
		loginParam.cMobileServiceExpiry = cMobileServiceExpiry;

		pos += 1;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wMobileUploadRecentContact = bytes2ToInt(b);
		loginParam.wMobileUploadRecentContact = wMobileUploadRecentContact;

		pos += 2;
		System.arraycopy(this.body, pos, b, 0, 2);
		int wPCUploadRecentContact = bytes2ToInt(b);
		loginParam.wPCUploadRecentContact = wPCUploadRecentContact;

		pos += 2;
		byte cModifyPersonalAuditPeriod = this.body[pos];
		loginParam.cModifyPersonalAuditPeriod = cModifyPersonalAuditPeriod;

		pos += 1;
		byte syntype = this.body[pos];
		loginParam.setSyntype(syntype);
		
		// 跳过204字节后读取部门路径
		pos += 1;
		pos += 204;
		// The 130-byte department path sits at a fixed distance after syntype; trim removes its
		// zero padding.
		final byte[] PPMoPhone = new byte[130];
		System.arraycopy(this.body, pos, PPMoPhone, 0, PPMoPhone.length);
		String PPMPhone = new String(PPMoPhone).trim();
		loginParam.aszDeptPath = PPMPhone;
	}

	/**
	 * Integer power by repeated multiplication: b of 0 returns 1, otherwise a is multiplied in b-1
	 * more times; with b only 0 to 9 here the result is at most 512.
	 */
	private int pow(int a, int b) {
		if (b == 0) {
			return 1;
		}
		int x = a;
		for (int i = 0; i < b - 1; i++) {
			x *= a;
		}
		return x;
	}
}
