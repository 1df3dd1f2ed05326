/*
 * Contract for a per-application content codec: parseContent fills msg from a decoded body, and
 * packContent builds the body back from msg.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.UcMessageBody;

/**
 * Moves the content of one application's messages between a Message and a UcMessageBody.
 */
public interface IContentParser {
    void parseContent(Message msg, UcMessageBody msgBody);

    UcMessageBody packContent(Message msg);
}
