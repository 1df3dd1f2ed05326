/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** Pointer to unsigned ints, as session calls take them. */
public class SWIGTYPE_p_unsigned_int {
    final long[] values;

    SWIGTYPE_p_unsigned_int(long[] values) {
        this.values = values;
    }
}
