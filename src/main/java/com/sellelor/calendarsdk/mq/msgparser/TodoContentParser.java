package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.UcMessageBody;

public class TodoContentParser implements IContentParser {

    private static final String TAG = TodoContentParser.class.getSimpleName();

    private TodoContentParser() {
    }

    public static TodoContentParser getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final TodoContentParser instance = new TodoContentParser();
    }

    @Override
    public void parseContent(Message message, UcMessageBody body) {
        // A message is saved only when controlPri is positive; zero or a negative value keeps it
        // out of storage.
        message.canSave = message.controlPri > 0;
        message.content = body.text;
        // 只保留低字节，并清除 0x10 标志位
        message.pri &= 0xef;
        message.contentFieldId = UcMessageBody._Fields.TEXT.getThriftFieldId();
    }

    @Override
    public UcMessageBody packContent(Message message) {
        return null;
    }

}
