/*
 * Decodes a roaming-data notice and passes the type and the collected ids to onRoamData. The body
 * has one type byte at offset 5, a 2-byte id count at 6, and then that many 4-byte ids from offset
 * 8. The loop stops once fewer than 4 bytes remain, and duplicate ids collapse into a single set
 * entry.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

import java.util.HashSet;

/**
 * 在线接收漫游数据，按类型发送到各个对应入口
 */
public class In0176 extends IncomingMessage {

	private int type; 
	private HashSet<Integer> idList;
	
	public In0176(){
		idList = new HashSet<Integer>();
	}

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger m = session.getMessenger();
		m.onRoamData(type, idList);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);
		int idAmount;
		int dataId;
		int offset = 0;
		int readLen = 4;
		byte[] tmp = new byte[readLen];

		offset = 5;
		// type is a signed byte widened to int.
		type = body[offset];
		offset += 1;
		
		System.arraycopy(body, offset, tmp, 0, 2);
		offset += 2;
		idAmount = bytes2ToInt(tmp);
		
		for(int i = 0; i < idAmount; i++){
			if (offset + readLen > body.length) {
				break;
			}
			System.arraycopy(body, offset, tmp, 0, readLen);
			offset += readLen;
			dataId = bytes4ToInt(tmp);
			idList.add(dataId);
		}
	}

}
