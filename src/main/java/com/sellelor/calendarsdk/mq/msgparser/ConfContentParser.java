/*
 * Converts meeting payloads between a Message and the Thrift UcMessageBody in both directions.
 * parseContent dispatches on msg.protocoltype, and for invite-style types also on msg.protocolid.
 * A private handler then copies the matching body field into msg.content, records that field's
 * Thrift id in msg.contentFieldId, and sets msg.canSave and usually msg.relateUIds. packContent
 * runs the reverse mapping, casting msg.content to the type each body setter expects. Several
 * handlers read the logged-in user id from MyApplication and compare it with the sender, host or
 * recipient ids to decide whether the message is stored.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.ConfAlertContent;
import com.sellelor.calendarsdk.thrift.ConfAlertMessageId;
import com.sellelor.calendarsdk.thrift.ConfCancelContent;
import com.sellelor.calendarsdk.thrift.ConfCancelMessageId;
import com.sellelor.calendarsdk.thrift.ConfChatContent;
import com.sellelor.calendarsdk.thrift.ConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.ConfStateMessageId;
import com.sellelor.calendarsdk.thrift.ConfSummaryContent;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.IQReceiveContent;
import com.sellelor.calendarsdk.thrift.IQRejectContent;
import com.sellelor.calendarsdk.thrift.InstantConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.InstantIQInviteContent;
import com.sellelor.calendarsdk.thrift.InstantIQReceiveContent;
import com.sellelor.calendarsdk.thrift.InstantIQRejectContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class ConfContentParser implements IContentParser {

  private static final String TAG = ConfContentParser.class.getSimpleName();

  /**
   * Private, so the only instance is the one built by InstanceHolder.
   */
  private ConfContentParser() {
  }

  public static ConfContentParser getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * The holder class, and so the instance, is initialised on the first getInstance call. JVM class
   * initialisation makes that creation happen once, even across threads.
   */
  private static class InstanceHolder {
    public final static ConfContentParser instance = new ConfContentParser();
  }


  @Override
  public void parseContent(Message msg, UcMessageBody msgBody) {
    // Invite, update and forward types share one protocolid sub-dispatch. A protocolid matching
    // none of the three leaves msg untouched, so content and canSave keep their incoming values.
    if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue()
        || msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()
        || msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
      if (msg.protocolid == ConfInviteMessageId.IQInvite.getValue()) {
        parseConfInviteContent(msg, msgBody);
      } else if (msg.protocolid == ConfInviteMessageId.IQReceive.getValue()) {
        parseConfReceiveContent(msg, msgBody);
      } else if (msg.protocolid == ConfInviteMessageId.IQReject.getValue()) {
        parseConfRejectContent(msg, msgBody);
      }
    } else if (msg.protocoltype == ConfMessageType.ConfCancelMsg.getValue()) {
      parseConfCancelContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfAlertMsg.getValue()) {
      parseConfAlertContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.NormalInstantConfInviteMsg.getValue()
        || msg.protocoltype == ConfMessageType.DiscussionInstantConfInviteMsg.getValue()) {
      parseInstantConfContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfChatMsg.getValue()) {
      parseConfChatContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfSummaryMsg.getValue()) {
      parseConfSummaryContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfShareMsg.getValue()) {
      parseConfShareContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfStateMsg.getValue()) {
      parseConfStateContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfUploadMsg.getValue()) {
      parseConfUploadContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfDelDocMsg.getValue()) {
      parseConfDelDocContent(msg, msgBody);
    } else if (msg.protocoltype == ConfMessageType.ConfReportMsg.getValue()) {
      parseConfReportContent(msg, msgBody);
    } else {
      // Any protocoltype not listed above is logged and made unsaveable; content and
      // contentFieldId stay unset.
      LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
      msg.canSave = false;
    }
  }

  @Override
  public UcMessageBody packContent(Message msg) {
    // The body is created up front and only the final else replaces it with null. An invite-style,
    // cancel or instant message whose protocolid matches no inner check therefore returns an empty
    // body, not null.
    UcMessageBody msgBody = new UcMessageBody();
    if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue()
        || msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()
        || msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
      // Each cast throws ClassCastException if msg.content does not hold the type implied by
      // protocoltype and protocolid.
      if (msg.protocolid == ConfInviteMessageId.IQInvite.getValue()) {
        msgBody.setConfInvite((IQInviteContent) msg.content);
      } else if (msg.protocolid == ConfInviteMessageId.IQReceive.getValue()) {
        msgBody.setConfReceive((IQReceiveContent) msg.content);
      } else if (msg.protocolid == ConfInviteMessageId.IQReject.getValue()) {
        msgBody.setConfReject((IQRejectContent) msg.content);
      }
    } else if (msg.protocoltype == ConfMessageType.ConfCancelMsg.getValue()) {
      // Both cancel ids fill the same body field; the protocolid only decides whether anything is
      // set at all.
      if (msg.protocolid == ConfCancelMessageId.DefaultId.getValue()) {
        msgBody.setConfCancel((ConfCancelContent) msg.content);
      } else if (msg.protocolid == ConfCancelMessageId.RecurrentConfCancel.getValue()) {
        msgBody.setConfCancel((ConfCancelContent) msg.content);
      }
    } else if (msg.protocoltype == ConfMessageType.ConfAlertMsg.getValue()) {
      msgBody.setConfAlert((ConfAlertContent) msg.content);
    } else if (msg.protocoltype == ConfMessageType.NormalInstantConfInviteMsg.getValue()
        || msg.protocoltype == ConfMessageType.DiscussionInstantConfInviteMsg.getValue()) {
      if (msg.protocolid == InstantConfInviteMessageId.IQInvite.getValue()) {
        msgBody.setInstantInvite((InstantIQInviteContent) msg.content);
      } else if (msg.protocolid == InstantConfInviteMessageId.IQReceive.getValue()) {
        msgBody.setInstantReceive((InstantIQReceiveContent) msg.content);
      } else if (msg.protocolid == InstantConfInviteMessageId.IQReject.getValue()) {
        msgBody.setInstantReject((InstantIQRejectContent) msg.content);
      }
    } else if (msg.protocoltype == ConfMessageType.ConfChatMsg.getValue()) {
      msgBody.setConfChat((ConfChatContent) msg.content);
    } else if (msg.protocoltype == ConfMessageType.ConfSummaryMsg.getValue()) {
      msgBody.setConfSummary((ConfSummaryContent) msg.content);
    } else {
      // Share, state, upload, doc-delete and report types have no packing branch, so they reach
      // this point and yield null.
      LogUtil.w(TAG, "packContent->Unknown msg type : %s", msg);
      msgBody = null;
    }
    return msgBody;
  }

  /**
   * Upload, doc-delete and report handlers copy their field even when it is null, always mark the
   * message saveable, and leave relateUIds unset.
   */
  private void parseConfUploadContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getConfUpload();
    msg.contentFieldId = UcMessageBody._Fields.CONF_UPLOAD.getThriftFieldId();
    msg.canSave = true;
  }

  private void parseConfDelDocContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getConfDocDel();
    msg.contentFieldId = UcMessageBody._Fields.CONF_DOC_DEL.getThriftFieldId();
    msg.canSave = true;
  }

  private void parseConfReportContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getReport();
    msg.contentFieldId = UcMessageBody._Fields.REPORT.getThriftFieldId();
    msg.canSave = true;
  }

  /**
   * 解析创建/更新会议通知
   *
   * @param msg
   * @param msgBody
   */
  private void parseConfInviteContent(Message msg, UcMessageBody msgBody) {
    // Read once and used twice: to fill a missing sender id and to compare against the host id.
    int userID = MyApplication.getInstance().getLoginUserId();
    if (null != msgBody.getConfInvite()) {
      msg.content = msgBody.getConfInvite();
      msg.contentFieldId = UcMessageBody._Fields.CONF_INVITE.getThriftFieldId();
      // The parsed conference may be null; it is consulted only on the update-message path.
      Conference conf = msg.getConfFromIcanlendar(msgBody.getConfInvite().icalendar);

      // 未带发送人时视为当前登录用户发送
      if (msg.from.userID == 0) {
        // This runs before isFromMe, so an invite with sender 0 is handled as one sent by the
        // current user.
        msg.from.userID = userID;
      }

      // The self-sent and self-hosted checks come first, so they win over the forward and update
      // rules below.
      if (msg.isFromMe()) {
        //自己发出的消息不必保存
        msg.canSave = false;
      }else if(userID == msgBody.getConfInvite().hostId) {
        //自己是主持人，不必保存
        msg.canSave = false;
      } else {
        //这里应该是当前被邀请成为会议成员
        if (msg.isConfForwardMsg()) {
          //转发的会议需要保存
          msg.canSave = true;
        } else if (msg.isConfUpdateMsg()) {
          //根据日历数据中的更新标志判断是否保存
          if (conf != null) {
            // Example: an update whose calendar data has updFlag 1 gets canSave false; any other
            // value, such as 0, gets true.
            if (conf.updFlag == 1) {
              msg.canSave = false;
            } else {
              msg.canSave = true;
            }

          } else {
            // When the calendar text fails to parse, canSave keeps whatever value the message
            // arrived with.
            LogUtil.i(TAG, "body.confInvite.icalendar parse fail");
          }
        } else {
          //收到邀请，需要保存
          msg.canSave = true;
        }
      }

      //共享会议，只保存在一个共享人账号上
      if (msgBody.getConfInvite().shareUserID > 0) {
        // Applied after every branch above, so a positive shareUserID overrides any true set
        // earlier.
        msg.canSave = false;
      }

      // Holds sender then host; when the sender is the host, the same id appears twice.
      msg.relateUIds = new int[]{msg.from.userID, msgBody.getConfInvite().hostId};
    } else {
      // With no invite body, content and contentFieldId are left unset.
      LogUtil.w(TAG, "IQInvite->content null:%s", msg);
      msg.canSave = false;
    }
  }

  /**
   * 解析参会人接收会议通知
   *
   * @param msg
   * @param msgBody
   */
  private void parseConfReceiveContent(Message msg, UcMessageBody msgBody) {
    // Receive notices are never saved, whether or not the body is present; the body only decides
    // whether content and relateUIds are filled.
    if (null != msgBody.getConfReceive()) {
      msg.content = msgBody.getConfReceive();
      msg.canSave = false;
      msg.relateUIds = new int[]{msg.from.userID, msgBody.getConfReceive().hostId};
      msg.contentFieldId = UcMessageBody._Fields.CONF_RECEIVE.getThriftFieldId();
    } else {
      msg.canSave = false;
      LogUtil.w(TAG, "parseConfReceiveContent->content null:%s", msg);
    }
  }

  /**
   * 解析参会人拒绝会议通知
   *
   * @param msg
   * @param msgBody
   */
  private void parseConfRejectContent(Message msg, UcMessageBody msgBody) {
    MyApplication.getInstance().getLoginUserId();
    if (null != msgBody.getConfReject()) {
      msg.content = msgBody.getConfReject();
      msg.canSave = false;

      //共享会议，只保存在一个共享人账号上
      if (msgBody.getConfReject().shareUserID > 0) {
        msg.canSave = false;
      }
      msg.relateUIds = new int[]{msg.from.userID, msgBody.getConfReject().hostId};
      msg.contentFieldId = UcMessageBody._Fields.CONF_REJECT.getThriftFieldId();
    } else {
      msg.canSave = false;
      LogUtil.w(TAG, "IQReject->content null:%s", msg);
    }
  }

  private void parseConfCancelContent(Message msg, UcMessageBody msgBody) {
    // Compared against both the recipient and the sender of the cancel.
    int userID = MyApplication.getInstance().getLoginUserId();
    msg.content = msgBody.getConfCancel();
    msg.contentFieldId = UcMessageBody._Fields.CONF_CANCEL.getThriftFieldId();

    // The cancel rules below run only when bit 0x10 of msg.pri is set or the message is addressed
    // to the logged-in user. Otherwise it is never saved.
    if ((msg.pri & 0x10) != 0 || msg.to.userID == userID) {
      //这里应该是取消会议
      if (msg.from.userID == userID) {
        //自己发的数据无需保存
        msg.canSave = false;
      } else {
        //内容为空或共享会议时不保存
        msg.canSave = (msg.content == null || msgBody.getConfCancel().shareUserID > 0) ? false : true;
        // The saveable expression just above checks content for null before it reads shareUserID,
        // and || short-circuits. A null cancel body therefore throws neither there nor here.
        if (msg.content != null) {
          //已拒绝的会议不保存
          int recvState = AppFactory.getConferenceDAO().queryConfPartInviteState(
              msgBody.getConfCancel().eventId, MyApplication.getInstance().getLoginUserId());
          // recvState comes from a DAO query keyed by the cancel's eventId and the logged-in user.
          // The query runs for every non-null cancel from another sender, and a result of 2 forces
          // canSave false even after the check above set it true.
          if (recvState == 2) {
            msg.canSave = false;
          }
        }
      }

      msg.relateUIds = new int[]{msg.from.userID};
    } else {
      msg.canSave = false;
    }
    // On both paths relateUIds ends up holding only the sender.
    msg.relateUIds = new int[]{msg.from.userID};
  }

  private void parseConfAlertContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getConfAlert();
    msg.contentFieldId = UcMessageBody._Fields.CONF_ALERT.getThriftFieldId();
    // Known and unknown alert ids both end with canSave false; the only difference is the warning
    // log.
    if (msg.protocolid == ConfAlertMessageId.FifteenMinutesAlert.getValue()
        || msg.protocolid == ConfAlertMessageId.ZeroMinutesAlert.getValue()) {
      //该消息不保存，即时提示
      msg.canSave = false;
    } else {
      LogUtil.w(TAG, "parseConfAlertContent->unknown msg type %s", msg);
      msg.canSave = false;
    }
  }

  /**
   * Chat and summary payloads are always saved and related to the sender alone.
   */
  private void parseConfChatContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getConfChat();
    msg.contentFieldId = UcMessageBody._Fields.CONF_CHAT.getThriftFieldId();
    msg.canSave = true;
    msg.relateUIds = new int[]{msg.from.userID};
  }

  private void parseConfSummaryContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getConfSummary();
    msg.contentFieldId = UcMessageBody._Fields.CONF_SUMMARY.getThriftFieldId();
    msg.canSave = true;
    msg.relateUIds = new int[]{msg.from.userID};
  }

  private void parseConfShareContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getConfShare();
    msg.contentFieldId = UcMessageBody._Fields.CONF_SHARE.getThriftFieldId();
    // Rewrites appid to AppCalendar, so a later ContentParserProxy lookup on this message selects
    // CalendarContentParser. canSave is not assigned here and keeps its incoming value.
    msg.appid = (short) AppId.AppCalendar.getValue();
    // Relates the message to both sender and recipient.
    msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
  }

  private void parseConfStateContent(Message msg, UcMessageBody msgBody) {
    // Only the callState id is decoded; any other id leaves content unset.
    if (msg.protocolid == ConfStateMessageId.callState.getValue()) {
      msg.content = msgBody.getCallState();
      msg.contentFieldId = UcMessageBody._Fields.CALL_STATE.getThriftFieldId();
      msg.canSave = false;
    } else {
      LogUtil.w(TAG, "parseConfStateContent->unknown msg type %s", msg);
      msg.canSave = false;
    }
  }

  private void parseInstantConfContent(Message msg, UcMessageBody msgBody) {
    // Every branch leaves the message unsaveable; only the invite branch fills relateUIds.
    if (msg.protocolid == InstantConfInviteMessageId.IQInvite.getValue()) {
      msg.content = msgBody.getInstantInvite();
      msg.contentFieldId = UcMessageBody._Fields.INSTANT_INVITE.getThriftFieldId();
      msg.relateUIds = new int[]{msg.from.userID};
      msg.canSave = false;
    } else if (msg.protocolid == InstantConfInviteMessageId.IQReceive.getValue()) {
      msg.content = msgBody.getInstantReceive();
      msg.contentFieldId = UcMessageBody._Fields.INSTANT_RECEIVE.getThriftFieldId();
      msg.canSave = false;
    } else if (msg.protocolid == InstantConfInviteMessageId.IQReject.getValue()) {
      msg.content = msgBody.getInstantReject();
      msg.contentFieldId = UcMessageBody._Fields.INSTANT_REJECT.getThriftFieldId();
      msg.canSave = false;
    } else {
      LogUtil.w(TAG, "parseInstantConfContent->unknown msg type %s", msg);
      msg.canSave = false;
    }
  }
}
