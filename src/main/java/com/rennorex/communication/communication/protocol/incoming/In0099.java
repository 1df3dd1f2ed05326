/*
 * Decodes a version-change notice of five 4-byte integers: a company id followed by four version
 * stamps. messageReceived hands all five to onCompLastTimeNotice in the same order.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 公司列表版本号变化通知
 */
public final class In0099 extends IncomingMessage {
	private int compid;//公司编号
	private int dtimestamp;//部门列表版本号
	private int dutimestamp;//部门用户关系表版本号
	private int utimestamp;//用户表版本号
	private int vgutimestamp;//虚拟群组及其用户表版本号

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger eCloudMessenger = session.getMessenger();
		eCloudMessenger.onCompLastTimeNotice(this.compid, this.dtimestamp, this.dutimestamp, this.utimestamp, this.vgutimestamp);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offect = 0;

		// The layout is fixed: compid at 0-3, dtimestamp at 4-7, dutimestamp at 8-11, utimestamp
		// at 12-15 and vgutimestamp at 16-19. A body under 20 bytes makes arraycopy throw.
		int len = 4;
		byte[] compid = new byte[len];
		System.arraycopy(this.body, offect, compid, 0, compid.length);
		this.compid = bytes4ToInt(compid);

		// The offset is advanced by the literal 4 rather than the buffer length, so the offsets
		// stay correct only while every field here is 4 bytes wide.
		offect += 4;
		len = 4;
		byte[] dtimestamp = new byte[len];
		System.arraycopy(this.body, offect, dtimestamp, 0, dtimestamp.length);
		this.dtimestamp = bytes4ToInt(dtimestamp);

		offect += 4;
		len = 4;
		byte[] dutimestamp = new byte[len];
		System.arraycopy(this.body, offect, dutimestamp, 0, dutimestamp.length);
		this.dutimestamp = bytes4ToInt(dutimestamp);

		offect += 4;
		len = 4;
		byte[] utimestamp = new byte[len];
		System.arraycopy(this.body, offect, utimestamp, 0, utimestamp.length);
		this.utimestamp = bytes4ToInt(utimestamp);

		offect += 4;
		len = 4;
		byte[] vgutimestamp = new byte[len];
		System.arraycopy(this.body, offect, vgutimestamp, 0, vgutimestamp.length);
		this.vgutimestamp = bytes4ToInt(vgutimestamp);
		offect += vgutimestamp.length;

	}
}
