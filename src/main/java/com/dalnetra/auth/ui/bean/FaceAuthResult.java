/*
 * Holds the punch time and punch content from a face authentication response. The face detection
 * presenter cuts the time for display and turns #n markers in the content into newlines.
 */
package com.dalnetra.auth.ui.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

public class FaceAuthResult extends BaseBean {
    private String punchTime;
    private String punchContent;

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public String getPunchContent() {
        return punchContent;
    }

    public void setPunchContent(String punchContent) {
        this.punchContent = punchContent;
    }
}
