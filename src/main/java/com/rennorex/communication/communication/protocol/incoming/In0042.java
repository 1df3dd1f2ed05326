/*
 * Decodes one page of incremental employee changes into ChangeEmployee records and forwards them,
 * with the result, to the messenger. decode reads the total length, a type byte and a 4-byte
 * result. When the result is 0 it then reads the page number, the record count, an ASCII block
 * length and fixed 5-byte records of user ID and update type. messageReceived passes clear=true
 * when the page is 0.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.ChangeEmployee;

import java.util.ArrayList;

/**
 * 增量下载员工信息
 */
public final class In0042 extends IncomingMessage {

	private int result;
	private int currPage;
	private int currNum;
	private int plength;
	private ArrayList<ChangeEmployee> changeEmployees;

	public In0042() {
		// empty
	}

	@Override
	public void messageReceived(final ECloudSession session) {
		final ECloudMessenger messenger = session.getMessenger();
		final boolean clear = currPage == 0;
		messenger.onChangeEmployeeInfoDownload(this.result, this.changeEmployees, clear);
	}

	@Override
	public void decode(byte[] data) {
		super.decode(data);

		final byte[] b = new byte[4];
		int pos = 0;
		System.arraycopy(this.body, pos, b, 0, 2);
		final int packL = bytes2ToInt(b);
		this.plength = packL;
		
		pos += 2;// 2字节  数据报总长度
		// A type byte of 1 ends decoding with result forced to 8, so changeEmployees stays null
		// and currPage 0 when messageReceived forwards them.
		if (this.body[pos] == 1) {
			result = 8;
			return;
		}

		pos += 1;// 1字节  类型
		System.arraycopy(this.body, pos, b, 0, 4);
		this.result = bytes4ToInt(b);
		// The list is created before the result check, so a non-zero result forwards an empty
		// list.
		changeEmployees = new ArrayList<ChangeEmployee>();

		if (result == 0) {
			pos += 4;// 4字节  结果
			System.arraycopy(this.body, pos, b, 0, 2);
			this.currPage = bytes2ToInt(b);

			pos += 2;// 2字节  页码
			System.arraycopy(this.body, pos, b, 0, 2);
			this.currNum = bytes2ToInt(b);

			pos += 2;// 2字节  当前页信息个数
			byte[] _b = new byte[4];
			System.arraycopy(this.body, pos, _b, 0, _b.length);
			// The block length is 4 ASCII digits; with 5 bytes per record, three records give "
			// 15".
			final int length = Integer.parseInt(new String(_b).trim());

			pos += 4;// 4字节  数据记录长度
			byte[] pb = new byte[length];
			System.arraycopy(this.body, pos, pb, 0, pb.length);

			pos = 0;
			for (int i = 0; i < currNum; i++) {
				System.arraycopy(pb, pos, b, 0, 4);
				final int userID = bytes4ToInt(b);
				pos += 4;// 4字节  员工ID

				System.arraycopy(pb, pos, b, 0, 1);
				// The update type is one ASCII digit; subtracting 0x30 maps '1' to 1.
				final int upType = b[0] - 0x30;
				pos += 1;// 1字节  记录更新类型

				final ChangeEmployee changeEmployee = new ChangeEmployee();
				changeEmployee.setUserid(userID);
				changeEmployee.setUpdateType(upType);
				changeEmployees.add(changeEmployee);
			}
		}
	}
}
