/*
 * Each field has a setter, so a record can be assembled step by step. msg stores the list
 * reference it is given, not a copy.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

import java.util.List;

/**
 * The uploaded record of a merged forward: its title and the messages in it.
 */
public class MergeMsgBody extends BaseBean {

    private String title;
    private List<MergeMsgContent> msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MergeMsgContent> getMsg() {
        return msg;
    }

    public void setMsg(List<MergeMsgContent> msg) {
        this.msg = msg;
    }
}
