/*
 * A mutable holder for an invitee's name, phone number and userId, each with a getter and setter.
 * Being Serializable, it can be put into an Intent or Bundle as a serializable extra.
 */
package com.cydelix.sdk;

import java.io.Serializable;

/** Someone invited by phone: name and number. */
public class InvitePhoneBean implements Serializable {
    private String name;
    private String phoneNumber;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
