/*
 * Both levels expose getters only, so the values come from parsing. replies stays null if it is
 * never filled.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

import java.util.List;

/**
 * The quick replies of the service chat: {"replies": [{"content": "..."}]}.
 */
public class QuickReply extends BaseBean {

    private List<ReplyContent> replies;

    public List<ReplyContent> getReplies() {
        return replies;
    }

    public static class ReplyContent extends BaseBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
