/*
 * Encodes text for request headers.
 */
package com.rennorex.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodings used in request headers.
 */
public final class Encrypt {
    private Encrypt() {
    }

    /** The UTF-8 bytes of text in Base64, on one line, as a header value must be. */
    public static String base64(String text) {
        // A null text throws NullPointerException at getBytes.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
