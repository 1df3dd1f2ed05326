/*
 * Checked exception that carries the outgoing message that failed to go out, and keeps its
 * function number so listeners can route the failure.
 */
package com.rennorex.communication.communication.exception;

import com.rennorex.communication.communication.protocol.OutgoingMessage;

public class MessageNotSendException extends Exception {
    private static final long serialVersionUID = 8725418614354830155L;
    private final OutgoingMessage eCloudmessage;
    private final int funcID;
    private String mMessage;

    public MessageNotSendException(String message, OutgoingMessage eCloudmessage) {
        super(message);
        mMessage = message;
        this.eCloudmessage = eCloudmessage;
        // The function number is read here, so a null message throws NullPointerException from
        // this constructor.
        this.funcID = eCloudmessage.getFunctionNo();
    }

    public int getFunctionNo() {
        return funcID;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public OutgoingMessage getECloudMessage() {
        return eCloudmessage;
    }
}
