/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public enum TANG_JOINCONF_STATUS {
    JOINCONFSTATUS_SUCCEEDED(0), JOINCONFSTATUS_RECONNECTSUCCEEDED(1), JOINCONFSTATUS_NETWORKCONNECTFAILED(2), JOINCONFSTATUS_NETWORKAUTHFAILED(3), JOINCONFSTATUS_GETCONFINFOFAILED(4), JOINCONFSTATUS_GETUSERINFOFAILED(5);

    private final int value;

    TANG_JOINCONF_STATUS(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static TANG_JOINCONF_STATUS swigToEnum(int value) {
        for (TANG_JOINCONF_STATUS item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + TANG_JOINCONF_STATUS.class + " with value " + value);
    }
}
