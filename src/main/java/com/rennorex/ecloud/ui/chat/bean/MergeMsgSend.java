/*
 * Every field has a setter, but only title, digest and token have getters. type, msgId and userId
 * can be read back only through reflection.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * The chat row of a merged forward: {"type": "mergeMsg", "msgId", "userId", "title", "digest", "token"}.
 * The token names the uploaded MergeMsgBody.
 */
public class MergeMsgSend extends BaseBean {

    private String type;
    /**
     * A long, unlike userId, so a message id beyond the int range still fits.
     */
    private long msgId;
    private int userId;
    private String title;
    private String digest;
    private String token;

    public void setType(String type) {
        this.type = type;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
