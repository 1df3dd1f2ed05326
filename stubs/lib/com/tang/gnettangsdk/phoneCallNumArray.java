/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A native array of PhoneCallNum; cast() hands it to IGNetTangAudioSession.call. */
public class phoneCallNumArray {
    private final PhoneCallNum[] items;

    public phoneCallNumArray(int size) {
        items = new PhoneCallNum[size];
    }

    public void setitem(int index, PhoneCallNum value) {
        items[index] = value;
    }

    public PhoneCallNum cast() {
        PhoneCallNum pointer = new PhoneCallNum();
        pointer.array = items;
        return pointer;
    }
}
