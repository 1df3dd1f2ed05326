/*
 * Decodes one page of incremental department data and forwards it to the messenger. decode reads a
 * 2-byte length and a type byte; for type 1 it reads only a resource URL. Otherwise it reads a
 * 4-byte result and, on success, the page number, the item count, an ASCII length of the record
 * block and then variable-length records, each turned into a DeptInfo. messageReceived forwards
 * nothing when depts is null, which is the URL-only case, and passes clear=true for page 0.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.DeptInfo;

import java.util.ArrayList;

/**
 * 增量下载部门信息 
 */
public final class In0038 extends IncomingMessage {

	/** 结果   0  成功，非0失败*/
	private int result;
	/** 类型*/
	private int type;
	/** 页码  0表示全部信息经一页传送,否则表示当前页码*/
	private int currPage;
	/** 当前本页信息的个数*/
	private int ccurrNum;
	/** 资源下载URL*/
	private String fileURL;
	/** 部门信息列表*/
	private ArrayList<DeptInfo> depts;

	public In0038() {
		// empty
	}

	@Override    
	public void messageReceived(final ECloudSession session) {
		final ECloudMessenger messenger = session.getMessenger();
		if (depts == null) {
			return;
		}
		// Page 0 means everything arrived in one page; later pages of a multi-page transfer pass
		// false.
		final boolean clear = currPage == 0;
		messenger.onDeptDownload(depts, clear);
	}

	@Override
	public void decode(final byte[] data) {
		super.decode(data);

		int pos = 0;
		final byte[] b = new byte[4];
		System.arraycopy(this.body, 0, b, 0, 2);
		final int plength = bytes2ToInt(b);

		pos += 2;
		type  = this.body[pos];

		// Type 1 carries only a download URL: type is replaced by the byte at offset 7, and a
		// 100-byte URL from offset 8 is read, leaving depts null.
		if (type == 1) {
			type = this.body[7];
			final byte[] tmp = new byte[100];
			System.arraycopy(this.body, 8, tmp, 0, tmp.length);
			this.fileURL = new String(tmp).trim();
			return;
		}

		pos += 1;
		System.arraycopy(this.body, pos, b, 0, b.length);
		this.result = bytes4ToInt(b);

		// depts is created before the result check, so a failed reply forwards an empty list
		// instead of being skipped.
		depts = new ArrayList<DeptInfo>();
		if (result == 0) {
			pos += 4;
			System.arraycopy(this.body, pos, b, 0, 2);
			this.currPage = bytes2ToInt(b);

			pos += 2;
			System.arraycopy(this.body, pos, b, 0, 2);
			this.ccurrNum = bytes2ToInt(b);

			pos += 2;
			final byte[] _b = new byte[4];
			System.arraycopy(this.body, pos, _b, 0, _b.length);
			// The record block length is 4 ASCII digits, not binary; e.g. " 250" parses to 250.
			final int len = Integer.parseInt(new String(_b).trim());

			pos += 4;
			final byte[] db = new byte[len];
			System.arraycopy(this.body, pos, db, 0, db.length);

			// pos restarts at 0 because records are now read from db, not body.
			pos = 0;
			for (int i = 0; i < ccurrNum; i++) {
				// The per-record length is skipped rather than used; each field's own width or
				// length prefix drives pos.
				pos += 2;// 2字节  数据记录长度
				System.arraycopy(db, pos, b, 0, 4);
				final int deptID = bytes4ToInt(b);	//部门ID	4	
				pos += 4;

				System.arraycopy(db, pos, b, 0, 4);
				bytes4ToInt(b);	// 4字节，未使用
				pos += 4;
				
				byte[] _n = new byte[3];
				System.arraycopy(db, pos, _n, 0, _n.length);
				// Name lengths are 3 ASCII digits, e.g. "012" gives a 12-byte name.
				final int nameLen = Integer.parseInt(new String(_n).trim());
				pos += _n.length;					//部门名称长度	3

				_n = new byte[nameLen];
				System.arraycopy(db, pos, _n, 0, _n.length);
				final String deptName = new String(_n).trim();
				pos += _n.length;

				_n = new byte[3];
				System.arraycopy(db, pos, _n, 0, _n.length);
				final int deptNameEnLen = Integer.parseInt(new String(_n).trim());
				pos += _n.length;//部门英文名称长度	3

				_n = new byte[deptNameEnLen];
				System.arraycopy(db, pos, _n, 0, _n.length);
				final String deptNameEn = new String(_n).trim();
				pos += _n.length;

				System.arraycopy(db, pos, b, 0, 4);
				final int parentID = bytes4ToInt(b);
				pos += 4;// 父部门ID  int(4)

				System.arraycopy(db, pos, b, 0, 4);
				final int time = bytes4ToInt(b);
				pos += 4;// 最后更新时间  int(4)

				// The edit type is one ASCII digit; subtracting 0x30 maps '2' to 2.
				final int deltype = db[pos] - 0x30;
				pos += 1;
				System.arraycopy(db, pos, b, 0, 2);
				final int sequence = bytes2ToInt(b);//部门序号 int(2)
				pos += 2;
				
				
				final byte[] phoneLenByte = new byte[2];
				System.arraycopy(db, pos, phoneLenByte, 0, phoneLenByte.length);
				// The phone length is 2 ASCII digits, and it must not exceed 20, the size of the
				// zeroed buffer whose padding trim removes.
				final int phonelen = Integer.parseInt(new String(phoneLenByte).trim());
				pos += phoneLenByte.length;
				
				final byte[] phoneByte = new byte[20];
				System.arraycopy(db, pos, phoneByte, 0, phonelen);
				final String deptphone = new String(phoneByte).trim();
				// pos advances by the actual phone length, not 20, so the next record starts right
				// after the phone text.
				pos += phonelen;

				final DeptInfo dept = new DeptInfo();
				dept.setDeptid(deptID);
				dept.setDeptname(deptName);
				dept.setDeptname_en(deptNameEn);
				dept.setParentid(parentID); 
				dept.setEdittype(deltype); 
				dept.setUpdatetime(time); 
				dept.setSequence(sequence); 
				dept.setDeptphone(deptphone); 
				depts.add(dept);
			}
		}
	}
}
