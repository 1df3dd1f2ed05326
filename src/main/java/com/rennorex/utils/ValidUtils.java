/*
 * Static checks that decide whether a value, or a list position, can be used.
 */
package com.rennorex.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and emptiness checks: a String must be non-empty, a collection, map or array must hold at
 * least one element, and any other object must be non-null.
 */
public class ValidUtils {

    private ValidUtils() {
    }

    public static boolean isValid(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            // Any CharSequence counts, so a text made only of spaces is valid.
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        // Reflection is used so that primitive arrays such as int[] are checked too.
        if (object.getClass().isArray()) {
            return Array.getLength(object) > 0;
        }
        // Every other non-null object is valid, including 0 and false.
        return true;
    }

    /**
     * True when the list is non-null and index points at one of its elements.
     */
    public static boolean isValid(List<?> list, int index) {
        // For a list of 3 items, indexes 0 to 2 pass, while -1 and 3 fail.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean positionValid(List<?> list, int position) {
        // Gives the same result as isValid(list, position).
        return isValid(list, position);
    }
}
