/*
 * Passes heartbeat ping payloads between a Message and UcMessageBody without checking protocoltype
 * or protocolid; parsed pings are never marked for saving.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.MessagePing;
import com.sellelor.calendarsdk.thrift.UcMessageBody;

public class HeartBeatContentParser implements IContentParser {

  private static final String TAG = HeartBeatContentParser.class.getSimpleName();

  private HeartBeatContentParser() {
  }

  public static HeartBeatContentParser getInstance() {
    return InstanceHolder.instance;
  }

  private static class InstanceHolder {
    public final static HeartBeatContentParser instance = new HeartBeatContentParser();
  }

  /**
   * 解析消息消息体数据
   *
   * @param msg
   */
  @Override
  public void parseContent(Message msg, UcMessageBody msgBody) {
    msg.content = msgBody.getPing();
    msg.contentFieldId = UcMessageBody._Fields.PING.getThriftFieldId();
    msg.canSave = false;
  }

  /**
   * 打包消息消息体数据
   *
   * @param msg
   */
  @Override
  public UcMessageBody packContent(Message msg) {
    UcMessageBody msgBody = new UcMessageBody();
    // The cast throws ClassCastException when content is not a MessagePing; a null content reaches
    // setPing as null.
    msgBody.setPing((MessagePing)msg.content);
    return msgBody;
  }
}
