/*
 * Formats a date as text, using a pattern the caller gives and the device's default locale.
 */
package com.cydelix.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Formats the date with the given pattern. */
    public static String getDateTime(String pattern, Date date) {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
