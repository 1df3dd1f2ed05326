/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A user id with the phone number to call for that user. */
public class PhoneCallNum {
    long userId;
    String phoneNum;
    /** Set on the pointer that phoneCallNumArray.cast() hands out: the whole array. */
    PhoneCallNum[] array;

    public void setNUserID(long userId) {
        this.userId = userId;
    }

    public void setSPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
