package com.rennorex.communication.im.function.Notice;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a notice message.
 */
public class NoticeOtherModel implements FunctionModel {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.NOTICE;
    }
}
