/*
 * Finds the element before or after a given value in an array, optionally wrapping around at the
 * ends. The generic getLast and getNext search with ObjectUtils.isEquals and take the first match,
 * and every other overload leads into them. The shorter generic forms pass null as the not-found
 * value; the int and long forms reject empty arrays and then convert the array to objects.
 */
package com.rennorex.communication.utils;

/**
 * 数组工具类
 * <p>
 * The array util.
 */
public class ArrayUtils {

    /**
     * Throwing here stops instantiation even through reflection, so the class is used only through
     * its static methods.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * 判断数组是否为空
     * <p>
     * 为空：true
     * <p>
     * 不为空：false
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 获取数组中指定元素的上一个值
     * <p>
     * <p>
     * 循环获取数据
     * wrap为true时，当数组查找到第一个数据后
     * 将返回数组中的最后一个值
     */
    public static <V> V getLast(V[] array, V currentValue, V notFoundValue, boolean wrap) {
        // The first equal element decides, so {x, y, x} with current x finds index 0. With wrap,
        // {a, b, c} and a give c; without wrap they give notFoundValue, as does any value missing
        // from the array.
        if (isEmpty(array)) {
            return notFoundValue;
        }
        int index = -1;
        for (int i = 0; i < array.length; ++i) {
            if (ObjectUtils.isEquals(currentValue, array[i])) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (index == 0) {
                return wrap ? array[array.length - 1] : notFoundValue;
            }
            return array[index - 1];
        }
        return notFoundValue;
    }

    /**
     * 获取数组中指定元素的下一个值
     * <p>
     * <p>
     * 循环获取数据
     * wrap为true时，当数组查找到最后一个数据后
     * 将返回数组中的第一个值
     */
    public static <V> V getNext(V[] array, V currentValue, V notFoundValue, boolean wrap) {
        // The mirror of getLast: {1, 2, 3} with current 3 gives 1 when wrapping and notFoundValue
        // otherwise, and current 1 gives 2.
        if (isEmpty(array)) {
            return notFoundValue;
        }
        int index = -1;
        for (int i = 0; i < array.length; ++i) {
            if (ObjectUtils.isEquals(currentValue, array[i])) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (index == array.length - 1) {
                return wrap ? array[0] : notFoundValue;
            }
            return array[index + 1];
        }
        return notFoundValue;
    }

    /**
     * Here both a missing value and an unwrapped edge return null.
     */
    public static <V> V getLast(V[] array, V currentValue, boolean wrap) {
        return getLast(array, currentValue, null, wrap);
    }

    public static <V> V getNext(V[] array, V currentValue, boolean wrap) {
        return getNext(array, currentValue, null, wrap);
    }

    /**
     * Unlike the generic form, an empty array throws IllegalArgumentException, and a null array
     * throws NullPointerException at the length check. The unboxed result cannot be null, because
     * notFoundValue is passed in boxed as well.
     */
    public static long getLast(long[] array, long currentValue, long notFoundValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformLongArray(array), currentValue, notFoundValue, wrap);
    }

    public static long getNext(long[] array, long currentValue, long notFoundValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformLongArray(array), currentValue, notFoundValue, wrap);
    }

    public static int getLast(int[] array, int currentValue, int notFoundValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformIntArray(array), currentValue, notFoundValue, wrap);
    }

    public static int getNext(int[] array, int currentValue, int notFoundValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformIntArray(array), currentValue, notFoundValue, wrap);
    }
}
