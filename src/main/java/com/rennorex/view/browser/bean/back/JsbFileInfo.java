/*
 * Holds the answer after an upload. paths is one string in the same comma-separated form that
 * OnUploadFileListener.onSuccess gives, and type is an int that stays 0 unless set.
 */
package com.rennorex.view.browser.bean.back;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * Uploaded files returned to a page: their comma-separated paths and the file type.
 */
public class JsbFileInfo extends BaseBean {
    private String paths;
    private int type;

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
