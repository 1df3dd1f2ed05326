/*
 * Converts presence messages between Message and UcMessageBody without checking protocol type or
 * id. Packing wraps content, which must be a MessagePresence, in a new body through setPresence.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.MessagePresence;
import com.sellelor.calendarsdk.thrift.UcMessageBody;

public class PresenceContentParser implements IContentParser {

    private static final String TAG = PresenceContentParser.class.getSimpleName();

    private PresenceContentParser() {}

    public static PresenceContentParser getInstance() {
        return PresenceContentParser.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final PresenceContentParser instance = new PresenceContentParser();
    }

    @Override
    public void parseContent(Message message, UcMessageBody body) {
        message.content = body.presence;
        message.contentFieldId = UcMessageBody._Fields.PRESENCE.getThriftFieldId();
        // Presence is never stored, whatever the body holds. content may be null if the presence
        // field is absent from the body.
        message.canSave = false;
    }

    @Override
    public UcMessageBody packContent(Message message) {
        UcMessageBody body = new UcMessageBody();
        body.setPresence((MessagePresence) message.content);
        return body;
    }
}
