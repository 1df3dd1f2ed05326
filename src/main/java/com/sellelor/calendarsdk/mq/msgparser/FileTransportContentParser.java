/*
 * Converts file-transfer payloads between a Message and UcMessageBody. Both directions accept only
 * the DefaultType protocoltype, then choose one of four body fields (invite, receive, reject,
 * stop) by protocolid. Parsing also records the sender and recipient as related users and decides
 * whether the message is saved.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.FileTransmissionInviteContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionMessageId;
import com.sellelor.calendarsdk.thrift.FileTransmissionMessageType;
import com.sellelor.calendarsdk.thrift.FileTransmissionReceiveContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionRejectContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionStopContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class FileTransportContentParser implements IContentParser {

  private static final String TAG = FileTransportContentParser.class.getSimpleName();

  private FileTransportContentParser() {
  }

  public static FileTransportContentParser getInstance() {
    return InstanceHolder.instance;
  }

  private static class InstanceHolder {
    public final static FileTransportContentParser instance = new FileTransportContentParser();
  }

  @Override
  public void parseContent(Message msg, UcMessageBody msgBody) {
    if (msg.protocoltype == FileTransmissionMessageType.DefaultType.getValue()) {
      // Set before the protocolid check, so even an unknown id keeps both user ids.
      msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
      int userID = MyApplication.getInstance().getLoginUserId();
      if (msg.protocolid == FileTransmissionMessageId.TransInvite.getValue()) {  //file transport invite
        msg.content = msgBody.getTransInvite();
        msg.contentFieldId = UcMessageBody._Fields.TRANS_INVITE.getThriftFieldId();
        // An invite from the current user is unsaveable. An invite from anyone else is not set to
        // true here; it keeps its incoming canSave.
        if (msg.from.userID == userID) {
          msg.canSave = false;
        }
      } else if (msg.protocolid == FileTransmissionMessageId.TransReceive.getValue()) {    //file transport receive
        msg.content = msgBody.getTransReceive();
        msg.contentFieldId = UcMessageBody._Fields.TRANS_RECEIVE.getThriftFieldId();
        // Receive, reject and stop notices are always unsaveable.
        msg.canSave = false;
      } else if (msg.protocolid == FileTransmissionMessageId.TransReject.getValue()) {    //file transport reject
        msg.content = msgBody.getTransReject();
        msg.contentFieldId = UcMessageBody._Fields.TRANS_REJECT.getThriftFieldId();
        msg.canSave = false;
      } else if (msg.protocolid == FileTransmissionMessageId.TransStop.getValue()) {    //file transport stop
        msg.content = msgBody.getTransStop();
        msg.contentFieldId = UcMessageBody._Fields.TRANS_STOP.getThriftFieldId();
        msg.canSave = false;
      } else {
        LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
        msg.canSave = false;
      }
    } else {
      LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
      msg.canSave = false;
    }
  }

  @Override
  public UcMessageBody packContent(Message msg) {
    // Starts as null and is built only for DefaultType. A wrong protocoltype and an unknown
    // protocolid both return null.
    UcMessageBody msgBody = null;
    if (msg.protocoltype == FileTransmissionMessageType.DefaultType.getValue()) {
      msgBody = new UcMessageBody();
      if (msg.protocolid == FileTransmissionMessageId.TransInvite.getValue()) {  //file transport invite
        // Each cast throws ClassCastException if msg.content is not the content type for this
        // protocolid.
        msgBody.setTransInvite((FileTransmissionInviteContent) msg.content);
      } else if (msg.protocolid == FileTransmissionMessageId.TransReceive.getValue()) {    //file transport receive
        msgBody.setTransReceive((FileTransmissionReceiveContent) msg.content);
      } else if (msg.protocolid == FileTransmissionMessageId.TransReject.getValue()) {    //file transport reject
        msgBody.setTransReject((FileTransmissionRejectContent) msg.content);
      } else if (msg.protocolid == FileTransmissionMessageId.TransStop.getValue()) {    //file transport stop
        msgBody.setTransStop((FileTransmissionStopContent) msg.content);
      } else {
        LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
        msgBody = null;
      }
    } else {
      LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
    }
    return msgBody;
  }
}
