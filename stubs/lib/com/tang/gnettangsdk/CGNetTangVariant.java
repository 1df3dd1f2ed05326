/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A typed value (bool, number or UTF-8 string), as the SDK hands properties around. */
public class CGNetTangVariant {
    private int vt = TANG_VARENUM.TANG_VT_EMPTY.swigValue();
    private long number;
    private String text;

    public CGNetTangVariant() {
    }

    public CGNetTangVariant(String value) {
        set(value);
    }

    static CGNetTangVariant of(Object value) {
        CGNetTangVariant variant = new CGNetTangVariant();
        variant.set(value);
        return variant;
    }

    void set(Object value) {
        if (value instanceof Boolean) {
            vt = TANG_VARENUM.TANG_VT_BOOL.swigValue();
            number = (Boolean) value ? 1 : 0;
        } else if (value instanceof Integer) {
            vt = TANG_VARENUM.TANG_VT_I4.swigValue();
            number = (Integer) value;
        } else if (value instanceof Number) {
            vt = TANG_VARENUM.TANG_VT_UINT.swigValue();
            number = ((Number) value).longValue();
        } else if (value != null) {
            vt = TANG_VARENUM.TANG_VT_BSTR.swigValue();
            text = value.toString();
        }
    }

    public int getVt() {
        return vt;
    }

    public boolean getBoolVal() {
        return number != 0;
    }

    public int getIntVal() {
        return (int) number;
    }

    public long getLVal() {
        return number;
    }

    public long getUintVal() {
        return number;
    }

    public String getPUtf8Val() {
        return text;
    }
}
