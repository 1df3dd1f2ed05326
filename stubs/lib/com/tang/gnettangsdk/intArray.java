/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A native array of user ids; cast() hands it to a session call. */
public class intArray extends SWIGTYPE_p_unsigned_int {
    public intArray(int size) {
        super(new long[size]);
    }

    public void setitem(int index, long value) {
        // Here an index outside the array throws, whereas a SWIG native array writes without a
        // bounds check.
        values[index] = value;
    }

    public SWIGTYPE_p_unsigned_int cast() {
        return this;
    }
}
