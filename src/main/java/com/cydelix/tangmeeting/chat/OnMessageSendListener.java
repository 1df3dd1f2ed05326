/*
 * A single callback that receives the outgoing chat text as a string.
 */
package com.cydelix.tangmeeting.chat;

/** Hears the text the chat bar sends. */
public interface OnMessageSendListener {
    void onMessageSend(String message);
}
