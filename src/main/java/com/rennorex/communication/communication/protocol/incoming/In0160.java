/*
 * Decodes a paged list of change entries keyed by user id and forwards them, with the result code,
 * to onAlbumChangeList, where page 0 is flagged as the hot list. Entries are decoded only when
 * result is 0; otherwise changeMap stays empty. decode must run before messageReceived.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

import java.util.HashMap;

/**
 * 专辑动态变化列表
 */
public class In0160 extends IncomingMessage {
	public static String TAG = "In0160";
	private int result;
	private int currentPage;
	/**
	 * changeMap is created once per instance, and decode only adds to it.
	 */
	private HashMap<Integer, Integer> changeMap = new HashMap<Integer, Integer>();

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger messenger = session.getMessenger();
		// isHot is true only for page 0; page 1 or any other value gives false.
		boolean isHot = (currentPage == 0) ? true : false;
		messenger.onAlbumChangeList(result, changeMap, isHot);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);

		byte[] tmp = new byte[4];
		// Fields are at fixed offsets: result at bytes 2..5, currentPage at 6..7 and the entry
		// count at 8..9, with entries starting at 14. Bytes 0..1 and 10..13 are not read.
		System.arraycopy(body, 2, tmp, 0, 4);
		result = bytes4ToInt(tmp);
		Log.i(TAG, "result=" + result);
		if (result == 0) {
			byte[] currentPageArray = new byte[2];
			System.arraycopy(body, 6, currentPageArray, 0, 2);
			currentPage = bytes2ToInt(currentPageArray);
			Log.i(TAG, "currentPage=" + currentPage);
			byte[] currNumArray = new byte[2];
			System.arraycopy(body, 8, currNumArray, 0, 2);
			int currNum = bytes2ToInt(currNumArray);
			Log.i(TAG, "currNum=" + currNum);
			int changeuserid;
			int changeType;
			int offset = 14;
			for (int i = 0; i < currNum; i++) {
				// Each entry is 5 bytes, and the loop stops when fewer remain, so changeMap may
				// hold fewer than currNum entries.
				if (offset + 5 > body.length) {
					break;
				}
				byte[] changeuseridArray = new byte[4];
				System.arraycopy(body, offset, changeuseridArray, 0, 4);
				changeuserid = bytes4ToInt(changeuseridArray);
				offset += 4;
				Log.i(TAG, "userid=" + changeuserid);
				// The type byte is taken as an ASCII digit: subtracting '0' turns byte 0x31 ('1')
				// into 1.
				changeType = body[offset] - '0';
				offset += 1;
				// A repeated user id overwrites the earlier type, so the last entry for that user
				// wins.
				changeMap.put(changeuserid, changeType);
				Log.i(TAG, "changeType=" + changeType);
			}
		}
	}

}
