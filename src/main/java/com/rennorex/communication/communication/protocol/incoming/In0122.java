/*
 * Decodes a paged list of user regions, each with an id, a name and a parent id, and forwards the
 * page number and the list to the session messenger's onUpdateUserRegion once decode has filled
 * them. The layout follows the same paged pattern as the rank and work lists. Here, though, the
 * region id and the parent id are 2-byte binary integers rather than single ASCII digits.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.UserRegion;

import java.util.ArrayList;

public class In0122 extends IncomingMessage {
	private int result;
	private int currPage;
	private int currNum;
	private ArrayList<UserRegion> regions;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onUpdateUserRegion(currPage, regions);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offset = 0;
		byte[] sziResult = new byte[4];
		byte[] szResult = new byte[2];
		System.arraycopy(this.body, offset, szResult, 0, szResult.length);
		int lResult = bytes2ToInt(szResult);
		offset += szResult.length;
		System.arraycopy(this.body, offset, sziResult, 0, sziResult.length);
		result = bytes4ToInt(sziResult);
		offset += sziResult.length;
		// Created before the result check. A nonzero result leaves it empty and currPage at 0.
		this.regions = new ArrayList<UserRegion>();
		if (result == 0) {
			szResult = new byte[2];
			System.arraycopy(this.body, offset, szResult, 0, szResult.length);
			currPage = bytes2ToInt(szResult);
			offset += szResult.length;

			szResult = new byte[2];
			System.arraycopy(this.body, offset, szResult, 0, szResult.length);
			currNum = bytes2ToInt(szResult);
			offset += szResult.length;

			byte[] size = new byte[4];
			System.arraycopy(this.body, offset, size, 0, size.length);
			offset += size.length;
			// ASCII decimal byte count of the record block. The block starts right after the fixed
			// 2+4+2+2+4 = 14-byte header.
			int szSize = Integer.parseInt(new String(size).trim());

			byte[] data = new byte[szSize];
			System.arraycopy(this.body, offset, data, 0, data.length);

			int begin = 0, length, len;
			byte[] szLength;
			for (int i = 0; i < currNum; i++) {

				szLength = new byte[2];
				System.arraycopy(data, begin, szLength, 0, szLength.length);
				// The record length includes the 2-byte prefix itself, so 2 is subtracted to size
				// text.
				length = bytes2ToInt(szLength) - 2;

				begin += szLength.length;
				byte[] text = new byte[length];

				System.arraycopy(data, begin, text, 0, text.length);
				begin += text.length;

				// 解析Info
				offset = 0;

				szResult = new byte[2];
				System.arraycopy(text, offset, szResult, 0, szResult.length);
				// Each text holds a 2-byte id, two ASCII digits for the name length, the name, a
				// 2-byte parentid and a one-digit updatetype, which is len+7 bytes. A name length
				// of "06" therefore needs at least 13 text bytes, or arraycopy throws
				// IndexOutOfBoundsException.
				int regionid = bytes2ToInt(szResult);
				offset += szResult.length;

				byte[] regionname = new byte[2];
				System.arraycopy(text, offset, regionname, 0, regionname.length);
				offset += regionname.length;
				len = Integer.parseInt(new String(regionname).trim());

				byte[] rn = new byte[len];
				System.arraycopy(text, offset, rn, 0, rn.length);
				offset += rn.length;
				// String.trim removes every leading and trailing character up to U+0020, so NUL
				// padding is stripped as well as spaces.
				String sRegionname = new String(rn).trim();

				szResult = new byte[2];
				System.arraycopy(text, offset, szResult, 0, szResult.length);
				int parentid = bytes2ToInt(szResult);
				offset += szResult.length;

				szResult = new byte[1];
				System.arraycopy(text, offset, szResult, 0, szResult.length);
				int updatetype = szResult[0] - '0';
				offset += szResult.length;

				UserRegion region = new UserRegion();
				region.setRegionid(regionid);
				region.setRegionname(sRegionname);
				region.setParentid(parentid);
				region.setUpdatetype(updatetype);
				this.regions.add(region);
			}
		}
	}
}
