/*
 * Routes a Message to the singleton IContentParser that matches its appid and forwards parse or
 * pack calls to it. getContentParser holds the appid-to-parser mapping. parseContent marks
 * messages with no matching parser as unsaveable, while packContent returns null for them.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class ContentParserProxy {

  private static final String TAG = ContentParserProxy.class.getSimpleName();

  /**
   * 解析消息消息体数据
   *
   * @param msg
   */
  public static void parseContent(Message msg, UcMessageBody msgBody) {
    // Only msg.appid picks the parser; the parser then dispatches on protocoltype and protocolid
    // itself.
    IContentParser parser = getContentParser(msg);
    if (null != parser) {
      parser.parseContent(msg, msgBody);
    } else {
      LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
      msg.canSave = false;
    }
  }

  /**
   * 打包消息消息体数据
   *
   * @param msg
   */
  public static UcMessageBody packContent(Message msg) {
    IContentParser parser = getContentParser(msg);
    if (null != parser) {
      return parser.packContent(msg);
    } else {
      return null;
    }
  }

  /**
   * Returns null when appid matches none of the listed AppIds, so callers must check. AppChat and
   * AppBroadcastAssist share ChatContentParser. Example: appid AppMeeting yields
   * ConfContentParser, and AppPing-style heartbeats with AppHeartbeat yield
   * HeartBeatContentParser.
   */
  public static IContentParser getContentParser(Message msg) {
    IContentParser mParser = null;
    if (msg.appid == AppId.AppChat.getValue() || msg.appid == AppId.AppBroadcastAssist.getValue()) {
      mParser = ChatContentParser.getInstance();
    } else if (msg.appid == AppId.AppMeeting.getValue()) {
      mParser = ConfContentParser.getInstance();
    } else if (msg.appid == AppId.AppCalendar.getValue()) {
      mParser = CalendarContentParser.getInstance();
    } else if (msg.appid == AppId.AppNotify.getValue()) {
      mParser = SystemContentParser.getInstance();
    } else if (msg.appid == AppId.AppOrganization.getValue()) {
      mParser = OrganizationContentParser.getInstance();
    } else if (msg.appid == AppId.AppAudio.getValue()) {
      mParser = AudioChatContentParser.getInstance();
    } else if (msg.appid == AppId.AppPresence.getValue()) {
      mParser = PresenceContentParser.getInstance();
    } else if (msg.appid == AppId.AppHeartbeat.getValue()) {
      mParser = HeartBeatContentParser.getInstance();
    } else if (msg.appid == AppId.AppAck.getValue()) {
      mParser = AckContentParser.getInstance();
    } else if (msg.appid == AppId.AppAddressBook.getValue()) {
      mParser = AddressBookContentParser.getInstance();
    } else if (msg.appid == AppId.AppFiletransfer.getValue()) {
      mParser = FileTransportContentParser.getInstance();
    } else if (msg.appid == AppId.AppTimeNews.getValue()) {
      mParser = TimeNewsContentParser.getInstance();
    } else if (msg.appid == AppId.AppAPI.getValue()) {
      mParser = AppContentParser.getInstance();
    } else if (msg.appid == AppId.AppSync.getValue()) {
      mParser = SyncContentParser.getInstance();
    } else if (msg.appid == AppId.AppTodoTask.getValue()) {
      mParser = TodoContentParser.getInstance();
    }
    return mParser;
  }
}
