/*
 * The fields are private and have no getters, so code outside this class can read them only by
 * reflection, as a JSON serializer does.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A message to the finance service robot: {"content": "...", "type": "userToRobot", "click": 0|1}.
 */
public class ChatRobotSend extends BaseBean {

    private String content;
    private String type;
    private int click;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClick(int click) {
        this.click = click;
    }
}
