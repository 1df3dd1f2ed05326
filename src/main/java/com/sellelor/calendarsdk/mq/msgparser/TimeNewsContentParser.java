/*
 * Handles microblog-style notices carried in the wbContent body field. parseContent accepts only
 * the default type and delegates to parseTimeNewsContent. That method sets content, marks the
 * message unsaveable, and records the sender and receiver ids as related users. packContent wraps
 * content, which must be a WBMessageContent, without checking the type.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.TimeNewsMessageType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.WBMessageContent;
import com.sellelor.calendarsdk.util.LogUtil;

public class TimeNewsContentParser implements IContentParser {
    private static final String TAG = TimeNewsContentParser.class.getSimpleName();

    private TimeNewsContentParser() {}

    public static TimeNewsContentParser getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final TimeNewsContentParser instance = new TimeNewsContentParser();
    }

    @Override
    public void parseContent(Message message, UcMessageBody body) {
        if (message.protocoltype == TimeNewsMessageType.DefaultType.getValue() ) {//默认微博通告
            parseTimeNewsContent(message, body);
        } else {
            // Non-default types are logged and not saved. content, contentFieldId and relateUIds
            // are left unchanged.
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", message);
            message.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message message) {
        UcMessageBody body = new UcMessageBody();
        body.setWbContent((WBMessageContent) message.content);
        return body;
    }


    /**
     * Does not check protocoltype, so a direct caller must already have matched the default type.
     */
    public void parseTimeNewsContent(Message message, UcMessageBody body) {
        message.content = body.wbContent;
        message.canSave = false;
        message.contentFieldId = UcMessageBody._Fields.WB_CONTENT.getThriftFieldId();
        // Requires message.from and message.to to be non-null. The array holds the sender first,
        // then the receiver: from 101 to 202 gives {101, 202}.
        message.relateUIds = new int[] {
                message.from.userID,
                message.to.userID
        };
    }
}
