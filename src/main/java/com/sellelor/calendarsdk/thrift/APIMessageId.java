/*
 * Thrift enum of message kinds, where each constant carries the integer that is sent on the wire
 * instead of its name.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum APIMessageId implements TEnum {
    Text(1),
    Image(2),
    File(3),
    OA(4),
    Customized(5);

    private final int value;

    private APIMessageId(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Converts a wire integer back to a constant and returns null for anything outside 1 to 5.
     */
    public static APIMessageId findByValue(int value) {
        switch (value) {
            case 1:
                return Text;
            case 2:
                return Image;
            case 3:
                return File;
            case 4:
                return OA;
            case 5:
                return Customized;
            default:
                return null;
        }
    }
}
