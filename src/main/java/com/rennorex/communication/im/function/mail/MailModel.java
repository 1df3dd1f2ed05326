/*
 * Title-only payload that, unlike the other payloads, doesn't implement FunctionModel.
 */
package com.rennorex.communication.im.function.mail;

/**
 * Payload of a mail notice.
 */
public class MailModel {
    private String title;

    public String getTitle() {
        return title;
    }

}
