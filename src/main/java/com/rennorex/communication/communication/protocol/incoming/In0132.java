/*
 * Decodes a pushed update of the special and white member lists and passes the records, both
 * timestamps and the message id to the messenger's onSpecialListUpdateNotice. The body carries no
 * result code. It starts with an 8-byte message id read by ByteBufferUtils.bytes8ToLong, followed
 * by a 4-byte timestamp, two 2-byte counts and the two packed record arrays. The newest white
 * timestamp is tracked while the white records are read. When the session has no messenger, the
 * decoded data is dropped.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.SpecialMemberModel;
import com.rennorex.communication.model.WhiteMemberModel;

import java.util.ArrayList;
import java.util.List;

public final class In0132 extends IncomingMessage {

	private long messageid;
	private int timeStamp;
	/**
	 * Starts at 0 and only grows, so with no white records, or only negative times, 0 is reported.
	 */
	private int whiteTimeStamp;
	public static final String SEPCIAL_TIME_STAMP = "special_time_stamp";
	public static final String WHITE_TIME_STAMP = "white_time_stamp";
	private List<SpecialMemberModel> specialList = new ArrayList<SpecialMemberModel>();
	private List<WhiteMemberModel> whiteList = new ArrayList<WhiteMemberModel>();

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger messenger = session.getMessenger();
		if(messenger != null){
			messenger.onSpecialListUpdateNotice(timeStamp,whiteTimeStamp,specialList,whiteList,messageid);
		}
	}
	
	@Override
	public void decode(byte[] data) {
		super.decode(data);
		
		byte[] szMessageid = new byte[8];
		System.arraycopy(this.body, 0, szMessageid, 0, szMessageid.length);
		messageid = ByteBufferUtils.bytes8ToLong(szMessageid);
		
		byte[] szTimeStamp = new byte[4];
		System.arraycopy(this.body, 8, szTimeStamp, 0, szTimeStamp.length);
		timeStamp = bytes4ToInt(szTimeStamp);

		// The counts sit at bytes 12 and 14, and the special array begins at 16, right after this
		// 16-byte header.
		byte[] szSpecialNum = new byte[2];
		System.arraycopy(this.body, 12, szSpecialNum, 0, szSpecialNum.length);
		int specialNum = bytes2ToInt(szSpecialNum);

		byte[] szWhiteNum = new byte[2];
		System.arraycopy(this.body, 14, szWhiteNum, 0, szWhiteNum.length);
		int whiteNum = bytes2ToInt(szWhiteNum);

		// 7 bytes per special record: a 4-byte id plus operation, id-type and hide-type bytes.
		// Five records fill bytes 16 to 50.
		int specialSize = 7 * specialNum;
		byte[] szSepcialList = new byte[specialSize];
		System.arraycopy(this.body, 16, szSepcialList, 0, specialSize);
		int offset = 0;
		for (int i = 0; i < specialNum; i++) {
			byte[] szSpecialId = new byte[4];
			System.arraycopy(szSepcialList, offset, szSpecialId, 0,
					szSpecialId.length);
			int specialId = bytes4ToInt(szSpecialId);
			offset += szSpecialId.length;

			byte[] szOperType = new byte[1];
			System.arraycopy(szSepcialList, offset, szOperType, 0,
					szOperType.length);
			byte operType = szOperType[0];
			offset += szOperType.length;

			byte[] szIdType = new byte[1];
			System.arraycopy(szSepcialList, offset, szIdType, 0,
					szIdType.length);
			byte idType = szIdType[0];
			offset += szIdType.length;

			byte[] szHideType = new byte[1];
			System.arraycopy(szSepcialList, offset, szHideType, 0,
					szHideType.length);
			byte hideType = szHideType[0];
			offset += szHideType.length;

			SpecialMemberModel model = new SpecialMemberModel();
			model.setHideType(hideType);
			model.setIdType(idType);
			model.setSpecialId(specialId);
			model.setOperType(operType);
			specialList.add(model);
		}
		// offset now equals specialSize, so white records start at 16 + 7*specialNum (byte 51 for
		// five specials). Each takes 14 bytes: 4-byte special id, 4-byte white id and 4-byte time,
		// then operation and id-type bytes.
		int whiteSize = 14 * whiteNum;
		byte[] szWhiteList = new byte[whiteSize];
		System.arraycopy(this.body, 16 + offset, szWhiteList, 0, whiteSize);
		offset = 0;
		for (int i = 0; i < whiteNum; i++) {
			byte szs[] = new byte[4];
			byte szw[] = new byte[4];
			byte sztime[] = new byte[4];
			byte szOperType[] = new byte[1];
			byte szIdType[] = new byte[1];

			System.arraycopy(szWhiteList, offset, szs, 0, 4);
			offset += 4;
			int s = bytes4ToInt(szs);
			System.arraycopy(szWhiteList, offset, szw, 0, 4);
			offset += 4;
			int w = bytes4ToInt(szw);
			System.arraycopy(szWhiteList, offset, sztime, 0, 4);
			offset += 4;
			int time = bytes4ToInt(sztime);
			// Running maximum: times 300, 500 and 400 leave whiteTimeStamp at 500.
			whiteTimeStamp = Math.max(whiteTimeStamp, time);

			System.arraycopy(szWhiteList, offset, szOperType, 0, 1);
			offset += szOperType.length;
			byte operType = szOperType[0];

			System.arraycopy(szWhiteList, offset, szIdType, 0, 1);
			offset += szIdType.length;

			byte idType = szIdType[0];
			WhiteMemberModel model = new WhiteMemberModel();
			model.setIdType(idType);
			model.setSpecialId(s);
			model.setWhiteId(w);
			model.setOperType(operType);
			model.setWhiteTimeStamp(time);
			whiteList.add(model);

		}
	}
}
