/*
 * It has getters only, so its values are filled by Gson when a reply is parsed and stay read-only
 * afterwards.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.google.gson.annotations.SerializedName;
import com.rennorex.communication.im.friendCircle.bean.BaseBean;

import java.util.List;

/**
 * A reply of the finance service robot: {"msg_type": "...", "type": "...", "show": "...", "qa": [...]}.
 */
public class ChatRobotReceive extends BaseBean {

    /**
     * The JSON key differs from the field name, so this annotation alone keeps the mapping when
     * the field is renamed.
     */
    @SerializedName("msg_type")
    private String msgType;
    private String type;
    private String show;
    private List<String> qa;

    public String getMsgType() {
        return msgType;
    }

    public String getType() {
        return type;
    }

    public String getShow() {
        return show;
    }

    public List<String> getQa() {
        return qa;
    }
}
