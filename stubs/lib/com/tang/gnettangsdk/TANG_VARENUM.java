/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public enum TANG_VARENUM {
    TANG_VT_EMPTY(0), TANG_VT_I4(3), TANG_VT_BSTR(8), TANG_VT_BOOL(11), TANG_VT_I8(20), TANG_VT_UINT(23);

    private final int value;

    TANG_VARENUM(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static TANG_VARENUM swigToEnum(int value) {
        for (TANG_VARENUM item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + TANG_VARENUM.class + " with value " + value);
    }
}
