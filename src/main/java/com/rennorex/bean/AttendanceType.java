/*
 * Read-only answer: with no setters, both ints stay 0 unless filled from outside the class.
 */
package com.rennorex.bean;

/**
 * How the user checks in (/eoop-api/identify/queryAttendanceType), and whether an ID card is on
 * record (1).
 */
public class AttendanceType {
    private int type;
    private int hasIdRecord;

    public int getType() {
        return type;
    }

    public int getHasIdRecord() {
        return hasIdRecord;
    }
}
