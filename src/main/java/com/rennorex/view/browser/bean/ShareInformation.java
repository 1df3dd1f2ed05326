/*
 * A plain holder for a page's share request: two int codes and six strings, each with a getter and
 * setter, built on BaseBean. No setter checks or derives anything, so an empty request has
 * shareType and contentType at 0 and every string null.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * What a page asks to share, and where (shareType).
 */
public class ShareInformation extends BaseBean {
    private int shareType;
    /**
     * contentType is an int code kept beside content, and nothing here ties the two together.
     */
    private int contentType;
    private String content;
    private String title;
    private String description;
    /**
     * thumbData, systemIcon and systemName are kept as the strings they were set to, with no
     * decoding or checking.
     */
    private String thumbData;
    private String systemIcon;
    private String systemName;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public String getSystemIcon() {
        return systemIcon;
    }

    public void setSystemIcon(String systemIcon) {
        this.systemIcon = systemIcon;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
