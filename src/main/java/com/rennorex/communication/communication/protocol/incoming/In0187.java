/*
 * Decodes a batch of read notices: a 2-byte count at offset 5, then for each entry a 4-byte
 * timestamp, a 1-byte chat type and an id whose width depends on that type. Each entry becomes a
 * ReadedNotice in noticeList. messageReceived passes the list to onReadedNotice only when the
 * messenger is non-null and the list is not empty.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.ReadedNotice;

import java.util.ArrayList;

public class In0187 extends IncomingMessage {
	static final int GROUPID_MAXLEN = 20;
	private int timestamp;
	private int chatType;
	private String chatID;
	private ReadedNotice readedNotice = null;
	private ArrayList<ReadedNotice> noticeList;
	
	public In0187(){
		noticeList = new ArrayList<ReadedNotice>();
		readedNotice = null;
	}
	
	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger m = session.getMessenger();
		if(m != null && noticeList.size() > 0){
			m.onReadedNotice(noticeList);
		}
	}

	@Override
	public void decode(byte[] mesgbody) {
		try{
			super.decode(mesgbody);
			
			int messageCount;
			int copyOffset = 0;
			int arrayOffset = 5;
			int readLen = 2;
			byte[] byteArray = new byte[4];
			System.arraycopy(body, arrayOffset, byteArray, copyOffset, readLen);
			arrayOffset += readLen;
			messageCount = bytes2ToInt(byteArray);
	
			// An out-of-range read throws inside the try, and the catch keeps the entries already
			// added, so a truncated body delivers a partial list.
			for(int i = 0; i < messageCount; i++){
				readedNotice = new ReadedNotice();
				
				readLen = 4;
				System.arraycopy(body, arrayOffset, byteArray, copyOffset, readLen);
				arrayOffset += readLen;
				timestamp = bytes4ToInt(byteArray);
				
				chatType = body[arrayOffset];
				arrayOffset += 1;
				
				// Type 1 carries a 4-byte numeric id that is turned into its decimal string; type
				// 2 carries a 20-byte text id. For any other type nothing more is read, and chatID
				// keeps the previous entry's value, or null for the first entry.
				if(chatType == 1){ // 是个人到个人
					readLen = 4;
					System.arraycopy(body, arrayOffset, byteArray, copyOffset, readLen);
					arrayOffset += readLen;
					chatID = "" + bytes4ToInt(byteArray);
				}
				else if(chatType == 2){
					readLen = GROUPID_MAXLEN;
					byte[] groupidArray = new byte[GROUPID_MAXLEN];
					System.arraycopy(body, arrayOffset, groupidArray, copyOffset, readLen);
					arrayOffset += readLen;
					chatID = new String(groupidArray).trim();
				}
				
				readedNotice.setTimestamp(timestamp);
				readedNotice.setChatType(chatType);
				readedNotice.setChatID(chatID);
				noticeList.add(readedNotice);
			}
		}catch(Exception ex){
			readedNotice = null;
		}
	}
}
