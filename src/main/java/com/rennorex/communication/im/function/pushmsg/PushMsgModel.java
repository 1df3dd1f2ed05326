/*
 * Read-only pushed-message payload: an int msgtype plus title, content and url strings.
 * getFunctionType always answers PUSH_MSG whatever msgtype holds, so msgtype is what tells pushes
 * apart within that type.
 */
package com.rennorex.communication.im.function.pushmsg;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a pushed message.
 */
public class PushMsgModel implements FunctionModel {
    private int msgtype;
    private String title;
    private String content;
    private String url;

    public int getMsgtype() {
        return msgtype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.PUSH_MSG;
    }
}
