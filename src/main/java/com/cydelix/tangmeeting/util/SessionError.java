/*
 * Both tables hold the same three codes with the same texts and are filled once when the class
 * loads; looking up any other code gives null.
 */
package com.cydelix.tangmeeting.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts for the status codes the meeting SDK reports with a session error: why a phone call
 * failed, why a participant's audio failed, and whether the conference is full.
 */
public class SessionError {
    public static final String CONF_FULL = "conferenceFull";
    public static final Map<String, String> PHONE_CALL_FAIL_MSG = new HashMap<>();
    public static final Map<String, String> AUDIO_ERR_MSG = new HashMap<>();

    static {
        PHONE_CALL_FAIL_MSG.put("busy", "busy");
        PHONE_CALL_FAIL_MSG.put("noAnswer", "no answer");
        PHONE_CALL_FAIL_MSG.put("invalidNumber", "invalid number");
        AUDIO_ERR_MSG.put("busy", "busy");
        AUDIO_ERR_MSG.put("noAnswer", "no answer");
        AUDIO_ERR_MSG.put("invalidNumber", "invalid number");
    }

    /**
     * Calling equals on the constant makes a null statusCode answer false instead of throwing.
     */
    public static boolean isConfFull(String statusCode) {
        return CONF_FULL.equals(statusCode);
    }
}
