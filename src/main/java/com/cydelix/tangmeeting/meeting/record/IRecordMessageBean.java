/*
 * Turns a record message into the text that is sent.
 */
package com.cydelix.tangmeeting.meeting.record;

/** A recording layout message, sent to the recorder as one customized broadcast. */
public interface IRecordMessageBean {
    String toMesssage();
}
