package com.cydelix.tangmeeting.chat;

/**
 * Chat text travels inside the SDK's markup: the markup's special characters are written as
 * entities before sending and turned back when showing.
 */
public class ExpressionUtil {
    /**
     * & comes first so that escaping does not escape again the ampersands of entities it has just
     * written; restoring walks the table backwards and ends with &amp;. For example, the text
     * "&lt;" escapes to "&amp;lt;" and restores to "&lt;", not "<".
     */
    private static final String[][] SPECIAL = {{"&", "&amp;"}, {"<", "&lt;"}, {">", "&gt;"}, {"\"", "&quot;"}, {"'", "&apos;"}};

    public static String replaceSpecialLetter(String text) {
        // A null text passes through as null in both directions.
        if (text == null) {
            return null;
        }
        String result = text;
        for (String[] pair : SPECIAL) {
            result = result.replace(pair[0], pair[1]);
        }
        return result;
    }

    public static String restoreSpecialLetter(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (int i = SPECIAL.length - 1; i >= 0; i--) {
            result = result.replace(SPECIAL[i][1], SPECIAL[i][0]);
        }
        return result;
    }
}
