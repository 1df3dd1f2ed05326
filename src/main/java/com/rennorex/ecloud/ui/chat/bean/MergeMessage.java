/*
 * Wraps a single MergeMsgBody; declaring this one-argument constructor removes Java's default
 * no-arg constructor, so each instance gets its body at creation, possibly null.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
  *合并消息实体
  */
public class MergeMessage extends BaseBean {
    public MergeMessage(MergeMsgBody msg) {
        this.msg = msg;
    }
    private MergeMsgBody msg;

    public MergeMsgBody getMsg() {
        return msg;
    }

    public void setMsg(MergeMsgBody msg) {
        this.msg = msg;
    }
}
