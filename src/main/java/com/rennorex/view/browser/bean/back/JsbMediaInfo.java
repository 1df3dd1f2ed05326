/*
 * Holds one recording's answer. path is a single string, unlike JsbFileInfo's comma-separated
 * paths, and type is an int that is 0 until set.
 */
package com.rennorex.view.browser.bean.back;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * An uploaded recording returned to a page: its path and media type.
 */
public class JsbMediaInfo extends BaseBean {
    private String path;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
