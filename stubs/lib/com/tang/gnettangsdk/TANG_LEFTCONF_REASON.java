/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public enum TANG_LEFTCONF_REASON {
    LEFTCONFREASON_SELFLEFT(0), LEFTCONFREASON_HOSTENDMEETING(1), LEFTCONFREASON_HOSTKICKOUT(2), LEFTCONFREASON_NETWORKDISCONNECT(3), LEFTCONFREASON_SERVERSTOPPED(4), LEFTCONFREASON_UNKNOWN(5);

    private final int value;

    TANG_LEFTCONF_REASON(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static TANG_LEFTCONF_REASON swigToEnum(int value) {
        for (TANG_LEFTCONF_REASON item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + TANG_LEFTCONF_REASON.class + " with value " + value);
    }
}
