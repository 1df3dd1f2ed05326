/*
 * The combined constants are bitwise ORs of the single ones: PSTN_VOIP 3 is 1|2 and CallIn_VOIP 5
 * is 4|1. No constant has the value 6 or 7.
 */
package com.cydelix.sdk;

/**
 * The ways a participant may join the audio, as bit flags: VOIP 1, PSTN (dial out) 2, call-in 4.
 */
public enum AllowUserChooseVoiceType {
    AllowUserChooseVoiceType_Nil(0),
    AllowUserChooseVoiceType_VOIP(1),
    AllowUserChooseVoiceType_PSTN(2),
    AllowUserChooseVoiceType_PSTN_VOIP(3),
    AllowUserChooseVoiceType_CallIn(4),
    AllowUserChooseVoiceType_CallIn_VOIP(5);

    private int value;

    AllowUserChooseVoiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
