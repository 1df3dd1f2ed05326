/*
 * It exposes getters only, so its values come from parsing. Callers should test type before
 * relying on content or fileKey.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * One part of a mixed text and image message inside a merged record: type "text" with content,
 * or "image" with fileKey.
 */
public class MerMsgTextImage extends BaseBean {

    private String type;
    private String content;
    private String fileKey;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFileKey() {
        return fileKey;
    }
}
