/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public enum GNetTangSessionType {
    TMC_SESSIONTYPE_AUDIO(0), TMC_SESSIONTYPE_VIDEO(1), TMC_SESSIONTYPE_DESKTOP(2), TMC_SESSIONTYPE_CHAT(3), TMC_SESSIONTYPE_DOCUMENT(4), TMC_SESSIONTYPE_WHITEBOARD(5);

    private final int value;

    GNetTangSessionType(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    public static GNetTangSessionType swigToEnum(int value) {
        for (GNetTangSessionType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        throw new IllegalArgumentException("No enum " + GNetTangSessionType.class + " with value " + value);
    }
}
