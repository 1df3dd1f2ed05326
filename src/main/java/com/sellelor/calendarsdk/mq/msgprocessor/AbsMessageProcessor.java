/*
 * Template for message processors: processMessage runs the subclass's processMsg and passes its
 * result, which may be null, to postProcessMsg, which subclasses may override and which returns at
 * once on null.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.msgmgr.Message;

/**
 * 消息处理基类
 * 消息处理需要继承这个类
 */
public abstract class AbsMessageProcessor implements IMessageProcessor {
    @Override
    public void processMessage(Message msg) {
        Message result = processMsg(msg);
        postProcessMsg(result);
    }

    /**
     * 具体消息处理由子类实现
     *
     * @param msg
     * @return
     */
    protected abstract Message processMsg(Message msg);

    /**
     * postprocess message
     *
     * @param msg
     */
    protected void postProcessMsg(Message msg) {
        if (null == msg) {
            return;
        }
    }
}
