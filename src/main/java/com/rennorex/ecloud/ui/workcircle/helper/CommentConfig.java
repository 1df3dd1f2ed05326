/*
 * Holds where a comment being written belongs: the circle post position, the comment position,
 * whether it is public or a reply, and the user being replied to.
 */
package com.rennorex.ecloud.ui.workcircle.helper;

import com.rennorex.communication.im.friendCircle.bean.User;

public class CommentConfig {

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;

    public enum Type {
        PUBLIC("public"), REPLY("reply");

        private String value;

        Type(String value) {
            this.value = value;
        }
    }

    @Override
    public String toString() {
        // A null replyUser prints as an empty string, so toString works for PUBLIC comments that
        // have no reply target.
        String s = replyUser != null ? replyUser.toString() : "";
        return "circlePosition = " + circlePosition + "; commentPosition = " + commentPosition + "; commentType ＝ " + commentType + "; replyUser = " + s;
    }
}
