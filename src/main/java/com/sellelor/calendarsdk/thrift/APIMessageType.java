/*
 * Thrift enum of message categories, where each constant carries its integer wire value.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum APIMessageType implements TEnum {
    AppMsg(1),
    AppAck(2),
    AppControl(3);

    private final int value;

    private APIMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Maps 1 to 3 back to constants and returns null for any other integer.
     */
    public static APIMessageType findByValue(int value) {
        switch (value) {
            case 1:
                return AppMsg;
            case 2:
                return AppAck;
            case 3:
                return AppControl;
            default:
                return null;
        }
    }
}
