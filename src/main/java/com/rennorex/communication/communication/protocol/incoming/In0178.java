/*
 * Reads a single result byte from the start of the body and reports it through onRoamDataEditAck
 * when messageReceived runs. The byte is signed, so values above 0x7F arrive as negative numbers.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 发送漫游数据种类编辑后的结果，将结构提交给应用层
 */
public class In0178 extends IncomingMessage {

	private int mResult;
	
	public In0178(){
		
	}

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger m = session.getMessenger();
		m.onRoamDataEditAck(mResult);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);
		mResult = (int) body[0]; 
	}

}
