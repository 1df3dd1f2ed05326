/*
 * Only type, sourceMessage and displayMessage have setters. The remaining fields have getters
 * only, so they get their values when the JSON is parsed and are read-only to callers.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A text message that carries a function as JSON (type mergeMsg, wxlinkmsg, revokeSend,
 * serviceEvaluate ...), parsed by FunctionTextConfig.
 */
public class FunctionText extends BaseBean {

    /**
     * The type string tells the carried functions apart. Reference fields that are never set stay
     * null.
     */
    private String type;
    private String sourceMessage;
    private String displayMessage;
    private String title;
    private String digest;
    private String token;
    private String detail;
    private String icon;
    private String url;
    /**
     * An int, so a value that is never set reads as 0 rather than null.
     */
    private int jumpType;
    private String systemName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceMessage() {
        return sourceMessage;
    }

    public void setSourceMessage(String sourceMessage) {
        this.sourceMessage = sourceMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getToken() {
        return token;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getSystemName() {
        return systemName;
    }
}
