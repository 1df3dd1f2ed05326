/*
 * NO_VOICE takes the value 8, a bit outside the 1, 2 and 4 flags of AllowUserChooseVoiceType.
 */
package com.cydelix.sdk;

/** The audio a caller prefers to join with; VOIP and PSTN use the bits of AllowUserChooseVoiceType. */
public enum PreferredVoiceType {
    NONE(0),
    VOIP(1),
    PSTN(2),
    NO_VOICE(8);

    private int value;

    PreferredVoiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
