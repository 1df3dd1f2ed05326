/*
 * Decodes one page of hidden-department settings: a header with user, terminal, update flag,
 * update time, default show level, page number and department count, followed by a text-encoded
 * byte length and packed 5-byte department records. messageReceived forwards the list, an
 * end-of-page flag, the default level and the update time to onHideDeptDownload.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.DeptInfo;

import java.util.ArrayList;

/**
 * <h1>隐藏部门信息</h1> <b>Handling message</b> [服务 -> 手机发送]
 */
public class In0212 extends IncomingMessage {

  private static String TAG = "In0212";
  private int wPacketLen;
  private int dwUserID;
  private int cTerminal;
  private int dwUpdateTime;
  private int cUpdateFlag;
  private int cDefaultShowLevel;
  private int currPage;
  private int ccurrNum;

  private ArrayList<DeptInfo> depts = new ArrayList<DeptInfo>();

  @Override
  public void decode(byte[] data) {
    super.decode(data);

    // WORD wPacketLen; //数据包长度
    byte[] _wPacketLen = new byte[4];
    System.arraycopy(body, 0, _wPacketLen, 0, 2);
    wPacketLen = bytes2ToInt(_wPacketLen);

    // DWORD dwUserID; // 需要同步的用户ID
    byte[] _dwUserID = new byte[4];
    System.arraycopy(body, 2, _dwUserID, 0, 4);
    dwUserID = bytes4ToInt(_dwUserID);

    // char cTerminal; // 终端类型
    byte[] _cTerminal = new byte[1];
    System.arraycopy(body, 6, _cTerminal, 0, 1);
    cTerminal = _cTerminal[0];

    // char cUpdateFlag; // 是否需要更新(0：不需要更新 1：需要更新)
    byte[] _cUpdateFlag = new byte[1];
    System.arraycopy(body, 7, _cUpdateFlag, 0, 1);
    cUpdateFlag = _cUpdateFlag[0];
    // An update flag of 0 ends decoding here, so depts stays empty and currPage, cDefaultShowLevel
    // and dwUpdateTime stay 0; messageReceived still calls onHideDeptDownload, with endPage true.
    if (cUpdateFlag == 0) {
      Log.e(TAG, "update hide dept flag is "+cUpdateFlag);
      return;
    }

    // DWORD dwUpdateTime; // 更新时间
    byte[] _dwUpdateTime = new byte[4];
    System.arraycopy(body, 8, _dwUpdateTime, 0, 4);
    dwUpdateTime = bytes4ToInt(_dwUpdateTime);

    // char cDefaultShowLevel; // 默认显示级别
    byte[] _cDefaultShowLevel = new byte[1];
    System.arraycopy(body, 12, _cDefaultShowLevel, 0, 1);
    cDefaultShowLevel = _cDefaultShowLevel[0];

    // WORD currPage; //第几页
    byte[] _currPage = new byte[2];
    System.arraycopy(body, 13, _currPage, 0, 2);
    currPage = bytes2ToInt(_currPage);

    // WORD ccurrNum; // 本次包含部门个数
    byte[] _ccurrNum = new byte[2];
    System.arraycopy(body, 15, _ccurrNum, 0, 2);
    ccurrNum = bytes2ToInt(_ccurrNum);

    // 部门数据长度，以文本形式给出
    byte[] _each = new byte[4];
    System.arraycopy(body, 17, _each, 0, 4);
    // The length is four ASCII characters, not a binary integer; for example "0010" parses to 10,
    // enough for two records. Non-digit text makes parseInt throw NumberFormatException.
    Integer each = Integer.parseInt(new String(_each).trim());
    // Clamped to the bytes actually present after offset 21, so a length larger than the body
    // cannot overrun it.
    byte[] _depts = new byte[Math.max(0, Math.min(each, body.length - 21))];
    System.arraycopy(body, 21, _depts, 0, _depts.length);
    depts = new ArrayList<DeptInfo>();
    int pos = 0;
    // Each record is a 4-byte department ID plus one show-level byte; the loop stops at ccurrNum
    // or when a full 5-byte record no longer fits.
    for (int i = 0; i < ccurrNum && pos + 5 <= _depts.length; i++) {
      DeptInfo dept = new DeptInfo();
      byte[] _deptid = new byte[4];
      System.arraycopy(_depts, pos, _deptid, 0, 4);
      int deptid = bytes4ToInt(_deptid);
      pos = pos + 4;
      dept.setDeptid(deptid);
      byte[] _showlevel = new byte[1];
      System.arraycopy(_depts, pos, _showlevel, 0, 1);
      // 显示级别为ASCII数字
      dept.setShowlevel(_depts[pos] - 48);
      pos++;
      depts.add(dept);
    }
  }

  @Override
  public void messageReceived(ECloudSession session) {
    ECloudMessenger messenger = session.getMessenger();
    // A page number of 0 is treated as the last page.
    boolean endPage = currPage == 0 ? true : false;
    messenger.onHideDeptDownload(depts,endPage, cDefaultShowLevel, dwUpdateTime);
  }

}
