/*
 * Validates the characters and trimmed length of a display name.
 */
package com.cydelix.tangmeeting.util;

import java.util.regex.Pattern;

public class VerifyUtil {
    private static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[<>\"'&\\\\/%;]");
    private static final int MAX_NAME_LENGTH = 32;

    /** Characters a display name may not hold. */
    public static boolean containsSpecialCharacters(String name) {
        // find succeeds when any one of the listed characters occurs anywhere in the name.
        return SPECIAL_CHARACTERS.matcher(name).find();
    }

    /** A name is 1 to 32 characters long. */
    public static boolean judgeNameRange(String name) {
        // Length is counted after trimming, so blank names fail; it counts UTF-16 units.
        int length = name.trim().length();
        return length > 0 && length <= MAX_NAME_LENGTH;
    }
}
