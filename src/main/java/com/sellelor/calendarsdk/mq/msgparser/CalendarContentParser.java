/*
 * Converts calendar share messages between Message and UcMessageBody. The share type is the only
 * recognised protocoltype, and protocolid is never examined. Parsing points msg.content at the
 * conference share field, stores its Thrift field id and relates sender and receiver. Packing
 * wraps msg.content in a fresh body, and unknown types fall back to a warning and, on parse, to an
 * unsaveable flag.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.CalendarMessageType;
import com.sellelor.calendarsdk.thrift.ConfShareContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class CalendarContentParser implements IContentParser {

    private final static String TAG = CalendarContentParser.class.getSimpleName();

    private CalendarContentParser() {
    }

    public static CalendarContentParser getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created lazily on the first getInstance call, and class
     * initialization keeps it unique.
     */
    private static class InstanceHolder {
        public static final CalendarContentParser instance = new CalendarContentParser();
    }

    @Override
    public void parseContent(Message msg, UcMessageBody messageBody) {
        if (msg.protocoltype == CalendarMessageType.CalendarShareType.getValue()) {
            msg.content = messageBody.confShare;
            msg.contentFieldId = UcMessageBody._Fields.CONF_SHARE.getThriftFieldId();
            // Both users are recorded without an isGroupMsg check, so msg.from and msg.to must be
            // non-null; a share from user 3 to user 7 gives {3, 7}.
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type: %s", msg);
            msg.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocoltype == CalendarMessageType.CalendarShareType.getValue()) {
            // The cast throws ClassCastException unless msg.content holds a ConfShareContent,
            // which parsing stores for this type.
            messageBody.confShare = (ConfShareContent) msg.content;
            messageBody.setConfShareIsSet(true);
        } else {
            // Any other type returns null, and the body created above is dropped.
            LogUtil.w(TAG, "packContent->Unknown msg type %s", msg);
            return null;
        }
        return messageBody;
    }

}
