/*
 * Read-only notice payload: with no constructor arguments and no setters, its four strings stay
 * null unless filled by reflection, such as Gson, and getFunctionType always answers NOTICE, so
 * code can dispatch on the type.
 */
package com.rennorex.communication.im.function.Notice;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a notice message.
 */
public class NoticeOtherModel implements FunctionModel {
    private String title;
    private String content;
    private String thumbnailUrl;
    private String appurl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getAppurl() {
        return appurl;
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.NOTICE;
    }
}
