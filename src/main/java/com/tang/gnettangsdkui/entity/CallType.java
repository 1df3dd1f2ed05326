/*
 * Gives each call medium a bit value, audio 1 and video 2, so a call carrying both is 3.
 */
package com.tang.gnettangsdkui.entity;

/** What a call carries, as bit flags. */
public enum CallType {
    CallType_Audio(1), CallType_Video(2);

    private final int value;

    CallType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
