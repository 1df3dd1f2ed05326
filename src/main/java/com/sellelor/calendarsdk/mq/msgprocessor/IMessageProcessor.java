package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.msgmgr.Message;

/**
 * Handles one Message; what the handling means is left to each implementation.
 */
public interface IMessageProcessor {
    void processMessage(Message msg);
}
