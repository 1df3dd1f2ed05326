/*
 * Static helpers for equality, comparison and string conversion that accept null, plus boxing and
 * unboxing copies between primitive and wrapper arrays.
 */
package com.rennorex.communication.utils;

/**
 * This class provides operations on objects.
 */
public class ObjectUtils {

    private ObjectUtils() {
        // Throwing here blocks instantiation even through reflection, so the class is used only
        // through its static methods.
        throw new AssertionError();
    }

    public static boolean isEquals(Object o1, Object o2) {
        // The identity check covers two nulls and the same reference; apart from that, a null o1
        // equals only a null o2.
        return o1 == o2 || (o1 == null ? o2 == null : o1.equals(o2));
    }

    public static String nullStrToEmpty(Object obj) {
        // Strings come back unchanged, other objects go through toString, and null becomes an
        // empty string.
        return obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString());
    }

    /**
     * 将long[]转换成Long[]
     *
     * @param data
     * @return
     */
    public static Long[] transformLongArray(long[] data) {
        Long[] result = new Long[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i];
        }
        return result;
    }

    /**
     * 将Long[]转换成long[]
     *
     * @param data
     * @return
     */
    public static long[] transformLongArray(Long[] data) {
        long[] result = new long[data.length];
        for (int i = 0; i < data.length; i++) {
            // Unboxing throws NullPointerException if any element is null; a null array fails on
            // length.
            result[i] = data[i];
        }
        return result;
    }

    /**
     * 将int[]转换成Integer[]
     *
     * @param data
     * @return
     */
    public static Integer[] transformIntArray(int[] data) {
        Integer[] result = new Integer[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i];
        }
        return result;
    }

    /**
     * 将Integer[]转换成int[]
     *
     * @param data
     * @return
     */
    public static int[] transformIntArray(Integer[] data) {
        int[] result = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i];
        }
        return result;
    }

    /**
     * Puts null before any non-null value; otherwise obj must implement Comparable, or the cast
     * throws ClassCastException.
     */
    public static <V> int compare(V obj, V anotherObj) {
        if (obj == null && anotherObj == null)
            return 0;
        else if (obj == null)
            return -1;
        else if (anotherObj == null)
            return 1;

        Comparable comparable = (Comparable) obj;
        return comparable.compareTo(anotherObj);
    }


}
